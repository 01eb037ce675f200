/*
 * Renders a named template to a string using renderers drawn from a shared pool. Class loading
 * configures the pool once, taking the template directory from Folders.tempDir and a global
 * SERV_ROOT_DIR variable from Folders.rootDir. Each call borrows or creates a renderer, installs
 * the request's variables, renders into a fresh OutputBuffer and then returns the renderer to the
 * pool.
 */
package app.render;

import app.storage.StoragePaths.Folders;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import engine.EngineConfig;
import engine.TemplatePaths;

import output.OutputBuffer;

import templates.PooledRenderer;
import templates.RendererPool;

public final class TemplateRenderer {

    public static final RendererPool pool;
    static {
        pool = new RendererPool();
        EngineConfig config = pool.settings.config;
        String tmpDir = Folders.tempDir;
        if (tmpDir != null) {
            String sep = File.separator;
            // A trailing separator is stripped, so "/data/tmp/" becomes "/data/tmp". With a null
            // tempDir, the config keeps its own default.
            if (tmpDir.endsWith(sep)) {
                config.templateDir = tmpDir.substring(0, tmpDir.lastIndexOf(sep));
            } else {
                config.templateDir = tmpDir;
            }
        }
        HashMap<String, Object> vars = new HashMap<String, Object>();
        vars.put("SERV_ROOT_DIR",Folders.rootDir);
        pool.settings.globals=vars;
    }

    public static String renderTemplate(String templateName, HashMap params) throws IOException {

        RendererPool p = pool;
        PooledRenderer renderer = p.idle.pop();
        if(renderer == null) {
            renderer = new PooledRenderer(p.settings);
        }
        String encoding = renderer.context.settings.config.encoding;
        // Renderers are reused, so a null map must clear the previous call's variables. A non-null
        // map is assigned directly rather than copied.
        if (params == null) {
            renderer.context.variables.clear();
        } else {
            renderer.context.variables = params;
        }
        String templateLocation = renderer.loader.config.templateDir;
        String resolvedName = TemplatePaths.INSTANCE.resolve(templateName, templateLocation);
        renderer.writer.templateName = resolvedName;
        String output;
        try {
            renderer.writer.buffer = new OutputBuffer();
            renderer.writer.state = 1;
            output = renderer.writer.render(renderer.loader.load(resolvedName, encoding));
        } catch (Exception e) {
            // Any failure becomes an IOException carrying only the original message. The renderer
            // is released back to the pool only after a successful render.
            throw new IOException(e.getMessage());
        }

        p.idle.release(renderer);
        return output;
    }

}
