package com.dranoza.evnemex.model.digiModel;

import java.util.List;

/** Reply of file/getPaths: every stored file's path, "folder/name". */
public class DownloadDigiPath {
    private Integer status;
    private String message;
    private List<Path> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Path> getData() {
        return data;
    }

    public static class Path {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
