/*
 * A bottom-anchored dialog that offers two actions on one video: share it, or switch it in or out
 * of the favorites. The constructor stores the video bean and a CallbackManager. onCreate puts the
 * video name in the title, and show() stretches the window to the full screen width at the bottom.
 * Saving branches on the cached IS_LOGIN flag: logged-out users toggle a local database row keyed
 * by YouTube id, while logged-in users fetch the server favorite list and then send an add or
 * remove request. All of these requests are registered through addSubscription, and the terminal
 * callbacks close the progress dialog that switchFavLocal opened.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.bean.CommonBeans;
import com.elsaro.musicalmemory.data.bean.TabVideoBean2;
import com.elsaro.musicalmemory.data.bean.VideoFavListBean;
import com.elsaro.musicalmemory.data.dbtable.YtbFavVideo;
import com.elsaro.musicalmemory.data.newnet.ApiCallback2;
import com.elsaro.musicalmemory.data.newnet.RequestSources;
import com.elsaro.musicalmemory.util.DevicesUtils;
import com.elsaro.musicalmemory.util.LogUtil;
import com.elsaro.musicalmemory.util.ShareUtils;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.elsaro.musicalmemory.util.UiUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoMoreDialog extends BaseDialog {

    @BindView(R.id.tv_optitle)
    TextView tvTitle;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.ll_share)
    LinearLayout llShare;


    /**
     * May be null; the title, save and share paths each check it before reading from it.
     */
    TabVideoBean2.DataBean videoBean;
    CallbackManager callbackManager;

    /**
     * Only stores the arguments; the views are not bound yet, so nothing touches tvTitle here.
     */
    public VideoMoreDialog(Context context, CallbackManager callbackManager,TabVideoBean2.DataBean videoBean) {
        super(context, R.style.NoBackGroundDialog);
        this.videoBean =videoBean;
        this.callbackManager =callbackManager;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_videodetail_more;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are available only after super.onCreate, so the title must be set after that call;
        // with no bean the layout's own title text stays.
        if (videoBean != null)
        tvTitle.setText(UiUtils.getString(R.string.videos_op, videoBean.getName()));
    }

    /**
     * Save leaves the sheet open so the async toggle can dismiss it when it finishes, while share
     * dismisses the sheet at once after handing off to ShareUtils.
     */
    @OnClick({R.id.ll_share, R.id.ll_save})
    public void onClickListeners(View view) {
        switch (view.getId()) {
            case R.id.ll_save:
                if(videoBean !=null){
                    switchFavLocal(videoBean);
                }

                break;
            case R.id.ll_share:
                if(context !=null){
                    // With no bean, the share call still runs, with an empty id.
                    String videoid ="";
                    if(videoBean !=null){
                       videoid =videoBean.getYoutube_id() +"";
                    }
                    ShareUtils.shareAllNew(context,"song",videoid,1);
                }
                dismiss();
                break;
        }
    }

    /**
     * Both favorite paths start here; the login flag decides between the local database and the
     * server.
     */
    private void switchFavLocal(TabVideoBean2.DataBean tabVideoBean2) {
        if (tabVideoBean2 == null ) return;
        // Returns before the progress dialog is shown, so an empty YouTube id leaves no spinner to
        // close.
        if(TextUtils.isEmpty(tabVideoBean2.getYoutube_id()))return;
        showProgressDialog(0);
        // A missing cache entry reads as false, so an unknown login state takes the local database
        // path.
        boolean isLogin = App.mACache.get("IS_LOGIN", false);
        if (!isLogin) {
            addSubscription(
                    AppRepository.getInstance().queryFavYtbVideo(tabVideoBean2.getYoutube_id())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<YtbFavVideo>() {
                                @Override
                                public void onCompleted() {
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtil.d("dlj======1==",e.getMessage());
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onNext(YtbFavVideo dataBean) {
                                    if(dataBean !=null){
                                        addSubscription(
                                                AppRepository.getInstance().deleteFavYtbVideos(dataBean.getId())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Subscriber<List<YtbFavVideo>>() {
                                                            @Override
                                                            public void onCompleted() {
                                                                dismissProgressDialog();
                                                                dismiss();
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                LogUtil.d("dlj======2==",e.getMessage());
                                                                ToastAUtil.showToast(context, UiUtils.getString(R.string.remove_rfailed));
                                                                dismissProgressDialog();
                                                                dismiss();
                                                            }

                                                            @Override
                                                            public void onNext(List<YtbFavVideo> ytbFavVideos) {
                                                                boolean isFav = false;
                                                                if (ytbFavVideos != null && ytbFavVideos.size() > 0) {
                                                                    for (int i=0 ; i<ytbFavVideos.size() ; i++){
                                                                        if(ytbFavVideos.get(i).getYoutubeid().equals(tabVideoBean2.getYoutube_id())){
                                                                            isFav =true;
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                String tipMsg = UiUtils.getString(isFav ? R.string.remove_rfailed : R.string.remove_rok);
                                                                ToastAUtil.showToast(context, tipMsg);
                                                            }
                                                        })
                                        );

                                    }else {
                                        addSubscription(
                                                AppRepository.getInstance().insertFavYtbVideos(tabVideoBean2)
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Subscriber<YtbFavVideo>() {
                                                            @Override
                                                            public void onCompleted() {
                                                                // The sheet closes whether the insert succeeds or
                                                                // fails; the outcome shows only through the toast in
                                                                // onNext.
                                                                dismissProgressDialog();
                                                                dismiss();
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                LogUtil.d("dlj======3==",e.getMessage());
                                                                dismissProgressDialog();
                                                                dismiss();
                                                            }

                                                            @Override
                                                            public void onNext(YtbFavVideo ytbFavVideo) {
                                                                // The success toast and the red-point update happen
                                                                // only when the stored row carries the same YouTube
                                                                // id as the bean; an empty id returns silently.
                                                                if(ytbFavVideo !=null){
                                                                    if(TextUtils.isEmpty(ytbFavVideo.getYoutubeid()))return;
                                                                    if(ytbFavVideo.getYoutubeid().equals(tabVideoBean2.getYoutube_id())){
                                                                        ShareUtils.redPointNetOrLocal("", "column_fav_video", false, true);
                                                                        ToastAUtil.showToast(context, UiUtils.getString(R.string.save_to_favorite_ok));
                                                                    }
                                                                }
                                                            }
                                                        })
                                        );
                                    }
                                }
                            })
            );
        } else {
            // The server path uses the numeric video id, not the YouTube id that the local path
            // keys on.
            switchLogin(tabVideoBean2.getVideo_id());
        }
    }

    /**
     * 在线切换收藏
     */
    private void switchLogin(int videoid) {
        addSubscription(RequestSources.videoFavList(), new ApiCallback2<VideoFavListBean>() {
            @Override
            public void onSuccess(VideoFavListBean listBean) {
                boolean isFav = false;
                if (listBean != null && listBean.getData() != null) {
                    List<VideoFavListBean.DataBean> data = listBean.getData();
                    for (int i = 0; i < data.size(); i++) {
                        // Matching is by int id. If the list data is null, isFav stays false and
                        // the request that follows adds the video.
                        if ((data.get(i).getId()) == videoid) {
                            isFav = true;
                            break;
                        }
                    }
                }
                // isFav is reassigned in the loop, so a final copy is needed for the inner
                // callback to capture it.
                final boolean finalIsFave = isFav;

                // The second argument is 0 to remove and 1 to add. For example, a list holding id
                // 42 with videoid 42 gives isFav true, so videoFavOperation(42, 0) is sent and the
                // remove_rok toast follows.
                addSubscription(RequestSources.videoFavOperation(videoid, finalIsFave ? 0 : 1), new ApiCallback2<CommonBeans>() {
                    @Override
                    public void onSuccess(CommonBeans o) {
                        String tipMsg = UiUtils.getString(finalIsFave ? R.string.remove_rok : R.string.save_to_favorite_ok);
                        ToastAUtil.showToast(context, tipMsg);
                        // The red-point marker is set only when a video is added, not when one is
                        // removed.
                        if (!finalIsFave) {
                            ShareUtils.redPointNetOrLocal("", "column_fav_video", true, true);
                        }
                    }

                    @Override
                    public void onFailure(String str) {
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        dismiss();
                    }
                });

            }

            @Override
            public void onFailure(String str) {
                showProgressDialog(0);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void show() {
        if(((Activity)context).isFinishing()){
            return;
        }
        super.show();
        // The width is set to the screen width and the gravity to bottom-centre, so the sheet
        // spans the screen along its bottom edge and uses the popup animation style.
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }


}
