/*
 * Leaf item of an issue category tree, with its level, parent id and a checked flag.
 */
package com.fenlevex.winhome.data.model;

import com.google.gson.annotations.SerializedName;

public class IssueChildBean {
    /**
     * Gson fills this field from the JSON key typeName, while the other fields use their own
     * names.
     */
    @SerializedName("typeName")
    public String childTitle;
    public long id;
    public long level;
    public long parentId;
    public boolean isCheck;

    public IssueChildBean(String childTitle) {
        this.childTitle = childTitle;
    }

    public IssueChildBean(String childTitle, boolean isCheck) {
        this.childTitle = childTitle;
        this.isCheck = isCheck;
    }
}
