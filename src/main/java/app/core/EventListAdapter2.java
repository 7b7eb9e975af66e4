/*
 * Shows a mixed list of event entries in a RecyclerView: image events, video recordings, date
 * headers, banner ads, loading rows and empty rows. getItemViewType maps each element of the items
 * list to a number from 0 to 6 by its runtime class. onCreateViewHolder builds the matching holder
 * for that number, and onBindViewHolder fills it from the same position, so all three must agree
 * on the numbering. Thumbnails load through Glide with rounded corners. Date headers get relative
 * labels by comparing against two reference days fixed when the adapter is built.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdView;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class EventListAdapter2 extends RecyclerView.Adapter {
    /**
     * Thumbnail corner radius in pixels, converted from 8 dp with the application context and
     * truncated to int; computed once when the class loads.
     */
    public static final int cornerRadius = (int) AppUtils2.dpToPx(8.0F, Application.instance);
    /**
     * Glide requests below are made with the application context, so image loads follow the
     * application's lifecycle rather than a screen's.
     */
    public final Context context = Application.instance;
    /**
     * Untyped list held as passed in; elements of different classes share it, and a null element
     * stands for a loading row.
     */
    public final List items;
    public final ViewDragCallback listener;
    /**
     * Read on every bind of an image event row, so a change takes effect the next time each row is
     * bound.
     */
    public boolean transparentRipple = false;
    /**
     * Both reference calendars hold the moment of construction; a header bound on a later day
     * still compares against that creation day.
     */
    public final Calendar today = Calendar.getInstance();
    public final Calendar yesterday = Calendar.getInstance();
    /**
     * Formats the reference days into strings that header dates are compared to, ignoring case.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public EventListAdapter2(final List i, ViewDragCallback listener) {
        items = i;
        this.listener = listener;
        // Calendar.add normalizes the larger fields, so going back one day from the first of
        // January gives the last day of the previous December.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Type 0 comes from any non-null element of an unrecognized class, and like any other
        // number outside 1 to 6 it reaches the default branch and throws.
        switch (viewType) {
            default:
                throw new RuntimeException("Error... What to do here???");
            case 1: {
                view = layoutInflater.inflate(R.layout.event_list_item, parent, false);
                return new FileItemViewHolder(view, listener);
            }
            case 2: {
                view = layoutInflater.inflate(R.layout.event_package_list_item, parent, false);
                return new RecordingViewHolder(view, listener);
            }
            case 3: {
                view = layoutInflater.inflate(R.layout.gallery_banner_ad_container, parent, false);
                return new AdViewHolder(view);
            }
            case 4: {
                view = layoutInflater.inflate(R.layout.event_item_loading, parent, false);
                return new LoadingViewHolder(view);
            }
            case 5: {
                view = layoutInflater.inflate(R.layout.event_package_header, parent, false);
                return new DateHeaderViewHolder(view, listener);
            }
            case 6: {
                // Empty rows have no layout to inflate, so a plain View is created in code.
                view = new View(context);
                return new EmptyViewHolder(view);
            }
        }
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder casts below hold because RecyclerView reuses holders only for positions of
        // the same view type.
        if (getItemViewType(position) == 5) {
            try {
                DateHeaderItem dateItem = (DateHeaderItem) items.get(position);
                DateHeaderViewHolder dateViewHolder = (DateHeaderViewHolder) holder;

                // A date equal to today's formatted day shows the today label, one equal to
                // yesterday's shows the yesterday label, and any other value is shown as stored.
                if (dateItem.date != null) {
                    String strDate = dateFormat.format(today.getTime());

                    if (dateItem.date.equalsIgnoreCase(strDate)) {
                        dateViewHolder.dateText.setText(Application.instance.getText(R.string.today));
                    } else {
                        strDate = dateFormat.format(yesterday.getTime());
                        if (dateItem.date.equalsIgnoreCase(strDate)) {
                            dateViewHolder.dateText.setText(Application.instance.getText(R.string.yesterday));
                        } else {
                            dateViewHolder.dateText.setText(dateItem.date);
                        }
                    }
                } else {
                    dateViewHolder.dateText.setText("");
                }

                String stringBuilder;
                // Examples: "0" gives "Deleting today", "1" gives "Deleting in 1 day", "3" gives
                // "Deleting in 3 days". A non-numeric value makes parseInt throw, which is caught
                // below and leaves daysText showing what the recycled holder last had.
                if (dateItem.daysAhead != null) {
                    StringBuilder suffixBuilder = new StringBuilder();
                    stringBuilder = dateItem.daysAhead.equalsIgnoreCase("0") ? "today" : suffixBuilder.append("in ").append(dateItem.daysAhead).append(Integer.parseInt(dateItem.daysAhead) > 1 ? " days" : " day").toString();
                    dateViewHolder.daysText.setText("Deleting " + stringBuilder);
                } else {
                    dateViewHolder.daysText.setText("");
                }
            } catch (Exception ex) {
                // Any failure in header binding is printed and swallowed, so one bad element does
                // not stop the list from binding.
                ex.printStackTrace();
            }
        } else {
            Object item;
            // Null elements map to type 4, and binding only makes sure the progress view is
            // visible.
            if (getItemViewType(position) == 4) {
                try {
                    ((LoadingViewHolder) holder).progressView.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ErrorLogger.log(ex, ex);
                }
            } else if (getItemViewType(position) == 3) {
                try {
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    // The AdView itself is stored in the list and moves into whichever container
                    // binds it.
                    AdView adView = (AdView) items.get(position);
                    ViewGroup adContainer = (ViewGroup) adViewHolder.adContainer;

                    // A View can have only one parent, so the ad is detached from a previous
                    // container first; otherwise addView would throw IllegalStateException.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    // Clears any ad left over from this recycled container before the current one
                    // is added.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                File file;
                boolean selected;
                if (getItemViewType(position) == 1) {
                    FileItemViewHolder fileItemViewHolder = (FileItemViewHolder) holder;
                    item = items.get(position);

                    // Stays false unless the element carries its own flag, and is applied to the
                    // card's checked state after the image is set.
                    selected = false;
                    TextView sizeText = fileItemViewHolder.sizeText;
                    TextView duration = fileItemViewHolder.timeText;
                    AppCompatImageView logo = fileItemViewHolder.logoView;

                    if (item instanceof EventItem) {
                        EventItem eventItem = (EventItem) item;
                        selected = eventItem.selected;
                        duration.setText(new StringBuilder(eventItem.time));
                        StringBuilder builder = new StringBuilder();
                        // The label follows the count: 1 gives "1 image", 2 gives "2 images".
                        sizeText.setText(builder.append(eventItem.count).append(eventItem.count > 1 ? " images" : " image"));
                        // Image events get rounded corners only, with no center crop, unlike
                        // recordings below.
                        RequestOptions requestOptions = (RequestOptions) new RequestOptions().transform(new RoundedCornersTransformation(cornerRadius));
                        // When a paths list exists, the base64 thumbnail is never tried.
                        if (eventItem.paths != null) {
                            Iterator iterator = eventItem.paths.iterator();
                            while (iterator.hasNext()) {
                                String path = (String) iterator.next();
                                file = new File(path);
                                // The first path whose file exists becomes the thumbnail, and the
                                // loop stops there. If no file exists, no Glide request is made,
                                // so the view keeps whatever the recycled holder showed.
                                if (file.exists()) {
                                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                                            .asDrawable()
                                            .load(file.getAbsolutePath())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                                            .placeholder(android.R.color.transparent))
                                            .error(R.drawable.image_not_found))
                                            .apply(requestOptions)
                                            .into(logo);
                                    break;
                                }
                            }
                        } else if (eventItem.thumbnailBase64 != null && AppUtils2.isBase64(eventItem.thumbnailBase64)) {
                            // The base64 bytes are decoded once here for a subsampled placeholder
                            // bitmap, which shows while Glide decodes the same bytes at full size.
                            byte[] thumb = android.util.Base64.decode(eventItem.thumbnailBase64, Base64.DEFAULT);

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 3;
                            Bitmap bmp = BitmapFactory.decodeByteArray(thumb, 0, thumb.length, options);
                            BitmapDrawable drawblebitmap = new BitmapDrawable(Application.instance.getResources(), bmp);

                            ((RequestBuilder) ((RequestBuilder) Glide
                                    .with(context)
                                    .asDrawable()
                                    .load(thumb)
                                    .placeholder(drawblebitmap))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .apply(requestOptions)
                                    .into(logo);
                        }
                    }
                    // The ripple is set on every bind so a recycled card does not keep the
                    // previous setting.
                    if (transparentRipple) {
                        fileItemViewHolder.cardView.setRippleColorResource(android.R.color.transparent);
                    } else {
                        fileItemViewHolder.cardView.setRippleColorResource(R.color.exo_gray_ripple);
                    }
                    fileItemViewHolder.cardView.setChecked(selected);

                } else if (getItemViewType(position) == 2) {
                    RecordingViewHolder recordingViewHolder = (RecordingViewHolder) holder;
                    VideoEvent event = (VideoEvent) items.get(position);
                    ImageView logo = recordingViewHolder.logo;
                    TextView duration = recordingViewHolder.timeText;
                    TextView fileSize = recordingViewHolder.fileSize;
                    RequestOptions fileRequestOptions;
                    duration.setText(new StringBuilder(event.time));
                    StringBuilder builder = new StringBuilder();
                    // Same pluralizing as image rows: 1 gives "1 video", 4 gives "4 videos".
                    fileSize.setText(builder.append(event.count).append(event.count > 1? " videos" : " video"));
                    // CenterCrop runs before rounding, so the image first fills the view and then
                    // has its corners clipped.
                    fileRequestOptions = (RequestOptions) new RequestOptions().transform(new CenterCrop(), new RoundedCornersTransformation(cornerRadius));
                    // Source order: a non-empty valid base64 thumbnail, then a non-empty
                    // thumbnailFile with the platform error icon on failure, then a fixed drawable
                    // when neither is present.
                    if (event.thumbnailBase64 != null && event.thumbnailBase64.length() > 0  && AppUtils2.isBase64(event.thumbnailBase64)) {
                        byte[] thumb = android.util.Base64.decode(event.thumbnailBase64, Base64.DEFAULT);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 3;
                        Bitmap bmp = BitmapFactory.decodeByteArray(thumb, 0, thumb.length, options);
                        BitmapDrawable drawblebitmap = new BitmapDrawable(Application.instance.getResources(), bmp);
                        ((RequestBuilder) ((RequestBuilder) Glide
                                .with(context)
                                .asDrawable()
                                .load(thumb)
                                .placeholder(drawblebitmap))
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                                .apply(fileRequestOptions)
                                .into(logo);
                    } else if (event.thumbnailFile != null && event.thumbnailFile.length() > 0) {
                        ((RequestBuilder) ((RequestBuilder) Glide
                                .with(context)
                                .asDrawable()
                                .load(event.thumbnailFile)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                                .error(android.R.drawable.stat_notify_error))
                                .apply(fileRequestOptions)
                                .into(logo);
                    } else {
                        ((RequestBuilder) ((RequestBuilder) Glide
                                .with(context)
                                .asDrawable()
                                .load(R.drawable.ic_baseline_running)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                                .placeholder(android.R.color.transparent))
                                .into(logo);
                    }
                    // Recordings show selection through the root background instead of the card's
                    // checked state used by image rows, and their ripple is always transparent.
                    if (event.selected) {
                        recordingViewHolder.root.setBackground(ContextCompat.getDrawable(context, R.drawable.list_item_background_selected));
                    } else {
                        recordingViewHolder.root.setBackground(ContextCompat.getDrawable(context, R.drawable.list_item_background));
                    }
                    recordingViewHolder.cardView.setRippleColorResource(android.R.color.transparent);
                }
            }

        }
    }

    /**
     * Ads are destroyed before the list is emptied, so they release their resources. No change
     * notification is sent here, so the caller must notify the adapter after clearing.
     */
    public final void clearItems() {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        items.clear();
    }

    @Override
    public final int getItemViewType(int position) {
        // Tests run in order and the first match wins; a String other than "empty_item" falls
        // through to type 0.
        if (items.get(position) instanceof String && items.get(position).equals("empty_item")) {
            return 6;
        } else if (items.get(position) instanceof VideoEvent) {
            return 2;
        } else if (items.get(position) instanceof EventItem) {
            return 1;
        } else if (items.get(position) instanceof AdView) {
            return 3;
        } else if (items.get(position) instanceof DateHeaderItem) {
            return 5;
        } else {
            // A null element gives the loading type 4, and any other unmatched element gives 0.
            return null == (items.get(position)) ? 4 : 0;
        }
    }

    @Override
    public final int getItemCount() {
        // A null list reports zero rows, so RecyclerView never asks to create or bind any row for
        // it.
        return (items == null) ? 0 : items.size();
    }
}
