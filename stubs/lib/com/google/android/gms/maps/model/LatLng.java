// Stand-in for play-services-maps (com.google.android.gms.maps.model.LatLng), which no registry
// serves: a small working replacement written from the project's callers.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A point on the earth: latitude kept within -90..90, longitude wrapped into -180..180. */
public final class LatLng implements Parcelable {

    public final double latitude;
    public final double longitude;

    /**
     * Unlike the library's LatLng, which compares by value, this stub has no equals or hashCode,
     * so two equal points stay distinct as map keys.
     */
    public LatLng(double latitude, double longitude) {
        if (-180.0 <= longitude && longitude < 180.0) {
            this.longitude = longitude;
        } else {
            this.longitude = ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
        @Override
        public LatLng createFromParcel(Parcel source) {
            return new LatLng(source.readDouble(), source.readDouble());
        }

        @Override
        public LatLng[] newArray(int size) {
            return new LatLng[size];
        }
    };
}
