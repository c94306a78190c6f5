/*
 * Shows a bottom action sheet for a local folder, with two actions. Play asks AppRepository to
 * build a playlist from the folder on an io-scheduler thread and delivers the result on the main
 * thread. It then opens the player with those tracks and closes the sheet when the stream
 * completes or fails. Save opens a LocalPlayListDialog over the folder's track list and closes the
 * sheet when that dialog reports success. With a PointEventBean, each action first reports a fixed
 * action code through PointEvent.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.bean.PointEventBean;
import com.elsaro.musicalmemory.localplayer.Folder;
import com.elsaro.musicalmemory.localplayer.LocalPlayList;
import com.elsaro.musicalmemory.util.DevicesUtils;
import com.elsaro.musicalmemory.util.LogUtil;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.elsaro.musicalmemory.util.UIHelper;
import com.elsaro.musicalmemory.util.UiUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlaySaveFolderDialog extends BaseDialog{
    @BindView(R.id.tv_optitle)
    TextView tvname;
    private Folder folder;
    /**
     * Forwarded unchanged to the player screen, where the page type is always passed as 1.
     */
    private final int source1;

    @Override
    public int provideLayoutId() {
        return R.layout.playlist_operate_local_folder;
    }

    PointEventBean peBean;
    public PlaySaveFolderDialog(PointEventBean peBean, Context context, Folder folder ,int source1){
        this(context,folder,source1);
        this.peBean = peBean;
    }

    public PlaySaveFolderDialog(Context context, Folder folder, int source1){
        super(context, R.style.NoBackGroundDialog);
        this.folder = folder;
        this.source1 = source1;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvname.setText(UiUtils.getString(R.string.play_list_song, folder.getName()+""));

    }

    @OnClick({R.id.ll_play,R.id.ll_save})
    public void onFunction(View v) {
        switch (v.getId()){
            case R.id.ll_play:
                // The play event is reported only when a folder is present, and the sheet stays
                // open until the playlist work finishes.
                if (folder != null) {
                    if (peBean != null){
                        PointEvent.show_local_music_cl(peBean.source,peBean.pagetype,9,peBean.cardtype,peBean.name);
                    }
                    createPlayListByFolder(folder);
                }
                break;
            case R.id.ll_save:
                // Save needs at least one track; with a null or empty list nothing happens, and no
                // event is reported either.
                if (folder != null && folder.getMusicList() != null && folder.getMusicList().size()>0){
                    if (peBean != null){
                        PointEvent.show_local_music_cl(peBean.source,peBean.pagetype,10,peBean.cardtype,peBean.name);
                    }
                    // The third argument, which the track dialogs fill with their isyoutube flag,
                    // is always false for a folder.
                    LocalPlayListDialog lpd = new LocalPlayListDialog(context,folder.getMusicList(),false);
                    lpd.setListener(new LocalPlayListDialog.ISaveSuccessListener() {
                        @Override
                        public void saveSuccessListener(boolean success) {
                            if (success && isShowing()){
                                dismiss();
                            }
                        }
                    });
                    if (!lpd.isShowing()){
                        if(((Activity)context).isFinishing()){return;};
                        lpd.show();
                    }
                }

                break;
        }

    }

    @Override
    public void show() {
        // Skipped on a finishing Activity. Otherwise, after super.show(), the window is widened to
        // the screen width and pinned to the bottom.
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

    private void createPlayListByFolder(Folder folder) {
        // Subscribes on Schedulers.io() and observes on the main thread, so the callbacks below
        // can update the UI and dismiss the sheet.
        Subscription subscription = AppRepository.getInstance().createPlayListFolder(folder).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LocalPlayList>() {
            @Override
            public void onCompleted() {
                // Dismissal comes on completion, after onNext has launched the player.
                if (isShowing()){
                    dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure is logged and shown as a load-failed toast, and the sheet closes as
                // well.
                LogUtil.d("PlaySaveFolderDialog", "folder playlist failed: " + e.getMessage());
                ToastAUtil.showToast(context, UiUtils.getString(R.string.load_failed));
                if (isShowing()){
                    dismiss();
                }
            }

            @Override
            public void onNext(LocalPlayList list) {
                // A null or empty playlist launches nothing, yet the sheet still closes when the
                // stream completes.
                if (list !=null && list.getLocalMusics() != null && list.getLocalMusics().size()>0){
                    UIHelper.gotoPlayerStorageActivity(context, list.getLocalMusics(),0, source1, 1);
                }
            }
        });

        // The subscription is handed to addSubscription rather than kept in a field here.
        addSubscription(subscription);
    }

}
