/*
 * Shows the contacts stored through an ORMLite DAO, sorted by name, in a swipe-menu recycler with
 * a fast scroller, and lets the user search, select, deselect and delete them or open the add
 * screen. refreshContacts loads rows through loadContacts, which also rebuilds filteredContacts,
 * switches between the list and the empty text, and attaches a new adapter. Selection lives in the
 * adapter's static selectedContacts list, which the menu, the delete dialog and refreshContacts
 * read or clear. Returning with request code 1601 or 1602 reloads everything. Banner and
 * interstitial ads depend on a preference flag and network availability, and onDestroy requests a
 * backup before releasing the database helper.
 */
package com.dranoza.evnemex.contact;

import listener.BackNavigationListener;
import listener.DismissClickListener;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.adapter.ContactListAdapter;
import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.security.PreferenceHelper;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import android.graphics.drawable.ColorDrawable;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.Contacts;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;
import com.tubb.smrv.SwipeMenuRecyclerView;

import androidx.core.content.res.ResourcesCompat;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import showcase.TapTargetSequence;
import showcase.TapTargetView;

public class ContactListActivity extends FaceDownActivity {

  public static final int DEFAULT_CODE = 0;
  /**
   * Sorted full list from the DAO; loadContacts and the delete handler replace it with a new list
   * instead of changing it, so the adapter only sees new rows through setContacts or a new
   * adapter.
   */
  public List<Contacts> contacts = new ArrayList<>();
  public DatabaseHelper databaseHelper;
  public Dao<Contacts, Integer> contactDao;
  /**
   * Replaced by every refreshContacts call, so code holding an older adapter reference keeps
   * talking to a detached adapter.
   */
  public ContactListAdapter contactAdapter;
  public SwipeMenuRecyclerView contactRecycler;
  public ImageView addButton;
  public TextView emptyText;
  /**
   * Holds whichever dialog was built last, the FAQ or the delete confirmation; onPause and the
   * delete dialog's buttons dismiss through this field.
   */
  public AlertDialog dialog;
  public MenuItem deleteMenuItem, selectMenuItem, deselectMenuItem;
  /**
   * Set true by every query change and false by the select, deselect and delete actions.
   */
  public boolean searching = false;
  /**
   * Null until loadContacts first runs; the search listener clears and refills it, so loadContacts
   * must have run before any query arrives.
   */
  public ArrayList filteredContacts;
  /**
   * Only assigned in the delete handler, where it becomes the same list object as the adapter's
   * static selection.
   */
  public ArrayList<Contacts> selectedContacts = new ArrayList<Contacts>();
  public FrameLayout bannerContainer;
  public TextView placeholderText;
  public RelativeLayout adsContainer;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_contact_list);

    String title = getResources().getString(R.string.contactList_name);

    AppUtils.setupToolbar(ContactListActivity.this, title)
        .setNavigationOnClickListener(new BackNavigationListener(this));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(),R.color.app_background, null));

    bannerContainer = findViewById(R.id.llBanner);
    placeholderText = findViewById(R.id.tvPlaceholder);
    adsContainer = findViewById(R.id.layout_ads);

    // Obtained from OpenHelperManager here and released in onDestroy; each getHelper needs a
    // matching releaseHelper.
    if (databaseHelper == null)
      databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);

    contactDao = databaseHelper.getContactsDao();

    addButton = findViewById(R.id.contact_fab);
    // Every branch ends in openAddContact; only when the preference flag is off and the network is
    // up is a progress dialog shown first.
    addButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        if (PreferenceHelper.isSbsAdsEnabled(ContactListActivity.this)) {
          openAddContact();
        }else {
          if (AppUtils.isNetworkAvailable(ContactListActivity.this)) {
            AppUtils.showProgressDialog(ContactListActivity.this);
            openAddContact();
          }else {
            openAddContact();
          }
        }

      }
    });

    emptyText = findViewById(R.id.contact_empty);

    contactRecycler = findViewById(R.id.recycler_view_contacts);
    contactRecycler.setLayoutManager(new LinearLayoutManager(this));
    contactRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

    // Must run after the recycler and empty text are looked up, because it uses both. It also
    // creates filteredContacts and attaches its own adapter, which the next two lines replace with
    // another one over the same list.
    refreshContacts();

    contactAdapter = new ContactListAdapter(this, contacts, contactDao, contactRecycler);
    contactRecycler.setAdapter(contactAdapter);

    FastScroller fastScroller = findViewById(R.id.fastscroll);
    fastScroller.setRecyclerView(contactRecycler);
    fastScroller.setBubbleColor(Color.RED);
    fastScroller.setHandleColor(Color.RED);
    fastScroller.setBubbleTextAppearance(R.style.StyledScrollerTextAppearance);
  }

  /**
   * Runs after onCreate, so contactAdapter is already set. With an empty list all three selection
   * actions are hidden. Otherwise delete and deselect appear only while the static selection is
   * non-empty, and select all is hidden once every row is selected, e.g. 5 rows with 5 selected.
   */
  @Override public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.search_info_menu, menu);

    deleteMenuItem = menu.findItem(R.id.action_delete);
    deselectMenuItem = menu.findItem(R.id.action_deselect_all);
    selectMenuItem = menu.findItem(R.id.action_select_all);

    MenuItem deleteItem = menu.findItem(R.id.action_delete);

    if (contactAdapter.getItemCount() == 0) {
      selectMenuItem.setVisible(false);
      deselectMenuItem.setVisible(false);
      deleteItem.setVisible(false);

    } else {

      try {
        if (contactAdapter != null && ContactListAdapter.selectedContacts.size() > 0) {

          deselectMenuItem.setVisible(true);
          deleteItem.setVisible(true);
          if (contactAdapter.getItemCount() == ContactListAdapter.selectedContacts.size()) {
            selectMenuItem.setVisible(false);
          } else {
            selectMenuItem.setVisible(true);
          }
        } else {
          selectMenuItem.setVisible(true);
          deselectMenuItem.setVisible(false);
          deleteItem.setVisible(false);
        }
      } catch (Exception e) {
        // A failure here is only logged and leaves the items as the menu resource declares them.
        e.printStackTrace();
      }
    }

    SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);

    SearchView searchView = (SearchView)menu.findItem(R.id.listsearch).getActionView();

    // Posting defers the tour until this method has returned and the menu items exist in the
    // toolbar, so findViewById can reach the search item.
    new Handler().post(new Runnable() {
      @Override public void run() {
        Color.parseColor("#dd335075");
        Color.parseColor("#ffffff");
        Color.parseColor("#ffffff");

        // Two-step tour, search icon first and then the add button, shown in the order added;
        // ShowcaseListener is told when the sequence finishes.
        TapTargetSequence sequence = new TapTargetSequence(ContactListActivity.this, "sequence_06");
        sequence.listener = new ShowcaseListener();

        View showCaseAt = findViewById(R.id.listsearch);
        TapTargetView.Builder searchBuilder = new TapTargetView.Builder(ContactListActivity.this);
        searchBuilder.target(showCaseAt);
        TapTargetView.setText(searchBuilder.targetView, "Search your contact by tapping this icon.");
        int searchTextColor = ResourcesCompat.getColor(getResources(),R.color.color_light_black, null);

        TapTargetView.setTextColor(searchBuilder.targetView, searchTextColor);
        searchBuilder.targetView.cancelable = true;
        sequence.add(searchBuilder.build());

        TapTargetView.Builder addBuilder = new TapTargetView.Builder(ContactListActivity.this);
        addBuilder.target(addButton);
        TapTargetView.setText(addBuilder.targetView, "You can tap \"+ Add Reminder \"  icon to add contact name and number.");
        int addTextColor = ResourcesCompat.getColor(getResources(),R.color.color_light_black, null);
        TapTargetView.setTextColor(addBuilder.targetView, addTextColor);
        addBuilder.targetView.cancelable = true;
        sequence.add(addBuilder.build());

        sequence.start();
      }
    });

    // Ties the search view to this activity's searchable configuration and keeps the field
    // expanded instead of collapsed to an icon.
    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    searchView.setIconifiedByDefault(false);
    ImageView searchViewIcon =
        searchView.findViewById(R.id.search_mag_icon);
    searchViewIcon.setColorFilter(getResources().getColor(R.color.colorBlue));

    ImageView closeButton =
        searchView.findViewById(R.id.search_close_btn);
    closeButton.setColorFilter(getResources().getColor(R.color.colorBlue));

    ImageView goButton =
        searchView.findViewById(R.id.search_go_btn);
    goButton.setColorFilter(getResources().getColor(R.color.colorBlue));

    EditText searchTextView = searchView.findViewById(R.id.search_src_text);
    searchTextView.setTextColor(getResources().getColor(R.color.colorText));
    searchTextView.setHintTextColor(getResources().getColor(R.color.hint_color));


    AutoCompleteTextView searchAutoComplete = searchView.findViewById(R.id.search_src_text);
    try  {
      // Replace the search field's cursor drawable through the hidden TextView field
      Field cursorDrawableField = TextView.class.getDeclaredField("mCursorDrawableRes");
      cursorDrawableField.setAccessible(true);
      cursorDrawableField.set(searchAutoComplete, R.drawable.cursor);
    } catch (Exception e) {
      e.printStackTrace();
    }

    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextSubmit(String query) {
        return false;
      }

      // An empty query reloads from the database and shows the full sorted list. Otherwise it
      // keeps contacts whose name contains the text ignoring case, or whose number contains it,
      // e.g. "an" matches "Ana" and "DANIEL", and "55" matches a number holding "55". Returning
      // false leaves the SearchView's default handling in place.
      @Override public boolean onQueryTextChange(String newText) {
        searching = true;

        String text = newText.toLowerCase(Locale.getDefault());
        filteredContacts.clear();

        if (TextUtils.isEmpty(text)) {
          filteredContacts.addAll(contacts);
          // loadContacts replaces filteredContacts with a new list of freshly read rows, so the
          // list sorted and handed to the adapter is that new one.
          try {
            loadContacts();
            Collections.sort(filteredContacts,new ContactNameNumberComparator());
          } catch (SQLException e) {
            e.printStackTrace();
          }
          contactAdapter.setContacts(filteredContacts);

        } else {
          // Filters the in-memory list from the last load without querying the database.
          for (Contacts contact : contacts) {
            if (contact.contactName.toLowerCase().contains(text.toLowerCase()) || contact.contactNumber.contains(text.toLowerCase())) {
              filteredContacts.add(contact);
            }
          }
          contactAdapter.setContacts(filteredContacts);

        }
        contactAdapter.notifyDataSetChanged();
        return false;
      }

    });
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Reads every row, sorts it case-insensitively by name and rebuilds filteredContacts as a new
   * copy; a SQLException is passed on to the caller.
   */
  public final void loadContacts() throws SQLException{
    contacts = contactDao.queryForAll();
    Collections.sort(contacts, new ContactNameComparator());

    filteredContacts = new ArrayList();
    filteredContacts.addAll(contacts);
  }

  /**
   * Each action is tested by its own if, and every path still ends in the superclass call.
   */
  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    if (item.getItemId() == R.id.action_info) {
      AlertDialog.Builder faqBuilder = new AlertDialog.Builder(this);
      View view = getLayoutInflater().inflate(R.layout.faq_alert_yout, null);
      faqBuilder.setView(view);

      TextView searchFaq = view.findViewById(R.id.faq_search);
      TextView addFaq = view.findViewById(R.id.faq_add);

      TextView selectFaq = view.findViewById(R.id.faq_select);
      TextView deselectFaq = view.findViewById(R.id.faq_deselect);
      TextView deleteFaq = view.findViewById(R.id.faq_delete);
      TextView lockFaq = view.findViewById(R.id.faq_lock);
      TextView unlockFaq = view.findViewById(R.id.faq_unlock);

      TextView close = view.findViewById(R.id.close);

      // Reuses a shared FAQ layout: the search, add and lock rows are hidden, and the remaining
      // rows are relabelled for contacts, so the delete and unlock rows describe adding and
      // searching.
      searchFaq.setVisibility(View.GONE);
      addFaq.setVisibility(View.GONE);
      lockFaq.setVisibility(View.GONE);
      selectFaq.setText(getResources().getString(R.string.contact_select));
      selectFaq.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_all, 0, 0, 0);
      deselectFaq.setText(getResources().getString(R.string.contact_deselect));
      deselectFaq.setCompoundDrawablesWithIntrinsicBounds(R.drawable.deselect_all, 0, 0, 0);
      deleteFaq.setText(getResources().getString(R.string.contact_add));
      deleteFaq.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus, 0, 0, 0);
      unlockFaq.setText(getResources().getString(R.string.contact_search));
      unlockFaq.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search1, 0, 0, 0);


      close.setOnClickListener(new DismissClickListener(ContactListActivity.this));

      dialog = faqBuilder.create();

      // A transparent window background lets the layout's own background show, centred on screen.
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.getWindow().setGravity(Gravity.CENTER);
      dialog.show();
    }

    // Switches the adapter into selection mode over the full list, dropping any search filter.
    if (item.getItemId() == R.id.action_select_all) {
      searching = false;
      contactAdapter.selectionMode = true;
      contactAdapter.setContacts(contacts);
    }

    // Leaves selection mode and shows the full list again; the static selection itself is not
    // cleared here.
    if (item.getItemId() == R.id.action_deselect_all) {
      searching = false;
      contactAdapter.selectionMode = false;
      contactAdapter.notifyDataSetChanged();
      contactAdapter.setContacts(contacts);
    }

    if (item.getItemId() == R.id.action_delete) {
      searching = false;

      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ContactListActivity.this);
      View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_main, null);
      dialogBuilder.setView(dialogView);

      TextView title = dialogView.findViewById(R.id.text_title);
      TextView ok = dialogView.findViewById(R.id.text_ok);
      TextView cancel = dialogView.findViewById(R.id.text_close);

      TextView data = dialogView.findViewById(R.id.text_data);
      title.setText(getResources().getString(R.string.app_name));
      data.setText(getResources().getString(R.string.delete_msg));
      // Deletes each selected contact, then re-queries and re-sorts the table after every delete
      // so the adapter always shows what is stored. When the table becomes empty, refreshContacts
      // shows the empty text, clears the selection and attaches a new adapter.
      ok.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
          try {
            selectedContacts = ContactListAdapter.selectedContacts;
            if (selectedContacts.size() > 0) {
              // Iterate over a copy: refreshContacts() clears the selection
              for (Contacts contact : new ArrayList<>(ContactListAdapter.selectedContacts)) {
                contactDao.delete(contact);
                ContactListActivity.this.contacts = contactDao.queryForAll();
                Collections.sort(ContactListActivity.this.contacts,new ContactNameSortComparator());
                contactAdapter.setContacts(ContactListActivity.this.contacts);

                if(ContactListActivity.this.contacts.size() == 0){
                  refreshContacts();
                }

              }
            }
          }catch (SQLException e) {
            e.printStackTrace();
          }

        }
      });
      cancel.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
        }

      });
      dialog = dialogBuilder.create();
      // Not cancelable, so only the OK and cancel buttons close the confirmation.
      dialog.setCancelable(false);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.getWindow().setGravity(Gravity.CENTER);

      dialog.show();
    }

    return super.onOptionsItemSelected(item);
  }


  /**
   * Runs on every return to the screen. A banner is requested only when the preference flag is off
   * and the network is up; otherwise the placeholder is hidden and the ad area takes the app
   * background colour.
   */
  @Override public final void onResume() {
    super.onResume();

    if (PreferenceHelper.isSbsAdsEnabled(this)) {
      placeholderText.setVisibility(View.GONE);
      adsContainer.setBackgroundColor(getResources().getColor(R.color.app_background));
    }else {
      if (AppUtils.isNetworkAvailable(this)) {
        placeholderText.setVisibility(View.VISIBLE);
        AdModel adModel = new AdModel(this, bannerContainer, placeholderText);
        AdsManager.showBannerAd(adModel);
      } else {
        placeholderText.setVisibility(View.GONE);
        adsContainer.setBackgroundColor(getResources().getColor(R.color.app_background));
      }
    }
  }

  @Override public final void onPause() {
    // Dismisses whichever dialog is open so it does not outlive the paused screen.
    AppUtils.dismissDialog(dialog);
    super.onPause();
  }

  @Override public final void onDestroy() {
    // The backup is requested before teardown; the helper release is guarded and the field nulled
    // so it happens at most once.
    SafeFolderBackupService.startBackup(this);

    super.onDestroy();

    if (databaseHelper != null) {
      OpenHelperManager.releaseHelper();
	 databaseHelper = null;
    }
  }

  /**
   * Launches the add screen through the ad manager with request code 1601, which onActivityResult
   * uses to reload the list.
   */
  public final void openAddContact(){
    Intent addContactIntent = new Intent(this, AddEditContactDetailsActivity.class);
    addContactIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    AdsManager.showInterstitialPlusAd(ContactListActivity.this, true,false,1601,addContactIntent);
  }

  /**
   * Reloads rows, switches between the list and the empty text, clears the static selection and
   * attaches a new adapter. A SQLException is only logged, leaving the earlier list, visibility
   * and adapter in place.
   */
  public final void refreshContacts(){

    try {
      loadContacts();

      if (contacts != null && contacts.size() > 0) {
        contactRecycler.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
      } else {
        contactRecycler.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText("There is no contacts in Contact List.");
      }

      ContactListAdapter.selectedContacts.clear();

      contactAdapter = new ContactListAdapter(this, contacts, contactDao, contactRecycler);
      contactRecycler.setAdapter(contactAdapter);
      contactAdapter.updateEmptyView();
    }catch (SQLException e) {
      e.printStackTrace();
    }
  }


  /**
   * Codes 1601 and 1602 are handled the same way: reload, then hand the reloaded list to the new
   * adapter.
   */
  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1601) {
      refreshContacts();
      contactAdapter.setContacts(contacts);
    }

    if(requestCode == 1602){
      refreshContacts();
      contactAdapter.setContacts(contacts);
    }
  }

  /**
   * Does not call the superclass; leaving the screen is left to the common interstitial call, made
   * after a progress dialog is shown.
   */
  @Override public final void onBackPressed() {
    AppUtils.showProgressDialog(this);
    AdsManager.showInterstitialCommonAd(ContactListActivity.this, false,true,-1,null);

  }

}
