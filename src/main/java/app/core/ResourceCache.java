/*
 * Keeps cache entries keyed by generated strings, each tied to a resource id and an optional
 * period key, and tracks which entry is current. findOrCreateEntry is the lookup shared by both
 * request paths. handleRequest makes the request's entry current and then runs completeRequest.
 * completeRequest ignores requests older than the current entry, marks entries loaded, and
 * notifies the listener once when the current entry activates. completeRequest dereferences the
 * listener first, so it must be set before it runs.
 */
package app.core;

import com.google.android.exoplayer2.Timeline;

import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

public final class ResourceCache {
    public static final KeyGenerator KEY_GENERATOR = new KeyGenerator(1);
    public static final Random RANDOM = new Random();

    /**
     * findOrCreateEntry adds new entries here under their generated key.
     */
    public final HashMap entryMap;

    public EventListener listener;

    public final Timeline.Period sizeTracker;
    /**
     * Key of the current entry in entryMap, or null when none is current, as after an empty
     * timeline.
     */
    public String currentKey;
    public final Timeline.Window entryPool;

    public Timeline loadState;

    public ResourceCache() {
        this.entryPool = new Timeline.Window();
        this.sizeTracker = new Timeline.Period();
        this.entryMap = new HashMap();
        this.loadState = new EmptyTimeline();
    }

    // Returns the entry matching the resource id and key, creating one if none matches.
    public final CacheEntry2 findOrCreateEntry(int resourceId, CacheKey cacheKey) {
        CacheEntry2 bestMatch = null;
        long maxWindowSeq = Long.MAX_VALUE;
        for (CacheEntry2 entry : (Collection<CacheEntry2>) entryMap.values()) {
            // An entry with an unset window sequence (-1) for the same resource adopts the key's
            // sequence, so later matching compares real sequences.
            if (entry.windowSequence == -1L && resourceId == entry.resourceId) {
                if (cacheKey != null) {
                    entry.windowSequence = cacheKey.windowSequence;
                }
            }

            boolean matchesFound;
            // Without a key only the resource id counts; an entry without a period key matches
            // only a non-ad key of equal window sequence; otherwise sequence, ad group and ad
            // index must all agree.
            if (cacheKey == null) {
                matchesFound = resourceId == entry.resourceId;
            } else {
                CacheKey peerAdKey = entry.mediaPeriodId;

                if (peerAdKey == null) {
                    matchesFound = !cacheKey.isAd() && cacheKey.windowSequence == entry.windowSequence;
                } else {
                    matchesFound = cacheKey.windowSequence == peerAdKey.windowSequence
                            && cacheKey.adGroupIndex == peerAdKey.adGroupIndex
                            && cacheKey.adIndexInGroup == peerAdKey.adIndexInGroup;
                }
            }

            if (matchesFound) {
                long entryWindowSeq = entry.windowSequence;
                // maxWindowSeq holds the smallest sequence matched so far, so matches with 5 then
                // 3 leave the entry with 3; an entry with sequence -1 is always taken and drops
                // the bound to -1.
                if (entryWindowSeq != -1L && entryWindowSeq >= maxWindowSeq) {
                    // On a tie the later entry wins only when both carry a period key.
                    if (entryWindowSeq == maxWindowSeq) {
                        int sdkVersion = BuildInfo.SDK_INT;
                        if (bestMatch.mediaPeriodId != null && entry.mediaPeriodId != null) {
                            bestMatch = entry;
                        }
                    }
                    continue;
                }
                bestMatch = entry;
                maxWindowSeq = entryWindowSeq;
            }
        }

        // If no match was found, create a new entry.
        if (bestMatch == null) {
            String newKey = (String) KEY_GENERATOR.get();
            bestMatch = new CacheEntry2(this, newKey, resourceId, cacheKey);
            entryMap.put(newKey, bestMatch);
        }
        return bestMatch;
    }

    public final void handleRequest(LoadRequest request) {
        if (request.timeline.isEmpty()) {
            currentKey = null;
            return;
        }
        // The previous current entry is read before currentKey changes, so the ad check below
        // compares against what was current.
        CacheEntry2 currentEntry = (CacheEntry2) entryMap.get(currentKey);
        CacheEntry2 requestEntry = findOrCreateEntry(request.resourceId, request.key);

        currentKey = requestEntry.key;
        completeRequest(request);

        CacheKey periodKey = request.key;
        if (periodKey != null && periodKey.isAd()) {
            boolean isDuplicateAd = false;
            if (currentEntry != null) {
                long currentWindowSeq = currentEntry.windowSequence;
                CacheKey requestKey = request.key;
                if (currentWindowSeq == requestKey.windowSequence) {
                    CacheKey currentEntryKey = currentEntry.mediaPeriodId;
                    if (currentEntryKey != null) {
                        if (currentEntryKey.adGroupIndex == requestKey.adGroupIndex &&
                                currentEntryKey.adIndexInGroup == requestKey.adIndexInGroup) {
                            isDuplicateAd = true;
                        }
                    }
                }
            }
            // Moving to a different ad ensures an entry also exists for the content key built from
            // just the period id and window sequence.
            if (!isDuplicateAd) {
                CacheKey requestKey = request.key;
                Object periodUid = requestKey.id;
                long windowSeq = requestKey.windowSequence;

                CacheKey nextVideoKey = new CacheKey(periodUid, windowSeq);

                findOrCreateEntry(request.resourceId, nextVideoKey);

                listener.getClass();
            }
        }
    }

    public final synchronized void completeRequest(LoadRequest request) {
        listener.getClass();
        if (request.timeline.isEmpty()) {
            return;
        }

        CacheEntry2 currentEntry = (CacheEntry2) entryMap.get(currentKey);
        CacheKey requestKey = request.key;
        boolean skipRequest = false;
        if (requestKey != null && currentEntry != null) {
            long windowSeq = requestKey.windowSequence;
            // With an unset current sequence the request is skipped if its resource differs;
            // otherwise it is skipped if older, so current 7 skips request 5 but not 9.
            skipRequest = currentEntry.windowSequence == -1L
                    ? currentEntry.resourceId != request.resourceId
                    : windowSeq < currentEntry.windowSequence;
        }

        if (skipRequest) return;

        CacheEntry2 entry = findOrCreateEntry(request.resourceId, requestKey);
        if (currentKey == null) {
            currentKey = entry.key;
        }

        CacheKey periodKey = request.key;
        if (periodKey != null && periodKey.isAd()) {
            CacheKey periodKey2 = request.key;
            Object periodUid = periodKey2.id;
            long windowSeq = periodKey2.windowSequence;

            int adIdx = periodKey2.adGroupIndex;
            CacheKey adKey = new CacheKey(periodUid, windowSeq);
            CacheEntry2 adEntry = findOrCreateEntry(request.resourceId, adKey);

            // The content entry is marked loaded once, its period fetched into the reused
            // sizeTracker and the in-window position turned to milliseconds, clamped at zero.
            if (!adEntry.loaded) {
                adEntry.loaded = true;
                request.timeline.getPeriod(request.timeline.getIndexOfPeriod(request.key.id), sizeTracker, true);
                Timeline.Period epochMgr = sizeTracker;
                long prioritizedBitrate = Math.max(0L, BuildInfo.usToMs(epochMgr.positionInWindowUs));
                listener.getClass();
            }
        }

        if (!entry.loaded) {
            entry.loaded = true;
            listener.getClass();
        }

        // onLoadRequested fires at most once per entry and only while it is current; a listener
        // that is not an EventState makes the cast throw.
        if (entry.key.equals(currentKey) && !entry.activated) {
            entry.activated = true;
            ((EventState) listener).onLoadRequested(request, entry.key);
        }
    }
}
