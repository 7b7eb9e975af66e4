/*
 * Turns a digit string into an array of modules (true marks a bar) for one of three 1D barcode
 * layouts chosen by variant. Variant 0 gives the 95-module EAN-13 layout, 1 gives EAN-8, and any
 * other value gives UPC-E. Each encoder takes the contents with or without the final check digit:
 * a missing digit is computed through UpcChecksum and appended, and a present one is verified.
 * Patterns from UpcChecksum are then written with zxing's appendPattern, which returns the width
 * it wrote so the offset advances. encode and getSupportedWriteFormats switch on the same values,
 * so the reported format matches the output.
 */
package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;
import com.google.zxing.oned.OneDimensionalCodeWriter;
import com.google.zxing.oned.UPCEANWriter;

import java.util.Collections;
import java.util.Set;

public final class EanUpcWriter
        extends UPCEANWriter {

    @Override
    public final boolean[] encode(String contents) {
        // variant is final and set in the constructor, so one writer always produces the same
        // layout.
        switch (variant) {
            case 0:
                return encodeUpcA(contents);
            case 1:
                return encodeEanEight(contents);
            default:
        }
        return encodeUpcE(contents);
    }

    @Override
    public final Set getSupportedWriteFormats() {
        switch (variant) {
            case 0:
                return Collections.singleton(BarcodeFormat.EAN_13);
            case 1:
                return Collections.singleton(BarcodeFormat.EAN_8);
            default:
        }
        return Collections.singleton(BarcodeFormat.UPC_E);
    }

    private boolean[] encodeEanEight(String contents) {
        int length = contents.length();
        // Seven digits get a computed check digit; eight digits are verified. Any other length
        // throws.
        if (length != 7) {
            if (length == 8) {
                try {
                    if (!UpcChecksum.isValid(contents)) {
                        throw new IllegalArgumentException("Contents do not pass checksum");
                    }
                } catch (FormatException illegalArgumentException) {
                    throw new IllegalArgumentException("Illegal contents");
                }
            } else {
                throw new IllegalArgumentException("Requested contents should be 7 or 8 digits long, but got " + length);
            }
        } else {
            try {
                // length is reused to hold the check digit. Concatenating that int appends its
                // decimal digit, so a 7-digit input becomes 8 characters.
                length = UpcChecksum.computeCheckDigit(contents);
            } catch (FormatException illegalArgumentException) {
                throw new IllegalArgumentException(illegalArgumentException);
            }
            contents = contents + length;
        }
        OneDimensionalCodeWriter.checkNumeric(contents);
        // 67 is the standard EAN-8 width: 3 for the start guard, 4×7 for digits 0 to 3, 5 for the
        // middle guard, 4×7 for digits 4 to 7, and 3 for the end guard. The second half is written
        // starting with a bar (true).
        boolean[] code = new boolean[67];
        length = OneDimensionalCodeWriter.appendPattern(code, 0, UpcChecksum.START_GUARD, true);
        int offset;
        for (offset = 0; offset <= 3; offset++) {
            length += OneDimensionalCodeWriter.appendPattern(code, length,
                    UpcChecksum.RIGHT_PATTERNS[Character.digit(contents.charAt(offset), 10)], false);
        }
        length += OneDimensionalCodeWriter.appendPattern(code, length, UpcChecksum.MIDDLE_GUARD, false);
        for (offset = 4; offset <= 7; offset++) {
            length += OneDimensionalCodeWriter.appendPattern(code, length,
                    UpcChecksum.RIGHT_PATTERNS[Character.digit(contents.charAt(offset), 10)], true);
        }
        OneDimensionalCodeWriter.appendPattern(code, length, UpcChecksum.START_GUARD, true);
        return code;
    }

    private boolean[] encodeUpcA(String contents) {
        int length = contents.length();
        if (length != 12) {
            if (length == 13) {
                try {
                    if (!UpcChecksum.isValid(contents)) {
                        throw new IllegalArgumentException("Contents do not pass checksum");
                    }
                } catch (FormatException illegalArgumentException) {
                    throw new IllegalArgumentException("Illegal contents");
                }
            } else {
                throw new IllegalArgumentException("Requested contents should be 12 or 13 digits long, but got " + length);
            }
        } else {
            try {
                length = UpcChecksum.computeCheckDigit(contents);
            } catch (FormatException illegalArgumentException) {
                throw new IllegalArgumentException(illegalArgumentException);
            }
            contents = contents + length;
        }
        OneDimensionalCodeWriter.checkNumeric(contents);
        // The first digit is never drawn. It only selects a parity word from digitPositions. For
        // digit i (1 to 6), bit 6−i is tested, so i=1 reads bit 5 and i=6 reads bit 0. A set bit
        // shifts the index by 10, so digit 4 with its bit set uses LEFT_PATTERNS[14].
        int codeSet = CodeFormatter.digitPositions[Character.digit(contents.charAt(0), 10)];
        // 95 modules = 3 start + 6×7 left + 5 middle + 6×7 right + 3 end.
        boolean[] code = new boolean[95];
        length = 0 + OneDimensionalCodeWriter.appendPattern(code, 0, UpcChecksum.START_GUARD, true);
        int i = 1;
        int offset;
        while (i <= 6) {
            int digit = Character.digit(contents.charAt(i), 10);
            offset = digit;
            if ((codeSet >> 6 - i & 1) == 1) {
                offset = digit + 10;
            }
            length += OneDimensionalCodeWriter.appendPattern(code, length, UpcChecksum.LEFT_PATTERNS[offset], false);
            i++;
        }
        length += OneDimensionalCodeWriter.appendPattern(code, length, UpcChecksum.MIDDLE_GUARD, false);
        for (offset = 7; offset <= 12; offset++) {
            length += OneDimensionalCodeWriter.appendPattern(code, length,
                    UpcChecksum.RIGHT_PATTERNS[Character.digit(contents.charAt(offset), 10)], true);
        }
        OneDimensionalCodeWriter.appendPattern(code, length, UpcChecksum.START_GUARD, true);
        return code;
    }

    private boolean[] encodeUpcE(String contents) {
        int length = contents.length();
        if (length != 7) {
            if (length == 8) {
                try {
                    // An 8-digit input is verified in the form returned by
                    // CodeFormatter.formatCode, and a 7-digit input has its check digit computed
                    // on that same form.
                    if (!UpcChecksum.isValid(CodeFormatter.formatCode(contents))) {
                        throw new IllegalArgumentException("Contents do not pass checksum");
                    }
                } catch (FormatException illegalArgumentException) {
                    throw new IllegalArgumentException("Illegal contents");
                }
            } else {
                throw new IllegalArgumentException("Requested contents should be 7 or 8 digits long, but got " + length);
            }
        } else {
            try {
                length = UpcChecksum.computeCheckDigit(CodeFormatter.formatCode(contents));
            } catch (FormatException illegalArgumentException) {
                throw new IllegalArgumentException(illegalArgumentException);
            }
            contents = contents + length;
        }
        OneDimensionalCodeWriter.checkNumeric(contents);
        // Only number systems 0 and 1 can be encoded; any other leading digit throws after the
        // checksum has already passed.
        int numSys = Character.digit(contents.charAt(0), 10);
        switch (numSys) {
            case 0:
            case 1:
                int checkDigit = Character.digit(contents.charAt(7), 10);
                // Neither the number-system digit nor the check digit is drawn as a pattern.
                // Together they choose the parity word from lookupTable, and its bits select the
                // pattern set for digits 1 to 6, as in the 13-digit encoder.
                length = CodeFormatter.lookupTable[numSys][checkDigit];
                // 51 modules = 3 start guard + 6×7 digits + 6 end guard, with no middle guard.
                boolean[] code = new boolean[51];
                int offset = 0 + OneDimensionalCodeWriter.appendPattern(code, 0, UpcChecksum.START_GUARD, true);
                // numSys is reused as the loop index once the parity word has been looked up.
                for (numSys = 1; numSys <= 6; numSys++) {
                    int digit = Character.digit(contents.charAt(numSys), 10);
                    int encoding = digit;
                    if ((length >> 6 - numSys & 1) == 1) {
                        encoding = digit + 10;
                    }
                    offset += OneDimensionalCodeWriter.appendPattern(code, offset, UpcChecksum.LEFT_PATTERNS[encoding], false);
                }
                OneDimensionalCodeWriter.appendPattern(code, offset, UpcChecksum.UPC_E_END_GUARD, false);
                return code;
        }
        throw new IllegalArgumentException("Number system must be 0 or 1");
    }

    /**
     * 0 selects EAN-13, 1 selects EAN-8, and any other value selects UPC-E.
     */
    public final int variant;

    public EanUpcWriter(int variant) {
        this.variant = variant;
    }
}
