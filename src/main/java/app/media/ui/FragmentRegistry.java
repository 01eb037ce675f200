package app.media.ui;

import app.base.BaseBottomBarFragment;
import app.collection.IndexedCollection;

public final class FragmentRegistry {
    /**
     * One static collection shared process-wide. Starts empty.
     */
    public static IndexedCollection<BaseBottomBarFragment> fragments = new IndexedCollection<>();
}
