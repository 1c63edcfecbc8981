/*
 * Holds the light, regular and semi-bold Open Sans typefaces in static fields behind one shared
 * instance. loadTypefaces must run before the getters are used, because they return null until it
 * does.
 */
package com.solvotia.usound.utility;

import android.content.Context;
import android.graphics.Typeface;

public final class FontCache {
    public static final FontCache instance = new FontCache();
    private static Typeface lightTypeface;
    private static Typeface regularTypeface;
    private static Typeface semiBoldTypeface;

    private FontCache() {
    }

    public final Typeface getLightTypeface() {
        return lightTypeface;
    }

    public final void loadTypefaces(Context appContext) {
        // The three fonts load in order. If one throws, the fonts before it stay set and the rest
        // keep their earlier values, which are null on a first load.
        try {
            lightTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/OpenSans-Light.ttf");
            regularTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/OpenSans-Regular.ttf");
            semiBoldTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/OpenSans-SemiBold.ttf");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public final Typeface getRegularTypeface() {
        return regularTypeface;
    }

    public final Typeface getSemiBoldTypeface() {
        return semiBoldTypeface;
    }
}
