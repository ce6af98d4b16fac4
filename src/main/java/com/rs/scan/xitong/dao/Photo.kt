package com.rs.scan.xitong.dao

import android.os.Parcel
import android.os.Parcelable

/** A picture taken by the camera screen: its file and the contentType it was taken for. */
class Photo(val path: String?, val contentType: Int) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeInt(contentType)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Photo> {
        override fun createFromParcel(source: Parcel) = Photo(source.readString(), source.readInt())
        override fun newArray(size: Int) = arrayOfNulls<Photo>(size)
    }
}
