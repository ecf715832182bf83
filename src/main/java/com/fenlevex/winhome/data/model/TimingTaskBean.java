/*
 * Serializable holder for a timing task record with ids, name, type and enable strings, a start
 * value and a minute count, all boxed public fields that may be null.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

public class TimingTaskBean implements Serializable {

    public Integer id;
    public Long startTimeMs;
    public Integer minutes;
    public Integer taskId;
    public String taskName;
    public String taskTypeEnum;
    public String ifEnableEnum;
}
