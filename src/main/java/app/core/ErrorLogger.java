package app.core;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Records the app's caught errors, and small shared helpers: enum values kept as ints (1 is the
 * first constant, 0 none) and string joins; a cached content's length from its metadata.
 */
public final class ErrorLogger {
    public static final String TAG = "Eye";

    private ErrorLogger() {
    }

    /** Logs a caught error with its stack trace; cause is the error it stands for. */
    public static void log(Throwable error, Throwable cause) {
        Log.e(TAG, String.valueOf(error), cause);
    }

    /** The live view's connection state when the connection dropped. */
    public static void logState(int state) {
        Log.i(TAG, "connection state: " + state);
    }

    /** A queue of delayed tasks is never used by a dispatcher that runs tasks at once. */
    public static void check(Object delayed) {
        if (delayed != null) {
            throw new IllegalStateException("Delayed tasks are not supported");
        }
    }

    /** Two enum values kept as ints are the same constant. */
    public static boolean isBlocked(int value, int constant) {
        return value == constant;
    }

    /** An upload status's name: 1 NOT_UPLOADING, 2 UPLOADING, 3 UPLOAD_COMPLETE. */
    public static String describe(int status) {
        switch (status) {
            case 1:
                return "NOT_UPLOADING";
            case 2:
                return "UPLOADING";
            case 3:
                return "UPLOAD_COMPLETE";
            default:
                return "null";
        }
    }

    public static boolean statusEquals(int a, int b) {
        return a == b;
    }

    public static int statusHash(int status) {
        return status == 0 ? 0 : statusName(status).hashCode();
    }

    /** A backend response status's name: 1 OK, 2 TRANSIENT_ERROR, 3 FATAL_ERROR, 4 INVALID_PAYLOAD. */
    public static String statusName(int status) {
        switch (status) {
            case 1:
                return "OK";
            case 2:
                return "TRANSIENT_ERROR";
            case 3:
                return "FATAL_ERROR";
            case 4:
                return "INVALID_PAYLOAD";
            default:
                return "null";
        }
    }

    public static String buildUserAgent(StringBuilder builder, String release, String middle, String library) {
        return builder.append(release).append(middle).append(library).toString();
    }

    public static String closeOpenTag(StringBuilder builder, String label, String close) {
        return builder.append(label).append(close).toString();
    }

    /** Gives a decoder output buffer back to its decoder (execute() releases it); null is skipped. */
    public static void release(BaseTask outputBuffer) {
        if (outputBuffer != null) {
            outputBuffer.execute();
        }
    }

    /** The content length stored in a cached content's metadata under "exo_len", or -1 if none. */
    public static long metadataLength(MetadataCodec metadata) {
        byte[] value = metadata.values.get("exo_len");
        return value == null ? -1 : ByteBuffer.wrap(value).getLong();
    }
}
