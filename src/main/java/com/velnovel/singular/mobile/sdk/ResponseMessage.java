/*
 * Mutable response frame holding a status, reason phrase, locale, body and headers. Headers can be
 * addressed by name or by a HeaderField plus an int code, and the status setters declare
 * IllegalStateException.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.Locale;

public interface ResponseMessage extends Frame {
   void setBody(ContentSource body);

   void setStatus(Packet status);

   void addHeader(HeaderField field, int code, String value);

   void setReasonPhrase(String reason) throws IllegalStateException;

   Packet getStatus();

   void setLocale(Locale locale);

   void setHeader(HeaderField field, int code);

   ContentSource getBody();

   void setStatusCode(int code) throws IllegalStateException;

   Locale getLocale();
   boolean containsHeader(String name);
   boolean hasHeader(String name);
   void addHeader(String name, String value);
   void addHeaderEntry(ContentMetadata header);
   void setHeader(String name, String value);
   void removeHeaders(String name);
}
