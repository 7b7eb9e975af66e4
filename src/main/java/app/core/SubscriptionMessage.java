package app.core;

/**
 * One moment of the moments list: a video recorded at a time and date, kept in a file under its
 * video id. Only selected can change after construction.
 */
public final class SubscriptionMessage {
    public boolean selected;
    public final String time;
    public final String date;
    public final String filePath;
    public final String videoId;

    public SubscriptionMessage(String time, String date, String filePath, String videoId) {
        this.time = time;
        this.date = date;
        this.filePath = filePath;
        this.videoId = videoId;
    }
}
