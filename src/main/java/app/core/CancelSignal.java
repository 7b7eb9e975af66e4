package app.core;

import androidx.core.os.CancellationSignal;

/** A running effect's cancel signal: told through onCancel() when it is cancelled. */
public interface CancelSignal extends CancellationSignal.OnCancelListener {
}
