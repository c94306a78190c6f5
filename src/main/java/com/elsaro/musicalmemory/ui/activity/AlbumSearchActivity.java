/*
 * Hosts the album search screen: it places AlbumSearchFragment in the content area, turns the
 * toolbar into a search bar and shows a badge with the number of pending download tasks. onCreate
 * reads that count from DataHolder, then registers a receiver for the download-end broadcast; each
 * broadcast lowers the badge by one and hides it at zero. init announces the switch to search mode
 * on RxBus and reports an event through PointEvent with the playlist ID from the launching intent.
 * onDestroy unregisters the receiver that onCreate registered.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.BaseActivity;
import com.elsaro.musicalmemory.data.DataHolder;
import com.elsaro.musicalmemory.ui.fragment.AlbumSearchFragment;
import com.elsaro.musicalmemory.ui.widget.ClearEditText;
import com.elsaro.musicalmemory.util.PointEvent;
import com.shapps.mintubeapp.utils.RxBus;

public class AlbumSearchActivity extends BaseActivity {

    /**
     * These views are read in onCreate right after super.onCreate, which must therefore have set
     * the content view and bound them by ID.
     */
    @BindView(R.id.tv_msg_num)
    TextView mTvMsgBox;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.tv_gosearch)
    TextView mTvGoSearch;
    @BindView(R.id.iv_icon_play)
    ImageView mIvIconPlay;

    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.iv_icon_adtime)
    ImageView iv_icon_adtime;
    @BindView(R.id.search_right_download)
    public RelativeLayout search_right_download;
    @BindView(R.id.tv_search_num)
    public TextView tv_search_num;
    @BindView(R.id.rootAnimation)
    public CoordinatorLayout rootAnimation;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The download shortcut stays hidden on this screen, but the badge beside it is still kept
        // up to date.
        search_right_download.setVisibility(View.GONE);
        // A count of 0 hides the badge; otherwise the count is shown as text, for example 3 as
        // "3", which the receiver later parses back.
        if(DataHolder.getInstance().getTaskDownSize() == 0){
            tv_search_num.setVisibility(View.GONE);
        }else{
            tv_search_num.setVisibility(View.VISIBLE);
            tv_search_num.setText(DataHolder.getInstance().getTaskDownSize() + "");
        }
        // The fragment fills fl_content before init runs; init then posts SWITCH_TO_SEARCH for any
        // RxBus subscribers.
        setFragment(new AlbumSearchFragment(),R.id.fl_content);
        init();
        // Only the download-end action is listened for; the receiver is kept in mReceiver so
        // onDestroy can unregister the same instance.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.emiao.down.DOWNLOAD_END");
        mReceiver = new DownloadBroadCastReceiver();
        registerReceiver(mReceiver, filter);
    }


    private DownloadBroadCastReceiver mReceiver;
    /**
     * An inner class, so it can read and update this activity's badge view directly.
     */
    public class DownloadBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null){
                // A hidden badge means the count reached 0 or started at 0, so broadcasts are then
                // ignored rather than driving the count negative.
                if(tv_search_num.getVisibility() == View.VISIBLE){
                    // The count lives only in the badge text: a badge showing 3 becomes 2 and
                    // stays visible, while one showing 1 becomes 0 and is hidden. Text that is not
                    // a number makes Integer.valueOf throw.
                    int num = Integer.valueOf(tv_search_num.getText().toString()) - 1;
                    if(num == 0){
                        tv_search_num.setVisibility(View.GONE);
                    }else{
                        tv_search_num.setVisibility(View.VISIBLE);
                        tv_search_num.setText(num + "");
                    }
                }
            }
        }

    }
    private void init() {
        // Forces search mode; on the first call the search bar is not yet visible, so it is shown
        // with the opening animation.
        switchShow(true);
        title.setVisibility(View.GONE);
        mTvGoSearch.setVisibility(View.GONE);
        ivMine.setVisibility(View.GONE);
        ivMine.setVisibility(View.GONE);
        mRlRight.setVisibility(View.GONE);
        mIvIconPlay.setVisibility(View.GONE);
        iv_icon_adtime.setVisibility(View.GONE);
        // Focus goes to the search field so the user can type at once.
        mEtSearch.requestFocus();
        RxBus.getInstance().post("SWITCH_TO_SEARCH");
        // getStringExtra returns null when the launching intent carries no playlist_id, and that
        // null is passed on as is.
        PointEvent.youngtunes_search_sh_new(2,getIntent().getStringExtra("playlist_id"));
    }

    /**
     * Toggles between the search bar and the normal toolbar items; each branch checks the current
     * visibility first, so asking for the mode already shown does not replay the animation.
     */
    private void switchShow(boolean isSearch) {
        if (isSearch){
            if (mLlSearch.getVisibility()!= View.VISIBLE){
                mIvIconPlay.setVisibility(View.GONE);
                iv_icon_adtime.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                mRlRight.setVisibility(View.GONE);
                // Scales only horizontally, from zero to full width around the centre over 200 ms,
                // so the bar appears to open outward.
                ScaleAnimation animation = new ScaleAnimation(0, 1, 1, 1,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                animation.setDuration(200);
                mLlSearch.startAnimation(animation);
                mLlSearch.setVisibility(View.VISIBLE);
            }
        }else {
            if (mLlSearch.getVisibility()!= View.GONE){
                mIvIconPlay.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                mRlRight.setVisibility(View.VISIBLE);
                // Shrinks both width and height to zero around the centre before the bar is
                // hidden.
                ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                animation.setDuration(200);
                mLlSearch.startAnimation(animation);
                mLlSearch.setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_main;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the receiver from outliving the activity; the null check covers an
        // onCreate that ended before registration.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

}
