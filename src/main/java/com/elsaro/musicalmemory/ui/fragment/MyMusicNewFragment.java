/*
 * Builds the personal music page: download entries with totals and badges, a recently-played
 * count, the user's created playlists under a favorites header, collected albums, and a cloud
 * playlist list for logged-in users. onViewCreated binds the views, subscribes to RxBus events and
 * loads the playlists. onResume then calls mainChangeSelect, which reads the download lists on a
 * worker thread, reloads the data sources through upData and sends a counters event. getPlayList
 * writes the static DataSource.recentPlayList and DataSource.favoritePlayList, which updateView,
 * refershListView and onClickAction read later. The isOnResume flag, true from onResume until
 * onStop, gates initUI, upData and setPointEvent, and upData runs the one-time migration in
 * syncSongList behind a saved preference flag.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.CloudPlayListBean;
import com.elsaro.musicalmemory.data.bean.CreateListBeans;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.ECloudLogin;
import com.elsaro.musicalmemory.data.bean.EPlayListType;
import com.elsaro.musicalmemory.data.bean.LocalSongList;
import com.elsaro.musicalmemory.data.bean.LocalSongNew;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.PodcastSubList;
import com.elsaro.musicalmemory.data.bean.RedPointBean;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.bean.VideoFavListBean;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.data.event.FavoriteChangeEvent;
import com.elsaro.musicalmemory.data.event.ICallback;
import com.elsaro.musicalmemory.data.event.PlayListUpdatedEvent;
import com.elsaro.musicalmemory.data.event.PodcastSubUpdatedEvent;
import com.elsaro.musicalmemory.data.event.VotEvent;
import com.elsaro.musicalmemory.data.newnet.ApiCallback2;
import com.elsaro.musicalmemory.data.newnet.RequestSources;
import com.elsaro.musicalmemory.downservice.Constants;
import com.elsaro.musicalmemory.localplayer.LocalMusic;
import com.elsaro.musicalmemory.localplayer.LocalPlayList;
import com.elsaro.musicalmemory.localplayer.db.DBManager;
import com.elsaro.musicalmemory.localplayer.db.greendao.LocalPlayListDao;
import com.elsaro.musicalmemory.mvc.activity.DownLoadAudioActivity;
import com.elsaro.musicalmemory.mvc.activity.DownLoadVideoActivity;
import com.elsaro.musicalmemory.mvc.activity.LoginActivity;
import com.elsaro.musicalmemory.mvc.apptools.admopub.AdBannerTool;
import com.elsaro.musicalmemory.mvc.presenter.AppDataPresenter;
import com.elsaro.musicalmemory.mvc.presenter.DownLoadPresenter;
import com.elsaro.musicalmemory.mvc.utils.ThreadUtil;
import com.elsaro.musicalmemory.ui.activity.PlayListFavoriteActivity;
import com.elsaro.musicalmemory.ui.activity.PlayListNewActivity;
import com.elsaro.musicalmemory.ui.activity.SimpleBackPage;
import com.elsaro.musicalmemory.ui.activity.SimplePageActivity;
import com.elsaro.musicalmemory.ui.adapter.PlayListNewAdapter;
import com.elsaro.musicalmemory.ui.adapter.WPlayListAdapter;
import com.elsaro.musicalmemory.ui.widget.AddCustomDialog;
import com.elsaro.musicalmemory.ui.widget.MyListView;
import com.elsaro.musicalmemory.util.D;
import com.elsaro.musicalmemory.util.FileUtils;
import com.elsaro.musicalmemory.util.GlideUtil;
import com.elsaro.musicalmemory.util.LogUtil;
import com.elsaro.musicalmemory.util.LogUtils;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.ShareUtils;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.elsaro.musicalmemory.util.UIHelper;
import com.elsaro.musicalmemory.util.UiUtils;
import com.shapps.mintubeapp.event.RecentChangeEvent;
import com.shapps.mintubeapp.utils.RxBus;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Clicks on the login text and the two download rows wired in initView arrive in onClick; the
 * ButterKnife-bound recent and download rows go to onClickAction instead.
 */
public class MyMusicNewFragment extends SubscripBaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_me_create_song_tip)
    TextView tvCreateSong;
    @BindView(R.id.tv_me_create_song_tip_number)
    TextView tvCreateSongNumber;
    @BindView(R.id.relative_recently)
    View recentView;
    @BindView(R.id.recent_size)
    TextView recent_size;
    @BindView(R.id.relative_download)
    View vDownload;
    @BindView(R.id.download_size)
    TextView tvDownsize;
    @BindView(R.id.textView_download)
    TextView tvDownloadTitle;

    public static final String WEB_FAV_PLAYLIST_ID = "WEB_FAV_PLAYLIST_ID";
    @BindView(R.id.banner_container)
    LinearLayout adContainer;
    /**
     * Host context kept from onAttach; it starts activities and serves the preference reads in
     * initUI and showDownloadCounts.
     */
    private Context context;
    Unbinder unbinder;
    /**
     * Inflated once by refershListView and added as the first header of mYtbPlList, which is why
     * item positions in that list are shifted by one.
     */
    private View favoritesHeadView;
    @BindView(R.id.ly_me_favorite_song)
    LinearLayout mHeadFavoriteView;
    /**
     * The create-playlist button inside favoritesHeadView; its listener opens the dialog in local
     * mode.
     */
    private RelativeLayout ivCreateSong;

    @BindView(R.id.ly_me_create_song)
    LinearLayout mHeadCreateView;

    @BindView(R.id.cb_me_favorite_song_parent)
    CheckBox cbFavoriteSong;
    @BindView(R.id.cb_me_create_song_parent)
    CheckBox cbCreateSong;
    @BindView(R.id.iv_favorite_song_select_type)
    ImageView iv_favorite_song_select_type;
    @BindView(R.id.iv_create_song_select_type)
    ImageView iv_create_song_select_type;
    @BindView(R.id.tv_me_favorite_song_tip)
    TextView tvFavoriteSong;
    @BindView(R.id.tv_me_favorite_song_tip_number)
    TextView tvFavoriteSongNumber;

    /**
     * Bundle key under which both gotoPlayList variants pass the album id.
     */
    public static final String ALBUMID = "ALBUMID";
    /**
     * Playlists from the old table with the recent and favorite entries removed; getPlayList
     * writes it and pointSongs reads it.
     */
    private List<PlayList> playLists;
    /**
     * Adapter of the cloud playlist list, replaced on each showWebPlayLists call;
     * userCreatePlaylist appends to it and initRedPoints redraws it when logged in.
     */
    private WPlayListAdapter mWadapter;
    @BindView(R.id.playlistView_playlist)
    MyListView mYtbPlList;
    @BindView(R.id.playlistView_channel)
    MyListView mYtbChList;
    private AppRepository mRepository;
    /**
     * Number of podcast subscriptions last delivered to getPodcastSub.
     */
    private int episodes;
    /**
     * The entry at index 0 of the sorted cloud playlists, taken in getCloudDatas before
     * showWebPlayLists removes it from the same list.
     */
    private CloudPlayListBean.DataBean.PlaylistsBean favPlayList;
    /**
     * True between onResume and onStop; initUI, upData and setPointEvent return at once while it
     * is false.
     */
    private boolean isOnResume = false;
    /**
     * Views looked up by hand in initView rather than bound with ButterKnife; most uses null-check
     * them first.
     */
    private TextView tv_login,
            tv_down_audio_size,
            tv_dot_down_video,
            tv_dot_down_video_size,
            tv_dot_down_audio,
            tv_dot_down_audio_size,
            tv_down_video_size;
    private RelativeLayout rl_down_video,
            rl_down_audio;
    private TextView tv_down_audio_name;
    private TextView tv_down_video_name;
    private ImageView iv_down_audio;
    private ImageView iv_down_video;
    private LinearLayout ll_login;
    /**
     * Set when the user opens that downloads screen and cleared when showDownloadCounts finds
     * downloads of that kind in progress; while set, the plain dot is not turned on.
     */
    private boolean isAudioClick = false;
    private boolean isVideoClick = false;
    /**
     * Start true and turn false only when a tab-switch refresh (isMainQiehuan true) finds
     * downloads in progress; until then the plain dot for that kind is never turned on.
     */
    private boolean isFirstQieHuanAudio = true;
    private boolean isFirstQieHuanVideo = true;
    /**
     * Created playlists, those with albumId null, copied from the old table after a playlist has
     * been created through the dialog.
     */
    List<PlayList> self = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_new;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        mRepository = AppRepository.getInstance();
        addSubscription(subscribeEvent());
        getPlayList();

        switchToShow();
        // IS_LOGIN is read from the app cache with false as default, so an absent entry counts as
        // logged out.
        if (App.mACache.get("IS_LOGIN", false)) {
            mHeadCreateView.setVisibility(View.GONE);
            mYtbPlList.setVisibility(View.GONE);
            mHeadFavoriteView.setVisibility(View.GONE);
            mYtbChList.setVisibility(View.GONE);
            getCloudDatas();

        } else {
            mHeadCreateView.setVisibility(View.VISIBLE);
            mYtbPlList.setVisibility(View.VISIBLE);
            mHeadFavoriteView.setVisibility(View.VISIBLE);
            mYtbChList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;

        mainChangeSelect(false);
        showAds();
    }

    @Override
    public void onStop() {
        // After this, mainChangeSelect calls from the host still pass the isAdded check but
        // refresh nothing.
        super.onStop();
        isOnResume = false;
    }

    /**
     * Fills the hand-looked-up view fields and routes clicks on the login text and both download
     * rows to onClick.
     */
    private void initView(View view) {
        ll_login = view.findViewById(R.id.ll_login);
        tv_login = view.findViewById(R.id.tv_login);
        rl_down_audio = view.findViewById(R.id.rl_down_audio);
        iv_down_audio = view.findViewById(R.id.iv_down_audio);
        tv_down_audio_name = view.findViewById(R.id.tv_down_audio_name);
        tv_down_audio_size = view.findViewById(R.id.tv_down_audio_size);
        tv_dot_down_audio = view.findViewById(R.id.tv_dot_down_audio);
        tv_dot_down_audio_size = view.findViewById(R.id.tv_dot_down_audio_size);

        rl_down_video = view.findViewById(R.id.rl_down_video);
        iv_down_video = view.findViewById(R.id.iv_down_video);
        tv_down_video_name = view.findViewById(R.id.tv_down_video_name);
        tv_down_video_size = view.findViewById(R.id.tv_down_video_size);
        tv_dot_down_video = view.findViewById(R.id.tv_dot_down_video);
        tv_dot_down_video_size = view.findViewById(R.id.tv_dot_down_video_size);

        tv_login.setOnClickListener(this);
        rl_down_audio.setOnClickListener(this);
        rl_down_video.setOnClickListener(this);
    }

    /**
     * 用来响应 MainActivity 界面中页面的切换，刷新
     */
    public void mainChangeSelect(boolean isMainQiehuan) {
        // The guard keeps a call made while the fragment is detached from touching views or
        // resources.
        if (!isAdded()) {
            return;
        }
        // Each step checks isOnResume itself; isMainQiehuan only affects how showDownloadCounts
        // treats the first-switch flags.
        initUI(isMainQiehuan);
        upData();
        setPointEvent();
    }

    private void setPointEvent() {
        if (!isOnResume) {
            return;
        }
        // The six counters are read on a worker thread and passed to PointEvent in one call, and
        // only a resumed fragment sends the event.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {

                PointEvent.youngtunes_selfpage_sh_new(
                        AppDataPresenter.getFavlistcntNum(),
                        AppDataPresenter.getSelflistcntNum(),
                        AppDataPresenter.getRecentcntNum(),
                        AppDataPresenter.getFavsongcntNum(),
                        AppDataPresenter.getOffmusiccntNum(),
                        AppDataPresenter.getOffvideocntNum()
                );

            }
        });

    }

    private void initUI(boolean isMainQiehuan) {
        if (!isOnResume) {
            return;
        }

        // When neither DOWNLOAD_MODE nor PRIORITY_SWITCH_STATUS is true the rows read the plain
        // "Audios" and "Videos"; if either is true, the downloaded-audios and downloaded-videos
        // strings are used.
        if (tv_down_audio_name != null && tv_down_video_name != null) {
            boolean DOWNLOAD_MODE = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
            boolean PRIORITY_SWITCH_STATUS = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
            if (!DOWNLOAD_MODE && !PRIORITY_SWITCH_STATUS) {
                tv_down_audio_name.setText("Audios");
                tv_down_video_name.setText("Videos");
            } else {
                tv_down_audio_name.setText(App.getContext().getResources().getString(R.string.Downloaded_audios));
                tv_down_video_name.setText(App.getContext().getResources().getString(R.string.Downloaded_videos));
            }
        }

        // The download lists are read off the main thread, and all view updates are posted back to
        // the UI thread through showDownloadCounts.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {

                // The full download list is read once and each sublist call receives that same
                // list, so totals and in-progress counts come from one snapshot.
                List<DownVideoBean> downFileAllList = DownLoadPresenter.getDownFileAllDataList();
                List<DownVideoBean> audioAllList = DownLoadPresenter.getAudioAllDataList(downFileAllList);
                List<DownVideoBean> videoAllList = DownLoadPresenter.getVideoAllDataList(downFileAllList);
                List<DownVideoBean> audioProgressList = DownLoadPresenter.getAudioProgressDatas(downFileAllList);
                List<DownVideoBean> videoProgressList = DownLoadPresenter.getVideoProgressDatas(downFileAllList);

                // The four lists and isMainQiehuan are captured by this runnable, so
                // showDownloadCounts gets exactly the values read above.
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        showDownloadCounts(isMainQiehuan,audioAllList, videoAllList, audioProgressList, videoProgressList);
                    }
                });

            }
        });

    }

    /**
     * Sets three pairs of views from the download lists. Totals show only after the scan flag is
     * set. For each kind, no downloads hides both dot and badge. Downloads with some in progress
     * hide the dot, show the badge with the in-progress count and clear the clicked flag.
     * Downloads with none in progress hide the badge and turn the dot on only if that screen has
     * not been opened since and a tab switch already saw downloads in progress. Example: 5 audios
     * with 3 in progress give badge "3" and no dot.
     */
    private void showDownloadCounts(boolean isMainQiehuan,List<DownVideoBean> audioAllList,
                                    List<DownVideoBean> videoAllList,
                                    List<DownVideoBean> audioProgressList,
                                    List<DownVideoBean> videoProgressList) {
        if (tv_down_audio_size != null && tv_down_video_size != null) {

            // While DOWNLOAD_SaoMiaoKU_Finish is false both totals stay hidden, whatever the list
            // sizes are.
            boolean DOWNLOAD_FINISH = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", false);
            if (DOWNLOAD_FINISH) {
                if (audioAllList.size() == 0) {
                    tv_down_audio_size.setVisibility(View.GONE);
                } else {
                    tv_down_audio_size.setVisibility(View.VISIBLE);
                    // song_size_new is filled with the count as text, so 7 audios put "7" into the
                    // resource string.
                    tv_down_audio_size.setText(String.format(App.getContext().getResources().getString(R.string.song_size_new),
                            audioAllList.size() + ""));

                }

                if (videoAllList.size() == 0) {
                    tv_down_video_size.setVisibility(View.GONE);
                } else {
                    tv_down_video_size.setVisibility(View.VISIBLE);
                    tv_down_video_size.setText(String.format(App.getContext().getResources().getString(R.string.song_size_new),
                            videoAllList.size() + ""));

                }
            } else {
                tv_down_audio_size.setVisibility(View.GONE);
                tv_down_video_size.setVisibility(View.GONE);
            }

        }

        if (tv_dot_down_audio != null && tv_dot_down_audio_size != null) {
            if (audioAllList.size() == 0) {
                tv_dot_down_audio.setVisibility(View.GONE);
                tv_dot_down_audio_size.setVisibility(View.GONE);
            } else {
                if (audioProgressList.size() == 0) {
                    // This branch only ever turns the dot on; when a condition fails the dot keeps
                    // whatever visibility it had.
                    if (!isAudioClick && !isFirstQieHuanAudio) {
                        tv_dot_down_audio.setVisibility(View.VISIBLE);
                    }
                    tv_dot_down_audio_size.setVisibility(View.GONE);
                } else {
                    // Only a tab-switch refresh clears the first-switch flag, so the dot can
                    // appear only after a tab switch has seen downloads in progress.
                    if (isMainQiehuan){
                        isFirstQieHuanAudio = false;
                    }
                    // Clearing the click flag here lets the dot come back once these downloads
                    // finish, even if the user opened the screen earlier.
                    isAudioClick = false;
                    tv_dot_down_audio.setVisibility(View.GONE);
                    tv_dot_down_audio_size.setVisibility(View.VISIBLE);
                    // getNumStr keeps the badge to two characters, so 120 in-progress downloads
                    // show "...".
                    tv_dot_down_audio_size.setText(getNumStr(audioProgressList.size() + ""));

                }
            }
        }

        if (tv_dot_down_video != null && tv_dot_down_video_size != null) {
            if (videoAllList.size() == 0) {
                tv_dot_down_video.setVisibility(View.GONE);
                tv_dot_down_video_size.setVisibility(View.GONE);
            } else {
                if (videoProgressList.size() == 0) {
                    // Same rule as for audio: the dot is only turned on here and otherwise keeps
                    // its earlier visibility.
                    if (!isVideoClick && !isFirstQieHuanVideo) {
                        tv_dot_down_video.setVisibility(View.VISIBLE);
                    }
                    tv_dot_down_video_size.setVisibility(View.GONE);
                } else {
                    // Video has its own first-switch flag, so seeing audio downloads in progress
                    // does not unlock the video dot.
                    if (isMainQiehuan){
                        isFirstQieHuanVideo = false;
                    }
                    isVideoClick = false;
                    tv_dot_down_video.setVisibility(View.GONE);
                    tv_dot_down_video_size.setVisibility(View.VISIBLE);
                    tv_dot_down_video_size.setText(getNumStr(videoProgressList.size() + ""));
                }
            }
        }
    }

    /**
     * Caps the badge text at two characters: "7" and "99" pass through, while "100" or more
     * becomes "...".
     */
    private String getNumStr(String sizeStr) {
        String result = "";
        if (sizeStr.length() > 2) {
            result = "...";
        } else {
            result = sizeStr;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_login:
                // LoginActivity is started from the host context with no extras.
                context.startActivity(new Intent(context, LoginActivity.class));
                break;
            case R.id.rl_down_audio:
                // Marks the audio downloads as seen, so showDownloadCounts keeps the finished dot
                // hidden until new downloads start.
                isAudioClick = true;
                tv_dot_down_audio.setVisibility(View.GONE);
                context.startActivity(new Intent(context, DownLoadAudioActivity.class));

                PointEvent.show_local_music_sh("4","2");

                PointEvent.selfpage_cl_new(4);
                break;
            case R.id.rl_down_video:
                isVideoClick = true;
                tv_dot_down_video.setVisibility(View.GONE);
                context.startActivity(new Intent(context, DownLoadVideoActivity.class));

                PointEvent.show_local_music_sh("5","2");

                PointEvent.selfpage_cl_new(5);
                break;
        }
    }

    private void switchToShow() {
        if (!App.mACache.get("IS_LOGIN", false)) {
        } else {
        }
    }

    private Subscription subscribeEvent() {
        // Events are handled on the main thread. Typed events are tested with instanceof before
        // the string keys, which are matched with equals. Playlist changes rerun both playlist
        // queries, favorite and recent changes and "delfav" refresh the recent count, VotEvent
        // runs the full upData refresh, and the two login or favorite-playlist keys reload cloud
        // data. REFRESH_MYLOCAL, which pointSongs posts, matches a branch that takes no action, so
        // it does not start another refresh.
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof PlayListUpdatedEvent) {
                            getPlayList();
                        } else if (o instanceof PodcastSubUpdatedEvent) {
                            getPodcastSub();
                        } else if (o instanceof FavoriteChangeEvent) {
                            updateView();
                        } else if (o instanceof RecentChangeEvent) {
                            updateView();
                            // The recent list is written back through the repository on an io
                            // thread; the bare subscribe call starts the write and ignores what it
                            // emits.
                            AppRepository.getInstance().update(DataSource.recentPlayList)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe();
                        } else if (o instanceof VotEvent) {
                            upData();
                        } else if (o.equals("islogin")) {
                            switchToShow();
                        } else if (o.equals("delfav")) { //取消收藏歌曲
                            updateView();
                        } else if (o.equals("SYNC_OR_LOGIN_SUCCESS")) {
                            getCloudDatas();
                        } else if (o.equals("FAV_OR_UNFAV_PLAYLIST")) {
                            getCloudDatas();
                        } else if (o.equals("REFRESH_MYLOCAL")) {
                        } else if (o.equals("RX_RED_POINT")) {  //更新网络歌单小红点
                            LogUtils.d("-------------RX_RED_POINT");

                            initRedPoints();
                        } else if (o.equals("REFRESH_SCAN")) {

                            initRedPointLocal();
                        } else if (o.equals("DOWN_POINT")) {
                            LogUtils.d("-------------DOWN_POINT");
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Full refresh: download title, both playlist queries, the local playlist count, the local
     * video scan, the one-time migration, cloud lists when logged in, red points and the recent
     * count.
     */
    private void upData() {

        if (!isOnResume) {
            return;
        }

        // tvDownloadTitle is a bound view; when it is null the bound views are not available, and
        // the remaining steps write to them.
        if (tvDownloadTitle == null) {
            return;
        }
        tvDownloadTitle.setText(App.getContext().getResources().getString(R.string.my_downloads));
        getPlayList();
        loadLocalMusic();
        pointSongs();

        // The one-time migration to the new playlist tables runs once: a second pass would save
        // every old playlist and its songs again.
        boolean isSyncStatus = (boolean) SPUtil.getData(App.getInstance(), "SYNC_SONGLIST_STATUS", false);
        if (!isSyncStatus) {
            syncSongList();
            // The flag is saved right after syncSongList returns, whether or not syncSongList
            // saved it itself, so later refreshes skip the migration.
            SPUtil.saveData(App.getInstance(), "SYNC_SONGLIST_STATUS", true);
        }

        if (App.mACache.get("IS_LOGIN", false)) {
            getCloudDatas();
        }
        initRedPoints();
        updateView();
    }

    /**
     * Starts two independent queries on each call. The new LocalSongNew table feeds the
     * created-playlists list under the favorites header. The old PlayList table feeds the recent
     * and favorite statics, the collected-albums list and the creation tip. Each call adds two
     * more subscriptions.
     */
    private void getPlayList() {


        //新的数据刷新
        addSubscription(
                AppRepository.getInstance().getLocalSongNewList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Subscriber<List<LocalSongNew>>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtil.d("=dlj=", "LocalPlayListPresenter=error2=" + e.getMessage());
                                    }

                                    @Override
                                    public void onNext(List<LocalSongNew> songNews) {
                                        // Each LocalSongNew becomes a PlayList carrying id, song
                                        // count, name and cover, with albumId set to the id as
                                        // text; a null or empty result still builds an empty
                                        // adapter.
                                        List<PlayList> ytbPlLists = new ArrayList<>();
                                        if (songNews != null && songNews.size() > 0) {
                                            for (LocalSongNew bean : songNews) {
                                                PlayList playList = new PlayList();
                                                playList.id = bean.getId();
                                                playList.numOfSongs = bean.getSongNumber();
                                                playList.name = bean.getName();
                                                playList.cover = bean.getCover();
                                                playList.albumId = playList.id + "";

                                                ytbPlLists.add(playList);
                                            }
                                        }
                                        // refershListView adds the favorites header before the
                                        // first setAdapter below, the order ListView requires on
                                        // older platform versions.
                                        refershListView();


                                        // The count includes the favorites entry: 3 created
                                        // playlists show "( 4 )", and none show "( 1 )".
                                        int size = ytbPlLists.size() + 1;
                                        tvCreateSongNumber.setText("( " + size + " )");
                                        PlayListNewAdapter mPlayListadapter = new PlayListNewAdapter(getContext(), PlayListNewAdapter.CreateFlag, ytbPlLists);
                                        mPlayListadapter.setCreate(true);
                                        mYtbPlList.setAdapter(mPlayListadapter);
                                        mYtbPlList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // position 0 is the favorites header view
                                                if (position > 0 && position <= ytbPlLists.size()) {

                                                    // With the header at position 0, position 2 opens
                                                    // ytbPlLists index 1; positions past the list size
                                                    // are ignored.
                                                    PlayList playList = ytbPlLists.get(position - 1);
                                                    if (playList != null) {

                                                        PointEvent.selfpage_cl_new(8);

                                                        ShareUtils.redPointNetOrLocal(playList.id + "", playList.name + "", false, false);
                                                        // Opens PlayListNewActivity with the playlist's
                                                        // name, cover and id as text.
                                                        gotoPlayListNew(getContext(), playList.name, 9,
                                                                playList.cover, playList.id + "");

                                                        getPlayList();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                        )
        );


        //之前旧数据的刷新
        addSubscription(
                mRepository.playLists()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<PlayList>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onNext(List<PlayList> playLists) {
                                // The emitted list becomes the field and is then trimmed in place
                                // below.
                                MyMusicNewFragment.this.playLists = playLists;
                                final List<PlayList> ytbChLists = new ArrayList<>();
                                // Rows named _KEY_RECENTLY and _KEY_FAVORITE are the special lists
                                // and go to the DataSource statics; any row with a non-null
                                // albumId counts as a collected album.
                                for (PlayList playList : playLists) {
                                    if (playList.name.equals("_KEY_RECENTLY")) {
                                        DataSource.recentPlayList = playList;
                                    } else if (playList.name.equals("_KEY_FAVORITE")) {
                                        DataSource.favoritePlayList = playList;
                                    }
                                    if (playList.albumId != null) {
                                        ytbChLists.add(playList);
                                    }

                                }

                                // If the query held no such row, the static keeps its earlier
                                // value, and removing it changes nothing unless that same object
                                // is in the list.
                                MyMusicNewFragment.this.playLists.remove(DataSource.recentPlayList);
                                MyMusicNewFragment.this.playLists.remove(DataSource.favoritePlayList);
                                updateView();


                                refershListView();
                                refershChListView(ytbChLists);

                                // isCreate comes from savePlayList's success and isCreateClick
                                // from the dialog, so this block runs only after a playlist
                                // created through the dialog has been saved.
                                if (isCreate && isCreateClick) {
                                    D.log("come_create1" + isCreate + "==" + isCreateClick);
                                    self.clear();
                                    self.addAll(playLists);
                                    // Stepping i back after each removal keeps the element that
                                    // slides into slot i from being skipped; for [album A, album
                                    // B, C] both albums go and only C remains.
                                    for (int i = 0; i < self.size(); i++) {
                                        if (self.get(i).albumId != null) {
                                            self.remove(i);
                                            i--;
                                        }
                                    }
                                    if (MyMusicNewFragment.this.self != null) {
                                        // Created playlists live in the new table, so that table is counted.
                                        int size = LiteOrmHelper.getInstance().query(LocalSongNew.class).size();
                                        D.log("come_create2" + size);
                                        // The login tip appears at even positive counts: 2, 4 or 6
                                        // created playlists show it, while 1 or 3 do not.
                                        if (size % 2 == 0 && size > 0 && isAdded()) {
                                            ShareUtils.isShowOrNot(App.getInstance(), String.format(getString(R.string.create_playlists), size),
                                                    R.string.tip_to_login, ECloudLogin.CREATE_PLAYLISTS);
                                        }
                                    }

                                }
                                // Both flags reset after each emission, so one creation triggers
                                // at most one tip check.
                                isCreate = false;
                                isCreateClick = false;
                            }
                        })
        );

    }

    //选择Create Playlist部分里面的歌单列表的点击事件
    private void gotoPlayListNew(Context context, String title, int sourceFrom, String cover, String id) {

        Intent intent = new Intent(context, PlayListNewActivity.class);
        intent.putExtra("key_id", id);
        intent.putExtra("title", title);
        intent.putExtra("COVER_IMG", cover);
        context.startActivity(intent);
    }

    /**
     * Shows the collected albums under their own header, whose count is the list size, e.g. "( 2
     * )" for two albums. A header click flips the checkbox and shows or hides the list, with the
     * arrow image kept in step. This list has no header views, so positions index ytbChLists
     * directly.
     */
    private void refershChListView(List<PlayList> ytbChLists) {
        tvFavoriteSongNumber.setText("( " + ytbChLists.size() + " )");
        // Called on each reload, this re-syncs the arrow image with the checkbox, which keeps its
        // state while the adapter is rebuilt.
        iv_favorite_song_select_type.setSelected(cbFavoriteSong.isChecked());
        mHeadFavoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointEvent.selfpage_cl_new(12);
                Boolean isChecked = !cbFavoriteSong.isChecked();
                cbFavoriteSong.setChecked(isChecked);
                iv_favorite_song_select_type.setSelected(isChecked);
                mYtbChList.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });


        PlayListNewAdapter mChListadapter = new PlayListNewAdapter(getContext(), PlayListNewAdapter.CollectFlag, ytbChLists);


        mYtbChList.setAdapter(mChListadapter);
        mYtbChList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ShareUtils.redPointNetOrLocal(ytbChLists.get(position).albumId + "",
                        ytbChLists.get(position).name + "",
                        false, false);

                // Albums without a cover go through the gotoAlbum overload that takes no cover;
                // both calls pass 0 and 4.
                if (ytbChLists.get(position).cover != null) {
                    UIHelper.gotoAlbum(getActivity(), ytbChLists.get(position).name,
                            ytbChLists.get(position).albumId, 0, ytbChLists.get(position).cover, 4);
                } else {
                    UIHelper.gotoAlbum(getActivity(), ytbChLists.get(position).name,
                            ytbChLists.get(position).albumId, 0, 4);
                }

                getPlayList();
            }
        });
    }

    /**
     * Builds or reuses the favorites header of the created-playlists list and wires its clicks.
     * The header is inflated only while favoritesHeadView is null, so repeated calls do not stack
     * headers. Its cover is the i.ytimg.com hqdefault.jpg thumbnail for the last favorite song's
     * YouTube id, and its count is the favorites size. It returns early when detached, since
     * inflating needs the activity.
     */
    private void refershListView() {

        if (getActivity() == null) return;
        if (favoritesHeadView == null) {
            // Inflated with a null root, so the list alone lays out the header.
            favoritesHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_me_favorites_head, null, false);
            mYtbPlList.addHeaderView(favoritesHeadView);
        }

        ImageView coverImage = favoritesHeadView.findViewById(R.id.img_cover);
        TextView songSize = favoritesHeadView.findViewById(R.id.song_size);
        ivCreateSong = favoritesHeadView.findViewById(R.id.rl_me_create_song);

        // The listener is set again on each call; the dialog opens in local mode, so the entered
        // name goes to savePlayList.
        ivCreateSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointEvent.selfpage_cl_new(11);
                showAddDialog(false);
            }
        });

        if (DataSource.favoritePlayList != null && DataSource.favoritePlayList.songs != null
                && DataSource.favoritePlayList.songs.size() > 0) {
            GlideUtil.setImage(getActivity(), coverImage, "https://i.ytimg.com/vi/" + DataSource.favoritePlayList.songs.get(DataSource.favoritePlayList.songs.size() - 1).getYoutube_id() + "/hqdefault.jpg");

        }
        // With a null favorites list the label keeps its previous text, while an empty list shows
        // "( 0 )".
        if (DataSource.favoritePlayList != null && DataSource.favoritePlayList.songs != null) {
            songSize.setText("( " + DataSource.favoritePlayList.songs.size() + " )");

        }
        favoritesHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShareUtils.redPointNetOrLocal("favorite", "favorite", false, false);

                ShareUtils.redPointNetOrLocal("", "column_fav_video", false, false);

                // The two calls above run even when detached; the click event and navigation
                // happen only while attached.
                if (getActivity() == null || !MyMusicNewFragment.this.isAdded()) {
                    return;
                }
                PointEvent.selfpage_cl_new(7);
                // The favorites songs are copied into a new ArrayList, so the intent gets a
                // snapshot. A null list passes null, which makes gotoPlayFavoriteList leave out
                // the song and cover extras.
                ArrayList<SongList> songs = (DataSource.favoritePlayList  != null && DataSource.favoritePlayList.songs != null) ?
                        new ArrayList<>(DataSource.favoritePlayList.songs) : null;
                // Favorites open with source 7 and type 1, while the recent row uses type 0.
                gotoPlayFavoriteList(getContext(), UiUtils.getString(R.string.my_favorite), songs, 7, 1, "");
            }
        });

        iv_create_song_select_type.setSelected(cbCreateSong.isChecked());
        // Same toggle as the collected-albums header, applied to the created-playlists list and
        // its checkbox.
        mHeadCreateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointEvent.selfpage_cl_new(11);
                Boolean isChecked = !cbCreateSong.isChecked();
                cbCreateSong.setChecked(isChecked);
                iv_create_song_select_type.setSelected(isChecked);
                mYtbPlList.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Stores the number of podcast subscriptions in episodes; an error leaves the previous count.
     */
    private void getPodcastSub() {
        addSubscription(
                mRepository.getPodcastSubList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<PodcastSubList>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onNext(List<PodcastSubList> podcastSubLists) {
                                if (podcastSubLists != null && podcastSubLists.size() >= 0) {
                                    episodes = podcastSubLists.size();
                                }
                            }
                        })
        );
    }


    /**
     * Shows the recent-play count from the static list, or "0" when no list or no songs are
     * loaded; it uses getString, so the fragment must be attached.
     */
    private void updateView() {
        if (recent_size != null) {
            if (DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null) {
                recent_size.setText(getString(R.string.song_size_new, DataSource.recentPlayList.songs.size() + ""));

            } else {
                recent_size.setText(getString(R.string.song_size_new, "0"));
            }
        }
    }

    /**
     * Fills the cloud playlist list from a sorted response. The first entry's song count becomes
     * the size text passed to queryWebFavList. That entry is then removed and the rest feed a new
     * WPlayListAdapter. For sorted [favorites with 12 songs, A, B] the size text uses 12 and the
     * list shows A and B. A null or empty response gives size "0" and an adapter built with null.
     */
    private void showWebPlayLists(CloudPlayListBean playLists) {
        switchToShow();

        if (isAdded()) {
            updateView();
        }

        String size = "";
        if (playLists != null && playLists.getData() != null && playLists.getData().getPlaylists() != null
                && playLists.getData().getPlaylists().size() > 0) {
            if (isAdded()) {
                size = getString(R.string.song_size, playLists.getData().getPlaylists().get(0).getSongs_cnts() + "");

                queryWebFavList(size);
            }


        } else {
            if (isAdded()) {
                size = getString(R.string.song_size, "0");

                queryWebFavList(size);
            }
        }


        if (playLists != null && playLists.getData() != null && playLists.getData().getPlaylists() != null
                && playLists.getData().getPlaylists().size() > 0) {
            // the first playlist is the favorites list
            playLists.getData().getPlaylists().remove(0);

            // The activity is the adapter context while attached, otherwise the application
            // context, so the adapter can still be built after detach.
            if (isAdded()) {
                mWadapter = new WPlayListAdapter(getActivity(), playLists.getData().getPlaylists());
            } else {
                mWadapter = new WPlayListAdapter(App.getInstance(), playLists.getData().getPlaylists());
            }

        } else if (isAdded()) {
            mWadapter = new WPlayListAdapter(getActivity(), null);
        } else {
            mWadapter = new WPlayListAdapter(App.getInstance(), null);
        }
        // The adapter goes onto playlistView_web only while the fragment has a view; otherwise it
        // waits in mWadapter.
        if (getView() != null) {
            ((MyListView) getView().findViewById(R.id.playlistView_web)).setAdapter(mWadapter);
        }

    }

    /**
     * Opens the name dialog. The name is trimmed, so "  " counts as empty. In local mode a
     * non-empty name creates a PlayList and saves it, with isCreateClick set first so
     * getPlayList's tip check sees it; an empty name is only recorded through PointEvent. In login
     * mode a non-empty name goes to userCreatePlaylist. Either outcome of the positive button
     * closes the dialog.
     */
    private void showAddDialog(final boolean isLogin) {
        final AddCustomDialog dialog = new AddCustomDialog(getActivity());
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = dialog.getEditText().getText().toString().trim();
                if (!isLogin) {
                    if (name.length() > 0) {
                        PlayList createdPlayList = new PlayList();
                        createdPlayList.favorite = false;
                        createdPlayList.name = name;
                        isCreateClick = true;
                        savePlayList(createdPlayList);
                        PointEvent.youngtunes_createnew_cl("2", "1", "2", name);
                    } else {
                        PointEvent.youngtunes_createnew_cl("2", "1", "1", name);
                    }
                } else {
                    if (name.length() > 0) {
                        userCreatePlaylist(name);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.youngtunes_createnew_cl("2", "2", "1", "");
                dialog.dismiss();
            }
        });
        dialog.show();
        PointEvent.youngtunes_createnew_sh("1");
    }

    /**
     * Creates a cloud playlist. Only a 200 status with data appends a local entry to the adapter
     * built by showWebPlayLists. Other responses show no toast.
     */
    private void userCreatePlaylist(String name) {


        DataSource.userCreatePlaylist(name, new ICallback<CreateListBeans>() {
            @Override
            public void onResponse(Call<CreateListBeans> call, Response<CreateListBeans> response) {
                super.onResponse(call, response);

                if (response != null && response.body() != null && response.body().getStatus() == 200 &&
                        response.body().getData() != null) {
                    // The new cloud entry is built locally from the name and the returned id, with
                    // 0 songs and type 1, and appended to the adapter without fetching the list
                    // again.
                    CloudPlayListBean.DataBean.PlaylistsBean playlistsBean = new CloudPlayListBean.DataBean.PlaylistsBean();
                    playlistsBean.setName(name);
                    playlistsBean.setSongs_cnts(0);
                    playlistsBean.setType(1);
                    playlistsBean.setPlaylist_id(response.body().getData().getPlaylist_id() + "");
                    mWadapter.addData(playlistsBean);
                    if (isAdded()) {
                        ToastAUtil.showToast(getActivity(), getString(R.string.create_success));
                    }

                }

            }

            @Override
            public void onFailure(Call<CreateListBeans> call, Throwable t) {
                super.onFailure(call, t);
                // A request that fails to complete shows the create-failed toast, but only while
                // attached.
                if (isAdded()) {
                    ToastAUtil.showToast(getActivity(), getString(R.string.create_failed));
                }
            }
        });
    }

    /**
     * Both must be true when getPlayList's old-table query emits for the creation tip to be
     * checked; that handler resets both after each emission.
     */
    private boolean isCreate = false;
    private boolean isCreateClick = false;

    /**
     * Writes the new playlist to the LocalSongNew table with an empty cover and the PlayList's
     * song count. On success isCreate is set and getPlayList reloads both lists, which runs the
     * tip check; on error isCreate is cleared.
     */
    private void savePlayList(PlayList playList) {


        LocalSongNew localSongNew = new LocalSongNew();
        localSongNew.setName(playList.name);
        localSongNew.setSongNumber(playList.numOfSongs);
        localSongNew.setCover("");


        addSubscription(
                mRepository.createLocalSongNew(localSongNew)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<LocalSongNew>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                isCreate = false;
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onNext(LocalSongNew song) {
                                isCreate = true;

                                getPlayList();
                            }
                        })
        );
    }

    /**
     * The recent row opens the favorite-list activity titled recently with type 0; the download
     * row opens storage and records its events.
     */
    @OnClick({R.id.relative_recently, R.id.relative_download})
    public void onClickAction(View view) {
        if (view.getId() == R.id.relative_recently) {
            PointEvent.selfpage_cl_new(6);
            // With no recent list the activity opens with null songs, so it receives neither the
            // song nor the cover extra.
            if (DataSource.recentPlayList == null || DataSource.recentPlayList.songs == null) {

                if (isAdded()) {
                    gotoPlayFavoriteList(getContext(), getString(R.string.recently), null, 7, 0, "");
                }
            } else if (isAdded()) {
                List<SongList> songLists = new ArrayList<>();

                if (DataSource.recentPlayList != null) {
                    List<SongList> recentSongs = DataSource.recentPlayList.songs;
                    if (recentSongs.size() > 0) {
                        songLists.addAll(recentSongs);
                    }
                    // Only lists with more than two songs go through FileUtils.musicSort; shorter
                    // ones keep their stored order.
                    if (songLists.size() > 2) {
                        songLists = FileUtils.musicSort(songLists);
                    }


                    // The cast needs songLists to be an ArrayList at run time: it is one when no
                    // sort ran, and otherwise depends on what musicSort returns.
                    ArrayList<SongList> songList = (ArrayList<SongList>) songLists;

                    gotoPlayFavoriteList(getContext(), getString(R.string.recently), songList, 7, 0, "");
                }
            }


        } else if (view.getId() == R.id.relative_download) {

            UIHelper.gotoStorage(getActivity());

            PointEvent.show_local_music_sh("2","2");

            PointEvent.selfpage_cl_new(13);
        }
    }

    /**
     * Opens SimplePageActivity on the PLAYLIST page with title, songs, source, type ordinal and
     * album id packed into a Bundle under BUNDLE_KEY_ARGS; a null title falls back to the app
     * name.
     */
    private void gotoPlayList(Context context, String title, ArrayList<SongList> songs, int sourceFrom, EPlayListType type, String albumId) {
        if (title == null) {
            title = App.getInstance().getString(R.string.app_name_bold);
        }
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TITLE", title);
        args.putSerializable("KEY_PLAY_LIST", songs);
        args.putInt("SOURCE_FROM", sourceFrom);
        // The type travels as its ordinal under the enum's simple name, so reordering the
        // EPlayListType constants changes the number sent.
        args.putInt(EPlayListType.class.getSimpleName(), type.ordinal());
        args.putString(ALBUMID, albumId);
        Intent intent = new Intent(context, SimplePageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.PLAYLIST.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        context.startActivity(intent);
    }

    /**
     * Opens PlayListFavoriteActivity with key_id, KEY_type and title. The song list and a cover
     * built from the last song's YouTube id are added only for a non-empty list, and a null title
     * falls back to the app name.
     */
    private void gotoPlayFavoriteList(Context context, String title, ArrayList<SongList> songs, int sourceFrom, int type, String id) {
        if (title == null) {
            title = App.getInstance().getString(R.string.app_name_bold);
        }

        Intent intent = new Intent(context, PlayListFavoriteActivity.class);
        intent.putExtra("key_id", id);
        intent.putExtra("KEY_type", type);
        intent.putExtra("title", title);
        if (songs != null && songs.size() > 0) {
            intent.putExtra("KEY_PLAY_LIST", songs);
            intent.putExtra("COVER_IMG", "https://i.ytimg.com/vi/" + songs.get(songs.size() - 1).youtube_id + "/hqdefault.jpg");
        }
        context.startActivity(intent);
    }

    /**
     * Same PLAYLIST page as the other gotoPlayList, but no song list goes into the bundle.
     */
    private void gotoPlayList(Context context, String title, EPlayListType type, String albumId, int sourceFrom) {
        if (title == null) {
            title = App.getInstance().getString(R.string.app_name_bold);
        }
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TITLE", title);
        args.putInt(EPlayListType.class.getSimpleName(), type.ordinal());
        args.putString(ALBUMID, albumId);
        args.putInt("SOURCE_FROM", sourceFrom);
        Intent intent = new Intent(context, SimplePageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.PLAYLIST.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        context.startActivity(intent);
    }

    /**
     * Loads the user's cloud playlists while attached and when a login tpid is saved; the user id
     * read with it may still be empty.
     */
    private void getCloudDatas() {
        if (getActivity() == null) {
            return;
        }
        String tpid = (String) SPUtil.getData(getActivity(), "LOGIN_TPID", "");
        String userId = (String) SPUtil.getData(getActivity(), "LOGIN_USERID", "");
        if (TextUtils.isEmpty(tpid)) { //未登陆
            return;
        }
        //已登陆
        DataSource.onLoadUserInfoPlayList(userId, tpid, new ICallback<CloudPlayListBean>() {
            @Override
            public void onResponse(Call<CloudPlayListBean> call, Response<CloudPlayListBean> response) {
                super.onResponse(call, response);
                // Only a 200 status with data and a playlist list reaches showWebPlayLists; other
                // responses leave the cloud list as it was.
                if (response != null && response.body() != null && response.body().getStatus() == 200 &&
                        response.body().getData() != null && response.body().getData().getPlaylists() != null) {

                    // Sorting defines which entry is the favourites list: index 0 after the sort.
                    // It must happen before favPlayList is taken and before showWebPlayLists
                    // removes that entry.
                    Collections.sort(response.body().getData().getPlaylists());
                    if (response.body().getData().getPlaylists().size() > 0) {
                        // Captured here because showWebPlayLists removes index 0 from the same list.
                        favPlayList = response.body().getData().getPlaylists().get(0);
                    }
                    showWebPlayLists(response.body());
                }

            }

            @Override
            public void onFailure(Call<CloudPlayListBean> call, Throwable t) {
                // A failed request is only logged, so the cloud list keeps its previous adapter.
                super.onFailure(call, t);
                D.log("" + t.getMessage());
            }
        });
    }

    /**
     * Counts downloads whose status equals Constants.STATUS_END and shows the count in tvDownsize,
     * hiding it at zero: 5 downloads with 3 finished show 3. loadLocalMusic writes the same label,
     * so whichever emits last decides what is shown.
     */
    public void getDownloads() {
        Log.d("Other", "  getDownloads()  ");
        addSubscription(AppRepository.getInstance().getDownloads(getActivity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DownVideoBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<DownVideoBean> videoBeans) {
                        // A null list leaves the label as it was.
                        if (videoBeans != null) {
                            int size = 0;

                            for (int i = 0; i < videoBeans.size(); i++) {
                                if (videoBeans.get(i).getDownStatus() == Constants.STATUS_END) {
                                    size++;
                                }


                            }



                            if (isAdded() && tvDownsize != null) {

                                if (size == 0) {
                                    tvDownsize.setVisibility(View.GONE);
                                } else {

                                    tvDownsize.setVisibility(View.VISIBLE);
                                    tvDownsize.setText(String.format(App.getContext().getResources().getString(R.string.song_size_new), size + ""));
                                }

                            }
                        }
                    }
                }));
    }

    /**
     * Names queued during syncSongList, keyed 1, 2, 3 in queue order; its size is compared with
     * the LocalSongNew row count to decide whether the lists are reloaded.
     */
    private Map<Integer, String> syncMap = new HashMap<>();

    /**
     * Scans local videos through the repository. Success and failure both post REFRESH_MYLOCAL on
     * RxBus, and on failure getCtnSize is also called on the cloud adapter when it and playLists
     * exist. It returns early when detached because the scan needs the activity.
     */
    private void pointSongs() {

        if (!isAdded()) {
            return;
        }
        addSubscription(AppRepository.getInstance().getLocalVideos(getActivity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<File>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (playLists != null && mWadapter != null) {
                            for (int i = 0; i < playLists.size(); i++) {
                                String albumId = playLists.get(i).albumId;
                            }
                            mWadapter.getCtnSize();
                        }

                        RxBus.getInstance().post("REFRESH_MYLOCAL");
                    }

                    @Override
                    public void onNext(List<File> files) {

                        if (playLists != null) {
                            for (int i = 0; i < playLists.size(); i++) {
                                String albumId = playLists.get(i).albumId;
                            }
                        }
                        RxBus.getInstance().post("REFRESH_MYLOCAL");
                    }
                }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Puts the banner into adContainer; onResume calls it on each resume.
     */
    private void showAds() {
        AdBannerTool.getInstance().show(adContainer);
    }

    /**
     * Queries two red-point records: a local "download" one, and a favorite one that carries the
     * "favorite" ids only when logged out and is marked as a net record when logged in. When
     * logged in, the cloud adapter is redrawn afterwards.
     */
    private void initRedPoints() {
        RedPointBean bean = new RedPointBean();
        bean.setPointName("download");
        bean.setPlaylistId("download");
        bean.setNet(false);
        addSubscription(AppRepository.getInstance().selectRedPoint(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                }));

        final boolean isLogin = App.mACache.get("IS_LOGIN", false);
        RedPointBean bean1 = new RedPointBean();
        if (!isLogin) {
            bean1.setPlaylistId("favorite");
            bean1.setPointName("favorite");
        }
        bean1.setNet(isLogin);

        addSubscription(AppRepository.getInstance().selectRedPoint(bean1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                }));


        if (isLogin) {
            if (mWadapter != null) {
                mWadapter.notifyDataSetChanged();
            }
        }
    }

    //查询本地播放列表里的歌曲数量
    public void loadLocalMusic() {
        // Counts the songs of local playlist 1L and writes the count into tvDownsize, hiding it at
        // zero; 4 songs put "4" into the song_size_new text.
        addSubscription(AppRepository
                .getInstance()
                .queryPlayListMusic(1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d("dlj-", "=onCompleted=");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("dlj-", "=onError=" + e.getMessage());
                    }

                    @Override
                    public void onNext(List<LocalMusic> musics) {
                        if (tvDownsize != null) {
                            if (musics.size() == 0) {
                                tvDownsize.setVisibility(View.GONE);
                            } else {
                                tvDownsize.setVisibility(View.VISIBLE);
                                tvDownsize.setText(String.format(App.getContext().getResources().getString(R.string.song_size_new), musics.size() + ""));

                            }

                        }

                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Reads SCAN_SIZE from the application preferences with -1 as default; a positive value is
     * only logged.
     */
    private void initRedPointLocal() {


        Context applicationContext = App.getInstance().getApplicationContext();
        int size = SharedPreferencesUtil.getInt(applicationContext, "SCAN_SIZE", -1);
        if (size > 0) {

            Log.d("Other", " 222222   true");

        }

    }

    /**
     * Starts the video favorites request through the Flowable overload of addSubscription below.
     */
    public void queryWebFavList(String size) {
        addSubscription(RequestSources.videoFavList(), new ApiCallback2<VideoFavListBean>() {
                    @Override
                    public void onFinish() {


                    }

                    @Override
                    public void onFailure(final String errorMsg) {


                    }

                    @Override
                    public void onSuccess(final VideoFavListBean retBean) {

                    }
                }
        );

    }

    /**
     * Subscribes at once, with io for the work and the main thread for the callbacks; this
     * overload keeps no reference to what it starts.
     */
    public <T> void addSubscription(Flowable<T> observable, org.reactivestreams.Subscriber<T> subscriber) {
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    // copies the old playlists into the LocalSongNew / LocalSongList tables
    private void syncSongList() {
        //同步代码执行

        List<PlayList> listResult = LiteOrmHelper.getInstance().query(PlayList.class);
        // Runs on the calling thread. Old LiteOrm playlists that are neither special nor albums
        // become LocalSongNew rows, and their songs become type 1 LocalSongList rows. Each new row
        // is looked up by name to get its generated id for songId.
        if (listResult != null && listResult.size() > 0) {
            for (int i = 0; i < listResult.size(); i++) {
                PlayList playList = listResult.get(i);
                if (!playList.name.equals("_KEY_RECENTLY") && !playList.name.equals("_KEY_FAVORITE")
                        && playList.albumId == null) {
                    // Counted before the save, so a row that fails to save leaves the sizes
                    // unequal and the lists are not reloaded here.
                    syncMap.put(syncMap.size() + 1, playList.name);

                    String cover = "";
                    if (playList.songs != null && playList.songs.size() > 0) {
                        // The cover is the YouTube thumbnail of the playlist's last song, and
                        // stays empty for a playlist with no songs.
                        SongList songList = playList.songs.get(playList.songs.size() - 1);
                        if (songList != null) {
                            cover = "https://i.ytimg.com/vi/" + songList.getYoutube_id() + "/hqdefault.jpg";
                        }
                    }

                    LocalSongNew songNew = new LocalSongNew();
                    songNew.setName(playList.name);
                    songNew.setCover(cover);
                    songNew.setSongNumber(playList.numOfSongs);
                    songNew.setLastModify(System.currentTimeMillis());

                    LiteOrmHelper.getInstance().save(songNew);

                    // The lookup matches by name and takes the first row, so two playlists with
                    // the same name attach their songs to that one row.
                    ArrayList<LocalSongNew> songNewList = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongNew.class).whereIn("name", playList.name));
                    if (songNewList != null && songNewList.size() > 0) {
                        LocalSongNew songNew1 = songNewList.get(0);
                         /*新增本地songList表数据*/
                        if (songNew1 != null) {
                            if (playList.songs != null) {
                                for (SongList songList : playList.songs) {
                                    LocalSongList songList1 = new LocalSongList();
                                    songList1.setSongId(songNew1.getId());
                                    songList1.setYoutubeId(songList.getYoutube_id());
                                    songList1.setArtistName(songList.getArtist_name());
                                    songList1.setLastModify(System.currentTimeMillis());
                                    songList1.setTitle(songList.getSong_name());
                                    songList1.setType(1);
                                    // Abort makes a conflicting song row be rejected, while the
                                    // loop carries on with the next song.
                                    LiteOrmHelper.getInstance().insert(songList1, ConflictAlgorithm.Abort);
                                }
                            }
                        }
                    }
                }
            }
        }

        // The second source is the greenDAO local playlists whose Type is not 1.
        LocalPlayListDao localPlayListDao = DBManager.get().getLocalPlayListDao();
        if (localPlayListDao != null) {
            // detachAll clears greenDAO's cached entities, so the query below reads the rows from
            // the database.
            localPlayListDao.detachAll();
            List<LocalPlayList> playLocalList = localPlayListDao.queryBuilder().where(
                    LocalPlayListDao.Properties.Type.notEq(1)).build().list();
            // With no list from the query, only the reload check runs before returning.
            if (playLocalList == null) {
                List<LocalSongNew> songNewAllList = LiteOrmHelper.getInstance().query(LocalSongNew.class);
                if (songNewAllList != null && songNewAllList.size() == syncMap.size()) {
                    getPlayList();
                    syncMap.clear();
                    SPUtil.saveData(App.getInstance(), "SYNC_SONGLIST_STATUS", true);
                }
                return;
            }

            for (int i = 0; i < playLocalList.size(); i++) {
                LocalPlayList localPlayList = playLocalList.get(i);
                // Lists with no music are skipped and never queued, so they are not migrated.
                if (localPlayList.getLocalMusics() != null && localPlayList.getLocalMusics().size() > 0) {
                    LocalMusic localMusic = localPlayList.getLocalMusics().get(localPlayList.getLocalMusics().size() - 1);
                    String cover = "";
                    if (localMusic != null) {
                        File file = new File(localMusic.getLocalPath());
                        if (file.exists()) {
                            // The cover is hqdefault.jpg in the folder of the last music file,
                            // used only if that file exists: a file under /music/a gives
                            // /music/a/hqdefault.jpg.
                            cover = file.getParent() + "/hqdefault.jpg";
                        }
                    }
                    syncMap.put(syncMap.size() + 1, localPlayList.getName());

                    LocalSongNew songNew = new LocalSongNew();
                    songNew.setName(localPlayList.getName());
                    songNew.setCover(cover);
                    songNew.setSongNumber(localPlayList.getLocalMusics().size());
                    songNew.setLastModify(System.currentTimeMillis());
                    long number = LiteOrmHelper.getInstance().insert(songNew, ConflictAlgorithm.Abort);
                    String oldName = localPlayList.getName();
                    // name already taken: retry with a suffix
                    if (number <= 0) {
                        // For a list named Road the retry uses Road(1), and oldName follows it so
                        // the lookup below finds the stored row.
                        songNew.setName(oldName + "(1)");
                        LiteOrmHelper.getInstance().insert(songNew, ConflictAlgorithm.Abort);
                        oldName = oldName + "(1)";
                    }

                    ArrayList<LocalSongNew> songNewList = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongNew.class).whereIn("name", oldName));
                    if (songNewList != null && songNewList.size() > 0) {
                        LocalSongNew songNew1 = songNewList.get(0);
                         /*新增本地songList表数据*/
                        if (songNew1 != null) {
                            if (localPlayList.getLocalMusics() != null) {
                                for (LocalMusic localMusic1 : localPlayList.getLocalMusics()) {
                                    LocalSongList songList1 = new LocalSongList();
                                    songList1.setSongId(songNew1.getId());
                                    songList1.setLastModify(System.currentTimeMillis());
                                    songList1.setTitle(localMusic1.getName());
                                    songList1.setDuration(localMusic1.getDuration());
                                    songList1.setFilesize(localMusic1.getFileSize());
                                    songList1.setAddress(localMusic1.getLocalPath());
                                    // Local files are stored as type 2 with path, duration and
                                    // size, while YouTube songs from the first source use type 1.
                                    songList1.setType(2);
                                    LiteOrmHelper.getInstance().insert(songList1, ConflictAlgorithm.Abort);

                                }
                            }
                        }
                    }
                }
            }

            List<LocalSongNew> songNewAllList = LiteOrmHelper.getInstance().query(LocalSongNew.class);
            // The lists are reloaded here only when the table holds exactly as many rows as were
            // queued; upData saves the flag after this one pass in any case.
            if (songNewAllList != null && songNewAllList.size() == syncMap.size()) {
                getPlayList();
                syncMap.clear();
                SPUtil.saveData(App.getInstance(), "SYNC_SONGLIST_STATUS", true);
            }

        } else {
            // Without the greenDAO DAO only the first source is migrated, followed by the same
            // reload check.
            List<LocalSongNew> songNewAllList = LiteOrmHelper.getInstance().query(LocalSongNew.class);
            if (songNewAllList != null && songNewAllList.size() == syncMap.size()) {
                getPlayList();
                syncMap.clear();
                SPUtil.saveData(App.getInstance(), "SYNC_SONGLIST_STATUS", true);
            }
        }
    }


}
