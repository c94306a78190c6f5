/*
 * Shows a full-width menu anchored to the bottom of the screen for the current song, with six rows
 * that all go through onMoreListener. Each click first sends a numeric event code to the optional
 * listener and then runs its action: the save, related-artists, audio-format, lyrics or timer
 * screen, or a share call. The constructor only stores the song, the title text and the id string.
 * onCreate sets the title and builds the hour and minute lists and the picker, so the timer row
 * does nothing until onCreate has run. Results leave the dialog through shared preferences, an
 * RxBus post or the listener callbacks.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.facebook.CallbackManager;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.bean.TimerData;
import com.elsaro.musicalmemory.ui.popwindow.FavAndListsDialog;
import com.elsaro.musicalmemory.ui.popwindow.RecDialog;
import com.elsaro.musicalmemory.util.DevicesUtils;
import com.elsaro.musicalmemory.util.ShareUtils;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.TimeUtils;
import com.elsaro.musicalmemory.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @className PlayerMoreDialog
 * @description 播放详情menu对话框
 */
public class PlayerMoreDialog extends BaseDialog{

    private SongList song;
    private String name;
    private String youtubeId;
    private CallbackManager callbackManager;
    /**
     * Optional receiver for event codes, lyric clicks and format reloads; every use checks it for
     * null, so the dialog also works without one.
     */
    IReloadMusicListener listener;

    @BindView(R.id.tv_optitle)
    TextView tvTitle;
    /**
     * Picker data: hours 0–24 (25 entries) and minutes 0–60 (61 entries); timeMiniteParent holds
     * one minute list per hour so the picker's second column has data for each first-column index.
     */
    List<TimerData> timeHour = new ArrayList<>(25);
    List<TimerData> timeMinite = new ArrayList<>(61);
    List<List<TimerData>> timeMiniteParent = new ArrayList<>();
    /**
     * Stays null until initPickerTimer runs from onCreate; the timer click checks it before
     * showing.
     */
    private OptionsPickerView pvOptions;

    public PlayerMoreDialog(Context context, SongList song, String name, String youtubeId, CallbackManager callbackManager) {
        super(context, R.style.NoBackGroundDialog);
        this.song = song;
        this.name = name;
        this.youtubeId = youtubeId;
        this.callbackManager = callbackManager;
        // Requested in the constructor, before the content is set up, because Android rejects
        // window feature requests after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title keeps its layout text when no name was passed; otherwise the name is put into
        // the play_list_song format string.
        if (!TextUtils.isEmpty(name)) {
            tvTitle.setText(UiUtils.getString(R.string.play_list_song, ""+name));
        }

        // Builds the picker lists and the picker on each onCreate.
        timerOut();

    }

    @OnClick({R.id.ll_save, R.id.ll_share, R.id.ll_lrc, R.id.ll_timer, R.id.ll_about, R.id.ll_hifi})
    public void onMoreListener(View view){
        // Each case sends its own event code first, then does the action; most actions then
        // dismiss this menu.
        switch (view.getId()) {
            case R.id.ll_save:
                //show fav
                if (listener != null){
                    listener.onPointEventListener(18);
                }
                showSaveDialog();
                break;
            case R.id.ll_share:
                //分享
                if (listener != null){
                    listener.onPointEventListener(22);
                }
                shareto();
                break;
            case R.id.ll_about:
                //about
                if (listener != null){
                    listener.onPointEventListener(21);
                }
                relatedArtists();
                break;
            case R.id.ll_hifi:
                //hifi 音质
                if (listener != null){
                    listener.onPointEventListener(19);
                }
                showChangeHifi();
                break;
            case R.id.ll_lrc:
                //歌词
                if (listener != null){
                    listener.onPointEventListener(20);
                }
                // Lyrics depend on the listener, so without one this row does nothing and the menu
                // stays open.
                if (listener != null){
                    listener.onLrcClickListener();
                    dismiss();
                }
                break;
            case R.id.ll_timer:
                //定时
                if (listener != null){
                    listener.onPointEventListener(23);
                }
                // The picker opens as its own view and this menu is closed behind it.
                if (pvOptions != null){
                    pvOptions.show();
                    dismiss();
                }
                break;

        }
    }

    /**
     * 显示收藏歌单
     */
    private void showSaveDialog() {
        // A null song or context makes the save row do nothing and leaves the menu open.
        if (song != null && context != null) {
            FavAndListsDialog dialog = new FavAndListsDialog(context, song, null, 2);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

            if (!dialog.isShowing()) {
                dialog.show();
                dismiss();
            }
        }
    }

    /**
     * 分享
     */
    private void shareto() {
        // Share needs an id; with an empty one the click has no effect. This path never dismisses
        // the menu.
        if (TextUtils.isEmpty(youtubeId)) {
            return;
        }
        ShareUtils.shareAllNew(context, "song", youtubeId, 2);
    }


    /**
     * 获取相关艺术家
     */
    private void relatedArtists() {

        if (TextUtils.isEmpty(youtubeId)) {
            return;
        }
        // Only an empty id stops this: the related dialog opens with the id, and this menu closes.
        RecDialog dialog = new RecDialog(context, youtubeId);
        dialog.show();
        dismiss();
    }

    private void timerOut(){
        // Minutes run 0 to 60 inclusive, and each label is the number followed by the localized
        // minute word.
        for (int i = 0; i < 61; i++) {
            timeMinite.add(new TimerData(i, i, i + UiUtils.getString(R.string.minute)));
        }
       for (int i = 0; i <25; i++) {
           timeHour.add(new TimerData(i, i, i + UiUtils.getString(R.string.hour)));
           // The same minute list object is added once per hour, 25 times, so every hour shows the
           // same 0–60 choices and any change to timeMinite affects them all.
           timeMiniteParent.add(timeMinite);
       }
        initPickerTimer();
    }


    @Override
    public void show() {
        // Casts context to Activity, so the dialog must be created with an Activity context; when
        // that Activity is finishing, show does nothing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window settings are applied after super.show() so they act on the shown window: full
        // screen width, bottom-centred, with the popup animation.
        lp.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_play_more;
    }

    private void  initPickerTimer(){
        pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                int hour = timeHour.get(options1).getTime();
                // options1 picks the hour list and options2 the entry in that hour's minute list;
                // e.g. columns at 2 and 15 give the entries built from 2 and 15.
                int mint = timeMiniteParent.get(options1).get(options2).getTime();

                long hour_seconds =  TimeUtils.hourToSecond(hour);
                long mint_seconds =  TimeUtils.minToSecond(mint);
                // The total sleep time is stored under TIME_SLEEP before the start event is
                // posted, so a subscriber reading the preference on that event sees the new value.
                // A 0 h 0 min choice is saved and posted too.
                long sleep_seconds = hour_seconds + mint_seconds;
                SharedPreferencesUtil.setLong(context, "TIME_SLEEP", sleep_seconds);
                RxBus.getInstance().post("TIME_SLEEP_TIME_START");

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

        // Two-level data: first column timeHour, second column the minute list for the chosen
        // hour.
        pvOptions.setPicker(timeHour,timeMiniteParent);
    }


    /**
     * 显示选择hifi对话框
     */
    private void showChangeHifi() {
        final String[] cur = UiUtils.getStringArr(R.array.audio_format_values_list_text);
        final String[] items = UiUtils.getStringArr(R.array.audio_format_values_list);
        // Stays 1 when no stored value matches; otherwise it becomes the last index whose value
        // equals the saved format, e.g. a saved value at items[2] selects 2.
        int position = 1;
        String def = SharedPreferencesUtil
                .getString(context, UiUtils.getString(R.string.default_audio_format_value), UiUtils.getString(R.string.audio_webm_key));
        // cur (labels) and items (values) are read as parallel arrays: the checked row index is
        // taken from items and shown against cur.
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(def)) {
                position = i;
            }
        }

        new AlertDialog.Builder(context)
                .setTitle(R.string.play_mode)
                .setCancelable(true)
                .setSingleChoiceItems(cur, position, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves only when the tapped index exists in items, which guards against a
                        // label array longer than the value array.
                        if (items.length > which){
                            SharedPreferencesUtil.setString(context,
                                    UiUtils.getString(R.string.default_audio_format_value),
                                    items[which]);
                        }
                        if(listener != null){
                            // The first entry, index 0, is reported as the hi-fi choice; any other
                            // index reports false.
                            listener.onReloadPlayMusic(which == 0);
                        }

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        // This menu closes right after the format chooser appears; the chooser is a separate
        // dialog and stays on screen.
        dismiss();
    }

    /**
     * Set before the user clicks; clicks made with no listener skip every callback.
     */
    public void setListener(IReloadMusicListener listener) {
        this.listener = listener;
    }

    public  interface IReloadMusicListener{
        void onReloadPlayMusic(boolean is_hifi);
        void onLrcClickListener();
        void onPointEventListener(int type);
    }
}
