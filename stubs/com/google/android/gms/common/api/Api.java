// Stand-in for Play services' Api: names one Play services API that a GoogleApiClient asks for.
package com.google.android.gms.common.api;

public final class Api {
    public final String name;

    public Api(String name) {
        this.name = name;
    }
}
