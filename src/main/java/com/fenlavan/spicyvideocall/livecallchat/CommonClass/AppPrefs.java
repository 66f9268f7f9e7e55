/*
 * Stores the app's settings and user fields as key-value pairs in one private SharedPreferences
 * file named "Application". Each static getter and setter opens that file afresh through
 * getPreferences. Every value is a String except the balance, which is an int. A getter never
 * returns null for a missing key: most fall back to an empty string, and a few to fixed defaults
 * such as "0", "1", "2" or "No". Setters either commit, which writes to disk before returning, or
 * apply, which updates memory at once and writes in the background; preload can be called early so
 * later reads don't wait on the disk load.
 */
package com.fenlavan.spicyvideocall.livecallchat.CommonClass;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    /**
     * Each key's string value is what is stored on disk. Changing one orphans values already saved
     * under the old text, and the matching getter then returns its default.
     */
    private static final String KEY_ALL_CALL = "all_call";
    private static final String KEY_ID_U = "id_u";
    private static final String KEY_POLICY = "policy";
    private static final String KEY_FB_NATIVE_BANNER = "fb_native_banner";
    private static final String KEY_FB_FULL = "fb_full";
    private static final String KEY_FB_NATIVE = "fb_native";
    private static final String KEY_PURCHASE_COIN = "PurchaseCoin";
    /**
     * Both accessors for this entry use exactly this text, so it must stay unchanged for saved
     * values to be found.
     */
    private static final String KEY_IN_APP_PURCHASE_SCREEN = "InAppPurchaseScree";
    private static final String KEY_DEMO_SKU = "demo_sku";
    private static final String KEY_DEMO_VIDEO_THUMB = "demo_video_thumb";
    private static final String KEY_DEMO_VIDEO = "demo_video";
    private static final String KEY_EVENT_URL = "event_url";
    /**
     * Keys are case sensitive, so "Install" here and "install" in KEY_INSTALL_FLAG are separate
     * entries; setInstallRecord and setInstallFlag never overwrite each other.
     */
    private static final String KEY_INSTALL_RECORD = "Install";
    private static final String KEY_ADD_PAGE_EVENT = "AddPageEvent";
    private static final String KEY_EVENT_APP_ID = "event_app_id";
    private static final String KEY_PURCHASE = "purchase";
    private static final String KEY_NEW_USER_REWARD_CLAIM = "newUserRewarad_clime";
    /**
     * "ragister" and "register" are two independent entries with different defaults: getRagister
     * falls back to "No", getRegister to an empty string.
     */
    private static final String KEY_RAGISTER = "ragister";
    private static final String KEY_URL = "url";
    private static final String KEY_AUTH = "Auth";
    private static final String KEY_REGISTER = "register";
    private static final String KEY_PROFILE_UPDATE = "ProfileUpdate";
    private static final String KEY_GET_BUY_COIN = "GetBuyCoin";
    private static final String KEY_JOIN_CALL = "JoinCall";
    private static final String KEY_GET_RENDOM_CALL = "GetRendomCall";
    private static final String KEY_CHAT_LIST = "ChatList";
    private static final String KEY_ADD_FEEDBACK = "AddFeedback";
    private static final String KEY_USER_ID = "u_id";
    private static final String KEY_INSTALL_FLAG = "install";
    private static final String KEY_NAME = "name";
    private static final String KEY_PROFILE_IMAGE = "p_image";
    private static final String KEY_AGE = "age";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_BOD = "bod";
    private static final String KEY_DATA_URL = "data_url";
    private static final String KEY_GET_DATA = "GetData";
    private static final String KEY_JOIN_RENDOM_CALL = "JoinRendomCall";
    private static final String KEY_START_VIDEO_CALL = "StartVideoCall";
    private static final String KEY_RENDOM_GIRL_CALL = "rendom_girl_call";
    private static final String KEY_DISCONNECT_CALL = "DisconnectCallVideoCall";
    private static final String KEY_SELECT_GENDER = "selectGender";
    /**
     * This is the only entry written with putInt. Reading this key with getString, or a string key
     * with getInt, throws ClassCastException.
     */
    private static final String KEY_BALANCE = "balance";
    private static final String KEY_MALE_CALL = "male_call";
    private static final String KEY_FEMALE_CALL = "female_call";

    /**
     * commit writes synchronously on the calling thread, and its boolean result is dropped, so a
     * failed write goes unnoticed. Passing null removes the entry, so getJoinCall then returns ""
     * again.
     */
    public static void setJoinCall(String join_call) {
        getPreferences().edit().putString(KEY_JOIN_CALL, join_call).commit();
    }

    public static void setJoinRendomCall(String joinrenodmcall) {
        getPreferences().edit().putString(KEY_JOIN_RENDOM_CALL, joinrenodmcall).commit();
    }

    public static String getJoinCall() {
        return getPreferences().getString(KEY_JOIN_CALL, "");
    }

    public static void setProfileImage(String p_image) {
        getPreferences().edit().putString(KEY_PROFILE_IMAGE, p_image).commit();
    }

    /**
     * Returns "1" when nothing is saved. getFemaleCall falls back to "2", and getAllCall and
     * getSelectGender fall back to "0", so these entries have values even on a fresh install.
     */
    public static String getMaleCall() {
        return getPreferences().getString(KEY_MALE_CALL, "1");
    }

    public static String getProfileImage() {
        return getPreferences().getString(KEY_PROFILE_IMAGE, "");
    }
    public static String getPolicy() {
        return getPreferences().getString(KEY_POLICY, "");
    }
    public static void setRegister(String register) {
        getPreferences().edit().putString(KEY_REGISTER, register).commit();
    }

    public static void setRendomGirlCall(String rendom_girl_call) {
        getPreferences().edit().putString(KEY_RENDOM_GIRL_CALL, rendom_girl_call).commit();
    }

    public static String getRegister() {
        return getPreferences().getString(KEY_REGISTER, "");
    }

    public static void setStartVideoCall(String startVideoCall) {
        getPreferences().edit().putString(KEY_START_VIDEO_CALL, startVideoCall).commit();
    }

    /**
     * The value is stored as given, with no check that it is a well-formed URL; getUrl returns ""
     * until something is saved.
     */
    public static void setUrl(String url) {
        getPreferences().edit().putString(KEY_URL, url).commit();
    }

    public static void setUserId(String userId) {
        getPreferences().edit().putString(KEY_USER_ID, userId).commit();
    }

    public static String getUrl() {
        return getPreferences().getString(KEY_URL, "");
    }
    /**
     * An empty string, never null, means no id has been saved. Passing null to setUserId clears
     * the entry back to that state.
     */
    public static String getUserId() {
        return getPreferences().getString(KEY_USER_ID, "");
    }
    public static String getName() {
        return getPreferences().getString(KEY_NAME, "");
    }
    /**
     * Returns "No" until setNewUserRewardClaim has stored a value. That setter uses apply, so a
     * read right after it in the same process already sees the new value.
     */
    public static String getNewUserRewardClaim() {
        return getPreferences().getString(KEY_NEW_USER_REWARD_CLAIM, "No");
    }

    public static String getPurchase() {
        return getPreferences().getString(KEY_PURCHASE, "");
    }
    public static String getRagister() {
        return getPreferences().getString(KEY_RAGISTER, "No");
    }
    /**
     * Within one process, getSharedPreferences hands back the same cached instance for a given
     * name. All accessors therefore share one in-memory copy, and only the first call pays for
     * loading the file. Application_SvcG_.getInstance() must return a non-null object before any
     * accessor runs, or every accessor here fails.
     */
    private static SharedPreferences getPreferences() {
        return Application_SvcG_.getInstance().getSharedPreferences("Application", Context.MODE_PRIVATE);
    }

    public static String getAddFeedback() {
        return getPreferences().getString(KEY_ADD_FEEDBACK, "");
    }

    public static void setAge(String age) {
        getPreferences().edit().putString(KEY_AGE, age).commit();
    }
    public static String getAge() {
        return getPreferences().getString(KEY_AGE, "");
    }
    public static void setAuth(String Auth) {
        getPreferences().edit().putString(KEY_AUTH, Auth).commit();
    }
    public static String getAuth() {
        return getPreferences().getString(KEY_AUTH, "");
    }

    public static void setChatList(String ChatList) {
        getPreferences().edit().putString(KEY_CHAT_LIST, ChatList).commit();
    }

    public static void setDataUrl(String data_url) {
        // apply makes the new value visible to getDataUrl at once but writes it to disk later, so
        // a process killed right after the call can lose it. The same holds for every other setter
        // here that calls apply.
        getPreferences().edit().putString(KEY_DATA_URL, data_url).apply();
    }

    public static String getChatList() {
        return getPreferences().getString(KEY_CHAT_LIST, "");
    }

    public static String getDataUrl() {
        return getPreferences().getString(KEY_DATA_URL, "");
    }

    public static String getDemoSku() {
        return getPreferences().getString(KEY_DEMO_SKU, "");
    }

    public static void setDisconnectCallVideoCall(String disconnectCallVideoCall) {
        getPreferences().edit().putString(KEY_DISCONNECT_CALL, disconnectCallVideoCall).commit();
    }

    public static String getDemoVideoThumb() {
        return getPreferences().getString(KEY_DEMO_VIDEO_THUMB, "");
    }

    public static String getDisconnectCallVideoCall() {
        return getPreferences().getString(KEY_DISCONNECT_CALL, "");
    }

    public static void setFbFull(String fb_full) {
        getPreferences().edit().putString(KEY_FB_FULL, fb_full).commit();
    }

    public static void setFbNative(String fb_native) {
        getPreferences().edit().putString(KEY_FB_NATIVE, fb_native).commit();
    }

    public static void setFbNativeBanner(String fb_native_banner) {
        getPreferences().edit().putString(KEY_FB_NATIVE_BANNER, fb_native_banner).commit();
    }

    public static void setFemaleCall(String female_call) {
        getPreferences().edit().putString(KEY_FEMALE_CALL, female_call).commit();
    }

    public static void setGender(String gender) {
        getPreferences().edit().putString(KEY_GENDER, gender).commit();
    }

    public static void setGetBuyCoin(String GetBuyCoin) {
        getPreferences().edit().putString(KEY_GET_BUY_COIN, GetBuyCoin).commit();
    }

    public static void setGetData(String GetData) {
        getPreferences().edit().putString(KEY_GET_DATA, GetData).commit();
    }

    public static String getGetBuyCoin() {
        return getPreferences().getString(KEY_GET_BUY_COIN, "");
    }

    public static String getGetData() {
        return getPreferences().getString(KEY_GET_DATA, "");
    }

    public static String getGetRendomCall() {
        return getPreferences().getString(KEY_GET_RENDOM_CALL, "");
    }

    public static String getIdU() {
        return getPreferences().getString(KEY_ID_U, "");
    }

    public static String getInAppPurchaseScreen() {
        return getPreferences().getString(KEY_IN_APP_PURCHASE_SCREEN, "");
    }

    public static String getInstallRecord() {
        return getPreferences().getString(KEY_INSTALL_RECORD, "");
    }

    public static String getInstallFlag() {
        return getPreferences().getString(KEY_INSTALL_FLAG, "");
    }

    public static void setMaleCall(String male_call) {
        getPreferences().edit().putString(KEY_MALE_CALL, male_call).commit();
    }

    public static String getJoinRendomCall() {
        return getPreferences().getString(KEY_JOIN_RENDOM_CALL, "");
    }

    public static void setPolicy(String policy) {
        getPreferences().edit().putString(KEY_POLICY, policy).commit();
    }

    public static void setProfileUpdate(String ProfileUpdate) {
        getPreferences().edit().putString(KEY_PROFILE_UPDATE, ProfileUpdate).commit();
    }

    public static void setPurchaseCoin(String PurchaseCoin) {
        getPreferences().edit().putString(KEY_PURCHASE_COIN, PurchaseCoin).commit();
    }

    public static String getProfileUpdate() {
        return getPreferences().getString(KEY_PROFILE_UPDATE, "");
    }

    public static String getPurchaseCoin() {
        return getPreferences().getString(KEY_PURCHASE_COIN, "");
    }

    public static void setSelectGender(String select_gender) {
        getPreferences().edit().putString(KEY_SELECT_GENDER, select_gender).commit();
    }

    public static String getRendomGirlCall() {
        return getPreferences().getString(KEY_RENDOM_GIRL_CALL, "");
    }

    public static String getSelectGender() {
        return getPreferences().getString(KEY_SELECT_GENDER, "0");
    }

    public static String getStartVideoCall() {
        return getPreferences().getString(KEY_START_VIDEO_CALL, "");
    }

    public static void setName(String name) {
        getPreferences().edit().putString(KEY_NAME, name).commit();
    }
    public static void setNewUserRewardClaim(String newUserRewarad_clime) {
        getPreferences().edit().putString(KEY_NEW_USER_REWARD_CLAIM, newUserRewarad_clime).apply();
    }
    public static void setPurchase(String purchase) {
        getPreferences().edit().putString(KEY_PURCHASE, purchase).apply();
    }

    public static void setRagister(String ragister) {
        getPreferences().edit().putString(KEY_RAGISTER, ragister).apply();
    }

    public static void setAddFeedback(String AddFeedback) {
        getPreferences().edit().putString(KEY_ADD_FEEDBACK, AddFeedback).commit();
    }
    public static void setAddPageEvent(String AddPageEvent) {
        getPreferences().edit().putString(KEY_ADD_PAGE_EVENT, AddPageEvent).apply();
    }
    public static String getAddPageEvent() {
        return getPreferences().getString(KEY_ADD_PAGE_EVENT, "");
    }
    public static void setAllCall(String all_call) {
        getPreferences().edit().putString(KEY_ALL_CALL, all_call).commit();
    }

    /**
     * The fallback is "0", not an empty string, so a caller that tests for "" never matches before
     * setAllCall has run.
     */
    public static String getAllCall() {
        return getPreferences().getString(KEY_ALL_CALL, "0");
    }

    public static void setBod(String bod) {
        getPreferences().edit().putString(KEY_BOD, bod).commit();
    }

    /**
     * Returns 0 before setBalance has ever run. No lower or upper bound is enforced here, so a
     * negative balance is kept exactly as given.
     */
    public static int getBalance() {
        return getPreferences().getInt(KEY_BALANCE, 0);
    }

    public static String getBod() {
        return getPreferences().getString(KEY_BOD, "");
    }

    public static void setDemoSku(String demo_sku) {
        getPreferences().edit().putString(KEY_DEMO_SKU, demo_sku).commit();
    }

    public static void setDemoVideo(String demo_video) {
        getPreferences().edit().putString(KEY_DEMO_VIDEO, demo_video).commit();
    }

    public static void setDemoVideoThumb(String demo_video_thumb) {
        getPreferences().edit().putString(KEY_DEMO_VIDEO_THUMB, demo_video_thumb).commit();
    }

    public static String getDemoVideo() {
        return getPreferences().getString(KEY_DEMO_VIDEO, "");
    }

    public static void setEventAppId(String event_app_id) {
        getPreferences().edit().putString(KEY_EVENT_APP_ID, event_app_id).apply();
    }

    public static void setEventUrl(String event_url) {
        getPreferences().edit().putString(KEY_EVENT_URL, event_url).apply();
    }

    public static String getEventAppId() {
        return getPreferences().getString(KEY_EVENT_APP_ID, "");
    }

    public static String getEventUrl() {
        return getPreferences().getString(KEY_EVENT_URL, "");
    }

    public static String getFbFull() {
        return getPreferences().getString(KEY_FB_FULL, "");
    }

    public static String getFbNative() {
        return getPreferences().getString(KEY_FB_NATIVE, "");
    }

    public static String getFbNativeBanner() {
        return getPreferences().getString(KEY_FB_NATIVE_BANNER, "");
    }

    public static String getFemaleCall() {
        return getPreferences().getString(KEY_FEMALE_CALL, "2");
    }

    public static String getGender() {
        return getPreferences().getString(KEY_GENDER, "");
    }

    public static void setGetRendomCall(String GetRendomCall) {
        getPreferences().edit().putString(KEY_GET_RENDOM_CALL, GetRendomCall).commit();
    }

    public static void setIdU(String id_u) {
        getPreferences().edit().putString(KEY_ID_U, id_u).commit();
    }

    public static void setInAppPurchaseScreen(String InAppPurchaseScreen) {
        getPreferences().edit().putString(KEY_IN_APP_PURCHASE_SCREEN, InAppPurchaseScreen).commit();
    }

    public static void setInstallRecord(String Install) {
        getPreferences().edit().putString(KEY_INSTALL_RECORD, Install).apply();
    }

    public static void setInstallFlag(String install_flag) {
        getPreferences().edit().putString(KEY_INSTALL_FLAG, install_flag).apply();
    }

    /**
     * commit puts the balance on disk before the call returns. Each call replaces the value rather
     * than adding to it, so callers must read, change and write it back, and two such sequences on
     * different threads can lose an update.
     */
    public static void setBalance(int balance) {
        getPreferences().edit().putInt(KEY_BALANCE, balance).commit();
    }

    /**
     * Reads the whole file once, so the first accessor on the main thread finds it loaded.
     */
    public static void preload() {
        // The map returned by getAll is discarded; the call matters only because it blocks until
        // the file has been read into memory.
        getPreferences().getAll();
    }
}
