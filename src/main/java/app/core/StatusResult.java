/*
 * Wraps a Status as a Play Services Result; getStatus returns the stored Status for any kind,
 * because the switch has only a default path.
 */
package app.core;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class StatusResult implements Result {

    public final int kind;
    public final Status status;


    @Override
    public final Status getStatus() {

        switch (kind) {
            case 0:
            default:
                return this.status;
        }

    }

    public StatusResult(Status status, int kind) {
        this.kind = kind;

        this.status = status;
    }


}
