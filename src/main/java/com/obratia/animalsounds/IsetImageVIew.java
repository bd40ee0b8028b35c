package com.obratia.animalsounds;

/** What a row of the list shows: the picture and the name of the item at a position. */
public interface IsetImageVIew {
    /**
     * Returns a drawable resource id that is shown for the row at this position.
     */
    int setImageView(int postion);

    String setTextName(int postion);
}
