/*
 * Serializable wrapper around a list of IrData remotes; the list starts empty and the setter
 * replaces it outright.
 */
package com.seldeno.app.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IrDataList implements Serializable {
    private List<IrData> irDataList = new ArrayList<IrData>();

    public List<IrData> getIrDataList() {
        return irDataList;
    }

    public void setIrDataList(List<IrData> irDataList) {
        this.irDataList = irDataList;
    }
}
