package com.dranoza.evnemex.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.walletModels.ATM;
import com.dranoza.evnemex.walletModels.BusinessCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The form's checks and the delete confirmation. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest extends WalletTestBase {

    static <T extends Activity> T filledForm(Class<T> screen) {
        T form = Robolectric.buildActivity(screen).setup().get();
        fill(form.findViewById(android.R.id.content), "Ann");
        return form;
    }

    static void refused(Activity form, int field, int message) {
        shadowOf(form).clickMenuItem(R.id.done);
        assertFalse(form.isFinishing());
        assertEquals(form.getString(message), ((EditText) form.findViewById(field)).getError().toString());
    }

    @Test
    public void anEmptyRequiredFieldKeepsTheFormOpen() throws Exception {
        AddEditAtmDetailsActivity atm = filledForm(AddEditAtmDetailsActivity.class);
        ((EditText) atm.findViewById(R.id.editText_cardname)).setText("");
        refused(atm, R.id.editText_cardname, R.string.err_msg_cardName);
        assertEquals(0, db.getAtmIntegerDao().countOf());
    }

    @Test
    public void aBadEmailOrWebsiteIsRefusedUntilMended() throws Exception {
        AddEditBusinessCardDetailsActivity card = filledForm(AddEditBusinessCardDetailsActivity.class);
        EditText email = card.findViewById(R.id.editText_email);
        EditText url = card.findViewById(R.id.editText_url);
        email.setText("ann@");
        refused(card, R.id.editText_email, R.string.err_msg_email);
        email.setText("ann@example.com");
        url.setText("not a site");
        refused(card, R.id.editText_url, R.string.err_msg_url);
        url.setText("example.com");
        shadowOf(card).clickMenuItem(R.id.done);
        assertTrue(card.isFinishing());
        assertEquals("ann@example.com", db.getBusinessCardIntegerDao().queryForAll().get(0).email);
    }

    @Test
    public void closingTheDeleteQuestionKeepsTheEntry() throws Exception {
        ATM atm = new ATM();
        atm.cardName = "Ann";
        db.getAtmIntegerDao().create(atm);
        BusinessCard card = new BusinessCard();
        card.name = "Ann";
        db.getBusinessCardIntegerDao().create(card);
        Intent editAtm = new Intent().putExtra("action_get_atm_detail", atm).putExtra("action_getid_atm", atm.getId());
        Intent editCard = new Intent().putExtra("action_get_business_card_detail", card).putExtra("action_getid_business_card", card.getId());
        for (Activity form : new Activity[]{
                Robolectric.buildActivity(AddEditAtmDetailsActivity.class, editAtm).setup().get(),
                Robolectric.buildActivity(AddEditBusinessCardDetailsActivity.class, editCard).setup().get()}) {
            shadowOf(form).clickMenuItem(R.id.delete);
            confirmDelete(false);
            assertFalse(form.isFinishing());
        }
        assertEquals(1, db.getAtmIntegerDao().countOf());
        assertEquals(1, db.getBusinessCardIntegerDao().countOf());
    }
}
