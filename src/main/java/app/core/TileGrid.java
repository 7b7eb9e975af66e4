/*
 * Holds tile layout data: a tile array, a root tile, sizes and offsets arrays and a three-level
 * cell table. length is taken from sizes.length at construction.
 */
package app.core;

public final class TileGrid {
    public final Tile[] tiles;
    public final int length;
    public final Tile root;
    public final int[][][] cells;
    public final int[] sizes;
    public final int[] offsets;

    public TileGrid(int[] sizes, Tile[] tiles, int[] offsets, int[][][] cells, Tile root) {
        super();
        this.sizes = sizes;
        this.tiles = tiles;
        this.cells = cells;
        this.offsets = offsets;
        this.root = root;
        this.length = sizes.length;
    }

}
