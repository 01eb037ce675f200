package com.dranoza.evnemex.backup;

/**
 * What App.createCloudBackupProvider hands out: the cloud backup of this app.
 */
public interface CloudBackupProvider {
}
