/*
 * Models a JSON payload for Gson as a status flag plus a data object. Data holds one placement
 * object per ad network key, a string list under screenList, and app metadata. Gson walks the tree
 * data, then adsList, then each network object, then its placement strings, and separately data,
 * then app, then the moreApp entries and the custom object. The classes only hold values: any key
 * missing from the JSON leaves its field null, so readers must expect null at every level. All
 * inner classes are non-static, so building one by hand in Java needs an enclosing instance, as in
 * response.new Data().
 */
package com.dranoza.evnemex.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top level of the payload. status and data are sibling keys, so a reply can carry status while
 * data is absent, and then getData() returns null.
 */
public class ResponseAds {

    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * Boxed, so it is null when the key is missing; unboxing a null Boolean, as in if
     * (getStatus()), throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Holds one AdsDataModel per network key. All seven keys share that one type, so each network
     * object is matched against the full placement key set, and any key a network omits stays
     * null.
     */
    public class Ads {

        /**
         * The JSON keys here are capitalized network names that differ from the field names.
         * Renaming a field does not affect Gson, but changing an annotation string stops that key
         * from matching and leaves the field null.
         */
        @SerializedName("Facebook")
        @Expose
        private AdsDataModel fbModel;
        @SerializedName("Admob")
        @Expose
        private AdsDataModel admobModel;
        @SerializedName("InMobi")
        @Expose
        private AdsDataModel inMobiModel;
        @SerializedName("UnityAds")
        @Expose
        private AdsDataModel unityModel;
        @SerializedName("AdColony")
        @Expose
        private AdsDataModel adColonyModel;
        @SerializedName("AppLovin")
        @Expose
        private AdsDataModel appLovinModel;
        @SerializedName("Qureka")
        @Expose
        private AdsDataModel qurekaModel;

        /**
         * Each getter returns the stored model or null and never falls back to another network, so
         * choosing a network and handling null is the caller's job.
         */
        public AdsDataModel getFbModel() {
            return fbModel;
        }

        public void setFbModel(AdsDataModel fbModel) {
            this.fbModel = fbModel;
        }

        public AdsDataModel getAdmobModel() {
            return admobModel;
        }

        public void setAdmobModel(AdsDataModel admobModel) {
            this.admobModel = admobModel;
        }

        public AdsDataModel getInMobiModel() {
            return inMobiModel;
        }

        public void setInMobiModel(AdsDataModel inMobiModel) {
            this.inMobiModel = inMobiModel;
        }

        public AdsDataModel getUnityModel() {
            return unityModel;
        }

        public void setUnityModel(AdsDataModel unityModel) {
            this.unityModel = unityModel;
        }

        public AdsDataModel getAdColonyModel() {
            return adColonyModel;
        }

        public void setAdColonyModel(AdsDataModel adColonyModel) {
            this.adColonyModel = adColonyModel;
        }

        public AdsDataModel getAppLovinModel() {
            return appLovinModel;
        }

        public void setAppLovinModel(AdsDataModel appLovinModel) {
            this.appLovinModel = appLovinModel;
        }

        public AdsDataModel getQurekaModel() {
            return qurekaModel;
        }

        public void setQurekaModel(AdsDataModel qurekaModel) {
            this.qurekaModel = qurekaModel;
        }

    }

    public class AdsDataModel {

        /**
         * app_id sits beside the placement keys in the same object, so each network entry carries
         * its own value.
         */
        @SerializedName("app_id")
        @Expose
        private String appId;
        @SerializedName("banner")
        @Expose
        private String banner;
        /**
         * Mapping banner_300x250 to banner300x250 depends on the annotation alone; Gson's default
         * naming would look for a key spelled banner300x250.
         */
        @SerializedName("banner_300x250")
        @Expose
        private String banner300x250;
        @SerializedName("banner_90_medium")
        @Expose
        private String banner90Medium;
        /**
         * The inline adaptive banner key also appears below with _home and _scroll suffixes. Each
         * variant is a separate field, so filling one never fills the others.
         */
        @SerializedName("banner_inline_adaptive")
        @Expose
        private String bannerInlineAdaptive;
        /**
         * native_ads maps to nativeAds. The other native keys below add a size or screen, as in
         * native_small or native_home.
         */
        @SerializedName("native_ads")
        @Expose
        private String nativeAds;
        @SerializedName("native_menu")
        @Expose
        private String nativeMenu;
        @SerializedName("native_home")
        @Expose
        private String nativeHome;
        @SerializedName("banner_inline_adaptive_home")
        @Expose
        private String bannerInlineAdaptiveHome;
        @SerializedName("native_small_home")
        @Expose
        private String nativeSmallHome;
        @SerializedName("banner_home")
        @Expose
        private String bannerHome;
        /**
         * From here to reward_interstitial_templates, the interstitial and reward keys come in
         * combinations such as reward_remove_tag. Each combination is its own key and field and
         * shares no value with the others.
         */
        @SerializedName("interstitial")
        @Expose
        private String interstitial;
        @SerializedName("interstitial_plus")
        @Expose
        private String interstitialPlus;
        @SerializedName("reward_templates")
        @Expose
        private String rewardTemplates;
        @SerializedName("reward_remove_tag")
        @Expose
        private String rewardRemoveTag;
        @SerializedName("reward_interstitial")
        @Expose
        private String rewardInterstitial;
        @SerializedName("reward")
        @Expose
        private String reward;
        @SerializedName("reward_interstitial_remove_tag")
        @Expose
        private String rewardInterstitialRemoveTag;
        @SerializedName("reward_interstitial_templates")
        @Expose
        private String rewardInterstitialTemplates;
        @SerializedName("native_small_scroll")
        @Expose
        private String nativeSmallScroll;
        @SerializedName("native_scroll")
        @Expose
        private String nativeScroll;
        @SerializedName("native_small")
        @Expose
        private String nativeSmall;
        @SerializedName("native_banner")
        @Expose
        private String nativeBanner;

        /**
         * native_banner_home is declared next to native_banner, but its accessors sit at the end
         * of the class. Gson matches by key, so field order and accessor order can differ freely.
         */
        @SerializedName("native_banner_home")
        @Expose
        private String nativeBannerHome;

        @SerializedName("banner_inline_adaptive_scroll")
        @Expose
        private String bannerInlineAdaptiveScroll;
        /**
         * The _welcome group covers the native, banner_300x250 and interstitial keys, and each is
         * read independently of its unsuffixed form.
         */
        @SerializedName("native_welcome_scroll")
        @Expose
        private String nativeWelcomeScroll;
        @SerializedName("native_welcome")
        @Expose
        private String nativeWelcome;
        @SerializedName("banner_300x250_welcome")
        @Expose
        private String banner300x250Welcome;
        @SerializedName("interstitial_welcome")
        @Expose
        private String interstitialWelcome;

        @SerializedName("banner_300x250_scroll")
        @Expose
        private String banner300x250Scroll;
        /**
         * The exit keys for native, interstitial and 300x250 banner are split up by
         * banner_300x250_home, which sits between them; this order has no effect on matching.
         */
        @SerializedName("native_exit")
        @Expose
        private String nativeExit;
        @SerializedName("banner_300x250_home")
        @Expose
        private String banner300x250Home;

        @SerializedName("interstitial_exit")
        @Expose
        private String interstitialExit;
        @SerializedName("banner_300x250_exit")
        @Expose
        private String banner300x250Exit;

        /**
         * app_open_splash and app_open are distinct keys, so a payload may set one and leave the
         * other null.
         */
        @SerializedName("app_open_splash")
        @Expose
        private String appOpenSplash;

        @SerializedName("app_open")
        @Expose
        private String appOpen;

        /**
         * interstitial_splash shares a suffix with app_open_splash but is an independent string.
         */
        @SerializedName("interstitial_splash")
        @Expose
        private String interstitialSplash;

        /**
         * These two keys are placement strings like the rest. Because they belong to the shared
         * type, every network object can carry them.
         */
        @SerializedName("qureka_reward")
        @Expose
        private String qurekaReward;

        @SerializedName("qureka_gif")
        @Expose
        private String qurekaGif;

        /**
         * native_medium is separate from the banner_90_medium key near the top, and the two never
         * share a value.
         */
        @SerializedName("native_medium")
        @Expose
        private String nativeMedium;

        @SerializedName("interstitial_login")
        @Expose
        private String interstitialLogin;
        @SerializedName("native_popup")
        @Expose
        private String nativePopup;


        /**
         * The accessors only read or assign their field. None trims, defaults or falls back, so an
         * absent key reaches the caller as null.
         */
        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getBanner300x250() {
            return banner300x250;
        }

        public void setBanner300x250(String banner300x250) {
            this.banner300x250 = banner300x250;
        }

        public String getBanner90Medium() {
            return banner90Medium;
        }

        public void setBanner90Medium(String banner90Medium) {
            this.banner90Medium = banner90Medium;
        }

        public String getBannerInlineAdaptive() {
            return bannerInlineAdaptive;
        }

        public void setBannerInlineAdaptive(String bannerInlineAdaptive) {
            this.bannerInlineAdaptive = bannerInlineAdaptive;
        }

        public String getNativeAds() {
            return nativeAds;
        }

        public void setNativeAds(String nativeAds) {
            this.nativeAds = nativeAds;
        }

        public String getNativeMenu() {
            return nativeMenu;
        }

        public void setNativeMenu(String nativeMenu) {
            this.nativeMenu = nativeMenu;
        }

        public String getNativeHome() {
            return nativeHome;
        }

        public void setNativeHome(String nativeHome) {
            this.nativeHome = nativeHome;
        }

        public String getBannerInlineAdaptiveHome() {
            return bannerInlineAdaptiveHome;
        }

        public void setBannerInlineAdaptiveHome(String bannerInlineAdaptiveHome) {
            this.bannerInlineAdaptiveHome = bannerInlineAdaptiveHome;
        }

        public String getNativeSmallHome() {
            return nativeSmallHome;
        }

        public void setNativeSmallHome(String nativeSmallHome) {
            this.nativeSmallHome = nativeSmallHome;
        }

        public String getBannerHome() {
            return bannerHome;
        }

        public void setBannerHome(String bannerHome) {
            this.bannerHome = bannerHome;
        }

        public String getInterstitial() {
            return interstitial;
        }

        public void setInterstitial(String interstitial) {
            this.interstitial = interstitial;
        }

        public String getInterstitialPlus() {
            return interstitialPlus;
        }

        public void setInterstitialPlus(String interstitialPlus) {
            this.interstitialPlus = interstitialPlus;
        }

        public String getRewardTemplates() {
            return rewardTemplates;
        }

        public void setRewardTemplates(String rewardTemplates) {
            this.rewardTemplates = rewardTemplates;
        }

        public String getRewardRemoveTag() {
            return rewardRemoveTag;
        }

        public void setRewardRemoveTag(String rewardRemoveTag) {
            this.rewardRemoveTag = rewardRemoveTag;
        }

        public String getRewardInterstitial() {
            return rewardInterstitial;
        }

        public void setRewardInterstitial(String rewardInterstitial) {
            this.rewardInterstitial = rewardInterstitial;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getRewardInterstitialRemoveTag() {
            return rewardInterstitialRemoveTag;
        }

        public void setRewardInterstitialRemoveTag(String rewardInterstitialRemoveTag) {
            this.rewardInterstitialRemoveTag = rewardInterstitialRemoveTag;
        }

        public String getRewardInterstitialTemplates() {
            return rewardInterstitialTemplates;
        }

        public void setRewardInterstitialTemplates(String rewardInterstitialTemplates) {
            this.rewardInterstitialTemplates = rewardInterstitialTemplates;
        }

        public String getNativeSmallScroll() {
            return nativeSmallScroll;
        }

        public void setNativeSmallScroll(String nativeSmallScroll) {
            this.nativeSmallScroll = nativeSmallScroll;
        }

        public String getNativeScroll() {
            return nativeScroll;
        }

        public void setNativeScroll(String nativeScroll) {
            this.nativeScroll = nativeScroll;
        }

        public String getNativeSmall() {
            return nativeSmall;
        }

        public void setNativeSmall(String nativeSmall) {
            this.nativeSmall = nativeSmall;
        }

        public String getBannerInlineAdaptiveScroll() {
            return bannerInlineAdaptiveScroll;
        }

        public void setBannerInlineAdaptiveScroll(String bannerInlineAdaptiveScroll) {
            this.bannerInlineAdaptiveScroll = bannerInlineAdaptiveScroll;
        }

        public String getNativeWelcomeScroll() {
            return nativeWelcomeScroll;
        }

        public void setNativeWelcomeScroll(String nativeWelcomeScroll) {
            this.nativeWelcomeScroll = nativeWelcomeScroll;
        }

        public String getNativeWelcome() {
            return nativeWelcome;
        }

        public void setNativeWelcome(String nativeWelcome) {
            this.nativeWelcome = nativeWelcome;
        }

        public String getBanner300x250Welcome() {
            return banner300x250Welcome;
        }

        public void setBanner300x250Welcome(String banner300x250Welcome) {
            this.banner300x250Welcome = banner300x250Welcome;
        }

        public String getInterstitialWelcome() {
            return interstitialWelcome;
        }

        public void setInterstitialWelcome(String interstitialWelcome) {
            this.interstitialWelcome = interstitialWelcome;
        }

        public String getBanner300x250Scroll() {
            return banner300x250Scroll;
        }

        public void setBanner300x250Scroll(String banner300x250Scroll) {
            this.banner300x250Scroll = banner300x250Scroll;
        }

        public String getNativeExit() {
            return nativeExit;
        }

        public void setNativeExit(String nativeExit) {
            this.nativeExit = nativeExit;
        }

        public String getBanner300x250Home() {
            return banner300x250Home;
        }

        public void setBanner300x250Home(String banner300x250Home) {
            this.banner300x250Home = banner300x250Home;
        }

        public String getInterstitialExit() {
            return interstitialExit;
        }

        public void setInterstitialExit(String interstitialExit) {
            this.interstitialExit = interstitialExit;
        }

        public String getBanner300x250Exit() {
            return banner300x250Exit;
        }

        public void setBanner300x250Exit(String banner300x250Exit) {
            this.banner300x250Exit = banner300x250Exit;
        }

        public String getAppOpenSplash() {
            return appOpenSplash;
        }

        public void setAppOpenSplash(String appOpenSplash) {
            this.appOpenSplash = appOpenSplash;
        }

        public String getAppOpen() {
            return appOpen;
        }

        public void setAppOpen(String appOpen) {
            this.appOpen = appOpen;
        }

        /**
         * nativeBanner's accessors sit here, apart from its field. Moving accessors has no effect
         * on Gson, which reads and writes fields directly, not through setters.
         */
        public String getNativeBanner() {
            return nativeBanner;
        }

        public void setNativeBanner(String nativeBanner) {
            this.nativeBanner = nativeBanner;
        }

        public String getInterstitialSplash() {
            return interstitialSplash;
        }

        public void setInterstitialSplash(String interstitialSplash) {
            this.interstitialSplash = interstitialSplash;
        }

        public String getQurekaReward() {
            return qurekaReward;
        }

        public void setQurekaReward(String qurekaReward) {
            this.qurekaReward = qurekaReward;
        }

        public String getQurekaGif() {
            return qurekaGif;
        }

        public void setQurekaGif(String qurekaGif) {
            this.qurekaGif = qurekaGif;
        }

        public String getNativeMedium() {
            return nativeMedium;
        }

        public void setNativeMedium(String nativeMedium) {
            this.nativeMedium = nativeMedium;
        }

        public String getNativeBannerHome() {
            return nativeBannerHome;
        }

        public void setNativeBannerHome(String nativeBannerHome) {
            this.nativeBannerHome = nativeBannerHome;
        }

        public String getInterstitialLogin() {
            return interstitialLogin;
        }

        public void setInterstitialLogin(String interstitialLogin) {
            this.interstitialLogin = interstitialLogin;
        }

        public String getNativePopup() {
            return nativePopup;
        }

        public void setNativePopup(String nativePopup) {
            this.nativePopup = nativePopup;
        }
    }


    /**
     * Nested under app by the custom key, it holds only game_url. When custom is absent from the
     * JSON, App.getCustom() returns null before this string can be reached.
     */
    public class Custom {

        @SerializedName("game_url")
        @Expose
        private String gameUrl;

        public String getGameUrl() {
            return gameUrl;
        }

        public void setGameUrl(String gameUrl) {
            this.gameUrl = gameUrl;
        }

    }

    /**
     * Middle level of the tree. adsList, screenList and app are independent keys, so any of the
     * three may be null while the others are filled.
     */
    public class Data {

        /**
         * The JSON key is adsList, although the field is named ads.
         */
        @SerializedName("adsList")
        @Expose
        private Ads ads;
        /**
         * Both the initializer and an absent screenList give null, not an empty list. A present
         * JSON array is filled as an ArrayList of strings in array order, with duplicates kept.
         */
        @SerializedName("screenList")
        @Expose
        private List<String> screenArray = null;
        @SerializedName("app")
        @Expose
        private App app;

        public Ads getAds() {
            return ads;
        }

        public void setAds(Ads ads) {
            this.ads = ads;
        }

        /**
         * Returns the stored list itself, so any change made through the returned list changes
         * this object's list.
         */
        public List<String> getScreenArray() {
            return screenArray;
        }

        public void setScreenArray(List<String> screenArray) {
            this.screenArray = screenArray;
        }

        public App getApp() {
            return app;
        }

        public void setApp(App app) {
            this.app = app;
        }
    }

    /**
     * Fields here mix Strings, boxed Integers, a nested Custom and a MoreApp list, and each stays
     * null when its key is absent.
     */
    public class App {
        /**
         * softUpdate, specialUpdate and forceUpdate are Strings, not booleans. Gson's string
         * adapter also accepts a JSON true or a number here and stores it as "true" or "3", so any
         * flag test has to compare text.
         */
        @SerializedName("softUpdate")
        @Expose
        private String softUpdate;
        /**
         * Boxed Integer, so it is null when welcome_more_app_max is absent, and unboxing that null
         * into an int throws NullPointerException. Gson also parses a quoted number such as "5"
         * into 5.
         */
        @SerializedName("welcome_more_app_max")
        @Expose
        private Integer welcomeMoreAppMax;
        /**
         * Each element of the moreApp array becomes a MoreApp. An absent key leaves null, while an
         * empty array gives an empty list.
         */
        @SerializedName("moreApp")
        @Expose
        private List<MoreApp> moreApp = null;
        @SerializedName("specialUpdate")
        @Expose
        private String specialUpdate;
        /**
         * forceTitle, softTitle and specialTitle are separate Strings. Nothing in this class ties
         * a title to its update field, so each one is read on its own.
         */
        @SerializedName("forceTitle")
        @Expose
        private String forceTitle;
        @SerializedName("logo")
        @Expose
        private String logo;
        @SerializedName("platform")
        @Expose
        private String platform;

        @SerializedName("forceUpdate")
        @Expose
        private String forceUpdate;
        /**
         * The key is _id; only the field name drops the underscore.
         */
        @SerializedName("_id")
        @Expose
        private String id;
        @SerializedName("specialTitle")
        @Expose
        private String specialTitle;
        @SerializedName("packageName")
        @Expose
        private String packageName;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * A second boxed Integer with the same null and unboxing behaviour as
         * welcome_more_app_max. Nothing here checks it against the size of the moreApp list.
         */
        @SerializedName("more_app_list_max")
        @Expose
        private Integer moreAppListMax;
        @SerializedName("custom")
        @Expose
        private Custom custom;
        @SerializedName("softTitle")
        @Expose
        private String softTitle;

        public String getSoftUpdate() {
            return softUpdate;
        }

        public void setSoftUpdate(String softUpdate) {
            this.softUpdate = softUpdate;
        }

        public Integer getWelcomeMoreAppMax() {
            return welcomeMoreAppMax;
        }

        public void setWelcomeMoreAppMax(Integer welcomeMoreAppMax) {
            this.welcomeMoreAppMax = welcomeMoreAppMax;
        }

        /**
         * Returns the stored list reference, not a copy.
         */
        public List<MoreApp> getMoreApp() {
            return moreApp;
        }

        public void setMoreApp(List<MoreApp> moreApp) {
            this.moreApp = moreApp;
        }


        public String getSpecialUpdate() {
            return specialUpdate;
        }

        public void setSpecialUpdate(String specialUpdate) {
            this.specialUpdate = specialUpdate;
        }

        public String getForceTitle() {
            return forceTitle;
        }

        public void setForceTitle(String forceTitle) {
            this.forceTitle = forceTitle;
        }


        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(String forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSpecialTitle() {
            return specialTitle;
        }

        public void setSpecialTitle(String specialTitle) {
            this.specialTitle = specialTitle;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getMoreAppListMax() {
            return moreAppListMax;
        }

        public void setMoreAppListMax(Integer moreAppListMax) {
            this.moreAppListMax = moreAppListMax;
        }

        public Custom getCustom() {
            return custom;
        }

        public void setCustom(Custom custom) {
            this.custom = custom;
        }

        public String getSoftTitle() {
            return softTitle;
        }

        public void setSoftTitle(String softTitle) {
            this.softTitle = softTitle;
        }
    }

    /**
     * Reads five of App's keys (_id, packageName, name, logo and platform), so a moreApp entry has
     * the same shape as those parts of its parent app object.
     */
    public class MoreApp {

        @SerializedName("_id")
        @Expose
        private String id;
        @SerializedName("packageName")
        @Expose
        private String packageName;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("logo")
        @Expose
        private String logo;
        @SerializedName("platform")
        @Expose
        private String platform;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

    }
}
