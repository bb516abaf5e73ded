// Stand-in for the PictureSelector library's result: the chosen picture's path.
package com.wildma.pictureselector;

import android.os.Parcel;
import android.os.Parcelable;

public class PictureBean implements Parcelable {
    public String path;

    public PictureBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
        @Override
        public PictureBean createFromParcel(Parcel in) {
            return new PictureBean(in.readString());
        }

        @Override
        public PictureBean[] newArray(int size) {
            return new PictureBean[size];
        }
    };
}
