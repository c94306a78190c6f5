/*
 * Shows the player's video view full screen while the activity is in the foreground. onResume
 * binds to the BackgroundPlayer service and onPause unbinds. Once connected, the binder supplies
 * the player, which is stored on App and whose PlayerView is moved from its current parent into
 * the rl_player_fullscreen container. The activity registers itself as the player's event listener
 * on connect and removes itself on unbind; its event callbacks have empty bodies. If the player or
 * its queue, adapter or underlying player is missing, it unbinds and finishes.
 */
package com.elsaro.musicalmemory.mvc.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.ui.PlayerView;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.mvc.utils.LogUtils;
import com.elsaro.musicalmemory.newplayer.player.BackgroundPlayer;
import com.elsaro.musicalmemory.newplayer.player.BasePlayer;
import com.elsaro.musicalmemory.newplayer.player.PlayerServiceBinder;
import com.elsaro.musicalmemory.newplayer.player.event.PlayerEventListener;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueueItem;

public class PlayerFullScreenActivity extends AppCompatActivity implements ServiceConnection, PlayerEventListener {
    private String TAG = getClass().getSimpleName();

    /**
     * True from a successful bindService until unbind; it guards unbind so unbindService runs once
     * per binding.
     */
    private boolean serviceBound;
    private Context context;

    /**
     * Set in onServiceConnected from the binder and cleared in unbind.
     */
    private BasePlayer player;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_player_fullscreen);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pairing bind here with unbind in onPause limits the connection to the foreground, so
        // each resume rebuilds the view from the service.
        bind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unbind();
    }

    private void bind() {
        // BIND_AUTO_CREATE creates the service if it is not running; this local shadows the field
        // until it is copied in below.
        boolean serviceBound = bindService(new Intent(this, BackgroundPlayer.class), this,
                BIND_AUTO_CREATE);
        if (!serviceBound) {
            unbindService(this);
        }
        this.serviceBound = serviceBound;
    }

    private void unbind() {
        if (serviceBound) {
            unbindService(this);
            serviceBound = false;
            stopPlayerListener();
            player = null;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        LogUtils.d(TAG, "Player service is connected");

        if (binder instanceof PlayerServiceBinder) {
            // Only a PlayerServiceBinder yields a player; any other binder leaves player unchanged
            // for the check below.
            player = ((PlayerServiceBinder) binder).getPlayerInstance();
            if (player != null) {
                App app = App.getInstance();
                app.setBasePlayer(player);
            }
        }

        // Unbinding before finish clears serviceBound and the listener, so the later onPause call
        // to unbind does nothing.
        if (player == null || player.getPlayQueue() == null || player.getPlayQueueAdapter() == null || player.getPlayer() == null) {
            unbind();
            finish();
            return;
        }

        buildComponents();
        startPlayerListener();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.d(TAG, "Player service is disconnected");
    }

    private void buildComponents() {

        buildPlayerView();
    }

    private void buildPlayerView() {
        final PlayerView playerView = player.getPlayerView();
        if (playerView != null) {


            // A view can have only one parent, so it is detached from its previous container
            // first; addView would throw IllegalStateException otherwise.
            ViewGroup parent = (ViewGroup) (playerView.getParent());
            if (parent != null && parent instanceof ViewGroup) {
                parent.removeView(playerView);
            }
            // MATCH_PARENT in both directions makes the video fill the container.
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            ((ViewGroup) findViewById(R.id.rl_player_fullscreen)).addView(playerView, params);
        }
    }

    @Override
    public void onPlaybackUpdate(int state, int repeatMode, boolean shuffled, PlaybackParameters parameters) {
    }

    @Override
    public void onProgressUpdate(int currentProgress, int duration, int bufferPercent, String currentTimeText) {
    }

    @Override
    public void onMetadataUpdate(PlayQueueItem item) {
    }

    @Override
    public void onServiceStopped() {
    }

    @Override
    public void onPlayBackError(ExoPlaybackException error) {
    }

    public void startPlayerListener() {
        // Only the BackgroundPlayer.BasePlayerImpl subtype accepts an activity listener; other
        // players are left without one.
        if (player != null && player instanceof BackgroundPlayer.BasePlayerImpl) {
            ((BackgroundPlayer.BasePlayerImpl) player).setActivityListener(this);
        }
    }

    private void stopPlayerListener() {
        if (player != null && player instanceof BackgroundPlayer.BasePlayerImpl) {
            ((BackgroundPlayer.BasePlayerImpl) player).removeActivityListener(this);
        }
    }

}
