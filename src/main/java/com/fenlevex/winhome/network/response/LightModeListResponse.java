package com.fenlevex.winhome.network.response;

import java.io.Serializable;

public class LightModeListResponse implements Serializable {
    /**
     * id : 9
     * modeCode : RidingMode
     * modeName : 签到
     * modeNameShort : 签到
     * descInVisible : false
     * brightness : 30
     * colorTemp : 0
     * check : false
     */

    public int id;
    public String modeCode;
    public String modeName;
    public String modeNameShort;
    public boolean descInVisible;
    public int brightness;
    public int colorTemp;
    public String iconUrlAbs;
    /**
     * check and progressBarVisible read false when unset.
     */
    public boolean check;
    public String colorValue;
    public boolean progressBarVisible;
}
