package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

/**
 * Reads a frame from the source.
 */
@Deprecated
public class FrameReader extends AbstractHeaderParser<Frame>
{
	private final Response2 response;
	private final ByteBuffer2 buffer;

	/**
	 * Constructor.
	 * @param reader the input wrapper
	 * @param parser the message parser
	 * @param response the result builder
	 * @param settings the settings
	 */
	public FrameReader(InputStreamReader2 reader, MessageParserFactory parser, Response2 response, Settings settings)
	{
		super(reader, parser, settings);
		this.response = Preconditions3.checkNotNull(response, TextReplacer.replace("X>?-!qcd2e5&\"(jp", 2));
		buffer = new ByteBuffer2(128);
	}

	@Override
	public Frame createResult(InputStreamReader2 source) throws IOException, IoFailure, SdkRuntimeException2
	{
		final int length;
		if (Integer.parseInt("0") != 0)
			length = 1;
		else
		{
			// Integer.parseInt("0") is always 0, so this branch always runs: the buffer is cleared
			// before every read, so no bytes from an earlier frame reach the parser.
			buffer.clear();
			length = source.readLineInto(buffer);
		}
		// A length of -1 marks end of input and is reported as SdkIoException before any parsing.
		if (length == -1)
			throw new SdkIoException(StringRegionHelper.regionMatches("Y3,w1rsh8?y4pqg:?{/vl\u007fd+}?v'gf\"/\"um", 110, 4));

		// The cursor covers the buffer's contents from offset 0.
		final BoundedCursor cursor = new BoundedCursor(0, buffer.size());
		final Packet packet = Integer.parseInt("0") != 0 ? null : super.parser.parseMessage(buffer, cursor);

		return (Integer.parseInt("0") != 0 ? null : response).build(packet, null);
	}
}
