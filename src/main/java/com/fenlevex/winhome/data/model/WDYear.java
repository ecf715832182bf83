/*
 * Paged list of year labels, with WDLimit giving the page bounds.
 */
package com.fenlevex.winhome.data.model;

import java.util.List;

public class WDYear {

    /**
     * limits : {"start":1,"total":1,"end":1}
     * years : ["2017年"]
     */

    public WDLimit limits;
    public List<String> years;
    
}
