/*
 * Backs the menu list with a List of Menuitems: the count and the items come straight from the
 * list, and each row's id is its position. Each row view is reused when one is offered, or else
 * inflated from list_popup_item, before its icon and title are set.
 */
package com.velraria.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraria.android.Menuitems;
import com.velraria.android.R;

import java.util.List;

/**
 * The settings menu's rows, each an icon and a title.
 */
public class ListPopupWindowAdapter extends BaseAdapter {
    public Context context;
    public List<Menuitems> items;

    public ListPopupWindowAdapter(Context context, List<Menuitems> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Menuitems getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, since the items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_popup_item, parent, false);
        ((ImageView) row.findViewById(R.id.menu_icon)).setImageResource(items.get(position).iconRes);
        ((TextView) row.findViewById(R.id.menu_title)).setText(items.get(position).title);
        return row;
    }
}
