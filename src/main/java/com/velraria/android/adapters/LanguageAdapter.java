/*
 * Shows one row per entry of names and takes each row's flag resource id from the typed array at
 * the same index. A tap on a row or on its radio button stores that adapter position as the
 * selection and passes it to the listener, if one is set. The adapter calls no notify method
 * itself, so the radio buttons of other rows keep their old state until those rows are bound
 * again.
 */
package com.velraria.android.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velraria.android.R;

/**
 * The language picker's rows: flag, name and a radio button that is checked on the chosen row.
 * names and flags are in the same order.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    public String[] names;
    /**
     * The row count comes from names, so flags needs an entry for every name. getResourceId gives
     * 0 when an entry holds no resource id.
     */
    public TypedArray flags;
    public Context context;
    public ItemClickListener listener;
    // No row is chosen until the first click.
    public int selectedPosition = -1;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public LanguageAdapter(String[] names, TypedArray flags, Context context) {
        this.names = names;
        this.flags = flags;
        this.context = context;
    }

    public void setOnClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(context).inflate(R.layout.language_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        holder.flag.setImageResource(flags.getResourceId(position, 0));
        holder.name.setText(names[position]);
        // The state is set both ways because a recycled view may still carry the checked state of
        // the row it showed before.
        holder.radio.setChecked(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public ImageView flag;
        public TextView name;
        public RadioButton radio;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.language_flag);
            name = itemView.findViewById(R.id.language_name);
            radio = itemView.findViewById(R.id.language_radio);
            View.OnClickListener choose = v -> {
                // getAdapterPosition can return NO_POSITION (-1) while a layout is pending; the
                // selection then goes back to "none".
                selectedPosition = getAdapterPosition();
                if (listener != null) {
                    listener.onItemClick(v, selectedPosition);
                }
            };
            itemView.setOnClickListener(choose);
            // The radio button gets the same listener because it is clickable and takes its own
            // taps instead of passing them on to the row.
            radio.setOnClickListener(choose);
        }
    }
}
