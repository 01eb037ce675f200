/*
 * Gson TypeToken subclass that captures FolderNode, the type the message payloads are parsed into.
 */
package com.dranoza.wifitransfer;

import app.media.model.FolderNode;

import com.google.gson.reflect.TypeToken;

public final class TransferMessageTypeToken extends TypeToken<FolderNode> {
}
