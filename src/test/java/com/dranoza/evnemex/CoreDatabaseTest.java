package com.dranoza.evnemex;

import static org.junit.Assert.*;

import org.robolectric.RuntimeEnvironment;

import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.AppListInfo;
import com.dranoza.evnemex.model.Contacts;
import com.dranoza.evnemex.model.DOcean;
import com.dranoza.evnemex.model.HideMovie;
import com.dranoza.evnemex.model.HideMusic;
import com.dranoza.evnemex.model.HidePhoto;
import com.dranoza.evnemex.model.Intruder;
import com.dranoza.evnemex.model.Notepad;
import com.dranoza.evnemex.model.ToDoList;
import com.dranoza.evnemex.walletModels.*;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DatabaseHelper opened as the screens open it: every table takes and gives back a row. */
@RunWith(RobolectricTestRunner.class)
public class CoreDatabaseTest {

    private final DatabaseHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);

    @After
    public void close() {
        OpenHelperManager.releaseHelper();
    }

    private static <T> T roundTrip(Dao<T, Integer> dao, T row) throws Exception {
        assertEquals(1, dao.create(row));
        assertEquals(1, dao.queryForAll().size());
        return dao.queryForAll().get(0);
    }

    @Test
    public void everyTableStoresAndReadsARow() throws Exception {
        assertEquals("/a/b.jpg", roundTrip(db.gethidePhotosDao(), new HidePhoto(7L, "b", "b.jpg", "image/jpeg", "/a/b.jpg", "/v/b.jpg", 3L, 1L, "a")).getOldPathUrl());
        HideMusic song = roundTrip(db.getHideMusicDao(), new HideMusic(42, "t", "t.mp3", "/m/t.mp3", "/v/t.mp3", 9, 1, "m", 60, "al", "ar", "art"));
        assertEquals(42, song.getMusicId());
        assertTrue(song.getId() > 0);
        roundTrip(db.gethideMoviesDao(), new HideMovie(1L, "v", "v.mp4", "video/mp4", "/o", "/n", 1L, 1L, "d", 5));
        assertEquals(5L, roundTrip(db.getIntruderDao(), new Intruder("p", "a", "/i.jpg", 1, 5L, 0, 0)).getTime());
        Contacts c = new Contacts();
        c.setContactName("Ann");
        assertEquals("Ann", roundTrip(db.getContactsDao(), c).getContactName());
        Notepad n = new Notepad();
        n.setmName("rec");
        assertEquals("rec", roundTrip(db.getNotepadDao(), n).getmName());
        ToDoList t = new ToDoList();
        t.setDateTodo(-1L);
        assertEquals(Long.valueOf(-1), roundTrip(db.getTodoModelDao(), t).getDateTodo());
        roundTrip(db.getdOceansDao(), new DOcean());
        AppListInfo app = new AppListInfo();
        db.getAppListInfoDao().create(app);
        assertEquals(1, db.getAppListInfoDao().countOf());

        GeneralPurpose g = new GeneralPurpose();
        g.setCustom7("seven");
        assertEquals("seven", roundTrip(db.getGeneralPurposeIntegerDao(), g).custom7);
        roundTrip(db.getAtmIntegerDao(), new ATM());
        roundTrip(db.getBankAccountIntegerDao(), new BankAccount());
        roundTrip(db.getCreditCardIntegerDao(), new CreditCard());
        roundTrip(db.getIdCardIntegerDao(), new IdCard());
        roundTrip(db.getLicenseIntegerDao(), new License());
        roundTrip(db.getPassportIntegerDao(), new Passport());
        roundTrip(db.getInsuranceIntegerDao(), new Insurance());
        roundTrip(db.getEmailAccountIntegerDao(), new EmailAccount());
        roundTrip(db.getSocialNetworkIntegerDao(), new SocialNetwork());
        roundTrip(db.getBusinessCardIntegerDao(), new BusinessCard());
        roundTrip(db.geteCommerceIntegerDao(), new Ecommerce());
        roundTrip(db.getWebAccountIntegerDao(), new WebAccount());
        roundTrip(db.getBusinessInfoIntegerDao(), new BusinessInfo());
        roundTrip(db.getHealthAndHygieneIntegerDao(), new HealthandHygiene());
    }

    @Test
    public void editUpdatesTheRowWithTheSameId() throws Exception {
        Dao<ATM, Integer> dao = db.getAtmIntegerDao();
        ATM atm = new ATM();
        atm.cardName = "old";
        dao.create(atm);
        ATM edited = new ATM();
        edited.setId(atm.getId());
        edited.setCardName("new");
        dao.update(edited);
        assertEquals("new", dao.queryForId(atm.getId()).cardName);
        assertEquals(1, dao.countOf());
    }
}
