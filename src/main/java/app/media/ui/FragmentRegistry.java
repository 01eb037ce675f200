/*
 * Process-wide table of bottom-bar fragments keyed by int, shared through one static field.
 */
package app.media.ui;

import app.base.BaseBottomBarFragment;
import android.util.SparseArray;

public final class FragmentRegistry {
    public static SparseArray<BaseBottomBarFragment> fragments = new SparseArray<>();
}
