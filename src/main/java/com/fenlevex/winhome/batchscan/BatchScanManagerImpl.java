/*
 * Keeps one lazily created shared instance whose public snBeans list any caller can read or change
 * through getInstance().
 */
package com.fenlevex.winhome.batchscan;

import com.fenlevex.winhome.adapter.model.SNBean;

import java.util.ArrayList;
import java.util.List;

public class BatchScanManagerImpl implements BatchScanManager{

    private static BatchScanManagerImpl instance;

    /**
     * Starts empty, and this class itself never clears or replaces it.
     */
    public List<SNBean> snBeans = new ArrayList<>();

    private BatchScanManagerImpl() {
    }

    public static BatchScanManagerImpl getInstance() {
        if (instance == null) {
            instance = new BatchScanManagerImpl();
        }
        return instance;
    }
}
