package com.dranoza.evnemex.ads;

/**
 * Ad format per slot, read from remote config by AdsManager's preloads ("ADMOB_BANNER",
 * "ADMOB_NATIVE", "REWARD", "QUREKA_REWARD" ...). Empty until then, which takes each slot's
 * default branch.
 */
public class Const {

    public static String abBnr = "";
    public static String abBnrHome = "";
    public static String abSqrCommon = "";
    public static String abSqrExit = "";
    public static String abSqrHome = "";
    public static String abSqrMedium = "";
    public static String abSqrScroll = "";
    public static String abSqrWelcome = "";
    public static String abRewardCommon = "";
    public static String abRewardRemoveTag = "";
    public static String abRewardTemplates = "";
}
