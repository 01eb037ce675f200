/*
 * Decides whether a file counts as a web asset by looking up its extension in a static set seeded
 * with four entries.
 */
package app.webserver;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import app.hotspot.HotspotUtils;

/**
 * WebFileFilter is a filter for web file extensions.
 */
public class WebFileFilter {
	
	private static final Set<String> webExtensions;
	
	static {
		webExtensions = new HashSet<String>();
		addExtension("htm");
		addExtension("html");
		addExtension("js");
		addExtension("css");
	}
	
	/**
	 * Set semantics make repeated additions harmless, and each addition affects every later
	 * isWebFile call.
	 */
	public static void addExtension(String extension) {
		webExtensions.add(extension);
	}
	
	public static boolean isWebFile(File file) {
		String ext = HotspotUtils.getFileExtension(file);
		return webExtensions.contains(ext);
	}
}
