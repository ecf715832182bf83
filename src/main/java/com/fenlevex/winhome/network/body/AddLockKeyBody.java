/*
 * Plain holder of public fields describing one lock password to add. It has no methods, so callers
 * set each field directly.
 */
package com.fenlevex.winhome.network.body;

//			【lst】适用？= 每5分钟的临时密码|周期的密码|单次的密码|房产中介密码|万能密码
public class AddLockKeyBody {
    public int bindUserId;
    public int effectTimeSeconds;
    public int endpointId;
    public boolean ifForever;
    public int limitCount;//限制使用次数：¬每5分钟的临时密码=-1
    public String pwdTypeEnum;//:P001:每5分钟的临时密码|:P002:一次性密码|:P003:周期密码|:P004:万能密码|:P005:房产中介密码
    public String pwdValue;//密码字符串：¬每5分钟的临时密码=""
}
