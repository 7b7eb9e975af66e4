package app.core;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velvetro.eye.Application;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Small callbacks of the app's screens; the tag picks one. 20 and 22: the toolbar menu of one
 * detection's video list (cloud and local), which has no items to handle; 21: names the local
 * gallery's tabs. 18 and 19: with the account's fresh ID token, the camera uploads the events it
 * stored for the cloud, 18 the images and 19 the videos (TaskRunnable 6 and 7).
 */
public final class ServiceDispatcher implements Toolbar.OnMenuItemClickListener, TabLayoutMediator.TabConfigurationStrategy, StringCallback {
    public final int tag;

    /** A format change of a renderer, for the analytics listeners: kind 0 audio, 1 video. */
    public Object eventTime;
    public Object format;
    public Object decoderReuse;

    public ServiceDispatcher(Object eventTime, Object format, Object decoderReuse, int kind) {
        this.tag = kind;
        this.eventTime = eventTime;
        this.format = format;
        this.decoderReuse = decoderReuse;
    }

    public ServiceDispatcher(int tag) {
        this.tag = tag;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? "Video Events" : "Image Events");
    }

    @Override
    public final void onResult(String token) {
        if (token == null || token.length() < 10) {
            return;
        }
        if (tag == 18) {
            UploadCacheDao images = CloudEventsDatabase.getInstance(Application.instance).getVideoDownloadDao();
            for (CloudEvent event : images.getAllCacheEntries()) {
                if (upload(token, "image", event.imageFilePath, event.detectionId, event.videoIndex, event.date, event.time, event.deviceModel)) {
                    images.deleteByPath(event.imageFilePath);
                }
            }
        } else if (tag == 19) {
            VideoUploadCacheDao videos = CloudEventsDatabase.getInstance(Application.instance).getVideoUploadDao();
            for (Object item : videos.getAllVideos()) {
                VideoUploadRecord video = (VideoUploadRecord) item;
                if (upload(token, "video", video.videoFilePath, video.detectionId, video.videoIndex, video.date, video.time, video.deviceModel)) {
                    videos.deleteByPath(video.videoFilePath);
                }
            }
        }
    }

    /**
     * Sends one stored event file to the app server (/app/api/cloud/events/upload/{type}/event on
     * APP_ENDPOINT). An uploaded file is deleted; true when the server took it or the file is gone,
     * so its entry can go too. A failed upload stays for the next run.
     */
    private static boolean upload(String token, String type, String path, String detectionId, int index, String date, String time, String deviceModel) {
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        String host = ConfigReader.get("APP_ENDPOINT");
        if (host == null) {
            return false;
        }
        HttpUrl.Builder url = new HttpUrl.Builder().scheme("https").host(host).port(443)
                .addQueryParameter("V", AppUtils2.getAppVersion())
                .addQueryParameter("access_token", token);
        for (String segment : new String[]{"app", "api", "cloud", "events", "upload", type, "event"}) {
            url.addPathSegment(segment);
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("camera_id", AppUtils2.getDeviceId(Application.instance))
                .addFormDataPart("detection_id", detectionId)
                .addFormDataPart("index", String.valueOf(index))
                .addFormDataPart("date", date)
                .addFormDataPart("time", time)
                .addFormDataPart("device_model", deviceModel == null ? "" : deviceModel)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("image".equals(type) ? "image/jpeg" : "video/mp4")))
                .build();
        Request request = new Request.Builder().addHeader("Connection", "close").url(url.build()).post(body).build();
        OkHttpClient client = HttpClientProvider.createClientWithTimeout(120);
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                file.delete();
                return true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
        return false;
    }
}
