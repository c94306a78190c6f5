/*
 * Settings page in which clickable rows record a PointEvent call and then open a detail page, the
 * store page, an external link or a cache-clear confirmation dialog. One switch copies its checked
 * state into DataSource.playBackground, and a second switch stores a lock flag in preferences as 1
 * or 2. Views are bound through the annotations before onActivityCreated, which sets both switches
 * from their stored values. The page also observes the RxBus stream on the main thread. A sign-out
 * dialog method clears the saved login keys, posts "islogin" on the bus and finishes the activity.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.newplayer.util.ExoCacheTool;
import com.elsaro.musicalmemory.ui.activity.SimpleBackPage;
import com.elsaro.musicalmemory.ui.activity.SimplePageActivity;
import com.elsaro.musicalmemory.ui.dialogs.SettingCleanDialog;
import com.elsaro.musicalmemory.ui.widget.SwitchButton;
import com.elsaro.musicalmemory.util.D;
import com.elsaro.musicalmemory.util.DialogUtil;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.elsaro.musicalmemory.util.UIHelper;
import com.shapps.mintubeapp.utils.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SettingFragment extends SubscripBaseFragment{


    /**
     * Holds the sign-out dialog so its own button listeners can dismiss it; only showSignOutDialog
     * assigns it.
     */
    Dialog dialog;
    @BindView(R.id.switch_Activate)
    SwitchCompat mSwitchActivate;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;

    /**
     * One handler serves every bound row and the activation switch; the binding passes the clicked
     * view, so the switch on its id picks the action.
     */
    @OnClick({R.id.rl_About, R.id.rl_clean, R.id.rl_faq,R.id.rl_feedback,R.id.rl_rate_us,R.id.rl_like_facebook,
            R.id.switch_Activate
    })
    public void onAction(View v){
        switch (v.getId()){
            case R.id.rl_About:
                PointEvent.youngtunes_setting_cl("4");
                gotoDetail(SimpleBackPage.ABOUT);
                break;

            case R.id.rl_clean:
                showClearCacheDialog();

                break;

            case R.id.rl_faq:
                PointEvent.youngtunes_setting_cl("5");
                gotoDetail(SimpleBackPage.FAQ);
                break;

            case R.id.rl_feedback:
                PointEvent.youngtunes_setting_cl("6");
                gotoDetail(SimpleBackPage.FEEDBACK);
                break;

            case R.id.rl_like_facebook:
                // Opens the link from the string resource as an ACTION_VIEW intent in a new task;
                // startActivity throws when no app can handle it, and the catch keeps that from
                // crashing the page.
                Uri facebookUri = Uri.parse(getContext().getResources().getString(R.string.facebook_url));
                final Intent facebookIntent = new Intent(Intent.ACTION_VIEW, facebookUri);
                facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                facebookIntent
                        .addCategory(Intent.CATEGORY_DEFAULT);
                try {
                    startActivity(facebookIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.rl_rate_us:
                gotoGP();

                PointEvent.youngtunes_setting_cl("2");


                break;
            case R.id.switch_Activate:

                // The switch is bound for clicks, not checked changes, and it has already toggled
                // when the click is delivered, so isChecked reads the new state.
                DataSource.playBackground = mSwitchActivate.isChecked();

                break;
        }
    }
    private void showClearCacheDialog(){
        // selfpage_cl_new gets 15 when the dialog is shown, 16 when it is closed and 17 when it is
        // confirmed.
        PointEvent.selfpage_cl_new(15);
        SettingCleanDialog settingCleanDialog = new SettingCleanDialog(getContext());
        settingCleanDialog.setOnYesClickLister(new SettingCleanDialog.onYesClickLister() {
            @Override
            public void tv_cloae() {
                PointEvent.selfpage_cl_new(16);
            }

            @Override
            public void onYes() {
                PointEvent.selfpage_cl_new(17);
                // Only the confirm path clears the cache and shows the success toast; closing the
                // dialog leaves the cache as it was.
                ExoCacheTool.clearCache();
                String result = getContext().getResources().getString(R.string.setting_delete_success);
                ToastAUtil.showToast(getContext(), result);
            }
        });
        if (!settingCleanDialog.isShowing())
            settingCleanDialog.show();
    }

    /**
     * Builds the store address by appending this app's package name, so a package com.example.app
     * gives a URL ending in details?id=com.example.app.
     */
    private void gotoGP() {
        final String packageName = getContext().getPackageName();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse("https://play.google.com/store/apps/details?id="
                        + packageName)));
    }

    private void gotoDetail(SimpleBackPage page){
        Intent intent = new Intent(getActivity(), SimplePageActivity.class);
        // The page is passed as its getValue() rather than as the enum itself, under the
        // BUNDLE_KEY_PAGE key.
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        getActivity().startActivity(intent);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after view binding, so both switches exist before their stored states are applied.
        initSwitchButton();
        // The switch shows the value it sets, which outlives this page.
        mSwitchActivate.setChecked(DataSource.playBackground);
    }


    private void showSignOutDialog(){

        PointEvent.youngtunes_signout_sh();
        // The confirm button records code 2, overwrites LOGIN_TPID and token with empty strings,
        // signs out, posts "islogin" to bus listeners and finishes the activity; cancel records
        // code 1 and only dismisses.
        dialog = DialogUtil.showSignOutDialog(getActivity(),
                R.string.sure_to_sigin_out, R.string.cancel,
                R.string.ok_to_dismiss, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PointEvent.youngtunes_signout_cl("2");

                        SPUtil.saveData(getActivity(), "LOGIN_TPID", "");
                        SPUtil.saveData(getActivity(), "token", "");
                        UIHelper.signOut();
                        ToastAUtil.showToast(getActivity(), getActivity().getString(R.string.signout));
                        RxBus.getInstance().post("islogin");
                        getActivity().finish();
                        dialog.dismiss();


                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PointEvent.youngtunes_signout_cl("1");
                        dialog.dismiss();
                    }
                });


    }

    @Override
    protected Subscription subscribeEvents() {
        // Bus events are switched to the main thread and pass through doOnNext before reaching the
        // default subscriber; the Subscription is handed back to the base class.
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o.equals("islogin")) {

                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    private void initSwitchButton(){
        // Returns early if the view is not bound or the fragment is not attached, because
        // getActivity is needed to read preferences.
        if (switchButton==null || !isAdded()) {
            return;
        }

        // A missing preference defaults to 1, so the lock switch starts checked on first run; any
        // stored value other than 1 shows it off.
        int isLock = (int) SPUtil.getData(getActivity(),"USER_SELF_SHOW_LOCK",1);

        if (isLock==1) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }


        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                // Stored as 1 for on and 2 for off, which matches initSwitchButton, where only 1
                // counts as on.
                SPUtil.saveData(getActivity(),"USER_SELF_SHOW_LOCK",isChecked?1:2);


                // Records "8" when the switch is turned on and "9" when it is turned off.
                PointEvent.youngtunes_setting_cl(isChecked ? 8+"" : (9+""));

                D.log("lock===================isChecked="+isChecked);

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }
}
