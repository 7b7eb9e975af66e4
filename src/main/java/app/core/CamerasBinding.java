package app.core;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

/** The views of the cloud cameras list (layout cloud_view_cameras_layout). */
public final class CamerasBinding {
    public final ConstraintLayout root;
    public final RecyclerView camerasList;
    /** Shown with the status text while there are no cameras. */
    public final AppCompatImageView motionEventsIcon;
    public final MaterialTextView status;

    public CamerasBinding(ConstraintLayout root, RecyclerView camerasList, AppCompatImageView motionEventsIcon, MaterialTextView status) {
        this.root = root;
        this.camerasList = camerasList;
        this.motionEventsIcon = motionEventsIcon;
        this.status = status;
    }
}
