/*
 * Pages through every stored Intruder record, starting at the index given by the "position" extra.
 * onCreate obtains the DatabaseHelper from OpenHelperManager, loads all intruders through the DAO
 * and gives them to IntruderPagerAdapter, and onDestroy releases the helper. The options menu is
 * inflated from the shared vault menu with its delete and info items hidden.
 */
package com.dranoza.evnemex.intruder;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.Intruder;

import androidx.core.content.res.ResourcesCompat;
import com.dranoza.evnemex.intruderui.IntruderPagerAdapter;
import app.security.AppUtils;
import app.evnemex.settingsui.FaceDownActivity;

import java.sql.SQLException;
import java.util.ArrayList;

public class IntruderDetailActivity extends FaceDownActivity {

    public DatabaseHelper databaseHelper = null;
    public ViewPager imagesPager;
    /**
     * Starts as an empty list so that, if the query fails, the pager adapter still receives a
     * non-null list.
     */
    public ArrayList<Intruder> intruders = new ArrayList<>();
    public Dao<Intruder, Integer> intruderDao;
    public int position = 0;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_intruder_detail);

        AppUtils.setupToolbar(this,getResources().getString(R.string.title_intruder));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        if (getIntent() != null){
            // Defaults to 0, the first page, when the extra is missing. The index refers to this
            // screen's own query result, which comes from the same unfiltered query the list
            // screen runs.
            position = getIntent().getIntExtra("position", 0);
        }

        imagesPager = findViewById(R.id.images_pager);
        try {
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            intruderDao = databaseHelper.getIntruderDao();
            intruders = (ArrayList) intruderDao.queryBuilder().query();

        }catch (SQLException e) {
            e.printStackTrace();
        }

        IntruderPagerAdapter adapter = new IntruderPagerAdapter(this,intruders);
        imagesPager.setAdapter(adapter);
        imagesPager.setCurrentItem(position);

    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Both items of the shared menu are hidden, so neither delete nor info appears on this
        // screen.
        getMenuInflater().inflate(R.menu.vault_switch_menu, menu);

        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        MenuItem infoItem = menu.findItem(R.id.vault_info);

        infoItem.setVisible(false);
        deleteItem.setVisible(false);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home goes through onBackPressed, which here only runs the default back handling.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The same pairing rule as the list screen applies: the helper is released once and the
        // field is cleared.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }
}
