/*
 * RecyclerView adapter over a mixed list holding VideoItem rows, DateHeaderItem headers and
 * "empty_item" string placeholders. getItemViewType maps each element to a type number,
 * onCreateViewHolder builds the matching holder for that number, and onBindViewHolder fills it
 * from the same element. Video rows get a Glide thumbnail (a video frame, or a fixed drawable when
 * the file is empty or absent), a size-and-duration label and a checkbox state; the listener is
 * handed to each holder it creates.
 */
package app.core;
import android.view.ViewGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import android.media.MediaMetadataRetriever;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;

import java.util.List;

public final class EventListAdapter3 extends RecyclerView.Adapter {

    /**
     * Corner radius for thumbnails, computed once when the class loads from 8.0 and
     * Application.instance via AppUtils2.dpToPx, truncated to int.
     */
    public static final int THUMB_SIZE = (int) AppUtils2.dpToPx(8.0F, Application.instance);

    /**
     * Elements of differing types; getItemCount treats a null list as empty.
     */
    public final List items;
    public final Item listener;
    /**
     * Application context for Glide, so thumbnail requests follow the application's lifecycle
     * rather than an Activity's.
     */
    public final Context context = Application.instance;

    public EventListAdapter3(List items, Item listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the parent's context so the views get its theme.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view;

        switch (viewType) {
            case 2:
                view = inflater.inflate(R.layout.event_package_header, parent, false);
                return new PackageHeaderHolder(view, listener);
            case 1:
                view = inflater.inflate(R.layout.event_list_item, parent, false);
                return new DetailController(view, listener);
            case 3:
                return new EmptyViewHolder(new View(context));
        }

        // Reached for type 0, an element that is not a VideoItem, DateHeaderItem or "empty_item".
        throw new RuntimeException("Error... What to do here???");
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == 2) {
            // A failed cast is printed and the header row is left unbound instead of crashing.
            try {
                DateHeaderItem header = (DateHeaderItem) items.get(position);
                PackageHeaderHolder packageHolder = (PackageHeaderHolder) holder;
                packageHolder.title.setText(header.date);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (viewType == 1) {
            DetailController controller = (DetailController) holder;
            TextView sizeText = controller.sizeText;
            TextView text = controller.nameText;
            AppCompatImageView thumbnailView = controller.thumbnail;
            VideoItem video = (VideoItem) items.get(position);
            text.setText(video.title);

            RequestOptions requestOptions = new RequestOptions().transform(new RoundedCornersTransformation(THUMB_SIZE));
            final RequestManager manager = Glide.with(context);
            // Clearing any load still pending on a recycled view keeps an older request from
            // landing in this row.
            manager.clear(thumbnailView);
            thumbnailView.setImageDrawable(null);
            // A nonempty file yields a decoded frame near the nearest sync point
            // (OPTION_CLOSEST_SYNC); otherwise a fixed drawable is shown, transparent if it fails.
            if (video.file != null && video.file.length() > 0) {
                final RequestBuilder request = Glide.with(context)
                        .asBitmap()
                        .load(video.file)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                ((RequestBuilder) request.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST_SYNC))
                        .apply(requestOptions)
                        .into(thumbnailView);
            } else {
                Glide.with(context)
                    .asDrawable()
                    .load(R.drawable.peace_of_mind)
                    .error(android.R.color.transparent)
                    .apply(requestOptions)
                    .into(thumbnailView);
            }

            // Set event attachment metadata
            try {
                // With a null file, the size text is cleared so nothing from an earlier row shows.
                if (video.file != null) {
                    // Integer division truncates: 900,000 bytes gives 0 MB and 878 KB, so the
                    // label reads KB; 1,572,864 bytes gives 1 MB.
                    long sizeInMb = video.file.length() / 1024 / 1024;
                    long sizeInKb = video.file.length() / 1024;
                    sizeText.setText(
                            sizeInMb < 1
                                    ? Math.round(AppUtils2.getVideoDurationSeconds(video.file)) + "s\n" + sizeInKb + " KB"
                                    : Math.round(AppUtils2.getVideoDurationSeconds(video.file)) + "s\n" + sizeInMb + " MB");
                } else {
                    sizeText.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean selected = video.selected;
            // Checked state is set on every bind so a recycled row never keeps another item's
            // selection.
            controller.checkBox.setRippleColorResource(R.color.exo_gray_ripple);
            controller.checkBox.setChecked(selected);
        }
    }

    // View types: 1 = video item, 2 = package header, 3 = empty placeholder, 0 = unknown
    @Override
    public final int getItemViewType(int position) {
        // Every element matching none of the checks gets type 0, which onCreateViewHolder rejects.
        if(items.get(position) instanceof String && items.get(position).equals("empty_item"))
            return 3;
        else if (items.get(position) instanceof VideoItem)
            return 1;
        else if (items.get(position) instanceof DateHeaderItem)
            return 2;
        else
            return 0;
    }

    @Override
    public final int getItemCount() {
        // A null list reports zero rows so RecyclerView never asks for positions.
        return (items == null) ? 0 : items.size();
    }
}
