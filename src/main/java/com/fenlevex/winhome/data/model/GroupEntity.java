/*
 * Data for the device filter sidebar as nested lists: the outer list holds one Attr per filter,
 * and each Attr carries every option in vals, the subset on screen in tempVals, the chosen options
 * in selectVals and their display text in showStr. attr, title, key and vals have getters only, so
 * they are filled by reflection, as a JSON parser does; the sidebar fills the other fields through
 * their setters.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 设备筛选侧滑栏的数据：若干筛选属性（类型、房间、属性、添加日期），每个属性有若干选项
 */
public class GroupEntity implements Serializable {

    private List<Attr> attr;

    public List<Attr> getAttr() {
        return attr;
    }

    /**
     * 一个筛选属性。key 为提交筛选时的参数名，single_check 为1时单选
     */
    public static class Attr implements Serializable {

        /**
         * Read through isoPen() and written through setOpen(); it starts false.
         */
        private boolean isoPen;             //是否展开
        private int single_check;
        private String title;
        private String key;
        private List<Vals> vals;            //全部选项
        private List<Vals> tempVals;        //显示的选项
        private List<Vals> selectVals;      //已选的选项
        private String showStr;             //已选选项的显示文字

        public boolean isoPen() {
            return isoPen;
        }

        public void setOpen(boolean open) {
            isoPen = open;
        }

        public String getTitle() {
            return title;
        }

        public String getKey() {
            return key;
        }

        public List<Vals> getVals() {
            return vals;
        }

        /**
         * Null until setTempVals is called; it then holds the list passed in, not a copy, so later
         * changes to that list show here.
         */
        public List<Vals> getTempVals() {
            return tempVals;
        }

        public void setTempVals(List<Vals> tempVals) {
            this.tempVals = tempVals;
        }

        /**
         * Like tempVals, null until set and shared with the caller's list.
         */
        public List<Vals> getSelectVals() {
            return selectVals;
        }

        public void setSelectVals(List<Vals> selectVals) {
            this.selectVals = selectVals;
        }

        public void setShowStr(String showStr) {
            this.showStr = showStr;
        }

        /**
         * 一个选项：显示文字 val，取值 item。房间选项中区域与房间同列，isArea 区分，areaId 为所属区域
         */
        public static class Vals implements Serializable {

            /**
             * Exposed as getV and setV rather than under the field name.
             */
            private String val;
            private String item;
            /**
             * Starts false, so an option is unchosen until setChick(true).
             */
            private boolean chick;          //是否选中
            public boolean isArea;
            public int areaId;

            public String getV() {
                return val;
            }

            public void setV(String v) {
                this.val = v;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public boolean isChick() {
                return chick;
            }

            public void setChick(boolean chick) {
                this.chick = chick;
            }
        }
    }
}
