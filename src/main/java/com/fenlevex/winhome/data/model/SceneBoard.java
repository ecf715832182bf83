/*
 * A device with a list of endpoints and a layout style, built from a Device plus both values, or
 * from a response.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.DeviceResponse;

import java.util.List;

public class SceneBoard extends Device {
    private List<DeviceResponse.EndpointListBean> endpoints;
    private String layoutStyle;


    /**
     * The list is kept by reference, so later changes to it by the caller show up here.
     */
    public SceneBoard(Device device, List<DeviceResponse.EndpointListBean> endpoints, String layoutStyle) {
        super(device);
        this.endpoints = endpoints;
        this.layoutStyle = layoutStyle;
    }

    public SceneBoard(DeviceResponse deviceResponse) {
        super(deviceResponse);
        // Goes through the setters, which only assign, so the result matches direct field
        // assignment.
        setEndpoints(deviceResponse.endpointList);
        setLayoutStyle(deviceResponse.layoutStyle);
    }


    public List<DeviceResponse.EndpointListBean> getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(List<DeviceResponse.EndpointListBean> endpoints) {
        this.endpoints = endpoints;
    }

    public String getLayoutStyle() {
        return layoutStyle;
    }

    public void setLayoutStyle(String layoutStyle) {
        this.layoutStyle = layoutStyle;
    }


}
