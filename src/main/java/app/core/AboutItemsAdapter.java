/*
 * Feeds the About screen's RecyclerView. Every row inflates the same about_app_item layout, and
 * binding looks up the row's key string in items to choose its icon, title, subtitle and click
 * behaviour. Tappable rows get an AboutItemClickListener holding this adapter, the row position
 * and a per-row code, so taps come back through the adapter, whose callback field holds the
 * AboutCallback it was built with. The profile row is the only one that hands work to the
 * adapter's own thread pool: it passes the holder to an ActionRunner instead of setting its
 * subtitle during binding.
 */
package app.core;
import android.view.ViewGroup;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.eye.Application;
import com.velvetro.eye.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Binds each row from a string key in items, compared case-insensitively; a key matching no branch
 * shows the icon and subtitle, with no click listener.
 */
public final class AboutItemsAdapter extends RecyclerView.Adapter {
    public final AboutCallback callback;
    /**
     * This is a raw list that is cast to String at every bind, so an element of any other type
     * throws ClassCastException when its row is shown; getItemCount reports its size directly.
     */
    public final ArrayList items;
    public final ExecutorService executor;
    public AboutItemsAdapter(final ArrayList items, final AboutCallback callback) {
        super();
        // This cached pool is owned by the adapter: an idle thread is reused, otherwise a new one
        // is started, so several profile-row binds can run at once.
        this.executor = Executors.newCachedThreadPool();
        this.items = items;
        this.callback = callback; 
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup recyclerView, final int n) {
        return new AboutItemHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.about_app_item, recyclerView, false));
    }
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder itemViewHolder, final int n) {
        final AboutItemHolder aboutItemHolder = (AboutItemHolder)itemViewHolder;
        // A recycled holder may carry state from another row kind, so reset it before binding.
        aboutItemHolder.icon.setVisibility(View.VISIBLE);
        aboutItemHolder.subtitle.setVisibility(View.VISIBLE);
        aboutItemHolder.row.setOnClickListener(null);
        aboutItemHolder.row.setClickable(false);
        if (((String) this.items.get(n)).equalsIgnoreCase("app_version")) {
            aboutItemHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(Application.instance.getResources(), R.drawable.ic_baseline_update, null));
            aboutItemHolder.title.setText(Application.instance.getString(R.string.app_version));
            aboutItemHolder.subtitle.setText("2.1.0");
            // The position captured here is the one at bind time; if items later shift without a
            // rebind, the listener still carries the old index.
            aboutItemHolder.row.setOnClickListener(new AboutItemClickListener(this, n, 0));
            return;
        }
        if (((String) this.items.get(n)).equalsIgnoreCase("profile_version")) {
            aboutItemHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(Application.instance.getResources(), R.drawable.ic_baseline_person, null));
            aboutItemHolder.title.setText(Application.instance.getString(R.string.your_plan));
            // No subtitle text is set in this branch, so a recycled holder keeps the text it last
            // showed unless the queued ActionRunner replaces it.
            this.executor.execute(new ActionRunner(aboutItemHolder, 20));
            return;
        }
        if (((String) this.items.get(n)).equalsIgnoreCase("terms")) {
            aboutItemHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(Application.instance.getResources(), R.drawable.ic_baseline_text_snippet, null));
            aboutItemHolder.title.setText(Application.instance.getString(R.string.terms_of_service));
            // Link rows hide the subtitle; the reset at the top makes it visible again if this
            // holder is later reused for the version or profile row.
            aboutItemHolder.subtitle.setVisibility(View.GONE);
            aboutItemHolder.row.setOnClickListener(new AboutItemClickListener(this, n, 1));
            return;
        }
        if (((String) this.items.get(n)).equalsIgnoreCase("privacy")) {
            aboutItemHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(Application.instance.getResources(), R.drawable.privacy_policy, null));
            aboutItemHolder.title.setText(Application.instance.getString(R.string.privacy_policy));
            aboutItemHolder.subtitle.setVisibility(View.GONE);
            aboutItemHolder.row.setOnClickListener(new AboutItemClickListener(this, n, 2));
            return;
        }
        if (((String) this.items.get(n)).equalsIgnoreCase("website")) {
            aboutItemHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(Application.instance.getResources(), R.drawable.ic_baseline_web, null));
            aboutItemHolder.title.setText(Application.instance.getString(R.string.app_website));
            aboutItemHolder.subtitle.setVisibility(View.GONE);
            aboutItemHolder.row.setOnClickListener(new AboutItemClickListener(this, n, 3));
            return;
        }
        if (((String) this.items.get(n)).equalsIgnoreCase("beta")) {
            // The notice rows hide the icon and stay unclickable because the reset above already
            // removed the listener; Html.fromHtml turns the <b> tags into bold spans.
            aboutItemHolder.icon.setVisibility(View.GONE);
            aboutItemHolder.title.setText(Application.instance.getString(R.string.beta_version));
            aboutItemHolder.subtitle.setText(Html.fromHtml("⚠ Thanks for participating in the Open Beta! Please report bugs/issues to us at <b>feedback@support.example</b>"));
            return;
        }
        if (((String) this.items.get(n)).equalsIgnoreCase("production")) {
            aboutItemHolder.icon.setVisibility(View.GONE);
            aboutItemHolder.title.setText(Application.instance.getString(R.string.bug_reporting));
            aboutItemHolder.subtitle.setText(Html.fromHtml("Please report bugs/issues to us at <b>bugreport@support.example</b>"));
        }
    }
    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
