/*
 * Paged list of sort options; each Type carries a title, a value and a checked state.
 */
package com.fenlevex.winhome.data.model;

import java.util.List;

public class WDType {

    /**
     * limits : {"start":1,"total":2,"end":2}
     * type : [{"sort":"dateAdded","order":"desc","title":"最近添加"},{"sort":"id","order":"asc","title":"ID"}]
     */
    
    public WDLimit limits;
    public List<Type> type;

    /**
     * Sample entries carry sort, order and title keys, and only title matches a field here.
     */
    public static class Type{
        public String title;
        public String value;
        public boolean isChecked;

        public Type(String title, String value){
            this.title = title;
            this.value = value;
        }

        public Type(String title, String value, boolean isChecked) {
            this.title = title;
            this.value = value;
            this.isChecked = isChecked;
        }
    }
    
}
