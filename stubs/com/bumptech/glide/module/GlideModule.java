// Stand-in for Glide's GlideModule: the marker type that app.modules.GlideModuleLoader checks loaded classes against.
package com.bumptech.glide.module;

public interface GlideModule {
}
