/*
 * Shows a bottom-anchored action sheet for one local track, offering play, delete, rename and
 * save-to-playlist, plus the ll_ytb row when isyoutube is set. onFunction branches on the tapped
 * view's id. Play hands a one-item list to the player screen. Delete and rename close the sheet
 * and pass the track's path to an optional IDelLocalListener. Save opens a LocalPlayListDialog
 * whose success callback closes this sheet. When a PointEventBean is supplied, each action first
 * reports a fixed numeric action code through PointEvent.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.PointEventBean;
import com.elsaro.musicalmemory.localplayer.LocalMusic;
import com.elsaro.musicalmemory.util.DevicesUtils;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.UIHelper;
import com.elsaro.musicalmemory.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayOrSaveDialog extends BaseDialog{
    @BindView(R.id.tv_optitle)
    TextView tvname;
    @BindView(R.id.ll_ytb)
    LinearLayout vYtb;
    @BindView(R.id.ll_delete)
    LinearLayout vDelete;
    @BindView(R.id.ll_rename)
    LinearLayout vRename;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    /**
     * The track every action works on; play and save do nothing when it is null.
     */
    private LocalMusic music;
    private boolean isyoutube;
    /**
     * source1 and page_type are not read by the dialog itself; they are forwarded unchanged to the
     * player screen when play is chosen.
     */
    private final int source1;
    private final int page_type;

    @Override
    public int provideLayoutId() {
        return R.layout.playlist_operate_local;
    }


    /**
     * Stays null when the shorter constructor is used, and each action then skips its PointEvent
     * call.
     */
    PointEventBean peBean;
    public PlayOrSaveDialog(PointEventBean peBean, Context context, LocalMusic music,boolean isyoutube, int source1, int page_type){
        this(context,music,isyoutube,source1,page_type);
        this.peBean = peBean;
    }

    public PlayOrSaveDialog(Context context, LocalMusic music, boolean isyoutube, int source1, int page_type){
        super(context, R.style.NoBackGroundDialog);
        this.music = music;
        this.isyoutube = isyoutube;
        this.source1 = source1;
        this.page_type = page_type;
        // Requested in the constructor, ahead of onCreate, because a window feature has to be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views used here are assigned by PlayOrSaveDialog_ViewBinding. Appending an empty
        // string yields a String, so a null name shows as the text null.
        tvname.setText(UiUtils.getString(R.string.play_list_song, music.getName()+""));
        vYtb.setVisibility(isyoutube?View.VISIBLE:View.GONE);
    }

    @OnClick({R.id.ll_play,R.id.ll_delete,R.id.ll_rename,R.id.ll_save})
    public void onFunction(View v) {
        // Each branch reports first when peBean is set, then acts; the codes passed are 9 for
        // play, 10 for save, 11 for delete and 12 for rename.
        switch (v.getId()){
            case R.id.ll_play:
                if (peBean != null){
                    PointEvent.show_local_music_cl(peBean.source,peBean.pagetype,9,peBean.cardtype,peBean.name);
                }
                if (music != null) {
                    List<LocalMusic> lmusicList = new ArrayList<>();
                    if (music != null) {
                        lmusicList.add(music);
                    }
                    // Plays from index 0 of a one-element list, so only this track is queued. The
                    // sheet closes only after the player is launched, so with a null track it
                    // stays open.
                    UIHelper.gotoPlayerStorageActivity(context, lmusicList, 0, source1, page_type);
                    if (isShowing()) dismiss();
                }
                break;
            case R.id.ll_delete:
                if (peBean != null){
                    PointEvent.show_local_music_cl(peBean.source,peBean.pagetype,11,peBean.cardtype,peBean.name);
                }
                // The sheet closes before the listener runs, and it closes even when no listener
                // is registered.
                if (isShowing()) {dismiss();};
                if (iDelLocalListener != null){
                    iDelLocalListener.onDeleteLocalMv(music.getLocalPath()+"");
                }
                break;
            case R.id.ll_rename:
                if (peBean != null){
                    PointEvent.show_local_music_cl(peBean.source,peBean.pagetype,12,peBean.cardtype,peBean.name);
                }
                if (isShowing()) {dismiss();}
                if (iDelLocalListener != null){
                    iDelLocalListener.onRenameLocalMv(music.getLocalPath()+"");
                }
                break;
            case R.id.ll_save:
                if (peBean != null){
                    PointEvent.show_local_music_cl(peBean.source,peBean.pagetype,10,peBean.cardtype,peBean.name);
                }
                if (music != null){
                    List<LocalMusic> data = new ArrayList<>(1);
                    data.add(music);
                    // This sheet stays open while the playlist picker is up and closes only when
                    // the picker reports success, so a save reported as unsuccessful leaves it
                    // visible.
                    LocalPlayListDialog lpd = new LocalPlayListDialog(context, data,isyoutube);
                    lpd.setListener(new LocalPlayListDialog.ISaveSuccessListener() {
                        @Override
                        public void saveSuccessListener(boolean success) {
                            if (success && isShowing()){
                                dismiss();
                            }
                        }
                    });
                    if (!lpd.isShowing()){
                        // Ends the click handler without showing the picker if the hosting
                        // Activity is finishing; the cast requires the context to be an Activity.
                        if(((Activity)context).isFinishing()){return;};
                        lpd.show();
                    }
                }

                break;
        }

    }

    @Override
    public void show() {
        // Showing a dialog on a finishing Activity can fail with a window token error, so the call
        // is dropped. After super.show(), the window is made screen-wide and anchored at the
        // bottom with the slide animation style.
        if(((Activity)context).isFinishing()){return;};
        super.show();
        Window mWindow = getWindow();//得到窗体
        //设置窗体动画
        mWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        //设置窗体布局参数
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = DevicesUtils.getScreenWidth(context);
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.BOTTOM);//显示的位置在底部
    }

    IDelLocalListener iDelLocalListener;
    public void setDelLocalListener(IDelLocalListener iDelLocalListener) {
        this.iDelLocalListener = iDelLocalListener;
    }

    /**
     * Both callbacks receive the track's local path as a String, with a null path converted to the
     * text null.
     */
    public interface IDelLocalListener{
        void onDeleteLocalMv(String path);
        void onRenameLocalMv(String path);
    }
}
