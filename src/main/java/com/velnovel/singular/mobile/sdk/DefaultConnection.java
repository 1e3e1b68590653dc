/*
 * Holds what a server connection needs: buffer size, fragment size hint, charset decoder and
 * encoder, message limits, two length readers, and the request source and response sink. All of
 * these are final and set once in the constructor; only the socket changes later, through bind.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/**
 * A server connection: its buffers, coding, limits, body length rules, request readers and
 * response writers, bound to the socket it serves.
 */
public class DefaultConnection implements Connection {
    private final int bufferSize;
    private final int fragmentSizeHint;
    private final CharsetDecoder decoder;
    private final CharsetEncoder encoder;
    private final MessageConstraints constraints;
    private final LengthReader inputReader;
    private final LengthReader outputWriter;
    private final ValueSource<Call2> requests;
    private final ValueSink<ResponseMessage> responses;
    /**
     * The one mutable field: null after construction until bind runs, then whatever socket the
     * latest bind call passed.
     */
    private Socket socket;

    public DefaultConnection(int bufferSize, int fragmentSizeHint, CharsetDecoder decoder, CharsetEncoder encoder,
                             MessageConstraints constraints, LengthReader inputReader, LengthReader outputWriter,
                             ValueSource<Call2> requests, ValueSink<ResponseMessage> responses) {
        this.bufferSize = bufferSize;
        this.fragmentSizeHint = fragmentSizeHint;
        this.decoder = decoder;
        this.encoder = encoder;
        this.constraints = constraints;
        this.inputReader = inputReader;
        this.outputWriter = outputWriter;
        this.requests = requests;
        this.responses = responses;
    }

    /**
     * Only records the socket; no stream or socket option is touched here.
     */
    public void bind(Socket socket) throws IOException {
        this.socket = socket;
    }
}
