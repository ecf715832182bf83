/*
 * One picture entry: a nullable Integer id, a unique key string and a URL string.
 */
package com.fenlevex.winhome.network.response;

public class PictureListResponse {

    public Integer id;
    public String picUnique;
    public String picUrlAbs;
}
