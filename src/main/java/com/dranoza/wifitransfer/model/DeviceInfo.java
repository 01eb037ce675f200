/*
 * Describes a device on the network by name, address and port, and is carried inside Payload
 * messages.
 */
package com.dranoza.wifitransfer.model;

public class DeviceInfo {
    private String deviceName;
    private String address;
    private int port;

    public DeviceInfo() {

    }


    public String getAddress() {
        return this.address;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public int getPort() { return this.port; }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Equality uses name and address only, so two entries that differ only in port are equal, and
     * two null names or two null addresses match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceInfo)) return false;
        DeviceInfo deviceInfo = (DeviceInfo) o;
        return (deviceName != null ? deviceName.equals(deviceInfo.deviceName) : deviceInfo.deviceName == null) &&
                (address != null ? address.equals(deviceInfo.address) : deviceInfo.address == null);
    }

    @Override
    public int hashCode() {
        // Matches equals by leaving port out; a null field adds 0, so a device with both fields
        // null hashes to 0.
        int result = deviceName != null ? deviceName.hashCode() : 0;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
