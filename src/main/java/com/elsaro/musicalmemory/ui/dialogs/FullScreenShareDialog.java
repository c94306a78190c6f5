/*
 * Presents a full-screen share sheet that fetches share text and a link from the server when the
 * dialog is created, then hands them to whichever channel the user taps. onCreate makes the status
 * bar translucent and starts loadShareInterfaces, whose success callback overwrites shareUrl and
 * shareDesc. Until that response arrives, or if it fails, both stay empty strings and taps share
 * empty content. show stretches the window to the screen size and logs an exposure event, and
 * onClickListeners logs one click event per channel; both events are tagged with the caller's
 * source value.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.ShareDescBean;
import com.elsaro.musicalmemory.data.newnet.ApiCallback2;
import com.elsaro.musicalmemory.data.newnet.RequestSources;
import com.elsaro.musicalmemory.util.DevicesUtils;
import com.elsaro.musicalmemory.util.LogUtils;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.ShareUtils;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.elsaro.musicalmemory.util.UiUtils;

public class FullScreenShareDialog extends BaseDialog {


    /**
     * Starts as an empty string rather than null, so concatenations and share calls made before
     * the server answers never see null; only non-empty server values replace it.
     */
    private String shareUrl = "";
    private String shareDesc = "";

    /**
     * Passed through to the Facebook share call so the result can reach the share callback; the
     * dialog never creates one itself.
     */
    CallbackManager callbackManager;

    /**
     * Tag passed to every analytics event this dialog logs, on show and on each channel tap.
     */
    private final int source;

    public FullScreenShareDialog(Context context, CallbackManager mCallbackManager, int source) {
        super(context, R.style.NoBackGroundDialog);
        this.callbackManager = mCallbackManager;
        this.source = source;

    }

    @Override
    public void show() {

        // The cast assumes the context is an Activity; when that activity is finishing, the method
        // returns without showing the dialog or logging the event.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        PointEvent.youngtunes_share_app_sh(source);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height come from the screen-size helpers, so the window covers the whole
        // screen whatever size the layout itself declares; this is applied after super.show() on
        // the displayed window.
        params.width = DevicesUtils.getScreenWidth(context);
        params.height = DevicesUtils.getScreenHeight(context);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate so it is on the window before the content is
        // applied, and only on KitKat or later, where FLAG_TRANSLUCENT_STATUS exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        super.onCreate(savedInstanceState);

        // The request runs on each creation and fills the fields asynchronously, so what gets
        // shared depends on the response arriving before the user taps.
        loadShareInterfaces();


    }

    /**
     * One handler serves every row; most cases build the payload from the current fields as
     * description, a newline, then the link.
     */
    @OnClick({R.id.ll_messenger, R.id.ll_instagram, R.id.ll_message, R.id.ll_facebook, R.id.ll_more, R.id.ll_email, R.id.iv_close2})
    public void onClickListeners(View v) {
        switch (v.getId()) {

            case R.id.ll_facebook:
                // The Facebook share needs an Activity, so with any other context the tap does
                // nothing and logs nothing; the callback logs status 1 with a success toast, or
                // status 2 when the share did not succeed.
                if (context instanceof Activity)
                    ShareUtils.shareToFacebookUrl(((Activity) context), callbackManager, shareUrl, new ShareUtils.IShareBackListener() {
                        @Override
                        public void onShareBackSuccess(boolean isSuccess) {
                            if (isSuccess) {
                                ToastAUtil.showToast(context, UiUtils.getString(R.string.share_facebook_success));
                                PointEvent.youngtunes_share_app_cl(source, "facebook", 1);
                            } else {
                                PointEvent.youngtunes_share_app_cl(source, "facebook", 2);
                            }
                        }
                    });
                break;
            case R.id.ll_email:
                ShareUtils.shareToEmailPlayerDesc(context, shareUrl, shareDesc);
                PointEvent.youngtunes_share_app_cl(source, "email", 1);
                break;
            case R.id.ll_messenger:
                // When the Messenger package is not found, a toast is shown and the method returns
                // without logging an event.
                boolean installed = ShareUtils.isAppInstalled("com.facebook.orca");
                if (!installed) {
                    ToastAUtil.showToast(context, UiUtils.getString(R.string.msm_not_install));
                    return;
                } else {
                    if (context instanceof Activity) {
                        ShareUtils.shareToMessenger(((Activity) context), shareDesc + "\n" + shareUrl);
                        PointEvent.youngtunes_share_app_cl(source, "messenger", 1);
                    }
                }
                break;
            case R.id.ll_instagram:
                // Instagram receives no text directly: the description, the link and an extra
                // scope string go to the clipboard, then ShareIniDialog is shown with an empty
                // onGoInstgram callback.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(shareDesc + "\n" + shareUrl + "\n" + UiUtils.getString(R.string.instagram_scope));

                ShareIniDialog shareIniDialog = new ShareIniDialog(context);
                shareIniDialog.setListener(new ShareIniDialog.ICallBackDown() {
                    @Override
                    public void onGoInstgram() {
                    }
                });
                if (!shareIniDialog.isShowing()) {

                    shareIniDialog.show();
                }
                PointEvent.youngtunes_share_app_cl(source, "instagram", 1);
                break;
            case R.id.ll_message:

                ShareUtils.playerShareToSms(context, shareDesc + "\n" + shareUrl);
                PointEvent.youngtunes_share_app_cl(source, "SMS", 1);

                break;
            case R.id.ll_more:
                // The event is logged before the chooser opens, so it counts opening the chooser,
                // not a completed share.
                PointEvent.youngtunes_share_app_cl(source, "more", 1);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareDesc + "\n" + shareUrl);

                context.startActivity(Intent.createChooser(intent, UiUtils.getString(R.string.share_shared)));
                break;
            case R.id.iv_close2:

                dismiss();
                break;
            case R.id.ll_twitter:
                ShareUtils.shareToTwitter(context, shareDesc + "\n" + shareUrl);
                PointEvent.youngtunes_share_app_cl(source, "twitter", 1);
                break;
        }
    }

    private void loadShareInterfaces() {
        // The saved resolution defaults to an empty string when unset and is sent with the type
        // "app" in the share-text request.
        String resolution=SharedPreferencesUtil.getString(context,"DOWNLOAD_Resolution","");
        addSubscription(RequestSources.getShareInterface("app",resolution), new ApiCallback2<ShareDescBean>() {
            @Override
            public void onSuccess(ShareDescBean model) {
                if (model != null) {
                    // Fields change only when status is "200" and data is present, and each is
                    // replaced separately; for example, a response with a link but empty text
                    // updates shareUrl and leaves shareDesc unchanged.
                    if (model.getData() != null && model.getStatus().equals("200")) {
                        final ShareDescBean.DataBean data = model.getData();
                        if (data != null) {
                            if (!TextUtils.isEmpty(data.getLink())) {
                                shareUrl = data.getLink();
                                LogUtils.d("---------shareurl" + shareUrl);
                            }

                            if (!TextUtils.isEmpty(data.getText())) {
                                shareDesc = data.getText();
                                LogUtils.d("---------shareDesc" + shareDesc);
                            }

                        }
                    }
                }
            }

            // Failure and completion do nothing, so the fields keep whatever values they held
            // before.
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_full_share;
    }
}
