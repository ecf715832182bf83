/*
 * Paged list of genre names, with WDLimit giving the start, end and total of the page.
 */
package com.fenlevex.winhome.data.model;

import java.util.List;

public class WDGenre {

    /**
     * limits : {"start":1,"total":8,"end":8}
     * genres : ["剧情","喜剧","动画","惊悚","动作","犯罪","家庭","音乐"]
     */

    public WDLimit limits;
    public List<String> genres;
    
}
