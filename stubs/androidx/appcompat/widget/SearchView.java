// Stand-in for AndroidX appcompat's SearchView: the framework SearchView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {
    {
        // AppCompat's query field carries the id search_src_text of the app's own R.
        int appId = getResources().getIdentifier("search_src_text", "id", getContext().getPackageName());
        android.view.View query = findViewById(android.content.res.Resources.getSystem().getIdentifier("search_src_text", "id", "android"));
        if (appId != 0 && query != null) query.setId(appId);
    }
    {
        // The icons and buttons the callers tint carry the same ids of the app's own R.
        for (String name : new String[] {"search_mag_icon", "search_close_btn", "search_go_btn"}) {
            int appId = getResources().getIdentifier(name, "id", getContext().getPackageName());
            android.view.View v = findViewById(android.content.res.Resources.getSystem().getIdentifier(name, "id", "android"));
            if (appId != 0 && v != null) v.setId(appId);
        }
    }
    public SearchView(Context context) { super(context); }
    public SearchView(Context context, AttributeSet attrs) { super(context, attrs); }
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
