package com.fenlevex.winhome.network.wdcache;

public class EnhancedCacheInterceptor {
}
