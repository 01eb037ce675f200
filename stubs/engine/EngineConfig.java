// Stand-in for the template engine library's configuration: where templates are read and in which encoding.
package engine;

public class EngineConfig {
    public String templateDir = ".";
    public String encoding = "UTF-8";
}
