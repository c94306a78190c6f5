/*
 * Shows YouTube's mobile search results for the activity's search word in a WebView, with back,
 * forward, home, help and refresh buttons beneath it. onActivityCreated reads the report source,
 * then init builds the start URL through initUrl, configures and loads the WebView, and wires the
 * key and download-click listeners. The chrome client tracks load progress and page titles. Each
 * title arrival and each finished page goes through setDownUI, which shows the download button on
 * watch pages and starts its bounce loop (startAnimation feeding the handler). A click on that
 * button parses the video id from the recorded watch URL and opens the add-to-download dialog.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.base.BaseFragment;
import com.elsaro.musicalmemory.data.DataHolder;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.mvc.activity.GuideSearchYotobeActivity;
import com.elsaro.musicalmemory.mvc.utils.LogUtils;
import com.elsaro.musicalmemory.mvc.utils.ThreadUtil;
import com.elsaro.musicalmemory.newplayer.SyncBeans;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueue;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.ui.widget.ClearEditText;
import com.elsaro.musicalmemory.util.DialogUtil;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.ServiceUtils;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.UIHelper;
import com.elsaro.musicalmemory.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 再youtubeWebview中检索
 */
public class SearchYoutubeWebViewFragment extends BaseFragment {
    /**
     * Hidden in init and before each back, forward or home navigation; setDownUI shows it only on
     * watch pages while a download preference switch is on.
     */
    @BindView(R.id.iv_download)
    ImageView iv_download;
    /**
     * Looked up in the host activity's view tree, not this fragment's layout, so the activity must
     * contain et_search.
     */
    private ClearEditText mEtSearch;
    Unbinder unbinder;
    private String mTitle;  // Youtube下载视频的name
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.seek_bar)
    ProgressBar seek_bar;
    @BindView(R.id.browser_back)
    ImageView browserBack;
    @BindView(R.id.browser_forward)
    ImageView browserForward;
    @BindView(R.id.browser_home)
    ImageView browserHome;
    @BindView(R.id.browser_help)
    ImageView browserHelp;
    @BindView(R.id.browser_refresh)
    ImageView browserRefresh;

    /**
     * Start page built by initUrl; stays null until a non-empty word is seen, so nothing loads and
     * home does nothing.
     */
    private String url;
    /**
     * Fallback when MainActivity.type_video gives no usable template; the word is appended as
     * typed, without URL encoding.
     */
    private  String baseurl = "https://m.youtube.com/results?search_query=";
    private String urlPrefix;
    private String urlSuffix;
    /**
     * Keeps the last non-empty word, so an empty search box reuses it.
     */
    private String searchKeyStr;
    private String source = "-1";//Youtube 上报使用

    /**
     * Last watch URL recorded by setDownUI; empty until a watch page is seen, which makes the
     * click handler skip the dialog.
     */
    private String downloadUrl = "";//用来记录当前youtube链接的
    /**
     * Reported with each youtube_page_op event; the click handler sets it to 1 and nothing in this
     * class sets it back to 2.
     */
    private int if_down = 2;    //点击 下载按钮的 标识  1:点击下载  2：未点击下载
    /**
     * Message 1 plays one bounce on the download button while it is visible, then calls
     * startAnimation to schedule the next one. If the button is hidden, the chain stops and the
     * counters keep their values.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                if (iv_download != null && iv_download.getVisibility() == View.VISIBLE) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.button_youtube);
                        iv_download.startAnimation(animation);
                    }
                    startAnimation();
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * jumpNum counts bounces in the current burst; isShowAnimation allows one 6-second pause
     * followed by a second burst, after which it stays false.
     */
    private int jumpNum = 0;
    private boolean isShowAnimation = true;
    private boolean isLoadUrl;
    private List<String> urlList = new ArrayList<String>();//webview记录加载的网址.

    /**
     * Sent as counts in youtube_page_op; nothing in this class changes them from 0.
     */
    private int down_music_num = 0;
    private int down_video_num = 0;

    public static SearchYoutubeWebViewFragment newInstance() {
        return new SearchYoutubeWebViewFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_youtube_webview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getContext() != null) {
            // Stored under the key "sourse"; an empty stored value keeps the default "-1". init
            // runs here because it needs the bound views and the activity's search box.
            String sourse = (String)SPUtil.getData(getContext(), "sourse","-1");
            if (!TextUtils.isEmpty(sourse)){
                source = sourse;
            }
        }
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void init() {
        //关闭下载提示图标
        iv_download.setVisibility(View.GONE);
        mEtSearch = getActivity().findViewById(R.id.et_search);
        // Must run before the loadUrl below, since it sets url.
        initUrl();
        // 获取设置
        WebSettings webSettings = webview.getSettings();
        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        // With a wide viewport, overview mode zooms out so the whole page width fits the screen.
        webSettings.setLoadWithOverviewMode(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();
        //允许WebView使用ContentProviders
        webSettings.setAllowContentAccess(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //保存密码和表单数据
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Callbacks can arrive after the fragment is detached, when getActivity and the
                // views are no longer usable.
                if (!isAdded()) {
                    return;
                }
                if (seek_bar!= null){
                    if (newProgress == 100) {
                        seek_bar.setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        seek_bar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                    //更新进度
                    seek_bar.setProgress(newProgress);
                    // Called on every progress step so the back and forward icons follow the
                    // history.
                    setUI();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!isAdded()) {
                    return;
                }
                // A title arrival counts as a navigation: refresh the download button, keep the
                // title as the video name for the dialog, and report the URL.
                String pageUrl = view.getUrl();
                onPageUrl(pageUrl);
                mTitle = title;
                setPointEvent(pageUrl);
            }
        });
        webview.setWebViewClient(new MyWebViewClient());
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
            // Loads only when initUrl produced a URL.
            urlList.add(0,url);
        }

        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // While the page has history, BACK steps back in the page and returns true to
                // consume the key. Otherwise it returns false and the activity handles BACK.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The earlier page may not be a watch page; setDownUI shows the
                                // button again if it is.
                                iv_download.setVisibility(View.GONE);
                                webview.goBack();

                            }
                        });
                        return true;
                    }
                }
                return false;
            }
        });

        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里打点对应 点击了下载按钮
                if_down = 1;
                if (downloadUrl != null && downloadUrl.length() > downloadUrl.indexOf("=") + 1) {
                    String id;
                    //得到ID
                    if (downloadUrl.contains("&") && downloadUrl.indexOf("&") > downloadUrl.indexOf("=") + 1) {
                        id = downloadUrl.substring(downloadUrl.indexOf("=")+1, downloadUrl.indexOf("&"));
                    } else {
                        id = downloadUrl.substring(downloadUrl.indexOf("=")+1, downloadUrl.length());
                    }
                    showOperatDialog(id);
                }

                // Reports the click, with 1 when the button is visible and 2 otherwise.
                if (iv_download != null) {
                    PointEvent.youtube_page_op(if_down, down_music_num,
                            down_video_num, 2, iv_download.getVisibility()==View.VISIBLE? 1:2);
                }
            }
        });
        // Reports the results page once per init with "null" as error text; onReceivedError sends
        // the same event with the error's text.
        PointEvent.youngtunes_search_result_sh_new(source,6,"0",2,searchKeyStr,"null");
    }

    /** The search URL of the search box's word (the last word while the box is empty). */
    private void initUrl() {
        if (!TextUtils.isEmpty(MainActivity.type_video)){
            String[] parts = MainActivity.type_video.split("%@");
            if (parts.length == 2){
                urlPrefix = parts[0];//前缀
                urlSuffix = parts[1];//后缀
            }
        }
        String key = mEtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(key)){
            searchKeyStr = key;
        }
        // With no word ever entered, url keeps its previous value.
        if (!TextUtils.isEmpty(searchKeyStr) ) {
            if (!TextUtils.isEmpty(urlPrefix) && !TextUtils.isEmpty(urlSuffix)){
                url =  urlPrefix + searchKeyStr + urlSuffix;
            }else{
                url = baseurl + searchKeyStr;
            }
        }
    }

    /** A search made on the search tab: its page loads the word's results, as at start. */
    public void search() {
        initUrl();
        // Loads the rebuilt url, as the home button does.
        setClick_browser_home();
    }

    private void onPageUrl(String url) {
        setDownUI(url);
    }

    private void setDownUI(String pageUrl) {
        if (iv_download != null) {
            // Either switch enables the button. On a non-watch page with a switch on, both
            // visibility and downloadUrl are left unchanged.
            boolean downStatus = SharedPreferencesUtil.getBoolean(getActivity()
                    , "DOWNLOAD_MODE", false);
            boolean yetDownStatus=(boolean)SPUtil.getData(getActivity(), "PRIORITY_SWITCH_STATUS", false);
            if (downStatus||yetDownStatus) {
                // Matches only https m.youtube.com watch URLs.
                if (pageUrl.contains("https://m.youtube.com/watch?v=")) {
                    downloadUrl = pageUrl;
                    // 下载按钮尚未显示时才显示并打点
                    if (iv_download.getVisibility() != View.VISIBLE) {
                        iv_download.setVisibility(View.VISIBLE);
                        if (iv_download != null) {
                            PointEvent.youtube_page_op(if_down, down_music_num,
                                    down_video_num, 2, iv_download.getVisibility()==View.VISIBLE? 1:2);
                        }
                        // True only until the bounce sequence has run through once.
                        if (isShowAnimation) {
                            startAnimation();
                        }
                    }
                }
            } else {
                // With both switches off, the button is hidden on every page.
                iv_download.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 播放指定的 Youtube 视频
     */
    private void openActivity(String id) {
        // Builds a one-song playlist from the video id, named after the current page title.
        SongList song = new SongList("Youtube", "", "", "", id);
        PlayList playList = new PlayList(song);
        playList.name = mTitle;
        playList.prepare();
        boolean businessMode = (boolean) SPUtil.getData(UiUtils.getContext(), "BUSINESS_MODE", false);
        int playBackChoose = (int) SPUtil.getData(UiUtils.getContext(), "PLAY_BACK_CHOOSE", -1);
        // PLAY_BACK_CHOOSE defaults to -1. The song is queued after the current one only when the
        // BackgroundPlayer service is running and either that choice is 0 or BUSINESS_MODE is on;
        // every other case opens the detail screen.
        if (playBackChoose != 0) {
            if (!businessMode) {
                UIHelper.gotoDetail(getContext(), playList, 23, 105, 1, null);
            } else if (ServiceUtils.isServiceRunning(UiUtils.getContext(),
                    "com.elsaro.musicalmemory.newplayer.player.BackgroundPlayer")) {
                // 后台播放器运行中，插入到当前播放歌曲之后
                if (DataSource.playList != null) {
                    // Inserting at playingIndex + 1 makes the song play next; the queue is also
                    // saved under "play_queue_youtube" before the next-song screen opens.
                    DataSource.playList.addSong(song, DataSource.playList.playingIndex + 1);
                }
                PlayQueue queue = SyncBeans.initPlayList(playList);
                DataHolder.getInstance().save("play_queue_youtube", queue);
                UIHelper.openNormalBlackAsNext(getContext(), queue, 1, 105);
            } else {
                UIHelper.gotoDetail(getContext(), playList, 23, 105, 1, null);
            }
        } else if (ServiceUtils.isServiceRunning(UiUtils.getContext(),
                "com.elsaro.musicalmemory.newplayer.player.BackgroundPlayer")) {
            PlayQueue queue = SyncBeans.initPlayList(playList);
            if (DataSource.playList != null) {
                DataSource.playList.addSong(song, DataSource.playList.playingIndex + 1);
            }
            DataHolder.getInstance().save("play_queue_youtube", queue);
            UIHelper.openNormalBlackAsNext(getContext(), queue, 1, 105);
        } else {
            UIHelper.gotoDetail(getContext(), playList, 23, 105, 1, null);
        }
    }

    /**
     * Refreshes the download button when a page finishes, and reports load errors.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            // Skips callbacks once the fragment is detached.
            if (!isAdded()) {
                return;
            }
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!isAdded()) {
                return;
            }
            // Covers pages whose title arrived before the URL changed, by refreshing the button
            // with the finished URL.
            setDownUI(url);
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload runs on API 23 and later for any failed resource, not only the main
            // page. A failure in reporting is swallowed so the WebView callback continues.
            try {
                if (!TextUtils.isEmpty(searchKeyStr))
                    PointEvent.youngtunes_search_result_sh_new(source,6,
                            "0",2,searchKeyStr,error.toString());
            } catch (Exception e) {
                //忽略上报异常
            }

            super.onReceivedError(view, request, error);

        }
    }


    /**
     * 显示操作弹窗
     */
    private void showOperatDialog(String videoId) {
        // The page title is the song name and the video id is the last field, as in openActivity.
        SongList song = new SongList(mTitle, "",  "", "", videoId);
        List<SongList> songLists = new ArrayList<>();
        songLists.add(song);

        DialogUtil.showAddtoDownload(getActivity(), songLists, 8);

    }


    @Override
    public void onDestroy() {
        if(handler != null){
            // Drops queued bounce messages so the handler stops touching views after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public void setWebviewonPause() {
        if (webview == null) {
            return;
        }
        // Pauses only a fully loaded page (progress 100), then sends the broadcast action shown to
        // receivers elsewhere in the app.
        if (seek_bar != null && seek_bar.getProgress() == 100)  {
            webview.onPause();

            if (getActivity() != null) {
                Intent broadcast = new Intent();
                broadcast.setAction("com.elsaro.musicalmemory.youtobe.CHONGQI");
                getActivity().sendBroadcast(broadcast);
            }
        }
    }

    public void setWebviewonResume() {
        if (webview == null) {
            return;
        }
        // Gated on the same progress-100 check as setWebviewonPause.
        if (seek_bar != null && seek_bar.getProgress() == 100)  {
            webview.onResume();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and @OnClick methods to the inflated view; unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The page, its scripts and its renderer go with the view (super unbinds it).
        webview.destroy();
        super.onDestroyView();
        // After this the bound view fields no longer point at live views.
        unbinder.unbind();
    }

    /**
     * 显示引导页
     */
    public void showGuide(boolean isFromClick) {
        if(getActivity() == null){
            return;
        }
        // A click always shows the guide. Otherwise it shows only while
        // "YOUTOBE_GUIDE_SEARCH_FIRST" is false, its default; nothing here sets it to true.
        if (isFromClick) {
            showGuideUI();
        } else {
            boolean isFirst = (boolean) SPUtil.getData(App.getContext(), "YOUTOBE_GUIDE_SEARCH_FIRST", false);
            if (!isFirst) {
                showGuideUI();
            }
        }
    }

    private void showGuideUI() {
        Intent intent = new Intent(getActivity(), GuideSearchYotobeActivity.class);
        startActivity(intent);
        // Must follow startActivity for the fade transition to apply to that launch.
        getActivity().overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    @OnClick(R.id.browser_back)
    public void setClick_browser_back(){

        if (webview == null) {
            return;
        }
        // With no history, the click does nothing and the button keeps its state.
        if (webview.canGoBack()) {
            if (iv_download!= null) {
                iv_download.setVisibility(View.GONE);
            }
            webview.goBack();
        }
    }

    @OnClick(R.id.browser_forward)
    public void setClick_browser_forward(){
        if (webview == null) {
            return;
        }
        // Mirrors the back button: the download button is hidden before moving forward.
        if (webview.canGoForward()) {
            if (iv_download!= null) {
                iv_download.setVisibility(View.GONE);
            }
            webview.goForward();
        }
    }

    /**
     * Only swaps icons; the buttons stay clickable, and their handlers check canGoBack and
     * canGoForward themselves.
     */
    private void setUI(){
        if (webview == null) {
            return;
        }
        if (webview.canGoBack()) {
            browserBack.setImageResource(R.mipmap.browser_back_normal);
        }else {
            browserBack.setImageResource(R.mipmap.browser_back_disable);
        }
        if (webview.canGoForward()) {
            browserForward.setImageResource(R.mipmap.browser_forward_normal);
        }else {
            browserForward.setImageResource(R.mipmap.browser_forward_disable);
        }
    }

    @OnClick(R.id.browser_home)
    public void setClick_browser_home(){
        // Reloads the start URL, which search() rebuilds; with no URL yet the click does nothing.
        if (webview != null && !TextUtils.isEmpty(url)) {
            if (iv_download!= null) {
                iv_download.setVisibility(View.GONE);
            }
            webview.loadUrl(url);
        }
    }

    /**
     * 显示帮助引导页
     */
    @OnClick(R.id.browser_help)
    public void setClick_browser_help() {
        showGuide(true);
    }

    @OnClick(R.id.browser_refresh)
    public void setClick_browser_refresh() {
        if (webview != null) {
            webview.reload();
        }
    }


    private String Tag = "setPointEvent";

    /**
     * 点击打点
     */
    private void setPointEvent(String uri) {
        LogUtils.i(Tag, "--- uri ---:"+uri);
        // Each indexOf finds the first "v=" or "list=" anywhere in the string, not only as a
        // parameter name. Example: ".../watch?v=abc&list=PL1&index=2" has V < LIST, so Vuri
        // "v=abc&" is cut to "v=abc" and LISTuri "list=PL1&index=2" to "list=PL1". The event is
        // reported as ("5","abc","PL1").
        int V = uri.indexOf("v=");
        int LIST = uri.indexOf("list=");
        if (V == -1 && LIST == -1) {
            LogUtils.i(Tag, "no has!");
        } else {
            // The slice from "list=" is cut at its first '&'; the video id is reported empty.
            if (V == -1) {
                // only list.
                uri = uri.substring(LIST, uri.length());
                int _index = uri.indexOf("&");
                if (_index != -1) {
                    uri = uri.substring(0, _index);
                }
                String youtubeId = getPointYoutobeId("");
                String listId = getPointlistId(uri);
                LogUtils.i(Tag, "youtubeId=["+youtubeId+"], listId=["+listId+"]");
                PointEvent.search_result_cl_youtube("5", youtubeId, listId);
            } else if (LIST == -1) {
                // only V.
                uri = uri.substring(V, uri.length());
                int _index = uri.indexOf("&");
                if (_index != -1) {
                    uri = uri.substring(0, _index);
                }
                String youtubeId = getPointYoutobeId(uri);
                String listId = getPointlistId("");
                LogUtils.i(Tag, "youtubeId=["+youtubeId+"], listId=["+listId+"]");
                PointEvent.search_result_cl_youtube("5", youtubeId, listId);
            } else if (V < LIST){
                // V --> LIST
                String Vuri = uri.substring(V, LIST);
                String LISTuri = uri.substring(LIST, uri.length());
                int V_index = Vuri.indexOf("&");
                int LIST_index = LISTuri.indexOf("&");
                if (V_index != -1) {
                    Vuri = Vuri.substring(0, V_index);
                }
                if (LIST_index != -1) {
                    LISTuri = LISTuri.substring(0, LIST_index);
                }
                String youtubeId = getPointYoutobeId(Vuri);
                String listId = getPointlistId(LISTuri);
                LogUtils.i(Tag, "youtubeId=["+youtubeId+"], listId=["+listId+"]");
                PointEvent.search_result_cl_youtube("5", youtubeId, listId);
            } else if (V > LIST) {
                // LIST --> V.
                String Vuri = uri.substring(V, uri.length());
                String LISTuri = uri.substring(LIST, V);
                int V_index = Vuri.indexOf("&");
                int LIST_index = LISTuri.indexOf("&");
                if (V_index != -1) {
                    Vuri = Vuri.substring(0, V_index);
                }
                if (LIST_index != -1) {
                    LISTuri = LISTuri.substring(0, LIST_index);
                }
                String youtubeId = getPointYoutobeId(Vuri);
                String listId = getPointlistId(LISTuri);
                LogUtils.i(Tag, "youtubeId=["+youtubeId+"], listId=["+listId+"]");
                PointEvent.search_result_cl_youtube("5", youtubeId, listId);
            }
        }
    }

    /**
     * Removes the first two characters when "v=" occurs anywhere; callers pass strings that start
     * with it. Empty input gives "".
     */
    private String getPointYoutobeId(String str) {
        if ( TextUtils.isEmpty(str) ) {
            return "";
        }
        if (str.indexOf("v=") != -1) {
            str = str.substring("v=".length(), str.length());
        }
        return str;
    }

    /**
     * Same as getPointYoutobeId for "list=": "list=PL1" gives "PL1", and empty input gives "".
     */
    private String getPointlistId(String str) {
        if ( TextUtils.isEmpty(str) ) {
            return "";
        }
        if (str.indexOf("list=") != -1) {
            str = str.substring("list=".length(), str.length());
        }
        return str;
    }

    private void startAnimation() {

        // With jumpNum from 0 to 4, another bounce follows in 150 ms and the handler calls back
        // here. At 5 the count resets, and the first time through a single bounce comes 6 seconds
        // later and restarts a burst. That makes 11 bounces in all, after which isShowAnimation is
        // false and the loop ends.
        if (jumpNum >= 5) {
            jumpNum = 0;
            if (isShowAnimation) {
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        isShowAnimation = false;
                    }
                }, 6000);
            }

        } else {
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    jumpNum++;
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }, 50 * 3);
        }

    }
}
