/*
 * Holds a new-version notice for an upgrade package and derives display strings and an upgrade
 * flag from its packed version numbers.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

/**
 * 新版本信息
 */
public class VersionNewAppVo implements Serializable {
    public Integer versionId;// 升级包版本ID
    public Integer gwVersionId;// 对应的网关版本ID
    public Integer gwDepVersionLong;// 对应版本所需的依赖的网关最低版本长整型
    public Integer versionLong;// 版本长整型
    public Integer currentVersionLong; // 当前指定版本长整型
    public String typeName;// 版本类型编码
    public String typeShowName;// 类型----显示编码
    public String deviceName;// 设备代码
    public String deviceShowName;// 设备名称
    public String deviceUpgradeTypeEnum;// 设备信息 字典编码
    public String versionDesc;// 版本描述

    /**
     * Unpacks major, minor and patch as value/1000000, value%1000000/1000 and value%1000, so
     * 1002003 becomes "1.2.3"; adding 0.5f to a whole quotient and casting back leaves it
     * unchanged for non-negative values; null gives "?".
     */
    public String getCurrentVersionName() {
        if (currentVersionLong != null) {
            return ((int) ((currentVersionLong / 1000000) + 0.5f)) + "." + ((int) (((currentVersionLong % 1000000) / 1000) + 0.5f)) + "." + ((int) (((currentVersionLong % 1000000) % 1000) + 0.5f));
        }
        return "?";
    }

    public String getLatestVersionName() {
        if (versionLong != null) {
            return ((int) ((versionLong / 1000000) + 0.5f)) + "." + ((int) (((versionLong % 1000000) / 1000) + 0.5f)) + "." + ((int) (((versionLong % 1000000) % 1000) + 0.5f));
        }
        return "?";
    }

    /**
     * True when versionLong exceeds currentVersionLong or the current version is null; false
     * whenever versionLong is null.
     */
    public boolean hasNewVersion() {
        if (versionLong != null) {
            if (currentVersionLong != null) {
                return versionLong - currentVersionLong > 0;
            }
            return true;
        }
        return false;
    }
}
