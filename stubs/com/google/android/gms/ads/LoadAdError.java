// Stand-in for the Google Mobile Ads load error, the answer of every ad load here.
package com.google.android.gms.ads;

/**
 * This has no code or message, unlike the real error's getCode and getMessage.
 */
public class LoadAdError {
}
