package app.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the transfer screen: onCreate runs the hooks in a fixed order, views (which set the
 * layout) first, so the toolbar, data, services and listeners find their views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initToolbar();
        initData();
        initServices();
        initListeners();
    }

    public abstract void initViews();

    public abstract void initToolbar();

    public abstract void initData();

    public abstract void initServices();

    public abstract void initListeners();
}
