/*
 * Scores one track of a group against a TrackSelection and the device locales so that candidates
 * can be ranked. The constructor derives each score field once from the inherited slot, the
 * support bitmask and the selection. compareTo passes to compareCandidates, a chain over those
 * fields. matches tests whether two candidates share width, language, height and flags unless the
 * selection ignores them, and priority returns the eligibility level 0, 1 or 2 set at
 * construction.
 */
package app.core;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

public final class TrackCandidate extends IndexedEntry implements Comparable {
    public final boolean defaultFlag;
    public final boolean formatSupported;
    public final String groupId;
    public final int height;
    public final boolean isAlternative;
    public final boolean isCaptioned;
    public final int labelIndex;
    public final int languageIndex;
    public final int languageScore;
    public final int localeIndex;
    public final int localeMatchScore;
    public final boolean forced;
    public final int width;
    public final int trackType;
    public final TrackSelection params;
    public final int roleScore;
    public final boolean withinConstraints;
    public final int bitrate;

    public TrackCandidate(int index, EntryTable entries, int candidateIndex, TrackSelection selection, int support, boolean considerLanguage, AudioFormatFilter formatFilter) {
        super(index, candidateIndex, entries);
        this.params = selection;
        // The normalized label is compared later to decide whether the final bitrate comparison is
        // ordered.
        this.groupId = TrackUtil.normalizeLabel(this.slot.label);
        int trackType = 0;
        this.formatSupported = TrackUtil.isSupported(support, false);

        int languageScore = 0;
        // The first preferred language with a positive score decides, e.g. preferences [en, fr]
        // and a French track give index 1; no match leaves index MAX_VALUE and score 0.
        int languageIndex = Integer.MAX_VALUE;
        to:
        for (int i = 0; i < selection.preferredLanguages.size(); i++) {
            String lang = (String) selection.preferredLanguages.get(i);
            int score = TrackUtil.languageMatchScore(this.slot, lang, false);
            if (score > 0) {
                languageIndex = i;
                languageScore = score;
                break to;
            }
        }
        this.languageIndex = languageIndex;
        this.languageScore = languageScore;

        int roleMask = this.slot.roleFlags;
        int i = this.params.preferredRoleFlags;
        // An exact nonzero role match gives Integer.MAX_VALUE; otherwise the count of shared bits,
        // e.g. role 0b0110 against preferred 0b0011 gives 1, and role 0 gives 0.
        this.roleScore = (roleMask == 0 || roleMask != i) ? Integer.bitCount(roleMask & i) : Integer.MAX_VALUE;
        int flags = this.slot.roleFlags;
        // Zero role flags or role bit 0 set marks the track as default.
        this.defaultFlag = flags == 0 || (flags & 1) != 0;
        this.forced = (this.slot.selectionFlags & 1) != 0;
        this.width = this.slot.width;
        this.height = this.slot.height;
        this.bitrate = this.slot.bitrate;
        // A bitrate or width of -1 counts as unknown and passes its limit; the format filter must
        // also accept the slot.
        this.withinConstraints = (this.bitrate == -1 || this.bitrate <= selection.maxBitrate)
                && (this.width == -1 || this.width <= selection.maxWidth)
                && formatFilter.apply(this.slot);

        Configuration configuration = Resources.getSystem().getConfiguration();
        int sdkInt = BuildInfo.SDK_INT;
        String[] localeTags;
        // From API 24 the full locale list is used, split on commas with limit -1 so that empty
        // entries are kept; below that the single configuration locale is used, as a language tag
        // from API 21 and through toString before.
        if (sdkInt >= 24) {
            localeTags = configuration.getLocales().toLanguageTags().split(",", -1);
        } else {
            Locale locale = configuration.locale;
            localeTags = new String[]{sdkInt >= 21 ? locale.toLanguageTag() : locale.toString()};
        }

        // Tags are normalized in place before they are matched.
        for (int i2 = 0; i2 < localeTags.length; i2++) {
            localeTags[i2] = BuildInfo.normalizeLocale(localeTags[i2]);
        }
        int localeMatchScore = 0;
        int localeIndex = Integer.MAX_VALUE;
        // Same first-positive rule as the preferred languages, applied to the system locales in
        // order.
        to:
        for (int i3 = 0; i3 < localeTags.length; i3++) {
            int score = TrackUtil.languageMatchScore(this.slot, localeTags[i3], false);
            if (score > 0) {
                localeIndex = i3;
                localeMatchScore = score;
                break to;
            }
        }
        this.localeIndex = localeIndex;
        this.localeMatchScore = localeMatchScore;

        int labelIndex = Integer.MAX_VALUE;
        // The slot's language, not its label, is compared exactly with each preferred label; a
        // null language or no match leaves MAX_VALUE.
        for (int i4 = 0; i4 < selection.preferredLabels.size(); i4++) {
            if (this.slot.language != null && this.slot.language.equals(selection.preferredLabels.get(i4))) {
                labelIndex = i4;
                break;
            }
        }
        this.labelIndex = labelIndex;
        // Support bit 128 marks an alternative track and bit 64 a captioned one.
        this.isAlternative = (support & 128) == 128;
        this.isCaptioned = (support & 64) == 64;

        // Eligibility level reported by priority(): 0, 1 or 2
        if (TrackUtil.isSupported(support, this.params.allowRoleFlagMatch) && (this.withinConstraints || this.params.allowAnyTrack)) {
            if (TrackUtil.isSupported(support, false) && this.withinConstraints && this.slot.bitrate != -1) {
                if (!this.params.forceHighestBitrate && !this.params.forceLowestBitrate && (this.params.allowCaptionFallback || !considerLanguage)) {
                    trackType = 2;
                } else {
                    trackType = 1;
                }
            } else {
                trackType = 1;
            }
        }
        this.trackType = trackType;
    }

    @Override
    public final boolean matches(IndexedEntry d) {
        // The argument must be a TrackCandidate or the cast throws ClassCastException.
        TrackCandidate trackCandidate = (TrackCandidate) d;
        boolean ignoreWidth = this.params.ignoreWidth;
        if (!ignoreWidth) {
            int i = this.slot.width;
            // Unless ignored, width must be known and equal; an unknown -1 width never matches,
            // not even another -1.
            if (i == -1 || i != trackCandidate.slot.width) {
                return false;
            }
        }
        if (!this.params.ignoreLanguage) {
            String s = this.slot.language;
            // A null language never matches when language is checked.
            if (s == null || !TextUtils.equals(s, trackCandidate.slot.language)) {
                return false;
            }
        }
        if (!this.params.ignoreHeight) {
            int i2 = this.slot.height;
            if (i2 == -1 || i2 != trackCandidate.slot.height) {
                return false;
            }
        }
        if (this.params.ignoreFlags) {
            return true;
        }
        // Alternative and captioned flags must agree unless ignoreFlags is set.
        if (this.isAlternative != trackCandidate.isAlternative || this.isCaptioned != trackCandidate.isCaptioned) {
            return false;
        }
        return true;
    }

    public final int compareCandidates(TrackCandidate b){
        // Resolution is ordered ascending when this candidate meets the limits and its format is
        // supported, and reversed otherwise.
        Order resolutionOrder = this.withinConstraints && this.formatSupported ? TrackUtil.ASCENDING : TrackUtil.ASCENDING.descending();

        // Bitrate appears twice: early, ordered only when forceLowestBitrate is set, and last,
        // using the resolution order only when both normalized group ids are equal.
        return ComparisonChain.START
                .compareBooleans(this.formatSupported, b.formatSupported)
                .compareWith(this.languageIndex, b.languageIndex, Sorting.NATURAL)
                .compareInts(this.languageScore, b.languageScore)
                .compareInts(this.roleScore, b.roleScore)
                .compareBooleans(this.forced, b.forced)
                .compareBooleans(this.defaultFlag, b.defaultFlag)
                .compareWith(this.localeIndex, b.localeIndex, Sorting.NATURAL)
                .compareInts(this.localeMatchScore, b.localeMatchScore)
                .compareBooleans(this.withinConstraints, b.withinConstraints)
                .compareWith(this.labelIndex, b.labelIndex, Sorting.NATURAL)
                .compareWith(this.bitrate, b.bitrate, this.params.forceLowestBitrate ? TrackUtil.ASCENDING.descending() : TrackUtil.NO_ORDER)
                .compareBooleans(this.isAlternative, b.isAlternative)
                .compareBooleans(this.isCaptioned, b.isCaptioned)
                .compareWith(this.width, b.width, resolutionOrder)
                .compareWith(this.height, b.height, resolutionOrder)
                .compareWith(this.bitrate, b.bitrate, !BuildInfo.areEqual(this.groupId, b.groupId) ? TrackUtil.NO_ORDER : resolutionOrder)
                .result();
    }

    @Override
    public final int priority(){
        // Returns the eligibility level fixed by the constructor.
        return this.trackType;
    }

    @Override
    public final int compareTo(Object another) {
        // A non-TrackCandidate argument throws ClassCastException from the cast.
        return compareCandidates((TrackCandidate) another);
    }
}
