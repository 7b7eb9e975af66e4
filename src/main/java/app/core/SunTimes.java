/*
 * Computes sunrise and sunset as epoch milliseconds for a latitude, longitude and instant using a
 * sunrise-equation sequence. It works in days relative to a fixed reference instant and converts
 * back to milliseconds at the end. calculate overwrites all three fields of the instance it is
 * called on.
 */
package app.core;

public final class SunTimes {
    /**
     * Status -3 differs from the values 0 and 1 that calculate assigns.
     */
    public static final SunTimes INVALID = new SunTimes(-9223372036854775807L, -1, -3);
    public static SunTimes cachedResult;
    public int status;
    public long sunrise;
    public long sunset;

    public SunTimes(long j, long j2, int i) {
        this.sunrise = j;
        this.sunset = j2;
        this.status = i;
    }

    public SunTimes() {
    }

    public static SunTimes forDate(long j) {
        return new SunTimes(-9223372036854775807L, j, 0);
    }

    public void calculate(double latitude, double longitude, long time) {
        // Divides by 8.64E07, the milliseconds in one day, in float precision; a time equal to the
        // reference instant gives 0 days.
        float days = (time - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * days + 6.24006F;
        double anomaly = meanAnomaly;
        double center = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double center2 = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + center;
        double eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + center2 + 1.796593063 + 3.141592653589793;
        // Longitude becomes a fraction of a day; for example, longitude 90 gives -0.25.
        double longitudeOffset = -longitude / 360.0;
        double transit = Math.round(days - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
        double transit2 = Math.sin(anomaly) * 0.0053 + transit;
        double solarTransit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + transit2;
        double declination = Math.asin(Math.sin(0.4092797040939331) * Math.sin(eclipticLongitude));
        double latitudeRad = 0.01745329238474369 * latitude;
        double cosHourAngle = (Math.sin(-0.10471975803375244) - Math.sin(declination) * Math.sin(latitudeRad)) / (Math.cos(declination) * Math.cos(latitudeRad));
        // A cosine of 1 or more gives status 1 and a cosine of -1 or less gives status 0; both set
        // sunrise and sunset to -1.
        if (cosHourAngle >= 1.0) {
            this.status = 1;
            this.sunrise = -1;
            this.sunset = -1;
        } else if (cosHourAngle <= -1.0) {
            this.status = 0;
            this.sunrise = -1;
            this.sunset = -1;
        } else {
            // The half-day length is a fraction of a day. For example, a cosine of 0 gives acos of
            // π/2, divided by 2π gives 0.25, so sunrise falls 21,600,000 ms before the transit.
            double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
            this.sunrise = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L;
            this.sunset = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
            // Status is 0 only when time lies strictly after the sunrise field and before the
            // sunset field, otherwise 1.
            this.status = (this.sunrise < time && this.sunset > time) ? 0 : 1;
        }
    }
}
