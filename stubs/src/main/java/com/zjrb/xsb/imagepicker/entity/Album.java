// Stand-in for the image picker library (com.zjrb.xsb.imagepicker, not served): a folder of media, which
// the preview screen's stand-in does not read, so none of it is kept.
package com.zjrb.xsb.imagepicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Album implements Parcelable {

    public Album(String id, String path, String name, long count) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(null, null, null, 0);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
