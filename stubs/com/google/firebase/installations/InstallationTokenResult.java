// Stand-in for Firebase Installations' InstallationTokenResult: an auth token.
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
    public abstract String getToken();
}
