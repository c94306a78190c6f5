/*
 * Keeps a "search online" row in step with the search box. After each edit, a blank box hides the
 * row, and any other text fills the row's label with that text. Taps on cancel or on the row
 * arrive through OnClickListener, which either closes the screen or hands the box's current text
 * to UIHelper.gotoSearch.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.BaseActivity;
import com.elsaro.musicalmemory.ui.widget.ClearEditText;
import com.elsaro.musicalmemory.ui.widget.ITextChangeListener;
import com.elsaro.musicalmemory.util.UIHelper;

/**
 * A search box over a result list with a "search online" link: the link shows the typed word and
 * opens the search screen for it; cancel closes the screen. AlbumSearchActivity3 is the same
 * screen under its own name.
 */
public class AlbumSearchActivity2 extends BaseActivity {
    RecyclerView mListView;
    View loading;
    View error;
    LinearLayout adContainer;
    View tv_cancel;
    View ly_go_link;
    TextView tv_search_context;
    ClearEditText mEtSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_search2;
    }

    @Nullable
    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEtSearch.setListener(new ITextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of spaces counts as empty, so typing "  " hides the row.
                // Non-blank input keeps its spaces, both in the label and in the search.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    ly_go_link.setVisibility(View.GONE);
                } else {
                    ly_go_link.setVisibility(View.VISIBLE);
                    tv_search_context.setText(getString(R.string.search_to_link, s.toString()));
                }
            }
        });
    }

    /**
     * Dispatches on the tapped view's id. Any id other than the two cases falls through, and
     * nothing happens.
     */
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ly_go_link:
                // Passes the raw, untrimmed text, unlike the blank check in the text listener.
                UIHelper.gotoSearch(this, mEtSearch.getText().toString());
                break;
        }
    }
}
