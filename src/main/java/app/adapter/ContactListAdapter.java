/*
 * Shows the ContactListActivity contact list, with fast-scroll section titles, a tap to edit, a
 * call icon and long-press multi-select. Selected contacts live in a static list shared by every
 * instance. setContacts clears that list, and each bind and long press calls updateEmptyView,
 * which hides the activity's add button while anything is selected and refreshes its menu. A tap
 * opens AddEditContactDetailsActivity with request code 1602, either directly or handed to
 * AdsManager with the intent. The context must be a ContactListActivity, since it is cast to one.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.contact.AddEditContactDetailsActivity;
import com.dranoza.evnemex.contact.ContactListActivity;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.Contacts;
import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

import app.security.AppUtils;
import app.security.PreferenceHelper;
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class ContactListAdapter extends RecyclerView.Adapter implements SectionTitleProvider {

    /**
     * Static, so the selection outlives any single adapter and is shared by all instances until
     * setContacts clears it.
     */
    public static ArrayList<Contacts> selectedContacts = new ArrayList<>();
    /**
     * Static as well, so each new adapter replaces the icon used by all instances.
     */
    public static Drawable checkIcon;
    public final Context context;
    public RecyclerView recyclerView;
    public Dao<Contacts, Integer> contactDao;
    public List<Contacts> contacts;
    public boolean selectionMode = false;


    public ContactListAdapter(Context context, List<Contacts> contacts, Dao<Contacts, Integer> contactDao, SwipeMenuRecyclerView swipeMenuRecyclerView) {
        new Random();
        // The contacts DAO is fetched from the helper but not kept
        OpenHelperManager.getHelper(context, DatabaseHelper.class).getContactsDao();
        // Releases the helper obtained on the line above so the helper's reference count stays
        // balanced.
        OpenHelperManager.releaseHelper();
        this.contacts = contacts;
        this.recyclerView = swipeMenuRecyclerView;
        this.context = context;
        this.contactDao = contactDao;
        Drawable drawable = ContextCompat.getDrawable(swipeMenuRecyclerView.getContext(), R.drawable.ic_yellow_check);
        // Wraps the drawable only when it loaded; a null result is stored as-is.
        checkIcon = drawable != null ? DrawableCompat.wrap(drawable) : drawable;
    }

    public final void setContacts(List<Contacts> contacts) {
        this.contacts = contacts;
        // Old selections refer to the previous list, so they are dropped along with it.
        selectedContacts.clear();
        notifyDataSetChanged();
    }

    @Override
    public final String getSectionTitle(int position) {
        List<Contacts> contacts = this.contacts;
        Contacts model = contacts.get(position);
        String name = model.getContactName();
        return name.substring(0, 1);
    }

    /**
     * Clears the selected look: transparent background, the unchecked padding and a hidden check
     * icon.
     */
    public final void resetItemView(ContactViewHolder holder) {
        holder.itemView.setBackgroundColor(0x00000000);
        int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.checkImage.setVisibility(View.GONE);
    }

    public final void showCheckedItem(ContactViewHolder holder) {
        // Uses the same padding as the unselected state, so only the check icon marks the row as
        // selected.
        int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.checkImage.setImageDrawable(checkIcon);
        holder.checkImage.setVisibility(View.VISIBLE);
    }

    /**
     * The count is the selection size, e.g. two selected contacts hide the add button and none
     * shows it. The options menu is rebuilt only when the activity is not searching.
     */
    public final void updateEmptyView() {
        int count = 0;
        if (contacts != null && selectedContacts.size() > 0) {
            count = selectedContacts.size();
        }
        if (count > 0) {
            ((ContactListActivity) context).addButton.setVisibility(View.GONE);
        } else {
            ((ContactListActivity) context).addButton.setVisibility(View.VISIBLE);
        }
        if (!((ContactListActivity) context).searching) {
            ((ContactListActivity) context).invalidateOptionsMenu();
        }
    }

    @Override
    public final int getItemCount() {
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final Contacts contact = contacts.get(position);

        final ContactViewHolder holder = ((ContactViewHolder) viewHolder);
        // The net effect leaves selectionMode unchanged. When it is true, every bind replaces the
        // selection with the whole list, so every row shows checked.
        boolean inSelectionMode = selectionMode;
        if (!inSelectionMode) {
            inSelectionMode = false;
        }
        selectionMode = inSelectionMode;
        if (inSelectionMode) {
            if (contacts != null) {
                selectedContacts.clear();
                selectedContacts.addAll(contacts);
            }

            showCheckedItem(holder);
        } else if (selectedContacts.contains(contact)) {
            showCheckedItem(holder);
        } else {
            resetItemView(holder);
        }
        // Runs on every bind, so the add button and menu follow the selection as rows scroll into
        // view.
        updateEmptyView();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The edit screen receives the contact's ID, name and number as extras captured at
                // bind time.
                int contactId = contact.getContactId();
                String contactName = contact.getContactName();
                String contactNumber = contact.getContactNumber();

                Intent intent = new Intent(view.getContext(), AddEditContactDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("action_edit_contact", "edit");
                intent.putExtra("action_get_contact_id", contactId);
                intent.putExtra("action_get_contact_name", contactName);
                intent.putExtra("action_get_contact_phone", contactNumber);

                // When the ads flag is off and a network is available, a progress dialog is shown
                // and the intent with code 1602 is passed to AdsManager. In every other case the
                // edit screen starts directly with the same code.
                if (!PreferenceHelper.isSbsAdsEnabled(context)) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        AppUtils.showProgressDialog(context);
                        AdsManager
                                .showInterstitialCommonAd((Activity) context, Boolean.TRUE,
                                        Boolean.FALSE, 1602, intent);
                    } else {
                        ((Activity) context).
                                startActivityForResult(intent, 1602);
                    }

                } else {
                    ((Activity) context).
                            startActivityForResult(intent, 1602);
                }
            }
        });

        holder.callImage.setOnClickListener(new ContactCallListener(contact));
        holder.nameView.setText(contact.getContactName());
        holder.phoneView.setText(contact.getContactNumber());
        // The initials badge takes the first character, so an empty name would throw here.
        char initial = contact.getContactName().charAt(0);
        String initialText = String.valueOf(initial);
        Log.d("DATACAPS", "onBindViewHolder: " + contact.getContactName().charAt(0));
        holder.capsView.setText(initialText);
        // A long press toggles the contact at the position captured at bind time. If the list has
        // shrunk since then, the IndexOutOfBoundsException is ignored. Returning true consumes the
        // press, so no click follows.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(final View v) {
                if (contacts != null) {
                    try {
                        if (selectedContacts.contains(contacts.get(position))) {
                            selectedContacts.remove(contacts.get(position));
                            resetItemView(holder);
                        } else {
                            selectedContacts.add(contacts.get(position));
                            showCheckedItem(holder);
                        }
                    } catch (IndexOutOfBoundsException ignored) {

                    }
                }
                updateEmptyView();
                return true;
            }
        });

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {

        View inflate = LayoutInflater.from(this.context).inflate(R.layout.contact_item, viewGroup, false);

        return new ContactViewHolder(inflate);
    }


    /**
     * Binds the dial action to one contact, so each row's call icon dials that row's number.
     */
    final class ContactCallListener implements View.OnClickListener {
        private final Contacts contact;

        ContactCallListener(Contacts contact) {
            this.contact = contact;
        }

        @Override
        public final void onClick(View view) {
            Uri parse = Uri.parse("tel:" + contact.getContactNumber());
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, parse);
            // FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from counting as a user leave for the
            // current activity, so its onUserLeaveHint is not called.
            phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            view.getContext().startActivity(phoneIntent);
        }
    }

    /**
     * Holds the row views bound in onBindViewHolder. The swipe layout and caps layout are looked
     * up here but not kept.
     */
    public final class ContactViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView phoneView;
        public final ImageView checkImage;
        public final TextView capsView;
        public final ImageView callImage;

        public ContactViewHolder(View itemView) {
            super(itemView);
            SwipeHorizontalMenuLayout swipeMenuLayout = itemView.findViewById(R.id.swipeMenuLayout);
            this.nameView = itemView.findViewById(R.id.text_view_name);
            this.phoneView = itemView.findViewById(R.id.text_view_phone);
            this.checkImage = itemView.findViewById(R.id.image_check);
            this.capsView = itemView.findViewById(R.id.text_caps);
            final RelativeLayout capsLayout = itemView.findViewById(R.id.rel_caps);
            this.callImage = itemView.findViewById(R.id.image_call);
        }
    }
}
