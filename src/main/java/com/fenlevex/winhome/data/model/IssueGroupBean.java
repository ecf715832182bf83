/*
 * Top level of the issue category tree. Gson maps the JSON key typeName to groupTitle and children
 * to the list of IssueChildBean items.
 */
package com.fenlevex.winhome.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IssueGroupBean {
    @SerializedName("typeName")
    public String groupTitle;
    public long id;
    public long level;
    public long parentId;
    public boolean isCheck;
    @SerializedName("children")
    public List<IssueChildBean> issueChildBeans;
}
