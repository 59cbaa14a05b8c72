package com.galdavo.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import commonres.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * All loads go through the Picasso singleton. The Activity, Context or Fragment argument never
 * reaches Picasso, so overloads with the same suffix behave alike.
 */
public class ImageLoadingTool {

    // Load image without any place holder or error drawable from given url into provided ImageView.
    public static void loadImage(Activity activity, ImageView imageView, final String imageUrl) {
        // Picasso treats a null URL as "no image" and shows the placeholder, if any. An empty or
        // blank string throws IllegalArgumentException, so callers check for emptiness first.
        Picasso.get().load(imageUrl).into(imageView);
    }

    // Load image with given place holder drawable from given url into provided ImageView.
    public static void loadImageWithPlaceHolder(Activity activity, ImageView imageView, final String imageUrl, final int placeHolderDrawableId) {
        Picasso.get().load(imageUrl).placeholder(placeHolderDrawableId).into(imageView);
    }

    public static void loadImageWithDefaultPlaceHolderAndCallback(Context activity, ImageView imageView, final String imageUrl, Callback callback) {
        // A new light-grey rectangle is built for each call and used as the placeholder while the
        // image loads.
        GradientDrawable placeholderDrawable = new GradientDrawable();
        placeholderDrawable.setShape(GradientDrawable.RECTANGLE);
        placeholderDrawable.setColor(Color.LTGRAY);
        // The callback is told whether the load succeeded or failed.
        Picasso.get().load(imageUrl).placeholder(placeholderDrawable).into(imageView, callback);
    }

    // Load image with given error drawable fall back from given url into provided ImageView.
    public static void loadImageWithErrorFallback(Activity activity, ImageView imageView, final String imageUrl, final int errorDrawableId) {
        // Every error-fallback variant shows the shared loading_placeholder while the request is
        // pending.
        Picasso.get().load(imageUrl).error(errorDrawableId).placeholder(R.drawable.loading_placeholder).into(imageView);
    }

    // Load image with given place holder and error drawable fall from given url into provided ImageView.
    public static void loadImageWithPlaceHolderAndErrorFallback(Activity activity, ImageView imageView, final String imageUrl, final int placeHolderDrawableId, final int errorDrawableId) {
        // The caller's placeholder shows while loading, and the error drawable replaces it if the
        // load fails.
        Picasso.get().load(imageUrl).placeholder(placeHolderDrawableId).error(errorDrawableId).into(imageView);
    }

    public static void cancelLoading(ImageView imageView) {
        // Stops any pending request targeting this view, so a late result cannot overwrite newer
        // content.
        Picasso.get().cancelRequest(imageView);
    }

    // Load image without any place holder or error drawable from given url into provided ImageView.
    public static void loadImage(Context context, ImageView imageView, final String imageUrl) {
        Picasso.get().load(imageUrl).into(imageView);
    }

    // Load image with given place holder drawable from given url into provided ImageView.
    public static void loadImageWithPlaceHolder(Context context, ImageView imageView, final String imageUrl, final int placeHolderDrawableId) {
        Picasso.get().load(imageUrl).placeholder(placeHolderDrawableId).into(imageView);
    }

    // Load image with given error drawable fall back from given url into provided ImageView.
    public static void loadImageWithErrorFallback(Context context, ImageView imageView, final String imageUrl, final int errorDrawableId) {
        Picasso.get().load(imageUrl).error(errorDrawableId).placeholder(R.drawable.loading_placeholder).into(imageView);
    }

    // Load image with given place holder and error drawable fall from given url into provided ImageView.
    public static void loadImageWithPlaceHolderAndErrorFallback(Context context, ImageView imageView, final String imageUrl, final int placeHolderDrawableId, final int errorDrawableId) {
        Picasso.get().load(imageUrl).placeholder(placeHolderDrawableId).error(errorDrawableId).into(imageView);
    }

    // Load image without any place holder or error drawable from given url into provided ImageView.
    public static void loadImage(Fragment fragment, ImageView imageView, final String imageUrl) {
        Picasso.get().load(imageUrl).into(imageView);
    }

    // Load image with given place holder drawable from given url into provided ImageView.
    public static void loadImageWithPlaceHolder(Fragment fragment, ImageView imageView, final String imageUrl, final int placeHolderDrawableId) {
        Picasso.get().load(imageUrl).placeholder(placeHolderDrawableId).into(imageView);
    }

    // Load image with given error drawable fall back from given url into provided ImageView.
    public static void loadImageWithErrorFallback(Fragment fragment, ImageView imageView, final String imageUrl, final int errorDrawableId) {
        Picasso.get().load(imageUrl).error(errorDrawableId).placeholder(R.drawable.loading_placeholder).into(imageView);
    }

    // Load image with given place holder and error drawable fall from given url into provided ImageView.
    public static void loadImageWithPlaceHolderAndErrorFallback(Fragment fragment, ImageView imageView, final String imageUrl, final int placeHolderDrawableId, final int errorDrawableId) {
        Picasso.get().load(imageUrl).placeholder(placeHolderDrawableId).error(errorDrawableId).into(imageView);

    }
}
