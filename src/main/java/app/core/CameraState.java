package app.core;

import com.velvetro.eye.databases.CameraDevicesDatabase;

/**
 * The slots are typed as Object. Which concrete types they hold depends on the constructor used.
 */
public final class CameraState {
    public Object cornerTopLeft;
    public Object cornerTopRight;
    public Object cornerBottomRight;
    public Object cornerBottomLeft;
    public Object sizeTopLeft;
    public Object sizeTopRight;
    public Object sizeBottomRight;
    public Object sizeBottomLeft;
    public Object edgeTop;
    public Object edgeRight;
    public Object edgeBottom;
    public Object edgeLeft;

    /**
     * Fills the slots with database-bound objects, each tagged by an index. The first slot holds
     * the database itself.
     */
    public CameraState(CameraDevicesDatabase database) {
        this.cornerTopLeft = database;
        this.cornerTopRight =
                new CameraInsertAdapter(database, 0);
        this.cornerBottomRight = new CameraInsertAdapter(database, 1);
        this.cornerBottomLeft = new CameraStatement(database, 2);
        this.sizeTopLeft = new CameraStatement(database, 3);
        this.sizeTopRight = new CameraStatement(database, 4);
        this.sizeBottomRight = new CameraStatement(database, 5);
        this.sizeBottomLeft = new CameraStatement(database, 6);
        this.edgeTop = new CameraStatement(database, 7);
        this.edgeRight = new CameraStatement(database, 8);
        // Indices 0 and 1 appear again here, now with CameraStatement instead of
        // CameraInsertAdapter.
        this.edgeBottom = new CameraStatement(database, 0);
        this.edgeLeft = new CameraStatement(database, 1);
    }

    public static void handleSource(ViewDragCallback2 source) {
        if (source instanceof ArcEdgeTreatment) {
            ArcEdgeTreatment arcEdgeTreatment = (ArcEdgeTreatment) source;
        } else if (source instanceof CutEdgeTreatment) {
            CutEdgeTreatment cutEdgeTreatment = (CutEdgeTreatment) source;
        }
    }

    /**
     * Default shape: an arc treatment on every corner, a zero absolute size for every corner, and
     * ConfigReader's default for each edge. ArcEdgeTreatment and AbsoluteSize are created once per
     * slot.
     */
    public CameraState() {
        this.cornerTopLeft = new ArcEdgeTreatment();
        this.cornerTopRight = new ArcEdgeTreatment();
        this.cornerBottomRight = new ArcEdgeTreatment();
        this.cornerBottomLeft = new ArcEdgeTreatment();
        this.sizeTopLeft = new AbsoluteSize(0.0f);
        this.sizeTopRight = new AbsoluteSize(0.0f);
        this.sizeBottomRight = new AbsoluteSize(0.0f);
        this.sizeBottomLeft = new AbsoluteSize(0.0f);
        this.edgeTop = ConfigReader.createDefault();
        this.edgeRight = ConfigReader.createDefault();
        this.edgeBottom = ConfigReader.createDefault();
        this.edgeLeft = ConfigReader.createDefault();
    }

    /**
     * Defaults are written first, then every slot is overwritten from the snapshot. None of the
     * defaults survive, and a null in the snapshot stays null here.
     */
    public CameraState(CameraStateSnapshot snapshot) {
        this.cornerTopLeft = new ArcEdgeTreatment();
        this.cornerTopRight = new ArcEdgeTreatment();
        this.cornerBottomRight = new ArcEdgeTreatment();
        this.cornerBottomLeft = new ArcEdgeTreatment();
        this.sizeTopLeft = new AbsoluteSize(0.0f);
        this.sizeTopRight = new AbsoluteSize(0.0f);
        this.sizeBottomRight = new AbsoluteSize(0.0f);
        this.sizeBottomLeft = new AbsoluteSize(0.0f);
        this.edgeTop = ConfigReader.createDefault();
        this.edgeRight = ConfigReader.createDefault();
        this.edgeBottom = ConfigReader.createDefault();
        this.edgeLeft = ConfigReader.createDefault();
        this.cornerTopLeft = snapshot.cornerTopLeft;
        this.cornerTopRight = snapshot.cornerTopRight;
        this.cornerBottomRight = snapshot.cornerBottomRight;
        this.cornerBottomLeft = snapshot.cornerBottomLeft;
        this.sizeTopLeft = snapshot.sizeTopLeft;
        this.sizeTopRight = snapshot.sizeTopRight;
        this.sizeBottomRight = snapshot.sizeBottomRight;
        this.sizeBottomLeft = snapshot.sizeBottomLeft;
        this.edgeTop = snapshot.edgeTop;
        this.edgeRight = snapshot.edgeRight;
        this.edgeBottom = snapshot.edgeBottom;
        this.edgeLeft = snapshot.edgeLeft;
    }

    /**
     * Builds the snapshot from this object's current slots. The snapshot constructor above reads
     * them back.
     */
    public final CameraStateSnapshot toSnapshot() {
        return new CameraStateSnapshot(this);
    }
}
