package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The single-use executor that one background request runs on; its callback shuts it down. */
public final class ResponseHolder {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
}
