/*
 * Runs once the Play Billing connection started by PasswordConfirmClickListener is set up. It
 * queries subscription details for two groups of product ids and stores the results in default
 * SharedPreferences, where other screens can read them. The first group stores only prices, under
 * pref_remove1 to pref_remove3. The second group stores price, trimmed title, free-trial period,
 * introductory price, period and cycle count under numbered pref_ keys. Both queries are
 * asynchronous and independent, so either callback may finish first, and a failure in one does not
 * stop the other.
 */
package app.evnemex.settingsui;

import android.preference.PreferenceManager;
import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dranoza.evnemex.App;
import com.dranoza.evnemex.settings.AuthByFingerPrint;
import com.dranoza.evnemex.webApi.WebApiService;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionSetupListener implements BillingClientStateListener {
    private final AuthByFingerPrint activity;

    public SubscriptionSetupListener(AuthByFingerPrint activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens on disconnection; the queries below are issued only from a finished setup.
     */
    @Override
    public void onBillingServiceDisconnected() {

    }
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Code 0 is BillingResponseCode.OK; any other code skips both queries and leaves any
        // previously stored values as they are.
        if (billingResult.getResponseCode() == 0) {

            // The returned details are read by position 0 to 2 in the list the library returns,
            // not by product id.
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("sub_1");
            skuList.add("sub_2");
            skuList.add("sub_3");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(new ArrayList<>(skuList));
            // "subs" is the subscription product type, matching BillingClient.SkuType.SUBS.
            params.setType("subs");

            activity.billingClient.querySkuDetailsAsync(params.build(),new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    // If fewer than three details arrive, get throws and the catch only logs it.
                    // Values already committed stay: with two results, pref_remove1 and
                    // pref_remove2 are written and pref_remove3 is not. A null list throws at the
                    // first get and writes nothing.
                    try {
                        Log.e("TAG", "onSkuDetailsResponse: " + billingResult.getDebugMessage());
                        String pref_remove1= skuDetailsList.get(0).getPrice();
                        // Each value uses its own editor and commit(), which writes to disk
                        // synchronously before the next read from the list.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_remove1",pref_remove1).commit();
                        String pref_remove2= skuDetailsList.get(1).getPrice();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_remove2",pref_remove2).commit();
                        String pref_remove3= skuDetailsList.get(2).getPrice();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_remove3",pref_remove3).commit();
                    } catch (Exception e) {
                        Log.d("TAG", "onSkuDetailsResponse: " +e);
                    }
                }
            });

            // A second, separate query for two cloud backup ids, with its own callback and its own
            // exception handling.
            ArrayList<String> cloudIds = new ArrayList<>();
            cloudIds.add("cloud_backup_1gb");
            cloudIds.add("cloud_backup_5gb");

            SkuDetailsParams.Builder cloudParams = SkuDetailsParams.newBuilder();
            cloudParams.setSkusList(new ArrayList<>(cloudIds));
            cloudParams.setType("subs");

            activity.billingClient.querySkuDetailsAsync(cloudParams.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    try {
                        Log.e("TAG", "onSkuDetailsResponse msg: " + billingResult.getDebugMessage());
                        String value= skuDetailsList.toString();
                        WebApiService webApi = App.webApi;

                        // Each returned item stores six values under keys that end in its 1-based
                        // position in the list.
                        String pref_medium1= skuDetailsList.get(0).getPrice();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_medium1",pref_medium1).commit();
                        // The stored name is the title up to, but not including, the first "(".
                        // For example, "Backup 1 GB (My App)" becomes "Backup 1 GB " with the
                        // trailing space kept. A title without "(" makes indexOf return -1,
                        // substring throws, and the catch skips every later write.
                        String pref_name1= skuDetailsList.get(0).getTitle().substring(0,skuDetailsList.get(0).getTitle().indexOf("("));
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_name1",pref_name1).commit();
                        String pref_free_period1=skuDetailsList.get(0).getFreeTrialPeriod();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_free_period1",pref_free_period1).commit();
                        String pref_introductory_price1=skuDetailsList.get(0).getIntroductoryPrice();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_introductory_price1",pref_introductory_price1).commit();
                        String pref_price_period1=skuDetailsList.get(0).getIntroductoryPricePeriod();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_price_period1",pref_price_period1).commit();
                        // The cycle count is an int, so it is stored as its decimal string, for
                        // example "3".
                        String pref_price_cycles1=String.valueOf(skuDetailsList.get(0).getIntroductoryPriceCycles());
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_price_cycles1",pref_price_cycles1).commit();


                        // The second item is read without a size check, so a one-item list throws
                        // here after the first six values are committed.
                        String pref_medium2= skuDetailsList.get(1).getPrice();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_medium2",pref_medium2).commit();
                        String pref_name2= skuDetailsList.get(1).getTitle().substring(0,skuDetailsList.get(1).getTitle().indexOf("("));
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_name2",pref_name2).commit();
                        String pref_free_period2=skuDetailsList.get(1).getFreeTrialPeriod();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_free_period2",pref_free_period2).commit();
                        String pref_introductory_price2=skuDetailsList.get(1).getIntroductoryPrice();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_introductory_price2",pref_introductory_price2).commit();
                        String pref_price_period2=skuDetailsList.get(1).getIntroductoryPricePeriod();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_price_period2",pref_price_period2).commit();
                        String pref_price_cycles2=String.valueOf(skuDetailsList.get(1).getIntroductoryPriceCycles());
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_price_cycles2",pref_price_cycles2).commit();

                        // The third block runs only when at least three details arrive; without
                        // this guard, index 2 would throw and skip the log lines below.
                        if(skuDetailsList.size()>=3) {

                            String pref_medium3 = skuDetailsList.get(2).getPrice();
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_medium3", pref_medium3).commit();
                            String pref_name3 = skuDetailsList.get(2).getTitle().substring(0, skuDetailsList.get(2).getTitle().indexOf("("));
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_name3", pref_name3).commit();
                            String pref_free_period3 = skuDetailsList.get(2).getFreeTrialPeriod();
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_free_period3", pref_free_period3).commit();
                            String pref_introductory_price3 = skuDetailsList.get(2).getIntroductoryPrice();
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_introductory_price3", pref_introductory_price3).commit();
                            String pref_price_period3 = skuDetailsList.get(2).getIntroductoryPricePeriod();
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_price_period3", pref_price_period3).commit();
                            String pref_price_cycles3 = String.valueOf(skuDetailsList.get(2).getIntroductoryPriceCycles());
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_price_cycles3", pref_price_cycles3).commit();

                        }

                        // Both log lines read items 0 and 1 only, so they run after all stores and
                        // add no new values.
                        Log.e("TAG", "1 onSkuDetailsResponseDetails:" + "==== freeTrialPeriod ====" + skuDetailsList.get(0).getFreeTrialPeriod() + "==== introductoryPrice ====" + skuDetailsList.get(0).getIntroductoryPrice() + "==== introductoryPricePeriod ====" + skuDetailsList.get(0).getIntroductoryPricePeriod() + "==== introductoryPriceCycles ====" + skuDetailsList.get(0).getIntroductoryPriceCycles());
                        Log.e("TAG", "2 onSkuDetailsResponseDetails:" + "==== freeTrialPeriod ====" + skuDetailsList.get(1).getFreeTrialPeriod() + "==== introductoryPrice ====" + skuDetailsList.get(1).getIntroductoryPrice() + "==== introductoryPricePeriod ====" + skuDetailsList.get(1).getIntroductoryPricePeriod() + "==== introductoryPriceCycles ====" + skuDetailsList.get(1).getIntroductoryPriceCycles());
                    } catch (Exception e) {
                        Log.d("TAG", "onSkuDetailsResponse: " + e);
                    }
                }
            });

        }
    }
}
