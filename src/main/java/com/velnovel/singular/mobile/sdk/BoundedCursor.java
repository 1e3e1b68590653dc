/*
 * Keeps a movable position inside a fixed integer range from start to end. Both bounds are set
 * once by the constructor. The position begins at start and may later be moved anywhere in the
 * range, including end itself. isExhausted reports true once the position reaches end.
 */
package com.velnovel.singular.mobile.sdk;

public class BoundedCursor
{
    private final int start;
    private final int end;
    private int position;
    
    /**
     * Rejects a negative lower bound and a lower bound above the upper one. Equal bounds are
     * allowed and give a cursor that is exhausted from the start.
     */
    public BoundedCursor(final int lower, final int upper) {
        if (lower < 0) {
            throw new IndexOutOfBoundsException(XorStringDecoder.decode(4, ""));
        }
        if (lower > upper) {
            throw new IndexOutOfBoundsException(XorStringDecoder2.decode("", 4));
        }
        this.position = (this.start = lower);
        this.end = upper;
    }
    
    public boolean isExhausted() {
        return this.position >= this.end;
    }
    
    public int getStart() {
        return this.start;
    }
    
    public int getPosition() {
        return this.position;
    }
    
    public int getEnd() {
        return this.end;
    }
    
    /**
     * Accepts any p from start to end inclusive, so setting p to end makes isExhausted return
     * true.
     */
    public void setPosition(final int p) {
        if (p < this.start) {
            throw new IndexOutOfBoundsException(StringUnscrambler.decode("", 4, 87) + p + BooleanFormatter.decode(3, 36, "") + this.start);
        }
        if (p > this.end) {
            throw new IndexOutOfBoundsException(PrefixChecker.decode("", 4, 113) + p + PrefixChecker.decode("", 5, 40) + this.end);
        }
        this.position = p;
    }
    
    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        buffer.append('[');
        buffer.append(Integer.toString(this.start));
        buffer.append('>');
        buffer.append(Integer.toString(this.position));
        buffer.append('>');
        buffer.append(Integer.toString(this.end));
        buffer.append(']');
        return buffer.toString();
    }
}
