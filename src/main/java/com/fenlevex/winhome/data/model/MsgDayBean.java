/*
 * Days listed as strings for one family, identified by familyId.
 */
package com.fenlevex.winhome.data.model;

import java.util.List;

public class MsgDayBean {
    public long familyId;
    public List<String> msgDayList;
}
