/*
 * Binds a list of LanviTecApp entries to RecyclerView rows. Each row is inflated from
 * row_firstscreen_lanvitec, and its holder looks up the image and title views once. Binding sets
 * the title and loads the entry's image URL through Picasso, resized to 200 by 200 pixels. The
 * list is held by reference, so changes to it show only after the adapter is notified.
 */
package lanvitec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.bramerel.sharekit.R;
import com.squareup.picasso.Picasso;

public class LanviTecAdapter extends RecyclerView.Adapter<LanviTecAdapter.LanviTecViewHolder> {

    public List<LanviTecApp> items;
    public Context context;

    public LanviTecAdapter(Context context, List<LanviTecApp> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull LanviTecAdapter.LanviTecViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
        // Picasso loads asynchronously into the recycled ImageView; resizing keeps the decoded
        // bitmap at 200 by 200.
        Picasso.with(context).load(items.get(position).getImageUrl()).resize(200, 200).into(holder.imageView);
    }

    @NonNull
    @Override
    public LanviTecAdapter.LanviTecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_firstscreen_lanvitec, parent, false);
        return new LanviTecAdapter.LanviTecViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count follows the live list size, so a null list fails here.
        return items.size();
    }

    public class LanviTecViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public LanviTecViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageLanviTecFirst);
            titleView = (TextView) itemView.findViewById(R.id.tvLanviTecFirst);
        }
    }
}
