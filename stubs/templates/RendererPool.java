// Stand-in for the template engine library's renderer pool: shared settings (config, global
// variables) and the idle renderers that are reused.
package templates;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import engine.EngineConfig;

public class RendererPool {

    public static class Settings {
        public EngineConfig config = new EngineConfig();
        public Map<String, Object> globals = new HashMap<>();
    }

    public static class Idle {
        private final ArrayDeque<PooledRenderer> renderers = new ArrayDeque<>();

        public synchronized PooledRenderer pop() {
            return renderers.poll();
        }

        public synchronized void release(PooledRenderer renderer) {
            renderers.push(renderer);
        }
    }

    public final Settings settings = new Settings();
    public final Idle idle = new Idle();
}
