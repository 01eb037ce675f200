/*
 * Filename filter that accepts names made of error_log_, one or more digits and a json ending,
 * such as error_log_42.json, and rejects error_log_.json.
 */
package app.report2;

import java.util.Objects;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class ErrorLogFilter
  implements FilenameFilter
{
  public final boolean accept(File dir, String name)
  {
    String regex = String.format("^%s[0-9]+.json$", new Object[] { "error_log_" });
    Objects.requireNonNull(regex, "java.lang.String.format(format, *args)");
    Pattern pattern = Pattern.compile(regex);
    return pattern.matcher(name).matches();
  }
}
