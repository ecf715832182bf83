/*
 * Holds one picture URL, its direction and its id.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

/**
 * P6时钟画面
 */

public class PictureHasUrlVo implements Serializable {
    public static final String TYPE_VERTICAL = "vertical";//表示画面方向：竖屏
    public static final String TYPE_CROSS = "cross";//表示画面方向：横屏
    public String url;
    /**
     * A plain String: nothing checks that it equals TYPE_VERTICAL or TYPE_CROSS.
     */
    public String sizeTypeEnum;//TYPE_VERTICAL or TYPE_CROSS
    public Integer id;

}
