/*
 * Shows one row per camera from a shared list and keeps those rows in step with it.
 * onCreateViewHolder inflates camera_list_item and hands the listener to every holder.
 * onBindViewHolder derives each part of a row from the camera entry, the connection state of
 * SignalingService and the signed-in Firebase user: status text, battery, status image or spinner,
 * wake button, thumbnail, details and edit icon. The items list is held by reference, so a caller
 * that changes it must then call refreshItem, updateItem or refresh so that RecyclerView redraws.
 */
package app.core;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.ViewGroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;
import com.velvetro.eye.stream.SignalingService;

import java.util.List;
import java.util.Objects;

public final class CameraListAdapter extends RecyclerView.Adapter {

    public final List items;
    public final ActivityTarget listener;

    public CameraListAdapter(List items, ActivityTarget listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new CameraViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.camera_list_item, parent, false), listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CameraViewHolder cameraViewHolder = (CameraViewHolder) holder;
        CameraItem cameraItem;
        // If reading the entry fails, for example because the position is past the end of a list
        // that shrank or the element is not a CameraItem, the error is logged and the recycled row
        // keeps whatever it showed before.
        try {
            cameraItem = (CameraItem) items.get(position);
            if (cameraItem == null) return;
        } catch (Exception e) {
            ErrorLogger.log(e, e);
            return;
        }

        cameraViewHolder.nameText.setText(cameraItem.name);

        // A disabled camera shows the disabled text even when its online flag is set.
        if (cameraItem.enabled) {
            cameraViewHolder.statusText.setText(cameraItem.online ? Application.instance.getString(R.string.camera_is_online) : Application.instance.getString(R.string.camera_is_offline));
        } else {
            cameraViewHolder.statusText.setText(Application.instance.getString(R.string.camera_is_disabled));
        }
        // Visibility is set only for an online or unreachable camera, so a reachable offline
        // camera keeps the visibility its recycled view already had.
        if (cameraItem.online) {
            cameraViewHolder.statusText.setVisibility(View.VISIBLE);
        } else if (!cameraItem.reachable) {
            cameraViewHolder.statusText.setVisibility(View.VISIBLE);
        }
        cameraViewHolder.statusText.setTextColor(ContextCompat.getColor(Application.instance, cameraItem.online ? R.color.white : R.color.light_gray));
        cameraViewHolder.indicator.setVisibility(cameraItem.highlighted ? View.VISIBLE : View.INVISIBLE);

        // The battery appears only with a reading, and a level of -1 hides it. The spinner branch
        // below can hide it again, so this step must run first.
        if ((cameraItem.reachable || cameraItem.online) && cameraItem.battery != null && cameraItem.battery.getBatteryLevel() != -1) {
            cameraViewHolder.batteryIcon.setBattery(cameraItem.battery);
            cameraViewHolder.batteryText.setText(cameraItem.battery.getBatteryLevel() + "%");
            cameraViewHolder.batteryIcon.setVisibility(View.VISIBLE);
            cameraViewHolder.batteryText.setVisibility(View.VISIBLE);
        } else {
            cameraViewHolder.batteryIcon.setVisibility(View.GONE);
            cameraViewHolder.batteryText.setVisibility(View.GONE);
        }

        // There are three outcomes. An online camera gets the online image. A reachable camera
        // gets a spinner while signalling is connected. Any other camera, including a reachable
        // one while signalling is down, gets the offline image.
        if (cameraItem.online) {
            cameraViewHolder.wakeButton.setVisibility(View.GONE);
            cameraViewHolder.statusImage.setVisibility(View.VISIBLE);
            cameraViewHolder.statusImage.setImageDrawable(ResourcesCompat.getDrawable(Application.instance.getResources(), R.drawable.online, null));
            cameraViewHolder.loadingView.hide();
        } else if (cameraItem.reachable && SignalingService.isConnected()) {
            cameraViewHolder.statusImage.setVisibility(View.INVISIBLE);
            cameraViewHolder.batteryIcon.setVisibility(View.GONE);
            cameraViewHolder.batteryText.setVisibility(View.GONE);
            cameraViewHolder.loadingView.setVisibility(View.VISIBLE);
            cameraViewHolder.loadingView.show();
        } else {
            cameraViewHolder.statusImage.setVisibility(View.VISIBLE);
            cameraViewHolder.statusImage.setImageDrawable(ResourcesCompat.getDrawable(Application.instance.getResources(), R.drawable.offline, null));
            cameraViewHolder.loadingView.hide();
        }

        // The wake button is only offered to the owner of an older camera that is neither reachable nor online.
        if (cameraItem.version != -1 && cameraItem.version <= 28) {
            // Version -1 is excluded, so version 28 qualifies and 29 does not. The owner match
            // ignores letter case.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null && user.getEmail() != null && user.getEmail().equalsIgnoreCase(cameraItem.ownerEmail)) {
                if (!cameraItem.reachable && !cameraItem.online) {
                    // State 1 offers a wake-up. State 2 shows it in progress, disabled and faded
                    // to 0.8. Every other state shows the failure text, disabled.
                    if (cameraItem.state == 1) {
                        cameraViewHolder.wakeButton.setText("Wake Up Camera");
                        cameraViewHolder.wakeButton.setEnabled(true);
                        cameraViewHolder.wakeButton.setAlpha(1f);
                    } else if (cameraItem.state == 2) {
                        cameraViewHolder.wakeButton.setText("Waking up camera...");
                        cameraViewHolder.wakeButton.setEnabled(false);
                        cameraViewHolder.wakeButton.setAlpha(0.8f);
                    } else {
                        cameraViewHolder.wakeButton.setText("Failed to Wake Up Camera!");
                        cameraViewHolder.wakeButton.setEnabled(false);
                        cameraViewHolder.wakeButton.setAlpha(1f);
                    }
                    // While the button shows, the status text is anchored to the thumbnail's
                    // bottom. The other branches set the anchor to 0, which ConstraintLayout
                    // treats as the parent.
                    cameraViewHolder.wakeButton.setVisibility(View.VISIBLE);
                    ((ConstraintLayout.LayoutParams) cameraViewHolder.statusText.getLayoutParams()).bottomToBottom = cameraViewHolder.thumbnail.getId();
                } else {
                    cameraViewHolder.wakeButton.setVisibility(View.GONE);
                    cameraViewHolder.wakeButton.setAlpha(0f);
                    ((ConstraintLayout.LayoutParams) cameraViewHolder.statusText.getLayoutParams()).bottomToBottom = 0;
                }
            } else {
                cameraViewHolder.wakeButton.setVisibility(View.GONE);
                ((ConstraintLayout.LayoutParams) cameraViewHolder.statusText.getLayoutParams()).bottomToBottom = 0;
            }
        } else {
            cameraViewHolder.wakeButton.setVisibility(View.GONE);
            ((ConstraintLayout.LayoutParams) cameraViewHolder.statusText.getLayoutParams()).bottomToBottom = 0;
        }

        // Cancelling any earlier load on this recycled view stops it from landing on the new row.
        Glide.with(cameraViewHolder.thumbnail).clear(cameraViewHolder.thumbnail);

        if (cameraItem.enabled) {
            // The stored bytes are first decoded at a quarter of their width and height, so
            // 640x480 becomes 160x120, to serve as a placeholder. Glide then decodes the full
            // bytes, center-cropped to the view's current size.
            BitmapDrawable defaultThumb = null;
            if (cameraItem.thumbnail != null) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeByteArray(cameraItem.thumbnail, 0, cameraItem.thumbnail.length, o);
                defaultThumb = new BitmapDrawable(Application.instance.getResources(), bitmap);
            }
            if (defaultThumb != null) {
                Glide.with(cameraViewHolder.thumbnail).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CenterCrop()).override(cameraViewHolder.thumbnail.getWidth(),
                        cameraViewHolder.thumbnail.getHeight()).set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888).set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888).placeholder(defaultThumb).load((cameraItem.thumbnail != null) ? cameraItem.thumbnail : Integer.valueOf(R.drawable.peace_of_mind)).into(cameraViewHolder.thumbnail);
            } else {
                // With no stored bytes, the peace_of_mind drawable is both the placeholder and the
                // source.
                Glide.with(cameraViewHolder.thumbnail).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CenterCrop()).set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888).set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888).override(cameraViewHolder.thumbnail.getWidth(), cameraViewHolder.thumbnail.getHeight()).placeholder(R.drawable.peace_of_mind).load((cameraItem.thumbnail != null) ? cameraItem.thumbnail : Integer.valueOf(R.drawable.peace_of_mind)).into(cameraViewHolder.thumbnail);
            }
        } else {
            // A disabled camera gets no image, only a black background.
            cameraViewHolder.thumbnail.setImageDrawable(null);
            cameraViewHolder.thumbnail.setBackgroundColor(ContextCompat.getColor(Application.instance, R.color.uvv_black));
        }

        // Details show only when both title and subtitle exist. A bias of 0 pins the name to the
        // top, and 0.4 sets it a little above center when it stands alone.
        if (cameraItem.subtitle != null && cameraItem.title != null) {
            cameraViewHolder.titleText.setText(cameraItem.title);
            cameraViewHolder.subtitleText.setText(cameraItem.subtitle);
            cameraViewHolder.detailsLayout.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cameraViewHolder.nameText.getLayoutParams();
            params.verticalBias = 0f;
            cameraViewHolder.nameText.setLayoutParams(params);
        } else {
            cameraViewHolder.detailsLayout.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cameraViewHolder.nameText.getLayoutParams();
            params.verticalBias = 0.4f;
            cameraViewHolder.nameText.setLayoutParams(params);
        }

        try {
            // The edit icon is dropped only when both the owner email and a signed-in user are
            // known and the emails differ. With no owner email or no user, the icon shows.
            if (cameraItem.ownerEmail != null && FirebaseAuth.getInstance().getCurrentUser() != null && !cameraItem.ownerEmail.equalsIgnoreCase(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getEmail())) {
                cameraViewHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                Drawable rightDrawable = VectorDrawableCompat.create(Application.instance.getResources(), R.drawable.ic_baseline_edit, null);
                cameraViewHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }

    /** Redraws one row; a position of -1 (a camera no longer listed) changes nothing. */
    public final void refreshItem(int position) {
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /** The row at this position has been taken out of the list. */
    public final void updateItem(int position) {
        notifyItemRemoved(position);
    }

    /**
     * Every row is rebound, for changes too broad to describe by position.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {

        // The count reads the shared list directly, so it must not change without one of the
        // notify calls above.
        return items.size();
    }
}
