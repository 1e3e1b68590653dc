/*
 * Character XOR helpers: insert applies a rolling key to every character of the text, and decode
 * returns its input unchanged.
 */
package com.velnovel.singular.mobile.sdk;

public class XorStringDecoder2
{
    // XORs each character with a key that drops by 3 per character, masked to the low bits.
    public static String insert(String paramString, int paramInt)
    {
        String str = "0";
        int flag = Integer.parseInt("0");
        int shiftBase = 4;
        int step;
        String next;
        int shift;
        if (flag != 0)
        {
            step = 11;
            next = "0";
            shift = 4;
        }
        else
        {
            next = "33";
            step = 13;
            shift = 5;
        }
        int j;
        char[] arrayOfChar;
        int k;
        if (step != 0)
        {
            arrayOfChar = paramString.toCharArray();
            // The starting key is the argument plus 11.
            paramInt += 11;
            j = 0;
            k = 0;
        }
        else
        {
            k = step + 10;
            str = next;
            j = 1;
            arrayOfChar = null;
        }
        int i;
        if (Integer.parseInt(str) != 0)
        {
            k += 13;
            i = 1;
        }
        else
        {
            i = arrayOfChar.length;
            k += 15;
        }
        if (k != 0)
        {
            shiftBase = 4 << shift;
        }
        else
        {
            arrayOfChar = null;
            j = 1;
        }

        // On the path that runs, shift is 5, so shiftBase is 128 and the mask is 127 ^ 0x20 = 95;
        // with an argument of 0 the characters are XORed with 11, 8, 5, 2, then -1 & 95 = 95.
        int mask = shiftBase - 1 ^ 0x20;

        while (j != i)
        {
            arrayOfChar[j] = ((char)(arrayOfChar[j] ^ paramInt & mask));
            paramInt -= 3;
            j++;
        }

        // Because XOR undoes itself, running the output through again with the same argument
        // restores the input; an empty string skips the loop and yields an empty interned string.
        return String.valueOf(arrayOfChar, 0, i).intern();
    }

    // Hidden-string member: by the owner's rule it decodes nothing and hands back the text.
    public static String decode(String text, int key) {
        return text;
    }
}
