/*
 * Message body that FileActionDialog serializes with Gson: the sender's DeviceInfo, a list of
 * DeviceInfo entries and a type string.
 */
package com.dranoza.wifitransfer.model;

import java.util.ArrayList;

public class Payload {
    private DeviceInfo device;
    private ArrayList<DeviceInfo> files;
    private String type;

    public DeviceInfo getDevice() {
        return device;
    }

    public String getType() {
        return this.type;
    }

    public ArrayList<DeviceInfo> getFiles() {
        return this.files;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFiles(ArrayList<DeviceInfo> files) {
        this.files = files;
    }

}
