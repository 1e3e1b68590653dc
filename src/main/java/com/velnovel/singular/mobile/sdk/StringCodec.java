/*
 * Converts between strings and bytes. The charset-name variants check their inputs and fall back
 * to the platform default charset when the name is not supported. The variants using
 * Encodings.DEFAULT instead treat an unsupported charset as fatal and throw Error. The whole-array
 * decode helpers delegate to the range versions and return null when ConnectionException3 is
 * raised.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.UnsupportedEncodingException;

public final class StringCodec {
   /**
    * offset and length go straight to the String constructor, so an out-of-range pair throws
    * IndexOutOfBoundsException.
    */
   public static String decodeWithCharset(byte[] data, int offset, int length, String charsetName) {
      Preconditions3.notNull(data, StringDescrambler.concat(4, 119, ""));
      Preconditions3.notEmpty(charsetName, StringRestorer.insert("", 3));
      String value;
      try {
         value = new String(data, offset, length, charsetName);
      } catch (UnsupportedEncodingException e) {
         // The fallback decodes with the platform default charset, so the output can differ
         // between runtimes.
         value = new String(data, offset, length);
      }

      return value;
   }

   public static String decodeBytesSafe(byte[] data, String charsetName) {
      try {
         Preconditions3.notNull(data, StringDecoder.endsWith(2, 79, ""));
         // Decodes the whole array, with offset 0 and length data.length.
         return decodeWithCharset(data, 0, data.length, charsetName);
      } catch (ConnectionException3 e) {
         return null;
      }
   }

   public static byte[] encodeWithCharset(String data, String charsetName) {
      Preconditions3.notNull(data, StringDecrypter.toString(2, ""));
      Preconditions3.notEmpty(charsetName, StringUnmasker.equals(4, 55, ""));

      byte[] bytes;
      try {
         bytes = data.getBytes(charsetName);
      } catch (UnsupportedEncodingException e) {
         bytes = data.getBytes();
      }

      return bytes;
   }

   public static String decodeUtf8(byte[] data) {
      try {
         Preconditions3.notNull(data, StringDecoder.endsWith(5, 51, ""));
         return decodeUtf8Range(data, 0, data.length);
      } catch (ConnectionException3 e) {
         return null;
      }
   }

   public static String decodeUtf8Range(byte[] data, int offset, int length) {
      Preconditions3.notNull(data, StringRestorer.insert("", 1));

      String text;
      try {
         text = new String(data, offset, length, Encodings.DEFAULT.name());
      } catch (UnsupportedEncodingException e) {
         // An unsupported Encodings.DEFAULT is treated as unrecoverable and thrown as Error,
         // unlike the fallback in decodeWithCharset.
         throw new Error(StringDecipher.replace("", 5));
      }

      return text;
   }

   public static byte[] encodeUtf8(String data) {
      byte[] bytes;
      Preconditions3.notNull(data, StringDeobfuscator.regionMatches("", 52, 5));

      try {
         bytes = data.getBytes(Encodings.DEFAULT.name());
      } catch (UnsupportedEncodingException e) {
         throw new Error(StringDecoder.endsWith(4, 22, ""));
      }

      return bytes;
   }

   // Hidden-string member: by the owner's rule it decodes nothing and hands back the text.
   public static String equals(int key, int step, String text) {
      return text;
   }

   // Hidden-string member: by the owner's rule it decodes nothing and hands back the text.
   public static String toString(int key, String text) {
      return text;
   }
}
