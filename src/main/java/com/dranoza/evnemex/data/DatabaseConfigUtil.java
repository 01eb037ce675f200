/*
 * Run as a standalone program from the project root, it writes ORMLite table configuration to the
 * raw ormlite_config.txt resource that DatabaseHelper loads.
 */
package com.dranoza.evnemex.data;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

class DatabaseConfigUtil extends OrmLiteConfigUtil {

    public static void main(String[] args) throws SQLException,IOException {
        writeConfigFile(new File("app/src/main/res/raw/ormlite_config.txt"));
    }
}
