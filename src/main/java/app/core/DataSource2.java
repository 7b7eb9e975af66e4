/*
 * Contract for a source that answers queries for an ImageFrame2 with a list, can be reset and
 * reports readiness.
 */
package app.core;

import java.util.ArrayList;

public interface DataSource2 {
    ArrayList query(ImageFrame2 imageFrame2);

    void reset();

    boolean isReady() throws DataException;
}
