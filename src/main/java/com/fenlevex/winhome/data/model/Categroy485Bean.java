/*
 * Plain holder for a category record; its boxed Integer fields start as null.
 */
package com.fenlevex.winhome.data.model;

/**
 * 485产品获取类别
 */

public class Categroy485Bean {
    public Integer id;
    public String name;
    public String code;
    public String description;
    public Integer parentId;
}
