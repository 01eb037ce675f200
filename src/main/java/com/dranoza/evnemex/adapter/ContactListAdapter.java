/*
 * Lists stored contacts with a first-letter badge. Tapping a row opens the edit screen, and a long
 * press toggles that contact's selection. The selection lives in the static selectedContacts list,
 * so every adapter instance shares it. Each bind or toggle calls updateSelectionUi, which drives
 * the owning ContactListActivity's add button and options menu, so the context must be that
 * activity. getSectionTitle supplies the first letter for the fast-scroll bar.
 */
package com.dranoza.evnemex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.contact.AddEditContactDetailsActivity;
import com.dranoza.evnemex.contact.ContactListActivity;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.Contacts;
import com.dranoza.evnemex.util.AppUtils;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ContactListAdapter extends RecyclerView.Adapter implements SectionTitleProvider {
    private final Context context;
    private List<Contacts> contacts;
    private Dao<Contacts, Integer> contactsDao;
    public boolean selectMode = false;
    private androidx.appcompat.app.AlertDialog dialog;
    /**
     * Static: shared by every instance and kept when the adapter is recreated.
     */
    public static ArrayList<Contacts> selectedContacts = new ArrayList<>();
    RecyclerView recyclerView;
    public boolean longPressActive;
    /**
     * Static, and replaced by each new adapter's constructor.
     */
    private static Drawable checkIcon;
    private DatabaseHelper databaseHelper = null;

    public ContactListAdapter(Context _context, List<Contacts> _contactsList, Dao<Contacts, Integer> _contactsDao, RecyclerView _recyclerView) {
        new Random();
        this.context = _context;
        // This DAO is overwritten by the constructor argument assigned below, and that argument is
        // the one the adapter keeps.
        contactsDao = getDatabaseHelper().getContactsDao();

        this.contacts=_contactsList;
        this.recyclerView =_recyclerView;
        this.contactsDao=_contactsDao;

        // Must follow the recyclerView assignment, because createCheckIcon reads the view's
        // context.
        checkIcon = createCheckIcon();
    }

    private android.graphics.drawable.Drawable createCheckIcon() {
        Drawable checkIcon = ContextCompat.getDrawable(this.recyclerView.getContext(), R.drawable.ic_yellow_check);

        if (checkIcon != null) {
            // Wrapping lets the icon be tinted through DrawableCompat on every API level.
            checkIcon = DrawableCompat.wrap(checkIcon);
        }

        return checkIcon;
    }

    @Override
    public String getSectionTitle(int i) {
        // Throws for a contact with an empty name, since substring(0, 1) needs one character.
        return contacts.get(i).getContactName().substring(0, 1);
    }

    /**
     * Adds or removes the contact at the position, updates the row to match, then refreshes the
     * activity's selection UI. An out-of-range position is ignored, but the UI is still refreshed.
     */
    private void toggleSelection(ContactViewHolder holder, int position) {
        try {
            if (contacts != null) {
                if (selectedContacts.contains(contacts.get(position))) {
                    selectedContacts.remove(contacts.get(position));
                    clearSelection(holder);
                } else {
                    selectedContacts.add(contacts.get(position));
                    showSelection(holder);
                }
            }
        } catch (IndexOutOfBoundsException e) {
        }
        updateSelectionUi();
    }

    private DatabaseHelper getDatabaseHelper(){
        // Created on first use through OpenHelperManager and reused after that.
        if (databaseHelper == null) {
            databaseHelper =
                    OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    private void clearSelection(ContactViewHolder holder) {
        // Both states use the same padding; only the background and the check mark differ.
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);

        int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.checkView.setVisibility(View.GONE);
    }

    private void showSelection(ContactViewHolder holder) {

        int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);

        holder.checkView.setImageDrawable(checkIcon);
        holder.checkView.setVisibility(View.VISIBLE);
    }

    public ArrayList<Contacts> getSelectedContacts() {
        return selectedContacts;
    }

    public int getSelectedCount() {
        return selectedContacts.size();
    }

    @Override
    public int getItemCount() {
        return contacts != null ? contacts.size() : 0;
    }

    public void showDialog() {
        AppUtils.dismissDialog(context, dialog);
    }

    /**
     * Replacing the list redraws every row and leaves the shared selection as it is.
     */
    public void setContacts(List<Contacts> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    /**
     * Update selection UI with selected items count
     */
    public void updateSelectionUi() {
        // The count is zero while the contact list is null, even if selections remain.
        int count = contacts != null && selectedContacts.size() > 0 ? selectedContacts.size() : 0;

        // The add button is hidden while anything is selected.
        if (count > 0) {
            ((ContactListActivity) context).addButton.setVisibility(View.GONE);
        } else {
            ((ContactListActivity) context).addButton.setVisibility(View.VISIBLE);
        }
        // The menu is rebuilt only when the activity is not searching.
        if(!((ContactListActivity) context).searching) {
            ((ContactListActivity) context).invalidateOptionsMenu();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final Contacts contact = contacts.get(position);
        ContactViewHolder viewHolder = (ContactViewHolder) holder;

        if(!selectMode) this.selectMode=false;

        // In select mode every bind makes the shared selection all contacts; otherwise the row
        // shows whether its contact is in the current selection.
        if (selectMode) {
            if(contacts != null) {
                selectedContacts.clear();
                selectedContacts.addAll(contacts);
            }
            showSelection(viewHolder);
        } else if (selectedContacts.contains(contact)) {
            showSelection(viewHolder);
        } else {
            clearSelection(viewHolder);
        }
        // Runs on every bind, so scrolling keeps the activity's button and menu in step with the
        // selection.
        updateSelectionUi();

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int contact_id = contact.getContactId();

                String contact_name = contact.getContactName();
                String contact_number = contact.getContactNumber();

                // Open the edit screen for this contact
                Intent newIntentEdit = new Intent(v.getContext(), AddEditContactDetailsActivity.class);
                newIntentEdit.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // Passes the id, name and number under these keys and starts the screen with
                // request code 1602, so the result returns to the hosting activity.
                newIntentEdit.putExtra("action_edit_contact", "edit");
                newIntentEdit.putExtra("action_get_contact_id", contact_id);
                newIntentEdit.putExtra("action_get_contact_name", contact_name);
                newIntentEdit.putExtra("action_get_contact_phone", contact_number);
                ((Activity) context).startActivityForResult(newIntentEdit, 1602);
            }
        });

        //set text to the string list
        viewHolder.nameView.setText(contact.getContactName());
        viewHolder.phoneView.setText(contact.getContactNumber());

        // The first character of the name fills the round caption; an empty name throws here.
        String usernameImageCaption = String.valueOf(contact.getContactName().charAt(0));
        Log.d("DATACAPS", "onBindViewHolder: "+contact.getContactName().charAt(0));

        viewHolder.capsView.setText(usernameImageCaption);

        // Enabling long press to delete mode
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The position used is the one captured when this row was last bound.
                longPressActive = true;
                // Long press is performed, enable selection mode
                toggleSelection(viewHolder, position);

                return true;
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.contact_item, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView phoneView;
        final ImageView checkView;
        final TextView capsView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_view_name);
            phoneView = itemView.findViewById(R.id.text_view_phone);
            checkView = itemView.findViewById(R.id.image_check);
            capsView = itemView.findViewById(R.id.text_caps);
            RelativeLayout rel_call = itemView.findViewById(R.id.rel_caps);
            ImageView image_call = itemView.findViewById(R.id.image_call);
            SwipeHorizontalMenuLayout sml = itemView.findViewById(R.id.swipeMenuLayout);
        }
    }
}
