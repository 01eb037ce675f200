package com.dranoza.evnemex.toDoList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ToDoAdapter;
import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.todo.listeners.DismissTodoDialogListener;
import app.todo.listeners.DismissTodoListDialogListener;
import app.todo.listeners.SaveTodoListener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.ads.FullScreenCallback;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.ToDoList;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;
import com.tubb.smrv.SwipeMenuRecyclerView;

import androidx.core.content.res.ResourcesCompat;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import showcase.ShowcaseOverlay;

public class ToDoListActivity extends FaceDownActivity {
    /**
     * Obtained from OpenHelperManager in onCreate and released in onDestroy, which then sets it
     * back to null.
     */
    public DatabaseHelper databaseHelper = null;
    public Dao<ToDoList, Integer> dao;
    /**
     * Replaced wholesale by each dao.queryForAll() call rather than edited in place, so the
     * adapter's list must be reassigned after every query.
     */
    public List<ToDoList> todoLists = new ArrayList<>();
    /**
     * Shared by the add, delete-confirmation and info dialogs; only the most recently created one
     * is referenced, and that is the one onPause dismisses.
     */
    public AlertDialog dialog;
    public SwipeMenuRecyclerView recyclerView;
    public ToDoAdapter adapter;
    public ToDoList selectedList;
    public SwipeRefreshLayout swipeRefresh;
    public ArrayList<ToDoList> selectedItems = new ArrayList<>();
    public ImageView fab;
    public TextView emptyText;
    public FrameLayout bannerContainer;
    public TextView placeholderText;
    public RelativeLayout adsLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todolist);
        AppUtils.setupToolbar(this, getResources().getString(R.string.title_toDoList));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        bannerContainer = findViewById(R.id.llBanner);
        placeholderText = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);

        // Guards against fetching a second helper reference if one is already held.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        dao = databaseHelper.getTodoModelDao();
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    todoLists = dao.queryForAll();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // Pull-to-refresh sorts by title, case-insensitive, while refreshList shows rows
                // in the order the DAO returns them.
                Collections.sort(todoLists, new TitleComparator());
                adapter.todoLists = todoLists;
                adapter.notifyDataSetChanged();
                swipeRefresh.setRefreshing(false);
            }
        });

        fab = findViewById(R.id.todolist_fabs);
        emptyText = findViewById(R.id.todoList_empty);
        // One-time hint pointing at the add button
        ShowcaseOverlay.Builder showcaseBuilder = new ShowcaseOverlay.Builder(this);
        showcaseBuilder.setTarget(fab);
        ShowcaseOverlay.setContentText(showcaseBuilder.showcase, "You can tap \"+\" icon to add reminder list and open particular item list set to reminder.");
        ShowcaseOverlay.setDelay(showcaseBuilder.showcase, 1000);
        showcaseBuilder.showcase.dismissOnTouch = true;
        ShowcaseOverlay.setMaskColor(showcaseBuilder.showcase, ResourcesCompat.getColor(getResources(), R.color.color_light_black, null));
        // The hint is keyed by this id, so the overlay is shown only the first time it is
        // requested under that key.
        showcaseBuilder.singleUse("sequence_10");
        showcaseBuilder.show();
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // An interstitial is attempted only when this preference is off and a network is
                // available. The progress dialog shown first is hidden by showAddDialog once the
                // ad callback reaches goToNext. In every other branch, the add dialog opens
                // directly.
                if (!PreferenceHelper.isSbsAdsEnabled(ToDoListActivity.this)){
                    if (AppUtils.isNetworkAvailable(ToDoListActivity.this)){
                        AppUtils.showProgressDialog(ToDoListActivity.this);
                        AdsManager.showInterstitialPlusAdWithCallback(ToDoListActivity.this, new FullScreenCallback() {
                            @Override
                            public void goToNext() {
                                showAddDialog(ToDoListActivity.this);
                            }
                        });
                    }else {
                        showAddDialog(ToDoListActivity.this);
                    }
                }else {
                    showAddDialog(ToDoListActivity.this);
                }

            }
        });

        recyclerView = findViewById(R.id.list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Must run after recyclerView and emptyText are looked up, because refreshList toggles
        // their visibility and attaches a new adapter to recyclerView.
        refreshList();
        adapter = new ToDoAdapter(this, todoLists, dao,recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    public final void refreshList() {
        try {
            todoLists = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (todoLists != null && todoLists.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("There is no Alarm in To Do List.");
        }
        ToDoAdapter.selectedLists.clear();
        adapter = new ToDoAdapter(ToDoListActivity.this, todoLists, dao, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.updateSelectionViews();
    }
    /**
     * Static and given the activity explicitly so the ad callback and the button listeners can
     * reach it. It stores the created dialog in activity.dialog so that later dismissal through
     * that field works.
     */
    public static void showAddDialog(ToDoListActivity activity) {
        // Hides the progress dialog that the fab click shows before an interstitial; when no ad
        // path was taken, there is nothing to hide.
        AppUtils.hideProgressDialog(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.add_todolist_dialog, null);
        builder.setView(view);
        Button btnOk = view.findViewById(R.id.btn_dialog_ok);
        Button btnCancel = view.findViewById(R.id.btn_dialog_cancel);
        EditText editText = view.findViewById(R.id.edit_txt_title);
        editText.setHint("Enter Title");

        // SaveTodoListener receives the activity and the title field and handles the OK press.
        btnOk.setOnClickListener(new SaveTodoListener(activity, editText));

        btnCancel.setOnClickListener(new DismissTodoDialogListener(activity));
        activity.dialog = builder.create();
        activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.dialog.getWindow().setGravity(Gravity.CENTER);
        activity.dialog.show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_info_menu, menu);
        MenuItem menuSelectAll = menu.findItem(R.id.action_select_all);
        MenuItem menuDeSelectAll = menu.findItem(R.id.action_deselect_all);
        MenuItem menuDelete = menu.findItem(R.id.action_delete);
        MenuItem menuSearch = menu.findItem(R.id.listsearch);
        menuSearch.setVisible(false);

        if (adapter.getItemCount() == 0) {
            menuSelectAll.setVisible(false);
            menuDeSelectAll.setVisible(false);
            menuDelete.setVisible(false);
        } else {
            try {
                if (adapter != null && ToDoAdapter.selectedLists.size() > 0) {
                    menuDeSelectAll.setVisible(true);
                    menuDelete.setVisible(true);
                    if (adapter.getItemCount() == ToDoAdapter.selectedLists.size()) {
                        menuSelectAll.setVisible(false);
                    } else {
                        menuSelectAll.setVisible(true);
                    }
                } else {
                    menuSelectAll.setVisible(true);
                    menuDeSelectAll.setVisible(false);
                    menuDelete.setVisible(false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_select_all:
                // Only turns on selection mode and rebinds; filling the static selection is left
                // to the adapter.
                adapter.selectionMode = true;
                adapter.todoLists = todoLists;
                adapter.notifyDataSetChanged();
                break;
            case R.id.action_deselect_all:
                adapter.selectionMode = false;
                // Clears the static selection shared with the adapter, so the delete path
                // afterwards finds nothing to remove.
                ToDoAdapter.selectedLists.clear();
                adapter.notifyDataSetChanged();
                adapter.todoLists = todoLists;
                adapter.notifyDataSetChanged();
                break;
            case R.id.action_delete:
                AlertDialog.Builder builderDelete = new AlertDialog.Builder(this);
                View viewdelete = getLayoutInflater().inflate(R.layout.alert_dialog_main, null);
                builderDelete.setView(viewdelete);
                TextView title = viewdelete.findViewById(R.id.text_title);
                TextView textOk = viewdelete.findViewById(R.id.text_ok);
                TextView textClose = viewdelete.findViewById(R.id.text_close);
                TextView textData = viewdelete.findViewById(R.id.text_data);
                title.setText(getResources().getString(R.string.app_name));
                textData.setText(getResources().getString(R.string.delete_msg));
                textOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirmation dialog is dismissed before any deletion starts.
                        dialog.dismiss();
                        try {
                            selectedItems = ToDoAdapter.selectedLists;
                            if (selectedItems.size() > 0) {
                                // Iterate over a copy: refreshList() clears the selection
                                for (ToDoList list : new ArrayList<>(ToDoAdapter.selectedLists)) {
                                    // Each list is removed from the selection and deleted from the
                                    // DAO, then the table is re-queried and re-sorted. With three
                                    // selected lists, that is three deletes and three full
                                    // queries.
                                    ToDoAdapter.selectedLists.remove(list);
                                    dao.delete(list);
                                    todoLists = dao.queryForAll();
                                    Collections.sort(todoLists, new TitleComparator());
                                    adapter.todoLists = todoLists;
                                    adapter.notifyDataSetChanged();
                                    // When the last list is gone, refreshList switches to the
                                    // empty message and rebuilds the adapter.
                                    if (todoLists.size() == 0) {
                                        refreshList();
                                    }
                                }
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                });
                textClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog = builderDelete.create();
                // Not cancelable, so the dialog can be closed only through OK or Close.
                dialog.setCancelable(false);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                break;
            case R.id.action_info:
                // Reuses the FAQ layout: the search, add and lock rows are hidden, and the
                // remaining rows are relabeled and given new icons for this screen's actions.
                AlertDialog.Builder builderInfo = new AlertDialog.Builder(this);
                View viewInfo = getLayoutInflater().inflate(R.layout.faq_alert_yout, null);
                builderInfo.setView(viewInfo);
                TextView tvSearch = viewInfo.findViewById(R.id.faq_search);
                TextView tvAdd = viewInfo.findViewById(R.id.faq_add);
                TextView tvSelectAll = viewInfo.findViewById(R.id.faq_select);
                TextView tvDeselectAll = viewInfo.findViewById(R.id.faq_deselect);
                TextView tvDelete = viewInfo.findViewById(R.id.faq_delete);
                TextView tvLock = viewInfo.findViewById(R.id.faq_lock);
                TextView tvUnLock = viewInfo.findViewById(R.id.faq_unlock);
                TextView tvClose = viewInfo.findViewById(R.id.close);
                tvSearch.setVisibility(View.GONE);
                tvAdd.setVisibility(View.GONE);
                tvLock.setVisibility(View.GONE);
                tvSelectAll.setText(getResources().getString(R.string.remin_add));
                tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus, 0, 0, 0);
                tvDeselectAll.setText(getResources().getString(R.string.remin_deselect));
                tvDeselectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.deselect_all, 0, 0, 0);
                tvDelete.setText(getResources().getString(R.string.remin_delete));
                tvDelete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_delete, 0, 0, 0);
                tvUnLock.setText(getResources().getString(R.string.remin_select));
                tvUnLock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_all, 0, 0, 0);
                tvClose.setOnClickListener(new DismissTodoListDialogListener(this));
                dialog = builderInfo.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Dismisses whichever dialog was last stored in the shared field, whether it was the add,
        // delete or info dialog.
        AppUtils.dismissDialog(dialog);
        super.onPause();
    }

    @Override
    public final void onBackPressed() {
        AppUtils.showProgressDialog(this);
        AdsManager.showInterstitialCommonAd(this, false, true, -1, null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result triggers a reload through refreshList; other results leave the current
        // list as it is.
        if (resultCode == Activity.RESULT_OK){
            refreshList();
            adapter.todoLists = todoLists;
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isInteractive();
        // Close the whole task when the screen has been turned off
        if (!isScreenOn) {
            finishAffinity();
        }
    }

    @Override
    public final void onDestroy() {
        // The backup is started before the database helper is released.
        SafeFolderBackupService.startBackup(this);
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With this preference on, no banner is requested: the placeholder is hidden and the ad
        // area takes the app background color. The same happens when there is no network.
        // Otherwise, the placeholder is shown and a banner is requested into bannerContainer.
        if (PreferenceHelper.isSbsAdsEnabled(this)){
            placeholderText.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        }else {
            if (AppUtils.isNetworkAvailable(this)){
                placeholderText.setVisibility(View.VISIBLE);
                AdsManager.showBannerAd(new AdModel(ToDoListActivity.this, bannerContainer, placeholderText));
            }else {
                placeholderText.setVisibility(View.GONE);
                adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            }
        }
    }
}
