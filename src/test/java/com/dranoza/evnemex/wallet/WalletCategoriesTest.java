package com.dranoza.evnemex.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.walletModels.*;
import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** Each wallet tile: its list, then add, view/edit and delete an entry through the screens. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WalletCategoriesTest extends WalletTestBase {

    @Parameters(name = "{1}")
    public static List<Object[]> categories() {
        // tile position, list screen, add/edit screen, model, field the list shows, add request code
        return Arrays.asList(new Object[][]{
                {0, ViewAtmDetailActivity.class, AddEditAtmDetailsActivity.class, ATM.class, R.id.editText_cardname, 101},
                {1, ViewBankAccountDetailActivity.class, AddEditBankAccountDetailActivity.class, BankAccount.class, R.id.editText_bank_name, 201},
                {2, ViewCreditCardDetailActivity.class, AddEditCreditCardDetailActivity.class, CreditCard.class, R.id.editText_card_name, 301},
                {3, ViewIdCardDetailActivity.class, AddEditIdCardDetailActivity.class, IdCard.class, R.id.editText_card_name, 401},
                {4, ViewLicenseDetailActivity.class, AddEditLicenseDetailActivity.class, License.class, R.id.editText_license_name, 501},
                {5, ViewPassportDetailActivity.class, AddEditPassportDetailActivity.class, Passport.class, R.id.editText_given_name, 601},
                {6, ViewInsuranceDetailActivity.class, AddEditInsuranceDetailActivity.class, Insurance.class, R.id.editText_card_name, 701},
                {7, ViewEmailAccountDetailActivity.class, AddEditEmailAccountDetailActivity.class, EmailAccount.class, R.id.editText_title, 801},
                {8, ViewSocialNetworkDetailActivity.class, AddEditSocialNetworkDetailActivity.class, SocialNetwork.class, R.id.editText_title, 901},
                {9, ViewBusinessCardDetailActivity.class, AddEditBusinessCardDetailsActivity.class, BusinessCard.class, R.id.editText_name, 1001},
                {10, ViewEcommerceDetailActivity.class, AddEditEcommerceDetailActivity.class, Ecommerce.class, R.id.editText_card_name, 1101},
                {11, ViewWebAccountDetailActivity.class, AddEditWebAccountDetailActivity.class, WebAccount.class, R.id.editText_website_name, 1201},
                {12, ViewBusinessInfoDetailActivity.class, AddEditBusinessInfoDetailActivity.class, BusinessInfo.class, R.id.editText_company_name, 1301},
                {13, ViewGeneralPurposeDetailActivity.class, AddEditGeneralPurposeDetailActivity.class, GeneralPurpose.class, R.id.editText_title, 1401},
                {14, ViewHealthAndHygieneDetailActivity.class, AddEditHealthAndHygieneDetailActivity.class, HealthandHygiene.class, R.id.editText_card_title, 1501},
        });
    }

    private final int tile;
    private final Class<? extends Activity> listScreen;
    private final Class<? extends Activity> formScreen;
    private final Class<?> model;
    private final int shownField;
    private final int addCode;

    public WalletCategoriesTest(int tile, Class<? extends Activity> listScreen, Class<? extends Activity> formScreen,
                                Class<?> model, int shownField, int addCode) {
        this.tile = tile;
        this.listScreen = listScreen;
        this.formScreen = formScreen;
        this.model = model;
        this.shownField = shownField;
        this.addCode = addCode;
    }

    static String firstTitle(RecyclerView items) {
        return ((TextView) items.getChildAt(0).findViewById(R.id.text_view_title)).getText().toString();
    }

    @Test
    public void listAddEditAndDelete() throws Exception {
        WalletCategoryActivity wallet = Robolectric.buildActivity(WalletCategoryActivity.class).setup().get();
        ((RecyclerView) wallet.findViewById(R.id.WalletRecycler)).getChildAt(tile).performClick();
        Intent open = shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertEquals(listScreen.getName(), open.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(listScreen, open).setup().get();
        RecyclerView items = list.findViewById(R.id.item_detail_recycler);
        View empty = list.findViewById(R.id.wallet_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        Dao<?, ?> dao = db.getDao(model);

        list.findViewById(R.id.image_add_item).performClick();
        Activity form = form(list, formScreen, addCode);
        fill(form.findViewById(android.R.id.content), "Ann");
        shadowOf(form).clickMenuItem(R.id.done);
        back(list, form);
        assertEquals(1, dao.countOf());
        assertEquals(1, items.getChildCount());
        assertEquals("Ann", firstTitle(items));
        assertEquals(View.GONE, empty.getVisibility());

        items.getChildAt(0).performClick();
        form = form(list, formScreen, addCode + 1);
        EditText shown = form.findViewById(shownField);
        assertEquals("Ann", shown.getText().toString());
        shown.setText("Bob");
        shadowOf(form).clickMenuItem(R.id.edit);
        back(list, form);
        assertEquals(1, dao.countOf());
        assertEquals("Bob", firstTitle(items));

        items.getChildAt(0).performClick();
        form = form(list, formScreen, addCode + 1);
        shadowOf(form).clickMenuItem(R.id.delete);
        confirmDelete(true);
        back(list, form);
        assertEquals(0, dao.countOf());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
