/*
 * Adjusts a response's headers before it goes out. Depending on the enabled flag, it first either
 * removes two headers or throws ResponseException if either is present. It then adds headers
 * derived from the body: one header when the body is ready and the protocol is above the baseline,
 * otherwise a size header, plus the body's fingerprint and metadata entries. When there is no
 * body, it adds an empty-valued header unless the status is 204, 304 or 205.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public class CacheHeaderInterceptor implements RequestHandler {
  /**
   * Fixed at construction; the no-argument constructor leaves it false, so by default either
   * header being present raises ResponseException.
   */
  private final boolean enabled;

  public CacheHeaderInterceptor() {
    this(false);
  }

  public CacheHeaderInterceptor(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public void handle(ResponseMessage response, Chain writer) throws RequestException, IOException {
    Preconditions3.checkNotNull(response, TextUnscrambler.decode(2, ""));

    // when enabled, existing headers are dropped instead of being rejected
    if (enabled) {
      response.removeHeaders(TextReplacer.decode("", 5));
      response.removeHeaders(XorStringDecoder.decode(6, ""));

    } else {
      if (response.containsHeader(StringUnscrambler.decode("", 1, 103))) {
        throw new ResponseException(PrefixChecker.decode("", 1, 5));

      }
      else if (response.containsHeader(TextUnscrambler.decode(5, ""))) {
        throw new ResponseException(XorStringDecoder2.decode("", 3));

      }
    }

    ProtocolInfo headers = response.getStatus().getProtocol();
    ContentSource source = response.getBody();
    if (source != null) {
      long length = source.size();

      // A ready body on a protocol newer than the baseline gets the first header. Otherwise the
      // size header is added only when size is zero or more, so a negative size adds neither
      // header.
      if (source.isReady() && !headers.isAtMost(KnownVersions.BASELINE)) {
        response.addHeader(PrefixChecker.decode("", 2, 23),  XorStringHelper.decode(4, 121, ""));
      } else if (length >= 0) {
        response.addHeader(MessageSuffix.decode(5, 34, ""), Long.toString(source.size()));
      }

      // Each entry is added only when the response does not already contain the header named in
      // its check, so an existing value is kept.
      if (source.getFingerprint() != null &&
          !response.containsHeader(MessageSuffix.decode(5, 4, ""))) {
        response.addHeaderEntry(source.getFingerprint());
      }

      if (source.getMetadata() != null &&
          !response.containsHeader(TextUnscrambler.decode(2, ""))) {
        response.addHeaderEntry(source.getMetadata());
      }

    } else {
      final int status = response.getStatus().getCode();
      if (status != 204 && status != 304 && status != 205) {
        response.addHeader(XorStringDecoder2.decode("", 4), "");
      }
    }
  }
}
