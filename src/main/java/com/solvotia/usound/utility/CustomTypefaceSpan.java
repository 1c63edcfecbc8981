/*
 * A text span that draws and measures its text in a typeface from the app's fonts asset folder,
 * sharing loaded typefaces through a static cache.
 */
package com.solvotia.usound.utility;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.collection.LruCache;

public class CustomTypefaceSpan extends MetricAffectingSpan {
    /**
     * Shared by all spans and keyed by file name, such as OpenSans-SemiBold.ttf. It holds at most
     * 12 typefaces and evicts the least recently used one.
     */
    private static LruCache < String , Typeface > typefaceCache = new LruCache < String , Typeface > (12);
    private Typeface typeface;

    public CustomTypefaceSpan(Context context, String typefaceName) {
        this.typeface = typefaceCache.get(typefaceName);
        if (this.typeface == null) {
            // On a cache miss the font is read from fonts/<name> through the application context's
            // assets and stored for later spans.
            this.typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("fonts/%s", typefaceName));
            typefaceCache.put(typefaceName, this.typeface);
        }
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        drawState.setTypeface(this.typeface);
        drawState.setFlags(drawState.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        // Measurement uses the same typeface and flag as drawing, so measured widths match the
        // drawn glyphs.
        p.setTypeface(this.typeface);
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
