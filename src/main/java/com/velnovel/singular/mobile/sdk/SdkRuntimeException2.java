package com.velnovel.singular.mobile.sdk;

/** Runtime exception to be thrown by the SDK. */
public class SdkRuntimeException2 extends RuntimeException {
    private static final long serialVersionUID = -7288819855864183578L;
    
    public SdkRuntimeException2() {
        super();
    }

    public SdkRuntimeException2(final String message) {
    	super(message);
    }
}
