package com.obratia.animalsounds;

import android.content.Context;

/** One sound of the list: its name names its drawable, its raw sound and its string. */
public class ItemAnimals {
    public final int id;
    private final String name;
    public final int type;
    /** Ticked to be one of the sounds of the daily notification. */
    public final boolean flag;
    /**
     * This is the only mutable field, and it is not stored in the database; the list's play
     * control reads and sets it.
     */
    public boolean itemIsPlaying;

    public ItemAnimals(int id, String name, int type, boolean flag) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.flag = flag;
    }

    public String getAnimalsName() {
        return name;
    }

    /** The item's name in the app's language. */
    public String getDisplayName(Context context) {
        // getIdentifier gives 0 when no string is named after the item, and getString(0) then
        // throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
