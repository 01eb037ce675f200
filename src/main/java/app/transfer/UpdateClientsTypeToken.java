package app.transfer;

import app.media.model.FileKey;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class UpdateClientsTypeToken extends TypeToken<ArrayList<FileKey>> {
}
