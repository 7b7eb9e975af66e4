/*
 * Mutable holder of layout progress values: available space, current position, item and layout
 * direction, start and end lines, and three flags. isRunning starts true and both lines start at
 * 0, and toString prints every int field but none of the booleans.
 */
package app.core;

public final class LayoutState {

    public int mAvailable;
    public int mCurrentPosition;
    public int mItemDirection;

    public int layoutDirection;

    public boolean mInfinite;
    public boolean isRunning = true;
    public boolean mRecycle;
    public int mStartLine = 0;
    public int mEndLine = 0;

    @Override
    public String toString() {
        return "LayoutState{"
                + "mAvailable=" + mAvailable
                + ", mCurrentPosition=" + mCurrentPosition
                + ", mItemDirection=" + mItemDirection
                + ", mLayoutDirection=" + layoutDirection
                + ", mStartLine=" + mStartLine
                + ", mEndLine=" + mEndLine
                + '}';
    }
}
