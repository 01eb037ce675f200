package webserver;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Templates whose page never changes, so their rendering is kept in the cache folder. */
public final class CacheableTemplates {

    public static final Set<String> names = new HashSet<>(Arrays.asList("403.html", "404.html"));
}
