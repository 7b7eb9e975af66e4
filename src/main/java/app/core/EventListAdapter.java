/*
 * Binds a mixed list of recording events, date headers and loading placeholders to a RecyclerView.
 * getItemViewType picks the kind from each item's class, with null meaning loading;
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. Event rows get a
 * Glide thumbnail of the event's file, its size, and selection and ripple styling. Date headers
 * read as today or yesterday by comparing their text with the two Calendar fields, which are set
 * once in the constructor.
 */
package app.core;
import android.view.ViewGroup;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class EventListAdapter extends RecyclerView.Adapter {
    /**
     * Computed once when the class loads, from Application.instance, so that instance must exist
     * before this class is first used; it is also passed to the rounded-corner transform of every
     * thumbnail.
     */
    public static final int PADDING = (int) AppUtils2.dpToPx(8, Application.instance);
    public final Context context = Application.instance;
    public final MonitorCallback listener;
    public final List items;
    /**
     * When true, event cards get a transparent ripple instead of the grey one.
     */
    public boolean transparentRipple = false;
    public final Calendar today = Calendar.getInstance();
    public final Calendar yesterday = Calendar.getInstance();
    /**
     * Header dates must be in this yyyy-MM-dd form to match today or yesterday; any other text is
     * shown as it is.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public EventListAdapter(ArrayList arrayList, MonitorCallback carCallback) {
        items = arrayList;
        listener = carCallback;
        // yesterday is today minus one day; both stay fixed from construction, so the labels
        // follow the day the adapter was created.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int type) {
        LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
        switch (type) {
            case 1:
                return new EventViewHolder(inflater.inflate(R.layout.event_package_list_item, recyclerView, false), listener);
            case 2:
                return new LoadingViewHolder(inflater.inflate(R.layout.event_item_loading, recyclerView, false));
            case 3:
                return new DateViewHolder(inflater.inflate(R.layout.event_package_header, recyclerView, false), listener);
            default:
                // View type 0, returned for an item of any other class, reaches this branch and
                // throws.
                throw new RuntimeException("Error... What to do here???");
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i) {
        int listItemType = getItemViewType(i);
        if (listItemType == 3) {
            try {

                DateHeaderItem dateItem = (DateHeaderItem) items.get(i);
                DateViewHolder dateViewHolder = (DateViewHolder) itemViewHolder;
                dateViewHolder.dateText.setText(dateItem.date == null ? "" : dateItem.date);
                if (dateItem.date != null) {
                    // A case-insensitive match against the formatted today, then yesterday,
                    // replaces the raw date with a localized label.
                    if (dateItem.date.equalsIgnoreCase(dateFormat.format(today.getTime()))) {
                        dateViewHolder.dateText.setText(Application.instance.getText(R.string.today));
                    } else if (dateItem.date.equalsIgnoreCase(dateFormat.format(yesterday.getTime()))) {
                        dateViewHolder.dateText.setText(Application.instance.getText(R.string.yesterday));
                    } else
                        dateViewHolder.dateText.setText(dateItem.date);
                } else dateViewHolder.dateText.setText("");
                // Header rows always clear the delete status text when bound.
                dateViewHolder.deleteStatus.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (listItemType == 2) {
            try {
                LoadingViewHolder holder = (LoadingViewHolder) itemViewHolder;
                holder.progressView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Failures here go to ErrorLogger, while header failures are only printed.
                ErrorLogger.log(e, e);
            }
        } else if (listItemType == 1) {
            EventViewHolder eventViewHolder = (EventViewHolder) itemViewHolder;
            SubscriptionMessage messageItem = (SubscriptionMessage) items.get(i);
            TextView size = eventViewHolder.sizeText;
            TextView title = eventViewHolder.titleText;
            ImageView picture = eventViewHolder.thumbnail;
            title.setText(new StringBuilder(messageItem.time));

            // Thumbnails are center-cropped first, then passed through
            // RoundedCornersTransformation with PADDING.
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCornersTransformation(PADDING));

            // filePath is the moment's video file. When no file exists there, the broken-image
            // drawable is loaded and the size text is not set.
            File file = new File(messageItem.filePath);

            // An existing file is loaded from its file Uri, keeping the original data in Glide's
            // disk cache, with the system error icon if loading fails.
            if (file.exists())
                Glide.with(context).asDrawable().
                        load(Uri.fromFile(file))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .skipMemoryCache(false)
                        .error(android.R.drawable.stat_notify_error)
                        .apply(options)
                        .into(picture);
            else {
                // The fallback resource skips the memory cache and shows a transparent placeholder
                // while it loads.
                Integer brokenImage = R.drawable.ic_baseline_broken_image;
                Glide.with(context).asBitmap()
                        .load(brokenImage)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true)
                        .placeholder(android.R.color.transparent)
                        .into(picture);
            }

            if (file.exists()) {
                try {
                    // Integer division truncates, so sizes below 1 MB show in KB: 900,000 bytes
                    // give 878 KB, and 1,572,864 bytes give 1 MB, not 1.5.
                    long sizeInMb = file.length() / 1024 / 1024;
                    long sizeInKb = file.length() / 1024;
                    if (sizeInMb < 1) size.setText(new StringBuilder(sizeInKb + " KB"));
                    else size.setText(new StringBuilder(sizeInMb + " MB"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // Every bind sets one of the two backgrounds, so a recycled row never keeps the
            // selection look of its previous item.
            if (messageItem.selected)
                eventViewHolder.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.list_item_background_selected));
            else
                eventViewHolder.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.list_item_background));
            if (transparentRipple)
                eventViewHolder.cardView.setRippleColorResource(android.R.color.transparent);
            else
                eventViewHolder.cardView.setRippleColorResource(R.color.exo_gray_ripple);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // instanceof is false for null, so a null item falls through to the null check and becomes
        // a loading row.
        if (items.get(position) instanceof SubscriptionMessage) {
            return 1;
        } else if (items.get(position) instanceof DateHeaderItem) {
            return 3;
        } else if (items.get(position) == null) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return items == null ? 0 : items.size();
    }

}
