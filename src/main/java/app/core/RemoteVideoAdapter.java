/*
 * Binds a list of cloud videos to rows of the event_list_item layout. Each row gets its time, its
 * length with its size, and a thumbnail. The thumbnail is decoded from a Base64 preview or falls
 * back to an icon. A checked card mirrors the item's selected flag.
 */
package app.core;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;

import java.util.List;

/** The cloud videos of one detection: each row shows its preview, time, length and size. */
public final class RemoteVideoAdapter extends RecyclerView.Adapter {
    /**
     * Glide loads through the application context, not the row's, so requests are tied to the
     * application's lifecycle rather than one screen's.
     */
    public final Context context = Application.instance;
    /**
     * Each element is cast to OtherItem on bind; a null list counts as empty in getItemCount.
     */
    public final List items;
    public final FragmentPresenter listener;

    public RemoteVideoAdapter(List items, FragmentPresenter listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewController(LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_item, parent, false), listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewController row = (ViewController) holder;
        OtherItem video = (OtherItem) items.get(position);
        row.timeText.setText(video.time);
        // Length and size share one view on two lines: 12 and "3 MB" show as "12s" then "3 MB".
        row.sizeText.setText(video.videoDuration + "s\n" + video.videoSize);
        // Both branches load into the thumbnail, so a recycled row gets a new image instead of the
        // previous row's.
        if (video.previewImage != null && AppUtils2.isBase64(video.previewImage)) {
            Glide.with(context).asDrawable().load(Base64.decode(video.previewImage, Base64.DEFAULT))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(row.thumbnail);
        } else {
            Glide.with(context).asDrawable().load(R.drawable.ic_baseline_running).into(row.thumbnail);
        }
        row.cardView.setChecked(video.selected);
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
