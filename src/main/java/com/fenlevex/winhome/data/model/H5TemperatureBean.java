/*
 * Temperature payload from the H5 page. Its boxed fields stay null when absent, and rgb holds the
 * color components as floats.
 */
package com.fenlevex.winhome.data.model;

public class H5TemperatureBean {
    /**
     * color : #2f97fd
     * rgb : [47,151,253]
     * templature : 5675
     */
    public String color;
    public Integer templature;
    public Float[] rgb;
    public Boolean isTouchEnd; // 色盘是否回弹到中心?

}
