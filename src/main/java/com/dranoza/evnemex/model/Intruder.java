package com.dranoza.evnemex.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A break-in photo row in "tblIntruder": which app was being opened, the photo file and when.
 */
@DatabaseTable(tableName = "tblIntruder")
public class Intruder implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField
    private String appPackageName;
    @DatabaseField
    private String appName;
    @DatabaseField
    private String filePath;
    @DatabaseField
    private long size;
    @DatabaseField
    private long time;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;

    public Intruder() {
    }

    public Intruder(String appPackageName, String appName, String filePath, long size, long time, double latitude, double longitude) {
        this.appPackageName = appPackageName;
        this.appName = appName;
        this.filePath = filePath;
        this.size = size;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getId() {
        return id;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
