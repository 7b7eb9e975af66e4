package app.core;

import com.velvetro.eye.Application;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * The connection to the app's store page, where the About screen reads the published version
 * (BackgroundTask 6).
 */
public final class StoreClient {
    private StoreClient() {
    }

    public static Connection connect() {
        return Jsoup.connect("https://play.google.com/store/apps/details?id="
                + Application.instance.getPackageName() + "&hl=en");
    }
}
