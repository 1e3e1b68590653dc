package com.ixnevex.mobile.healthuser.glide.model;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type, which GlideRequests sets on every request it starts.
 */
public final class GlideOptions extends RequestOptions {
}
