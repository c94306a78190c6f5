/*
 * Edits a local profile of avatar, nickname, gender and birthday, each row opening its own dialog
 * or picker. Every choice is written through SPUtil under a PROFILE_ key and shown at once.
 * onViewCreated reads the same keys back to fill the rows. The avatar is stored as the Uri string
 * returned by the camera or gallery activity.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.BaseFragment;
import com.elsaro.musicalmemory.ui.dialogs.ProfileGenderDialog;
import com.elsaro.musicalmemory.ui.dialogs.ProfileImageDialog;
import com.elsaro.musicalmemory.ui.dialogs.ProfileNickNameDialog;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.view.CircleImageView;

import java.util.Calendar;

/**
 * Profile edit: avatar, nickname, gender and birthday rows. The chosen values are kept in SPUtil
 * ("PROFILE_*") and shown again on the next visit.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    LinearLayout ly_set_header;
    LinearLayout ly_set_nickname;
    LinearLayout ly_set_gender;
    LinearLayout ly_set_birthday;
    CircleImageView image;
    TextView tv_birthady;
    TextView tv_gender;
    TextView tv_nickname;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_profile_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ly_set_header.setOnClickListener(this);
        ly_set_nickname.setOnClickListener(this);
        ly_set_gender.setOnClickListener(this);
        ly_set_birthday.setOnClickListener(this);
        // Keys never saved read back as "" through get, so those rows start blank.
        tv_nickname.setText(get("PROFILE_NICKNAME"));
        tv_birthady.setText(get("PROFILE_BIRTHDAY"));
        showGender();
        String uri = get("PROFILE_IMAGE");
        // With no stored avatar the layout's own image stays.
        if (!TextUtils.isEmpty(uri)) {
            image.setImageURI(Uri.parse(uri));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_set_header:
                ProfileImageDialog imageDialog = new ProfileImageDialog(getActivity());
                imageDialog.setOnYesClickLister(new ProfileImageDialog.onYesClickLister() {
                    @Override
                    public void tv_paizhao() {
                        // Camera and gallery share request code 1; onActivityResult does not tell
                        // them apart.
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                    }

                    @Override
                    public void tv_xiangce() {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
                    }
                });
                imageDialog.show();
                break;
            case R.id.ly_set_nickname:
                ProfileNickNameDialog nameDialog = new ProfileNickNameDialog(getActivity());
                nameDialog.setOnYesClickLister(new ProfileNickNameDialog.onYesClickLister() {
                    @Override
                    public void tv_cloae() {
                    }

                    @Override
                    public void onYes(String name) {
                        // A name that is blank after trimming is ignored; otherwise the trimmed
                        // text is both saved and shown.
                        if (!TextUtils.isEmpty(name.trim())) {
                            SPUtil.saveData(getContext(), "PROFILE_NICKNAME", name.trim());
                            tv_nickname.setText(name.trim());
                        }
                    }
                });
                nameDialog.show();
                break;
            case R.id.ly_set_gender:
                ProfileGenderDialog genderDialog = new ProfileGenderDialog(getActivity());
                // The dialog opens on the stored choice, or 0 when none was saved.
                genderDialog.setSelectType((int) SPUtil.getData(getContext(), "PROFILE_GENDER", 0));
                genderDialog.setOnYesClickLister(new ProfileGenderDialog.onYesClickLister() {
                    @Override
                    public void ly_male() {
                        // Stored codes are 1 for male and 2 for female; showGender reads them
                        // back.
                        saveGender(1);
                    }

                    @Override
                    public void ly_female() {
                        saveGender(2);
                    }
                });
                genderDialog.show();
                break;
            case R.id.ly_set_birthday:
                // The picker always opens on 1 January 2000, not on the saved birthday.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months count from 0, hence the +1; parts are not zero-padded,
                        // so 5 March 2001 becomes "2001-3-5".
                        String date = year + "-" + (month + 1) + "-" + day;
                        SPUtil.saveData(getContext(), "PROFILE_BIRTHDAY", date);
                        tv_birthady.setText(date);
                    }
                }, 2000, Calendar.JANUARY, 1).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying a data Uri is kept; requestCode and resultCode are not checked,
        // so a result without data changes nothing.
        if (data != null && data.getData() != null) {
            SPUtil.saveData(getContext(), "PROFILE_IMAGE", data.getData().toString());
            image.setImageURI(data.getData());
        }
    }

    /**
     * Saves the code and refreshes the row at once.
     */
    private void saveGender(int type) {
        SPUtil.saveData(getContext(), "PROFILE_GENDER", type);
        showGender();
    }

    private void showGender() {
        int type = (int) SPUtil.getData(getContext(), "PROFILE_GENDER", 0);
        // 1 shows male, 2 female, and 0 or any other value shows not set.
        tv_gender.setText(type == 1 ? R.string.male : type == 2 ? R.string.female : R.string.not_set);
    }

    private String get(String key) {
        // The "" default makes a missing key read as empty text instead of null; the cast expects
        // the key to hold a String.
        return (String) SPUtil.getData(getContext(), key, "");
    }
}
