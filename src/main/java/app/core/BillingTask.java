/*
 * Runs one of many screen, database and network steps picked by tag, and each step casts target
 * and value to the types that tag needs. A wrong pairing therefore fails with a ClassCastException
 * when it runs. Beyond the tags the class comment lists, it loads and deletes local and cloud
 * gallery media, sets the cloud gallery's title and delete right, downloads a cloud video and adds
 * a page of local events. Disk, database and network work happens on the calling thread, and
 * several steps post their view changes through runOnUiThread. A tag with no case does nothing.
 */
package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.velvetro.eye.authentication.ResetPasswordLinkSentActivity;
import com.velvetro.eye.authentication.VerifyEmailActivity;

import com.velvetro.eye.Application;
import com.velvetro.eye.billing.database.BillingDatabase;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

/**
 * A step with a screen and a value; the tag picks it. 0: the answer to a resent password reset
 * link; 1: the server's answer to a verification code; 2: asks the server for a new verification
 * code with the user's ID token; 3: stores the subscription state that a server push reports
 * (target the push's JSON, value the latch released afterwards); 4: has the backend validate a
 * purchase token (the callback gets its JSON answer, or "failed"); 5: tells the premium screen that
 * a purchase is pending.
 */
public final class BillingTask implements Runnable {
    /**
     * Picks the case in run; for a given tag, target and value are always read the same way.
     */
    public final int tag;
    public final Object target;
    public final Object value;

    public BillingTask(int tag, Object target, Object value) {
        this.tag = tag;
        this.target = target;
        this.value = value;
    }

    /** Tag 4: has the backend validate a purchase token; the callback gets its answer. */
    public BillingTask(String purchaseToken, OnStringResult callback) {
        // The token goes in target and the callback in value, the two slots case 4 reads them
        // from.
        this(4, purchaseToken, callback);
    }

    @Override
    public final void run() {
        switch (tag) {
            case 24: {
                // The local picture pager's images: one detection's images from the device.
                com.velvetro.eye.local_gallery.LocalImagesGallery gallery = (com.velvetro.eye.local_gallery.LocalImagesGallery) target;
                // The load runs on the calling thread, with the store built just for this one
                // lookup over the gallery's own database helper.
                java.util.ArrayList images = new EventVideoStore(new java.util.ArrayList(), null, gallery, gallery.databaseHelper)
                        .getImagesForDetection(gallery.detectionId);
                gallery.runOnUiThread(() -> {
                    // The activity may have finished, or lost its adapter, while the images
                    // loaded; in either case nothing is touched.
                    if (gallery.isFinishing() || gallery.adapter == null) {
                        return;
                    }
                    gallery.items.clear();
                    // A null result leaves the pager empty instead of failing.
                    if (images != null) {
                        gallery.items.addAll(images);
                    }
                    gallery.adapter.notifyDataSetChanged();
                    // GalleryInitTask runs only after the adapter has been told the items changed.
                    new GalleryInitTask(gallery, 1).run();
                });
                return;
            }
            case 26: {
                // The local player's DELETE: the video shown goes from the device and the player.
                com.velvetro.eye.local_gallery.LocalVideoPlayer player = (com.velvetro.eye.local_gallery.LocalVideoPlayer) target;
                com.google.android.material.progressindicator.LinearProgressIndicator bar = (com.google.android.material.progressindicator.LinearProgressIndicator) value;
                // Stops before get would throw on an index past the list, for example position 3
                // with 3 videos.
                if (player.position >= player.videos.size()) {
                    return;
                }
                VideoItem video = player.videos.get(player.position);
                boolean deleted;
                // try-with-resources closes the writable database once the row is gone, before any
                // UI work is queued.
                try (android.database.sqlite.SQLiteDatabase db = player.databaseHelper.getWritableDatabase()) {
                    deleted = DatabaseHelper.deleteVideo(db, video.file.getAbsolutePath());
                }
                // A failed delete leaves the list and the player untouched and only posts
                // DismissTask2.
                if (!deleted) {
                    player.runOnUiThread(new DismissTask2(player, 0));
                    return;
                }
                player.runOnUiThread(() -> {
                    // Acts only if the video is still listed and a player still exists when this
                    // reaches the UI thread.
                    if (player.videos.contains(video) && player.player != null) {
                        new AppTask(player, video, bar, 0).run();
                        // Keeps position inside the list. With position 2 and 2 videos it becomes
                        // 1; with no videos it becomes 0, never -1.
                        player.position = Math.min(player.position, Math.max(player.videos.size() - 1, 0));
                    }
                    new ProgressUpdateRunnable(bar, 0).run();
                    new VideoEventTask(player, video, 1).run();
                });
                return;
            }
            case 27: {
                // The local player's videos, loaded off the UI thread, start playing at the video
                // the player was opened with.
                com.velvetro.eye.local_gallery.LocalVideoPlayer player = (com.velvetro.eye.local_gallery.LocalVideoPlayer) target;
                if (player.player == null) {
                    return;
                }
                // The list replaces whatever the player held. seekTo starts at the opened video's
                // beginning (time 0), and prepare then loads it.
                player.player.setMediaItems((java.util.List) value);
                player.player.seekTo(player.position, 0L);
                player.player.prepare();
                player.invalidateOptionsMenu();
                return;
            }
            case 29: {
                // The moment player's DELETE: the moment's file and row go, then the player closes.
                com.velvetro.eye.moments.MomentVideoPlayer player = (com.velvetro.eye.moments.MomentVideoPlayer) target;
                CacheRecord moment = player.moment;
                // Without a moment there is nothing to delete, and the player stays open.
                if (moment == null) {
                    return;
                }
                // The file is found at moment.tag and the row by moment.key; the row is removed
                // whether or not the file delete succeeds.
                new java.io.File(moment.tag).delete();
                com.velvetro.eye.moments.database.MomentsDatabase.getInstance(Application.instance).momentsDao().deleteByPath(moment.key);
                // Both runnables queue on the UI thread in this order, so the bar update runs
                // before DeferredTask.
                player.runOnUiThread(new ProgressUpdateRunnable((com.google.android.material.progressindicator.LinearProgressIndicator) value, 0));
                player.runOnUiThread(new DeferredTask(0, player, moment));
                return;
            }
            case 7: {
                // The cloud gallery's camera: its name heads the gallery, and only its owner may
                // delete its events.
                com.velvetro.eye.cloud_gallery.RemoteGalleryActivity activity = (com.velvetro.eye.cloud_gallery.RemoteGalleryActivity) target;
                String name = activity.getIntent().getStringExtra("cameraName");
                String owner = activity.getIntent().getStringExtra("cameraOwner");
                com.google.firebase.auth.FirebaseUser user = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser();
                // These are static, so they hold for every RemoteGalleryActivity until this case
                // runs again; a missing name gives an empty title.
                com.velvetro.eye.cloud_gallery.RemoteGalleryActivity.sessionTag = name == null ? "" : name;
                com.velvetro.eye.cloud_gallery.RemoteGalleryActivity.deleteAllowed = owner != null && user != null && owner.equalsIgnoreCase(user.getEmail());
                activity.runOnUiThread(() -> {
                    // The toolbar is only touched while the activity is alive, and the name is set
                    // in bold through HTML.
                    if (!activity.isFinishing()) {
                        ((com.google.android.material.appbar.MaterialToolbar) value).setTitle(android.text.Html.fromHtml(
                                "<b>" + com.velvetro.eye.cloud_gallery.RemoteGalleryActivity.sessionTag + "</b>"));
                    }
                });
                return;
            }
            case 9: {
                // The cloud player's first video names itself in the caption and the title.
                com.velvetro.eye.cloud_gallery.RemoteVideoPlayer player = (com.velvetro.eye.cloud_gallery.RemoteVideoPlayer) target;
                DetectionRecord record = (DetectionRecord) value;
                // A finishing player, or one whose binding is gone, is left unchanged.
                if (player.isFinishing() || player.binding == null) {
                    return;
                }
                ((com.google.android.material.textview.MaterialTextView) player.binding.dbHelper).setText(record.time + "\n" + record.date);
                if (player.getSupportActionBar() != null) {
                    player.getSupportActionBar().setTitle(android.text.Html.fromHtml("<b>Video Event - " + record.time + "</b>"));
                }
                return;
            }
            case 10: {
                // The cloud player's SAVE: the video shown is downloaded to the device's movies.
                com.velvetro.eye.cloud_gallery.RemoteVideoPlayer player = (com.velvetro.eye.cloud_gallery.RemoteVideoPlayer) target;
                // playbackState serves as the index of the shown item, so an index past items ends
                // the step.
                if (player.isFinishing() || player.playbackState >= player.items.size()) {
                    return;
                }
                DetectionRecord record = (DetectionRecord) player.items.get(player.playbackState);
                // value is the first argument to buildCloudVideoUrl. A null URL shows "Error!" and
                // queues no download.
                String url = com.velvetro.eye.cloud_gallery.RemoteVideoPlayer.buildCloudVideoUrl((String) value, record.cameraId, record.videoId, record.detectionId);
                if (url == null) {
                    android.widget.Toast.makeText(player.getApplicationContext(), "Error!", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(android.net.Uri.parse(url));
                request.setTitle("Motion Video");
                request.setDescription("Saving video to device gallery...");
                request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file name is the date without hyphens, an underscore, then the time without
                // colons, so a time of 10:15:30 ends the name in 101530.mp4.
                request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_MOVIES,
                        record.date.replaceAll("-", "") + "_" + record.time.replaceAll(":", "") + ".mp4");
                ((android.app.DownloadManager) player.getSystemService(android.content.Context.DOWNLOAD_SERVICE)).enqueue(request);
                android.widget.Toast.makeText(player.getApplicationContext(), "Saving to device...", android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
            case 11: {
                // The cloud player's videos, in the order of its items, start at the one opened.
                com.velvetro.eye.cloud_gallery.RemoteVideoPlayer player = (com.velvetro.eye.cloud_gallery.RemoteVideoPlayer) target;
                if (player.isFinishing() || player.player == null) {
                    return;
                }
                player.player.setMediaItems((java.util.List) value);
                player.player.seekTo(player.playbackState, 0L);
                // index is set to the same item seekTo starts at, which keeps the two in step.
                player.index = player.playbackState;
                player.player.prepare();
                player.invalidateOptionsMenu();
                return;
            }
            case 23: {
                // A page of local image events: it joins the list, which gets its days' headers.
                LocalEventsFragment fragment = (LocalEventsFragment) target;
                // A fragment whose view is gone (null binding) drops the page.
                if (fragment.binding == null) {
                    return;
                }
                // Items are appended, so pages stack in the order they arrive, and EventUpdateTask
                // then runs over the whole list.
                fragment.events.addAll((java.util.List) value);
                new EventUpdateTask(fragment, 7).run();
                ((androidx.core.widget.ContentLoadingProgressBar) fragment.binding.progressBar).hide();
                return;
            }
            case 0:
                ((ResetPasswordLinkSentActivity) target).onResendResult((String) value);
                return;
            case 1:
                ((VerifyEmailActivity) target).onVerifyResult((String) value);
                return;
            case 2: {
                ResendController controller = (ResendController) target;
                // sent starts false, so a missing endpoint, a failed request or any caught
                // exception all report false.
                boolean sent = false;
                try {
                    String baseUrl = ConfigReader.get("APP_ENDPOINT");
                    if (baseUrl != null) {
                        // The same address as the code check, in the mode that sends a new code.
                        HttpUrl url = new HttpUrl.Builder().scheme("https").host(baseUrl)
                                .addPathSegment("app").addPathSegment("auth").addPathSegment("account")
                                .addPathSegment("api").addPathSegment("verify").addPathSegment("account")
                                .addQueryParameter("mode", "send_email_code")
                                .addQueryParameter("token", (String) value)
                                .build();
                        // The Connection: close header asks the server not to keep the socket open
                        // after this one request.
                        Request request = new Request.Builder().addHeader("Connection", "close").url(url).build();
                        // The call runs synchronously on the current thread, and
                        // try-with-resources closes both the response and its body.
                        try (Response response = FirebasePerfOkHttpClient.execute(
                                new RealCall(HttpClientProvider.createClientWithTimeout(30), request, false));
                             ResponseBody body = response.body()) {
                            // Only a successful reply whose trimmed body equals success in any
                            // case counts: " Success\n" gives true and "ok" gives false.
                            sent = response.isSuccessful() && body != null && body.string().trim().equalsIgnoreCase("success");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // Reached after success, failure or a caught exception alike, so the controller
                // hears back once.
                controller.onSent(sent);
                return;
            }
            case 3: {
                JSONObject update = (JSONObject) target;
                CountDownLatch latch = (CountDownLatch) value;
                // billingLock keeps this write from overlapping with other code that holds the
                // same lock.
                BillingUtils.billingLock.lock();
                try {
                    // A key missing from the push is passed as null through optString's fallback.
                    BillingDatabase.getInstance(Application.instance).subscriptionDao().updateSubscriptionStatus(
                            update.optString("subscriptionState", null), update.optString("valid", null),
                            update.optString("purchaseToken", null));
                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                } finally {
                    BillingUtils.billingLock.unlock();
                    // The latch is released in finally, so a waiting thread is freed even when the
                    // update throws.
                    latch.countDown();
                }
                return;
            }
            case 4: {
                String purchaseToken = (String) target;
                OnStringResult callback = (OnStringResult) value;
                // The answer stays "failed" unless the backend replies successfully with a body,
                // which is then passed on unchanged.
                String answer = "failed";
                try {
                    String endpoint = ConfigReader.get("APP_ENDPOINT");
                    String idToken = BillingUtils.fetchIdToken();
                    // The request is sent only when both the endpoint and an ID token are present;
                    // the token goes in the access_token header.
                    if (endpoint != null && idToken != null) {
                        HttpUrl url = new HttpUrl.Builder().scheme("https").host(endpoint)
                                .addPathSegment("app").addPathSegment("api").addPathSegment("billing")
                                .addPathSegment("verify-purchase")
                                .addQueryParameter("purchaseToken", purchaseToken)
                                .build();
                        Request request = new Request.Builder().addHeader("Connection", "close")
                                .addHeader("access_token", idToken).url(url).build();
                        try (Response response = FirebasePerfOkHttpClient.execute(
                                new RealCall(HttpClientProvider.createClientWithTimeout(30), request, false));
                             ResponseBody body = response.body()) {
                            if (response.isSuccessful() && body != null) {
                                answer = body.string();
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                }
                // Called once on every path that returns normally, with either the raw body or
                // "failed".
                callback.onResult(answer);
                return;
            }
            case 5: {
                UpgradePremiumFragment fragment = (UpgradePremiumFragment) target;
                // A fragment no longer attached to an activity shows no dialog, since
                // requireActivity would throw.
                if (fragment.getActivity() == null) {
                    return;
                }
                // The upgrade stops being marked in progress before the pending notice appears.
                fragment.upgradeInProgress = false;
                AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireActivity());
                builder.setTitle("PURCHASE PENDING");
                builder.params.message = "Your payment is pending. Premium is unlocked as soon as the payment goes through.";
                builder.setPositiveButton("OK", new DialogDismissListener(30));
                // The shown dialog is kept in alertDialog on the fragment.
                fragment.alertDialog = builder.show();
                return;
            }
        }
    }
}
