package com.elsaro.musicalmemory.newplayer.player;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.mvc.activity.PlayerFullScreenActivity;
import com.elsaro.musicalmemory.newplayer.SyncBeans;
import com.elsaro.musicalmemory.newplayer.player.event.PlayerEventListener;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueueItem;
import com.elsaro.musicalmemory.util.DBUtils;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.util.MimeTypes;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.YoutubeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundPlayerTest {
    private final App app = App.getInstance();
    private HttpServer server;
    private ServiceController<BackgroundPlayer> service;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/youtube/", new YoutubeApi(new File("stubs/server/data")));
        server.start();
        // The host's AAC decoder (the device's part): it hands the samples on unchanged.
        MediaFormat aac = new MediaFormat();
        aac.setString(MediaFormat.KEY_MIME, MimeTypes.AUDIO_AAC);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.aac.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(aac).build()).build());
        ShadowMediaCodec.addDecoder("host.aac.decoder", new ShadowMediaCodec.CodecConfig(100000, 100000,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        out.put(in);
                    }
                }));
    }

    @After
    public void tearDown() {
        service.destroy();
        server.stop(0);
    }

    private BasePlayer start(String... youtubeIds) {
        PlayList playList = new PlayList();
        for (String id : youtubeIds) {
            playList.addSong(new SongList("Song " + id, "", "", "Artist", id), playList.songs.size());
        }
        playList.prepare();
        service = Robolectric.buildService(BackgroundPlayer.class, new Intent(app, BackgroundPlayer.class)
                .putExtra(BasePlayer.PLAY_QUEUE, SyncBeans.initPlayList(playList))).create().startCommand(0, 1);
        return app.getBasePlayer();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    private static Callable<Boolean> playing(final BasePlayer player, final String youtubeId) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return player.getPlayer().isPlaying() && player.getPlayer().getCurrentMediaItem()
                        .localConfiguration.uri.toString().equals("http://127.0.0.1:8765/youtube/stream/" + youtubeId + "/video.mp4");
            }
        };
    }

    /** The expanded notification as the system would show it. */
    private View notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(123789).bigContentView.apply(app, new FrameLayout(app));
    }

    private static String songName(View notification) {
        return ((TextView) notification.findViewById(R.id.notificationSongName)).getText().toString();
    }

    @Test
    public void playsTheQueueAndTheNotificationControlsActOnIt() throws Exception {
        final BasePlayer player = start("ytb00000001", "ytb00000002");
        waitFor(playing(player, "ytb00000001"));
        assertEquals("Song ytb00000001", songName(notification()));

        notification().findViewById(R.id.notificationFForward).performClick();
        waitFor(playing(player, "ytb00000002"));
        assertEquals("Song ytb00000002", songName(notification()));

        notification().findViewById(R.id.notificationPlayPause).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(player.isPlaying());
        assertEquals(BasePlayer.STATE_PAUSED, player.currentState);
        notification().findViewById(R.id.notificationPlayPause).performClick();
        waitFor(playing(player, "ytb00000002"));

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<SongList> recent = LiteOrmHelper.getInstance().query(QueryBuilder.create(PlayList.class)
                        .whereIn("name", DBUtils._KEY_RECENTLY)).get(0).songs;
                return recent.size() >= 2 && recent.get(0).youtube_id.equals("ytb00000002")
                        && recent.get(1).youtube_id.equals("ytb00000001");
            }
        });

        // The full-screen player shows the player's view while it is bound.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundPlayer.class), service.get().onBind(null));
        ActivityController<PlayerFullScreenActivity> screen = Robolectric.buildActivity(PlayerFullScreenActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertSame(screen.get().findViewById(R.id.rl_player_fullscreen), player.getPlayerView().getParent());
        screen.pause();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        notification().findViewById(R.id.notificationStop).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(app.getBasePlayer());
        assertNull(player.getPlayer());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(SharedPreferencesUtil.getBoolean(app, "IS_NEW_PLAYER_ON", true));
    }

    @Test
    public void anUnknownVideoReachesTheErrorPath() throws Exception {
        final List<ExoPlaybackException> errors = new ArrayList<>();
        BasePlayer player = start("ytbUnknown01");
        ((BackgroundPlayer.BasePlayerImpl) player).setActivityListener(new PlayerEventListener() {
            public void onPlaybackUpdate(int state, int repeatMode, boolean shuffled, PlaybackParameters parameters) {
            }

            public void onProgressUpdate(int currentProgress, int duration, int bufferPercent, String musicId) {
            }

            public void onMetadataUpdate(PlayQueueItem item) {
            }

            public void onServiceStopped() {
            }

            public void onPlayBackError(ExoPlaybackException error) {
                errors.add(error);
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !errors.isEmpty();
            }
        });
        assertTrue(errors.get(0).getSourceException().getMessage().contains("ytbUnknown01"));
        assertEquals(BasePlayer.STATE_PAUSED, player.currentState);
        assertFalse(player.isPlaying());
    }
}
