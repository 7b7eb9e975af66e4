/*
 * Static helpers that fold short call sequences into one call: string and StringBuilder
 * concatenation, filling maps and a security provider with pairs, small int arithmetic, attaching
 * an int-valued property to a Firebase encoder field descriptor, and turning small 1-based int
 * codes into readable names. The methods share no state and each stands alone.
 */
package app.core;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.firebase_auth_api.zzaac;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.mlkit_common.zzbe;
import com.google.android.gms.internal.mlkit_vision_common.zzad;
import com.google.firebase.encoders.FieldDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.conscrypt.OpenSSLProvider;

import okhttp3.Protocol;

public abstract class CodeUtils {
    public static String joinThree(String part1, String part2, String part3) {
        return part1 + part2 + part3;
    }

    public static String joinTwo(String part1, String part2) {
        return part1 + part2;
    }

    /**
     * The int acts as a boolean: zero fails with the given message, any nonzero value passes.
     */
    public static void checkArgument(int condition, String message) {
        if (condition == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    public static String concatWithFragment(String part1, Fragment fragment, String part2) {
        return part1 + fragment + part2;
    }
    public static int combineFlags(int flag1, int flag2, int flag3) {
        // OR-ing in 0 changes nothing, while bit 0x80 is set every time; for example flags 1, 2
        // and 4 give 0x87.
        return flag1 | flag2 | flag3 | 0 | 0x80;
    }
    public static String concatStringInt(String part1, int number, String part2) {
        return part1 + number + part2;
    }

    /**
     * Returns the boxed second key; when key1 equals key2, only value2 remains in the map.
     */
    public static Integer putTwoEntries(HashMap map, Integer key1, String value1, int key2, String value2) {
        map.put(key1, value1);
        Integer key2Obj = Integer.valueOf(key2);
        map.put(key2Obj, value2);
        return key2Obj;
    }
    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }
    public static FieldDescriptor withIntProperty(int value, FieldDescriptor.Builder builder) {
        zzad property = new zzad();
        property.zza(value);
        return builder.withProperty(property.zzb()).build();
    }
    /**
     * Throws ClassCastException for any non-null argument and returns quietly on null.
     */
    public static void throwIfNotNull(zzaac throwable) {
        if (throwable != null) throw new ClassCastException();
    }
    public static StringBuilder buildStringBuilder(String text1, String text2, String text3) {
        return new StringBuilder().append(text1).append(text2).append(text3);
    }
    /**
     * The returned builder is new and empty, unrelated to the two pairs just stored.
     */
    public static StringBuilder putPairsAndNewBuilder(OpenSSLProvider provider, String key1, String value1, String key2, String value2) {
        provider.put(key1, value1);
        provider.put(key2, value2);
        return new StringBuilder();
    }
    public static String concatWithInts(String part1, int number1, String part2, int number2) {
        return part1 + number1 + part2 + number2;
    }
    /**
     * zzh.zzh is called with the block's name, index and list before the read, and the element is
     * then taken at valueToCheck, not at index.
     */
    public static Object checkedGet(zzbl block, int index, List list, int valueToCheck) {
        zzh.zzh(block.name(), index, list);
        return list.get(valueToCheck);
    }
    /**
     * Each int value is autoboxed; a repeated key keeps the later value, so key1 equal to key3
     * leaves value3.
     */
    public static void putFourEntries(int value1, HashMap map, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }
    public static void appendFourStrings(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
    /**
     * Int arithmetic wraps on overflow; a hash of 10 with addend 1 and multiplier 31 gives 341.
     */
    public static int hashCombine(String text, int addend, int multiplier) {
        return (text.hashCode() + addend) * multiplier;
    }
    public static FieldDescriptor withBeProperty(int index, FieldDescriptor.Builder builder) {
        zzbe number = new zzbe();
        number.zza(index);
        return builder.withProperty(number.zzb()).build();
    }
    /**
     * The single-element list is copied into an ArrayList and wrapped, so callers get a read-only
     * list holding only HTTP_1_1.
     */
    public static List defaultProtocols() {
        return Collections.unmodifiableList(new ArrayList(Collections.singletonList(Protocol.HTTP_1_1)));
    }
    /**
     * The stored value is the builder's whole content after appending, including any text it held
     * before, and it is stored under the key named value.
     */
    public static void appendAndPut(StringBuilder builder, String text, String separator, OpenSSLProvider provider, String value) {
        builder.append(text);
        builder.append(separator);
        provider.put(value, builder.toString());
    }
    /**
     * Compares one character as a string, so only a one-character compareString can match; a
     * position outside the sequence throws.
     */
    public static boolean charAtEquals(CharSequence sequence, int position, String compareString) {
        return Character.toString(sequence.charAt(position)).equals(compareString);
    }
    /**
     * Multiplication runs before the truncating integer division: 7, 3, 2, 1 give 21 / 2 + 1 = 11.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }
    /**
     * States 1 to 3 are not terminal and 4 and 5 are; any other value throws NullPointerException
     * through throw null.
     */
    public static boolean isTerminalState(int state) {
        switch (state) {
            case 1:
            case 2:
            case 3:
                return false;
            case 4:
            case 5:
                return true;
            default:
                throw null;
        }
    }
    /**
     * Names states 1 to 4 only; state 5, which isTerminalState accepts, and any other value throw
     * NullPointerException.
     */
    public static String loadStateName(int state) {
        switch (state) {
            case 1:
                return "NOT_LOADING";
            case 2:
                return "LOADING_FROM_CACHE";
            case 3:
                return "LOADING_FROM_SERVER";
            case 4:
                return "COMPLETE";
            default:
                throw null;
        }
    }
    /**
     * Strict lookup: unknown opcodes throw NullPointerException, whereas webSocketFrameName
     * returns the string "null" for the same codes.
     */
    public static String webSocketOpcodeName(int opcode) {
        switch (opcode) {
            case 1:
                return "CONTINUOUS";
            case 2:
                return "TEXT";
            case 3:
                return "BINARY";
            case 4:
                return "PING";
            case 5:
                return "PONG";
            case 6:
                return "CLOSING";
            default:
                throw null;
        }
    }
    /**
     * Codes start at 1; any other value yields the literal string "null", not a null reference.
     */
    public static String jsonTokenName(int token) {
        switch (token) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }
    public static String webSocketFrameName(int opcode) {
        switch (opcode) {
            case 1:
                return "CONTINUOUS";
            case 2:
                return "TEXT";
            case 3:
                return "BINARY";
            case 4:
                return "PING";
            case 5:
                return "PONG";
            case 6:
                return "CLOSING";
            default:
                return "null";
        }
    }
    public static String workRequestActionName(int action) {
        switch (action) {
            case 1:
                return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
            case 2:
                return "DROP_WORK_REQUEST";
            default:
                return "null";
        }
    }
    /**
     * Same fallback as the other lenient lookups: codes outside 1 to 6 return "null" as text.
     */
    public static String htmlTokenName(int token) {
        switch (token) {
            case 1:
                return "Doctype";
            case 2:
                return "StartTag";
            case 3:
                return "EndTag";
            case 4:
                return "Comment";
            case 5:
                return "Character";
            case 6:
                return "EOF";
            default:
                return "null";
        }
    }
    /**
     * The descriptor built from the passed builder is discarded; only a fresh builder for
     * descriptor is returned for the caller to continue.
     */
    public static FieldDescriptor.Builder newIntFieldDescriptor(int index, FieldDescriptor.Builder builder, String descriptor) {
        zzad property = new zzad();
        property.zza(index);
        builder.withProperty(property.zzb()).build();
        return FieldDescriptor.builder(descriptor);
    }
}
