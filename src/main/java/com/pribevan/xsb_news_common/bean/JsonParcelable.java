/*
 * Parcels a bean as one JSON string via fastjson and rebuilds it from that string, so every field
 * fastjson sees travels, while a getter marked serialize = false does not.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Array;

/** A bean parcelled as its JSON, so every field travels without a hand-written writer. */
public abstract class JsonParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static <T> Creator<T> creator(Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // A generic array cannot be created directly, so reflection makes one of the real
                // element type.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
