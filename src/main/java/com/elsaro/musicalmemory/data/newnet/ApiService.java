/*
 * Retrofit interface that maps each backend endpoint to a method. Paths are relative to the base
 * URL that ApiClient sets, and query and form fields become parameters. The return type picks the
 * decoding: String is raw text through the scalar converter, other types go through Gson. It also
 * picks the style: Call for callbacks on the main thread, Flowable for RxJava subscribers such as
 * ApiCallback2.
 */
package com.elsaro.musicalmemory.data.newnet;

import com.elsaro.musicalmemory.data.bean.CloudPlayListBean;
import com.elsaro.musicalmemory.data.bean.CommonBeans;
import com.elsaro.musicalmemory.data.bean.CreateListBeans;
import com.elsaro.musicalmemory.data.bean.DefBean;
import com.elsaro.musicalmemory.data.bean.MessageBean;
import com.elsaro.musicalmemory.data.bean.NewHomeBean;
import com.elsaro.musicalmemory.data.bean.PullMydlInfoBean;
import com.elsaro.musicalmemory.data.bean.ShareDescBean;
import com.elsaro.musicalmemory.data.bean.SimpleBean;
import com.elsaro.musicalmemory.data.bean.TabArtist;
import com.elsaro.musicalmemory.data.bean.TabVideoBean2;
import com.elsaro.musicalmemory.data.bean.TagPlaylistBean;
import com.elsaro.musicalmemory.data.bean.VideoFavListBean;
import com.elsaro.musicalmemory.data.bean.YoutubeShareBean;

import io.reactivex.Flowable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The backend's calls, relative to the api_base_url setting. DataSource takes the bean calls,
 * AppNetApi the ones that answer JSON text, RequestSources the Flowable ones.
 */
public interface ApiService {

    /**
     * home/new is declared twice: here decoded to NewHomeBean, below as raw text for callers that
     * parse it themselves.
     */
    @GET("home/new")
    Call<NewHomeBean> homeNew();

    @GET("home/new")
    Call<String> homeNewText();

    /**
     * page and pagesize are sent as given; no range is checked here.
     */
    @GET("home/page")
    Call<String> homePage(@Query("page") int page, @Query("pagesize") int pagesize);

    @GET("playlist/songs")
    Call<String> playlistSongs(@Query("id") String id);

    @GET("playlist/recommend")
    Call<String> recommendPlaylists(@Query("page") int page, @Query("pagesize") int pagesize);

    /** type 1 signs up, 2 logs in; tp 0 is an e-mail account, others a third party's (tpid). */
    @FormUrlEncoded
    @POST("user/login")
    Call<String> loginSignUp(@Field("type") int type, @Field("email") String email,
                             @Field("password") String password, @Field("tp") int tp,
                             @Field("tpid") String tpid, @Field("nickname") String nickname,
                             @Field("avatar") String avatar);

    @GET("tag/playlists")
    Call<TagPlaylistBean> tagPlaylists(@Query("page") int page, @Query("pagesize") int pagesize,
                                       @Query("tag_id") String tagId);

    @GET("youtube/share")
    Call<YoutubeShareBean> youtubeShare(@Query("id") String youtubeId);

    @FormUrlEncoded
    @POST("invite/active")
    Call<DefBean> inviteActive(@Field("code") String code);

    @FormUrlEncoded
    @POST("feedback")
    Call<SimpleBean> feedback(@Field("email") String email, @Field("desc") String desc);

    @GET("notice/list")
    Call<MessageBean> notices(@Query("last_time") String lastTime);

    /**
     * uid and tpid go in the query here, in addition to the uid and tpid headers that ApiClient
     * adds.
     */
    @GET("user/playlists")
    Call<CloudPlayListBean> userPlaylists(@Query("uid") String userId, @Query("tpid") String tpid);

    /**
     * Only uid is in the query; the token reaches the backend only through the interceptor's tpid
     * header, sent when logged in.
     */
    @GET("user/downloads")
    Call<PullMydlInfoBean> userDownloads(@Query("uid") String userId);

    /**
     * Paging uses page alone, and Retrofit URL-encodes word.
     */
    @GET("search/artists")
    Call<TabArtist> searchArtists(@Query("page") int page, @Query("word") String word);

    @FormUrlEncoded
    @POST("user/playlist/create")
    Call<CreateListBeans> createPlaylist(@Field("name") String name);

    @GET("video/category")
    Call<TabVideoBean2> categoryVideos(@Query("category") String category);

    /** A whole page, by its full address. */
    @GET
    Call<String> page(@Url String url);

    /**
     * Flowable calls run on the thread of whoever subscribes, so subscribers choose their own
     * schedulers.
     */
    @GET("share/desc")
    Flowable<ShareDescBean> shareDesc(@Query("type") String type, @Query("resolution") String resolution);

    /**
     * videoId is an int, matching TabVideoBean2.DataBean.getVideo_id.
     */
    @FormUrlEncoded
    @POST("video/feedback")
    Flowable<CommonBeans> videoFeedback(@Field("video_id") int videoId,
                                        @Field("feedback_type") int feedbackType, @Field("tag") int tag);

    /**
     * This call takes no user parameter; the account comes only from the uid and tpid headers.
     */
    @GET("user/video/fav")
    Flowable<VideoFavListBean> videoFavList();

    /** op 1 adds the video to the favourites, 0 removes it. */
    @FormUrlEncoded
    @POST("user/video/fav")
    Flowable<CommonBeans> videoFavOperation(@Field("video_id") int videoId, @Field("op") int op);
}
