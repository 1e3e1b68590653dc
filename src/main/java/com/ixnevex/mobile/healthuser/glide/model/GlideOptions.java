package com.ixnevex.mobile.healthuser.glide.model;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options GlideRequests applies; the app adds no options of its own.
 */
public final class GlideOptions extends RequestOptions {
}
