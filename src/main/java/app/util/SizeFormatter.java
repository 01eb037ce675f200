package app.util;

import com.dranoza.wifitransfer.utils.VideoUtils;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Size format and selection of the videos list (VideoUtils' format and cache).
 */
public final class SizeFormatter {

    public static DecimalFormat sizeFormat = VideoUtils.sizeFormat;
    public static DecimalFormat decimalFormat = VideoUtils.sizeFormat;
    public static HashMap<Integer, String> selectedPositions = VideoUtils.cache;

    private SizeFormatter() {
    }
}
