/*
 * Describes one row of an app list that is either an installed app, marked by a non-empty package
 * name, or a category heading that carries only a name, and maps its fields to database columns
 * through ORMLite. Equality and hashing both branch on isApp, matching apps by package name and
 * headings by name, so the two kinds never compare equal. compareTo orders rows by priority tier,
 * then lock state, then name.
 */
package com.dranoza.evnemex.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class AppListInfo implements Serializable, Comparable<AppListInfo> {

    /**
     * Tiers come in app and category pairs, with the category one above its apps. Since compareTo
     * sorts higher values first, a category such as PRIORITY_SYSTEM_CATEGORY (4) lands just before
     * its PRIORITY_SYSTEM_APPS (3) entries.
     */
    public final static int PRIORITY_NORMAL_APPS = 1;
    public final static int PRIORITY_NORMAL_CATEGORY = 2;
    public final static int PRIORITY_SYSTEM_APPS = 3;
    public final static int PRIORITY_SYSTEM_CATEGORY = 4;
    public final static int PRIORITY_IMPORTANT_APPS = 5;
    public final static int PRIORITY_IMPORTANT_CATEGORY = 6;
    public final static int PRIORITY_SETTING_APPS = 7;
    public final static int PRIORITY_SETTING_CATEGORY =8;

    @DatabaseField(columnName = "islocked")
    public Boolean isLocked;

    /**
     * Part of ORMLite's uniqueCombo constraint, which makes the combined values of all fields
     * flagged this way unique per row.
     */
    @DatabaseField(columnName = "package_name", uniqueCombo = true)
    public String packageName;

    @DatabaseField(columnName = "app_name")
    public String appName;

    @DatabaseField(columnName = "version_code")
    public String versionCode;

    @DatabaseField(columnName = "version_name")
    public String verionName;

    @DatabaseField(columnName = "priority")
    public int priority;

    public AppListInfo() {
    }

    public AppListInfo(String packageName, String appName, Boolean isLocked, String versionCode, String versionName, int priority) {
        this.packageName = packageName;
        this.appName = appName;
        this.isLocked = isLocked;
        this.versionCode = versionCode;
        this.verionName = versionName;
        this.priority = priority;
    }

    /**
     * Builds a heading row: packageName stays null, so isApp is false and equals and hashCode go
     * by appName.
     */
    public AppListInfo(String appName, int priority, Boolean isLocked) {
        this.appName = appName;
        this.priority = priority;
        this.isLocked = isLocked;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Boolean getLocked() {
        return isLocked;
    }

    public void setLocked(Boolean locked) {
        isLocked = locked;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVerionName() {
        return verionName;
    }

    public void setVerionName(String versionName) {
        this.verionName = versionName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "AppListInfo{" +
                "packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", isLocked=" + isLocked +
                ", versionCode='" + versionCode + '\'' +
                ", verionName='" + verionName + '\'' +
                ", priority=" + priority +
                '}';
    }


    public boolean isApp() {
        return packageName != null && packageName.length() > 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof AppListInfo)) {
            return false;
        }
        AppListInfo app = (AppListInfo) o;
        // An app and a heading are never equal, even if one's name matches the other's package
        // name.
        if (isApp() != app.isApp()) {
            return false;
        }
        if (!isApp()) {
            return appName != null && appName.equals(app.appName);
        }
        return packageName != null && packageName.equals(app.packageName);
    }

    @Override
    public int hashCode() {
        if (isApp()) {
            // Hashes the same field that equals compares for each kind, and the prefixes keep an
            // app and a heading with the same string from hashing alike.
            return ("bypkgname" + packageName).hashCode();
        }
        return ("bytitle" + appName).hashCode();
    }

    // Higher priority first, then locked entries, then by name
    @Override
    public int compareTo(AppListInfo o) {
        if (priority != o.priority) {
            // Reversed subtraction puts higher priority first: for this=8 and o=1 it gives 1-8=-7,
            // so this sorts ahead.
            return o.priority - priority;
        }
        if (isLocked != o.isLocked) {
            return isLocked ? -1 : 1;
        }
        // If either name is null, the rows count as tied.
        if (appName != null && o.appName != null) {
            return appName.compareTo(o.appName);
        }
        return 0;
    }
}
