/*
 * Paged list of country names, with WDLimit giving the start, end and total of the page.
 */
package com.fenlevex.winhome.data.model;

import java.util.List;

public class WDCountry {

    /**
     * limits : {"start":1,"total":3,"end":3}
     * countries : ["中国大陆","美国","韩国"]
     */
    
    public WDLimit limits;
    public List<String> countries;
    
}
