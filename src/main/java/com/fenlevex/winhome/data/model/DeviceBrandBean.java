/*
 * Represents a device brand as an entry for the indexablerv list, which reads the display name
 * through getFieldIndexBy and passes a pinyin string back through setFieldPinyinIndexBy.
 */
package com.fenlevex.winhome.data.model;

import me.yokeyword.indexablerv.IndexableEntity;

public class DeviceBrandBean implements IndexableEntity {
    public String name;
    public String pinyin;
    public Integer brandId;

    public DeviceBrandBean(String name, Integer brandId) {
        this.name = name;
        this.brandId = brandId;
    }

    /**
     * brandId stays null with this constructor.
     */
    public DeviceBrandBean(String name) {
        this.name = name;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexByField) {
        this.name = indexByField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
