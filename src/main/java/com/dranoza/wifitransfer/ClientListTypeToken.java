/*
 * Gson TypeToken subclass that captures the generic type ArrayList<UserFile>, so file lists can be
 * deserialized.
 */
package com.dranoza.wifitransfer;

import app.media.model.UserFile;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ClientListTypeToken extends TypeToken<ArrayList<UserFile>> {
}
