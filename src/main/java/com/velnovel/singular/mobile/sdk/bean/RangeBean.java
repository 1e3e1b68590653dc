/*
 * Holds one range record: an id, a parameter name, a user id and integer min and max values. It
 * can render the record as JSON or as text. getShowRate maps the parameter name to a divisor of
 * 100, 10 or 1, or to 0 if a ConversionException is caught. getMin and getMax divide the stored
 * integers by that divisor, so the integers are kept in scaled form and read back as floats.
 * getJSONObject and toString emit the raw integers instead. The setters assign without checks, so
 * nothing keeps min at or below max.
 */
package com.velnovel.singular.mobile.sdk.bean;

import com.velnovel.singular.mobile.sdk.ConversionException;
import com.velnovel.singular.mobile.sdk.MessageSuffix;
import com.velnovel.singular.mobile.sdk.PrefixChecker;
import com.velnovel.singular.mobile.sdk.StringRegionHelper;
import com.velnovel.singular.mobile.sdk.TextReplacer;
import com.velnovel.singular.mobile.sdk.TextUnscrambler;
import com.velnovel.singular.mobile.sdk.XorStringDecoder;
import com.velnovel.singular.mobile.sdk.XorStringDecoder2;
import com.velnovel.singular.mobile.sdk.XorStringHelper;
import com.velnovel.singular.mobile.sdk.BooleanFormatter;
import com.velnovel.singular.mobile.sdk.StringUnscrambler;

import java.util.HashMap;

import org.json.JSONObject;

public class RangeBean
{
  /**
   * These three constants equal the divisors getShowRate can return, but the switch there uses
   * literal values rather than these fields.
   */
  public static final float RATE1 = 1.0F;
  public static final float RATE10 = 10.0F;
  public static final float RATE100 = 100.0F;
  private long id;
  /**
   * The parameter selects the divisor in getShowRate, so changing it alters what getMin and getMax
   * return for the same stored integers.
   */
  private String parameter;
  private long userId;
  /**
   * min and max are stored as scaled integers; for example, min 2500 under a rate of 100 reads
   * back through getMin as 25.0.
   */
  private int min;
  private int max;

  /**
   * Takes the fields in the order id, parameter, userId, min, max with no null or range check. min
   * and max are taken as the scaled integers that getMin and getMax later divide.
   */
  public RangeBean(long paramLong1, String paramString, long paramLong2, int paramInt1, int paramInt2)
  {
    this.id = paramLong1;
    this.parameter = paramString;
    this.userId = paramLong2;
    this.min = paramInt1;
    this.max = paramInt2;
  }

  /**
   * Works in two passes: the first switch turns the name into a case index, and the second switch
   * groups indexes into rates of 100 or 10. Every other index falls through to 1.
   */
  public static float getShowRate(String paramString)
  {
    int i = -1;
    try
    {
      // Each hash case still calls equals, so a different name that happens to share the hash code
      // is rejected and leaves i at -1.
      switch (paramString.hashCode())
      {
      default:
        i = -1;
        break;
      case 3156:
        if (paramString.equals(TextReplacer.replace("", 4)))
          i = 9;
        break;
      case 3180:
        if (paramString.equals(StringUnscrambler.copyValueOf("", 2, 123)))
          i = 10;
        break;
      case 3576:
        if (paramString.equals(StringRegionHelper.regionMatches("", 4, 2)))
          i = 5;
        break;
      case 103129:
        if (paramString.equals(BooleanFormatter.equals(5, 117, "")))
          i = 7;
        break;
      case 103235:
        if (paramString.equals(StringUnscrambler.copyValueOf("", 5, 51)))
          i = 6;
        break;
      case 98280:
        if (paramString.equals(StringUnscrambler.copyValueOf("", 5, 121)))
          i = 17;
        break;
      case 3683:
        if (paramString.equals(PrefixChecker.startsWith("", 3, 61)))
          i = 16;
        break;
      case 99060537:
        if (paramString.equals(PrefixChecker.startsWith("", 3, 29)))
          i = 13;
        break;
      case 111123:
        if (paramString.equals(StringRegionHelper.regionMatches("", 45, 3)))
          i = 12;
        break;
      case 3435222:
        if (paramString.equals(TextUnscrambler.indexOf(5, "")))
          i = 11;
        break;
      case 97662:
        if (paramString.equals(XorStringDecoder.toString(6, "")))
          i = 20;
        break;
      case 3491:
        if (paramString.equals(XorStringHelper.concat(5, 6, "")))
          i = 14;
        break;
      case 98630:
        if (paramString.equals(MessageSuffix.endsWith(4, 6, "")))
          i = 15;
        break;
      case 107:
        if (paramString.equals(""))
          i = 23;
        break;
      case 117496:
        if (paramString.equals(TextReplacer.replace("", 4)))
          i = 21;
        break;
      case 321701236:
        if (paramString.equals(BooleanFormatter.equals(5, 105, "")))
          i = 19;
        break;
      case -791592328:
        if (paramString.equals(XorStringDecoder.toString(4, "")))
          i = 18;
        break;
      case 3537088:
        if (paramString.equals(XorStringHelper.concat(2, 3, "")))
          i = 0;
        break;
      case 99452:
        if (paramString.equals(BooleanFormatter.equals(2, 30, "")))
          i = 2;
        break;
      case 113885:
        if (paramString.equals(TextUnscrambler.indexOf(6, "")))
          i = 1;
        break;
      case 1930449209:
        if (paramString.equals(XorStringDecoder2.insert("", 2)))
          i = 4;
        break;
      case 107868:
        if (paramString.equals(BooleanFormatter.equals(4, 114, "")))
          i = 3;
        break;
      case 111096:
        if (paramString.equals(XorStringHelper.concat(4, 103, "")))
          i = 22;
        break;
      case 1913481431:
        if (paramString.equals(PrefixChecker.startsWith("", 4, 96)))
          i = 30;
        break;
      case 545635742:
        if (paramString.equals(XorStringHelper.concat(4, 90, "")))
          i = 31;
        break;
      case 3542854:
        if (paramString.equals(TextReplacer.replace("", 5)))
          i = 32;
        break;
      case 3177:
        if (paramString.equals(StringUnscrambler.copyValueOf("", 5, 106)))
          i = 26;
        break;
      case 3166:
        if (paramString.equals(MessageSuffix.endsWith(4, 3, "")))
          i = 25;
        break;
      case 3507:
        if (paramString.equals(MessageSuffix.endsWith(5, 35, "")))
          i = 24;
        break;
      case 3023876:
        if (paramString.equals(MessageSuffix.endsWith(3, 93, "")))
          i = 27;
        break;
      case 96663:
        if (paramString.equals(XorStringHelper.concat(3, 64, "")))
          i = 28;
        break;
      case 103521:
        if (paramString.equals(MessageSuffix.endsWith(1, 43, "")))
          i = 29;
        break;
      case 112691:
        if (paramString.equals(TextUnscrambler.indexOf(4, "")))
          i = 8;
        break;
      }
    }
    catch (ConversionException localConversionException)
    {
      // A ConversionException during the comparisons returns 0 at once and skips the rate mapping
      // below.
      return 0.0F;
    }
    // Indexes not listed below keep this rate of 1. That covers 0 to 4, 9, 11, 12, 15, 17, 22, 24,
    // 26, 29, 30, 32 and the unmatched -1.
    float f = 1.0F;
    switch (i)
    {
    // Four indexes scale by 100. For example, a name confirmed in the 3576 hash case sets i = 5
    // and lands here.
    case 5:
    case 7:
    case 8:
    case 21:
      f = 100.0F;
      break;
    // Thirteen indexes scale by 10. For example, the 3180 hash case sets i = 10 and gets a rate of
    // 10.
    case 6:
    case 10:
    case 13:
    case 14:
    case 16:
    case 18:
    case 19:
    case 20:
    case 23:
    case 25:
    case 27:
    case 28:
    case 31:
      f = 10.0F;
      break;
    default:
      break;
    }
    return f;
  }

  public long getId()
  {
    return this.id;
  }

  /**
   * Builds the JSON from a HashMap that is filled on one path and handed to the JSONObject
   * constructor.
   */
  public JSONObject getJSONObject()
  {
    HashMap localHashMap = new HashMap();
    String str1 = "";
    int j = Integer.parseInt("");
    int i = 5;
    String str2;
    if (j != 0)
    {
      i = 7;
      localHashMap = null;
      str2 = "";
    }
    else
    {
      // On the path that fills the map, parameter goes in first under the key from
      // TextUnscrambler.indexOf(5, ...). min and max follow under the keys from arguments 4 and 2.
      localHashMap.put(TextUnscrambler.indexOf(5, ""), this.parameter);
      str2 = "";
    }
    // min and max are written as stored integers, not divided by getShowRate. So with a rate of
    // 10, a stored max of 350 appears here as 350 while getMax returns 35.0.
    if (i != 0)
      localHashMap.put(TextUnscrambler.indexOf(4, ""), this.min);
    else
      str1 = str2;
    if (Integer.parseInt(str1) == 0)
      localHashMap.put(TextUnscrambler.indexOf(2, ""), this.max);
    // id and userId are never put in the map, so this JSON does not include them.
    return new JSONObject(localHashMap);
  }

  /**
   * Divides the stored max by the rate for the current parameter. For example, max 350 gives 35.0
   * at rate 10 and stays 350.0 at rate 1.
   */
  public float getMax()
  {
    float f1;
    float f2;
    try
    {
      f1 = this.max;
      f2 = getShowRate(this.parameter);
    }
    catch (ConversionException localConversionException)
    {
      return 0.0F;
    }
    return f1 / f2;
  }

  /**
   * Uses the same scaling as getMax, so small stored values become fractions. For example, min 5
   * at a rate of 100 gives 0.05.
   */
  public float getMin()
  {
    float f1;
    float f2;
    try
    {
      f1 = this.min;
      f2 = getShowRate(this.parameter);
    }
    catch (ConversionException localConversionException)
    {
      return 0.0F;
    }
    return f1 / f2;
  }

  public String getParameter()
  {
    return this.parameter;
  }

  public long getUserId()
  {
    return this.userId;
  }

  public void setId(long paramLong)
  {
    try
    {
      this.id = paramLong;
      return;
    }
    catch (ConversionException localConversionException)
    {
    }
  }

  /**
   * Takes the scaled integer, not the displayed value: to show 12.5 under a rate of 10, pass 125.
   * Nothing checks the value against min.
   */
  public void setMax(int paramInt)
  {
    try
    {
      this.max = paramInt;
      return;
    }
    catch (ConversionException localConversionException)
    {
    }
  }

  /**
   * Also scaled: a displayed 0.5 under a rate of 100 is stored as 50. Nothing checks the value
   * against max.
   */
  public void setMin(int paramInt)
  {
    try
    {
      this.min = paramInt;
      return;
    }
    catch (ConversionException localConversionException)
    {
    }
  }

  /**
   * Changing the name can change the rate, so the same stored min and max read back differently.
   * For example, 250 reads as 25.0 at rate 10 and as 2.5 at rate 100.
   */
  public void setParameter(String paramString)
  {
    try
    {
      this.parameter = paramString;
      return;
    }
    catch (ConversionException localConversionException)
    {
    }
  }

  public void setUserId(long paramLong)
  {
    try
    {
      this.userId = paramLong;
      return;
    }
    catch (ConversionException localConversionException)
    {
    }
  }

  // The labels are decoded at run time; the counters only pick the decoder keys.
  @Override
  public String toString()
  {
    // The output order is: label, id, label, parameter then a single quote, label, userId, label,
    // min, label, max, and a closing brace. min and max appear as stored integers, not scaled by
    // getShowRate.
    StringBuilder localStringBuilder = new StringBuilder();
    int i;
    int i1;
    int i2;
    String str;
    String str1;
    if (Integer.parseInt("") != 0)
    {
      i = 12;
      str1 = "";
      i1 = 0;
      i2 = 1;
      str = null;
    }
    else
    {
      str = "";
      str1 = "";
      i = 7;
      i1 = 7;
      i2 = 2;
    }
    int i3;
    int i4;
    int i5;
    if (i != 0)
    {
      str1 = "";
      // On the appending path, i5 starts at 7 << 2 = 28. i4 then grows to 4 + 4 + 4 = 12 and is
      // added to i5, giving 40.
      i5 = i1 << i2;
      i = 0;
      i3 = 4;
      i4 = 4;
    }
    else
    {
      i += 10;
      i3 = 1;
      i4 = 1;
      i5 = 1;
    }
    if (Integer.parseInt(str1) != 0)
    {
      i += 10;
    }
    else
    {
      i4 = i4 + i3 + i3;
      i += 14;
      str1 = "";
    }
    int i6;
    int i7;
    int i8;
    if (i != 0)
    {
      str1 = "";
      i5 += i4;
      i6 = 0;
      i7 = 7;
      i8 = 7;
    }
    else
    {
      i6 = i + 9;
      i7 = 0;
      i8 = 0;
    }
    int i9;
    if (Integer.parseInt(str1) != 0)
    {
      i6 += 14;
      i9 = 1;
    }
    else
    {
      i9 = i7 + (i8 + i7);
      i6 += 7;
      str1 = "";
    }
    if (i6 != 0)
    {
      // The key here is i5 / i9. On the appending path i9 is 7 + (7 + 7) = 21, so 40 / 21
      // truncates to 1.
      str = PrefixChecker.startsWith(str, i5 / i9, 78);
      str1 = "";
      i6 = 0;
    }
    else
    {
      i6 += 5;
    }
    long l;
    if (Integer.parseInt(str1) != 0)
    {
      i6 += 10;
      l = 0L;
    }
    else
    {
      localStringBuilder.append(str);
      l = this.id;
      i6 += 15;
      str1 = "";
    }
    String str2;
    int i10;
    if (i6 != 0)
    {
      localStringBuilder.append(l);
      str1 = "";
      str2 = "";
      i6 = 0;
      i10 = 23;
    }
    else
    {
      i6 += 15;
      i10 = 0;
      str2 = null;
    }
    int i11;
    int i12;
    if (Integer.parseInt(str1) != 0)
    {
      i6 += 6;
      i11 = 1;
      i12 = 1;
    }
    else
    {
      i6 += 5;
      str1 = "";
      // On the appending path, i12 = 23 * 9 = 207, and adding 4 << 2 makes it 223. Dividing by i13
      // = 36 truncates to 6, the key for the second label.
      i12 = i10 * 9;
      i11 = 4;
    }
    if (i6 != 0)
    {
      i12 += i11 << 2;
      str1 = "";
      i6 = 0;
    }
    else
    {
      i6 += 8;
    }
    int i13;
    if (Integer.parseInt(str1) != 0)
    {
      i6 += 14;
      i13 = 1;
    }
    else
    {
      i13 = 36;
      i6 += 10;
      str1 = "";
    }
    int i14;
    if (i6 != 0)
    {
      str2 = PrefixChecker.startsWith(str2, i12 / i13, 101);
      str1 = "";
      i14 = 0;
    }
    else
    {
      i14 = i6 + 4;
    }
    if (Integer.parseInt(str1) != 0)
    {
      i14 += 11;
    }
    else
    {
      localStringBuilder.append(str2);
      // StringBuilder prints a null parameter as the text null rather than failing.
      str2 = this.parameter;
      i14 += 14;
      str1 = "";
    }
    int i15;
    if (i14 != 0)
    {
      localStringBuilder.append(str2);
      // This single quote closes the parameter value; quotes inside parameter itself are not
      // escaped.
      localStringBuilder.append('\'');
      str1 = "";
      i15 = 0;
    }
    else
    {
      i15 = i14 + 7;
    }
    int j = Integer.parseInt(str1);
    int i16 = 3;
    int i17;
    String str3;
    int i18;
    int i19;
    if (j != 0)
    {
      i17 = i15 + 9;
      str3 = null;
      i18 = 0;
      i19 = 0;
    }
    else
    {
      i18 = 18;
      i17 = i15 + 3;
      str1 = "";
      str3 = "";
      i19 = 18;
    }
    int i20;
    if (i17 != 0)
    {
      str1 = "";
      // i20 = 18 + (18 + 18) = 54, and adding i21 = 8 makes it 62. i21 is then reset to 4 and
      // grows to 4 + 4 + 4 = 12, so the third label's key is 62 / 12 = 5.
      i20 = i18 + (i19 + i18);
      i17 = 0;
    }
    else
    {
      i17 += 6;
      i20 = 1;
    }
    int i21;
    if (Integer.parseInt(str1) != 0)
    {
      i17 += 5;
      i21 = 1;
    }
    else
    {
      i17 += 13;
      str1 = "";
      i21 = 8;
    }
    int i22;
    if (i17 != 0)
    {
      str1 = "";
      i20 += i21;
      i17 = 0;
      i22 = 4;
      i21 = 4;
    }
    else
    {
      i17 += 5;
      i22 = 1;
    }
    if (Integer.parseInt(str1) != 0)
    {
      i17 += 4;
    }
    else
    {
      i21 = i21 + i22 + i22;
      i17 += 14;
      str1 = "";
    }
    int i23;
    if (i17 != 0)
    {
      localStringBuilder.append(XorStringDecoder2.insert(str3, i20 / i21));
      str1 = "";
      i23 = 0;
    }
    else
    {
      i23 = i17 + 7;
    }
    if (Integer.parseInt(str1) != 0)
    {
      i23 += 5;
    }
    else
    {
      // userId is appended as a plain decimal long with no quotes around it.
      localStringBuilder.append(this.userId);
      i23 += 10;
      str1 = "";
    }
    String str4;
    int i24;
    int i25;
    int i26;
    if (i23 != 0)
    {
      str1 = "";
      str4 = "";
      i24 = 9;
      i25 = 3;
      i26 = 0;
    }
    else
    {
      i26 = i23 + 11;
      i24 = 0;
      i25 = 1;
      str4 = null;
    }
    int i27;
    int i28;
    int i29;
    if (Integer.parseInt(str1) != 0)
    {
      i26 += 12;
      i27 = 1;
      i28 = 1;
      i29 = 1;
    }
    else
    {
      i26 += 4;
      str1 = "";
      // i29 = 9 << 3 = 72, and adding i28 = 3 + 3 + 3 gives 81. With i33 = 8 + 8 + 8 = 24, the
      // fourth label's key is 81 / 24 = 3.
      i29 = i24 << i25;
      i27 = 3;
      i28 = 3;
    }
    int i30;
    if (i26 != 0)
    {
      i28 = i28 + i27 + i27;
      str1 = "";
      i30 = 0;
    }
    else
    {
      i30 = i26 + 9;
    }
    int i31;
    int i32;
    if (Integer.parseInt(str1) != 0)
    {
      i30 += 8;
      i31 = 0;
      i32 = 0;
    }
    else
    {
      i29 += i28;
      i30 += 5;
      str1 = "";
      i31 = 8;
      i32 = 8;
    }
    int i33;
    if (i30 != 0)
    {
      i33 = i32 + i31 + i31;
      str1 = "";
      i30 = 0;
    }
    else
    {
      i30 += 10;
      i33 = 1;
    }
    if (Integer.parseInt(str1) != 0)
    {
      i30 += 7;
    }
    else
    {
      localStringBuilder.append(TextReplacer.replace(str4, i29 / i33));
      i30 += 13;
      str1 = "";
    }
    int i34;
    if (i30 != 0)
    {
      localStringBuilder.append(this.min);
      str1 = "";
      i34 = 0;
    }
    else
    {
      i34 = i30 + 4;
    }
    int i35;
    if (Integer.parseInt(str1) != 0)
    {
      i34 += 8;
      i35 = 1;
    }
    else
    {
      // i35 starts at 135 and grows by 3 + (3 + 3) to 144. It is then divided by 15 + (15 + 15) =
      // 45, leaving 3 as the key for the last label.
      i35 = 135;
      i34 += 3;
      str1 = "";
    }
    int i36;
    int i37;
    if (i34 != 0)
    {
      str1 = "";
      i36 = 3;
      i37 = 3;
      i34 = 0;
    }
    else
    {
      i34 += 13;
      i36 = 1;
      i37 = 1;
      i16 = 1;
    }
    if (Integer.parseInt(str1) != 0)
    {
      i34 += 13;
    }
    else
    {
      i35 += i37 + (i16 + i36);
      i34 += 8;
      str1 = "";
    }
    int i38;
    int i39;
    int i40;
    if (i34 != 0)
    {
      str1 = "";
      i38 = 15;
      i39 = 15;
      i34 = 0;
      i40 = 15;
    }
    else
    {
      i34 += 5;
      i38 = 0;
      i39 = 0;
      i40 = 0;
    }
    int i41;
    if (Integer.parseInt(str1) != 0)
    {
      i41 = i34 + 4;
    }
    else
    {
      i35 /= i39 + (i40 + i38);
      i41 = i34 + 2;
      str1 = "";
    }
    String str5;
    if (i41 != 0)
    {
      str5 = XorStringHelper.concat(i35, 64, "");
      str1 = "";
    }
    else
    {
      str5 = null;
    }
    int i42;
    if (Integer.parseInt(str1) != 0)
    {
      i42 = 1;
    }
    else
    {
      localStringBuilder.append(str5);
      i42 = this.max;
    }
    // i42 holds max only on the path that appended the last label; the value is the raw stored
    // integer.
    return localStringBuilder.append(i42).append('}').toString();
  }
}
