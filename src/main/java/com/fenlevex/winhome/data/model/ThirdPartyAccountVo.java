/*
 * Holds an account type string and a name as public fields set directly.
 */
package com.fenlevex.winhome.data.model;

public class ThirdPartyAccountVo {
    public String accTypeEnum;
    public String name;
}
