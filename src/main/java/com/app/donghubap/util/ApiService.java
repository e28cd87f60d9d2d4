/*
 * Declares the app's server API for Retrofit. Each method names one script path, resolved against
 * the base URL of the Retrofit instance that creates this interface, and returns a Call that
 * callers run with enqueue or execute. Arguments travel four ways: @Query adds URL query
 * parameters, @Field sends form-encoded fields under @FormUrlEncoded, @Part builds a multipart
 * body under @Multipart, and @Body hands a whole object or RequestBody to the request body.
 * Methods typed ResponseBody or JsonObject leave parsing to the caller; the other return types are
 * decoded by the configured converter. Several paths are bound by two methods that differ in
 * request encoding or decoded type.
 */
package com.app.donghubap.util;

import com.app.donghubap.user.home.model.AddCommentRequest;
import com.app.donghubap.user.home.model.AllPointResponse;
import com.app.donghubap.user.home.model.ApiResponse;
import com.app.donghubap.user.home.model.BasicResponse;
import com.app.donghubap.user.home.model.ChatModel;
import com.app.donghubap.user.home.model.ChatRoomResponse;
import com.app.donghubap.user.home.model.ChatroomDeleteByIdResponse;
import com.app.donghubap.user.home.model.ChatroomDeleteStatusResponse;
import com.app.donghubap.user.home.model.CommentResponse;
import com.app.donghubap.user.home.model.ContentCompleteModel;
import com.app.donghubap.user.home.model.ContentDetail;
import com.app.donghubap.user.home.model.ContentDracinModel;
import com.app.donghubap.user.home.model.ContentGenre;
import com.app.donghubap.user.home.model.ContentMovieModel;
import com.app.donghubap.user.home.model.ContentPopulerModel;
import com.app.donghubap.user.home.model.ContentView;
import com.app.donghubap.user.home.model.DeleteCommentRequest;
import com.app.donghubap.user.home.model.DeleteCommentResponse;
import com.app.donghubap.user.home.model.EpisodeDetail;
import com.app.donghubap.user.home.model.EpisodeResponseNew;
import com.app.donghubap.user.home.model.GenreResponse;
import com.app.donghubap.user.home.model.InfoResponse;
import com.app.donghubap.user.home.model.NewContentResponse;
import com.app.donghubap.user.home.model.PopulerBannerResponse;
import com.app.donghubap.user.home.model.ResolutionResponse;
import com.app.donghubap.user.home.model.ResolutionResponseDownload;
import com.app.donghubap.user.home.model.ResponseModelPaket;
import com.app.donghubap.user.home.model.ResponseViewModel;
import com.app.donghubap.user.home.model.SearchModel;
import com.app.donghubap.user.home.model.Season;
import com.app.donghubap.user.home.model.ShowGenreModel;
import com.app.donghubap.user.home.model.StreamingResponse;
import com.app.donghubap.user.home.model.VideoData;
import com.app.donghubap.user.home.model.VideoProgress;
import com.app.donghubap.user.home.model.ViewProgress;
import com.app.donghubap.user.jadwal.model.JumatModel;
import com.app.donghubap.user.jadwal.model.KamisModel;
import com.app.donghubap.user.jadwal.model.MingguModel;
import com.app.donghubap.user.jadwal.model.RabuModel;
import com.app.donghubap.user.jadwal.model.SabtuModel;
import com.app.donghubap.user.jadwal.model.SelasaModel;
import com.app.donghubap.user.jadwal.model.SeninModel;
import com.app.donghubap.user.payment.model.PembayaranResponse;
import com.app.donghubap.user.payment.model.QrisData;
import com.app.donghubap.user.payment.model.SubscriptionRequest;
import com.app.donghubap.user.payment.model.UploadPaymentResponse;
import com.app.donghubap.user.riwayat.model.RiwayatModel;
import com.app.donghubap.user.setting.fragment.UpdateResponse;
import com.app.donghubap.user.subscribed.model.FavoriteResponse;
import com.app.donghubap.user.subscribed.model.SubscribedModel;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Sends the caller-built RequestBody unchanged, so its content type comes from the caller. The
     * caller must read and close the raw ResponseBody.
     */
    @POST("get_status_callback.php")
    Call<ResponseBody> getTransactionStatus(@Body RequestBody requestBody);

    /**
     * Registration uses GET, so every user field travels URL-encoded in the query string. Retrofit
     * omits any query parameter whose argument is null.
     */
    @GET("v2/post_login.php")
    Call<ServerResponseLogin> registerOrUpdateUser(
            @Query("uid") String uid,
            @Query("display_name") String displayName,
            @Query("email") String email,
            @Query("photo_url") String photoUrl
    );

    @POST("v2/get_status_premium.php")
    Call<ResponseBody> getPremiumStatus(@Body RequestBody requestBody);

    @Multipart
    @POST("addChatRoom.php")
    Call<ChatRoomResponse> addChatRoom(
            @Part("user_id") RequestBody userId,
            @Part("message") RequestBody message,
            @Part MultipartBody.Part image
    );

    /**
     * Posts to the same script as addChatRoom but form-encoded, carrying only user_id and message.
     */
    @FormUrlEncoded
    @POST("addChatRoom.php")
    Call<ChatRoomResponse> addChatRoomWithoutImage(
            @Field("user_id") String userId,
            @Field("message") String message
    );

    @GET("getChatRoom.php")
    Call<ChatRoomResponse> getChatRoom();

    @FormUrlEncoded
    @POST("chatroom_delete.php")
    Call<ChatRoomResponse> deleteChatMessage(@Field("id") int id);

    /**
     * Takes no arguments, so Retrofit sends the POST with an empty body.
     */
    @POST("delete_chatroom.php")
    Call<BasicResponse> deleteChatRoom();

    @POST("check_status.php")
    Call<ResponseBody> getMaintenanceStatus();

    /**
     * The app version is passed as a string query parameter, and the caller supplies its format.
     */
    @GET("check_update.php")
    Call<UpdateResponse> checkForUpdate(@Query("version") String version);

    // Endpoint untuk memeriksa ID terakhir penghapusan
    @GET("statusDeleteById.php")
    Call<ChatroomDeleteByIdResponse> getLatestDeleteById();

    @GET("status_delete.php")
    Call<ChatroomDeleteStatusResponse> getLatestDeleteTime();

    /**
     * The response is a JSON array, decoded directly into a list.
     */
    @GET("get_informasi.php")
    Call<List<InfoResponse>> getInformasi();

    @GET("v2/get_content_dracin.php")
    Call<List<ContentDracinModel>> getContentDracin();

    @GET("v2/get_content_movie.php")
    Call<List<ContentMovieModel>> getContentMovie();

    @GET("get_content_complete.php")
    Call<List<ContentCompleteModel>> getContentComplete();

    @GET("get_populer_content.php")
    Call<List<ContentPopulerModel>> getContentPopuler();

    /**
     * Integer query values are sent as decimal text, so an id of 12 becomes content_id=12.
     */
    @GET("detailContent.php")
    public Call<List<ContentDetail>> getContentDetail(@Query("content_id") int contentId);

    @GET("episode_new.php")
    public Call<List<Season>> getEpisode(@Query("content_id") int contentId, @Query("uid") String uid);

    /**
     * The third query key is spelled contentId, unlike content_id in other methods, and all three
     * values are passed as strings.
     */
    @GET("v2/detailEpisode.php")
    public Call<EpisodeDetail> getEpisodeDetail(@Query("user_id") String userId,
                                                @Query("episode_id") String episodeId,
                                                @Query("contentId") String contentId);
    @FormUrlEncoded
    @POST("like_content.php")
    Call<ResponseBody> likeContent(@Field("content_id") int contentId, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("unlike_content.php")
    Call<ResponseBody> unlikeContent(@Field("content_id") int contentId, @Field("uid") String uid);

    /**
     * AddSubscribed, DeleteSubscribed and getFavoriteStatus send the same two form fields, uid and
     * content_id, and decode the same SubscribedModel.
     */
    @FormUrlEncoded
    @POST("add_favorite.php")
    Call<SubscribedModel> AddSubscribed(@Field("uid") String uid, @Field("content_id") int contentId);

    @FormUrlEncoded
    @POST("delete_favorite.php")
    Call<SubscribedModel> DeleteSubscribed(@Field("uid") String uid, @Field("content_id") int contentId);

    @FormUrlEncoded
    @POST("favorite_status.php")
    Call<SubscribedModel> getFavoriteStatus(@Field("uid") String uid, @Field("content_id") int contentId);

    /**
     * get_resolution.php is bound twice. The declared return type alone decides whether the same
     * response is decoded as ResolutionResponse or ResolutionResponseDownload.
     */
    @GET("v2/get_resolution.php")
    public Call<ResolutionResponse> getResolution(
            @Query("user_id") String userId,
            @Query("episode_id") String episodeId);


    @GET("v2/get_resolution.php")
    public Call<ResolutionResponseDownload> getResolutionDownload(
            @Query("user_id") String userId,
            @Query("episode_id") String episodeId);

    /**
     * This GET variant on v3/getStreamingUrl.php takes four query parameters. getStreamingUrl
     * below posts to a different script, v3/get_streaming_url.php.
     */
    @GET("v3/getStreamingUrl.php")
    Call<StreamingResponse> getStreamingUrl1(
            @Query("content_id") int contentId,
            @Query("season_number") int seasonNumber,
            @Query("episode_number") int episodeNumber,
            @Query("user_id") String userId
    );


    /**
     * search_content.php is also bound by getSearchView, which decodes the same array into
     * ContentView items.
     */
    @GET("v2/search_content.php")
    Call<List<SearchModel>> getContent();

    @GET("v2/search_content.php")
    Call<List<ContentView>> getSearchView();

    /**
     * Used by SubscribedFragment with the session user id. The response is an object wrapping the
     * list, not a bare array.
     */
    @GET("v2/get_favorite_data.php")
    Call<FavoriteResponse> getSubscribedData(@Query("uid") String uid);

    /**
     * Same parameters as getEpisode but bound to episode.php instead of episode_new.php.
     */
    @GET("episode.php")
    Call<List<Season>> getEpisodes(@Query("content_id") int contentId, @Query("uid") String uid);

    /**
     * The converter serializes the map as a single body object whose keys and values are the map
     * entries.
     */
    @POST("v3/get_streaming_url.php")
    Call<StreamingResponse> getStreamingUrl(
            @Body Map<String, String> requestParams
    );

    /**
     * Multipart upload: userId is a named text part, and the file part supplies its own name.
     */
    @Multipart
    @POST("uploadMedia.php")
    Call<ResponseBody> uploadMedia(
            @Part("userId") RequestBody userId,
            @Part MultipartBody.Part file
    );
    @FormUrlEncoded
    @POST("sendMessage.php")
    Call<ResponseBody> sendMessage(
            @Field("userId") String userId,
            @Field("message") String message
    );

    /**
     * userId is a query parameter here, while sendMessage sends it as a form field.
     */
    @GET("getChat.php")
    Call<List<ChatModel>> getChat(@Query("userId") String userId);



    @GET("contentView.php")
    Call<List<ContentView>> getContentView();

    @POST("add_view.php")
    public Call<ResponseViewModel> insertView(@Body ViewProgress progress);

    @GET("get_progress.php")
    public Call<VideoData> getLatestVideo(@Query("content_id") int contentId, @Query("uid") String uid);

    @POST("video_progress.php")
    public Call<ResponseBody> saveProgress(@Body VideoProgress videoProgress);

    @POST("add_comment.php")
    Call<ResponseBody> addComment(@Body AddCommentRequest request);

    @POST("v2/delete_comment.php")
    Call<DeleteCommentResponse> deleteComment(@Body DeleteCommentRequest request);

    /**
     * Requests one page of comments, choosing the page and its size with page and limit.
     */
    @GET("get_commentsTes.php")
    public Call<CommentResponse> getComments(
            @Query("content_id") int contentId,
            @Query("page") int page,
            @Query("limit") int limit
    );

    /**
     * Sends the caller's last_comment_id as a query value instead of paging.
     */
    @GET("checkcomment.php")
    public Call<CommentResponse> getNewComments(
            @Query("content_id") int contentId,
            @Query("last_comment_id") int lastCommentId
    );

    /**
     * One endpoint per weekday, each decoded into its own model type, so adding a day means adding
     * a method and a model.
     */
    @GET("get_senin.php")
    Call<List<SeninModel>> getSenin();

    @GET("get_selasa.php")
    Call<List<SelasaModel>> getSelasa();

    @GET("get_rabu.php")
    Call<List<RabuModel>> getRabu();

    @GET("get_kamis.php")
    Call<List<KamisModel>> getKamis();

    @GET("get_jumat.php")
    Call<List<JumatModel>> getJumat();

    @GET("get_sabtu.php")
    Call<List<SabtuModel>> getSabtu();

    @GET("get_minggu.php")
    Call<List<MingguModel>> getMinggu();

    @GET("getAllGenre.php")
    Call<List<ContentGenre>> getContentGenres();


    /**
     * Takes a content_id query and decodes a GenreResponse object rather than a list.
     */
    @GET("get_genres.php")
    Call<GenreResponse> getGenres(@Query("content_id") int contentId);

    @GET("get_paket_langganan.php")
    public Call<ResponseModelPaket> getPaketLangganan();

    @GET("get_qris.php")
    Call<List<QrisData>> getQris();

    /**
     * Every text field is a named RequestBody part, so the caller wraps values such as the
     * subscription start and end dates itself. The file is the last part and carries its own name.
     */
    @Multipart
    @POST("add_payment_test.php")
    Call<UploadPaymentResponse> uploadPayment(
            @Part("user_id") RequestBody userId,
            @Part("order_id") RequestBody orderId,
            @Part("name") RequestBody name,
            @Part("email") RequestBody email,
            @Part("paket") RequestBody paket,
            @Part("tglMulaiLangganan") RequestBody tglMulaiLangganan,
            @Part("tglBerakhirLangganan") RequestBody tglBerakhirLangganan,
            @Part("catatan") RequestBody catatan,
            @Part MultipartBody.Part file
    );

    @GET("get_all_points.php")
    Call<AllPointResponse> getAllPoints();

    @GET("getRiwayatById.php")
    Call<EpisodeResponseNew> getPlayVideo(@Query("uid") String uid, @Query("content_id") int contentId);

    @GET("getRiwayatPembayaran.php")
    Call<PembayaranResponse> getRiwayatTransaksi(@Query("user_id") String userId);

    /**
     * fetchSubscriptionUpdate and getUserData both decode into ApiResponse, so a change to that
     * model affects both.
     */
    @POST("update_subscription.php")
    Call<ApiResponse> fetchSubscriptionUpdate(@Body SubscriptionRequest subscriptionRequest);

    @GET("get_user.php")
    Call<ApiResponse> getUserData(@Query("uid") String uid);

    /**
     * Returns a JsonObject tree, so callers read fields by name without a model class.
     */
    @GET ("getEpisodeTime.php")
    Call<JsonObject> getTime(@Query("episode_id") String episodeId);


    /**
     * The raw RequestBody lets the caller pick the body format for this POST.
     */
    @POST("getContentDetailGenre.php")
    public Call<List<ShowGenreModel>> getContentByGenre(
            @Body RequestBody requestBody  // Menggunakan @Body untuk mengirimkan data dalam body request
    );

    @GET("get_riwayat.php")
    public Call<List<RiwayatModel>> getRiwayat(@Query("uid") String uid);

    /**
     * episode_id is sent as an int form field here, while other episode endpoints send it as a
     * string query.
     */
    @FormUrlEncoded
    @POST("delete_riwayat.php")
    public Call<ResponseBody> deleteRiwayat(
            @Field("uid") String uid,
            @Field("episode_id") int episodeId
    );


    @GET("v2/getPopulerBanner.php")
    public Call<PopulerBannerResponse> getPopulerBanner();

    /**
     * Retrofit reads the full generic return type, so the converter decodes the nested ContentView
     * items inside NewContentResponse.
     */
    @GET("v2/getLatestEpisodes.php")
    Call<NewContentResponse<ContentView>> getLatestEpisodes();




}
