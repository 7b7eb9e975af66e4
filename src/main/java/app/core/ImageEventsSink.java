package app.core;

import java.util.ArrayList;

/** The local image events list, which gets each page of image events loaded from the device. */
public interface ImageEventsSink {
    void applyLoadedEvents(ArrayList events);
}
