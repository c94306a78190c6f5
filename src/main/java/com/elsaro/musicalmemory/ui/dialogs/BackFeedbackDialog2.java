/*
 * Shows a centered guide dialog in one of three modes, chosen by showData before the dialog is
 * shown: mode 1 fetches top tracks from the home page request, mode 2 lists the recent play list,
 * and any other value lists local downloads. Each loader turns its source into MainGuideDialogBean
 * items in mainGuideDialogBeans and fills a three-column grid whose taps can start a single
 * download or open playback. The confirm button asks for storage permission and then, through
 * goDownloadAllMusic, passes every listed song to the download dialog or plays the first download.
 * The close icon and the confirm path both report the mode, a download count and which button
 * ended the dialog.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.EPlayListType;
import com.elsaro.musicalmemory.data.bean.MainGuideDialogBean;
import com.elsaro.musicalmemory.data.bean.NewHomeBean;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.event.ICallback;
import com.elsaro.musicalmemory.mvc.utils.grantor.PermissionListener;
import com.elsaro.musicalmemory.mvc.utils.grantor.PermissionsUtil;
import com.elsaro.musicalmemory.ui.activity.AlbumSearchActivity;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.ui.activity.SimpleBackPage;
import com.elsaro.musicalmemory.ui.activity.SimplePageActivity;
import com.elsaro.musicalmemory.ui.adapter.HomeTopTrackAdapter2;
import com.elsaro.musicalmemory.ui.adapter.OnItemClickListener;
import com.elsaro.musicalmemory.ui.widget.ClearEditText;
import com.elsaro.musicalmemory.ui.widget.ITextChangeListener;
import com.elsaro.musicalmemory.util.DevicesUtils;
import com.elsaro.musicalmemory.util.DialogUtil;
import com.elsaro.musicalmemory.util.PermissionUtils;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.UIHelper;
import com.elsaro.musicalmemory.util.UiUtils;
import com.elsaro.musicalmemory.util.Utility;
import com.shapps.mintubeapp.utils.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BackFeedbackDialog2 extends BaseDialog {
    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.list_views)
    RecyclerView tracksList;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_button)
    TextView tv_button;
    /**
     * Called after the close icon dismisses the dialog; it must be set through setOnCloseLister
     * before that icon is pressed.
     */
    private onCloseLister onCloseLister;

    private NewHomeBean.DataBean dataBean;
    /**
     * Items for the current mode, rebuilt by whichever loader ran last and read by
     * goDownloadAllMusic; it stays null when the mode 2 loader returns early, the mode 1 request
     * yields no tracks, or no downloads have been emitted yet.
     */
    private ArrayList<MainGuideDialogBean> mainGuideDialogBeans;
    /**
     * Mode set by showData; the default 0 falls into the downloads branch of both onCreate and
     * goDownloadAllMusic.
     */
    private int type;
    /**
     * Each granted single-track download adds one, and goDownloadAllMusic replaces the count with
     * the size of the list it queues.
     */
    private int downNum = 0;
    //1為確認按钮 2为关闭按钮
    private int if_button = 2;

    public BackFeedbackDialog2(@NonNull Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context =context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, so showData must be called before show() for the chosen
        // mode to take effect; any value other than 1 or 2 picks the downloads branch with its own
        // title and button text.
        if (type == 1) {
            loadData();
            tv_title.setText(getContext().getResources().getString(R.string.text_dialog_title));
            tv_button.setText(getContext().getResources().getString(R.string.main_dialog1));
        } else if (type == 2) {
            loadData2();
            tv_title.setText(getContext().getResources().getString(R.string.text_dialog_title));
            tv_button.setText(getContext().getResources().getString(R.string.main_dialog2));
        } else {
            loadData3();
            tv_title.setText(getContext().getResources().getString(R.string.text_dialog_title3));
            tv_button.setText(getContext().getResources().getString(R.string.main_dialog3));
        }
        mEtSearch.requestFocus();
        mEtSearch.setVisibility(View.VISIBLE);
        UiUtils.hideSoftInputMethod(context, mEtSearch);

        mEtSearch.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {

            }
        });
        // Only the search key action opens AlbumSearchActivity, passing the typed text and
        // playlist id "0" and storing "4" under "sourse". Returning true for every action also
        // consumes the others, so the editor's default handling never runs.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(context, AlbumSearchActivity.class);
                    intent.putExtra("search_string", mEtSearch.getText().toString());
                    intent.putExtra("playlist_id", "0");
                    SPUtil.saveData(context, "sourse", "4");
                    context.startActivity(intent);
                }
                return true;
            }
        });
        mEtSearch.setListener(new ITextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only stores the mode; onCreate reads it once, on the first show.
     */
    public void showData(int type) {
        this.type = type;
    }

    private void loadData() {
        // Every outcome ends in initview. A 200 status passes the bean on and reports event 1. A
        // non-200 status, a null body, an unsuccessful HTTP code or a network failure reports
        // event 2 with a reason and passes null.
        DataSource.getHomeNewPage(new ICallback<NewHomeBean>() {
            @Override
            public void onResponse(Call<NewHomeBean> call, Response<NewHomeBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        NewHomeBean bean = response.body();
                        if (bean.getStatus() == 200) {
                            PointEvent.youngtunes_home_sh(1, "" + bean.getStatus());
                            initview(bean);
                        } else {
                            PointEvent.youngtunes_home_sh(2, "" + bean.getStatus());
                            bean.getMsg();
                            initview(null);
                        }
                    } else {
                        PointEvent.youngtunes_home_sh(2, "body_null");
                        initview(null);
                    }
                } else {
                    PointEvent.youngtunes_home_sh(2, "response_failed");
                    initview(null);
                }
            }

            @Override
            public void onFailure(Call<NewHomeBean> call, Throwable t) {
                super.onFailure(call, t);
                // getMessage() may return null; appending "" turns that into the text "null" for
                // the report.
                PointEvent.youngtunes_home_sh(2, t.getMessage() + "");
                initview(null);
            }
        });
    }

    private void loadData2() {
        // With no recent play list or no songs, nothing is built: the grid gets no adapter and
        // mainGuideDialogBeans keeps its earlier value, which is null on a fresh dialog.
        if (DataSource.recentPlayList == null || DataSource.recentPlayList.songs == null) {
            return;
        }
        // A fresh list replaces any earlier one and keeps the play list order.
        mainGuideDialogBeans = new ArrayList<>();
        for (int i = 0; i < DataSource.recentPlayList.songs.size(); i++) {
            SongList songList = DataSource.recentPlayList.songs.get(i);
            MainGuideDialogBean bean = new MainGuideDialogBean();
            bean.artist_name = songList.getArtist_name();
            bean.songName = songList.song_name;
            // Each poster is a thumbnail URL built from the song's youtube_id, and each item is
            // marked type 2.
            bean.poster = "https://i.ytimg.com/vi/" + songList.getYoutube_id() + "/hqdefault.jpg";
            bean.youtube_id = songList.getYoutube_id();
            bean.type = 2;
            mainGuideDialogBeans.add(bean);
        }
        HomeTopTrackAdapter2 adapter = new HomeTopTrackAdapter2(getContext(), mainGuideDialogBeans);
        adapter.setOnItemClickListener(new OnItemClickListener<MainGuideDialogBean>() {
            @Override
            public void onItemClick(int position, MainGuideDialogBean mainGuideDialogBean, View view) {
                // A tap acts only when download mode or the priority switch is on. Storage read
                // and write permission is then requested; once it is granted, "4" is stored as the
                // download source, the track's download starts and downNum rises by one. A denial
                // does nothing.
                if (SharedPreferencesUtil.getBoolean(getContext(), "DOWNLOAD_MODE", false) || (boolean) SPUtil.getData(getContext(), "PRIORITY_SWITCH_STATUS", false)) {
                    PermissionsUtil.requestPermission(context, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "4");
                            UIHelper.goDownLoadVideos(getContext(), mainGuideDialogBean.youtube_id + "", mainGuideDialogBean.songName, null);
                            downNum++;
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {

                        }
                    }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
                }
            }
        });
        // Three items per grid row.
        tracksList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        tracksList.setAdapter(adapter);
    }

    public void loadData3() {
        // Downloads are read on the io scheduler and delivered on the main thread, where the views
        // are touched; the subscription is handed to addSubscription so the dialog can end it.
        // Errors are dropped, so the grid gets no adapter.
        Subscription subscribe = AppRepository.getInstance().getDownloads(getContext())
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
                    public void onNext(List<DownVideoBean> downVideoBeans) {

                        // The emitted list is copied before reversing, so only the copy is
                        // reordered: downloads A, B, C appear as C, B, A, and the last entry fills
                        // the first grid cell.
                        ArrayList<DownVideoBean> downVideoBeanArrayList = new ArrayList<>();
                        downVideoBeanArrayList.addAll(downVideoBeans);
                        Collections.reverse(downVideoBeanArrayList);

                        initView3(downVideoBeanArrayList);
                    }
                });
        addSubscription(subscribe);
    }

    private void initView3(ArrayList<DownVideoBean> downVideoBeans) {
        mainGuideDialogBeans = new ArrayList<>();
        for (int i = 0; i < downVideoBeans.size(); i++) {
            DownVideoBean bean = downVideoBeans.get(i);
            //        根据downVideoBean的address可以获取视频所属文件夹的路径
            File downVideoFile = new File(bean.getAddress());
            // The poster is looked for beside the downloaded file: an address of /x/y/song.mp4
            // gives /x/y/hqdefault.jpg.
            File poster = new File(downVideoFile.getParent() + "/hqdefault.jpg");
            MainGuideDialogBean mainGuideDialogBean = new MainGuideDialogBean();
            mainGuideDialogBean.artist_name = "";
            mainGuideDialogBean.songName = bean.getFileName();
            mainGuideDialogBean.poster_file = poster;
            mainGuideDialogBean.youtube_id = bean.getYoutubeId();
            // Type 3 items keep their downVideoBean, which the tap handler and goDownloadAllMusic
            // read for the address, id and origin.
            mainGuideDialogBean.type = 3;
            mainGuideDialogBean.downVideoBean = bean;
            mainGuideDialogBeans.add(mainGuideDialogBean);
        }
        HomeTopTrackAdapter2 adapter = new HomeTopTrackAdapter2(getContext(), mainGuideDialogBeans);
        adapter.setOnItemClickListener(new OnItemClickListener<MainGuideDialogBean>() {
            @Override
            public void onItemClick(int position, final MainGuideDialogBean mainGuideDialogBean, View view) {
                // Only taps on the new_root view act; taps on other child views of an item are
                // ignored.
                if (view.getId() == R.id.new_root) {

                    // A null address counts as not a video. Video files report event 2 and open
                    // with player mode 6. Other files report event 1 and use mode 4 when
                    // getVideofrom() is 2, otherwise mode 3.
                    if (mainGuideDialogBean.downVideoBean.address != null) {
                        if (Utility.getFileType(mainGuideDialogBean.downVideoBean.address) == Utility.FileType.VIDEO) {
                            PointEvent.youngtunes_mydownloaded_cl(2);
                            // An item whose youtube_id contains a slash is still reported but no
                            // player is opened for it.
                            if (mainGuideDialogBean.youtube_id.indexOf("/") == -1) {
                                UIHelper.gotoPlayerActivity(getContext(), mainGuideDialogBean.downVideoBean.getAddress(), 6,
                                        mainGuideDialogBean.downVideoBean.getId(), 24, 116, 2);
                            }
                        } else {
                            PointEvent.youngtunes_mydownloaded_cl(1);
                            if (mainGuideDialogBean.youtube_id.indexOf("/") == -1) {
                                if (mainGuideDialogBean.downVideoBean.getVideofrom() == 2) {
                                    UIHelper.gotoPlayerActivity(getContext(), mainGuideDialogBean.downVideoBean.getAddress(), 4,
                                            mainGuideDialogBean.downVideoBean.getId(), 24, 116, 2);
                                } else {
                                    UIHelper.gotoPlayerActivity(getContext(), mainGuideDialogBean.downVideoBean.getAddress(), 3,
                                            mainGuideDialogBean.downVideoBean.getId(), 24, 116, 2);
                                }
                            }
                        }
                    } else {
                        PointEvent.youngtunes_mydownloaded_cl(1);
                        if (mainGuideDialogBean.youtube_id.indexOf("/") == -1) {
                            if (mainGuideDialogBean.downVideoBean.getVideofrom() == 2) {
                                UIHelper.gotoPlayerActivity(getContext(), mainGuideDialogBean.downVideoBean.getAddress(), 4,
                                        mainGuideDialogBean.downVideoBean.getId(), 24, 116, 2);
                            } else {
                                UIHelper.gotoPlayerActivity(getContext(), mainGuideDialogBean.downVideoBean.getAddress(), 3,
                                        mainGuideDialogBean.downVideoBean.getId(), 24, 116, 2);
                            }
                        }

                    }
                    // The flag is cleared after every new_root tap, whether or not a player was
                    // opened.
                    SPUtil.saveData(App.getInstance(), "is_first_no_play_download", false);
                }
            }
        });
        tracksList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        tracksList.setAdapter(adapter);
    }

    /**
     * 打开收藏播放列表页
     */
    private void gotoPlayFavoriteList(Context context, String title, ArrayList<SongList> songList, int sourceFrom, EPlayListType type, String albumId) {
        // A null title falls back to the app_name_bold string.
        title = title == null ? App.getInstance().getString(R.string.app_name_bold) : title;
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", title);
        bundle.putSerializable("KEY_PLAY_LIST", songList);
        bundle.putInt("SOURCE_FROM", sourceFrom);
        // The play list type is sent as its ordinal under the key "EPlayListType", so the
        // receiving page maps it back by position, and reordering the enum's constants changes
        // what it reads.
        bundle.putInt(EPlayListType.class.getSimpleName(), type.ordinal());
        bundle.putString("ALBUMID", albumId);
        Intent intent = new Intent(context, SimplePageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.FAVORITE.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", bundle);
        context.startActivity(intent);
    }

    private void initview(NewHomeBean bean) {
        // Returns silently on a null bean, null data or data without top tracks, which leaves the
        // grid without an adapter.
        if (bean == null || bean.getData() == null || bean.getData().getToptrack_songs() == null) {
            return;
        }
        tracksList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dataBean = bean.getData();
        List<NewHomeBean.DataBean.ToptrackSongsBean> dataBeans = dataBean.getToptrack_songs();
        mainGuideDialogBeans = new ArrayList<>();
        // Each top track becomes a type 1 item with its cover URL as the poster, in the order the
        // server sent them.
        for (int i = 0; i < dataBeans.size(); i++) {
            NewHomeBean.DataBean.ToptrackSongsBean toptrackSongsBean = dataBeans.get(i);
            MainGuideDialogBean bean1 = new MainGuideDialogBean();
            bean1.artist_name = toptrackSongsBean.getArtist_name();
            bean1.songName = toptrackSongsBean.getName();
            bean1.poster = toptrackSongsBean.getCover();
            bean1.youtube_id = toptrackSongsBean.getYoutube_id();
            bean1.type = 1;
            mainGuideDialogBeans.add(bean1);
        }
        HomeTopTrackAdapter2 adapter = new HomeTopTrackAdapter2(getContext(), mainGuideDialogBeans);
        adapter.setOnItemClickListener(new OnItemClickListener<MainGuideDialogBean>() {
            @Override
            public void onItemClick(int position, MainGuideDialogBean mainGuideDialogBean, View view) {
                // The same gate and permission flow as the recent-list grid: nothing happens
                // unless download mode or the priority switch is on, and each granted download
                // adds one to downNum.
                if (SharedPreferencesUtil.getBoolean(getContext(), "DOWNLOAD_MODE", false) || (boolean) SPUtil.getData(getContext(), "PRIORITY_SWITCH_STATUS", false)) {
                    PermissionsUtil.requestPermission(context, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "4");
                            UIHelper.goDownLoadVideos(getContext(), mainGuideDialogBean.youtube_id + "", mainGuideDialogBean.songName, null);
                            downNum++;
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {

                        }
                    }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
                }

            }
        });

        tracksList.setAdapter(adapter);
    }

    @Override
    public void show() {
        // Sized like the feedback form: the context must be an Activity, showing is skipped while
        // it is finishing, and the window takes four fifths of the screen width, so a 720 px
        // screen gives 144 * 4 = 576.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        // Reports the mode, the downloads counted so far and if_button, which is still 2 here
        // unless the confirm path ran earlier. It then dismisses the dialog and calls the
        // listener.
        PointEvent.youngtunes_new_install_guide(type, downNum, if_button);
        dismiss();
        onCloseLister.onClose();
    }

    public void setOnCloseLister(onCloseLister lister) {
        this.onCloseLister = lister;
    }

    @OnClick(R.id.tv_button)
    public void onSubmitClick() {
        // goDownloadAllMusic is reached two ways: from the grant callback, or when
        // "dialog_permission_download" is posted on RxBus. The bus subscription is taken only
        // while the dialog shows and ends when it is dismissed, so one event runs it once.
        PermissionUtils.requestPermission((Activity) context, 2, new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode) {
                goDownloadAllMusic();
            }
        });
        // The bus listener is added only while the dialog shows, and it compares each posted
        // object with equals, so any other event is ignored.
        if (isShowing()) {
            addSubscription(RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
                @Override
                public void call(Object obj) {
                    if (obj.equals("dialog_permission_download")) {
                        goDownloadAllMusic();
                    }
                }
            }).subscribe(RxBus.defaultSubscriber()));
        }
    }

    /**
     * 一键下载所有音頻
     */
    private void goDownloadAllMusic() {
        // Marks the confirm button as the way the dialog ended, for the report at the end of this
        // method.
        if_button = 1;
        // Modes 2 and 1 pass the whole list to DialogUtil.showAddtoDownload and set downNum to its
        // size, so nine listed songs give 9. They then move MainActivity's pager to page 1 without
        // animation. A null list skips all of this, but the dialog still reports and dismisses.
        if (type == 2) {
            if (mainGuideDialogBeans != null) {
                List<SongList> songLists = new ArrayList<>();
                for (int i = 0; i < mainGuideDialogBeans.size(); i++) {
                    MainGuideDialogBean bean = mainGuideDialogBeans.get(i);
                    // Each SongList gets the song name, two empty strings, the artist name and the
                    // youtube_id.
                    songLists.add(new SongList(bean.songName, "", "", bean.artist_name, bean.youtube_id));
                }
                DialogUtil.showAddtoDownload(context, songLists, 10);
                downNum =songLists.size();
                if (context instanceof MainActivity) {
                    ((MainActivity) context).mViewPager.setCurrentItem(1, false);
                }
            }
        } else if (type == 1) {
            // The list is built here before the null check, with the same outcome as in mode 2.
            List<SongList> songLists = new ArrayList<>();
            if (mainGuideDialogBeans != null) {
                for (int i = 0; i < mainGuideDialogBeans.size(); i++) {
                    MainGuideDialogBean bean = mainGuideDialogBeans.get(i);
                    songLists.add(new SongList(bean.songName, "", "", bean.artist_name, bean.youtube_id));
                }
                DialogUtil.showAddtoDownload(context, songLists, 10);
                downNum =songLists.size();
                if (context instanceof MainActivity) {
                    ((MainActivity) context).mViewPager.setCurrentItem(1, false);
                }
            }
        } else {
            // In the downloads mode, confirm plays only the first entry, which is the last one in
            // repository order after loadData3 reverses the list. As in the tap handler, an entry
            // whose id contains "/" is not played. With no downloads, MainActivity just moves
            // to page 1.
            if (mainGuideDialogBeans != null && mainGuideDialogBeans.size() > 0) {
                if (mainGuideDialogBeans.get(0).downVideoBean.address != null) {
                    if (Utility.getFileType(mainGuideDialogBeans.get(0).downVideoBean.address) == Utility.FileType.VIDEO) {
                        PointEvent.youngtunes_mydownloaded_cl(2);
                        if (mainGuideDialogBeans.get(0).youtube_id.indexOf("/") == -1) {
                            UIHelper.gotoPlayerActivity(getContext(), mainGuideDialogBeans.get(0).downVideoBean.getAddress(), 6,
                                    mainGuideDialogBeans.get(0).downVideoBean.getId(), 24, 116, 2);
                        }
                    } else {
                        PointEvent.youngtunes_mydownloaded_cl(1);
                        if (mainGuideDialogBeans.get(0).youtube_id.indexOf("/") == -1) {
                            if (mainGuideDialogBeans.get(0).downVideoBean.getVideofrom() == 2) {
                                UIHelper.gotoPlayerActivity(getContext(), mainGuideDialogBeans.get(0).downVideoBean.getAddress(), 4,
                                        mainGuideDialogBeans.get(0).downVideoBean.getId(), 24, 116, 2);
                            } else {
                                UIHelper.gotoPlayerActivity(getContext(), mainGuideDialogBeans.get(0).downVideoBean.getAddress(), 3,
                                        mainGuideDialogBeans.get(0).downVideoBean.getId(), 24, 116, 2);
                            }
                        }
                    }
                } else {
                    PointEvent.youngtunes_mydownloaded_cl(1);
                    if (mainGuideDialogBeans.get(0).youtube_id.indexOf("/") == -1) {
                        if (mainGuideDialogBeans.get(0).downVideoBean.getVideofrom() == 2) {
                            UIHelper.gotoPlayerActivity(getContext(), mainGuideDialogBeans.get(0).downVideoBean.getAddress(), 4,
                                    mainGuideDialogBeans.get(0).downVideoBean.getId(), 24, 116, 2);
                        } else {
                            UIHelper.gotoPlayerActivity(getContext(), mainGuideDialogBeans.get(0).downVideoBean.getAddress(), 3,
                                    mainGuideDialogBeans.get(0).downVideoBean.getId(), 24, 116, 2);
                        }
                    }
                }
                // The flag is cleared whenever a first entry exists, even when no player was
                // opened for it.
                SPUtil.saveData(App.getInstance(), "is_first_no_play_download", false);
            } else {
                if (context instanceof MainActivity) {
                    ((MainActivity) context).mViewPager.setCurrentItem(1, false);
                }
            }
        }
        // Reaches here in every mode with if_button set to 1, and downNum holds the queued count
        // in modes 1 and 2 or the earlier single-download count in the downloads mode.
        PointEvent.youngtunes_new_install_guide(type, downNum, if_button);
        dismiss();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_feedback_dialog2;
    }

    /**
     * Implemented by whoever calls setOnCloseLister; onClose runs only from the close icon, after
     * the dialog has been dismissed.
     */
    public interface onCloseLister {
        void onClose();
    }
}
