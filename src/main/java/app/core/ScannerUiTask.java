package app.core;

import com.velvetro.eye.authentication.QRCodeSignIn;

/** What the QR code sign-in says about a scanned code: 11 one was found, 12 it is no sign-in code. */
public final class ScannerUiTask implements Runnable {
    public final QRCodeSignIn activity;
    public final int tag;

    public ScannerUiTask(QRCodeSignIn activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        switch (tag) {
            case 11:
                if (!activity.signingIn) {
                    activity.showStatus("QR code found, hold still...", false);
                }
                return;
            case 12:
                activity.showStatus("This QR code is not a sign-in code!", true);
                return;
        }
    }
}
