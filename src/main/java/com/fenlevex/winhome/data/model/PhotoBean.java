/*
 * Holds one photo entry that an Android Parcel can carry between components. Constructors choose
 * type: 1 for entries built from a time only, -1 for entries built with a URL, and the -1 default
 * otherwise. Equality covers every field except isCheck, and hashCode uses the same fields.
 */
package com.fenlevex.winhome.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class PhotoBean implements Parcelable {
    /**
     * Boxed so that the time and id can be null; readValue and writeValue keep that null across a
     * parcel.
     */
    public Long createTimeMs;
    public Integer id;
    public String photoPath;
    public String thumbnailPath;
    //标志照片类型
    public int type = -1;
    /**
     * Not set by any constructor, so it is 0 unless assigned.
     */
    public int position;
    public boolean isCheck = false;


    public PhotoBean() {
    }


    /**
     * type 1 with only a time: no id and no paths.
     */
    public PhotoBean(Long createTimeMs) {
        this.createTimeMs = createTimeMs;
        type = 1;
    }

    public PhotoBean(Long createTimeMs, Integer id) {
        this.createTimeMs = createTimeMs;
        type = 1;
        this.id = id;
    }

    /**
     * Stores the first argument in id, not in position, so position stays 0. The same URL goes
     * into both photoPath and thumbnailPath.
     */
    public PhotoBean(int position, Long createTimeMs, String url) {
        this.id = position;
        this.createTimeMs = createTimeMs;
        this.photoPath = url;
        this.thumbnailPath = url;
        type = -1;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one method without the other misreads every field after it.
     */
    protected PhotoBean(Parcel in) {
        createTimeMs = (Long) in.readValue(Long.class.getClassLoader());
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        photoPath = in.readString();
        thumbnailPath = in.readString();
        type = in.readInt();
        position = in.readInt();
        isCheck = in.readByte() != 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(createTimeMs);
        dest.writeValue(id);
        dest.writeString(photoPath);
        dest.writeString(thumbnailPath);
        dest.writeInt(type);
        dest.writeInt(position);
        // A boolean is written as one byte, 1 or 0, and read back as true when the byte is
        // nonzero.
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 declares no special objects, such as file descriptors, in the parcel.
        return 0;
    }

    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel in) {
            return new PhotoBean(in);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoBean)) return false;
        PhotoBean photoBean = (PhotoBean) o;
        // isCheck is left out, so one photo selected and the same photo unselected are equal. This
        // lets list lookups ignore selection state.
        return type == photoBean.type && position == photoBean.position && Objects.equals(createTimeMs, photoBean.createTimeMs) && Objects.equals(id, photoBean.id) && Objects.equals(photoPath, photoBean.photoPath) && Objects.equals(thumbnailPath, photoBean.thumbnailPath);
    }

    @Override
    public int hashCode() {
        // 与 equals 保持一致，不包含选中状态
        return Objects.hash(createTimeMs, id, photoPath, thumbnailPath, type, position);
    }
}
