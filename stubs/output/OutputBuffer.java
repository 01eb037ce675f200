// Stand-in for the template engine library's output buffer: the text one render writes.
package output;

public class OutputBuffer {
    public final StringBuilder text = new StringBuilder();
}
