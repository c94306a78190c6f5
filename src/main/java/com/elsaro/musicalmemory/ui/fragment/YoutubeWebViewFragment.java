/*
 * Hosts the mobile YouTube site in a WebView with back, forward, home, help and refresh buttons,
 * and shows a download button on watch pages when either of two stored preferences is on.
 * onCreateView binds the views and onActivityCreated then runs init, which configures the WebView
 * and loads the start page. The chrome client and MyWebViewClient pass each page URL to setDownUI,
 * which stores downloadUrl and may start the shake loop that startAnimation and handler drive
 * between them. Tapping the button cuts the video id out of downloadUrl and opens the
 * add-to-download dialog, using the page title kept in mtitle. After unbinding, the bound fields
 * are null, so late callbacks check isAdded or null first.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import android.webkit.WebResourceResponse;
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
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.mvc.activity.GuideYotobeActivity;
import com.elsaro.musicalmemory.mvc.utils.LogUtils;
import com.elsaro.musicalmemory.mvc.utils.ThreadUtil;
import com.elsaro.musicalmemory.ui.popwindow.PlayListsYoutubeDialog;
import com.elsaro.musicalmemory.util.DialogUtil;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class YoutubeWebViewFragment extends BaseFragment {

    /**
     * Start page, loaded by init and by the home button.
     */
    private String baseurl = "https://m.youtube.com";
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.iv_download)
    ImageView iv_download;
    @BindView(R.id.seek_bar)
    ProgressBar seek_bar;
    /**
     * Handles one shake step: a message with what == 1 shakes iv_download and asks startAnimation
     * for the next step, but only while the button is visible, so hiding the button ends the loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && iv_download != null) {
                if (iv_download.getVisibility() == View.VISIBLE) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.button_youtube);
                        iv_download.startAnimation(shake);
                    }
                    startAnimation();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Latest page title from onReceivedTitle; becomes the song title when the download dialog is
     * built.
     */
    private String mtitle;
    /**
     * Quick shake steps taken in the current burst; startAnimation resets it to 0 once it reaches
     * 5, and a burst cut short by hiding the button leaves it where it stopped.
     */
    private int jumpNum = 0;
    /**
     * Stays true until the long-wait step runs; once false, setDownUI starts no new loop and the
     * current one stops after its next burst.
     */
    private boolean isShowAnimation = true;

    public static YoutubeWebViewFragment newInstance() {
        return new YoutubeWebViewFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youtube_webview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already bound the views by now, so every field init touches is set.
        init();
    }

    private void init() {
        // Stays hidden until setDownUI sees a watch page with a download preference on.
        iv_download.setVisibility(View.GONE);
        WebSettings webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();  //多窗口
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true); //启用数据库

        // The bar is hidden only at exactly 100, and setWebviewonPause/setWebviewonResume read a
        // progress of 100 as a finished load.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (null != seek_bar) {
                    if (newProgress == 100) {
                        seek_bar.setVisibility(View.GONE);
                    } else {
                        seek_bar.setVisibility(View.VISIBLE);
                    }
                    seek_bar.setProgress(newProgress);
                    // Icons are refreshed on every progress step because the back and forward
                    // history changes as pages load.
                    setUI();
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {


                // onPageUrl reads preferences through getActivity(), which is null once the
                // fragment is detached.
                if (!isAdded()) {
                    return;
                }


                String url = view.getUrl();
                // Together with onPageFinished, this is one of two places where the URL is checked
                // for the download button.
                onPageUrl(url);
                mtitle = title;
                super.onReceivedTitle(view, title);
            }


        });


        webview.setWebViewClient(new MyWebViewClient());


        webview.loadUrl(baseurl);
        // urlList comes from a field initializer, so it already exists here even though it is
        // declared further down.
        urlList.add(0, baseurl);

        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a key-down Back with history is consumed; the key-up and a Back on the
                // first page return false, so the activity handles them.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webview.goBack();
                        }
                    });

                    // 返回了true,则由我们处理,点击后退，史册里显示如：指定当前页面B，C ，开启新的页面D的时候回跳转到B
                    // 返回了false，则由系统处理,点击后退，后退到打开B的页面A
                    return true;
                }

                return false;
            }
        });


        iv_download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // From now on every event carries 1; before the first tap, events from setDownUI
                // carry the initial 2.
                if_down = 1;
                // Requires at least one character after the first '='; the initial empty
                // downloadUrl gives 0 > 0, so no dialog opens.
                if (null != downloadUrl && downloadUrl.length() > downloadUrl.indexOf("=") + 1) {
                    String vid = "";
                    // When an '&' comes after the '=', the id is the text between them, e.g.
                    // '.../watch?v=abc12&t=30' gives 'abc12'; otherwise, as in
                    // '.../watch?v=abc12', everything after the '=' is the id.
                    if (downloadUrl.contains("&") && downloadUrl.indexOf("&") > downloadUrl.indexOf("=") + 1) {
                        vid = downloadUrl.substring(downloadUrl.indexOf("=") + 1, downloadUrl.indexOf("&"));
                    } else {
                        vid = downloadUrl.substring(downloadUrl.indexOf("=") + 1, downloadUrl.length());
                    }
                    showOperatDialog(vid);
                }
                if (iv_download != null) {
                    // Visibility is reported as 1 when the button is shown and 2 when it is
                    // hidden.
                    PointEvent.youtube_page_op(if_down, down_music_num, down_video_num, 1, iv_download.getVisibility() == View.VISIBLE ? 1 : 2);
                }

            }
        });
    }

    private List<String> urlList = new ArrayList<>();

    /**
     * Reached from onReceivedTitle after its isAdded check, because setDownUI reads preferences
     * through getActivity().
     */
    private void onPageUrl(String url) {

        setDownUI(url);
    }

    private void showOperatDialog(final String videoId) {

        // Only the title and the video id are filled; the three fields between them are empty
        // strings.
        final SongList songList = new SongList(mtitle, "", "", "", videoId);
        List<SongList> mSongList = new ArrayList<>();
        mSongList.add(songList);


        DialogUtil.showAddtoDownload(getActivity(), mSongList, 8);

        PlayListsYoutubeDialog playListsYoutubeDialog = new PlayListsYoutubeDialog(getActivity(), videoId, mtitle);
    }

    /**
     * Schedules one shake step, and handler calls this again for the next. Trace from jumpNum 0:
     * five quick steps raise jumpNum to 5. The next call resets it to 0 and schedules one step
     * with the longer 1000 * 6 argument. That step clears isShowAnimation, shakes once and leads
     * to five more quick steps. At 5 the reset then finds isShowAnimation false and stops, for 11
     * shakes in two bursts.
     */
    private void startAnimation() {

        if (jumpNum >= 5) {
            jumpNum = 0;
            if (isShowAnimation) {
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                        isShowAnimation = false;
                    }
                }, 1000 * 6);
            }
        } else {
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    jumpNum++;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }, 150);
        }

    }


    /**
     * Mostly logs each callback; only onLoadResource and onPageFinished act, and both return early
     * once the fragment is detached.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            LogUtils.i("WebViewClient..shouldInterceptRequest..");
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            LogUtils.i("WebViewClient..onLoadResource..");
            if (!isAdded()) {
                return;
            }
            super.onLoadResource(view, url);
        }

        @RequiresApi(api = 21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtils.i("WebViewClient..shouldOverrideUrlLoading..");
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.i("WebViewClient..onPageStarted..");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.i("WebViewClient..onPageFinished..");
            LogUtils.i("[onPageFinished..url]:" + url);

            if (!isAdded()) {
                return;
            }
            // A watch page found here or in onReceivedTitle shows the button, and the visibility
            // test in setDownUI keeps the event and animation to once per showing.
            setDownUI(url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

    }


    /**
     * Last watch-page URL seen; it survives navigating away, so the button acts on the most recent
     * watch page.
     */
    private String downloadUrl = "";
    /**
     * Sent to PointEvent as the first argument; 2 until the download button is first tapped.
     */
    private int if_down = 2;
    private int down_music_num = 0;
    private int down_video_num = 0;

    /**
     * With either preference on and the mobile watch prefix in the URL, stores the URL; if the
     * button was hidden, it shows it, logs an event and may start the shake loop. With both
     * preferences off, it hides the button. With a preference on but another URL, the button is
     * left as it is, which is why the navigation handlers hide it themselves.
     */
    private void setDownUI(String url) {

        // A null or empty URL from getUrl changes nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (iv_download != null) {
            boolean isAutoDown = SharedPreferencesUtil.getBoolean(getActivity(), "DOWNLOAD_MODE", false);
            boolean priorityHSwitchStatus = (boolean) SPUtil.getData(getActivity(), "PRIORITY_SWITCH_STATUS", false);
            if (isAutoDown || priorityHSwitchStatus) {
                if (url.contains("https://m.youtube.com/watch?v=")) {
                    downloadUrl = url;
                    if (iv_download.getVisibility() != View.VISIBLE) {
                        iv_download.setVisibility(View.VISIBLE);
                        if (iv_download != null) {
                            PointEvent.youtube_page_op(if_down, down_music_num, down_video_num, 1, iv_download.getVisibility() == View.VISIBLE ? 1 : 2);
                        }
                        if (isShowAnimation) {
                            startAnimation();
                        }

                    }
                }
            } else {
                iv_download.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued shake messages so none are handled after the fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        // Every pause sends the broadcast with this action; setWebviewonPause sends the same one.
        super.onPause();

        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction("com.elsaro.musicalmemory.youtobe.CHONGQI");
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Pauses the WebView only when the bar reads 100, meaning the last load finished; in mid-load
     * nothing is paused and no broadcast goes out.
     */
    public void setWebviewonPause() {
        if (webview == null) {
            return;
        }


        if (null != seek_bar && seek_bar.getProgress() == 100) {

            webview.onPause();
            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.setAction("com.elsaro.musicalmemory.youtobe.CHONGQI");
                getActivity().sendBroadcast(intent);
            }
        }
    }

    public void setWebviewonResume() {
        if (webview == null) {
            return;
        }

        // Uses the same 100 gate as setWebviewonPause.
        if (null != seek_bar && seek_bar.getProgress() == 100) {
            webview.onResume();
        }

    }


    /**
     * 显示引导页
     */
    public void showGuide(boolean showForce) {
        // This check also covers showGuideUI, which calls getActivity() without one.
        if (getActivity() == null) {
            return;
        }

        // showForce skips the stored flag; otherwise the guide opens only while
        // YOUTOBE_GUIDE_FIRST reads false, which is also its value when unset.
        if (showForce) {
            showGuideUI();
        } else {
            boolean showGuideYotobe = (boolean) SPUtil.getData(App.getContext(), "YOUTOBE_GUIDE_FIRST", false);
            if (!showGuideYotobe) {
                showGuideUI();
            }
        }
    }

    private void showGuideUI() {
        Intent intent = new Intent(getActivity(), GuideYotobeActivity.class);
        startActivity(intent);
        // Called right after startActivity so that the fade/hold pair replaces the default
        // transition.
        getActivity().overridePendingTransition(R.anim.fade, R.anim.hold);
    }


    /**
     * Hides the download button before moving through history; setDownUI shows it again if the
     * page reached is a watch page, and home does the same.
     */
    @OnClick(R.id.browser_back)
    public void setClick_browser_back() {
        if (webview == null) {
            return;
        }
        if (webview.canGoBack()) {
            if (iv_download != null) {
                iv_download.setVisibility(View.GONE);
            }
            webview.goBack();
        }
    }

    /**
     * Same pattern as back, for the forward history.
     */
    @OnClick(R.id.browser_forward)
    public void setClick_browser_forward() {
        if (webview == null) {
            return;
        }

        if (webview.canGoForward()) {
            if (iv_download != null) {
                iv_download.setVisibility(View.GONE);
            }
            webview.goForward();
        }
    }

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
     * Set in onCreateView and used in onDestroyView to release the bound fields.
     */
    Unbinder unbinder;

    /**
     * Back and forward icons switch between normal and disabled images to match the WebView's
     * history; browserBack and browserForward are bound together with webview, so the null check
     * on webview covers them.
     */
    private void setUI() {

        if (webview == null) {
            return;
        }

        if (webview.canGoBack()) {
            browserBack.setImageResource(R.mipmap.browser_back_normal);
        } else {
            browserBack.setImageResource(R.mipmap.browser_back_disable);
        }

        if (webview.canGoForward()) {
            browserForward.setImageResource(R.mipmap.browser_forward_normal);
        } else {
            browserForward.setImageResource(R.mipmap.browser_forward_disable);
        }
    }

    @OnClick(R.id.browser_home)
    public void setClick_browser_home() {
        if (webview != null) {
            if (iv_download != null) {
                iv_download.setVisibility(View.GONE);
            }
            webview.loadUrl(baseurl);
        }


    }

    @OnClick(R.id.browser_help)
    public void setClick_browser_help() {
        showGuide(true);
    }

    /**
     * Refresh leaves the download button as it is, and the reload runs setDownUI again.
     */
    @OnClick(R.id.browser_refresh)
    public void setClick_browser_refresh() {
        if (webview != null) {
            webview.reload();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens here, before onActivityCreated runs init, which needs every bound field
        // filled.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The page, its scripts and its playback go with the view (super unbinds it).
        webview.destroy();
        super.onDestroyView();
        // Sets every bound field to null, which the null and isAdded checks in late callbacks rely
        // on; webview.destroy runs first because the field is null afterwards.
        unbinder.unbind();
    }
}
