package app.transfer;

import app.media.model.FileKey;

import com.google.gson.reflect.TypeToken;

public final class ClientTypeToken extends TypeToken<FileKey> {
}
