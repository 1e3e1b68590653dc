package com.ixnevex.mobile.healthuser.glide.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point of the app's Glide requests, in the form Glide's annotation processor gives it: with()
 * returns the GlideRequests that com.bumptech.glide.GeneratedAppGlideModuleImpl makes Glide build.
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
