// Stand-in for the template engine library's path resolver: a template name relative to the template folder.
package engine;

import java.io.File;

public class TemplatePaths {
    public static final TemplatePaths INSTANCE = new TemplatePaths();

    public String resolve(String name, String templateDir) {
        return new File(name).isAbsolute() ? name : new File(templateDir, name).getPath();
    }
}
