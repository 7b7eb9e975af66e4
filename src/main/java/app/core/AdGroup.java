package app.core;

import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import java.util.Arrays;

/** Represents a group of ad media that belongs to a single ad slot in the timeline. */
public final class AdGroup implements Bundleable {

  public static final ServiceDispatcher EMPTY_POOL = new ServiceDispatcher(15);

  /** The offset of the ad group, in microseconds. */
  public final long timeUs;

  /** The total number of ads in the ad group. */
  public final int count;

  /** The URI of each ad in the ad group. */
  public final Uri[] uris;
  /** The state of each ad in the ad group. */
  public final int[] states;
  /** The durations of each ad in the ad group, in microseconds. */
  public final long[] durationsUs;

  /**
   * The offset in microseconds which should be added to the content stream when resuming playback
   * after the ad group.
   */
  public final long contentResumeOffsetUs;

  /** Whether this ad group is server-side inserted and part of the content stream. */
  public final boolean serverSideInserted;

    /** Returns {@code value} written in base 36. */
    public static String encodeBase36(int value) {
        // Radix 36 uses digits then lowercase letters: 35 gives "z", 36 gives "10", and -36 gives
        // "-10".
        return Integer.toString(value, 36);
    }

  public AdGroup(
      long timeUs,
      int count,
      int[] states,
      Uri[] uris,
      long[] durationsUs,
      long contentResumeOffsetUs,
      boolean serverSideInserted) {
    // Only states and uris are checked against each other; count and durationsUs may differ in
    // length. All arrays are kept as passed, so later changes by the caller show through.
    TaskRunner2.checkArgument(states.length == uris.length);

    this.timeUs = timeUs;
    this.count = count;
    this.states = states;
    this.uris = uris;
    this.durationsUs = durationsUs;
    this.contentResumeOffsetUs = contentResumeOffsetUs;
    this.serverSideInserted = serverSideInserted;
  }

  @Override
  public final boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || AdGroup.class != obj.getClass()) {
      return false;
    }
    AdGroup other = (AdGroup) obj;
    return timeUs == other.timeUs
            && count == other.count
            && Arrays.equals(uris, other.uris)
            && Arrays.equals(states, other.states)
            && Arrays.equals(durationsUs, other.durationsUs)
            && contentResumeOffsetUs == other.contentResumeOffsetUs
            && serverSideInserted == other.serverSideInserted;
  }

  @Override
  public final int hashCode() {
    int result = count;
    // Folds the 64-bit value into 32 bits by XORing its high and low halves, consistent with
    // equals comparing timeUs exactly.
    result = 31 * result + (int) (timeUs ^ (timeUs >>> 32));
    result = 31 * result + Arrays.hashCode(uris);
    result = 31 * result + Arrays.hashCode(states);
    result = 31 * result + Arrays.hashCode(durationsUs);
    result = 31 * result + (int) (contentResumeOffsetUs ^ (contentResumeOffsetUs >>> 32));
    result = 31 * result + (serverSideInserted ? 1 : 0);
    return result;
  }

  /**
   * Returns the index of the next ad after {@code adIndexInAdGroup} whose state is {@code 0} or
   * {@code 1}, or the length of {@link #states} if there is no such ad. For server-side inserted ad
   * groups the following index is returned.
   */
  @CheckResult
  public final int nextPendingAdIndex(int adIndexInAdGroup) {
    // Server-side inserted groups skip the state scan, so the result can be past the end of
    // states.
    if (serverSideInserted) {
      return adIndexInAdGroup + 1;
    }
    int index = adIndexInAdGroup + 1;
    for (; index < states.length; index++) {
      int state = states[index];
      if (state == 0 || state == 1) {
        return index;
      }
    }
    // With no pending ad this equals states.length. For example, with states {2, 0, 3}, index 0
    // gives 1, and index 1 gives 3.
    return index;
  }
}
