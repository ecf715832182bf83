/*
 * Plain holder of a named, checkable entry with an id, a parent id and a level.
 */
package com.fenlevex.winhome.data.model;

public class SubList {
    public String name;
    public Integer id;
    public int parentId;
    public int level;
    public boolean isCheck;
}
