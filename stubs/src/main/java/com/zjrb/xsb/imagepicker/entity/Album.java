// Stand-in for the image picker library (com.zjrb.xsb.imagepicker, not served): a folder of media.
package com.zjrb.xsb.imagepicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Album implements Parcelable {
    public final String id;
    public final String path;
    public final String name;
    public final long count;

    public Album(String id, String path, String name, long count) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(count);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in.readString(), in.readString(), in.readString(), in.readLong());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
