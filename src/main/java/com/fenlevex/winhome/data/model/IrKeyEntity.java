/*
 * A learning report as read from JSON: cmd, the device mac and one learned key in Data, which
 * holds pulse and param1 as integer lists. Data is the only part with setters and with value
 * equality, so two reports of the same key compare equal and can be told apart from new ones in a
 * set or list lookup.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 红外学习上报（cmd 6010）：设备mac与学到的按键
 */
public class IrKeyEntity implements Serializable {

    private String cmd;
    private String mac;
    private Data data;

    public String getCmd() {
        return cmd;
    }

    public String getMac() {
        return mac;
    }

    public Data getData() {
        return data;
    }

    /**
     * 一个按键：名称、编号、脉冲及参数
     */
    public static class Data implements Serializable {

        private String name;
        private String fkey;
        private List<Integer> pulse;
        private List<Integer> param1;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFkey() {
            return fkey;
        }

        public void setFkey(String fkey) {
            this.fkey = fkey;
        }

        public List<Integer> getPulse() {
            return pulse;
        }

        public void setPulse(List<Integer> pulse) {
            this.pulse = pulse;
        }

        public List<Integer> getParam1() {
            return param1;
        }

        public void setParam1(List<Integer> param1) {
            this.param1 = param1;
        }

        /**
         * Compares all four fields with Objects.equals, so two null names match and lists match
         * element by element in order; pulse [1, 2] and [2, 1] are not equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Data)) return false;
            Data that = (Data) o;
            return Objects.equals(name, that.name)
                    && Objects.equals(fkey, that.fkey)
                    && Objects.equals(pulse, that.pulse)
                    && Objects.equals(param1, that.param1);
        }

        /**
         * Hashes the same four fields as equals so equal keys share a hash; changing pulse or
         * param1 after putting a Data into a HashSet or HashMap leaves it under its old hash.
         */
        @Override
        public int hashCode() {
            return Objects.hash(name, fkey, pulse, param1);
        }
    }
}
