/*
 * A LinearLayout that inflates view_simple_image into itself and exposes its image and its
 * progress bar, so callers can set the picture and the loading indicator separately.
 */
package com.solvotia.usound.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solvotia.usound.R;

public final class SimpleImageView extends LinearLayout {
    private ImageView imageView;
    private ProgressBar loadingBar;

    public SimpleImageView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs in the constructor, so both views are looked up before any setter is called. The layout
     * must define both ids.
     */
    private final void initViews() {
        inflate(getContext(), R.layout.view_simple_image, this);
        this.imageView = (ImageView) findViewById(R.id.iv_vsi_simple_image);
        this.loadingBar = (ProgressBar) findViewById(R.id.pb_vsi_loading);
    }

    public final void setDrawable(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public final void setLoadingVisibility(int visibility) {
        this.loadingBar.setVisibility(visibility);
    }
}
