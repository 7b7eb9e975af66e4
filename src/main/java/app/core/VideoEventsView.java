package app.core;

import java.util.ArrayList;

/** The local video events list, which gets each page of video events loaded from the device. */
public interface VideoEventsView {
    void showEvents(ArrayList events);
}
