/*
 * Result of a file upload, with one path to store and one to display.
 */
package com.fenlevex.winhome.network.response;

/**
 * 上传文件结果
 */
public class UploadPicResponse {

    public String url;      //相对地址，提交给服务器保存
    public String urlAbs;   //绝对地址，用于显示
}
