package app.core;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.velvetro.eye.databases.CameraDevicesDatabase;

/**
 * The slots are typed as Object. Which concrete types they hold depends on the constructor used.
 * Built from the database, this is its camera DAO, and the slots are named for that role: the
 * database, the camera and statistics insert adapters, and the shared statements that AppUtils
 * runs (status update, delete, the two table clears, preview and name updates).
 */
public final class CameraState {
    public Object database;
    public Object cameraDao;
    public Object deviceDao;
    public Object cameraCounter;
    public Object clipCounter;
    public Object momentDao;
    public Object momentCounter;
    public Object stringFieldCounter;
    public Object optionalFieldCounter;
    public Object edgeRight;
    public Object edgeBottom;
    public Object edgeLeft;

    /**
     * Fills the slots with database-bound objects, each tagged by an index. The first slot holds
     * the database itself.
     */
    public CameraState(CameraDevicesDatabase database) {
        this.database = database;
        this.cameraDao =
                new CameraInsertAdapter(database, 0);
        this.deviceDao = new CameraInsertAdapter(database, 1);
        this.cameraCounter = new CameraStatement(database, 2);
        this.clipCounter = new CameraStatement(database, 3);
        this.momentDao = new CameraStatement(database, 4);
        this.momentCounter = new CameraStatement(database, 5);
        this.stringFieldCounter = new CameraStatement(database, 6);
        this.optionalFieldCounter = new CameraStatement(database, 7);
        this.edgeRight = new CameraStatement(database, 8);
        // Indices 0 and 1 appear again here, now with CameraStatement instead of
        // CameraInsertAdapter.
        this.edgeBottom = new CameraStatement(database, 0);
        this.edgeLeft = new CameraStatement(database, 1);
    }

    public static void handleSource(Object source) {
        if (source instanceof RoundedCornerTreatment) {
            RoundedCornerTreatment arcEdgeTreatment = (RoundedCornerTreatment) source;
        } else if (source instanceof CutCornerTreatment) {
            CutCornerTreatment cutEdgeTreatment = (CutCornerTreatment) source;
        }
    }

    /**
     * Default shape: a rounded treatment on every corner, a zero absolute size for every corner, and
     * a plain edge treatment for each edge. Each treatment and size is created once per
     * slot.
     */
    public CameraState() {
        this.database = new RoundedCornerTreatment();
        this.cameraDao = new RoundedCornerTreatment();
        this.deviceDao = new RoundedCornerTreatment();
        this.cameraCounter = new RoundedCornerTreatment();
        this.clipCounter = new AbsoluteCornerSize(0.0f);
        this.momentDao = new AbsoluteCornerSize(0.0f);
        this.momentCounter = new AbsoluteCornerSize(0.0f);
        this.stringFieldCounter = new AbsoluteCornerSize(0.0f);
        this.optionalFieldCounter = new EdgeTreatment();
        this.edgeRight = new EdgeTreatment();
        this.edgeBottom = new EdgeTreatment();
        this.edgeLeft = new EdgeTreatment();
    }

    /**
     * Defaults are written first, then every slot is overwritten from the snapshot. None of the
     * defaults survive, and a null in the snapshot stays null here.
     */
    public CameraState(CameraStateSnapshot snapshot) {
        this.database = new RoundedCornerTreatment();
        this.cameraDao = new RoundedCornerTreatment();
        this.deviceDao = new RoundedCornerTreatment();
        this.cameraCounter = new RoundedCornerTreatment();
        this.clipCounter = new AbsoluteCornerSize(0.0f);
        this.momentDao = new AbsoluteCornerSize(0.0f);
        this.momentCounter = new AbsoluteCornerSize(0.0f);
        this.stringFieldCounter = new AbsoluteCornerSize(0.0f);
        this.optionalFieldCounter = new EdgeTreatment();
        this.edgeRight = new EdgeTreatment();
        this.edgeBottom = new EdgeTreatment();
        this.edgeLeft = new EdgeTreatment();
        this.database = snapshot.cornerTopLeft;
        this.cameraDao = snapshot.cornerTopRight;
        this.deviceDao = snapshot.cornerBottomRight;
        this.cameraCounter = snapshot.cornerBottomLeft;
        this.clipCounter = snapshot.sizeTopLeft;
        this.momentDao = snapshot.sizeTopRight;
        this.momentCounter = snapshot.sizeBottomRight;
        this.stringFieldCounter = snapshot.sizeBottomLeft;
        this.optionalFieldCounter = snapshot.edgeTop;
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
