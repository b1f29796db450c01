/*
 * Binds each RowItem to a row. A recycled view is reused when the list offers one; otherwise the
 * layout resource passed to the constructor is inflated. The icon and title are then set from the
 * item at that position.
 */
package com.velraria.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The effects gallery's items, each the effect's icon over its title, inflated from the given
 * layout.
 */
public class CustomListViewAdapter extends ArrayAdapter<RowItem> {
    /**
     * Kept because getView inflates the layout itself instead of relying on ArrayAdapter's own
     * view creation.
     */
    public int layout;

    public CustomListViewAdapter(Context context, int layout, List<RowItem> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ((ImageView) item.findViewById(R.id.effect_icon)).setImageResource(getItem(position).imageId);
        ((TextView) item.findViewById(R.id.effect_title)).setText(getItem(position).title);
        return item;
    }
}
