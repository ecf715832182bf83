/*
 * Same envelope shape as H5Data, but the payload field is named params.
 */
package com.fenlevex.winhome.data.model;

public class H5Data2<T> {
    public int type;
    public T params;
}
