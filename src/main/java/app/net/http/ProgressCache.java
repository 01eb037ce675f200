/*
 * Keeps one progress value per path in a static map shared by all callers; a path reads as -1 both
 * before any update and once it has been set to 100.
 */
package app.net.http;

import java.util.HashMap;
import java.util.Map;

public class ProgressCache {

    private static Map<String, Integer> progressMap = new HashMap<String, Integer>();
    
    public static void setProgress(String path, int progress) {
        progressMap.put(path, progress);
        if (progress == 100) {
            progressMap.remove(path);
        }
    }
    
    public static int getProgress(String path) {
        Integer p = progressMap.get(path);
        return p == null ? -1 : p.intValue();
    }
    
    public static void clear() {
        progressMap.clear();
    }
}
