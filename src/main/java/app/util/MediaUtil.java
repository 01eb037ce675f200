package app.util;

import android.content.Context;

import com.dranoza.wifitransfer.utils.UiUtils;

/**
 * The progress shown while received files are deleted.
 */
public final class MediaUtil {

    private MediaUtil() {
    }

    public static void beginDelete(Context context) {
        UiUtils.showProgress(context, "Deleting...");
    }

    public static void endDelete() {
        UiUtils.dismissProgress();
    }
}
