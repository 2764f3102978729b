// Stand-in for com.google.android.gms.maps.CameraUpdate from the Google Maps SDK for Android
// (play-services-maps), which needs Google Play services and can't run here.
// A camera change made by CameraUpdateFactory: it turns the current CameraPosition into the next.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import java.util.function.UnaryOperator;

public final class CameraUpdate {
    private final UnaryOperator<CameraPosition> change;

    CameraUpdate(UnaryOperator<CameraPosition> change) {
        this.change = change;
    }

    /**
     * Not a Maps SDK member: the stand-in CameraPositionState (maps-compose) calls it to apply the
     * update to the current camera.
     */
    public CameraPosition nextPosition(CameraPosition current) {
        return change.apply(current);
    }
}
