/*
 * Builds the seven menu entries, each a drawable id paired with a title read from string resources
 * at construction, so the titles follow the context's current language. The list order is the
 * order the menu dialog shows and the index a tap reports.
 */
package com.obratia.animalsounds;

import android.content.Context;

import java.util.ArrayList;

/** The entries of the menu dialog; MainActivity tells them apart by their image. */
public class ListMenu {
    public final ArrayList<Item> menuListArray = new ArrayList<>();

    public ListMenu(Context context) {
        // Each row is {drawable, string}: index 0 is the image and index 1 the title.
        int[][] entries = {
                {R.drawable.ic_baseline_access_alarms_24, R.string.menu_alarm},
                {R.drawable.menu_buttons_default, R.string.menu_default},
                {R.drawable.menu_buttons_flag, R.string.menu_flag},
                {R.drawable.menu_buttons_hand, R.string.menu_hand},
                {R.drawable.menu_buttons_share, R.string.menu_share},
                {R.drawable.menu_buttons_more, R.string.menu_more},
                {R.drawable.menu_buttons_termofuse, R.string.menu_termofuse}};
        for (int[] entry : entries) {
            menuListArray.add(new Item(entry[0], context.getString(entry[1])));
        }
    }

    public static class Item {
        public final int listItemImage;
        public final String title;

        Item(int listItemImage, String title) {
            this.listItemImage = listItemImage;
            this.title = title;
        }
    }
}
