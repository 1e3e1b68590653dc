package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract header parser which will <br>
 * <ul>
 * <li>Read the head element of a message using {@link #createResult(InputStreamReader2)};
 * <li>Parse the following lines using the MessageParserFactory into
 * header objects, until an empty line or the end of input is reached.
 * </ul>
 */
public abstract class AbstractHeaderParser<T extends Frame> implements MessageFactory<T> {

    //InputStreamReader2 class used for input
    private final InputStreamReader2 input;

    //parser to use for parsing input
    public final MessageParserFactory parser;

    //constraints for headers
    private final MessageConstraints config;

    //result being built
    private T result;

    //cached header lines
    private final List<ByteBuffer2> messages;

    //reading state: 0 = head element not read yet, 1 = reading header lines
    private int state;

    public AbstractHeaderParser(
            final InputStreamReader2 input,
            final MessageParserFactory parser,
            final MessageConstraints config) {
        super();
        this.input = Preconditions.require(input, XorStringHelper.concat(4, 90, ""));
        this.parser = parser != null ? parser : DefaultFactories.PARSER;
        this.config = config != null ? config : MessageConstraints.DEFAULT;
        this.messages = new ArrayList<ByteBuffer2>();
        this.state = 0;
    }

    /**
     * Reads header lines from the given input and parses them with the given
     * parser. Lines starting with a space or tab are joined to the previous line.
     *
     * @param input source of lines
     * @param maxHeaderCount maximum number of header lines, or 0 or less for no limit
     * @param maxLineLen maximum length of a joined line, or 0 or less for no limit
     * @param parser parser for the single header lines
     * @param messageBuf receives the raw header lines
     * @return the parsed headers
     * @throws IOException
     */
    public static ContentMetadata[] parseHeaders(
            final InputStreamReader2 input,
            final int maxHeaderCount,
            final int maxLineLen,
            final MessageParserFactory parser,
            final List<ByteBuffer2> messageBuf) throws IoFailure, IOException {

        Preconditions.require(input, XorStringHelper.concat(4, 2, ""));
        Preconditions.require(parser, MessageTextDecoder.startsWith("", 3, 53));
        Preconditions.require(messageBuf, XorStringDecoder.toString(2, ""));

        ByteBuffer2 current = null;
        ByteBuffer2 previous = null;
        while (true) {
            if (current == null) {
                current = new ByteBuffer2(64);
            } else {
                current.clear();
            }

            //read a line from input here
            final int l = input.readLineInto(current);
            if (l == -1) {
                //end of input
                break;
            }
            if (current.length() < 1) {
                //an empty line ends the headers
                break;
            }

            //a line starting with whitespace continues the previous header line
            if ((current.charAt(0) == ' ' || current.charAt(0) == '\t') && previous != null) {

                //move the position to the first none whitespace character
                int i = 0;
                while (i < current.length()) {
                    final char ch = current.charAt(i);
                    if (ch != ' ' && ch != '\t') {
                        break;
                    }
                    i++;
                }

                //check if max line length would be exceeded
                if (maxLineLen > 0) {
                    final int linePos = (previous.length() + 1) + (current.length() - i);
                    if (linePos > maxLineLen) {
                        throw new StreamProtocolException(XorStringDecoder.toString(4, ""));
                    }
                }

                //join with a single space
                previous.append(' ');
                //combine header lines : i is the first relevant index of the current buffer
                previous.append(current, i, current.length() - i);
            } else {
                //proceed the next ByteBuffer2
                messageBuf.add(current);
                previous = current;
                // set to null to ensure previous != current
                current = null;
            }

            //check if max number of headers would be exceeded
            if (maxHeaderCount > 0 && messageBuf.size() >= maxHeaderCount) {
                throw new StreamProtocolException(XorStringHelper.concat(4, 118, ""));
            }
        }

        // create a new headerArray here
        final ContentMetadata[] headerArray = new ContentMetadata[messageBuf.size()];
        for (int i = 0; i < messageBuf.size(); i++) {
            final ByteBuffer2 buf = messageBuf.get(i);
            try {
                //parse header into the headerArray
                headerArray[i] = parser.parseHeader(buf);
            } catch (final SdkRuntimeException2 ex) {
                throw new ResponseException(ex.getMessage());
            }
        }

        return headerArray;
    }

    /**
     * Reads and parses header lines like {@link #parseHeaders}, using the
     * default parser when none is given.
     *
     * @return the parsed headers, or null on {@link SdkRuntimeFault05}
     */
    public static ContentMetadata[] parseAllHeaders(
            final InputStreamReader2 is,
            final int maxHeaderCount, final int maxLineLen,
            final MessageParserFactory parser) throws IoFailure, IOException {

        try {
            final List<ByteBuffer2> headerLines = new ArrayList<ByteBuffer2>();
            return parseHeaders(
                    is,
                    maxHeaderCount,
                    maxLineLen,
                    parser != null ? parser : DefaultFactories.PARSER,
                    headerLines);
        } catch (final SdkRuntimeFault05 ex) {
            return null;
        }

    }

    @Deprecated
    public AbstractHeaderParser(
            final InputStreamReader2 input,
            final MessageParserFactory parser,
            final Settings settings) {
        super();
        Preconditions.require(input, BooleanFormatter.equals(5, 111, ""));
        Preconditions.require(settings, MessageTextDecoder.startsWith("", 2, 79));

        this.input = input;
        this.config = ConfigFactory.fromSettings(settings);
        this.parser = parser != null ? parser : DefaultFactories.PARSER;
        this.messages = new ArrayList<ByteBuffer2>();
        this.state = 0;
    }

    @Override
    public T create() throws IOException, IoFailure {
        switch (state) {
            case 0: {
                try {
                    result = createResult(input);
                } catch (final SdkRuntimeException2 ex) {
                    throw new ResponseException(ex.getMessage(), ex);
                }
                state = 1;
            }
            // fall through: the header lines follow the head element
            case 1: {
                final int maxHeaderCount = config.getMaxHeaders();
                final int maxLineLen = config.getMaxLength();
                //headers are parsed using this.parser
                final ContentMetadata[] headers = parseHeaders(
                        input,
                        maxHeaderCount, maxLineLen,
                        this.parser, this.messages);

                result.setHeaders(headers);
                final Frame frame = result;

                //reset for the next message
                result = null;
                messages.clear();
                state = 0;

                return (T) frame;
            }
            default: {
                throw new IllegalStateException(XorStringDecoder.toString(3, ""));
            }
        }
    }

    public abstract T createResult(
            final InputStreamReader2 input) throws IOException, IoFailure, SdkRuntimeException2;

}
