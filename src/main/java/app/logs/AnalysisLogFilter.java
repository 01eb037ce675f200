/*
 * Accepts only file names of the form analysis_log_, then one or more digits, then a json ending;
 * the directory argument is never consulted.
 */
package app.logs;

import java.util.Objects;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.regex.Pattern;

public final class AnalysisLogFilter implements FilenameFilter {
    @Override
    public final boolean accept(final File file, final String name) {
        // A null name throws NullPointerException with the message "name" before any matching is
        // tried.
        Objects.requireNonNull(name, "name");
        // The pattern is rebuilt on each call as ^analysis_log_[0-9]+.json$; the unescaped dot
        // matches any one character, so analysis_log_12.json and analysis_log_12xjson both pass.
        final String format = String.format("^%s[0-9]+.json$", Arrays.copyOf(new Object[]{"analysis_log_"}, 1));
        Objects.requireNonNull(format, "java.lang.String.format(format, *args)");
        final Pattern pattern = Pattern.compile(format);
        Objects.requireNonNull(pattern, "compile(pattern)");
        return pattern.matcher(name).matches();
    }
}
