/*
 * Playback state of one file, with getters that turn the numeric display and ratio mode codes into
 * Chinese labels.
 */
package com.fenlevex.winhome.data.model;

public class WDPlayInfo {

    /**
     * idFile : 1
     * display : 1
     * ratio : 1
     * subIndex : 1
     * position : 1
     * audioIndex : 0
     * path : mediapro://Movie/72/
     * runtime : 10000
     */

    public Integer idFile;
    public Integer display;
    public Integer ratio;
    public Integer subIndex;
    public Integer position;
    public String subtitle;
    public String audio;
    public String fileKey;
    public Integer audioIndex;
    public String path;
    public Integer runtime;
    public String title;

    /**
     * display must be non-null because the switch unboxes it; codes 2 and 3 share the 2D label,
     * and any code outside 0 to 7 gives an empty string.
     */
    public String getCurrPlayMode() {
        String desc = "";
        switch (this.display) {
            case 0:
                desc = "自动";
                break;
            case 1:
                desc = "3D 模式";
                break;
            case 2:
            case 3:
                desc = "2D 模式";
                break;
            case 4:
                desc = "左右格式转3D";
                break;
            case 5:
                desc = "上下格式转3D";
                break;
            case 6:
                desc = "左右格式转2D";
                break;
            case 7:
                desc = "上下格式转2D";
                break;
        }
        return desc;
    }

    /**
     * ratio must be non-null because the switch unboxes it; only codes 0 to 4, 6 and 8 have
     * labels, so 5, 7 or any other code gives an empty string.
     */
    public String getCurrRatioMode() {
        String desc = "";
        switch (this.ratio) {
            case 0:
                desc = "全屏";
                break;
            case 1:
                desc = "原始";
                break;
            case 2:
                desc = "16:9";
                break;
            case 3:
                desc = "4:3";
                break;
            case 4:
                desc = "等比缩放";
                break;
            case 6:
                desc = "2.35:1";
                break;
            case 8:
                desc = "上下拉伸";
                break;
        }
        return desc;
    }
}
