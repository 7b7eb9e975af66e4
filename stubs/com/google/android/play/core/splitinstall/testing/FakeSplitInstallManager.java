package com.google.android.play.core.splitinstall.testing;

import android.content.Context;
import com.google.android.play.core.internal.zzco;
import com.google.android.play.core.splitinstall.zzf;
import com.google.android.play.core.splitinstall.zzs;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Play Core's FakeSplitInstallManager (the monolithic Play Core is not served here):
 * installs feature-module splits from a local folder. b and c are the installed modules and
 * languages; the installer hands split files over and answers through a listener; each status
 * change of the running session is recorded in its state.
 */
public class FakeSplitInstallManager {
    /** Hands split files over and answers through the listener. */
    public interface SplitInstaller {
        void zzd(List splitFiles, zzf listener);
    }

    /** The state of the current install session. */
    public static final class SessionState {
        public final int sessionId;
        public final int status;
        public final int errorCode;
        public final long bytesDownloaded;
        public final long totalBytesToDownload;
        public final List moduleNames;
        public final List languages;

        SessionState(int sessionId, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload, List moduleNames, List languages) {
            this.sessionId = sessionId;
            this.status = status;
            this.errorCode = errorCode;
            this.bytesDownloaded = bytesDownloaded;
            this.totalBytesToDownload = totalBytesToDownload;
            this.moduleNames = moduleNames;
            this.languages = languages;
        }
    }

    public final Context context;
    public final File splitsDirectory;
    public final zzs installInfo;
    public final zzco<SplitInstaller> WERFEWERF3233QIWPOQIWPOWPOPOFD9EWEWERFEWERF3233QIW;
    public final Set b = Collections.synchronizedSet(new HashSet());
    public final Set c = Collections.synchronizedSet(new HashSet());
    private SessionState state = new SessionState(0, 0, 0, 0L, 0L, new ArrayList(), new ArrayList());

    public FakeSplitInstallManager(Context context, File splitsDirectory, zzs installInfo, zzco installer) {
        this.context = context;
        this.splitsDirectory = splitsDirectory;
        this.installInfo = installInfo;
        this.WERFEWERF3233QIWPOQIWPOWPOPOFD9EWEWERFEWERF3233QIW = installer;
    }

    /** The state of the current session. */
    public final synchronized SessionState getState() {
        return state;
    }

    /**
     * Moves the session to a new status; every null argument keeps the value the session had.
     */
    public final synchronized void updateSessionState(Integer sessionId, int status, int errorCode, Long bytesDownloaded, Long totalBytesToDownload, List moduleNames, List languages) {
        SessionState old = state;
        state = new SessionState(
                sessionId != null ? sessionId : old.sessionId,
                status,
                errorCode,
                bytesDownloaded != null ? bytesDownloaded : old.bytesDownloaded,
                totalBytesToDownload != null ? totalBytesToDownload : old.totalBytesToDownload,
                moduleNames != null ? moduleNames : old.moduleNames,
                languages != null ? languages : old.languages);
    }
}
