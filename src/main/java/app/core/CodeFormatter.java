/*
 * Rebuilds a full-length numeric code from a compressed one whose zeros were dropped; formatCode
 * is self-contained and reads none of the static tables.
 */
package app.core;

public abstract class CodeFormatter extends UpcChecksum {
    public static final int[] digitPositions = new int[]{0, 11, 13, 14, 19, 25, 28, 21, 22, 26};
    public static final int[][] lookupTable = new int[][]{{56, 52, 50, 49, 44, 38, 35, 42, 41, 37}, {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}};

    // Expands the six middle digits by inserting zeros at the place chosen by the sixth one
    public static String formatCode(String extUPCCode) {
        char[] upcTemp = new char[6];
        // The input needs at least seven characters, or getChars throws.
        extUPCCode.getChars(1, 7, upcTemp, 0);

        final StringBuilder builder = new StringBuilder(12);

        builder.append(extUPCCode.charAt(0));

        // Example: "01234565" has middle digits "123456"; '6' falls to the default and gives
        // "01234500006". Digit '0' on "0123450x" gives "01200000345".
        switch(upcTemp[5]) {
            case '0':
            case '1':
            case '2':
                builder.append(upcTemp, 0, 2)
                    .append(upcTemp[5])
                    .append("0000")
                    .append(upcTemp, 2, 3);
                break;
            case '3':
                builder.append(upcTemp, 0, 3)
                    .append("00000")
                    .append(upcTemp, 3, 2);
                break;
            case '4':
                builder.append(upcTemp, 0, 4)
                    .append("00000")
                    .append(upcTemp[4]);
                break;
            default:
                builder.append(upcTemp, 0, 5)
                    .append("0000")
                    .append(upcTemp[5]);
        }

        // The eighth character, when present, is appended unchanged, making 12 characters;
        // otherwise the result has 11.
        if (extUPCCode.length() >= 8) {
            builder.append(extUPCCode.charAt(7));
        }

        String upcCode = builder.toString();
        return upcCode;
    }
}
