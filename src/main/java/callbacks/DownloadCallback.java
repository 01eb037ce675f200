package callbacks;

/** What FileListAdapter2 hands a row's download actions to (FileDownloadActivity.FileDownloadHandler). */
public interface DownloadCallback {
}
