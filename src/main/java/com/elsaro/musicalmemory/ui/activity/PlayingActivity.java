/*
 * Shows the current song of the background player and drives it, staying connected to
 * BackgroundPlayer only between onResume and onPause. Once the service hands over its player
 * through PlayerServiceBinder, the activity registers as the player's activity listener and
 * attaches the player to playerView. The player then pushes state, progress and metadata back
 * through the PlayerEventListener callbacks, which redraw the controls. Taps go through
 * onViewClicked, which acts on the song of the current queue item. Favourite state is read from
 * DataSource.favoritePlayList and redrawn whenever a PlayListUpdatedEvent arrives on RxBus,
 * including the one this screen posts after a toggle.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.BaseActivity;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.event.PlayListUpdatedEvent;
import com.elsaro.musicalmemory.mvc.activity.PlayerFullScreenActivity;
import com.elsaro.musicalmemory.mvc.utils.grantor.PermissionListener;
import com.elsaro.musicalmemory.mvc.utils.grantor.PermissionsUtil;
import com.elsaro.musicalmemory.newplayer.player.BackgroundPlayer;
import com.elsaro.musicalmemory.newplayer.player.BasePlayer;
import com.elsaro.musicalmemory.newplayer.player.MyLockScreenActivity;
import com.elsaro.musicalmemory.newplayer.player.PlayerServiceBinder;
import com.elsaro.musicalmemory.newplayer.player.event.PlayerEventListener;
import com.elsaro.musicalmemory.newplayer.player.helper.PlayerHelper;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueueItem;
import com.elsaro.musicalmemory.newplayer.util.ExtractorHelper;
import com.elsaro.musicalmemory.oldplayer.YoutubePlayerView;
import com.elsaro.musicalmemory.ui.dialogs.GetVipDialog;
import com.elsaro.musicalmemory.ui.dialogs.PlayerMoreDialog;
import com.elsaro.musicalmemory.ui.dialogs.PlayerMoreNewDialog;
import com.elsaro.musicalmemory.ui.popwindow.RecDialog;
import com.elsaro.musicalmemory.util.Constants;
import com.elsaro.musicalmemory.util.DialogUtil;
import com.elsaro.musicalmemory.util.GlideUtil;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.ShareUtils;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.shapps.mintubeapp.utils.RxBus;

import org.schabi.newpipe.extractor.stream.StreamInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The now-playing screen of the YouTube player. While on screen it is bound to BackgroundPlayer:
 * it shows the song, its times and progress and the player's view, and its controls act on the
 * player. Its menu (img_pupo) is PlayerMoreNewDialog in download mode (DOWNLOAD_MODE or
 * PRIORITY_SWITCH_STATUS), where the download controls show, and PlayerMoreDialog otherwise.
 */
public class PlayingActivity extends BaseActivity implements ServiceConnection, PlayerEventListener {
    /** The player screen as the source of shares, saves and downloads. */
    private static final int SOURCE_PLAYER = 2;

    ImageView mIvPlayList;
    ImageView mIvPlayPause;
    ImageView mIvPlayPre;
    ImageView mIvPlayNext;
    TextView mTvAlbum;
    ImageView mImgFavorite;
    TextView mTvName;
    ImageView mIvPlayType;
    ImageView mIvPlayBg;
    ImageView mIvPowerSave;
    View mVdot;
    View img_pupo;
    View vGodown;
    LinearLayout tv_bottom;
    YoutubePlayerView playerView;
    SeekBar seekBar;
    TextView tvCurrent;
    TextView tvTotal;
    ProgressBar progressBar;
    View vGetVip;
    TextView tvTipVip;
    TextView tvGetVip;

    /**
     * The connected player. It is null before onServiceConnected, after unbind and after a
     * disconnect, so every control and callback that touches it checks for null first.
     */
    private BasePlayer player;
    /**
     * Holds what bindService returned, so unbindService is called only for a bind that took place,
     * and only once.
     */
    private boolean serviceBound;
    /**
     * True while the user's finger is on the seek bar.
     */
    private boolean seeking;
    private Subscription favoriteSubscription;
    /**
     * The pending description fetch, if any, kept so that a new request or onDestroy can drop it
     * before its dialog opens.
     */
    private Disposable descriptionRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playing;
    }

    @Override
    protected String pageName() {
        return "PlayingActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The download row shows only in download mode, read once here; a change of that setting
        // shows only after the screen is created again.
        vGodown.setVisibility(isDownloadMode() ? View.VISIBLE : View.GONE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's drags set the time here; at other times onProgressUpdate sets
                // both the bar and the text itself.
                if (fromUser) tvCurrent.setText(PlayerHelper.getTimeString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // The player seeks once, on release, to the last thumb position rather than on
                // every move. With no player the drag is dropped, and the next progress update
                // resets the bar.
                if (player != null) player.getPlayer().seekTo(seekBar.getProgress());
            }
        });
        // A song saved to the favourites elsewhere (the menu's save dialog) shows at once.
        favoriteSubscription = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof PlayListUpdatedEvent) showFavorite();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without BIND_AUTO_CREATE: the screen connects to the player once it runs, and never
        // starts one without a queue.
        serviceBound = bindService(new Intent(this, BackgroundPlayer.class), this, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unbinding on every pause pairs with the bind in onResume, so the player's view and
        // listener are held only while this screen is in front, leaving the player free for the
        // full-screen or lock-screen activities.
        unbind();
    }

    @Override
    protected void onDestroy() {
        favoriteSubscription.unsubscribe();
        // Drops a description fetch that is still running, so its result never tries to open a
        // dialog on a destroyed activity.
        if (descriptionRequest != null) descriptionRequest.dispose();
        super.onDestroy();
    }

    /** Lets the player go: its view (so the full-screen player can take it) and its events. */
    private void unbind() {
        if (player != null) {
            ((BackgroundPlayer.BasePlayerImpl) player).removeActivityListener(this);
            playerView.setPlayer(null);
            player = null;
        }
        if (serviceBound) {
            unbindService(this);
            serviceBound = false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Only a PlayerServiceBinder carries a player; with any other binder the screen has no
        // player and the controls stay inert.
        if (!(binder instanceof PlayerServiceBinder)) return;
        player = ((PlayerServiceBinder) binder).getPlayerInstance();
        // The service can be bound with no player yet; nothing is attached then, and onViewClicked
        // ignores the controls.
        if (player == null) return;
        playerView.setPlayer(player);
        ((BackgroundPlayer.BasePlayerImpl) player).setActivityListener(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the reference is dropped; serviceBound stays true, so the later unbind still calls
        // unbindService.
        player = null;
    }

    // Player events
    //////////////////////////////////////////////////////////////////////////

    @Override
    public void onPlaybackUpdate(int state, int repeatMode, boolean shuffled, PlaybackParameters parameters) {
        // STATE_BLOCKED counts as playing for the button, so the button shows pause while the
        // spinner below is visible.
        boolean playing = state == BasePlayer.STATE_PLAYING || state == BasePlayer.STATE_BLOCKED;
        mIvPlayPause.setImageResource(playing ? R.drawable.exo_controls_pause : R.drawable.exo_controls_play);
        progressBar.setVisibility(state == BasePlayer.STATE_BLOCKED ? View.VISIBLE : View.GONE);
        // Any repeat mode other than all or one, such as REPEAT_MODE_OFF, shows the off icon.
        switch (repeatMode) {
            case Player.REPEAT_MODE_ALL:
                mIvPlayType.setImageResource(R.drawable.exo_controls_repeat_all);
                break;
            case Player.REPEAT_MODE_ONE:
                mIvPlayType.setImageResource(R.drawable.exo_controls_repeat_one);
                break;
            default:
                mIvPlayType.setImageResource(R.drawable.exo_controls_repeat_off);
                break;
        }
    }

    @Override
    public void onProgressUpdate(int currentProgress, int duration, int bufferPercent, String musicId) {
        // During a drag, player updates would pull the thumb away from the finger, so they are
        // skipped until onStopTrackingTouch.
        if (seeking) return;
        seekBar.setMax(duration);
        seekBar.setProgress(currentProgress);
        // The buffer mark divides before it multiplies, in integers. A duration of 250000 at 40
        // percent gives 2500 * 40 = 100000, while a duration of 150 gives 1 * 40 = 40, because the
        // remainder under 100 is dropped.
        seekBar.setSecondaryProgress(duration / 100 * bufferPercent);
        tvCurrent.setText(PlayerHelper.getTimeString(currentProgress));
        tvTotal.setText(PlayerHelper.getTimeString(duration));
    }

    @Override
    public void onMetadataUpdate(PlayQueueItem item) {
        mTvName.setText(item.getTitle());
        mTvAlbum.setText(item.getUploader());
        // The background is replaced only when the player has a thumbnail; otherwise the previous
        // song's image stays.
        if (player != null && player.getVideoThumbnail() != null) {
            GlideUtil.setImage(this, mIvPlayBg, player.getVideoThumbnail());
        }
        // The new queue item may or may not be a favourite, so the heart is read again for it.
        showFavorite();
    }

    @Override
    public void onServiceStopped() {
        // With the service gone there is nothing left to show or control, so the screen closes.
        finish();
    }

    @Override
    public void onPlayBackError(ExoPlaybackException error) {
        ToastAUtil.showToast(this, getString(R.string.play_error));
    }

    // Controls
    //////////////////////////////////////////////////////////////////////////

    void onViewClicked(View view) {
        // Back works even with no player; every other control below needs a connected player that
        // has a queue.
        if (view.getId() == R.id.img_back) {
            finish();
            return;
        }
        if (player == null || player.getPlayQueue() == null) return;
        // Every action that needs a song uses the current queue item, read at the moment of the
        // tap.
        SongList song = player.getPlayQueue().getItem().getSong();
        switch (view.getId()) {
            case R.id.iv_play_pause:
                player.onVideoPlayPause();
                break;
            case R.id.iv_play_pre:
                player.onPlayPrevious();
                break;
            case R.id.iv_play_next:
                player.onPlayNext();
                break;
            case R.id.iv_play_type:
                player.onRepeatClicked();
                break;
            case R.id.iv_playlist:
                showQueue();
                break;
            case R.id.img_favorite:
                // The new state is the opposite of the heart's selection, which showFavorite keeps
                // in step with DataSource.favoritePlayList.
                setFavorite(song, !mImgFavorite.isSelected());
                break;
            case R.id.img_pupo:
                showMenu(song);
                break;
            case R.id.ll_downloads:
                download(song);
                break;
            case R.id.img_fullscreen:
                startActivity(new Intent(this, PlayerFullScreenActivity.class));
                break;
            case R.id.iv_power_save:
                startActivity(new Intent(this, MyLockScreenActivity.class));
                break;
            case R.id.iv_share:
            case R.id.iv_share_song:
                ShareUtils.shareAllNew(this, "song", song.youtube_id, SOURCE_PLAYER);
                break;
            case R.id.tv_rec:
                new RecDialog(this, song.youtube_id).show();
                break;
            case R.id.iv_go_web:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.youtube.com/watch?v=" + song.youtube_id)));
                break;
        }
    }

    /** The VIP offer. Buying VIP is not part of the app yet, so either answer only closes it. */
    void onGetVipClick() {
        new GetVipDialog(this, new GetVipDialog.IBuyVipListener() {
            @Override
            public void onCancelClickListener() {
            }

            @Override
            public void onBuyClickListener() {
            }
        }).show();
    }

    /** The queue; tapping a song plays it. */
    private void showQueue() {
        // Called only after the null check in onViewClicked, so player is set here. The click
        // listener checks again because the screen may unbind while the dialog is open.
        new AlertDialog.Builder(this)
                .setAdapter(player.getPlayQueueAdapter(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (player != null) player.play(which);
                    }
                })
                .show();
    }

    private void showFavorite() {
        // Called from metadata updates and from the bus, which can arrive before a player is
        // connected or after it is gone.
        if (player == null || player.getPlayQueue() == null) return;
        String youtubeId = player.getPlayQueue().getItem().getMusicId();
        boolean favorite = false;
        // The whole list is scanned with |= rather than stopping at the first match; the song
        // counts as a favourite if any entry has the same YouTube id.
        for (SongList song : DataSource.favoritePlayList.songs) {
            favorite |= youtubeId.equals(song.youtube_id);
        }
        mImgFavorite.setSelected(favorite);
    }

    private void setFavorite(SongList song, final boolean favorite) {
        // The change runs on the io scheduler and reports on the main thread, where the toasts and
        // the bus post are made.
        AppRepository.getInstance()
                .setSongAsFavorite(new PlayList(song), favorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastAUtil.showToast(PlayingActivity.this, getString(R.string.save_failed));
                    }

                    @Override
                    public void onNext(PlayList favorites) {
                        ToastAUtil.showToast(PlayingActivity.this,
                                getString(favorite ? R.string.favorite_success : R.string.remove_favorite_success));
                        // This post returns to the subscription made in onCreate, which calls
                        // showFavorite. That is how the heart changes after a toggle; it is not
                        // set here.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(favorites));
                    }
                });
    }

    private void showMenu(final SongList song) {
        // The mode is read on each tap, so a changed setting applies to the next menu that opens.
        if (isDownloadMode()) {
            PlayerMoreNewDialog dialog = new PlayerMoreNewDialog(this, song, song.album_name, song.youtube_id, null);
            dialog.setListener(new PlayerMoreNewDialog.IReloadMusicListener() {
                @Override
                public void onLrcClickListener() {
                    showDescription(song);
                }

                /** The share and download rows leave their work to the host. */
                @Override
                public void onPointEventListener(int type) {
                    // Type 22 shares the song, and types 19 and 24 start the download; any other
                    // type is ignored here.
                    if (type == 22) {
                        ShareUtils.shareAllNew(PlayingActivity.this, "song", song.youtube_id, SOURCE_PLAYER);
                    } else if (type == 19 || type == 24) {
                        download(song);
                    }
                }
            });
            dialog.show();
        } else {
            PlayerMoreDialog dialog = new PlayerMoreDialog(this, song, song.song_name, song.youtube_id, null);
            dialog.setListener(new PlayerMoreDialog.IReloadMusicListener() {
                /** The stream is fetched again, now in the chosen audio format. */
                @Override
                public void onReloadPlayMusic(boolean is_hifi) {
                    // Playing the current index again restarts the current song through the
                    // player; with no player the choice has no effect.
                    if (player != null) player.play(player.getPlayQueue().getIndex());
                }

                @Override
                public void onLrcClickListener() {
                    showDescription(song);
                }

                /** Each row of this menu does its own work. */
                @Override
                public void onPointEventListener(int type) {
                }
            });
            dialog.show();
        }
    }

    /** The song's description from its watch page, where the lyrics are. */
    private void showDescription(final SongList song) {
        // Only the latest request may show a dialog, so an earlier one still running is disposed.
        if (descriptionRequest != null) descriptionRequest.dispose();
        // The page address is built from the song's YouTube id. This fetch uses RxJava 2
        // schedulers, unlike the RxJava 1 calls elsewhere in this class.
        descriptionRequest = ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=" + song.youtube_id, false)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamInfo>() {
                    @Override
                    public void accept(StreamInfo info) {
                        // The description is shown as it is, under the song's name; a failed fetch
                        // only shows a toast.
                        new AlertDialog.Builder(PlayingActivity.this)
                                .setTitle(song.song_name)
                                .setMessage(info.getDescription())
                                .setPositiveButton(R.string.ok, null)
                                .show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        ToastAUtil.showToast(PlayingActivity.this, getString(R.string.load_failed));
                    }
                });
    }

    /** Asks for storage first, then offers the song's download formats. */
    private void download(final SongList song) {
        // Both storage permissions are requested together. Only when they are granted does the
        // download dialog open, with a one-song list and SOURCE_PLAYER as its source.
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                List<SongList> songs = new ArrayList<>();
                songs.add(song);
                DialogUtil.showAddtoDownload(PlayingActivity.this, songs, SOURCE_PLAYER);
            }

            // A refusal ends the flow without any message.
            @Override
            public void permissionDenied(@NonNull String[] permission) {
            }
        }, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, false, null);
    }

    private boolean isDownloadMode() {
        // Download mode is on if either the DOWNLOAD_MODE flag in SharedPreferencesUtil or the
        // PRIORITY_SWITCH_STATUS value in SPUtil is set; both read as false when unset.
        return SharedPreferencesUtil.getBoolean(this, Constants.DOWNLOAD_MODE, false)
                || (boolean) SPUtil.getData(this, Constants.PRIORITY_SWITCH_STATUS, false);
    }
}
