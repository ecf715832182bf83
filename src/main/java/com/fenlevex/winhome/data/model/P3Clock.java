/*
 * Serializable holder of string fields for a P3 clock, with no logic.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

/**
 * P3 时钟
 */
public class P3Clock implements Serializable{
    public String rid;
    /**
     * The start and end values for the time window are Strings, like every other field, so any
     * numeric use requires the caller to parse them.
     */
    public String effect_light_dnd_mode_end_time_minutes;
    public String controller_powerdriven_mode_list;
    public String typeCode;
    public String codeLibUrl;
    public String effect_light_dnd_mode_if_enable;
    public String clock_hour_hand_pic;
    public String clock_middle_point_pic;
    public String effect_light_dnd_mode_type;
    public String clock_style_code;
    public String clock_minute_hand_pic;
    public String clock_circle_scale_pic;
    public String effect_light_dnd_mode_start_time_minutes;
    public String clock_pic;
    public String screen_saver_pic;
}
