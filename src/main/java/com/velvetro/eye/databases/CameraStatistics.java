/*
 * Holds one snapshot of a camera device's reported state: model, battery, sensors, storage,
 * connection, uptime, OS and app versions, and last-online time. A constructor sets every reading
 * once and the reading fields are final; afterwards only the camera id and the public primaryKey
 * can change. One constructor takes every value, and the other builds an id-only record filled
 * with fixed placeholder values.
 */
package com.velvetro.eye.databases;

public final class CameraStatistics {

    private final String cameraDeviceModel;
    private final int cameraBatteryLevel;
    private final int cameraBatteryTemperature;
    private final boolean cameraBatteryCharging;
    private final boolean accelerometerSupported;
    private final boolean hasSDCard;
    private final double cameraFreeInternalStorageCapacity;
    private final double cameraFreeExternalStorageCapacity;
    private final String cameraConnectionType;
    private final long cameraUptime;
    private final String cameraAndroidVersion;
    private final int cameraAPILevel;
    private final String cameraAppVersionName;
    private final int cameraAppVersionCode;
    /**
     * Unlike the readings this field is not final, so setCameraId can change which camera the
     * record belongs to after construction.
     */
    private String cameraId;
    private final long cameraLastOnline;


    /**
     * Neither constructor sets this field, so it stays 0 until a caller assigns it.
     */
    public int primaryKey;


    /**
     * Parameters are grouped by type (doubles, ints, longs, Strings, booleans) rather than in
     * field order, so two arguments of the same type can be swapped without a compile error;
     * passing the battery temperature in the battery-level slot, for example, builds silently.
     */
    public CameraStatistics(double cameraFreeInternalStorageCapacity, double cameraFreeExternalStorageCapacity, int cameraBatteryLevel,
                            int cameraBatteryTemperature, int cameraAPILevel, int cameraAppVersionCode,
                            long cameraUptime, long cameraLastOnline, String cameraDeviceModel,
                            String cameraConnectionType, String cameraAndroidVersion,
                            String cameraAppVersionName, String cameraId,
                            boolean cameraBatteryCharging, boolean accelerometerSupported, boolean hasSDCard) {
        this.cameraDeviceModel = cameraDeviceModel;
        this.cameraBatteryLevel = cameraBatteryLevel;
        this.cameraBatteryTemperature = cameraBatteryTemperature;
        this.cameraBatteryCharging = cameraBatteryCharging;
        this.accelerometerSupported = accelerometerSupported;
        this.hasSDCard = hasSDCard;
        this.cameraFreeInternalStorageCapacity = cameraFreeInternalStorageCapacity;
        this.cameraFreeExternalStorageCapacity = cameraFreeExternalStorageCapacity;
        this.cameraConnectionType = cameraConnectionType;
        this.cameraUptime = cameraUptime;
        this.cameraAndroidVersion = cameraAndroidVersion;
        this.cameraAPILevel = cameraAPILevel;
        this.cameraAppVersionName = cameraAppVersionName;
        this.cameraAppVersionCode = cameraAppVersionCode;
        this.cameraId = cameraId;
        this.cameraLastOnline = cameraLastOnline;
    }

    /**
     * Builds a record that carries only the id: every number becomes -1 (-1L, -1.0), every string
     * null and every flag false. A caller can check the numeric fields for -1, but a false from
     * isCameraBatteryCharging, isAccelerometerSupported or hasSDCard reads the same whether the
     * record is id-only or a real reading.
     */
    public CameraStatistics(String cameraId) {
        this.cameraId = cameraId;

        cameraDeviceModel = null;
        cameraBatteryLevel = -1;
        cameraBatteryTemperature = -1;
        cameraAndroidVersion = null;
        cameraConnectionType = null;
        cameraUptime = -1L;
        cameraLastOnline = -1L;
        cameraAppVersionName = null;
        cameraFreeInternalStorageCapacity = -1.0D;
        cameraFreeExternalStorageCapacity = -1.0D;
        cameraBatteryCharging = false;
        accelerometerSupported = false;
        hasSDCard = false;
        cameraAPILevel = -1;
        cameraAppVersionCode = -1;
    }



    public final String getCameraConnectionType() {
        return this.cameraConnectionType;
    }

    public final String getCameraDeviceModel() {
        return this.cameraDeviceModel;
    }

    public final long getCameraUptime() {
        return this.cameraUptime;
    }

    public final long getCameraLastOnline() {
        return this.cameraLastOnline;
    }

    public final boolean isAccelerometerSupported() {
        return this.accelerometerSupported;
    }

    public final boolean isCameraBatteryCharging() {
        return this.cameraBatteryCharging;
    }


    public final double getCameraFreeInternalStorageCapacity() {
        return this.cameraFreeInternalStorageCapacity;
    }

    public final double getCameraFreeExternalStorageCapacity() {
        return this.cameraFreeExternalStorageCapacity;
    }


    public final String getCameraId() {
        return this.cameraId;
    }

    /**
     * This is the class's only setter; any other reading changes only by building a new instance.
     */
    public final void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }


    public final boolean hasSDCard() {
        return this.hasSDCard;
    }

    public final int getCameraBatteryLevel() {
        return this.cameraBatteryLevel;
    }

    public final int getCameraBatteryTemperature() {
        return this.cameraBatteryTemperature;
    }

    public final String getCameraAndroidVersion() {
        return this.cameraAndroidVersion;
    }

    public final int getCameraAPILevel() {
        return this.cameraAPILevel;
    }

    public final String getCameraAppVersionName() {
        return this.cameraAppVersionName;
    }

    public final int getCameraAppVersionCode() {
        return this.cameraAppVersionCode;
    }

}
