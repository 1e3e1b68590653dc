/*
 * Static accessors that read and write reader-related values on a Settings object: a ReaderConfig,
 * a boolean flag, a tag, a description, encoding and charset names, and malformed and unmappable
 * CodingErrorAction values. Each method first rejects a null settings argument through
 * Preconditions3.notNull. Getters fall back to a default when the stored entry is null. Most
 * methods swallow SettingsException, with getters returning null or false and setters doing
 * nothing, but getEncodingName, getCharsetName and setValue let exceptions reach the caller.
 */
package com.velnovel.singular.mobile.sdk;

import java.nio.charset.CodingErrorAction;

@Deprecated
public final class ReaderSettings implements ParameterNames {
   /**
    * Returns DefaultReaderConfig.DEFAULT when nothing is stored; a stored value of another type
    * fails the cast with ClassCastException, which this catch does not handle.
    */
   public static ReaderConfig getConfig(com.velnovel.singular.mobile.sdk.Settings settings) {
      try {
         com.velnovel.singular.mobile.sdk.Preconditions3.notNull(settings, StringDecipher.replace("", 5));
         Object v = settings.get(StringDecrypter.toString(6, ""));
         if (v == null) {
            return DefaultReaderConfig.DEFAULT;
         } else
            return (ReaderConfig) v;
      } catch (SettingsException e) {
         return null;
      }
   }

   /**
    * Reads through getBoolean with default false, and also returns false on SettingsException.
    */
   public static boolean getFlag(com.velnovel.singular.mobile.sdk.Settings settings) {
      try {
         com.velnovel.singular.mobile.sdk.Preconditions3.notNull(settings, StringUnmasker.equals(4, 2, ""));
         return settings.getBoolean(TextUnscrambler.indexOf(4, ""), false);
      } catch (SettingsException e) {
         return false;
      }
   }

   /**
    * The name is not checked, so null reaches settings.set unchanged.
    */
   public static void setTag(com.velnovel.singular.mobile.sdk.Settings settings, String name) {
      try {
         com.velnovel.singular.mobile.sdk.Preconditions3.notNull(settings, StringDeobfuscator.regionMatches("", 114, 4));
         settings.set(TextUnscrambler.indexOf(4, ""), name);
      } catch (SettingsException e) {}
   }

   /**
    * Stores config without a null check; a SettingsException from the store is dropped.
    */
   public static void setConfig(com.velnovel.singular.mobile.sdk.Settings settings, ReaderConfig config) {
      try {
         com.velnovel.singular.mobile.sdk.Preconditions3.notNull(settings, StringDecrypter.toString(2, ""));
         settings.set(StringDecoder.endsWith(4, 50, ""), config);
      } catch (SettingsException e) {}
   }

   /**
    * An absent entry means CodingErrorAction.REPORT, but a SettingsException yields null rather
    * than REPORT, so callers must handle null.
    */
   public static CodingErrorAction getMalformedAction(com.velnovel.singular.mobile.sdk.Settings settings) {
      try {
         com.velnovel.singular.mobile.sdk.Preconditions3.notNull(settings, StringDescrambler.concat(5, 39, ""));
         Object action = settings.get(StringDecrypter.toString(4, ""));
         if (action == null) {
            return CodingErrorAction.REPORT;
         } else
            return (CodingErrorAction) action;
      } catch (SettingsException e) {
         return null;
      }
   }

   /**
    * No default: a missing entry returns null, and so does a SettingsException.
    */
   public static String getDescription(com.velnovel.singular.mobile.sdk.Settings settings) {
      try {
         com.velnovel.singular.mobile.sdk.Preconditions3.notNull(settings, StringDecipher.replace("", 2));
         return (String) settings.get(StringDescrambler.concat(5, 63, ""));
      } catch (SettingsException e) {
         return null;
      }
   }

   /**
    * Stores the flag via setBoolean; failures are swallowed.
    */
   public static void setFlag(com.velnovel.singular.mobile.sdk.Settings settings, boolean flag) {
      try {
         com.velnovel.singular.mobile.sdk.Preconditions3.notNull(settings, StringDecipher.replace("", 4));
         settings.setBoolean(StringDecrypter.toString(2, ""), flag);
      } catch (SettingsException e) {}
   }

   /**
    * The action is stored without a null check.
    */
   public static void setUnmappableAction(com.velnovel.singular.mobile.sdk.Settings settings, CodingErrorAction action) {
      try {
         com.velnovel.singular.mobile.sdk.Preconditions3.notNull(settings, StringDeobfuscator.regionMatches("", 107, 2));
         settings.set(StringUnscrambler.copyValueOf("", 2, 88), action);
      } catch (SettingsException e) {}
   }

   /**
    * Falls back to the name of CharsetDefaults.ENCODING when unset. There is no catch here, so a
    * SettingsException reaches the caller.
    */
   public static String getEncodingName(com.velnovel.singular.mobile.sdk.Settings settings) {
      com.velnovel.singular.mobile.sdk.Preconditions3.notNull(settings, StringDecipher.replace("", 4));
      String name = (String) settings.get(StringUnmasker.equals(2, 113, ""));
      if (name == null)
         return CharsetDefaults.ENCODING.name();
      else
         return name;
   }

   /**
    * Stores the action unchecked; SettingsException is swallowed.
    */
   public static void setMalformedAction(com.velnovel.singular.mobile.sdk.Settings settings, CodingErrorAction action) {
      try {
         com.velnovel.singular.mobile.sdk.Preconditions3.notNull(settings, StringDescrambler.concat(5, 78, ""));
         settings.set(StringDescrambler.concat(2, 64, ""), action);
      } catch (SettingsException e) {}
   }

   /**
    * Same pattern as getEncodingName, with CharsetDefaults.CHARSET as the fallback.
    */
   public static String getCharsetName(com.velnovel.singular.mobile.sdk.Settings settings) {
      com.velnovel.singular.mobile.sdk.Preconditions3.notNull(settings, StringDescrambler.concat(5, 11, ""));
      String name = (String) settings.get(StringDescrambler.concat(1, 37, ""));
      if (name == null)
         return CharsetDefaults.CHARSET.name();
      else
         return name;
   }

   /**
    * Stores the charset name unchecked; SettingsException is swallowed.
    */
   public static void setName(com.velnovel.singular.mobile.sdk.Settings settings, String charSetName) {
      try {
         com.velnovel.singular.mobile.sdk.Preconditions3.notNull(settings, StringUnmasker.equals(1, 16, ""));
         settings.set(StringDecrypter.toString(4, ""), charSetName);
      } catch (SettingsException e) {}
   }

   /**
    * Defaults to CodingErrorAction.REPORT when unset, and returns null on SettingsException.
    */
   public static CodingErrorAction getUnmappableAction(com.velnovel.singular.mobile.sdk.Settings settings) {
      try {
         com.velnovel.singular.mobile.sdk.Preconditions3.notNull(settings, TextUnscrambler.indexOf(1, ""));
         Object action = settings.get(StringDecrypter.toString(5, ""));
         if (action == null) {
            return CodingErrorAction.REPORT;
         } else
            return (CodingErrorAction) action;
      } catch (SettingsException e) {
         return null;
      }
   }

   public static void setDescription(com.velnovel.singular.mobile.sdk.Settings settings, String description) {
      try {
         com.velnovel.singular.mobile.sdk.Preconditions3.notNull(settings, StringUnmasker.equals(4, 26, ""));
         settings.set(StringRestorer.insert("", 5), description);
      } catch (SettingsException e) {}
   }

   /**
    * Keys the value by the fully qualified class name of SettingValue, and unlike the other
    * setters it does not catch SettingsException.
    */
   public static void setValue(com.velnovel.singular.mobile.sdk.Settings settings, SettingValue value) {
      com.velnovel.singular.mobile.sdk.Preconditions3.notNull(settings, "settings");
      settings.set(SettingValue.class.getName(), value);
   }
}
