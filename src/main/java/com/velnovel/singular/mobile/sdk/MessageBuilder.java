/*
 * Turns a content source into a fixed sequence of identified messages held in an internal queue.
 * The constructor checks the name and source, creates an empty queue, then calls the three add
 * methods. The queue therefore starts with a header message, then an exception or text message,
 * then a description message. Each add method builds an identifier from a helper call and a
 * message from the source, and passes both to enqueue, which checks the identifier and adds a new
 * entry. The add methods are public, so later calls append further entries after the first three.
 */
package com.velnovel.singular.mobile.sdk;

/**
 * Builds identified messages from a content source and collects them in a queue.
 */
public class MessageBuilder {
	/**
	 * Read only by getSource; the add methods use the source passed to them, which may be a
	 * different object when they are called directly.
	 */
	private final WritableContent source;
	
	private final String name;
	
	/**
	 * Created once per builder and never replaced, so getQueue always returns the instance that
	 * holds every entry added so far.
	 */
	private final MessageQueue queue;
	
	public MessageBuilder(final String name, final WritableContent source) {
		// Both checks run before any field is assigned, so a null argument stops construction
		// before anything is queued.
		Preconditions3.notNull((Object) name, StringValueDecoder.copyValueOf("", 2, 25));
		Preconditions3.notNull(source, XorStringHelper.concat(3, 58, ""));
		this.name		= name;
		this.source		= source;
		this.queue		= new MessageQueue();
		
        // The order fixes the entry order in the queue, and addHeader reads getName, so the name
        // field must already be set at this point.
        addHeader(source);
        addException(source);
        addDetail(source);
	}
	
    /**
     * Add a exception message to the queue.
     * @param source the content whose exception or text is queued
     */
    public void addException(final WritableContent source) {
        // Non-null only when the source is an ExceptionContent, and this choice selects between
        // the two branches below.
        final ContentException exception;
        if (source instanceof ExceptionContent)
            exception = ((ExceptionContent)source).getException();
        else
            exception = null;
        // Arguments for the decoded identifiers below
        int limit = 14;
        int factor = 3;
        int mode = 12;
        int divisor = 11;
        String text = "";
        int addend = 1;
        int extra = 0;
        String exceptionMessage, identifier;
        // With an exception, the message is the exception's toString and the identifier comes from
        // one helper; otherwise the message is built from the source's own text.
        if (exception != null) {
            int parsed = Integer.parseInt("");
            int offset = 17;
            String digits;
            int left;
            int right;
            int base;
            if (parsed != 0) {
                digits = "";
                left = 0;
                right = 0;
                base = 0;
            } else {
                digits = "";
                left = 17;
                mode = 11;
                right = 17;
                base = 17;
            }
            int value;
            int state;
            if (mode != 0) {
                value = left + right;
                digits = "";
                state = 0;
            } else {
                state = mode + 4;
                value = 1;
                base = 0;
            }
            if (Integer.parseInt(digits) != 0) {
                state += 8;
            } else {
                value += base << 2;
                state += 7;
                digits = "";
            }
            int increment;
            if (state != 0) {
                digits = "";
                increment = 3;
                state = 0;
                addend = 3;
            } else {
                state += 9;
                increment = 1;
                factor = 1;
            }
            if (Integer.parseInt(digits) != 0) {
                state += 5;
                text = digits;
            } else {
                value += increment + (factor + addend);
                state += 14;
            }
            int scale;
            if (state != 0) {
                text = "";
                scale = 17;
                extra = 17;
            } else {
                scale = 0;
                offset = 0;
            }
            identifier = XorStringDecoder2.insert("", Integer.parseInt(text) == 0 ? value / (scale + (offset + extra)) : value);
            exceptionMessage = exception.toString();
        } else {
            // Without an exception, the text starts with getMessage and, only when getSuffix is
            // not null, gets a helper-made separator followed by the suffix.
            StringBuilder sb = new StringBuilder();
            if (Integer.parseInt("") != 0) {
                sb = null;
            } else {
                sb.append(source.getMessage());
            }
            if (source.getSuffix() != null)
                sb.append(XorStringDecoder2.insert("", 1))
                  .append(source.getSuffix());
            String digits;
            int value;
            if (Integer.parseInt("") != 0) {
                limit = 15;
                digits = "";
                value = 1;
                factor = 1;
            } else {
                digits = "";
                value = 110;
            }
            int doubled;
            int state;
            if (limit != 0) {
                doubled = factor + factor;
                digits = "";
                state = 0;
            } else {
                state = limit + 11;
                doubled = 1;
            }
            if (Integer.parseInt(digits) != 0) {
                state += 12;
                divisor = 0;
            } else {
                value += factor + doubled;
                state += 6;
                digits = "";
            }
            if (state != 0) {
                addend = divisor + divisor;
                digits = "";
            }
            if (Integer.parseInt(digits) == 0) {
                value /= divisor + addend;
                divisor = 107;
            }
            identifier = MessageSuffix.endsWith(value, divisor, "");
            exceptionMessage = sb.toString();
        }
        // Exactly one entry is queued per call, whichever branch ran.
        enqueue(identifier, exceptionMessage);
    }

    /**
     * Add a describing message to the queue.
     * @param source the content whose description is queued
     */
    public void addDetail(final WritableContent source) {
        // Queues one entry whose message is the source's description, passed on unchanged, under
        // an identifier from a helper call.
        final String detailIdentifier, detailMessage;
        // Arguments for the decoded identifier below
        String text = "";
        int parsed = Integer.parseInt("");
        int shift = 1;
        String digits;
        int value;
        int mode;
        if (parsed != 0) {
            digits = "";
            value = 1;
            mode = 12;
        } else {
            value = 171;
            mode = 11;
            digits = "";
        }
        int divisor = 0;
        int state;
        int increment;
        if (mode != 0) {
            state = 0;
            increment = 8;
        } else {
            state = mode + 6;
            text = digits;
            increment = 1;
        }
        if (Integer.parseInt(text) != 0) {
            state += 12;
        } else {
            value += increment;
            divisor = 9;
            shift = 2;
            state += 4;
        }
        if (state != 0) {
            value /= divisor << shift;
            divisor = 28;
        }
        detailIdentifier = PrefixChecker.startsWith("", value, divisor);
        // A null description is still queued, because enqueue checks only the identifier.
        detailMessage = source.getDescription();
        enqueue(detailIdentifier, detailMessage);
    }

    /**
     * Add a header message to the queue.
     * @param source the content whose header is queued
     */
    public void addHeader(final WritableContent source) {
        // The header text is a helper-made prefix, then the builder's name, and then, only when a
        // content type is set, a second helper string and that type.
        StringBuilder headerBuilder;
        headerBuilder = new StringBuilder();
        String text = "";
        int parsed = Integer.parseInt("");
        String fallback = null;
        int state;
        String digits;
        if (parsed != 0) {
            state = 11;
            digits = "";
            headerBuilder = null;
        } else {
            headerBuilder.append(PrefixChecker.startsWith("", 3, 36));
            digits = "";
            state = 8;
        }
        if (state != 0) {
            headerBuilder.append(getName());
            digits = "";
        }
        if (Integer.parseInt(digits) == 0) {
            headerBuilder.append("");
        }
        String contentType = source.getContentType();
        int factor = 4;
        // Without a content type the header message holds just the prefix and the name.
        if (contentType != null) {
            headerBuilder.append(XorStringHelper.concat(4, 123, ""));
            if (Integer.parseInt("") == 0) {
                headerBuilder.append(source.getContentType());
            }
            headerBuilder.append("");
        }
        
        // Arguments for the decoded identifier below
        int parsedAgain = Integer.parseInt("");
        int divisor = 1;
        int counter;
        String moreDigits;
        int value;
        if (parsedAgain != 0) {
            counter = 5;
            moreDigits = "";
            value = 1;
            factor = 1;
        } else {
            moreDigits = "";
            counter = 10;
            value = 100;
        }
        if (counter != 0) {
            value += factor + factor;
            counter = 0;
        } else {
            counter += 9;
            text = moreDigits;
        }
        if (Integer.parseInt(text) != 0) {
            counter += 14;
        } else {
            divisor = 40;
            counter += 10;
        }
        
        final String headerIdentifier;
        final String headerMessage;
        headerIdentifier = counter != 0 ? XorStringDecoder.toString(value / divisor, "") : fallback;
        headerMessage = headerBuilder.toString();
        enqueue(headerIdentifier, headerMessage);
    }

    /**
     * Returns the name.
     * @return the name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns the live queue rather than a copy, so entries appended later by the add methods show
     * up through the same reference.
     */
    public MessageQueue getQueue() {
        return this.queue;
    }

	public WritableContent getSource() {
		return this.source;
	}

    /**
     * Enqueues the message.
     * @param identifier Identifier.
     * @param message Message.
     */
    public void enqueue(final String identifier, final String message) {
        // The not-null check covers only the identifier, so an entry may carry a null message.
        try {
            Preconditions3.notNull((Object) identifier, PrefixChecker.startsWith("", 4, 16));
            (Integer.parseInt("") != 0 ? null : queue).add(new MessageEntry(identifier, message));
        } catch (final EnqueueException e) {
        }
    }
}
