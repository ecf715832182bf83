package com.fenlevex.winhome.network.response;

/**
 * 产品校验结果（调用方只判断请求是否成功）
 */
public class VerifyProductResponse {
}
