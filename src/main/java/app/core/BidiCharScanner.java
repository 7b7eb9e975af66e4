/*
 * Walks a CharSequence backwards one code point at a time and reports the bidirectional character
 * type of each. A static table caches the types of the first 1792 chars, so those skip the
 * Character lookup.
 */
package app.core;

public final class BidiCharScanner {
    // Cached directionality for chars below U+0700
    public static final byte[] directionalityTable;
    public final CharSequence text;
    public final int length;
    public int position;
    public char currentChar;

    static {
        directionalityTable = new byte[1792];
        int i;
        for (i = 0; i < directionalityTable.length; i++) {
            directionalityTable[i] = Character.getDirectionality(i);
        }
    }

    public BidiCharScanner(CharSequence text) {
        this.text = text;
        length = text.length();
    }

    /**
     * Requires position > 0, or charAt(-1) throws. A surrogate pair moves position back by 2,
     * while currentChar keeps only the low surrogate.
     */
    public final byte previousDirectionality() {
        int codePoint;
        currentChar = text.charAt(position - 1);
        if (Character.isLowSurrogate(currentChar)) {
            codePoint = Character.codePointBefore(text, position);
            position -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        } else {
            position--;
            if (this.currentChar < '\u0700') {
                return directionalityTable[currentChar];
            }
            return Character.getDirectionality(currentChar);
        }
    }
}
