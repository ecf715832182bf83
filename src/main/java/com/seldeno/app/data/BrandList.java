package com.seldeno.app.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Brands of one device type; the first hotCount entries are the popular ones.
 */
public class BrandList implements Serializable {
    public List<Brand> brandList = new ArrayList<Brand>();
    public int hotCount;

    public static class Brand implements Serializable {
        public int brandId;
        public String initial;
        public String cname;
        public String ename;
        public String pinyin;
    }
}
