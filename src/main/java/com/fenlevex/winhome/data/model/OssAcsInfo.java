/*
 * Read-only holder of a temporary OSS credential set and the bucket it applies to; with no
 * setters, callers can only read these values.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

/**
 * 阿里云OSS临时访问凭证
 */
public class OssAcsInfo implements Serializable {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String bucketName;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getBucketName() {
        return bucketName;
    }
}
