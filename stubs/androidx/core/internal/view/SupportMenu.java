// Stand-in for AndroidX core's SupportMenu: the menu interface of support menus (framework menus are not one).
package androidx.core.internal.view;

import android.view.Menu;

public interface SupportMenu extends Menu {
    void setGroupDividerEnabled(boolean enabled);
}
