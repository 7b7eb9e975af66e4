package app.core;

import com.google.zxing.FormatException;

/**
 * The EAN/UPC module patterns and the standard check digit (zxing's UPC/EAN tables, which zxing
 * keeps package-private): odd-parity digit patterns, odd and even ones, and the guards.
 */
public abstract class UpcChecksum {
    public static final int[] START_GUARD = {1, 1, 1};
    public static final int[] MIDDLE_GUARD = {1, 1, 1, 1, 1};
    public static final int[] UPC_E_END_GUARD = {1, 1, 1, 1, 1, 1};
    public static final int[][] RIGHT_PATTERNS = {
            {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
            {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}};
    /** The ten patterns above, then the same ten reversed (the even-parity set). */
    public static final int[][] LEFT_PATTERNS = new int[20][];

    static {
        for (int i = 0; i < 10; i++) {
            LEFT_PATTERNS[i] = RIGHT_PATTERNS[i];
            int[] p = RIGHT_PATTERNS[i];
            LEFT_PATTERNS[i + 10] = new int[]{p[3], p[2], p[1], p[0]};
        }
    }

    /** Whether the last digit of s is the check digit of the digits before it. */
    public static boolean isValid(CharSequence s) throws FormatException {
        int length = s.length();
        if (length == 0) {
            return false;
        }
        int check = Character.digit(s.charAt(length - 1), 10);
        return computeCheckDigit(s.subSequence(0, length - 1)) == check;
    }

    /** Weights the digits 3 and 1 alternately from the right; the check digit tops the sum up to a multiple of 10. */
    public static int computeCheckDigit(CharSequence s) throws FormatException {
        int sum = 0;
        for (int i = s.length() - 1, weight = 3; i >= 0; i--, weight = 4 - weight) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit * weight;
        }
        return (1000 - sum) % 10;
    }
}
