/*
 * Declares every backend endpoint as a POST whose full or relative address comes from the @Url
 * argument at each call, so one proxy can reach any path; Retrofit resolves a relative value
 * against the base URL the factory was built with. Form-encoded methods send plain string fields,
 * while multipart ones send RequestBody parts plus an image file part. Gson maps each JSON reply
 * into the named response type, and each returned Call does nothing until the caller runs execute
 * or enqueue.
 */
package com.fenlavan.spicyvideocall.livecallchat.api;

import com.fenlavan.spicyvideocall.livecallchat.response.BuyCoinResponse;
import com.fenlavan.spicyvideocall.livecallchat.response.CallSummaryResponse;
import com.fenlavan.spicyvideocall.livecallchat.response.CallerResponse;
import com.fenlavan.spicyvideocall.livecallchat.response.ChatListResponse;
import com.fenlavan.spicyvideocall.livecallchat.response.ChatUserResponse;
import com.fenlavan.spicyvideocall.livecallchat.response.DetailResponse;
import com.fenlavan.spicyvideocall.livecallchat.response.ProfileResponse;
import com.fenlavan.spicyvideocall.livecallchat.response.PurchaseResponse;
import com.fenlavan.spicyvideocall.livecallchat.response.SimpleResponse;
import com.fenlavan.spicyvideocall.livecallchat.response.UserListResponse;
import com.fenlavan.spicyvideocall.livecallchat.response.WalletResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ApiService {

    /**
     * Every method except recordInstall and logEvent sends p_name along with its own fields.
     */
    @FormUrlEncoded
    @POST
    Call<UserListResponse> getAppInfo(@Url String url, @Field("p_name") String data);

    @FormUrlEncoded
    @POST
    Call<ChatListResponse> fetchChatList(@Url String url, @Field("u_id") String userCode, @Field("p_name") String data);

    @FormUrlEncoded
    @POST
    Call<ProfileResponse> login(@Url String url, @Field("g_code") String googleCode, @Field("f_code") String facebookCode, @Field("p_name") String data);

    /**
     * The groupName argument travels as g_status and username as call_status.
     */
    @FormUrlEncoded
    @POST
    Call<WalletResponse> startVideoCall(@Url String url, @Field("u_id") String userCode, @Field("g_status") String groupName, @Field("call_status") String username, @Field("p_name") String data);

    @Multipart
    @POST
    Call<DetailResponse> updateProfile(@Url String url, @Part("u_id") RequestBody userId, @Part("name") RequestBody name, @Part MultipartBody.Part image, @Part("bod") RequestBody birthDate, @Part("p_name") RequestBody data);

    /**
     * Creates an account from both login codes plus the profile fields and gcm_id, and answers
     * with the same ProfileResponse type as login.
     */
    @Multipart
    @POST
    Call<ProfileResponse> uploadRegistration(@Url String url, @Part("g_code") RequestBody googleCode, @Part("f_code") RequestBody facebookCode, @Part MultipartBody.Part image, @Part("name") RequestBody name, @Part("bod") RequestBody birthDate, @Part("gender") RequestBody gender, @Part("gcm_id") RequestBody gcmId, @Part("p_name") RequestBody data);

    /**
     * Same fields as the updateProfile above without the image part, for changing text fields only.
     */
    @Multipart
    @POST
    Call<DetailResponse> updateProfile(@Url String url, @Part("u_id") RequestBody userId, @Part("name") RequestBody name, @Part("bod") RequestBody birthDate, @Part("p_name") RequestBody data);


    /**
     * Sends only app_id, with no user or p_name field.
     */
    @FormUrlEncoded
    @POST
    Call<FlagResponse> recordInstall(@Url String url, @Field("app_id") String appId);


    @FormUrlEncoded
    @POST
    Call<BuyCoinResponse> fetchBuyCoins( @Url String url,@Field("u_id") String userCode, @Field("p_name") String data);


    @FormUrlEncoded
    @POST
    Call<ChatUserResponse> joinCall( @Url String url,@Field("u_id") String userId, @Field("g_status") String status,  @Field("p_name") String data);

    @FormUrlEncoded
    @POST
    Call<PurchaseResponse> purchaseCoins( @Url String url,@Field("u_id") String userId, @Field("sku") String sku, @Field("token") String token,  @Field("p_name") String data);

    /**
     * Same request shape as recordInstall with an extra event field.
     */
    @FormUrlEncoded
    @POST
    Call<FlagResponse> logEvent( @Url String url,@Field("app_id") String appId, @Field("event") String event);


    @FormUrlEncoded
    @POST
    Call<CallerResponse> joinRandomCall( @Url String url,@Field("id") String id, @Field("u_id") String userId, @Field("p_name") String data);


    /**
     * Longitude goes under the key long and latitude under lat, both as strings.
     */
    @FormUrlEncoded
    @POST
    Call<CallSummaryResponse> getUserData( @Url String url,@Field("u_id") String userId, @Field("long") String lng,@Field("lat") String lat,  @Field("p_name") String data);


    @FormUrlEncoded
    @POST
    Call<FlagResponse> addFeedback(@Url String url, @Field("u_id") String userId, @Field("msg") String msg, @Field("p_name") String data);

    /**
     * Sends two user ids: partnerUid under id_u and userId under u_id.
     */
    @FormUrlEncoded
    @POST
    Call<SimpleResponse> endCall(@Url String url, @Field("id_u") String partnerUid, @Field("u_id") String userId, @Field("p_name") String data);
}
