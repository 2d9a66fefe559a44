/*
 * A Parcelable without fields: writeToParcel writes nothing, and CREATOR rebuilds each item as a
 * new empty instance.
 */
package com.mivorio.dev677622.app744044;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that InterstitialHelperBase.AudioServiceReceiver keeps while audio is awaited.
 */
public class AudioItem implements Parcelable {

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(final Parcel in) {
            // Reads nothing, matching writeToParcel, so the parcel's read position stays
            // unchanged.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(final int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
    }
}
