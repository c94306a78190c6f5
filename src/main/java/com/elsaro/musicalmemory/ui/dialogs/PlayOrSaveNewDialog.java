/*
 * Shows the same bottom action sheet as PlayOrSaveDialog, but for a downloaded video described by
 * a DownVideoBean. The constructor takes the file path and title from the bean, turns the file
 * into a LocalMusic and tags it with an id derived from the bean's YouTube id. onFunction then
 * plays that track, or hands the path to an optional IDelLocalListener for delete or rename. It
 * can also open the add-to-playlist sheet with a SongList built from the track name and id. With a
 * PointEventBean, each action first reports a fixed action code through PointEvent.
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
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.PointEventBean;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.localplayer.LocalMusic;
import com.elsaro.musicalmemory.util.AddDataUtils;
import com.elsaro.musicalmemory.util.DevicesUtils;
import com.elsaro.musicalmemory.util.DialogUtil;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SyncUtils;
import com.elsaro.musicalmemory.util.UIHelper;
import com.elsaro.musicalmemory.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayOrSaveNewDialog extends BaseDialog{
    @BindView(R.id.tv_optitle)
    TextView tvname;
    @BindView(R.id.ll_ytb)
    LinearLayout vYtb;
    @BindView(R.id.ll_delete)
    LinearLayout vDelete;
    @BindView(R.id.ll_rename)
    LinearLayout vRename;

    /**
     * Path and title are read from the bean once, at construction, and are not refreshed
     * afterwards.
     */
    private String path,title;
    private boolean isyoutube;
    private final int source1;
    private final int page_type;
    private DownVideoBean bean;
    /**
     * Null when SyncUtils.fileToLocalMusic yields no track; play and save then do nothing.
     */
    private LocalMusic music;
    @Override
    public int provideLayoutId() {
        return R.layout.playlist_operate_local;
    }

    PointEventBean peBean;
    public PlayOrSaveNewDialog(PointEventBean peBean, Context context, DownVideoBean bean, boolean isyoutube, int source1, int page_type){
        this(context,bean,isyoutube,source1,page_type);
        this.peBean = peBean;
    }

    public PlayOrSaveNewDialog(Context context, DownVideoBean bean, boolean isyoutube, int source1, int page_type){
        super(context, R.style.NoBackGroundDialog);
        this.bean = bean;
        path = bean.getAddress();
        title = bean.getTitle();
        this.isyoutube = isyoutube;
        this.source1 = source1;
        this.page_type = page_type;
        // The file is converted once, on the thread that builds the dialog, and the result is
        // reused by both play and save.
        music = SyncUtils.fileToLocalMusic(new File(path));
        if (bean!=null && music!=null){
            // Tags the track with the id from getYoutubeIdNew; the save branch derives its id
            // separately through getYoutubeId.
            music.setDefExtra(AddDataUtils.getInstance().getYoutubeIdNew(bean.getYoutubeId()));
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the bean's title rather than the track's name; a null title renders as the text
        // null.
        tvname.setText(UiUtils.getString(R.string.play_list_song, title+""));
        vYtb.setVisibility(isyoutube?View.VISIBLE:View.GONE);
    }

    @OnClick({R.id.ll_play,R.id.ll_delete,R.id.ll_rename,R.id.ll_save})
    public void onFunction(View v) {
        switch (v.getId()){
            case R.id.ll_play:
                if (peBean != null){
                    PointEvent.show_local_music_cl(peBean.source,peBean.pagetype,9,peBean.cardtype,peBean.name);
                }
                // Without a track from the file there is nothing to play, so the player stays shut.
                if (path != null && music != null) {
                    List<LocalMusic> lmusicList = new ArrayList<LocalMusic>();
                    if (music != null) {
                        lmusicList.add(music);
                    }
                    // Queues only this track, starting at index 0, and passes source1 and
                    // page_type through unchanged.
                    UIHelper.gotoPlayerStorageActivity(context, lmusicList, 0, source1, page_type);
                    if (isShowing()) dismiss();
                }
                break;
            case R.id.ll_delete:
                if (peBean != null){
                    PointEvent.show_local_music_cl(peBean.source,peBean.pagetype,11,peBean.cardtype,peBean.name);
                }
                // Closes before notifying, even with no listener registered. The listener gets the
                // path taken from the bean.
                if (isShowing()) {dismiss();};
                if (iDelLocalListener != null){
                    iDelLocalListener.onDeleteLocalMv(path+"");
                }
                break;
            case R.id.ll_rename:
                if (peBean != null){
                    PointEvent.show_local_music_cl(peBean.source,peBean.pagetype,12,peBean.cardtype,peBean.name);
                }
                if (isShowing()) {dismiss();}
                if (iDelLocalListener != null){
                    iDelLocalListener.onRenameLocalMv(path+"");
                }
                break;
            case R.id.ll_save:
                if (peBean != null){
                    PointEvent.show_local_music_cl(peBean.source,peBean.pagetype,10,peBean.cardtype,peBean.name);
                }
                if (music != null){
                    // Unlike PlayOrSaveDialog, save closes this sheet at once instead of waiting
                    // for a result from the playlist picker. The 9 passed to showAddtoPlayList is
                    // forwarded as is.
                    String youtubeId = AddDataUtils.getInstance().getYoutubeId(bean.getYoutubeId());
                    SongList list =  new SongList(music.getName(),"","","",youtubeId);
                    List<SongList> data = new ArrayList<SongList>();
                    data.add(list);
                    DialogUtil.showAddtoPlayList(context,data,9);
                    if (isShowing()) dismiss();
                }

                break;
        }

    }

    @Override
    public void show() {
        // Returns without showing when the hosting Activity is finishing. Otherwise, after
        // super.show(), it sizes the window to the screen width and anchors it at the bottom.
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
     * Separate from PlayOrSaveDialog.IDelLocalListener, so a listener written for one dialog
     * cannot be registered on the other unless it implements both.
     */
    public interface IDelLocalListener{
        void onDeleteLocalMv(String path);
        void onRenameLocalMv(String path);
    }
}
