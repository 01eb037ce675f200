package com.dranoza.evnemex.model.digiModel;

/** Reply of s3/sign: where to PUT the file and where it is read back. */
public class UploadDigi {
    private String signedUrl;
    private String publicUrl;

    public String getSignedUrl() {
        return signedUrl;
    }

    public String getPublicUrl() {
        return publicUrl;
    }
}
