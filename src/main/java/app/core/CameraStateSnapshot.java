/*
 * Copies twelve references out of a CameraState into final fields at construction, so a snapshot
 * keeps the slots as they were even if the state's fields are later reassigned.
 */
package app.core;

/**
 * The shape slots of a CameraState (corner treatments, corner sizes, edges) copied at one time;
 * CameraState(CameraStateSnapshot) reads them back.
 */
public final class CameraStateSnapshot {
    public final Object cornerTopLeft;
    public final Object cornerTopRight;
    public final Object cornerBottomRight;
    public final Object cornerBottomLeft;
    public final Object sizeTopLeft;
    public final Object sizeTopRight;
    public final Object sizeBottomRight;
    public final Object sizeBottomLeft;
    public final Object edgeTop;
    public final Object edgeRight;
    public final Object edgeBottom;
    public final Object edgeLeft;

    /**
     * Only references are copied: changes made inside the referenced objects still show through
     * the snapshot, and a null slot stays null.
     */
    public CameraStateSnapshot(CameraState state) {
        this.cornerTopLeft = state.database;
        this.cornerTopRight = state.cameraDao;
        this.cornerBottomRight = state.deviceDao;
        this.cornerBottomLeft = state.cameraCounter;
        this.sizeTopLeft = state.clipCounter;
        this.sizeTopRight = state.momentDao;
        this.sizeBottomRight = state.momentCounter;
        this.sizeBottomLeft = state.stringFieldCounter;
        this.edgeTop = state.optionalFieldCounter;
        this.edgeRight = state.edgeRight;
        this.edgeBottom = state.edgeBottom;
        this.edgeLeft = state.edgeLeft;
    }
}
