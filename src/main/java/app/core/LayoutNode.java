/*
 * Variable node for a solver run on ConstraintLayout's LinearSystem, holding a rank, a value, a
 * type and a duplicate-free list of the LayoutRow objects that reference it. Rows join through
 * addRow and leave through removeRow. setValue and updateReferences push a change to every
 * registered row and then empty the list, so a row must register again to hear of later changes.
 * Nodes sort by rank, and reset returns a node to type 5 with no rows.
 */
package app.core;

import androidx.constraintlayout.core.LinearSystem;

import java.util.Arrays;

public final class LayoutNode implements Comparable {
    public boolean marked;
    public boolean changed;
    public float[] startWeights = new float[9];
    public float[] endWeights = new float[9];
    public LayoutRow[] rows = new LayoutRow[16];
    public int rowCount = 0;
    public int flags;
    public int minIndex;
    public int rank;
    public float value;
    public int type = 0;
    public int tempCount = 0;

    public LayoutNode(int i) {
        this.rank = -1;
        this.minIndex = -1;
        this.flags = 0;
        this.changed = false;
        this.type = i;
        this.rank = -1;
        this.minIndex = -1;
        this.flags = 0;
        this.changed = false;
    }

    /**
     * Each registered row refreshes itself from the given row, and the list is then emptied by
     * setting rowCount to 0.
     */
    public final void updateReferences(LinearSystem system, LayoutRow row) {
        int count = this.rowCount;
        for (int i = 0; i < count; i++) {
            this.rows[i].updateFromRow(system, row, false);
        }
        this.rowCount = 0;
    }

    /**
     * The value is stored, the node marked changed and minIndex reset before any row is told, so
     * each updateFromNode call sees the new state.
     */
    public final void setValue(LinearSystem system, float value) {
        this.value = value;
        this.changed = true;
        int count = this.rowCount;
        this.minIndex = -1;
        for (int i = 0; i < count; i++) {
            this.rows[i].updateFromNode(system, this, false);
        }
        this.rowCount = 0;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Orders by ascending rank: rank 2 against rank 5 gives -3, so the lower rank sorts first.
        // A non-LayoutNode argument fails the cast.
        return this.rank - ((LayoutNode) obj).rank;
    }

    /** Adds the row unless it is already present, doubling the backing array when full. */
    public final void addRow(LayoutRow row) {
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i] == row) {
                return;
            }
        }
        // With the initial 16 slots, adding a 17th distinct row grows the array to 32.
        if (this.rowCount >= this.rows.length) {
            this.rows = Arrays.copyOf(this.rows, this.rows.length * 2);
        }
        this.rows[this.rowCount] = row;
        this.rowCount++;
    }

    /** Removes the row by shifting the following entries one place down. */
    public final void removeRow(LayoutRow row) {
        int count = this.rowCount;
        for (int i = 0; i < count; i++) {
            if (this.rows[i] == row) {
                for (; i < count - 1; i++) {
                    this.rows[i] = this.rows[i + 1];
                }
                this.rowCount--;
                return;
            }
        }
    }

    /**
     * Returns the node to an unused state with type 5, rank and minIndex -1, value 0, no rows and
     * zeroed endWeights. Row slots are nulled rather than only cut off by the count.
     */
    public final void reset() {
        this.type = 5;
        this.flags = 0;
        this.rank = -1;
        this.minIndex = -1;
        this.value = 0.0f;
        this.changed = false;
        int count = this.rowCount;
        for (int i = 0; i < count; i++) {
            this.rows[i] = null;
        }
        this.rowCount = 0;
        this.tempCount = 0;
        this.marked = false;
        Arrays.fill(this.endWeights, 0.0f);
    }

    @Override
    public final String toString() {
        // Prints only the rank, so an unranked node shows "-1".
        StringBuilder builder = TextHelper.builderOf("");
        builder.append(this.rank);
        return builder.toString();
    }
}
