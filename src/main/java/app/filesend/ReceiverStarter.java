/*
 * Default listener: it starts each accepted receiver's transfer thread.
 */
package app.filesend;

public final class ReceiverStarter implements FileServer.ConnectionListener {
    @Override
    public final void onConnection(FileReceiver receiver) {
        receiver.thread.start();
    }
}
