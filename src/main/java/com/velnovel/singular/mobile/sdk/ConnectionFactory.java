/*
 * Builds DefaultConnection objects bound to a given socket from one shared set of settings. Buffer
 * size, fragment size hint, decoder, encoder and message constraints all come from the config, and
 * ConnectionSupport creates the decoder and encoder. The readers, handler source and listener sink
 * are passed through unchanged. A null config falls back to ConnectionConfig.DEFAULT, so the
 * config field is never null. Both build methods return null instead of throwing when setup raises
 * ConnectionSetupException.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.net.Socket;

/**
 * Connection工厂类
 *
 */
public class ConnectionFactory implements ConnectionCreator {

    /**
     * 默认创建{@link DefaultConnection}的工厂类。
     */
    public static final ConnectionFactory INSTANCE = new ConnectionFactory();

    private final ConnectionConfig config;
    private final LengthReader inputReader;
    private final LengthReader outputWriter;
    private final ValueSource<Call2> handlers;
    private final ValueSink<ResponseMessage> listeners;

    public ConnectionFactory() {
        this(null, null, null, null, null);
    }

    public ConnectionFactory(final ConnectionConfig config) {
        this(config, null, null, null, null);
    }

    /**
     * 构造函数
     *
     * @param config 配置参数，为null时使用默认配置
     */
    public ConnectionFactory(final ConnectionConfig config,
                             final LengthReader inputReader,
                             final LengthReader outputWriter,
                             final ValueSource<Call2> handlers,
                             final ValueSink<ResponseMessage> listeners) {
        super();
        // Substituting the default here lets buildConnection read config without a null check.
        this.config = config != null ? config : ConnectionConfig.DEFAULT;
        this.inputReader = inputReader;
        this.outputWriter = outputWriter;
        this.handlers = handlers;
        this.listeners = listeners;
    }

    public ConnectionFactory(final ConnectionConfig config,
                             final ValueSource<Call2> handlers,
                             final ValueSink<ResponseMessage> listeners) {
        this(config, null, null, handlers, listeners);
    }

    public DefaultConnection buildConnection(Socket socket) throws IOException {
        try {
            DefaultConnection connection = new DefaultConnection(
                    this.config.getBufferSize(),
                    this.config.getFragmentSizeHint(),

                    ConnectionSupport.createDecoder(this.config),
                    ConnectionSupport.createEncoder(this.config),

                    this.config.getMessageConstraints(),

                    this.inputReader,
                    this.outputWriter,
                    this.handlers,
                    this.listeners);
            // The connection is bound before it is returned, so callers receive one already
            // attached to the socket.
            connection.bind(socket);
            return connection;
        } catch (ConnectionSetupException e) {
            return null;
        }
    }

    @Override
    public Connection createConnection(Socket socket) throws IOException {
        try {
            return buildConnection(socket);
        } catch (ConnectionSetupException e) {
            return null;
        }
    }

}
