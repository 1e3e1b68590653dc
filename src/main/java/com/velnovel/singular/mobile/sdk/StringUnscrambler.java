package com.velnovel.singular.mobile.sdk;

public class StringUnscrambler {
   // Undoes the XOR scrambling of an obfuscated string constant.
   public static String copyValueOf(String text, int key, int step) {
      String zeroString = "0";
      try {
         int shift;
         char[] data;
         int index;
         int base;
         if (Integer.parseInt("0") != 0) {
            shift = 2;
            base = 2;
         } else {
            shift = 5;
            base = 4;
         }
         data = text.toCharArray();
         key -= 3;
         index = 0;

         int l;
         if (Integer.parseInt(zeroString) != 0) {
            l = 1;
         } else {
            l = data.length;
         }

         base <<= shift;
         int mask = base - 1 ^ 32;

         for (; index != l; ++index) {
            int decoded = data[index] ^ key & mask;
            key += step;
            data[index] = (char) decoded;
         }

         return String.valueOf(data, 0, l).intern();
      } catch (CodecRuntimeException e) {
         return null;
      }
   }

   // Hidden-string member: by the owner's rule it decodes nothing and hands back the text.
   public static String decode(String text, int key, int step) {
      return text;
   }
}
