// Stand-in for com.google.android.gms.maps.model.Marker from the Google Maps SDK for Android
// (play-services-maps), which needs Google Play services and can't run here.
// The app only receives a Marker in its marker click callbacks and reads nothing from it, so this
// is an empty handle that the stand-in GoogleMap passes to onClick.
package com.google.android.gms.maps.model;

public final class Marker {
    public Marker() {
    }
}
