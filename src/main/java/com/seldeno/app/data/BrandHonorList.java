package com.seldeno.app.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Brands with their simplified, traditional and English names; the first hotCount entries are
 * the popular ones.
 */
public class BrandHonorList implements Serializable {
    public List<Brand> brandList = new ArrayList<Brand>();
    public int hotCount;

    public static class Brand implements Serializable {
        public int brandId;
        public String name;
        public String simName;
        public String engName;
        public String traName;
        public String pinyin;
        public String initial;
    }
}
