package com.elsaro.musicalmemory.newplayer.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.newplayer.player.event.PlayerEventListener;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueue;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueueItem;
import com.elsaro.musicalmemory.newplayer.util.ExoCacheTool;
import com.elsaro.musicalmemory.newplayer.util.ExtractorHelper;
import com.elsaro.musicalmemory.util.Constants;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.shapps.mintubeapp.utils.RxBus;

import org.schabi.newpipe.extractor.stream.StreamInfo;

import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import rx.Subscription;
import rx.functions.Action1;

/**
 * A player of a queue of YouTube songs on ExoPlayer. Each song's watch data is fetched through
 * ExtractorHelper, the subclass picks the stream to play (sourceOf), and the player reports its
 * state (changeState and the on... hooks), its progress (onUpdateProgress, twice a second while
 * playing) and the broadcasts it listens to (setupBroadcastReceiver, onBroadcastReceived). The
 * sleep timer that the player's menu sets (RxBus "TIME_SLEEP_TIME_START", TIME_SLEEP seconds)
 * pauses it when it ends.
 * All calls are made on the main thread.
 */
public abstract class BasePlayer implements Player.Listener {
    private static final String TAG = "BasePlayer";

    /** The intent extra that hands the player its queue: a PlayQueue (Serializable). */
    public static final String PLAY_QUEUE = "play_queue";

    /** A song is being fetched or buffered. */
    public static final int STATE_BLOCKED = 123;
    public static final int STATE_PLAYING = 124;
    public static final int STATE_PAUSED = 126;
    /** The last song of the queue has ended. */
    public static final int STATE_COMPLETED = 128;

    private static final long PROGRESS_LOOP_INTERVAL = 500;

    protected final Context context;
    protected SimpleExoPlayer simpleExoPlayer;
    protected PlayQueue playQueue;
    protected PlayQueueItem currentItem;
    protected int currentState = STATE_PAUSED;
    protected PlayerEventListener activityListener;
    protected boolean musicplayerIsPlaying;

    private PlayerView playerView;
    private ArrayAdapter<PlayQueueItem> playQueueAdapter;
    private String thumbnailUrl;
    private boolean prepared;
    private Disposable resolving;
    private boolean progressLoopRunning;
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressLoop = new Runnable() {
        @Override
        public void run() {
            triggerProgressUpdate();
            progressHandler.postDelayed(this, PROGRESS_LOOP_INTERVAL);
        }
    };
    private Subscription sleepTimerSubscription;
    private final Runnable sleepTimer = new Runnable() {
        @Override
        public void run() {
            // After the queue's end there is nothing to pause (a pause there would replay it).
            if (isPlaying() && currentState != STATE_COMPLETED) onVideoPlayPause();
        }
    };
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A sticky broadcast (the headset state) is replayed on registering; only changes count.
            if (!isInitialStickyBroadcast()) {
                onBroadcastReceived(intent);
            }
        }
    };

    public BasePlayer(Context context) {
        this.context = context;
    }

    public void setup() {
        simpleExoPlayer = new SimpleExoPlayer.Builder(context).build();
        simpleExoPlayer.addListener(this);
        // Gives way to other sound (a video page, an ad) and comes back when asked (onVideoPlayRestart).
        simpleExoPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(), true);
        IntentFilter intentFilter = new IntentFilter();
        setupBroadcastReceiver(intentFilter);
        context.registerReceiver(broadcastReceiver, intentFilter);
        sleepTimerSubscription = RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if ("TIME_SLEEP_TIME_START".equals(event)) startSleepTimer();
            }
        });
        App.getInstance().setBasePlayer(this);
    }

    /** Starts the sleep timer anew with the stored TIME_SLEEP seconds; 0 turns it off. */
    private void startSleepTimer() {
        progressHandler.removeCallbacks(sleepTimer);
        long seconds = SharedPreferencesUtil.getLong(context, Constants.TIME_SLEEP, 0);
        if (seconds > 0) progressHandler.postDelayed(sleepTimer, seconds * 1000);
    }

    /** Plays the queue that the intent hands over (PLAY_QUEUE), from its index. */
    public void handleIntent(Intent intent) {
        PlayQueue queue = (PlayQueue) intent.getSerializableExtra(PLAY_QUEUE);
        if (queue == null) return;
        if (queue.size() == 0) {
            shutdown();
            return;
        }
        playQueue = queue;
        playQueueAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, queue.getItems());
        SharedPreferencesUtil.setBoolean(context, "IS_NEW_PLAYER_ON", true);
        play(queue.getIndex());
    }

    /** Fetches the watch data of the song at that position of the queue and plays it. */
    public void play(int index) {
        playQueue.setIndex(index);
        final PlayQueueItem item = playQueue.getItem();
        currentItem = item;
        if (resolving != null) resolving.dispose();
        simpleExoPlayer.stop();
        prepared = false;
        changeState(STATE_BLOCKED);
        resolving = ExtractorHelper.getStreamInfo(0, item.getUrl(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamInfo>() {
                    @Override
                    public void accept(StreamInfo info) {
                        MediaSource source = sourceOf(item, info);
                        if (source == null) {
                            onError(new IOException("No stream to play for " + item.getUrl()));
                            return;
                        }
                        simpleExoPlayer.setMediaSource(source);
                        simpleExoPlayer.prepare();
                        simpleExoPlayer.setPlayWhenReady(true);
                        sync(item, info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        onError(error instanceof IOException ? (IOException) error : new IOException(error));
                    }
                });
    }

    private void onError(IOException cause) {
        onPlayerError(ExoPlaybackException.createForSource(cause, PlaybackException.ERROR_CODE_IO_UNSPECIFIED));
    }

    /** The song cannot be fetched or played: the player pauses and tells the bound screen. */
    @Override
    public void onPlayerError(PlaybackException error) {
        Log.e(TAG, "Cannot play " + (currentItem == null ? null : currentItem.getUrl()), error);
        simpleExoPlayer.setPlayWhenReady(false);
        changeState(STATE_PAUSED);
        if (activityListener != null) {
            activityListener.onPlayBackError((ExoPlaybackException) error);
        }
    }

    /**
     * The source of a stream address or local path. Streams read through ExoCacheTool's cache.
     * The project's streams are all plain files, so overrideExtension is not needed.
     */
    public MediaSource buildMediaSource(String url, String overrideExtension) {
        DataSource.Factory upstream = new DefaultDataSource.Factory(context,
                new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true));
        DataSource.Factory factory = url.startsWith("http") ? ExoCacheTool.getDataSourceFactory(context, upstream) : upstream;
        return new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
    }

    public abstract MediaSource sourceOf(PlayQueueItem item, StreamInfo info);

    /** The song now playing, with its watch data: loads its thumbnail. */
    public void sync(@NonNull PlayQueueItem item, @Nullable StreamInfo info) {
        currentItem = item;
        if (info != null) {
            thumbnailUrl = info.getThumbnailUrl();
            initThumbnail(thumbnailUrl);
        }
    }

    public void initThumbnail(String url) {
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                onThumbnailReceived(resource);
            }
        });
    }

    /** Hook: the thumbnail of the song playing has loaded. */
    public void onThumbnailReceived(Bitmap thumbnail) {
    }

    /** The queue is empty: the owner should stop. */
    public void shutdown() {
        stopProgressLoop();
    }

    // Player state
    //////////////////////////////////////////////////////////////////////////

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        updateState();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        updateState();
    }

    private void updateState() {
        boolean playWhenReady = simpleExoPlayer.getPlayWhenReady();
        switch (simpleExoPlayer.getPlaybackState()) {
            case Player.STATE_READY:
                if (!prepared) {
                    prepared = true;
                    onPrepared(playWhenReady);
                }
                changeStateIfNew(playWhenReady ? STATE_PLAYING : STATE_PAUSED);
                break;
            case Player.STATE_BUFFERING:
                changeStateIfNew(playWhenReady ? STATE_BLOCKED : STATE_PAUSED);
                break;
            case Player.STATE_ENDED:
                // Repeating one song or the whole list, ExoPlayer loops the song and never ends.
                if (playQueue.isShuffled() || playQueue.getIndex() + 1 < playQueue.size()) {
                    play(playQueue.nextIndex());
                } else {
                    changeStateIfNew(STATE_COMPLETED);
                }
                break;
        }
    }

    private void changeStateIfNew(int state) {
        if (state != currentState) changeState(state);
    }

    /** Repeating the whole list, the looping song hands over to the next one instead. */
    @Override
    public void onPositionDiscontinuity(int reason) {
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION && getRepeatMode() == Player.REPEAT_MODE_ALL) {
            play(playQueue.nextIndex());
        }
    }

    public void changeState(int state) {
        currentState = state;
        switch (state) {
            case STATE_BLOCKED:
                onBlocked();
                break;
            case STATE_PLAYING:
                onPlaying();
                break;
            case STATE_PAUSED:
                onPaused();
                break;
            case STATE_COMPLETED:
                onCompleted();
                break;
        }
    }

    /** A song is being fetched or buffered: its progress waits. */
    public void onBlocked() {
        stopProgressLoop();
    }

    public void onPlaying() {
        if (!progressLoopRunning) {
            progressLoopRunning = true;
            progressHandler.post(progressLoop);
        }
    }

    /** Hook: playback paused. */
    public void onPaused() {
    }

    public void onCompleted() {
        stopProgressLoop();
    }

    /** Hook: the song's stream is ready, and plays if playWhenReady. */
    public void onPrepared(boolean playWhenReady) {
    }

    // Progress
    //////////////////////////////////////////////////////////////////////////

    public abstract void onUpdateProgress(int currentProgress, int duration, int bufferPercent, String musicId);

    /** Reports the progress now (times in milliseconds; 0 while the duration is not known). */
    public void triggerProgressUpdate() {
        if (simpleExoPlayer == null) return;
        long duration = simpleExoPlayer.getDuration();
        onUpdateProgress((int) simpleExoPlayer.getCurrentPosition(), duration == C.TIME_UNSET ? 0 : (int) duration,
                simpleExoPlayer.getBufferedPercentage(), currentItem == null ? null : currentItem.getMusicId());
    }

    public boolean isProgressLoopRunning() {
        return progressLoopRunning;
    }

    public void stopProgressLoop() {
        progressLoopRunning = false;
        progressHandler.removeCallbacks(progressLoop);
    }

    // Controls
    //////////////////////////////////////////////////////////////////////////

    public boolean isPlaying() {
        return simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady();
    }

    /**
     * Pauses or plays. After the queue's end the song plays again; a song that could not be
     * fetched or played is tried again.
     */
    public void onVideoPlayPause() {
        if (simpleExoPlayer == null || currentItem == null) return;
        if (simpleExoPlayer.getPlaybackState() == Player.STATE_IDLE) {
            // Being fetched (blocked) it waits; failed (paused) it is fetched again.
            if (currentState != STATE_BLOCKED) play(playQueue.getIndex());
        } else if (currentState == STATE_COMPLETED) {
            simpleExoPlayer.seekTo(0);
            simpleExoPlayer.setPlayWhenReady(true);
        } else {
            simpleExoPlayer.setPlayWhenReady(!simpleExoPlayer.getPlayWhenReady());
        }
    }

    /** Plays again what was paused while other sound played. */
    public void onVideoPlayRestart() {
        if (!isPlaying()) onVideoPlayPause();
    }

    /** Repeat the list, then one song, then nothing. */
    public void onRepeatClicked() {
        int repeatMode = getRepeatMode();
        simpleExoPlayer.setRepeatMode(repeatMode == Player.REPEAT_MODE_ALL ? Player.REPEAT_MODE_ONE
                : repeatMode == Player.REPEAT_MODE_ONE ? Player.REPEAT_MODE_OFF : Player.REPEAT_MODE_ALL);
    }

    public void onShuffleClicked() {
        if (playQueue != null) playQueue.setShuffled(!playQueue.isShuffled());
    }

    public void onPlayNext() {
        if (playQueue != null) play(playQueue.nextIndex());
    }

    public void onPlayPrevious() {
        if (playQueue != null) play(playQueue.previousIndex());
    }

    public int getRepeatMode() {
        return simpleExoPlayer == null ? Player.REPEAT_MODE_OFF : simpleExoPlayer.getRepeatMode();
    }

    public PlaybackParameters getPlaybackParameters() {
        return simpleExoPlayer.getPlaybackParameters();
    }

    // Broadcasts
    //////////////////////////////////////////////////////////////////////////

    /** Hook: adds the actions the player listens to. */
    protected void setupBroadcastReceiver(IntentFilter intentFilter) {
    }

    /** Unplugging the headset pauses. */
    public void onBroadcastReceived(Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.getIntExtra("state", 0) == 0 && isPlaying()) {
            onVideoPlayPause();
        }
    }

    // Parts
    //////////////////////////////////////////////////////////////////////////

    public String getVideoTitle() {
        return currentItem == null ? null : currentItem.getTitle();
    }

    public String getUploaderName() {
        return currentItem == null ? null : currentItem.getUploader();
    }

    /** The thumbnail address of the song playing, null before its watch data came. */
    public String getVideoThumbnail() {
        return thumbnailUrl;
    }

    public PlayQueue getPlayQueue() {
        return playQueue;
    }

    /** The queue's songs as list rows; null before a queue is handed over. */
    public ArrayAdapter<PlayQueueItem> getPlayQueueAdapter() {
        return playQueueAdapter;
    }

    public SimpleExoPlayer getPlayer() {
        return simpleExoPlayer;
    }

    /** The view that shows the player (the video, and its controls); one per player. */
    public PlayerView getPlayerView() {
        if (playerView == null) {
            playerView = new PlayerView(context);
            playerView.setPlayer(simpleExoPlayer);
        }
        return playerView;
    }

    public void destroy() {
        stopProgressLoop();
        progressHandler.removeCallbacks(sleepTimer);
        sleepTimerSubscription.unsubscribe();
        if (resolving != null) resolving.dispose();
        context.unregisterReceiver(broadcastReceiver);
        if (playerView != null) playerView.setPlayer(null);
        simpleExoPlayer.removeListener(this);
        simpleExoPlayer.release();
        simpleExoPlayer = null;
        if (App.getInstance().getBasePlayer() == this) App.getInstance().setBasePlayer(null);
    }
}
