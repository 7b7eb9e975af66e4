package app.core;

/** Why stored events were dropped; the ordinal is the code kept in the store. */
public enum LogEventDropReason implements Reading {
    REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
}
