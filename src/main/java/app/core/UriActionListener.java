package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * The SHOW action of the "Saved to device gallery" snackbar: opens the saved file in the device's
 * viewer. Kind 6 is a picture, 7 a video.
 */
public final class UriActionListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final Uri uri;

    public UriActionListener(int kind, Activity activity, Uri uri) {
        this.kind = kind;
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        if (uri == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, kind == 6 ? "image/*" : "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), "No app can show it", Toast.LENGTH_SHORT).show();
        }
    }
}
