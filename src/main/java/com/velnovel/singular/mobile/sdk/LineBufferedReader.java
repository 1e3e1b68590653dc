/*
 * Buffered reader over an InputStream that is supplied later through setInputStream, returning raw
 * bytes or lines terminated by LF or CR LF. Bytes sit in buffer between readPos (the next unread
 * byte) and limit (the end of valid data); fill moves the unread part to the front and reads more
 * through readRaw, recording each count on the ByteCounter. readLineInto scans for LF. A line
 * found whole goes out through emitLine, while a line that crosses a refill is gathered in
 * lineBuffer and goes out through emitRemaining. With a CharsetDecoder, line bytes are decoded
 * through charBuffer before being appended; otherwise they are appended raw.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

public class LineBufferedReader implements InputStreamReader2, LineReadable {
   /**
    * Counts bytes read from the stream, both by fill and by direct large reads; getSource exposes
    * it.
    */
   private final ByteCounter source;
   /**
    * Fixed-size read buffer; the unread data is always buffer[readPos, limit).
    */
   private final byte[] buffer;
   /**
    * Requests larger than this many bytes skip the buffer when it is empty; a negative value
    * becomes 512.
    */
   private final int chunkSize;
   /**
    * Supplies maxLength, the line length limit checked in readLineInto.
    */
   private final ReadOptions options;
   /**
    * Holds the bytes of a line that ran past the end of buffer before its LF; it is emptied after
    * each line is emitted from it.
    */
   private final ByteQueue lineBuffer;
   /**
    * When null, lines are copied as raw bytes and the counts returned are byte counts rather than
    * char counts.
    */
   private final CharsetDecoder decoder;
   /**
    * Null until setInputStream is called; isOpen only checks this field.
    */
   private InputStream inputStream;
   /**
    * Invariant: 0 <= readPos <= limit <= buffer.length.
    */
   private int readPos;
   private int limit;
   /**
    * Lazily allocated 1024-char scratch space for decoding, reused across calls and cleared at the
    * end of each decodeInto.
    */
   private CharBuffer charBuffer;

   /**
    * Uses bufferSize as the chunk size as well, with default options and no decoder.
    */
   public LineBufferedReader(ByteCounter source, int bufferSize) {
      this(source, bufferSize, bufferSize, (ReadOptions)null, (CharsetDecoder)null);
   }

   /**
    * source must be non-null and bufferSize positive; lineBuffer starts with the same capacity as
    * buffer.
    */
   public LineBufferedReader(ByteCounter source, int bufferSize, int chunkSize, ReadOptions options, CharsetDecoder decoder) {
      Preconditions3.notNull(source, XorStringHelper.concat(3, 32, ""));
      Preconditions3.positive(bufferSize, StringRegionHelper.regionMatches("", 91, 5));
      this.source = source;
      this.buffer = new byte[bufferSize];
      this.readPos = 0;
      this.limit = 0;
      // For example, -1 becomes 512, while 0 sends every non-empty read straight to the stream
      // whenever the buffer is empty.
      this.chunkSize = chunkSize < 0?512:chunkSize;
      this.options = options == null?ReadOptions.DEFAULT:options;
      this.lineBuffer = new ByteQueue(bufferSize);
      this.decoder = decoder;
   }

   /**
    * Reads from inputStream into target after checking that a stream has been set, and returns the
    * stream's count, or -1 at end of stream.
    */
   private int readRaw(byte[] target, int offset, int length) throws IOException {
      InputStream input = this.inputStream;
      String cls = "";
      int parsed = Integer.parseInt("");
      int step = 1;
      int fallback = 0;
      String expected;
      int base;
      int shift;
      if(parsed != 0) {
         expected = null;
         base = 0;
         shift = 1;
      } else {
         expected = "";
         base = 14;
         shift = 2;
      }

      int index = base << shift;
      int parsedAgain = Integer.parseInt("");
      String altGuard = "";
      String check;
      int flag;
      int size;
      if(parsedAgain != 0) {
         check = "";
         flag = 9;
         size = 3;
      } else {
         check = "";
         flag = 14;
         size = 9;
      }

      if(flag != 0) {
         index += size;
         step = 4;
         check = "";
         size = 4;
      } else {
         fallback = flag + 9;
      }

      int state;
      if(Integer.parseInt(check) != 0) {
         state = fallback + 14;
         altGuard = check;
      } else {
         size = size + step + step;
         state = fallback + 14;
      }

      if(state != 0) {
         expected = StringUnscrambler.copyValueOf(expected, index / size, 33);
      } else {
         cls = altGuard;
      }

      if(Integer.parseInt(cls) == 0) {
         Preconditions2.checkNotNull(input, expected);
         input = this.inputStream;
      }

      return input.read(target, offset, length);
   }

   /**
    * Returns the absolute index in buffer of the first LF (10) at or after readPos, not an offset
    * from readPos, or -1 if none is found.
    */
   private int indexOfNewline() {
      try {
         for(int pos = this.readPos; pos < this.limit; ++pos) {
            if(this.buffer[pos] == 10) {
               return pos;
            }
         }

         return -1;
      } catch (BufferException ex) {
         return 0;
      }
   }

   /**
    * Throws for a malformed or unmappable decode result, then moves every char decoded so far from
    * charBuffer into out and returns how many were moved.
    */
   private int flushDecoded(CoderResult result, ByteBuffer2 out, ByteBuffer input) throws IOException {
      if(result.isError()) {
         result.throwException();
      }

      ((Buffer)this.charBuffer).flip();
      int written = this.charBuffer.remaining();

      while(this.charBuffer.hasRemaining()) {
         out.append(this.charBuffer.get());
      }

      this.charBuffer.compact();
      return written;
   }

   // Emits the buffered bytes up to the LF at newlineIdx, dropping a preceding CR.
   private int emitLine(ByteBuffer2 out, int newlineIdx) throws IOException {
      int start;
      if(Integer.parseInt("") != 0) {
         start = 1;
      } else {
         start = this.readPos;
      }

      int contentEnd = newlineIdx + 1;
      int lineLen;
      // Example: readPos 0 with bytes a b CR LF gives newlineIdx 3 and lineLen 2. The newlineIdx >
      // start test keeps a CR lying before readPos from being treated as part of this line.
      if(newlineIdx > start && this.buffer[newlineIdx - 1] == 13) {
         lineLen = newlineIdx - 1;
      } else {
         lineLen = newlineIdx;
      }

      // readPos moves past the LF, so the terminator is consumed even though it is never emitted.
      this.readPos = contentEnd;
      lineLen -= start;
      if(this.decoder != null) {
         byte[] data = this.buffer;
         lineLen = this.decodeInto(out, Integer.parseInt("") != 0?null:ByteBuffer.wrap(data, start, lineLen));
      } else {
         out.append(this.buffer, start, lineLen);
      }

      return lineLen;
   }

   /**
    * Decodes all of bytes into out by way of charBuffer and returns the number of chars appended.
    */
   private int decodeInto(ByteBuffer2 out, ByteBuffer bytes) throws IOException {
      boolean hasRemaining = bytes.hasRemaining();
      int stage = 0;
      // Empty input returns 0 without touching the decoder or allocating charBuffer.
      if(!hasRemaining) {
         return 0;
      }

      if(this.charBuffer == null) {
         this.charBuffer = CharBuffer.allocate(1024);
      }

      // Resetting makes each line independent, so decoder state never carries over from one line
      // to the next.
      this.decoder.reset();
      int total = 0;
      String guard;
      int result;
      LineBufferedReader reader;
      while(true) {
         boolean more = bytes.hasRemaining();
         guard = "";
         result = 1;
         reader = null;
         if(!more) {
            break;
         }

         CharsetDecoder dec = this.decoder;
         int state;
         CoderResult cr;
         if(Integer.parseInt("") != 0) {
            state = 12;
            cr = null;
         } else {
            // With endOfInput true, decode stops whenever charBuffer fills up; the loop drains it
            // and decodes again until every byte is consumed.
            cr = dec.decode(bytes, this.charBuffer, true);
            state = 2;
         }

         if(state != 0) {
            reader = this;
         } else {
            cr = null;
            total = 1;
         }

         total += reader.flushDecoded(cr, out, bytes);
      }

      CharsetDecoder flushDecoder = this.decoder;
      String check;
      CoderResult flushResult;
      int flushState;
      if(Integer.parseInt("") != 0) {
         check = "";
         flushResult = null;
         flushState = 5;
      } else {
         // flush emits any chars the decoder held back until the end of input.
         flushResult = flushDecoder.flush(this.charBuffer);
         flushState = 7;
         check = "";
      }

      LineBufferedReader flusher;
      if(flushState != 0) {
         flusher = this;
      } else {
         stage = flushState + 5;
         flusher = null;
         flushResult = null;
         guard = check;
         total = 1;
      }

      int written;
      if(Integer.parseInt(guard) != 0) {
         stage += 10;
         written = 1;
      } else {
         written = flusher.flushDecoded(flushResult, out, bytes);
         stage += 3;
      }

      if(stage != 0) {
         result = total + written;
         reader = this;
      }

      ((Buffer)reader.charBuffer).clear();
      return result;
   }

   /**
    * Emits the line held in lineBuffer after trimming one trailing LF and then one CR, and empties
    * the queue whatever the outcome.
    */
   private int emitRemaining(ByteBuffer2 out) throws IOException {
      int len = this.lineBuffer.size();
      // Example: a queued a b CR LF (size 4) trims to len 2, while a b left without a terminator
      // at end of stream stays at 2.
      if(len > 0 && this.lineBuffer.byteAt(len - 1) == 10) {
         --len;
      }

      if(len > 0 && this.lineBuffer.byteAt(len - 1) == 13) {
         --len;
      }

      int offset = 0;
      if(this.decoder != null) {
         ByteQueue queue = this.lineBuffer;
         ByteBuffer bytes = null;
         int length = 1;
         int state;
         byte[] data;
         if(Integer.parseInt("") != 0) {
            state = 4;
            data = null;
            offset = 1;
         } else {
            data = queue.toArray();
            length = len;
            state = 6;
         }

         LineBufferedReader reader;
         if(state != 0) {
            bytes = ByteBuffer.wrap(data, offset, length);
            reader = this;
         } else {
            reader = null;
         }

         len = reader.decodeInto(out, bytes);
      } else {
         out.append(this.lineBuffer, 0, len);
      }

      this.lineBuffer.clear();
      return len;
   }

   /**
    * Makes a single readBytes call covering the whole array, so the count can be lower than
    * buffer.length; a null array returns 0.
    */
   public int readFully(byte[] buffer) throws IOException {
      if(buffer == null) {
         return 0;
      }

      try {
         return this.readBytes(buffer, 0, buffer.length);
      } catch (BufferException ex) {
         return 0;
      }
   }

   /**
    * Must be called before any read that reaches the stream.
    */
   public void setInputStream(InputStream inputStream) {
      try {
         this.inputStream = inputStream;
      } catch (BufferException ex) {
      }
   }

   public TransferMetrics getSource() {
      return this.source;
   }

   /**
    * Ignores waitMillis and never blocks; it only reports whether unread bytes are already
    * buffered.
    */
   public boolean canRead(int waitMillis) throws IOException {
      return this.hasBuffered();
   }

   public boolean hasBuffered() {
      return this.readPos < this.limit;
   }

   /**
    * Serves from buffer when it holds unread bytes, copying only what is there without refilling.
    * Otherwise a request larger than chunkSize goes straight to the stream, and a smaller one
    * fills the buffer first. Returns -1 at end of stream and 0 for a null array.
    */
   public int readBytes(byte[] buffer, int offset, int maxLength) throws IOException {
      if(buffer == null) {
         return 0;
      }

      try {
         boolean buffered = this.hasBuffered();
         int copyState = 8;
         int fillState = 14;
         String guard = "";
         LineBufferedReader target = null;
         int start = 1;
         if(buffered) {
            int end;
            int pos;
            if(Integer.parseInt("") != 0) {
               end = 1;
               pos = 1;
            } else {
               end = this.limit;
               pos = this.readPos;
            }

            // Example: with 10 bytes buffered, maxLength 4 copies 4 bytes and advances readPos by
            // 4, while maxLength 50 copies only 10.
            int n = Math.min(maxLength, end - pos);
            LineBufferedReader reader;
            byte[] data;
            if(Integer.parseInt("") != 0) {
               reader = null;
               data = null;
               guard = "";
               copyState = 14;
            } else {
               data = this.buffer;
               reader = this;
            }

            if(copyState != 0) {
               System.arraycopy(data, reader.readPos, buffer, offset, n);
               guard = "";
            }

            if(Integer.parseInt(guard) == 0) {
               start = this.readPos;
               target = this;
            }

            target.readPos = start + n;
            return n;
         }

         // Large reads bypass the buffer
         if(maxLength > this.chunkSize) {
            int directRead = this.readRaw(buffer, offset, maxLength);
            if(directRead > 0) {
               // Direct reads also count toward source, but only when positive, so -1 is never
               // recorded.
               this.source.record(directRead);
            }

            return directRead;
         }

         // fill can return 0 without reaching end of stream, so the loop runs until data arrives
         // or -1 comes back.
         while(!this.hasBuffered()) {
            if(this.fill() == -1) {
               return -1;
            }
         }

         String check;
         int end;
         int pos;
         if(Integer.parseInt("") != 0) {
            check = "";
            end = 1;
            pos = 1;
         } else {
            end = this.limit;
            pos = this.readPos;
            check = "";
            fillState = 13;
         }

         int n;
         int state;
         if(fillState != 0) {
            n = Math.min(maxLength, end - pos);
            check = "";
            state = 0;
         } else {
            state = fillState + 8;
            n = 1;
         }

         LineBufferedReader reader;
         byte[] data;
         if(Integer.parseInt(check) != 0) {
            state += 7;
            reader = null;
            data = null;
            guard = check;
         } else {
            data = this.buffer;
            state += 15;
            reader = this;
         }

         if(state != 0) {
            System.arraycopy(data, reader.readPos, buffer, offset, n);
            guard = "";
         }

         if(Integer.parseInt(guard) == 0) {
            start = this.readPos;
            target = this;
         }

         target.readPos = start + n;
         return n;
      } catch (BufferException ex) {
         return 0;
      }
   }

   /**
    * Returns the next line without its terminator as a String, or null at end of stream; the
    * output starts with a capacity of 64.
    */
   public String readLine() throws IOException {
      ByteBuffer2 line = new ByteBuffer2(64);
      int consumed;
      if(Integer.parseInt("") != 0) {
         consumed = 1;
         line = null;
      } else {
         consumed = this.readLineInto(line);
      }

      return consumed != -1?line.toString():null;
   }

   /**
    * Only checks that a stream has been set, not that it can still be read.
    */
   public boolean isOpen() {
      boolean open = false;

      try {
         if(this.inputStream != null) {
            open = true;
         }
      } catch (BufferException ex) {
      }

      return open;
   }

   /**
    * Discards the unread bytes in buffer but leaves lineBuffer as it is.
    */
   public void clearBuffer() {
      try {
         this.readPos = 0;
         this.limit = 0;
      } catch (BufferException ex) {
      }
   }

   /**
    * Returns the next byte, refilling as needed, or -1 at end of stream.
    */
   public int readByte() throws IOException {
      while(!this.hasBuffered()) {
         if(this.fill() == -1) {
            return -1;
         }
      }

      byte[] data = this.buffer;
      LineBufferedReader target = null;
      int next = 1;
      int state;
      LineBufferedReader reader;
      int idx;
      if(Integer.parseInt("") != 0) {
         state = 11;
         reader = null;
         idx = 1;
      } else {
         idx = this.readPos;
         reader = this;
         state = 13;
      }

      if(state != 0) {
         next = idx + 1;
         target = reader;
      } else {
         idx = 1;
      }

      target.readPos = next;
      // Masking with 255 maps bytes to 0..255, so byte 0xFF is not confused with the -1
      // end-of-stream marker.
      return data[idx] & 255;
   }

   /**
    * Counts bytes before readPos as free because fill compacts them away. Example: capacity 8192
    * with 100 unread bytes gives 8092.
    */
   public int unreadCount() {
      try {
         return this.capacity() - this.bufferedCount();
      } catch (BufferException ex) {
         return 0;
      }
   }

   // Compacts unread bytes to the front, then reads more from the stream into the free space.
   public int fill() throws IOException {
      int pos = this.readPos;
      int count = 1;
      ByteCounter counter = null;
      // Compaction happens only when readPos > 0. Example: readPos 6 and limit 10 move 4 bytes to
      // index 0 and set limit to 4.
      if(pos > 0) {
         int remaining = this.limit - pos;
         if(remaining > 0) {
            byte[] data = this.buffer;
            LineBufferedReader reader;
            int srcPos;
            if(Integer.parseInt("") != 0) {
               reader = null;
               srcPos = 1;
            } else {
               srcPos = this.readPos;
               reader = this;
            }

            System.arraycopy(data, srcPos, reader.buffer, 0, remaining);
         }

         this.readPos = 0;
         this.limit = remaining;
      }

      int end = this.limit;
      byte[] target;
      if(Integer.parseInt("") != 0) {
         target = null;
         end = 1;
      } else {
         target = this.buffer;
      }

      // If buffer is full and nothing has been consumed, space is 0 and the stream is asked for 0
      // bytes, which InputStream.read answers with 0.
      int space = target.length - end;
      int state;
      LineBufferedReader owner;
      LineBufferedReader reader;
      if(Integer.parseInt("") != 0) {
         state = 7;
         owner = null;
         reader = null;
         space = 1;
      } else {
         owner = this;
         reader = owner;
         state = 6;
      }

      byte[] data;
      int offset;
      if(state != 0) {
         data = owner.buffer;
         offset = end;
      } else {
         data = null;
         offset = 1;
         space = 1;
      }

      int read = reader.readRaw(data, offset, space);
      // At end of stream nothing is recorded and limit stays unchanged.
      if(read == -1) {
         return -1;
      }

      int recordState;
      if(Integer.parseInt("") != 0) {
         recordState = 10;
      } else {
         this.limit = end + read;
         recordState = 2;
      }

      if(recordState != 0) {
         counter = this.source;
         count = read;
      }

      // Every non-negative read count is recorded on source, including 0.
      counter.record(count);
      return read;
   }

   public int bufferedCount() {
      try {
         return this.limit - this.readPos;
      } catch (BufferException ex) {
         return 0;
      }
   }

   // Reads one line into out without its line terminator; returns -1 at end of stream.
   public int readLineInto(ByteBuffer2 out) throws IOException {
      Preconditions3.notNull(out, TextReplacer.replace("", 4));
      boolean reading = true;
      int lastFill = 0;

      while(reading) {
         // Each pass either finds an LF among the buffered bytes or moves all buffered bytes into
         // lineBuffer and refills.
         int nlIdx = this.indexOfNewline();
         int state = 13;
         String guard = "";
         LineBufferedReader reader = null;
         if(nlIdx != -1) {
            // Fast path: the whole line lies in buffer, so it is emitted without being copied
            // through lineBuffer.
            if(this.lineBuffer.isEmpty()) {
               return this.emitLine(out, nlIdx);
            }

            String check;
            int len;
            if(Integer.parseInt("") != 0) {
               check = "";
               len = 1;
            } else {
               // Queues from readPos up to and including the LF. Example: readPos 2 with an LF at
               // 5 queues 4 bytes, and emitRemaining trims the terminator later.
               len = nlIdx + 1;
               state = 10;
               check = "";
            }

            if(state != 0) {
               len -= this.readPos;
               check = "";
               state = 0;
            } else {
               state += 10;
            }

            ByteQueue queue;
            if(Integer.parseInt(check) != 0) {
               state += 10;
               queue = null;
               len = 1;
            } else {
               queue = this.lineBuffer;
               state += 10;
               check = "";
            }

            byte[] data;
            if(state != 0) {
               data = this.buffer;
               check = "";
               reader = this;
            } else {
               data = null;
            }

            if(Integer.parseInt(check) == 0) {
               queue.write(data, reader.readPos, len);
            }

            ++nlIdx;
            // readPos moves past the LF and the loop ends, so the queued line is emitted after the
            // loop.
            this.readPos = nlIdx;
            reading = false;
         } else {
            if(this.hasBuffered()) {
               int len = this.limit;
               if(Integer.parseInt("") != 0) {
                  guard = "";
               } else {
                  len -= this.readPos;
                  state = 9;
               }

               ByteQueue queue;
               int copyState;
               if(state != 0) {
                  queue = this.lineBuffer;
                  guard = "";
                  copyState = 0;
               } else {
                  copyState = state + 7;
                  queue = null;
                  len = 1;
               }

               byte[] data;
               if(Integer.parseInt(guard) != 0) {
                  copyState += 5;
                  data = null;
               } else {
                  data = this.buffer;
                  copyState += 5;
                  reader = this;
               }

               if(copyState != 0) {
                  queue.write(data, reader.readPos, len);
               }

               // Every buffered byte now belongs to lineBuffer.
               this.readPos = this.limit;
            }

            // -1 ends the loop, and any queued bytes then form a last line with no terminator.
            lastFill = this.fill();
            if(lastFill == -1) {
               reading = false;
            }
         }

         int maxLen = this.options.maxLength();
         // Checked after each pass, so lineBuffer can grow past maxLength by up to one buffer's
         // worth before the exception. Only lines that go through lineBuffer are checked, and a
         // maxLength of 0 or less turns the check off.
         if(maxLen > 0 && this.lineBuffer.size() >= maxLen) {
            throw new StreamProtocolException(XorStringDecoder2.insert("", 2));
         }
      }

      // Returns -1 only when the stream has ended with nothing queued; otherwise it returns
      // emitRemaining's count, which is a char count when decoding.
      return lastFill == -1 && this.lineBuffer.isEmpty()?-1:this.emitRemaining(out);
   }

   public int capacity() {
      try {
         return this.buffer.length;
      } catch (BufferException ex) {
         return 0;
      }
   }
}
