package com.fenlevex.winhome.network.response;

public class EditCommonResponse {

    /**
     * dataId : 9951E725139F*00
     * dataTypeEnum : CommonsIcon
     * name : 起床模式
     * roomName : 现代房
     */

    public String dataId;
    /**
     * The sample value is CommonsIcon; it arrives as plain text.
     */
    public String dataTypeEnum;
    public String iconUrlAbs;
    public String name;
    public String roomName;
    public String typeBlackIconUrlAbs;
}
