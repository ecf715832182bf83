/*
 * Timer trigger storing a repeat date string and a start time in minutes. Hour and minute are read
 * back from repeatStartTime, but their setters only fill separate fields, so genRepeatStartTime
 * must run after setRepeatHour and setRepeatMinutes before the new time shows up. Both
 * constructors tag the trigger with the timer type, and the response constructor also copies date
 * and start time.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.ConditionResponse;

import java.io.Serializable;

/**
 * 定时触发
 */

public class Timer extends Auto implements Serializable {

    public Timer(ConditionResponse conditionResponse) {
        setTriggerTypeEnum(TRIGGER_TYPE_TIMER);
        setRepeatDate(conditionResponse.repeatDate);
        setRepeatStartTime(conditionResponse.repeatStartTime);
    }

    public Timer() {
        setTriggerTypeEnum(TRIGGER_TYPE_TIMER);
    }

    private String repeatDate;
    private int repeatStartTime;
    private int repeatHour;
    private int repeatMinutes;

    public String getRepeatDate() {
        return repeatDate;
    }

    public void setRepeatDate(String repeatDate) {
        this.repeatDate = repeatDate;
    }

    /**
     * Derived from repeatStartTime, not from repeatHour; e.g. 510 gives 8.
     */
    public int getRepeatHour() {
        return repeatStartTime / 60;
    }

    public void setRepeatHour(int repeatHour) {
        this.repeatHour = repeatHour;
    }

    public int getRepeatMinutes() {
        // Remainder after whole hours; e.g. 510 gives 30.
        return repeatStartTime % 60;
    }

    public void setRepeatMinutes(int repeatMinutes) {
        this.repeatMinutes = repeatMinutes;
    }

    public int getRepeatStartTime() {
        return repeatStartTime;
    }

    public void setRepeatStartTime(int repeatStartTime) {
        this.repeatStartTime = repeatStartTime;
    }

    public void genRepeatStartTime() {
        // Combines the staged fields, e.g. hour 8 and minutes 30 give 510.
        this.repeatStartTime = repeatHour * 60 + repeatMinutes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Timer)) return false;

        Timer timer = (Timer) obj;

        // Two timers match on repeat date and start time only, ignoring the staged hour and minute
        // fields.
        return getRepeatDate().equals(timer.getRepeatDate()) && getRepeatStartTime() == timer.getRepeatStartTime();
    }
}
