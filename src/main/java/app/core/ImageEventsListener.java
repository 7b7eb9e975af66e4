package app.core;

import java.util.ArrayList;

/** Gets the images of one cloud image event, or null when they could not be had. */
public interface ImageEventsListener {
    void onImagesLoaded(ArrayList<EventItem> images);
}
