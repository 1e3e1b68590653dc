/*
 * Loads the pictures of the Matisse picker through Glide, each method starting a request from
 * Glide.with(context) into the given ImageView. The GIF thumbnail is cropped to a square of resize
 * pixels, while full images are cropped to resizeX by resizeY and loaded at high priority.
 */
package com.ixnevex.mobile.healthuser.glide.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class Glide4Engine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder,
        ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions();
        Glide.with(context)
            .load(uri).into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder,
        ImageView imageView, Uri uri) {
        // For resize 150 the GIF thumbnail is loaded at 150 by 150, center-cropped, so grid tiles
        // stay square whatever the picture's shape.
        RequestOptions options = new RequestOptions()
            .centerCrop()
            .override(resize,resize);
        Glide.with(context)
            .load(uri)
            .apply(options).into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // HIGH priority lets the full image go ahead of queued lower-priority requests, and
        // override loads it at resizeX by resizeY rather than the view's measured size.
        RequestOptions options = new RequestOptions()
            .centerCrop()
            .priority(Priority.HIGH)
            .override(resizeX,resizeY);
        Glide.with(context)
            .load(uri)
            .apply(options).into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
            .centerCrop()
            .priority(Priority.HIGH)
            .override(resizeX,resizeY);
        Glide.with(context)
            .load(uri)
            .apply(options).into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Returning true tells Matisse this engine can animate GIFs through loadGifImage.
        return true;
    }
}
