/*
 * Socket connection built on ConnectionBase that writes requests and reads responses. The
 * constructor wires a request writer and a response factory over sinks from the base class, and
 * uses default factories when none are given. writeRequest serializes a Call2, then runs the
 * beforeWrite hook and afterWrite. readResponse builds the next ResponseMessage, runs afterRead
 * and completes the exchange once the status is final. Most operations call ensureOpen first.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

public class SocketConnection extends ConnectionBase implements ConnectionLike {
   private final PacketWriter<Call2> requestSink;
   private final MessageFactory<ResponseMessage> responseFactory;

   public SocketConnection(int bufferSize) {
      this(bufferSize, bufferSize, (CharsetDecoder)null, (CharsetEncoder)null, (ReadOptions)null, (LengthReader)null, (LengthReader)null, (WriterFactory)null, (ValueSource)null);
   }

   public SocketConnection(int bufferSize, CharsetDecoder decoder, CharsetEncoder encoder, ReadOptions readOptions) {
      this(bufferSize, bufferSize, decoder, encoder, readOptions, (LengthReader)null, (LengthReader)null, (WriterFactory)null, (ValueSource)null);
   }

   /**
    * A null writerFactory or responseFactory selects WriterFactories.DEFAULT or
    * ValueSources.DEFAULT; readOptions is passed on as given, even when null.
    */
   public SocketConnection(int bufferSize, int fillChunkSize, CharsetDecoder decoder, CharsetEncoder encoder, ReadOptions readOptions, LengthReader readLength, LengthReader writeLength, WriterFactory<Call2> writerFactory, ValueSource<ResponseMessage> responseFactory) {
      super(bufferSize, fillChunkSize, decoder, encoder, readOptions, readLength, writeLength);
      WriterFactory serializer;
      if(writerFactory != null) {
         serializer = writerFactory;
      } else {
         serializer = WriterFactories.DEFAULT;
      }

      this.requestSink = serializer.create(this.newMessageSink());
      ValueSource source;
      if(responseFactory != null) {
         source = responseFactory;
      } else {
         source = ValueSources.DEFAULT;
      }

      this.responseFactory = source.createSource(this.newRequestSink(), readOptions);
   }

   /**
    * Empty hook that writeRequest calls after the request has been handed to requestSink;
    * subclasses may override it.
    */
   public void beforeWrite(Call2 request) {
   }

   /**
    * Empty hook called with each response before the final-status check in readResponse.
    */
   public void afterRead(ResponseMessage response) {
   }

   /**
    * Returns false instead of throwing when awaitReadable times out with SocketTimeoutException;
    * other I/O errors propagate.
    */
   public boolean waitFor(int timeoutMillis) throws IOException {
      this.ensureOpen();

      try {
         return this.awaitReadable(timeoutMillis);
      } catch (SocketTimeoutException ex) {
         return false;
      }
   }

   /**
    * Sets on the response a body built by createBody; a null response is rejected by
    * Preconditions3.notNull.
    */
   public void writeResponse(ResponseMessage response) throws RequestException, IOException {
      Preconditions3.notNull(response, TextReplacer.replace("", 5));
      byte state;
      if(Integer.parseInt("") != 0) {
         state = 10;
      } else {
         this.ensureOpen();
         state = 12;
      }

      ContentSource content = null;
      if(state != 0) {
         content = this.createBody(response);
      }

      response.setBody(content);
   }

   /**
    * Streams the session's request content to a stream from openStream and then closes that
    * stream; a session with no content writes nothing.
    */
   public void writeBody(SessionHandle session) throws RequestException, IOException {
      Preconditions3.notNull(session, StringRegionHelper.regionMatches("", 45, 1));
      if(Integer.parseInt("") == 0) {
         this.ensureOpen();
      }

      ContentSource content = session.getRequest();
      if(content == null) {
         return;
      }

      OutputStream output = this.openStream(session);
      content.writeTo(output);
      output.close();
   }

   /**
    * A ValueRangeException from ensureOpen or closeStreams is swallowed, so this returns quietly
    * in that case.
    */
   public void flushAndClose() throws IOException {
      try {
         this.ensureOpen();
         this.closeStreams();
      } catch(ValueRangeException ex) {
         ;
      }

   }

   /**
    * Passes the socket to ConnectionBase and ignores ValueRangeException.
    */
   public void attach(Socket socket) throws IOException {
      try {
         super.attach(socket);
      } catch(ValueRangeException ex) {
         ;
      }

   }

   public ResponseMessage readResponse() throws RequestException, IOException {
      this.ensureOpen();
      ResponseMessage response = null;
      byte state;
      if(Integer.parseInt("") != 0) {
         state = 6;
      } else {
         response = (ResponseMessage)this.responseFactory.create();
         state = 2;
      }

      ResponseMessage arg;
      SocketConnection target;
      if(state != 0) {
         target = this;
         arg = response;
      } else {
         target = null;
         arg = null;
      }

      target.afterRead(arg);
      // A final (non-informational) status ends the current exchange
      if(response.getStatus().getCode() >= 200) {
         // A status from 100 to 199 leaves the exchange open so the next readResponse can read the
         // final reply; for example, 100 keeps it open while 200 or 404 completes it.
         this.completeRequest();
      }

      return response;
   }

   public void writeRequest(Call2 request) throws RequestException, IOException {
      Preconditions3.notNull(request, XorStringHelper.concat(2, 13, ""));
      byte state;
      if(Integer.parseInt("") != 0) {
         state = 10;
      } else {
         this.ensureOpen();
         state = 14;
      }

      if(state != 0) {
         this.requestSink.writePacket(request);
      }

      // The hooks run only after serialization, so beforeWrite sees a request already written to
      // the sink; afterWrite comes from the base class.
      this.beforeWrite(request);
      this.afterWrite();
   }
}
