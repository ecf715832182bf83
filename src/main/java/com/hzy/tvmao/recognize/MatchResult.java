package com.hzy.tvmao.recognize;

import java.util.List;

/**
 * What image recognition found: the device type, the brand and the candidate remote ids.
 */
public class MatchResult {
    public int deviceType;
    public int brandId;
    public List<Integer> rids;
}
