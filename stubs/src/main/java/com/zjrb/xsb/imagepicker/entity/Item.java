// Stand-in for the image picker library (com.zjrb.xsb.imagepicker, not served): one media file, read
// from a MediaStore cursor row.
package com.zjrb.xsb.imagepicker.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class Item implements Parcelable {
    public final long id;
    public final Uri uri;

    private Item(long id) {
        this.id = id;
        this.uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }

    public static Item fromCursor(Cursor cursor) {
        int idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
        return new Item(idColumn < 0 ? 0 : cursor.getLong(idColumn));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in.readLong());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
