/*
 * Address, port, device name and worker thread, shared by the server, the senders and the
 * receivers.
 */
package app.filesend;

public class TransferEndpoint {
    public int port;
    public String host, deviceName;
    public Thread thread;
}
