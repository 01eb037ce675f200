package com.dranoza.evnemex.model.digiModel;

/** Body of file/addFile. */
public class RequestPostData {
}
