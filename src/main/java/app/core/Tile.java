package app.core;

/**
 * One tile of a TileGrid: its index in the grid's tiles and the size that grid records for it.
 */
public final class Tile {
    public final int index;
    public final int size;

    public Tile(int index, int size) {
        this.index = index;
        this.size = size;
    }
}
