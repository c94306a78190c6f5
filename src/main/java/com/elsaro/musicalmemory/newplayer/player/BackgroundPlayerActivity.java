package com.elsaro.musicalmemory.newplayer.player;

import com.elsaro.musicalmemory.ui.activity.PlayingActivity;

/**
 * The now-playing screen under the name that AdInterstitialTool opens it by, with the extras
 * MAIN_COME_FROM2 and MAIN_COME_PAGE_TYPE that the screen also gets from UIHelper.
 */
public class BackgroundPlayerActivity extends PlayingActivity {
}
