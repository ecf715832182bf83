/*
 * Plain public fields, each key in keys carrying its own pulse data and its own exts map, so JSON
 * can be mapped in and out field by field.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 上传到服务器的红外码库：由码库SDK的IrData按同名字段经JSON转换而来，再加上品牌和类型编码。
 * exts 中 99999 为协议参数（上传后替换为文件地址）。
 */
public class IrData implements Serializable {

    public int rid;
    public int fre;
    public int type;
    /**
     * Keyed by Integer, so a number such as 99999 is an Integer key, not a string.
     */
    public HashMap<Integer, String> exts;
    public ArrayList<IrKey> keys;

    public String brandName;
    public String typeCode;

    public static class IrKey implements Serializable {
        public int fid;
        public String fkey;
        public String fname;
        public int format;
        public String scode;
        public String dcode;
        public String pulse;
        public HashMap<Integer, String> exts;
    }
}
