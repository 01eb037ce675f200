/*
 * Holds the peer name, address, port and worker thread; start runs whichever thread a subclass
 * assigned.
 */
package com.dranoza.wifitransfer.hotspot;

public class TransferTask {

    protected String deviceName;

    protected String address;
    protected Thread thread;
    protected int port;

    public String getDeviceName() {
        return deviceName;
    }

    public void start() {
        thread.start();
    }
}
