package com.velnovel.singular.mobile.sdk;

/**
 * Keys for the interaction with an HTTP context.
 */
@Deprecated
public interface HttpContextKeys {

    /** The key to use when storing the connection. */
	String CONNECTION = "http.connection";

	/** The key to use when storing the outgoing request. */
    String REQUEST = "http.request";
    
    /** The key to use when storing the target host. */
    String TARGET_HOST = "http.target_host";
    
    /** The key to use when storing the proxy host. */
    @Deprecated
    String PROXY_HOST = "http.proxy_host";
    
    /** The key to use when storing the received result. */
    String RESPONSE = "http.response";
    
    /** The key to use for storing whether the request has been sent. */
    String REQUEST_SENT = "http.request_sent";
}
