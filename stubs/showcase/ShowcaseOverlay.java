// Stand-in for MaterialShowcaseView: one single-use hint over a target view, shown through the TapTargetView stand-in.
package showcase;

import android.app.Activity;
import android.view.View;

public class ShowcaseOverlay {
    public static void setContentText(TapTargetView t, CharSequence text) { t.text = text; }
    public static void setDelay(TapTargetView t, int millis) { t.delay = millis; }
    public static void setMaskColor(TapTargetView t, int color) { t.maskColor = color; }

    public static class Builder extends TapTargetView.Builder {
        public final TapTargetView showcase, overlay;
        public int shapeType;
        public boolean fullWidth;

        public Builder(Activity activity) {
            super(activity);
            showcase = overlay = targetView;
        }

        @Override
        public Builder setTarget(View view) {
            target(view);
            return this;
        }
    }
}
