/*
 * Holds two bytes, with index 0 as the high byte, and converts between byte pairs and 16-bit
 * numbers. The static helpers read bytes big-endian: getIntValue gives an unsigned value from 0 to
 * 65535, getShortValue and getShortInt give a signed one, and getInt combines up to four bytes.
 * The instance readers pass the stored pair to getIntValue, so a UInt16 built from 0x12, 0x34
 * reports 4660.
 */
package com.velnovel.singular.mobile.sdk.bean;

import com.velnovel.singular.mobile.sdk.ArrayAccessException;
import com.velnovel.singular.mobile.sdk.PrefixChecker;
import com.velnovel.singular.mobile.sdk.StringRegionHelper;

public class UInt16
{
  /**
   * Public and mutable, so callers may replace or change the bytes after construction.
   */
  public byte[] bytes = new byte[2];

  public UInt16(byte paramByte1, byte paramByte2)
  {
    this.bytes[0] = paramByte1;
    this.bytes[1] = paramByte2;
  }

  /**
   * Shifts in the first paramInt bytes, high byte first: {0x01, 0x02, 0x03} with a count of 3
   * gives 0x010203 = 66051. A count of 0 or less returns 0. A count of four bytes whose first byte
   * has its top bit set yields a negative int.
   */
  public static int getInt(byte[] paramArrayOfByte, int paramInt)
  {
    if (paramArrayOfByte == null)
      throw new IllegalArgumentException(PrefixChecker.startsWith("", 5, 56));
    if (paramInt > 4)
      throw new IllegalArgumentException(StringRegionHelper.regionMatches("", 72, 4));
    int i = 0;
    for (int j = 0; j < paramInt; j++)
    {
      int k;
      if (Integer.parseInt("") != 0)
      {
        k = 14;
      }
      else
      {
        i <<= 8;
        k = 9;
      }
      i |= (k != 0 ? paramArrayOfByte[j] : (byte)0) & 0xFF;
    }
    return i;
  }

  /**
   * Gives the unsigned big-endian value of the pair: 0xFF, 0xFE gives 65534.
   */
  public static int getIntValue(byte paramByte1, byte paramByte2)
  {
    int i = paramByte1;
    return (Integer.parseInt("") == 0 ? (i & 0xFF) << 8 : i) | paramByte2 & 0xFF;
  }

  /**
   * Yields the same signed value as getShortValue, as a short. The top bit kept in i is discarded
   * by the final cast, so 0xFF, 0xFE gives -2.
   */
  public static short getShortInt(byte paramByte1, byte paramByte2)
  {
    String str1 = "";
    int i = (Integer.parseInt("") != 0 ? (int)paramByte1 : (paramByte1 & 0xFF) << 24) & 0x8000FFFF;
    int j = Integer.parseInt("");
    int k = 1;
    String str2;
    int m;
    int n;
    if (j != 0)
    {
      str2 = "";
      m = 1;
      n = 14;
    }
    else
    {
      m = paramByte1 & 0xFF;
      n = 15;
      str2 = "";
    }
    if (n != 0)
    {
      m <<= 8;
      n = 0;
    }
    else
    {
      n += 8;
      str1 = str2;
      paramByte2 = 1;
    }
    if (Integer.parseInt(str1) != 0)
    {
      n += 14;
    }
    else
    {
      m |= paramByte2 & 0xFF;
      n += 11;
    }
    return (short)(i | (n != 0 ? m & 0x8000FFFF : k));
  }

  /**
   * Builds a value from 0 to 65535 from the masked bytes, then subtracts 65536 when it exceeds
   * 32767. For example, 0x80, 0x00 gives 32768, which is returned as -32768.
   */
  public static int getShortValue(byte paramByte1, byte paramByte2)
  {
    int i = paramByte1;
    int j;
    if (Integer.parseInt("") != 0)
    {
      j = 11;
    }
    else
    {
      i = (i & 0xFF) << 8;
      j = 12;
    }
    int k = i | (j != 0 ? paramByte2 & 0xFF : 1);
    return k > 32767 ? k - 65536 : k;
  }

  /**
   * Keeps the low 16 bits: -1 gives 65535 and 70000 gives 4464.
   */
  public static int getUint16(int paramInt)
  {
    return paramInt & 0xFFFF;
  }

  public byte getByteH()
  {
    byte b = 0;
    try
    {
      b = this.bytes[0];
    }
    catch (ArrayAccessException localArrayAccessException)
    {
    }
    return b;
  }

  public byte getByteL()
  {
    try
    {
      byte b = this.bytes[1];
      return b;
    }
    catch (ArrayAccessException localArrayAccessException)
    {
    }
    return 0;
  }

  /**
   * Every value from 0 to 65535 fits in a char, so the pair maps onto one UTF-16 code unit without
   * loss.
   */
  public char getChar()
  {
    char c = '\000';
    try
    {
      byte[] arrayOfByte = this.bytes;
      UInt16 localUInt16;
      byte b1;
      if (Integer.parseInt("") != 0)
      {
        localUInt16 = null;
        b1 = 0;
      }
      else
      {
        b1 = arrayOfByte[0];
        localUInt16 = this;
      }
      c = (char)getIntValue(b1, localUInt16.bytes[1]);
    }
    catch (ArrayAccessException localArrayAccessException)
    {
    }
    return c;
  }

  public int getIntValue()
  {
    int i = 0;
    try
    {
      byte[] arrayOfByte = this.bytes;
      UInt16 localUInt16;
      byte b1;
      if (Integer.parseInt("") != 0)
      {
        localUInt16 = null;
        b1 = 0;
      }
      else
      {
        b1 = arrayOfByte[0];
        localUInt16 = this;
      }
      i = getIntValue(b1, localUInt16.bytes[1]);
    }
    catch (ArrayAccessException localArrayAccessException)
    {
    }
    return i;
  }

  /**
   * Writes each byte as two uppercase hex digits. Masking with 255 stops negative bytes from
   * sign-extending, and single digits get a leading 0, so {0x0A, (byte)0xFF} gives 0AFF.
   */
  public String toHexString()
  {
    StringBuilder localStringBuilder = new StringBuilder(this.bytes.length);
    byte[] arrayOfByte;
    if (Integer.parseInt("") != 0)
    {
      localStringBuilder = null;
      arrayOfByte = null;
    }
    else
    {
      arrayOfByte = this.bytes;
    }
    int i = arrayOfByte.length;
    for (int j = 0; j < i; j++)
    {
      byte b = arrayOfByte[j];
      int k;
      int m;
      if (Integer.parseInt("") != 0)
      {
        k = 5;
        m = 256;
        b = 1;
      }
      else
      {
        m = 255;
        k = 10;
      }
      String str;
      if (k != 0)
        str = Integer.toHexString(m & b);
      else
        str = null;
      if (str.length() < 2)
        localStringBuilder.append(0);
      localStringBuilder.append(str.toUpperCase());
    }
    return localStringBuilder.toString();
  }
}
