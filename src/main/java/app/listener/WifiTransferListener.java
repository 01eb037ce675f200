package app.listener;

import java.util.ArrayList;

import app.media.model.FileKey;
import app.media.model.UserFile;

/**
 * The transfer host: the tabs hand it the files chosen to send, the client list the client to kick.
 */
public interface WifiTransferListener {

    void onFilesSelected(ArrayList<UserFile> files);

    default void onKickClient(FileKey client) {
    }
}
