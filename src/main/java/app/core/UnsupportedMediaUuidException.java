/*
 * A checked exception whose message names the UUID that a media item does not support.
 */
package app.core;

import java.util.UUID;

public final class UnsupportedMediaUuidException extends Exception {
    public UnsupportedMediaUuidException(UUID uuid) {
        super("Media does not support uuid: " + uuid);
    }
}
