package com.dranoza.evnemex.contact;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.Contacts;
import com.dranoza.evnemex.receiver.OrganizerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends OrganizerTestBase {

    /** Opens the form the screen starts, fills it, saves and hands the result back. */
    private AddEditContactDetailsActivity save(ContactListActivity list, ShadowActivity.IntentForResult started, String name, String number) {
        AddEditContactDetailsActivity form = Robolectric.buildActivity(AddEditContactDetailsActivity.class, started.intent).setup().get();
        form.nameEditText.setText(name);
        form.numberEditText.setText(number);
        form.actionButton.performClick();
        assertTrue(form.isFinishing());
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        return form;
    }

    private String name(ContactListActivity list, int row) {
        return ((TextView) list.contactRecycler.getChildAt(row).findViewById(R.id.text_view_name)).getText().toString();
    }

    @Test
    public void addEditSearchAndDeleteContacts() throws Exception {
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        for (String[] c : new String[][]{{"Bob", "5551"}, {"anna", "7772"}}) {
            list.addButton.performClick();
            ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
            assertEquals(1601, add.requestCode);
            save(list, add, c[0], c[1]);
        }
        assertEquals(2, db.getContactsDao().countOf());
        assertEquals("anna", name(list, 0)); // sorted by name, case ignored

        list.contactRecycler.getChildAt(1).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1602, edit.requestCode);
        AddEditContactDetailsActivity form = save(list, edit, "Bobby", "5553");
        assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("action_edit_contact", false));
        assertEquals("5553", db.getContactsDao().queryForEq("contactName", "Bobby").get(0).getContactNumber());
        assertEquals("Bobby", name(list, 1));

        Menu menu = new RoboMenu(list);
        list.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.listsearch).getActionView();
        search.setQuery("zzz", false); // a first query that matches no one empties the list
        assertEquals(0, list.contactRecycler.getChildCount());
        search.setQuery("555", false);
        assertEquals(1, list.contactRecycler.getChildCount());
        assertEquals("Bobby", name(list, 0));

        list.contactRecycler.getChildAt(0).performLongClick(); // a found contact is deleted
        shadowOf(list).clickMenuItem(R.id.action_delete);
        list.dialog.findViewById(R.id.text_ok).performClick();
        assertEquals(1, db.getContactsDao().countOf());
        assertEquals("anna", db.getContactsDao().queryForAll().get(0).getContactName());
        assertEquals("anna", name(list, 0));
    }

    @Test
    public void longPressDeleteRemovesThatContact() throws Exception {
        for (String n : new String[]{"anna", "Bob"}) {
            Contacts c = new Contacts();
            c.setContactName(n);
            c.setContactNumber("5551");
            db.getContactsDao().create(c);
        }
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        list.contactRecycler.getChildAt(1).performLongClick();
        idle();
        assertTrue(shadowOf(list).getOptionsMenu().findItem(R.id.action_delete).isVisible());
        shadowOf(list).getOptionsMenu().performIdentifierAction(R.id.action_delete, 0);
        list.dialog.findViewById(R.id.text_ok).performClick();
        assertEquals(1, db.getContactsDao().countOf());
        assertEquals("anna", db.getContactsDao().queryForAll().get(0).getContactName());
        assertEquals(1, list.contactRecycler.getChildCount());
        assertEquals("anna", name(list, 0));
    }

    @Test
    public void tappingAContactOfflineWithAdsOnOpensItsEditScreen() throws Exception {
        Contacts c = new Contacts();
        c.setContactName("anna");
        c.setContactNumber("5551");
        db.getContactsDao().create(c);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        list.contactRecycler.getChildAt(0).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertNotNull("tapping a contact offline opened nothing", edit);
        assertEquals(1602, edit.requestCode);
        assertEquals("anna", edit.intent.getStringExtra("action_get_contact_name"));
    }

    @Test
    public void aContactNeedsANameThenANumber() throws Exception {
        AddEditContactDetailsActivity form = Robolectric.buildActivity(AddEditContactDetailsActivity.class,
                new Intent(app, AddEditContactDetailsActivity.class)).setup().get();
        form.numberEditText.setText("123");
        form.actionButton.performClick();
        assertNotNull(form.nameEditText.getError());
        form.nameEditText.setText("Zed");
        form.numberEditText.setText(" ");
        form.actionButton.performClick();
        assertNotNull(form.numberEditText.getError());
        assertFalse(form.isFinishing());
        assertEquals(0, db.getContactsDao().countOf());
    }
}
