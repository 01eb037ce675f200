package com.dranoza.evnemex.cloudBackUp;

import com.dranoza.evnemex.backup.CloudBackupProvider;

/**
 * The cloud backup provider of this app (the backup itself runs in CloudBackupActivity).
 */
public class CloudBackupProviderImpl implements CloudBackupProvider {
}
