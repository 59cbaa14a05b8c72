/*
 * Pairs an indeterminate progress spinner with an image view inside a relative layout and hides
 * the spinner when the image view reports its final image. The constructors only build the
 * spinner. Nothing is attached until designateImageView adds both children and registers the
 * callback.
 */
package com.galdavo.mobile.util.ui.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Holds a spinning placeholder view and an HPNetworkImageView
 *
 * To designate the HPNetworkImageView instance call designateImageView() with your HPNetworkImageView as the param.
 * The placeholder is hidden and the image view shown once the final image has loaded.
 */
public class SpinnyPlaceholderImageCombo extends RelativeLayout {
    private HPNetworkImageView imageView;
    private ProgressBar placeholderView;

    public SpinnyPlaceholderImageCombo(Context context) {
        super(context);
        placeholderView = new ProgressBar(context);
    }

    public SpinnyPlaceholderImageCombo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spinner is built with the combo's own attributes, so the attributes given to the
        // combo in XML are also passed to the spinner.
        placeholderView = new ProgressBar(context, attrs);
    }

    public SpinnyPlaceholderImageCombo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        placeholderView = new ProgressBar(context, attrs, defStyle);
    }

    public void designateImageView(HPNetworkImageView imageView) {
        this.imageView = imageView;
        if(this.imageView.getParent() != this) {
            // With this overload, -1 for width and height is MATCH_PARENT, so the image view fills
            // the layout.
            this.addView(this.imageView, -1, -1);
        }
        // The parent check keeps repeated designation calls from adding the spinner a second time.
        if(placeholderView.getParent() == null) {
            this.addView(placeholderView, buildPlaceholderLayoutParams());
            placeholderView.setIndeterminate(true);
        }
        imageView.setOnFinalImageLoadedListener(new Runnable() {
            @Override
            public void run() {
                placeholderView.setVisibility(View.GONE);
                SpinnyPlaceholderImageCombo.this.imageView.setVisibility(View.VISIBLE);
            }
        });
    }

    private RelativeLayout.LayoutParams buildPlaceholderLayoutParams() {
        RelativeLayout.LayoutParams params = (LayoutParams) generateDefaultLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }
}
