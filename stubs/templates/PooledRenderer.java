// Stand-in for the template engine library's renderer: loads a template file and renders its
// Django-style tags: {{ name }} and {{ item.property }} (HTML-escaped), {% for x in list %} ...
// {% endfor %} and {% if name %} ... {% else %} ... {% endif %}. Names are looked up in the loop
// variables, then the render's variables, then the globals.
package templates;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import engine.EngineConfig;
import output.OutputBuffer;

public class PooledRenderer {

    public class Context {
        public RendererPool.Settings settings;
        public Map<String, Object> variables = new HashMap<>();
    }

    public class Loader {
        public EngineConfig config;

        public String load(String path, String encoding) throws IOException {
            return new String(Files.readAllBytes(new File(path).toPath()), Charset.forName(encoding));
        }
    }

    public class Writer {
        public String templateName;
        public OutputBuffer buffer;
        public int state;

        public String render(String source) {
            List<String[]> tokens = new ArrayList<>();
            Matcher m = TAG.matcher(source);
            int last = 0;
            while (m.find()) {
                tokens.add(new String[]{"t", source.substring(last, m.start())});
                tokens.add(m.group(1) != null ? new String[]{"v", m.group(1).trim()}
                        : new String[]{"b", m.group(2).trim()});
                last = m.end();
            }
            tokens.add(new String[]{"t", source.substring(last)});
            renderBlock(tokens, 0, tokens.size(), new HashMap<>(), buffer.text);
            state = 0;
            return buffer.text.toString();
        }
    }

    private static final Pattern TAG = Pattern.compile("\\{\\{(.*?)\\}\\}|\\{%(.*?)%\\}", Pattern.DOTALL);

    public final Context context = new Context();
    public final Loader loader = new Loader();
    public final Writer writer = new Writer();

    public PooledRenderer(RendererPool.Settings settings) {
        context.settings = settings;
        loader.config = settings.config;
    }

    /** Index of the tag closing the block opened at open (for/if), or of its else. */
    private static int findEnd(List<String[]> tokens, int open, int end, boolean stopAtElse) {
        int depth = 0;
        for (int i = open + 1; i < end; i++) {
            if (!"b".equals(tokens.get(i)[0])) continue;
            String tag = tokens.get(i)[1];
            if (tag.startsWith("for ") || tag.startsWith("if ")) depth++;
            else if (tag.equals("endfor") || tag.equals("endif")) {
                if (depth == 0) return i;
                depth--;
            } else if (tag.equals("else") && depth == 0 && stopAtElse) return i;
        }
        throw new IllegalStateException("Unclosed tag: " + tokens.get(open)[1]);
    }

    private void renderBlock(List<String[]> tokens, int from, int to, Map<String, Object> locals, StringBuilder out) {
        for (int i = from; i < to; i++) {
            String[] t = tokens.get(i);
            if (t[0].equals("t")) {
                out.append(t[1]);
            } else if (t[0].equals("v")) {
                Object value = lookup(t[1], locals);
                out.append(value == null ? "" : escape(String.valueOf(value)));
            } else if (t[1].startsWith("for ")) {
                String[] parts = t[1].split("\\s+");
                int close = findEnd(tokens, i, to, false);
                Object items = lookup(parts[3], locals);
                if (items instanceof Iterable) {
                    for (Object item : (Iterable<?>) items) {
                        Map<String, Object> inner = new HashMap<>(locals);
                        inner.put(parts[1], item);
                        renderBlock(tokens, i + 1, close, inner, out);
                    }
                }
                i = close;
            } else if (t[1].startsWith("if ")) {
                int close = findEnd(tokens, i, to, false);
                int elseAt = findEnd(tokens, i, close + 1, true);
                Object value = lookup(t[1].substring(3).trim(), locals);
                boolean truth = value != null && !Boolean.FALSE.equals(value) && !"".equals(value)
                        && !(value instanceof Iterable && !((Iterable<?>) value).iterator().hasNext());
                if (truth) renderBlock(tokens, i + 1, elseAt, locals, out);
                else if (elseAt < close) renderBlock(tokens, elseAt + 1, close, locals, out);
                i = close;
            }
        }
    }

    private Object lookup(String expression, Map<String, Object> locals) {
        String[] path = expression.split("\\.");
        Object value = locals.containsKey(path[0]) ? locals.get(path[0])
                : context.variables.containsKey(path[0]) ? context.variables.get(path[0])
                : context.settings.globals.get(path[0]);
        for (int i = 1; i < path.length && value != null; i++) {
            value = property(value, path[i]);
        }
        return value;
    }

    private static Object property(Object target, String name) {
        if (target instanceof Map) return ((Map<?, ?>) target).get(name);
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String getter : new String[]{"get" + cap, "is" + cap}) {
            try {
                Method method = target.getClass().getMethod(getter);
                return method.invoke(target);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        try {
            Field field = target.getClass().getField(name);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
