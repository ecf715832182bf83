/*
 * Plain holder describing one group template and its picture path.
 */
package com.fenlevex.winhome.data.model;

public class GroupTempleteDetial {
    public Integer id;
    public String name;
    public String desc;
    public String picPath;
}
