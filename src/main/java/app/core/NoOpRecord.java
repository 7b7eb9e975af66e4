package app.core;

/**
 * The shared Constants2.NO_OP record: it holds nothing and does nothing. The first commit names it
 * only in Constants2, which only constructs it.
 */
public final class NoOpRecord {
}
