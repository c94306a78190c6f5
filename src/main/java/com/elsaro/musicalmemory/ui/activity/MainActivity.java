/*
 * Builds the four pages once in onCreate and keeps the pager's list of them and the static
 * currentIndex in step. Every tab change runs through selectTab, whether it comes from a bottom
 * tap, a swipe reported by onPageSelected, or goSearch. onCreate also starts the interstitial ad,
 * may show a guide, and opens the downloads for a notification Intent, as onNewIntent does too. It
 * also keeps the message badge current: the count is shown at start and again after each "unread"
 * event on RxBus, through a subscription that lasts until onDestroy.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.base.BaseActivity;
import com.elsaro.musicalmemory.mvc.activity.LoginActivity;
import com.elsaro.musicalmemory.ui.dialogs.FullScreenShareDialog;
import com.facebook.CallbackManager;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.bean.MessageBean;
import com.elsaro.musicalmemory.data.event.ICallback;
import com.elsaro.musicalmemory.mvc.activity.DownLoadAudioActivity;
import com.elsaro.musicalmemory.mvc.activity.DownLoadAudioSearchActivity;
import com.elsaro.musicalmemory.mvc.adapter.TabFragmentPagerAdapter;
import com.elsaro.musicalmemory.mvc.apptools.admopub.AdInterstitialTool;
import com.elsaro.musicalmemory.mvc.apptools.admopub.AdRewardedVideoTool;
import com.elsaro.musicalmemory.mvc.utils.ToastUtil;
import com.elsaro.musicalmemory.mvc.fragment.HomePageFragment2;
import com.elsaro.musicalmemory.ui.dialogs.BackFeedbackDialog;
import com.elsaro.musicalmemory.ui.dialogs.BackFeedbackDialog2;
import com.elsaro.musicalmemory.ui.dialogs.NoAdsDialog;
import com.elsaro.musicalmemory.ui.dialogs.PermissionPromptDialog;
import com.elsaro.musicalmemory.ui.fragment.SearchYoutubeWebViewFragment;
import com.elsaro.musicalmemory.ui.fragment.SettingFragment;
import com.elsaro.musicalmemory.ui.fragment.MyMusicNewFragment;
import com.elsaro.musicalmemory.ui.widget.ClearEditText;
import com.elsaro.musicalmemory.util.Constants;
import com.elsaro.musicalmemory.util.PermissionUtils;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.UIHelper;
import com.elsaro.musicalmemory.view.ScrollTextView;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The home shell: a toolbar, the pager of the four pages (Home, search, My Music, Settings) and
 * the bottom navigation that switches them.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /** The page on screen: 0 Home, 1 search, 2 My Music, 3 Settings. */
    public static int currentIndex = 0;
    /** Search URL prefix and suffix joined by "%@", read by the search page. */
    public static String type_video;

    TextView title;
    LinearLayout mTvGoSearch;
    public ViewPager mViewPager;
    ImageView home;
    ImageView me;
    ImageView action_setting;
    ImageView mIvIconPlay;
    LinearLayout mIvIconTask;
    ImageView iv_icon_adtime;
    TextView mTvMsgBox;
    LinearLayout mLlSearch;
    RelativeLayout mRlRight;
    ImageView ivFeedback;
    TextView tv_home;
    TextView tv_mine;
    TextView tv_setting;
    ClearEditText mEtSearch;
    ImageView ivMine;
    View iv_share;
    ScrollTextView sc_scrolltextview;
    RelativeLayout rl_no_ads;
    View view_down_dot;
    TextView tvMeDownedNew;

    /** The page of each tab (Home, search, My Music, Settings); the pager holds those there are. */
    private Fragment[] pages = new Fragment[4];
    /**
     * Holds the non-null entries of pages in tab order, which is the order of pager positions.
     * indexOf on this list and on Arrays.asList(pages) translates between a tab and a position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The same object as pages[1], kept with its own type so selectTab and the search action can
     * call its methods.
     */
    private SearchYoutubeWebViewFragment searchPage;
    /**
     * Kept so onDestroy can end the RxBus listener.
     */
    private Subscription unreadSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected String pageName() {
        return "MainActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array slot, not the order of creation, decides a page's tab: Settings is built
        // before My Music but sits in slot 3.
        pages[0] = new HomePageFragment2();
        searchPage = SearchYoutubeWebViewFragment.newInstance();
        pages[1] = searchPage;
        pages[3] = new SettingFragment();
        pages[2] = new MyMusicNewFragment();
        // Null slots are skipped, so a tab without a page gets no pager position, and selectTab
        // then leaves the pager where it is.
        for (Fragment page : pages) {
            if (page != null) {
                fragments.add(page);
            }
        }
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // With four pages, a limit of 3 keeps every page alive off screen, so switching tabs does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);
        // Sets the highlights and toolbar for Home. The pager is already at position 0, so
        // selectTab makes no page change here.
        selectTab(0);
        // The search action of the search bar loads the typed word in the search page and opens
        // the search screen for it.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchPage.search();
                    UIHelper.gotoSearch(MainActivity.this, mEtSearch.getText().toString());
                    return true;
                }
                // Any other editor action returns false, so its default handling goes on.
                return false;
            }
        });
        AdInterstitialTool.getInstance().initAd(this);
        // IS_FIRST_IN_APP defaults to true, so a fresh install takes this branch once. The flag is
        // saved as false before guide 1 shows, so that guide does not come back on a later start.
        if ((boolean) SPUtil.getData(this, Constants.IS_FIRST_IN_APP, true)) {
            SPUtil.saveData(this, Constants.IS_FIRST_IN_APP, false);
            showGuide(1);
        } else if ((boolean) SPUtil.getData(this, Constants.IS_FIRST_DOWNLOAD, false)
                && (boolean) SPUtil.getData(this, Constants.IS_FIRST_NO_PLAY_DOWNLOAD, true)) {
            showGuide(3);
        }
        openDownloadsIfAsked(getIntent());
        mTvMsgBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MessageActivity.class));
            }
        });
        unreadSubscription = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Only the string "unread" triggers a recount. Every other object on
                        // RxBus, such as the permission event this class posts, is ignored here.
                        if ("unread".equals(o)) {
                            showUnread();
                        }
                    }
                });
        // Shows the stored count right away, without waiting for an event.
        showUnread();
        // The new notices are fetched and stored here too, so the badge counts them.
        MessageActivity.fetchNotices(this, new ICallback<MessageBean>());
    }

    /** The badge shows how many stored notices are unread. */
    private void showUnread() {
        AppRepository.getInstance().noticeList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MessageBean.DataBean.SystemBean>>() {
                    @Override
                    public void call(List<MessageBean.DataBean.SystemBean> notices) {
                        // Counts the notices whose getUnread() is exactly 1. For example, flags 1,
                        // 0, 1 give a badge of 2, while all zeros hide the badge.
                        int unread = 0;
                        for (MessageBean.DataBean.SystemBean notice : notices) {
                            unread += notice.getUnread() == 1 ? 1 : 0;
                        }
                        mTvMsgBox.setText(String.valueOf(unread));
                        mTvMsgBox.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Ends the RxBus listener, whose callback writes to this activity's badge view.
        unreadSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest Intent instead of the one that
        // first started the activity.
        setIntent(intent);
        openDownloadsIfAsked(intent);
    }

    /**
     * The storage answer to a download's request (the guide waits for "dialog_permission_download"
     * on RxBus); after a refusal the prompt offers to ask again.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Posting the RxBus event is the only action taken on a grant.
        final PermissionUtils.PermissionGrant grant = new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode) {
                RxBus.getInstance().post("dialog_permission_download");
            }
        };
        // The result arrays are not read; the permission is checked anew, and if it is held the
        // event is posted at once.
        if (PermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            grant.onPermissionGranted(requestCode);
            return;
        }
        new PermissionPromptDialog(this, null, new PermissionPromptDialog.OnCallBack() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSure() {
                // Repeats the request with the same requestCode and grant, so a grant on the
                // second try posts the same event.
                PermissionUtils.requestPermission(MainActivity.this, requestCode, grant);
            }
        }).show();
    }

    /**
     * A tap on a download notification arrives with NOTIFY_TO_DOWNLOADDING and opens the downloads.
     */
    private void openDownloadsIfAsked(Intent intent) {
        if (intent != null && Constants.NOTIFY_TO_DOWNLOADDING.equals(intent.getAction())) {
            onViewTask();
        }
    }

    /**
     * The guide: at the first start the top tracks, to download (1); later, while a finished
     * download was never played, the downloads (3).
     */
    private void showGuide(int type) {
        BackFeedbackDialog2 guide = new BackFeedbackDialog2(this);
        guide.showData(type);
        guide.setOnCloseLister(new BackFeedbackDialog2.onCloseLister() {
            @Override
            public void onClose() {
            }
        });
        guide.show();
    }

    void goSearch() {
        selectTab(1);
    }

    /** Opens the now-playing screen. */
    void onViewClicked() {
        startActivity(UIHelper.getNowPlayingIntent(this));
    }

    void onViewAdTime() {
        // Ad-free time left after a watched video: ADTIME_TIME_NEW4 hours from its end time.
        float hours = (float) SPUtil.getData(this, Constants.ADTIME_TIME2, 0f);
        long end = (long) SPUtil.getData(this, Constants.ADTIME_REWARDED_VIDEOS_END_TIME, 0L);
        // With no stored end time the time left is 0. Otherwise, for example, hours 2 and an end
        // ten minutes ago give 7,200,000 − 600,000 = 6,600,000 ms, shown as 110 minutes. A window
        // that has already passed is clamped to 0.
        long left = end == 0L ? 0L : Math.max(0L, end + (long) (hours * 3600000) - new Date().getTime());
        ToastUtil.showShortToast(getString(R.string.rewardedvideo_context_prompt, left / 60000 + ""));
    }

    void onfeedBackClickd() {
        new BackFeedbackDialog(this).show();
    }

    void onClickListener(View view) {
        // The cached IS_LOGIN flag, false when absent, chooses between the profile page and the
        // login screen.
        if (App.mACache.get("IS_LOGIN", false)) {
            startActivity(new Intent(this, SimplePageActivity.class)
                    .putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.PROFILE.getValue()));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    void onMainClick(View view) {
        if (view.getId() == R.id.iv_share) {
            new FullScreenShareDialog(this, CallbackManager.Factory.create(), 1).show();
        } else if (view.getId() == R.id.rl_no_ads) {
            new NoAdsDialog(this, new NoAdsDialog.OnCallBack() {
                @Override
                public void onRemoveAds() {
                    // Choosing to remove ads shows a rewarded video; closing the dialog does
                    // nothing.
                    AdRewardedVideoTool.getInstance().showAd();
                }

                @Override
                public void onClose() {
                }
            }).show();
        }
    }

    void onAction(View view) {
        // Maps the bottom navigation ids to tab indexes 0 to 3; other ids are ignored.
        switch (view.getId()) {
            case R.id.ll_home:
                selectTab(0);
                break;
            case R.id.ll_searchs:
                selectTab(1);
                break;
            case R.id.ll_me:
                selectTab(2);
                break;
            case R.id.ll_setting:
                selectTab(3);
                break;
        }
    }

    void onViewTask() {
        startActivity(new Intent(this, DownLoadAudioActivity.class));
    }

    void onViewSearch() {
        startActivity(new Intent(this, DownLoadAudioSearchActivity.class));
    }

    /**
     * Highlights the tab's icon and label, moves the pager when the page is there, and shows the
     * toolbar of that page: the search bar on the search page, the title elsewhere.
     */
    private void selectTab(int index) {
        // Set first, so that when setCurrentItem below makes the pager report onPageSelected, the
        // tab is already current and selectTab is not entered again.
        currentIndex = index;
        home.setSelected(index == 0);
        tv_home.setSelected(index == 0);
        findViewById(R.id.ll_searchs).setSelected(index == 1);
        me.setSelected(index == 2);
        tv_mine.setSelected(index == 2);
        action_setting.setSelected(index == 3);
        tv_setting.setSelected(index == 3);
        // Shows the search bar only on the search page and the title on the others. The go-search
        // button shows only on Home, and the task button only on My Music.
        mLlSearch.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        title.setVisibility(index == 1 ? View.GONE : View.VISIBLE);
        mTvGoSearch.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        mIvIconTask.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        if (index == 2) {
            title.setText(R.string.my_music);
        } else if (index == 3) {
            title.setText(R.string.setting);
        } else {
            title.setText(R.string.app_name);
        }
        if (index == 0) {
            ((HomePageFragment2) pages[0]).mainChangeSelect();
        }
        ((HomePageFragment2) pages[0]).setWebviewType(index);
        // Finds the tab's pager position through its page object. A result of -1 (no page) leaves
        // the pager alone, and an equal position skips a needless move.
        int position = fragments.indexOf(pages[index]);
        if (position >= 0 && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, false);
        }
        // The search page's web view runs only while it is on screen; its guide shows once.
        if (index == 1) {
            searchPage.setWebviewonResume();
            searchPage.showGuide(false);
        } else {
            searchPage.setWebviewonPause();
        }
        if (index == 2) {
            ((MyMusicNewFragment) pages[2]).mainChangeSelect(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the swiped position back to its tab through the page object. selectTab runs only
        // when that tab differs from currentIndex, which stops the loop with selectTab's own
        // setCurrentItem.
        int tab = Arrays.asList(pages).indexOf(fragments.get(position));
        if (tab != currentIndex) {
            selectTab(tab);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
