/*
 * Lists notes read through an ORMLite DAO in a swipe-menu recycler view, and lets the user filter
 * them by a search query, select or deselect all, and delete the selection after confirmation. The
 * add button opens a note editor behind an interstitial ad. loadNotes is the central refresh: it
 * re-queries every note, installs a new adapter and toggles the empty message. It runs on
 * creation, on results with request code 1801 or 1802, and when deleting empties the list.
 * Selection lives in a static list on NotepadListAdapter that both the menu and the delete handler
 * read. The database helper is taken in onCreate and released in onDestroy, after a backup is
 * started.
 */
package com.dranoza.evnemex.secureNotes;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import android.graphics.drawable.ColorDrawable;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.Notepad;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;
import com.tubb.smrv.SwipeMenuRecyclerView;

import app.adapter.NotepadListAdapter;
import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.security.PreferenceHelper;

import androidx.core.content.res.ResourcesCompat;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import showcase.TapTargetSequence;
import showcase.TapTargetView;

import listener.BackNavigationListener;
import ui.DialogCloseListener;
import ui.DividerDecoration;

public class SecureNotesActivity extends FaceDownActivity {

    /**
     * Obtained from OpenHelperManager in onCreate and released in onDestroy, where it is reset to
     * null so the release runs at most once per instance.
     */
    public DatabaseHelper databaseHelper = null;
    public Dao<Notepad, Integer> notepadDao;
    /**
     * Every note from the last query. Search filters from it, select-all and deselect-all rebind
     * to it, and each deletion replaces it with a fresh query.
     */
    public List<Notepad> notes;
    public NotepadListAdapter notesAdapter;
    public AlertDialog dialog;
    public TextView emptyText, placeholderText;
    public ImageView addButton;
    public FrameLayout bannerLayout;
    public RelativeLayout adsLayout;
    /**
     * Filled only inside the delete confirmation, from the adapter's static selection at the
     * moment OK is pressed.
     */
    public ArrayList<Notepad> selectedNotes = new ArrayList<>();
    public SwipeMenuRecyclerView recyclerView;
    /**
     * Raw list that search clears and refills from notes. loadNotes recreates it holding every
     * note.
     */
    public ArrayList filteredNotes;
    /**
     * Set on every query change and cleared by the select-all, deselect-all and delete actions.
     */
    public boolean searching = false;
    public static final int defaultMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_notes);

        // The field is null on a new instance, so this takes exactly one helper reference, which
        // onDestroy gives back.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        notepadDao = databaseHelper.getNotepadDao();
        AppUtils.setupToolbar(this, getResources().getString(R.string.title_secureNotes))
                .setNavigationOnClickListener(new BackNavigationListener(this));
        bannerLayout = findViewById(R.id.llBanner);
        placeholderText = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        addButton = findViewById(R.id.fab_add);
        // Both branches open AddNote through an interstitial with request code 1801, which
        // onActivityResult handles by reloading. When isSbsAdsEnabled is false and no network is
        // available, the tap does nothing.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceHelper.isSbsAdsEnabled(SecureNotesActivity.this)) {
                    if (AppUtils.isNetworkAvailable(SecureNotesActivity.this)) {
                        AppUtils.showProgressDialog(SecureNotesActivity.this);

                        Intent intent = new Intent(SecureNotesActivity.this, AddNote.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        AdsManager.showInterstitialPlusAd(SecureNotesActivity.this, true, false, 1801, intent);
                    }
                } else {
                    Intent intent = new Intent(SecureNotesActivity.this, AddNote.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    AdsManager.showInterstitialPlusAd(SecureNotesActivity.this, true, false, 1801, intent);
                }
            }
        });

        emptyText = findViewById(R.id.notes_empty);
        recyclerView = findViewById(R.id.recycler_view_notes);

        // loadNotes sets the visibility of emptyText and recyclerView, so both must be found
        // before it runs.
        try
        {
            loadNotes();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        // loadNotes already installed an adapter. This installs another over the same notes list,
        // before the layout manager and divider are added.
        notesAdapter = new NotepadListAdapter(SecureNotesActivity.this, notes,notepadDao,recyclerView);
        recyclerView.setAdapter(notesAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.addItemDecoration(new DividerDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.divider, null)));
    }

    /**
     * Re-reads every note, resets filteredNotes to a full copy, shows either the list or the empty
     * message, clears the static selection and installs a new adapter over the fresh list. Every
     * statement sits inside the try, so an SQLException is printed here and never reaches callers.
     * After a failed query, notes keeps its previous value.
     */
    public final void loadNotes() throws SQLException
    {
        try
        {
            notes = notepadDao.queryForAll();
            filteredNotes = new ArrayList<>();
            filteredNotes.addAll(notes);

            // A query that returns no rows hides the list and shows the fixed message instead.
            if(notes.size()>0){
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            }else
            {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("There is no Notes in Secure Notes.");
            }
            // The selection is cleared before the new adapter is built, so the menu, which
            // compares its size with the item count, starts with nothing selected.
            NotepadListAdapter.selectedNotes.clear();
            notesAdapter = new NotepadListAdapter(SecureNotesActivity.this, notes,notepadDao,recyclerView);
            recyclerView.setAdapter(notesAdapter);
            notesAdapter.updateEmptyState();

        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_info_menu,menu);
        MenuItem deselectItem = menu.findItem(R.id.action_deselect_all);
        MenuItem selectItem = menu.findItem(R.id.action_select_all);
        MenuItem deleteItem = menu.findItem(R.id.action_delete);

        // With no items, all three selection items hide. With 5 items and 2 selected, all three
        // show. With 5 items and 5 selected, select-all hides. With 5 items and none selected,
        // only select-all shows.
        if (notesAdapter.getItemCount() == 0){
            Log.d("action_select_all=>>>11", "onOptionsItemSelected: ===");
            selectItem.setVisible(false);
            deselectItem.setVisible(false);
            deleteItem.setVisible(false);
        }
        else {
            try {
                if (notesAdapter != null && NotepadListAdapter.selectedNotes.size() > 0) {
                    Log.d("action_select_all=>>>22", "onOptionsItemSelected: ===");
                    deselectItem.setVisible(true);
                    deleteItem.setVisible(true);
                    selectItem.setVisible(true);
                    if (notesAdapter.getItemCount() == NotepadListAdapter.selectedNotes.size()) {
                        Log.d("action_select_all=>>>33", "onOptionsItemSelected: ===");
                        selectItem.setVisible(false);
                    } else {
                        Log.d("action_select_all=>>>44", "onOptionsItemSelected: ===");
                        selectItem.setVisible(true);
                    }
                } else {
                    Log.d("action_select_all=>>>55", "onOptionsItemSelected: ===");
                    selectItem.setVisible(true);
                    deselectItem.setVisible(false);
                    deleteItem.setVisible(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.listsearch).getActionView();
        // Ties the search view to this activity's searchable configuration and keeps it expanded
        // rather than collapsed to an icon.
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);

        TextView searchField = searchView.findViewById(R.id.search_src_text);
        searchField.setTextColor(getResources().getColor(R.color.colorText));//Sets text color
        searchField.setHintTextColor(getResources().getColor(R.color.hint_color));//Sets hint color

        // Same view as searchField, fetched again under its widget type for the cursor change.
        AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);
        // Sets TextView's private cursor-drawable field by reflection. If the field can't be found
        // or set, the exception is printed and the default cursor stays.
        try {
            Field cursorDrawableField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableField.setAccessible(true);
            cursorDrawableField.set(searchTextView, R.drawable.cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posting defers the tutorial until after the current pass on the main thread, by which
        // time the menu item's view can be found with findViewById.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Color.parseColor("#dd335075");
                Color.parseColor("#ffffff");
                Color.parseColor("#ffffff");
                TapTargetSequence sequence = new TapTargetSequence(SecureNotesActivity.this, "sequence_08");
                sequence.listener = new TapTargetSequence.TapTargetSequenceListener() {
                    @Override
                    public void onSequenceFinish() {
                    }
                };

                View searchTarget = findViewById(R.id.listsearch);
                // First tutorial step points at the search item, with dark text and tap-outside
                // cancel allowed.
                TapTargetView.Builder searchBuilder = new TapTargetView.Builder(SecureNotesActivity.this);
                searchBuilder.target(searchTarget);
                TapTargetView.setDescription(searchBuilder.targetView, "Searching your notes tapping on this icon.");
                int searchColor = ResourcesCompat.getColor(getResources(), R.color.color_light_black, null);
                TapTargetView.setTextColor(searchBuilder.targetView, searchColor);
                searchBuilder.targetView.cancelable = true;
                sequence.add(searchBuilder.build());

                // Second step points at the add button, with the same styling.
                TapTargetView.Builder addBuilder = new TapTargetView.Builder(SecureNotesActivity.this);
                addBuilder.target(addButton);
                TapTargetView.setDescription(addBuilder.targetView, "You can tap \"+ Add New Note\" icon to add notes and also by tapping on toggle button you can start recording.");
                int addColor = ResourcesCompat.getColor(getResources(), R.color.color_light_black, null);
                TapTargetView.setTextColor(addBuilder.targetView, addColor);
                addBuilder.targetView.cancelable = true;
                sequence.add(addBuilder.build());

                // Steps play in the order they were added: search first, then add.
                sequence.start();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            // Each change rebuilds filteredNotes from the full notes list. An empty query restores
            // every note. Otherwise a case-insensitive substring match on title or body keeps the
            // note, e.g. query "Mil" becomes "mil" and keeps a note titled "Milk list". The
            // adapter is then pointed at the filtered list and refreshed.
            @Override
            public boolean onQueryTextChange(String newText) {
                searching = true;
                String searchText = newText.toLowerCase(Locale.getDefault());
                filteredNotes.clear();
                if (TextUtils.isEmpty(searchText)) {
                    filteredNotes.addAll(notes);
                } else {
                    for (Notepad item: notes)
                    {
                        // Title and body must both be non-null, since each is lowercased before
                        // matching.
                        if (item.getTitle().toLowerCase().contains(searchText.toLowerCase()) || item.getBody().toLowerCase().contains(searchText.toLowerCase())) {
                            filteredNotes.add(item);
                        }
                    }
                }
                notesAdapter.setNotes(filteredNotes);
                notesAdapter.notifyDataSetChanged();
                // Returning false leaves the search view to apply its default handling as well.
                return false;
            }

        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Info reuses a shared FAQ layout. The search, add and lock rows are hidden, and the rows
        // with select and unlock ids are relabeled with the note search and add texts and icons.
        if( item.getItemId() == R.id.action_info) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.faq_alert_yout, null);
            builder.setView(dialogView);
            final TextView faqSearch=dialogView.findViewById(R.id.faq_search);

            final TextView faqAdd=dialogView.findViewById(R.id.faq_add);
            final TextView searchText=dialogView.findViewById(R.id.faq_select);
            final TextView deselectText=dialogView.findViewById(R.id.faq_deselect);
            final TextView deleteText=dialogView.findViewById(R.id.faq_delete);

            final TextView faqLock=dialogView.findViewById(R.id.faq_lock);
            final TextView addText=dialogView.findViewById(R.id.faq_unlock);
            final TextView close=dialogView.findViewById(R.id.close);

            faqSearch.setVisibility(View.GONE);

            faqAdd.setVisibility(View.GONE);
            faqLock.setVisibility(View.GONE);

            searchText.setText(getResources().getString(R.string.note_search));

            searchText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search1, 0, 0, 0);
            deselectText.setText(getResources().getString(R.string.note_deselect));

            deselectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.deselect_all, 0, 0, 0);
            deleteText.setText(getResources().getString(R.string.note_delete));

            deleteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_delete, 0, 0, 0);
            addText.setText(getResources().getString(R.string.note_add));

            addText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus, 0, 0, 0);

            close.setOnClickListener(new DialogCloseListener(this));

            // Stored in the field so onPause can dismiss it.
            dialog = builder.create();

            // A transparent window background leaves only the inflated layout's own drawing
            // visible, centered on screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
        }
        // Select-all sets selectMode and gives the adapter the full notes list, so any search
        // filter stops applying.
        if( item.getItemId() == R.id.action_select_all) {

            searching = false;
            notesAdapter.selectMode = true;
            notesAdapter.setNotes(notes);

        }
        // Deselect-all clears selectMode and likewise rebinds the full list, dropping any search
        // filter.
        if( item.getItemId() == R.id.action_deselect_all) {

            searching = false;
            notesAdapter.selectMode = false;

            notesAdapter.notifyDataSetChanged();
            notesAdapter.setNotes(notes);

        }
        // Delete asks for confirmation first. Notes are removed only when OK is pressed.
        if( item.getItemId() == R.id.action_delete) {
            searching = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.alert_dialog_main, null);
            builder.setView(dialogView);
            TextView title = dialogView.findViewById(R.id.text_title);
            TextView description = dialogView.findViewById(R.id.text_data);
            TextView ok = dialogView.findViewById(R.id.text_ok);
            TextView close = dialogView.findViewById(R.id.text_close);

            title.setText(getResources().getString(R.string.app_name));
            description.setText(getResources().getString(R.string.delete_msg));

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        // The static selection is read when OK is pressed, not when the dialog
                        // opened.
                        selectedNotes = NotepadListAdapter.selectedNotes;
                        if (selectedNotes.size() > 0) {
                            // Iterate over a copy: loadNotes() clears the selection
                            for (Notepad item : new ArrayList<>(NotepadListAdapter.selectedNotes)) {
                                // Each deletion is followed by a full re-query and a
                                // case-insensitive title sort, e.g. "apple" before "Banana". The
                                // adapter therefore shows the remaining notes in order after every
                                // step.
                                notepadDao.delete(item);

                                notes = notepadDao.queryForAll();

                                Collections.sort(notes, new Comparator<Notepad>() {
                                    @Override
                                    public int compare(Notepad first, Notepad second) {
                                        return first.getTitle().compareToIgnoreCase(second.getTitle());
                                    }
                                });

                                notesAdapter.setNotes(notes);
                                // When the list becomes empty, loadNotes swaps in the empty
                                // message and a fresh adapter.
                                if (notes.size() == 0) {
                                    loadNotes();
                                }
                            }
                        }
                    } catch (SQLException e) {
                        // A failed delete or query stops the loop. Notes deleted before the
                        // failure stay deleted.
                        e.printStackTrace();
                    }
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Non-cancelable, so back presses and outside taps can't close it. Only the OK and
            // close buttons dismiss it.
            dialog = builder.create();
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
            // Back never calls super, so this screen doesn't close here. It shows a progress
            // dialog and hands control to the common interstitial, with request code -1 and no
            // intent.
            AppUtils.showProgressDialog(this);
            AdsManager.showInterstitialCommonAd(this, false, true, -1, null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1801) {
            try
            {
                loadNotes();
            } catch (SQLException e)
            {
                e.printStackTrace();
            }
            notesAdapter.setNotes(notes);
        }
        if (requestCode == 1802) {
            try
            {
                loadNotes();
            } catch (SQLException e)
            {
                e.printStackTrace();
            }
            notesAdapter.setNotes(notes);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            placeholderText.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                placeholderText.setVisibility(View.VISIBLE);
                AdModel adModel = new AdModel(SecureNotesActivity.this, bannerLayout, placeholderText);
                AdsManager.showBannerAd(adModel);
            } else {
                placeholderText.setVisibility(View.GONE);
                adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            }
        }
    }

    @Override
    public final void onPause() {
        // The last info or delete dialog is dismissed before pausing, so it is not left showing
        // over a window that is going away.
        AppUtils.dismissDialog(dialog);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Starts the backup first. Then it releases the helper reference taken in onCreate and
        // nulls the field, so the release runs at most once.
        SafeFolderBackupService.startBackup(SecureNotesActivity.this);
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }
}
