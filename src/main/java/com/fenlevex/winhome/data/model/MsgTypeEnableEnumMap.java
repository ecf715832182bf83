/*
 * Per-type receive switches for messages, each a string field, that Android can pass between
 * components as a Parcelable.
 */
package com.fenlevex.winhome.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * "msgTypeEnableEnumMap
 */
public class MsgTypeEnableEnumMap implements Parcelable {
    /**
     * The MODE_ constants name message types; unlike yes and no they are not final, so any code
     * can reassign them.
     */
    public static String MODE_ALL = "all";
    public static String MODE_SYSTEM_MSG = "systemMsg";
    public static String MODE_LEAVE_MSG = "leaveMsg";
    public static String MODE_PROMOTION_MSG = "promotionMsg";
    public static final String no = "no";
    public static final String yes = "yes";

    public String all;//是否接收所有消息
    public String care;//是否接收用户关注公众号发来的消息
    public String device;//是否接收设备消息
    public String leaveMsg;//是否接收留言消息
    public String product;//是否接收厂商消息
    public String promotionMsg;//是否接收推广消息
    public String system;//是否接收系统消息
    public String systemMsg;//是否接收系统消息
    public String winbell;//是否接收小铃消息

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order; adding, removing or reordering a field needs the same change in both places, or
        // values land in the wrong fields.
        dest.writeString(this.all);
        dest.writeString(this.care);
        dest.writeString(this.device);
        dest.writeString(this.leaveMsg);
        dest.writeString(this.product);
        dest.writeString(this.promotionMsg);
        dest.writeString(this.system);
        dest.writeString(this.systemMsg);
        dest.writeString(this.winbell);
    }

    public MsgTypeEnableEnumMap() {
    }

    protected MsgTypeEnableEnumMap(Parcel in) {
        this.all = in.readString();
        this.care = in.readString();
        this.device = in.readString();
        this.leaveMsg = in.readString();
        this.product = in.readString();
        this.promotionMsg = in.readString();
        this.system = in.readString();
        this.systemMsg = in.readString();
        this.winbell = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<MsgTypeEnableEnumMap> CREATOR = new Parcelable.Creator<MsgTypeEnableEnumMap>() {
        @Override
        public MsgTypeEnableEnumMap createFromParcel(Parcel source) {
            return new MsgTypeEnableEnumMap(source);
        }

        @Override
        public MsgTypeEnableEnumMap[] newArray(int size) {
            return new MsgTypeEnableEnumMap[size];
        }
    };
}
