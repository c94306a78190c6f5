package com.elsaro.musicalmemory.newplayer.player;

import android.content.Intent;
import android.media.MediaFormat;

import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.newplayer.SyncBeans;
import com.elsaro.musicalmemory.newplayer.player.event.PlayerEventListener;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueueItem;
import com.elsaro.musicalmemory.newplayer.util.ListHelper;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.MimeTypes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.schabi.newpipe.extractor.stream.StreamInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class BasePlayerTest {
    private StandInServer server;
    private BasePlayer player;
    private final List<ExoPlaybackException> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(8765);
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

        player = new BasePlayer(App.getInstance()) {
            @Override
            public MediaSource sourceOf(PlayQueueItem item, StreamInfo info) {
                return buildMediaSource(ListHelper.getVideoStream(info).url, null);
            }

            @Override
            public void onUpdateProgress(int currentProgress, int duration, int bufferPercent, String musicId) {
            }
        };
        player.setup();
        player.activityListener = new PlayerEventListener() {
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
        };
    }

    @After
    public void tearDown() {
        player.destroy();
        server.stop();
    }

    private void play(String... youtubeIds) {
        PlayList playList = new PlayList();
        for (String id : youtubeIds) {
            playList.addSong(new SongList("Song " + id, "", "", "Artist", id), playList.songs.size());
        }
        playList.prepare();
        player.handleIntent(new Intent().putExtra(BasePlayer.PLAY_QUEUE, SyncBeans.initPlayList(playList)));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    private String playingUri() {
        return player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void playsTheQueueFromTheStandInAndMovesToTheNextSong() throws Exception {
        play("mmSong00001", "mmSong00002");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return player.getPlayer().isPlaying();
            }
        });
        assertEquals(BasePlayer.STATE_PLAYING, player.currentState);
        assertEquals("Song mmSong00001", player.getVideoTitle());
        assertEquals("http://127.0.0.1:8765/youtube/stream/mmSong00001/video.mp4", playingUri());

        player.onPlayNext();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return player.getPlayer().isPlaying() && playingUri().contains("mmSong00002");
            }
        });
        assertEquals("Song mmSong00002", player.getVideoTitle());
        assertEquals(1, player.getPlayQueue().getIndex());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void anUnknownVideoReachesTheErrorPath() throws Exception {
        play("ytbUnknown01");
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
