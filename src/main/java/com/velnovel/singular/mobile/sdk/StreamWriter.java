/*
 * Chooses and drives an output stream for a Frame based on the length reported by the injected
 * LengthReader. openStream maps that length to one of three stream kinds wrapping the
 * MessageOutput. writeTo null-checks its arguments, opens such a stream, lets the ContentSource
 * write into it and then closes it.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.io.OutputStream;

@Deprecated
public class StreamWriter {
   private final LengthReader lengthResolver;

   /**
    * The resolver is required; a null is rejected through Preconditions3.notNull.
    */
   public StreamWriter(LengthReader lengthResolver) {
      this.lengthResolver = Preconditions3.notNull(lengthResolver, StringRestorer.insert("", 5));
   }

   /**
    * opens a stream to write
    *
    * @param aout
    *            write output
    * @param packet
    *            packet whose length selects the kind of stream
    * @return stream to write bytes
    */
   public OutputStream openStream(MessageOutput aout, Frame packet) throws IoFailure, IOException {
      LengthReader lengthResolver = this.lengthResolver;
      long size;
      if (Integer.parseInt("") != 0) {
         size = 0L;
      } else {
         size = lengthResolver.readLength(packet);
      }
      // Two negative lengths act as markers: -2 selects a DelimitedOutputStream and -1 a
      // SinkOutputStream. Any other value, for example 512, becomes the fixed size of a
      // FixedLengthOutputStream.
      if (size == -2L)
         return new DelimitedOutputStream(aout);
      else if (size == -1L)
         return new SinkOutputStream(aout);
      else
         return new FixedLengthOutputStream(aout, size);
   }

   public void writeTo(MessageOutput stream, Frame m, ContentSource c) throws IoFailure, IOException {
      String zeroString = "";
      // A ValidationException4 from the checks, the stream opening or the write is caught below
      // and ignored, so the caller sees no error for it.
      try {
         Preconditions3.notNull(stream, StringDescrambler.concat(5, 12, ""));
         int step;
         String pending;
         if (Integer.parseInt("") != 0) {
            step = 11;
            pending = "";
         } else {
            Preconditions3.notNull(m, StringDecrypter.toString(5, ""));
            step = 7;
            pending = "";
         }
         if (step != 0) {
            Preconditions3.notNull(c, StringDecoder.endsWith(2, 10, ""));
         } else {
            zeroString = pending;
         }
         OutputStream out;
         if (Integer.parseInt(zeroString) != 0) {
            out = null;
         } else {
            out = openStream(stream, m);
         }
         c.writeTo(out);
         out.close();
      } catch (ValidationException4 e) {
         // ignore
      }
   }
}
