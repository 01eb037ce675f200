package com.dranoza.evnemex.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One VPN server from the server lists: its country name, flag image, OpenVPN configuration and
 * credentials. Parcelable, so a chosen server travels in the "c" extra.
 */
public class Countries implements Parcelable {
    private final String country, flagUrl, ovpn, ovpnUserName, ovpnUserPassword;

    public Countries(String country, String flagUrl, String ovpn, String ovpnUserName, String ovpnUserPassword) {
        this.country = country;
        this.flagUrl = flagUrl;
        this.ovpn = ovpn;
        this.ovpnUserName = ovpnUserName;
        this.ovpnUserPassword = ovpnUserPassword;
    }

    public String getCountry() { return country; }

    public String getFlagUrl() { return flagUrl; }

    public String getOvpn() { return ovpn; }

    public String getOvpnUserName() { return ovpnUserName; }

    public String getOvpnUserPassword() { return ovpnUserPassword; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeString(flagUrl);
        dest.writeString(ovpn);
        dest.writeString(ovpnUserName);
        dest.writeString(ovpnUserPassword);
    }

    public static final Creator<Countries> CREATOR = new Creator<Countries>() {
        @Override
        public Countries createFromParcel(Parcel in) {
            return new Countries(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public Countries[] newArray(int size) { return new Countries[size]; }
    };
}
