/*
 * Opens the app's SQLite database and hands out one ORMLite DAO for each stored entity, from
 * contacts and notes to wallet records and hidden media. Each getter builds its DAO through getDao
 * on first call and keeps it in a field, so later calls on the same helper get the same object
 * back. The constructor passes the raw ormlite_config resource written by DatabaseConfigUtil, so
 * ORMLite can read table setup from that file. onCreate makes a table for each of the 24 entity
 * classes that have a DAO field here, and the version number decides when onUpgrade runs instead.
 */
package com.dranoza.evnemex.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.AppListInfo;
import com.dranoza.evnemex.model.Contacts;
import com.dranoza.evnemex.model.DOcean;
import com.dranoza.evnemex.model.HideMovie;
import com.dranoza.evnemex.model.HideMusic;
import com.dranoza.evnemex.model.HidePhoto;
import com.dranoza.evnemex.model.Intruder;
import com.dranoza.evnemex.model.Notepad;
import com.dranoza.evnemex.model.ToDoList;
import com.dranoza.evnemex.walletModels.ATM;
import com.dranoza.evnemex.walletModels.BankAccount;
import com.dranoza.evnemex.walletModels.BusinessCard;
import com.dranoza.evnemex.walletModels.BusinessInfo;
import com.dranoza.evnemex.walletModels.CreditCard;
import com.dranoza.evnemex.walletModels.Ecommerce;
import com.dranoza.evnemex.walletModels.EmailAccount;
import com.dranoza.evnemex.walletModels.GeneralPurpose;
import com.dranoza.evnemex.walletModels.HealthandHygiene;
import com.dranoza.evnemex.walletModels.IdCard;
import com.dranoza.evnemex.walletModels.Insurance;
import com.dranoza.evnemex.walletModels.License;
import com.dranoza.evnemex.walletModels.Passport;
import com.dranoza.evnemex.walletModels.SocialNetwork;
import com.dranoza.evnemex.walletModels.WebAccount;

import java.sql.SQLException;

public class DatabaseHelper   extends OrmLiteSqliteOpenHelper {

    /**
     * File name that SQLiteOpenHelper opens or creates in the app's database directory; changing
     * it makes the app start on a new, empty file rather than the existing one.
     */
    private static final String DATABASE_NAME = "safeFolder.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file: a fresh file goes
     * through onCreate, while an existing file with a lower number goes through onUpgrade instead.
     */
    private static final int DATABASE_VERSION = 32;

    /**
     * Cached DAOs, each null until its getter's first successful getDao call; the second type
     * argument makes every entity here keyed by an Integer id.
     */
    private Dao<Contacts, Integer> contactsDao;
    private Dao<ToDoList, Integer> toDoListDao;
    private Dao<Intruder, Integer> intruderDao;

    private Dao<Notepad, Integer> notepadDao;

    private Dao<ATM, Integer> atmIntegerDao;
    private Dao<BankAccount, Integer> bankAccountIntegerDao;
    private Dao<CreditCard, Integer> creditCardIntegerDao;

    private Dao <IdCard,Integer>idCardIntegerDao;
    private Dao<License,Integer> licenseIntegerDao;
    private Dao<Passport,Integer> passportIntegerDao;
    private Dao<Insurance,Integer> insuranceIntegerDao;
    private Dao<EmailAccount,Integer> emailAccountIntegerDao;
    private Dao<SocialNetwork,Integer> socialNetworkIntegerDao;
    private Dao<BusinessCard,Integer> businessCardIntegerDao;

    private Dao<Ecommerce,Integer> eCommerceIntegerDao;
    private Dao<WebAccount,Integer> webAccountIntegerDao;
    private Dao<BusinessInfo,Integer> businessInfoIntegerDao;
    private Dao<GeneralPurpose,Integer> generalPurposeIntegerDao;
    private Dao<HealthandHygiene,Integer> healthAndHygieneIntegerDao;
    private Dao<DOcean,Integer> dOceansDao;

    private Dao<HidePhoto,Integer> hidePhotosDao;
    private Dao<HideMovie,Integer> hideMoviesDao;
    private Dao<HideMusic,Integer>hideMusicDao;
    private Dao<AppListInfo,Integer 	>appListInfoDao;




    public DatabaseHelper(Context context) {
        // R.raw.ormlite_config is the resource id Android gives the ormlite_config.txt file that
        // DatabaseConfigUtil writes under res/raw, so regenerating that file changes what ORMLite
        // reads here; the null factory leaves SQLite's default cursors in place.
        super(context, DATABASE_NAME, null, DATABASE_VERSION,R.raw.ormlite_config);
    }



    /**
     * Lazy pattern shared by every getter below: if the field is null, getDao builds the DAO and
     * the field keeps it; if getDao throws, the stack trace is printed, the field stays null and
     * null is returned, so the next call tries again.
     */
    public Dao<AppListInfo, Integer> getAppListInfoDao() throws SQLException {
        if (appListInfoDao == null) {
            try

            {
                appListInfoDao = getDao(AppListInfo.class);


            }
            catch (SQLException ex)
            {ex.printStackTrace();

            }
        }
        // Once set, the field is returned as is on every later call, with no further getDao work.
        return appListInfoDao;
    }




    /**
     * Same lazy caching as getAppListInfoDao, but with no throws clause, so callers need no
     * SQLException handling of their own.
     */
    public Dao<ATM, Integer> getAtmIntegerDao() {
        if (atmIntegerDao == null) {
            try {
                atmIntegerDao = getDao(ATM.class);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        return atmIntegerDao;
    }
    /**
     * Wallet getters from here on follow the same null check, getDao call and printStackTrace on
     * failure, each tied to one walletModels class.
     */
    public Dao<BankAccount,Integer> getBankAccountIntegerDao()
    {if(bankAccountIntegerDao==null)
    {try{


        bankAccountIntegerDao=getDao(BankAccount.class);

    }catch (SQLException ex){ex.printStackTrace();

    }
    }
        return bankAccountIntegerDao;
    }

    public Dao<BusinessCard,Integer> getBusinessCardIntegerDao()
    {if(businessCardIntegerDao==null)
    {try {
        businessCardIntegerDao=getDao(BusinessCard.class);
    }
    catch (SQLException ex){
        ex.printStackTrace();
    }
    }
        return businessCardIntegerDao;
    }
    public Dao<BusinessInfo,Integer> getBusinessInfoIntegerDao()
    {if(businessInfoIntegerDao==null)
    {try {
        businessInfoIntegerDao=getDao(BusinessInfo.class);
    }
    catch (SQLException ex){
        ex.printStackTrace();
    }
    }
        return businessInfoIntegerDao;
    }
    /**
     * The contacts table this DAO reads is created by onCreate, not here; getDao only builds the
     * access object.
     */
    public Dao<Contacts, Integer> getContactsDao() {

        if (contactsDao == null) {

            try {
                contactsDao = getDao(Contacts.class);

            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        return contactsDao;
    }
    public Dao<CreditCard,Integer> getCreditCardIntegerDao()

    {if(creditCardIntegerDao==null)
    {try {
        creditCardIntegerDao=getDao(CreditCard.class);
    }

    catch ( SQLException ex)
    {ex.printStackTrace();
    }
    }
        return creditCardIntegerDao;
    }



    /**
     * As with the other getters, a failed getDao leaves emailAccountIntegerDao null, so a caller
     * may receive null on this call and a working DAO on a later one.
     */
    public Dao<EmailAccount,Integer>getEmailAccountIntegerDao()
    {if(emailAccountIntegerDao==null) {
        try

        {emailAccountIntegerDao=getDao(EmailAccount.class);

        }
        catch (SQLException ex){ex.printStackTrace();

        }
        }
        return emailAccountIntegerDao;
    }
    public Dao<GeneralPurpose, Integer> getGeneralPurposeIntegerDao() {
        if (generalPurposeIntegerDao == null) {
            try {
                generalPurposeIntegerDao = getDao(GeneralPurpose.class);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        return generalPurposeIntegerDao;
    }


    public Dao<HealthandHygiene , Integer>getHealthAndHygieneIntegerDao()
	{if(healthAndHygieneIntegerDao==null)
	{try{


        healthAndHygieneIntegerDao=getDao(HealthandHygiene.class);

    }catch (SQLException ex){ex.printStackTrace();

    }
    }
        return healthAndHygieneIntegerDao;
}


    /**
     * Hidden music DAO; its table is the second one created in onCreate, and the creation result
     * is logged there.
     */
    public Dao<HideMusic, Integer> getHideMusicDao() {
        if (hideMusicDao == null) {
            try {
                hideMusicDao = getDao(HideMusic.class);
            }catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        return hideMusicDao;
    }


    public Dao<IdCard,Integer> getIdCardIntegerDao()
	{if(idCardIntegerDao==null)
	{try{


        idCardIntegerDao=getDao(IdCard.class);

    }catch (SQLException ex){ex.printStackTrace();

    }
    }
        return idCardIntegerDao;
}

    public Dao<Insurance, Integer> getInsuranceIntegerDao() {
        if (insuranceIntegerDao == null) {
            try {
                insuranceIntegerDao = getDao(Insurance.class);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }

        }

        return insuranceIntegerDao;
    }
    /**
     * Intruder records go through this DAO; it is cached in intruderDao after the first successful
     * call like every other getter.
     */
    public Dao<Intruder, Integer> getIntruderDao() {
        if (intruderDao == null) {
            try {
                intruderDao = getDao(Intruder.class);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }

        }
        return intruderDao;
    }


    public Dao<License,Integer> getLicenseIntegerDao()
    {
        if(licenseIntegerDao==null)
        {
            try
            {
                licenseIntegerDao=getDao(License.class);
            }
            catch (SQLException ex)
            {
                ex.printStackTrace();

            }
        }
        return licenseIntegerDao;
    }

    public Dao<Notepad, Integer> getNotepadDao() {
        if (notepadDao == null) {
            try {
                notepadDao = getDao(Notepad.class);

            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }

        return notepadDao;
    }

    public Dao<Passport , Integer> getPassportIntegerDao()
	{if(passportIntegerDao==null)
	{try{


        passportIntegerDao=getDao(Passport.class);

    }catch (SQLException ex){ex.printStackTrace();

    }
    }
        return passportIntegerDao;
}
    public Dao<SocialNetwork, Integer> getSocialNetworkIntegerDao()

    {if(socialNetworkIntegerDao==null)
    {try{


        socialNetworkIntegerDao=getDao(SocialNetwork.class);

    }catch (SQLException ex){ex.printStackTrace();

    }
    }
        return socialNetworkIntegerDao;
    }



    public Dao<ToDoList, Integer > getTodoModelDao() {
        if (toDoListDao == null) {
            try {
                toDoListDao = getDao(ToDoList.class);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        return toDoListDao;
    }

    public Dao<WebAccount,Integer>getWebAccountIntegerDao()

    {if(webAccountIntegerDao==null)
    {try{


        webAccountIntegerDao=getDao(WebAccount.class);

    }catch (SQLException ex){ex.printStackTrace();

    }
    }
        return webAccountIntegerDao;
    }


    /**
     * The DOcean table is the first one onCreate creates, and its creation result is logged there.
     */
    public Dao<DOcean,Integer> getdOceansDao() {
        if (dOceansDao == null) {
            try {
                dOceansDao = getDao(DOcean.class);
            } catch (SQLException ex) {
                ex.getMessage();
                ex.printStackTrace();
            }
        }
        return dOceansDao;
    }
    /**
     * Spelled with a lower-case e after get; callers must use this exact name to reach the
     * Ecommerce DAO.
     */
    public Dao<Ecommerce,Integer>geteCommerceIntegerDao()
    {if(eCommerceIntegerDao==null)
    {try{


        eCommerceIntegerDao=getDao(Ecommerce.class);

    }
    catch (SQLException e)
    {e.printStackTrace();
    }
    }
        return eCommerceIntegerDao;
    }


    /**
     * Hidden movie DAO, cached in hideMoviesDao after the first successful getDao call.
     */
    public Dao<HideMovie,Integer> gethideMoviesDao() {
        if (hideMoviesDao == null) {
            try {
                hideMoviesDao=getDao(HideMovie.class);
            }catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        return hideMoviesDao;
    }


    /**
     * Hidden photo DAO, built and cached the same way; its table is created near the end of
     * onCreate.
     */
    public Dao<HidePhoto,Integer> gethidePhotosDao() {
        if (hidePhotosDao == null) {
            try {
                hidePhotosDao=getDao(HidePhoto.class);
            }catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        return hidePhotosDao;
    }




    /**
     * SQLiteOpenHelper calls this only when the database file is first created, so later launches
     * skip it; createTableIfNotExists also leaves any table that already exists untouched.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase,
                         ConnectionSource connectionSource) {

        try {
            // Only the results for DOcean and HideMusic are kept, and only so they can be logged
            // below; the other calls discard theirs.
            int oceanResult= TableUtils.createTableIfNotExists(connectionSource, DOcean.class);
            int musicResult= TableUtils.createTableIfNotExists(connectionSource, HideMusic.class);
            // Logs at error level under this class's full name, joining label and value with no
            // space, so a result of 1 from the DOcean call prints as res11.
            Log.e(DatabaseHelper.class.getName(),"res1"+oceanResult);
            Log.e(DatabaseHelper.class.getName(),"res2"+musicResult);
            // Core tables for contacts, to-do items, intruder records and notes, each matching one
            // DAO getter above.
            TableUtils.createTableIfNotExists(connectionSource, Contacts.class);
            TableUtils.createTableIfNotExists(connectionSource, ToDoList.class);
            TableUtils.createTableIfNotExists(connectionSource, Intruder.class);
            TableUtils.createTableIfNotExists(connectionSource, Notepad.class);

            // Wallet tables, one for each walletModels class imported above and each paired with
            // one wallet getter.
            TableUtils.createTableIfNotExists(connectionSource, ATM.class);
            TableUtils.createTableIfNotExists(connectionSource,BankAccount.class);
            TableUtils.createTableIfNotExists(connectionSource,CreditCard.class);
            TableUtils.createTableIfNotExists(connectionSource,IdCard.class);
            TableUtils.createTableIfNotExists(connectionSource,License.class);
            TableUtils.createTableIfNotExists(connectionSource,Passport.class);
            TableUtils.createTableIfNotExists(connectionSource,Insurance.class);
            TableUtils.createTableIfNotExists(connectionSource,EmailAccount.class);
            TableUtils.createTableIfNotExists(connectionSource,SocialNetwork.class);
            TableUtils.createTableIfNotExists(connectionSource,BusinessCard.class);
            TableUtils.createTableIfNotExists(connectionSource,Ecommerce.class);
            TableUtils.createTableIfNotExists(connectionSource,WebAccount.class);
            TableUtils.createTableIfNotExists(connectionSource,BusinessInfo.class);
            TableUtils.createTableIfNotExists(connectionSource,GeneralPurpose.class);
            TableUtils.createTableIfNotExists(connectionSource,HealthandHygiene.class);
            // Media and app list tables come last; a new entity added to this helper needs a line
            // here as well as a DAO field and getter, so that fresh installs get its table.
            TableUtils.createTableIfNotExists(connectionSource, HidePhoto.class);
            TableUtils.createTableIfNotExists(connectionSource, HideMovie.class);
            TableUtils.createTableIfNotExists(connectionSource, AppListInfo.class);


        } catch (SQLException ex) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }
}
