/*
 * Shows a full-screen guide image over the search screen. On creation it records the guide as
 * shown and picks the image that matches the current language resource folder. Tapping anywhere on
 * the root layout closes it with a zoom transition.
 */
package com.elsaro.musicalmemory.mvc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.util.SPUtil;

public class GuideSearchYotobeActivity extends BaseInitialActivity {

    private LinearLayout ll_root;
    private ImageView iv_guide_bg, iv_guide_close;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_search_youtobe);
        ll_root = findViewById(R.id.ll_root);
        iv_guide_bg = findViewById(R.id.iv_guide_bg);
        iv_guide_close = findViewById(R.id.iv_guide_close);
        // The image must be chosen before the screen is drawn, so it is set during onCreate.
        showGuideUI();
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });
    }

    /**
     * 显示指示图
     */
    private void showGuideUI() {
        //设置为不是第一次进来
        SPUtil.saveData(App.getContext(), "YOUTOBE_GUIDE_SEARCH_FIRST", true);
        String values_type = getResources().getString(R.string.values_type);
        // values_type names the resource folder in use; a value not listed here keeps the image
        // from the layout.
        if ("values".equalsIgnoreCase(values_type)) {
            iv_guide_bg.setImageResource(R.drawable.ic_youtube_guide_en);
        }  else if ("values-pt".equalsIgnoreCase(values_type)) {
            iv_guide_bg.setImageResource(R.drawable.ic_youtube_guide_pt);
        } else if ("values-es".equalsIgnoreCase(values_type)) {
            iv_guide_bg.setImageResource(R.drawable.ic_youtube_guide_es);
        } else if ("values-zh-rTW".equalsIgnoreCase(values_type)) {
            iv_guide_bg.setImageResource(R.drawable.ic_youtube_guide_zh_rtw);
        } else if ("values-ko-rKR".equalsIgnoreCase(values_type)){
            iv_guide_bg.setImageResource(R.drawable.ic_youtube_guide_ko_rkr);
        }
    }

}
