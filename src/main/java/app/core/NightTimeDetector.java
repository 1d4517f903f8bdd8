/*
 * Decides whether it is currently night at the device's position. It takes the newer of the
 * network and GPS last-known fixes and runs sunrise and sunset calculations for it. The answer is
 * cached together with the time of the next sun transition, so repeated calls reuse it until then.
 * When no location is available, a fixed local-hour rule is used instead and nothing is cached. A
 * lazily created shared instance holds the application context, so callers that go through
 * getInstance share one cache.
 */
package app.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.Calendar;

/**
 * Detects night time using sun position algorithm.
 * Caches results.
 */
public class NightTimeDetector {

    public static NightTimeDetector instance;
    public final NightCache cache;
    public final Context context;
    public final LocationManager locationManager;

    public NightTimeDetector(Context context, LocationManager locationManager) {
        this.cache = new NightCache();
        this.context = context;
        this.locationManager = locationManager;
    }

    /**
     * The instance is created on the first call only, from the application context, and later
     * calls ignore their argument.
     */
    public static NightTimeDetector getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            LocationManager locMgr = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            instance = new NightTimeDetector(appContext, locMgr);
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public final Location getBestLocation() {
        Location networkLocation = null;
        // Each provider is queried only if its matching permission is granted, so a missing
        // permission makes that source count as absent instead of failing.
        if (DrawableLoader.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            networkLocation = getProviderLocation(LocationManager.NETWORK_PROVIDER);
        }
        Location gpsLocation = null;
        if (DrawableLoader.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            gpsLocation = getProviderLocation(LocationManager.GPS_PROVIDER);
        }
        if (gpsLocation != null && networkLocation != null) {
            // The fix with the later timestamp wins; when both times are equal, the network fix is
            // returned.
            return gpsLocation.getTime() > networkLocation.getTime() ? gpsLocation : networkLocation;
        }
        return gpsLocation != null ? gpsLocation : networkLocation;
    }

    @SuppressLint("MissingPermission")
    public final Location getProviderLocation(String provider) {
        // A disabled provider and any exception during the lookup both give null, which callers
        // treat as having no fix.
        try {
            if (locationManager.isProviderEnabled(provider)) {
                return locationManager.getLastKnownLocation(provider);
            }
        } catch (Exception e) {
            // Ignored
        }
        return null;
    }

    /**
     * Determines if current time is night at user location.
     *
     * @return true if it's night, false if day
     */
    public boolean isNight() {
        // A fresh cache has expiresAt 0, so the first call recomputes.
        if (isCacheValid()) {
            return cache.night;
        }
        Location location = getBestLocation();
        if (location != null) {
            updateCache(location);
            return cache.night;
        }
        // Fallback: use time heuristic
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The fallback counts 22:00 to 05:59 local time as night: hour 5 gives true, 6 false, 22
        // true. This result is not stored in the cache.
        return hour < 6 || hour >= 22;
    }

    public final boolean isCacheValid() {
        return cache.expiresAt > System.currentTimeMillis();
    }

    public final void updateCache(Location location) {
        long now = System.currentTimeMillis();
        SunTimeCalculator sunTimeCalculator = SunTimeCalculator.getInstance();

        // Times are computed for yesterday, today and tomorrow by shifting now by 86,400,000 ms
        // (24 hours). The night flag and the last sunrise and sunset are read after today's run.
        sunTimeCalculator.computeSunTimes(now - 86400000L,
                location.getLatitude(), location.getLongitude());
        sunTimeCalculator.computeSunTimes(now,
                location.getLatitude(), location.getLongitude());

        boolean night = sunTimeCalculator.polarState == 1;

        long lastSunset = sunTimeCalculator.sunsetMillis;
        long lastSunrise = sunTimeCalculator.sunriseMillis;
        sunTimeCalculator.computeSunTimes(now + 86400000L,
                location.getLatitude(), location.getLongitude());
        long nextSunrise = sunTimeCalculator.sunriseMillis;

        long expirationTime;
        // If either time is -1, expiry falls back to 12 hours (43,200,000 ms) from now.
        if (lastSunset != -1 && lastSunrise != -1) {
            // The cache lasts until the next transition. With sunrise 06:00 and sunset 18:00, a
            // time of 13:00 expires at 18:01, 20:00 at tomorrow's sunrise plus one minute, and
            // 04:00 at 06:01.
            if (now > lastSunset) {
                expirationTime = nextSunrise;
            } else if (now > lastSunrise) {
                expirationTime = lastSunset;
            } else {
                expirationTime = lastSunrise;
            }
            // The extra minute places expiry just after the transition, so the next recomputation
            // happens after it.
            expirationTime += 60000L; // 1 minute buffer
        } else {
            expirationTime = now + (12 * 60 * 60 * 1000); // 12 hours if no sun data
        }

        cache.night = night;
        cache.expiresAt = expirationTime;
    }

    public static class NightCache {
        public boolean night;
        public long expiresAt;
    }
}
