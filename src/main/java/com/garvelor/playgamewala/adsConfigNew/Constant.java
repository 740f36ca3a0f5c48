/*
 * Holds the app's shared string constants, most of which are names whose value is simply their own
 * spelling, alongside store address prefixes and a handful of non-final static fields that any
 * code can reassign at runtime. Nothing here runs logic; callers read the values directly, so only
 * the string values matter at runtime, never the Java field names.
 */
package com.garvelor.playgamewala.adsConfigNew;

public class Constant {

    /**
     * Base address for server requests; callers are expected to append a relative path after the
     * trailing slash.
     */
    public static final String SERVER_BASE_URL = "http://server.example/";
    /**
     * Ends in an id query parameter, so appending a package name such as com.garvelor.playgamewala
     * yields the store details address for that package.
     */
    public static final String APP_BASE_URL = "https://play.google.com/store/apps/details?id=";
    public static final String GDC_BASE_URL = "https://play.google.com/store/apps/developer?id=";
    /**
     * Not final, unlike the base prefixes, so it can be replaced at runtime before being appended
     * to GDC_BASE_URL to form a developer page address.
     */
    public static String GDC_NAME = "Sample Studio";

    /**
     * The int 1; not to be confused with Max_Limit below, which is a string name and differs only
     * by case and underscore.
     */
    public static final int MaxLimit = 1 ;
    public static final String DayUsed = "DayUsed";
    public static final String Daily_Limit = "daily_limit";
    /**
     * The value, not the field name, is what callers see, so Daily_Limit1 yields "daily_limit2"
     * and there is no field holding "daily_limit1"; renaming the field changes nothing at runtime,
     * but editing the string does.
     */
    public static final String Daily_Limit1 = "daily_limit2";
    public static final String Daily_Limit3 = "daily_limit3";
    public static final String Max_Limit = "max_limit";


    public static final String Get_coin_limit = "get_coin_limit";

    public static final String Get_Extra_Time = "get_extra_time";
    public static final String Get_Extra_Time2 = "get_extra_time2";
    public static final String Get_Extra_Time3 = "get_extra_time3";
    public static final String Get_Extra_Time4 = "get_extra_time4";
    public static final String Get_Extra_Time7 = "get_extra_time7";
    public static final String Get_Extra_Time8 = "get_extra_time8";
    public static final String Get_Extra_Time9 = "get_extra_time9";
    public static final String Get_Extra_Time10 = "get_extra_time10";

    public static final String Refer_Code = "refer_code";

    public static final String Get_coin_limit_For_Scratch_Ads = "Get_coin_limit_For_Scratch_Ads";
    public static final String Get_coin_limit_For_Spin_Ads = "Get_coin_limit_For_Spin_Ads";
    public static final String Get_coin_limit_For_Flip_Ads = "Get_coin_limit_For_Flip_Ads";
    public static final String Get_coin_limit_For_Wheel_Ads = "Get_coin_limit_For_Wheel_Ads";
    public static final String Get_coin_limit_For_Number_Ads = "Get_coin_limit_For_Number_Ads";



    /**
     * Sixteen parallel names, coin1value through coin16value, matching the sixteen Iscoin names
     * below by number.
     */
    public static final String coin1value = "coin1value";
    public static final String coin2value = "coin2value";
    public static final String coin3value = "coin3value";
    public static final String coin4value = "coin4value";
    public static final String coin5value = "coin5value";
    public static final String coin6value = "coin6value";
    public static final String coin7value = "coin7value";
    public static final String coin8value = "coin8value";
    public static final String coin9value = "coin9value";
    public static final String coin10value = "coin10value";
    public static final String coin11value = "coin11value";
    public static final String coin12value = "coin12value";
    public static final String coin13value = "coin13value";
    public static final String coin14value = "coin14value";
    public static final String coin15value = "coin15value";
    public static final String coin16value = "coin16value";

    public static final String Reward_Coins = "reward_coins";


    //Admob Ids
    public static String ADMOB_APP_ID = "";

    /**
     * These ad unit fields are non-final so values can be assigned at runtime; every reader sees
     * whatever was last stored.
     */
    public static String ADMOB_BANNER = "";
    public static String ADMOB_INTERSTITIAL = "";
    public static String ADMOB_NATIVE = "";

    /**
     * These switches are Strings initialised to "0", not ints or booleans, so any check against
     * them must use string equality.
     */
    public static String CHKADMOB_BANNER = "0";
    public static String CHKADMOB_NATIVE = "0";
    public static String CHKADMOB_INTERSTITIAL = "0";
    public static String CHKADMOB_INTERSTITIAL_CLICK ="0";


    public static final String FlipCard_daily_limit = "FlipCard_daily_limit";
    public static final String FlipCard_daily_limit_More = "FlipCard_daily_limit_More";


    public static final String SpinCard_daily_limit = "SpinCard_daily_limit";
    public static final String SpinCard_daily_limit_More = "SpinCard_daily_limit_More";

    public static final String LuckyCard_daily_Number_limit_More = "LuckyCard_daily_Number_limit_More";
    public static final String LuckyCard_daily_Scratch_limit_More = "LuckyCard_daily_Scratch_limit_More";
    public static final String LuckyCard_daily_limit_More = "LuckyCard_daily_limit_More";


    //On Apps Extra Time
    public static String Extra_Win_Slot_time_Limit = "Extra_Win_Slot_time_Limit";
    /**
     * This group is non-final, unlike most names here, so the name itself could be reassigned at
     * runtime.
     */
    public static String Extra_Win_is_first = "Extra_Win_is_first";
    public static String Extra_Win_Max_time = "Extra_Win_Max_time";



    public static final String Isfirst = "isfirst";
    public static final String Isfirst1 = "isfirst1";
    public static final String Isrefered = "isrefered";
    public static final String Iscompleteprofile = "iscompleteprofile";

    /**
     * The value "mobile_name" does not match the field name User_Mobnum; lookups go by the value.
     */
    public static final String User_Mobnum = "mobile_name";
    public static final String User_country = "user_country";
    public static final String User_first = "user_first";
    public static final String User_last = "user_last";
    public static final String User_Email = "user_email";


    /**
     * Sixteen names, iscoin1 to iscoin16, one for each coinNvalue above.
     */
    public static final String Iscoin1 = "iscoin1";
    public static final String Iscoin2 = "iscoin2";
    public static final String Iscoin3 = "iscoin3";
    public static final String Iscoin4 = "iscoin4";
    public static final String Iscoin5 = "iscoin5";
    public static final String Iscoin6 = "iscoin6";
    public static final String Iscoin7 = "iscoin7";
    public static final String Iscoin8 = "iscoin8";
    public static final String Iscoin9 = "iscoin9";
    public static final String Iscoin10 = "iscoin10";
    public static final String Iscoin11 = "iscoin11";
    public static final String Iscoin12 = "iscoin12";
    public static final String Iscoin13 = "iscoin13";
    public static final String Iscoin14 = "iscoin14";
    public static final String Iscoin15 = "iscoin15";
    public static final String Iscoin16 = "iscoin16";

}
