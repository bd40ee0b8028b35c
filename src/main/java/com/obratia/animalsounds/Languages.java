package com.obratia.animalsounds;

/** The languages that the app has strings for; the first is the default (values/). */
public class Languages {
    /**
     * The three arrays are parallel, so index i of each describes the same language.
     */
    public final String[] codes = {"en", "vi"};
    public final String[] countries = {"US", "VN"};
    public final String[] names = {"English", "Tiếng Việt"};
}
