/*
 * Pairs a family id with a list of day strings; the list starts null.
 */
package com.fenlevex.winhome.data.model;

import java.util.List;

public class CalendarBean {
    public long familyId;           //家庭Id
    public List<String> operDayList;//操作日期列表数组，如["2018-08-10","2018-08-11","2018-08-12"]
}
