// Stand-in for emoji2's MetadataItem (the copy reads the FlatBuffers table's protected buffer, position and field offsets, which emoji2's own class keeps protected), under its shrunk name:
// one emoji's FlatBuffers table. Field 4 is its id (the codepoint the font maps it to), field 16
// the vector of the codepoints it stands for.
package app.core;

public final class wq2 extends nl1 {
    public int id() {
        int o = getFieldOffset(4);
        return o != 0 ? buffer.getInt(o + tableOffset) : 0;
    }

    public int codepointsLength() {
        int o = getFieldOffset(16);
        return o != 0 ? vectorLength(o) : 0;
    }

    public int codepoints(int index) {
        int o = getFieldOffset(16);
        return o != 0 ? buffer.getInt(vector(o) + index * 4) : 0;
    }
}
