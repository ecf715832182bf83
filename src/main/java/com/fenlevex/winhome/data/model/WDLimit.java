/*
 * Paging bounds returned with each list: first and last index and the total count.
 */
package com.fenlevex.winhome.data.model;

public class WDLimit {

    /**
     * start : 1
     * total : 8  
     * end : 8
     */
    
    public Integer start;
    public Integer total;
    public Integer end;
    
}
