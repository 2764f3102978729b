// Stand-in for com.google.android.gms.maps.model.LatLng from the Google Maps SDK for Android
// (play-services-maps), which needs Google Play services and can't run here.
// A plain immutable pair of coordinates in degrees.
package com.google.android.gms.maps.model;

public final class LatLng {
    /** Latitude in degrees, clamped to [-90, 90]. */
    public final double latitude;
    /** Longitude in degrees, normalised to [-180, 180). */
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        if (longitude >= -180.0 && longitude < 180.0) {
            this.longitude = longitude;
        } else {
            this.longitude = (((longitude - 180.0) % 360.0) + 360.0) % 360.0 - 180.0;
        }
    }

    /**
     * Not in the Maps SDK, which only takes doubles: the app passes the Float coordinates of its
     * Point (and Float-or-Double elvis results) straight in.
     */
    public LatLng(Number latitude, Number longitude) {
        this(latitude.doubleValue(), longitude.doubleValue());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLng)) return false;
        LatLng other = (LatLng) o;
        return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
