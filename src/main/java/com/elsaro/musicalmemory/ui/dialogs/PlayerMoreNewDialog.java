/*
 * Newer player menu that also shows album art and switches row visibility by song type; its click
 * handler mostly reports event codes to the listener and leaves the work to it. refershView draws
 * the content from the current song, album_name and id. onCreate calls it, and so does
 * setRefershView when the same dialog is reused for another song. onCreate then builds the hour
 * and minute lists and the timer picker. A non-zero timer choice is stored in shared preferences,
 * posted on RxBus and confirmed with a toast.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.facebook.CallbackManager;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.bean.TimerData;
import com.elsaro.musicalmemory.mvc.utils.ToastUtil;
import com.elsaro.musicalmemory.ui.popwindow.FavAndListsDialog;
import com.elsaro.musicalmemory.ui.popwindow.RecDialog;
import com.elsaro.musicalmemory.util.DevicesUtils;
import com.elsaro.musicalmemory.util.GlideUtil;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.TimeUtils;
import com.elsaro.musicalmemory.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @className PlayerMoreNewDialog
 * @description 播放详情menu对话框
 */
public class PlayerMoreNewDialog extends BaseDialog{

    private SongList song;
    private String album_name;
    private String youtubeId;
    private CallbackManager callbackManager;
    /**
     * Optional; each callback site checks for null. This version of the interface has no format
     * reload callback.
     */
    IReloadMusicListener listener;

    @BindView(R.id.tv_optitle)
    TextView tvTitle;
    @BindView(R.id.tv_lrc_text)
    TextView tvLrcText;
    @BindView(R.id.iv_album)
    ImageView ivAlbum;
    @BindView(R.id.ll_about)
    RelativeLayout llAbout;
    @BindView(R.id.ll_save)
    RelativeLayout llSave;
    @BindView(R.id.ll_lrc)
    RelativeLayout llLrc;
    @BindView(R.id.ll_share)
    RelativeLayout ll_share;
    @BindView(R.id.ll_timer)
    RelativeLayout llTimer;
    @BindView(R.id.ll_save_and_download)
    RelativeLayout ll_save_and_download;
    @BindView(R.id.ll_download_video)
    RelativeLayout ll_download_video;


    /**
     * Same data as the older menu: hours 0–24, minutes 0–60, and one shared minute list per hour.
     */
    List<TimerData> timeHour = new ArrayList<>(25);
    List<TimerData> timeMinite = new ArrayList<>(61);
    List<List<TimerData>> timeMiniteParent = new ArrayList<>();
    private OptionsPickerView pvOptions;

    public PlayerMoreNewDialog(Context context, SongList song, String album_name, String youtubeId, CallbackManager callbackManager) {
        super(context, R.style.NoBackGroundDialog);
        this.song = song;
        this.album_name = album_name;
        this.youtubeId = youtubeId;
        this.callbackManager = callbackManager;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Replaces all three values before redrawing. Before the views are bound, the redraw returns
     * early and the new values are drawn later by onCreate.
     */
    public void setRefershView(SongList song, String album_name, String youtubeId){
        this.song = song;
        this.album_name = album_name;
        this.youtubeId = youtubeId;
        refershView();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content first, then the picker, so the rows reflect the song passed to the constructor.
        refershView();
        timerOut();
    }
    private void refershView(){
        // Any unbound view means onCreate has not set up the layout yet, so the redraw is skipped.
        if (tvTitle == null ){return;}
        if (ivAlbum == null ){return;}
        if (tvLrcText == null ){return;}
        if (llAbout == null ){return;}
        if (llSave == null ){return;}

        // For type 1 the image address is built from youtubeId and overwrites album_name, so the
        // value passed in is not used for those songs.
        if (song != null && song.getType() == 1) {
            album_name = "https://i.ytimg.com/vi/"+youtubeId+"/hqdefault.jpg";

        }
        if (!TextUtils.isEmpty(album_name)) {
            // The image loads even when song is null, as long as album_name is non-empty.
            GlideUtil.setImage(context,ivAlbum,album_name,0);
        }
        // With no song the title, text and row visibility keep their current state.
        if (song == null){return;}
        if (!TextUtils.isEmpty(song.song_name)) {
            tvTitle.setText(UiUtils.getString(R.string.play_list_song, ""+song.song_name));
        }
        // Text, the About row and the save-and-download row are reset on every refresh because a
        // previous song's type may have changed them.
        tvLrcText.setText(App.getInstance().getResources().getString(R.string.player_lyric));
        llAbout.setVisibility(View.VISIBLE);
        ll_save_and_download.setVisibility(View.VISIBLE);
        // Type 1 keeps both rows visible. Type 2 hides save-and-download and About and switches
        // the text to the description. Any other type hides save-and-download and hides About only
        // when youtube_id contains a slash, e.g. "a/b".
        if (song.getType() != 1) {
            ll_save_and_download.setVisibility(View.GONE);

            if (song.getType() == 2) {
                llAbout.setVisibility(View.GONE);
                tvLrcText.setText(App.getInstance().getResources().getString(R.string.player_description));
            }else {
                if (!TextUtils.isEmpty(song.youtube_id) &&  song.youtube_id.indexOf("/") != -1 ){
                    llAbout.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick({R.id.ll_about, R.id.ll_timer, R.id.ll_save,R.id.ll_save_and_download, R.id.ll_lrc,R.id.ll_download_video,R.id.ll_share})
    public void onMoreListener(View view){
        switch (view.getId()) {
            case R.id.ll_about:
                //about
                if (listener != null){
                    listener.onPointEventListener(21);
                }
                relatedArtists();
                break;
            case R.id.ll_timer:
                //定时
                if (listener != null){
                    listener.onPointEventListener(23);
                }
                if (pvOptions != null){
                    pvOptions.show();
                    dismiss();
                }
                break;
            case R.id.ll_save:
                //show fav
                if (listener != null){
                    listener.onPointEventListener(18);
                }
                showSaveDialog();
                break;

            // Only reports the event; the menu stays open, and any further action is left to the
            // listener.
            case R.id.ll_save_and_download:
                if (listener != null){
                    listener.onPointEventListener(19);
                }
                break;
            case R.id.ll_lrc:
                //歌词
                if (listener != null){
                    listener.onPointEventListener(20);
                }
                if (listener != null){
                    listener.onLrcClickListener();
                    dismiss();
                }
                break;

            // Share is delegated: the listener gets the event and the menu closes only when a
            // listener is set.
            case R.id.ll_share:
                //分享
                if (listener != null){
                    listener.onPointEventListener(22);
                    dismiss();
                }
                break;

            // Reports the event when possible and always closes the menu, with or without a
            // listener.
            case R.id.ll_download_video:
                if (listener != null){
                    listener.onPointEventListener(24);
                }
                dismiss();
                break;

        }
    }

    /**
     * 显示收藏歌单
     */
    public void showSaveDialog() {
        if (song != null && context != null) {
            FavAndListsDialog dialog = new FavAndListsDialog(context, song, null, 2);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

            if (!dialog.isShowing()) {
                // Checked after dialog creation but before show, so a finishing Activity gets
                // neither dialog shown nor this menu dismissed.
                if (((Activity) context).isFinishing()) {
                    return;
                }
                dialog.show();
                dismiss();
            }
        }
    }

    /**
     * 获取相关艺术家
     */
    private void relatedArtists() {

        if (TextUtils.isEmpty(youtubeId)) {
            return;
        }
        RecDialog dialog = new RecDialog(context, youtubeId);
        // The related dialog is built first and then dropped if the Activity is finishing; in that
        // case this menu stays as is.
        if (((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
        dismiss();
    }

    private void timerOut(){
        for (int i = 0; i < 61; i++) {
            timeMinite.add(new TimerData(i, i, i + UiUtils.getString(R.string.minute)));
        }
       for (int i = 0; i <25; i++) {
           timeHour.add(new TimerData(i, i, i + UiUtils.getString(R.string.hour)));
           // Each hour gets the same minute list object, so all 25 hours offer 0–60 minutes.
           timeMiniteParent.add(timeMinite);
       }
        initPickerTimer();
    }


    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_play_more_new;
    }

    private void  initPickerTimer(){
        pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                int hour = timeHour.get(options1).getTime();
                int mint = timeMiniteParent.get(options1).get(options2).getTime();

                // A 0 h 0 min choice is ignored: nothing is stored or posted and no toast appears.
                if (hour == 0 && mint == 0){
                    return;
                }

                long hour_seconds =  TimeUtils.hourToSecond(hour);
                long mint_seconds =  TimeUtils.minToSecond(mint);
                long sleep_seconds = hour_seconds + mint_seconds;
                SharedPreferencesUtil.setLong(context, "TIME_SLEEP", sleep_seconds);
                RxBus.getInstance().post("TIME_SLEEP_TIME_START");
                // Called after the post, so the toast confirms a timer that has already been sent
                // out.
                showTipToast(hour,mint);
            }
        })

                .setTitleText("")
                .setBgColor(Color.WHITE)
                .setContentTextSize(17)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0,0)
                .setBgColor(Color.WHITE)
                .setSubCalSize(14)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(UiUtils.getColor(R.color.c333333))
                .setSubmitColor(UiUtils.getColor(R.color.c333333))
                .setTextColorCenter(UiUtils.getColor(R.color.c333333))
                .isCenterLabel(false)
                .setLabels(UiUtils.getString(R.string.hour), UiUtils.getString(R.string.minute), "")
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

        pvOptions.setPicker(timeHour,timeMiniteParent);
    }


    /**
     * Builds the confirmation toast, leaving out zero parts: 0 h 30 gives "30 <minute>", 2 h 0
     * gives "2 <hour>", and 1 h 30 gives "1 <hour> 30 <minute>".
     */
    private void showTipToast(int hour, int mint) {
        if (hour == 0 && mint == 0){ return;}
        String h = UiUtils.getString(R.string.hour);
        String m = UiUtils.getString(R.string.minute);
        String ps = UiUtils.getString(R.string.Pause_after);
        String time ;
        if (hour == 0){
            time = mint + " " + m;
        }else {
            if (mint == 0){
                time = hour + " " + h;
            }else {
                time = hour + " " + h + " " + mint + " " + m;
            }
        }
        // Word order depends on the values_type resource: for values-zh-rTW the time comes before
        // the pause text, otherwise after it.
        if ("values-zh-rTW".equalsIgnoreCase(UiUtils.getString(R.string.values_type))) {
            ToastUtil.showShortToast(time + " " + ps);
        }else {
            ToastUtil.showShortToast(ps + " " + time);
        }
    }

    @Override
    public void onUnsubscribe() {
        super.onUnsubscribe();
        // Resource 0 removes the drawable, so the album image is released after the base
        // unsubscribe work.
        ivAlbum.setImageResource(0);
    }

    public void setListener(IReloadMusicListener listener) {
        this.listener = listener;
    }

    /**
     * The callbacks cover lyric clicks and event codes; sharing, downloads and the
     * save-and-download row reach the app only through onPointEventListener.
     */
    public  interface IReloadMusicListener{
        void onLrcClickListener();
        void onPointEventListener(int type);
    }
}
