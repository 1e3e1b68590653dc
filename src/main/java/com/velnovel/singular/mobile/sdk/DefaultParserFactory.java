/*
 * Reads the text of a ByteBuffer2 between a BoundedCursor's position and end one blank-separated
 * token at a time, moving the cursor past each token it takes. Each parse method takes its tokens
 * in the order its line needs them. Number and shape failures become SdkRuntimeException2 carrying
 * the buffer's whole text. parseHeader is the exception: it ignores any cursor and reads the
 * entire buffer.
 */
package com.velnovel.singular.mobile.sdk;

/**
 * Parses the head of a message: "NAME/major.minor" protocols, status lines
 * ("protocol code label"), request lines ("name description protocol") and
 * "name: value" headers.
 */
public class DefaultParserFactory implements MessageParserFactory {
    public static final DefaultParserFactory INSTANCE = new DefaultParserFactory();

    @Override
    public boolean accepts(ByteBuffer2 buffer, BoundedCursor cursor) {
        try {
            // Parses on a new cursor with the same bounds, so the trial leaves the caller's cursor
            // unmoved; only the leading protocol token is checked, not the rest of the line.
            createEntity(buffer, new BoundedCursor(cursor.getPosition(), cursor.getEnd()));
            return true;
        } catch (SdkRuntimeException2 e) {
            return false;
        }
    }

    @Override
    public Packet parseMessage(ByteBuffer2 buffer, BoundedCursor cursor) throws SdkRuntimeException2 {
        ProtocolInfo protocol = createEntity(buffer, cursor);
        String code = token(buffer, cursor);
        // The label is everything after the code up to the end, trimmed, so it may hold blanks:
        // "X/1.1 404 Not Found" gives code 404 and label "Not Found".
        String label = buffer.toString().substring(cursor.getPosition(), cursor.getEnd()).trim();
        try {
            return new TaggedValue(protocol, Integer.parseInt(code), label);
        } catch (IllegalArgumentException e) {
            // A non-numeric or empty code makes parseInt throw NumberFormatException, which this
            // catch receives as an IllegalArgumentException.
            throw new SdkRuntimeException2(buffer.toString());
        }
    }

    @Override
    public Descriptor createResponseLine(ByteBuffer2 buffer, BoundedCursor cursor) throws SdkRuntimeException2 {
        String name = token(buffer, cursor);
        String description = token(buffer, cursor);
        // The protocol comes last here, after the name and description tokens; any text left after
        // it is not read.
        ProtocolInfo protocol = createEntity(buffer, cursor);
        return new SimpleDescriptor(name, description, protocol);
    }

    @Override
    public ContentMetadata parseHeader(ByteBuffer2 buffer) throws SdkRuntimeException2 {
        String line = buffer.toString();
        int colon = line.indexOf(':');
        // A colon at index 0 means an empty name and is rejected like a missing colon; later
        // colons stay in the value, so "Host: a:80" gives "a:80".
        if (colon <= 0) {
            throw new SdkRuntimeException2(line);
        }
        return new MessageEntry(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
    }

    /** Parses the protocol at the cursor. */
    @Override
    public ProtocolInfo createEntity(ByteBuffer2 buffer, BoundedCursor cursor) throws SdkRuntimeException2 {
        String text = token(buffer, cursor);
        int slash = text.indexOf('/');
        // Searching from slash + 1 finds the version's dot rather than one in the name; with no
        // slash, slash is -1 and the search starts at 0.
        int dot = text.indexOf('.', slash + 1);
        try {
            // A name is required before the slash: "X/1.1" gives 1 and 1, while "X/1" and "/1.1"
            // fail.
            if (slash <= 0 || dot < 0) {
                throw new NumberFormatException(text);
            }
            return new ProtocolInfo(Integer.parseInt(text.substring(slash + 1, dot)),
                    Integer.parseInt(text.substring(dot + 1)));
        } catch (NumberFormatException e) {
            throw new SdkRuntimeException2(buffer.toString());
        }
    }

    // Skips blanks, then reads up to the next blank or the cursor's end.
    private static String token(ByteBuffer2 buffer, BoundedCursor cursor) {
        int pos = cursor.getPosition();
        int end = cursor.getEnd();
        while (pos < end && Character.isWhitespace(buffer.charAt(pos))) {
            pos++;
        }
        int start = pos;
        while (pos < end && !Character.isWhitespace(buffer.charAt(pos))) {
            pos++;
        }
        cursor.setPosition(pos);
        // The cursor is left just past the token, ready for the next call; at the end of the range
        // the token is an empty string rather than an error.
        return buffer.toString().substring(start, pos);
    }
}
