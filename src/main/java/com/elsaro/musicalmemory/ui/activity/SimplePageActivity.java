package com.elsaro.musicalmemory.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.BaseActivity;
import com.elsaro.musicalmemory.ui.fragment.PlayListFavoriteFragment;

/**
 * Hosts one page (BUNDLE_KEY_PAGE, a SimpleBackPage value) with BUNDLE_KEY_ARGS as its arguments.
 */
public class SimplePageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_page;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        int page = getIntent().getIntExtra("BUNDLE_KEY_PAGE", 0);
        Fragment fragment = null;
        if (page == SimpleBackPage.PLAYLIST.getValue()) {
            fragment = new PlayListFavoriteFragment();
        }
        if (fragment == null) {
            finish();
            return;
        }
        fragment.setArguments(getIntent().getBundleExtra("BUNDLE_KEY_ARGS"));
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
}
