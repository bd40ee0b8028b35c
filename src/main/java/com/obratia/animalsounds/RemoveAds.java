package com.obratia.animalsounds;

/** MainActivity keeps a field of this type; nothing in the app calls it, so it holds nothing. */
public class RemoveAds {
}
