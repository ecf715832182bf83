/*
 * Stand-in for the Aliyun LinkKit SDK's ARequest (see LinkKit): a request on the device channel.
 */
package com.aliyun.alink.linksdk.cmp.core.base;

public class ARequest {
}
