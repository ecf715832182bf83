/*
 * Generic envelope pairing an integer type with a payload of type T.
 */
package com.fenlevex.winhome.data.model;

public class H5Data<T> {
    public int type;
    public T data;
}
