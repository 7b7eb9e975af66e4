package app.core;

/**
 * Implementers receive consent status through onResult; zzc takes no arguments.
 */
public interface ResultListener2 {
    void onResult(ConsentStatusInfo info);

    void zzc();
}
