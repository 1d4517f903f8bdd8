/*
 * Estimates sunrise and sunset for an instant and a position, storing the results in fields
 * instead of returning them. One call to computeSunTimes sets sunriseMillis, sunsetMillis and
 * polarState together, so all three must be read after the same call. The shared instance from
 * getInstance keeps whatever the last call left there.
 */
package app.core;

public class SunTimeCalculator {
    public static SunTimeCalculator instance;
    public int polarState;
    public long sunriseMillis;
    public long sunsetMillis;

    public void computeSunTimes(long epochMillis, double latitude, double longitude) {
        // days since 2000-01-01 12:00 UTC
        float julianDate = (epochMillis - 946728000000L) / 8.64E07F;

        float meanAnomaly = 0.01720197F * julianDate + 6.24006F;
        double anomaly = meanAnomaly;
        double sunTrueLongitude = Math.sin(anomaly) * 0.03341960161924362 + anomaly + Math.sin(2.0F * meanAnomaly) * 0.00034906598739326
                + Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + 1.796593063 + 3.141592653589793;

        double longitudeOffset = -longitude / 360.0;
        double solarTransit = Math.round(julianDate - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset
                + Math.sin(anomaly) * 0.0053 + Math.sin(2.0 * sunTrueLongitude) * -0.0069;

        double declination = Math.asin(Math.sin(sunTrueLongitude) * Math.sin(0.4092797040939331));

        double latitudeRad = 0.01745329238474369 * latitude;
        double hourAngleRatio = (Math.sin(-0.10471975803375244) - Math.sin(latitudeRad) * Math.sin(declination))
                / (Math.cos(latitudeRad) * Math.cos(declination));

        // A ratio outside (-1, 1) means no crossing that day, and both times become -1. At or
        // above 1, polarState is 1; at or below -1, polarState is 0.
        if (hourAngleRatio >= 1.0d) {
            this.polarState = 1;
            this.sunriseMillis = -1L;
            this.sunsetMillis = -1L;
        } else if (hourAngleRatio <= -1.0d) {
            this.polarState = 0;
            this.sunriseMillis = -1L;
            this.sunsetMillis = -1L;
        } else {
            // Half of the day fraction between the two crossings. For hourAngleRatio 0, acos gives
            // π/2, so arcRatio is 0.25 and the times fall 6 hours either side of solarTransit.
            double arcRatio = (float) (Math.acos(hourAngleRatio) / 6.283185307179586);

            this.sunriseMillis = Math.round((solarTransit - arcRatio) * 8.64E07) + 946728000000L;
            this.sunsetMillis = Math.round((solarTransit + arcRatio) * 8.64E07) + 946728000000L;

            // polarState is 0 only when epochMillis lies strictly between sunriseMillis and
            // sunsetMillis.
            if (this.sunriseMillis < epochMillis && this.sunsetMillis > epochMillis) {
                this.polarState = 0;
            } else {
                this.polarState = 1;
            }
        }
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterward.
     */
    public static SunTimeCalculator getInstance() {
        SunTimeCalculator calculator = instance;
        if (calculator == null) {
            instance = new SunTimeCalculator();
        }
        return instance;
    }
}
