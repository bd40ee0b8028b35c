/*
 * Renders ListMenu entries for the menu dialog. It inflates the layout given at construction and
 * fills the image and title views from the entry at each position. The backing list is ListMenu's
 * own menuListArray.
 */
package com.obratia.animalsounds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/** The rows of the menu dialog, each an entry's image and title. */
public class MenuListAdapter extends ArrayAdapter<ListMenu.Item> {
    private final int layout;

    public MenuListAdapter(Context context, int layout, ListMenu listMenu) {
        super(context, layout, listMenu.menuListArray);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; a reused row is simply refilled.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ListMenu.Item item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_menu)).setImageResource(item.listItemImage);
        ((TextView) convertView.findViewById(R.id.tv_menu)).setText(item.title);
        return convertView;
    }
}
