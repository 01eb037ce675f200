/*
 * Serializable holder for three strings (platform, build version and app type), set through plain
 * getters and setters. Each is null until set, and toString prints all three.
 */
package com.dranoza.evnemex.model;

import java.io.Serializable;

public class ForcedupdateRequest implements Serializable {

    /**
     * Field names use underscores, and the accessor names follow them, such as getBuild_version.
     */
    private String platform;
    private String build_version;
    private String app_type;

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getBuild_version() {
        return build_version;
    }

    public void setBuild_version(String build_version) {
        this.build_version = build_version;
    }

    @Override
    public String toString() {
        return "ForcedupdateRequest{" +
                "platform='" + platform + '\'' +
                ", build_version='" + build_version + '\'' +
                ", app_type='" + app_type + '\'' +
                '}';
    }
}
