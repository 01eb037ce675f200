/*
 * Checks a name against a private static set of excluded names by exact, case-sensitive
 * membership.
 */
package app.webserver;

import java.util.HashSet;
import java.util.Set;

public class NameFilter {
    
    private static final Set<String> excludedNames = new HashSet<>();
    
    public static boolean isExcluded(String name) {
        return excludedNames.contains(name);
    }
}
