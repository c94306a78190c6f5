/*
 * The About screen shows the app version and privacy and update rows, and it hides two tap
 * counters. Five taps on the version label open a mode-switch dialog and post a VotEvent on RxBus.
 * Ten taps on the view with id tv open a single-choice dialog whose selection is stored under
 * SUPER_VIP_TEST through SPUtil. Each counter goes back to zero when its dialog is dismissed. The
 * privacy and check-update rows report analytics events, and the privacy row also opens the policy
 * page.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.BaseFragment;
import com.elsaro.musicalmemory.data.event.VotEvent;
import com.elsaro.musicalmemory.ui.activity.SimpleBackPage;
import com.elsaro.musicalmemory.ui.activity.SimplePageActivity;
import com.elsaro.musicalmemory.ui.dialogs.ModeSwitchDialog;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.elsaro.musicalmemory.util.UIHelper;
import com.elsaro.musicalmemory.util.UiUtils;
import com.elsaro.musicalmemory.util.VersionUtil;
import com.shapps.mintubeapp.utils.RxBus;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.tv_version)
    TextView tv_version;

    @BindView(R.id.privacy)
    View policy;

    @BindView(R.id.checkupdate)
    View mUpdate;

    @BindView(R.id.img_logo)
    ImageView imgLogo;

    /**
     * Counts taps on the version label, and is reset only by the mode-switch dialog's dismiss
     * listener.
     */
    private int count = 0;

    /**
     * Counts taps on the tv view, and is reset only by the super-VIP dialog's dismiss listener.
     */
    private int countVIP = 0;

    @OnClick({R.id.tv_version, R.id.tv})
    public void onOpenBackGroundPlay(View view) {
        switch (view.getId()) {
            case R.id.tv_version:
                count++;
                if (count > 2 && count < 5) {
                    if(!isAdded()) return ;
                } else {
                    // The fifth tap opens the dialog. Further taps go above five and have no
                    // effect until the dismiss listener sets count back to 0.
                    if (count == 5) {
                        ModeSwitchDialog modeSwitchDialog = new ModeSwitchDialog(getActivity());
                        modeSwitchDialog.show();
                        modeSwitchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                count = 0;
                            }
                        });
                        RxBus.getInstance().post(new VotEvent());
                        return ;
                    }
                }
                break;
            case R.id.tv:
                if(getActivity() == null){
                    return ;
                }
                countVIP ++;
                 // Taps four to nine show a countdown of 10 minus countVIP, so the fourth tap
                 // shows 6 and the ninth shows 1.
                 if (countVIP > 3 && countVIP < 10){
                    if (!isAdded()) return;
                    String str = String.format(getResources().getString(R.string.click_open_super_vip_play), (10 - countVIP)+"");
                     ToastAUtil.showToast(getActivity(), str);
                } else if (countVIP == 10){
                    // The dismiss listener is attached before show(), so closing the dialog by
                    // either button resets countVIP.
                    AlertDialog alertDialog = showSuperVip();
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            countVIP = 0;
                        }
                    });
                    alertDialog.show();
                    return ;
                }
                break;

        }

    }

    private AlertDialog showSuperVip() {
        // The stored index is cast to int and used as the preselected item, defaulting to 1 when
        // nothing is stored.
        Object object =  SPUtil.getData(UiUtils.getContext(), "SUPER_VIP_TEST", 1);
        final int choose = (int)object;
        final String [] choise = getResources().getStringArray(R.array.back_choices);
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.super_vip)
                .setCancelable(false)
                .setSingleChoiceItems(choise, choose, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the choosed field is updated here; nothing is saved until the
                        // positive button is pressed.
                        choosed = which;
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(choosed == -1) choosed = choose;
                        SPUtil.saveData(getContext(),"SUPER_VIP_TEST", choosed);
                        // The saved index also picks the label shown in the confirmation toast.
                        ToastAUtil.showToast(getContext(), getResources().getString(R.string.choose_super_vip_tip) + choise[choosed]);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        return alertDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The version text is the version name with a V in front.
        tv_version.setText("V"+ VersionUtil.getVersionName(getContext()));

        PointEvent.youngtunes_about_sh();
    }

    long mPreTime = 0;
    @OnClick({R.id.privacy, R.id.checkupdate})
    public void onClickAction(View v){

        switch (v.getId()) {
            case R.id.privacy:
                // The analytics argument tells the rows apart: "1" for privacy and "2" for
                // check-update, which does nothing else.
                PointEvent.youngtunes_about_cl("1");
                UIHelper.gotoPolicy(getActivity());
                break;
            case R.id.checkupdate:
                PointEvent.youngtunes_about_cl("2");
                break;
        }

    }



    /**
     * Opens SimplePageActivity on the POLICY page, passing the bold app name as the title inside
     * an args bundle.
     */
    private void gotoPolicy(Context context) {
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TITLE", getString(R.string.app_name_bold));
        Intent intent = new Intent(context, SimplePageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.POLICY.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        context.startActivity(intent);


    }

    /**
     * Holds the last radio choice as a field, so a reopened super-VIP dialog starts with it in
     * choosed even though the list preselects the stored value.
     */
    int choosed = 1;


}
