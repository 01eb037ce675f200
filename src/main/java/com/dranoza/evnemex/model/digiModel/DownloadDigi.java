package com.dranoza.evnemex.model.digiModel;

/** Reply of file/getFile. */
public class DownloadDigi {
}
