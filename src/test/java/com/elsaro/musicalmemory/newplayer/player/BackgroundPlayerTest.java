/*
 * Drives the background player service end to end under Robolectric. setUp starts a local HTTP
 * server on port 8765 and registers an AAC decoder, and start builds a playlist, opens it through
 * UIHelper.gotoDetail and starts BackgroundPlayer from the service intent that call sent. Tests
 * wait on the real ExoPlayer by polling while advancing the main looper, and act through the
 * expanded notification, the now-playing screen, the full-screen player and MainActivity's
 * settings. tearDown destroys the service that start built, so every test calls start.
 */
package com.elsaro.musicalmemory.newplayer.player;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.mvc.activity.PlayerFullScreenActivity;
import com.elsaro.musicalmemory.newplayer.player.event.PlayerEventListener;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueueItem;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.ui.activity.PlayingActivity;
import com.elsaro.musicalmemory.util.DBUtils;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.UIHelper;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.MimeTypes;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundPlayerTest {
    /**
     * App singleton shared across tests; its getBasePlayer is the only way tests reach the player
     * the service created.
     */
    private final App app = App.getInstance();
    private StandInServer server;
    private ServiceController<BackgroundPlayer> service;
    /**
     * The PlayingActivity intent captured in start; openScreen builds the screen from it, so the
     * screen opens with the extras the app itself sent.
     */
    private Intent screenIntent;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(8765);
        // The host's AAC decoder (the device's part): it hands the samples on unchanged.
        MediaFormat aac = new MediaFormat();
        aac.setString(MediaFormat.KEY_MIME, MimeTypes.AUDIO_AAC);
        // The codec info lets ExoPlayer find a decoder for the AAC MIME type, and addDecoder
        // attaches the behaviour under the same name, so both names must match.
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
        server.stop();
    }

    /**
     * Adds one SongList per id, each appended at the list's current size so queue order follows
     * the arguments, then prepares the list and returns the BasePlayer the service created.
     */
    private BasePlayer start(String... youtubeIds) {
        PlayList playList = new PlayList();
        for (String id : youtubeIds) {
            // The title is "Song " plus the id, e.g. "Song mmSong00001", which is the text the
            // notification and screen assertions expect.
            playList.addSong(new SongList("Song " + id, "", "", "Artist", id), playList.songs.size());
        }
        playList.prepare();
        // As a song row plays its list: the service gets the queue, the now-playing screen opens.
        UIHelper.gotoDetail(app, playList, 3, 103, 1, null);
        // getNextStartedActivity consumes the recorded intent, so later checks in the test only
        // see activities started after this one.
        screenIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayingActivity.class.getName(), screenIntent.getComponent().getClassName());
        // The service intent recorded by gotoDetail is fed to a Robolectric-built service, and
        // create plus startCommand run its lifecycle so the player exists when start returns.
        service = Robolectric.buildService(BackgroundPlayer.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        return app.getBasePlayer();
    }

    /**
     * Polls condition until it is true and fails after 10 seconds. Each round advances the main
     * looper by 10 ms so posted and delayed callbacks run, then sleeps 5 ms so ExoPlayer's own
     * threads can progress.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /**
     * True only while the player is playing and its current item's URI is the local server's
     * stream path for that id ending in /video.mp4, so a queue move counts only once the new item
     * actually plays, not merely when it is selected.
     */
    private static Callable<Boolean> playing(final BasePlayer player, final String youtubeId) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return player.getPlayer().isPlaying() && player.getPlayer().getCurrentMediaItem()
                        .localConfiguration.uri.toString().equals("http://127.0.0.1:8765/youtube/stream/" + youtubeId + "/video.mp4");
            }
        };
    }

    /** The now-playing screen that start opened, bound to the player. */
    private Activity openScreen() {
        // Registers the service's binder for bindService, so the screen's binding connects to this
        // running service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundPlayer.class), service.get().onBind(null));
        Activity screen = Robolectric.buildActivity(PlayingActivity.class, screenIntent).setup().get();
        // Lets the connection callback and the first UI updates run before the screen is
        // inspected.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static void click(View view) {
        view.performClick();
        // Idling after each click lets work posted by the click handler finish before the test
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    private static void assertImage(int drawableId, View imageView) {
        // Compares the resource id the ImageView's drawable was created from, so it checks which
        // icon is shown rather than the pixels.
        assertEquals(drawableId, shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The expanded notification as the system would show it. */
    private View notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the notification posted under id 123789 and inflates its big content view into a
        // new FrameLayout, giving real views whose buttons can be clicked; each call yields a
        // fresh copy.
        return shadowOf(manager).getNotification(123789).bigContentView.apply(app, new FrameLayout(app));
    }

    private static String songName(View notification) {
        return ((TextView) notification.findViewById(R.id.notificationSongName)).getText().toString();
    }

    @Test
    public void playsTheQueueAndTheNotificationControlsActOnIt() throws Exception {
        final BasePlayer player = start("mmSong00001", "mmSong00002");
        waitFor(playing(player, "mmSong00001"));
        assertEquals("Song mmSong00001", songName(notification()));

        // Fast-forward in the notification must move playback to the second queued song, and the
        // notification is read again to see the updated title.
        notification().findViewById(R.id.notificationFForward).performClick();
        waitFor(playing(player, "mmSong00002"));
        assertEquals("Song mmSong00002", songName(notification()));

        notification().findViewById(R.id.notificationPlayPause).performClick();
        // Idling lets the pause click's handling run before the player's state is read.
        ShadowLooper.idleMainLooper();
        // Pausing must stop playback and also set currentState to STATE_PAUSED.
        assertFalse(player.isPlaying());
        assertEquals(BasePlayer.STATE_PAUSED, player.currentState);
        // Turning the screen on redraws the notification, which keeps the play icon.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertImage(R.drawable.ic_play_arrow_white, notification().findViewById(R.id.notificationPlayPause));
        // A second tap on play/pause resumes the same song instead of moving on.
        notification().findViewById(R.id.notificationPlayPause).performClick();
        waitFor(playing(player, "mmSong00002"));

        // The recently played list is filled in while songs play, so the test waits until it holds
        // the second song first and the first song next, i.e. most recent first.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<SongList> recent = LiteOrmHelper.getInstance().query(QueryBuilder.create(PlayList.class)
                        .whereIn("name", DBUtils._KEY_RECENTLY)).get(0).songs;
                return recent.size() >= 2 && recent.get(0).youtube_id.equals("mmSong00002")
                        && recent.get(1).youtube_id.equals("mmSong00001");
            }
        });

        // The full-screen player shows the player's view while it is bound.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundPlayer.class), service.get().onBind(null));
        // setup runs the activity through create, start and resume; while bound, the player's view
        // must be placed inside the rl_player_fullscreen container.
        ActivityController<PlayerFullScreenActivity> screen = Robolectric.buildActivity(PlayerFullScreenActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertSame(screen.get().findViewById(R.id.rl_player_fullscreen), player.getPlayerView().getParent());
        // Pausing the full-screen activity must unbind it, leaving no bound service connections.
        screen.pause();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        // Stop in the notification tears everything down: the app drops its BasePlayer, the player
        // drops its ExoPlayer, the service stops itself, and the new-player preference is written
        // as false.
        notification().findViewById(R.id.notificationStop).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(app.getBasePlayer());
        assertNull(player.getPlayer());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The default of true makes this fail if the key was never written.
        assertFalse(SharedPreferencesUtil.getBoolean(app, "IS_NEW_PLAYER_ON", true));
    }

    @Test
    public void anUnknownVideoReachesTheErrorPath() throws Exception {
        // Collects the errors delivered to the activity listener; every other callback is left
        // empty because only the error path is under test.
        final List<ExoPlaybackException> errors = new ArrayList<>();
        BasePlayer player = start("mmUnknown01");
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
        // Waits until at least one playback error arrives for the unknown id.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !errors.isEmpty();
            }
        });
        // The source exception's message must name the id, which ties the failure to loading that
        // item.
        assertTrue(errors.get(0).getSourceException().getMessage().contains("mmUnknown01"));
        // After the error the player is left paused, not playing.
        assertEquals(BasePlayer.STATE_PAUSED, player.currentState);
        assertFalse(player.isPlaying());
    }

    @Test
    public void theNowPlayingScreenControlsThePlayer() throws Exception {
        final BasePlayer player = start("mmSong00001", "mmSong00002");
        waitFor(playing(player, "mmSong00001"));
        final Activity screen = openScreen();
        assertEquals("Song mmSong00001", text(screen, R.id.tv_name));
        assertImage(R.drawable.exo_controls_pause, screen.findViewById(R.id.iv_play_pause));

        // Each tap on the play-type button moves the repeat mode on: the first tap gives
        // REPEAT_MODE_ALL, the second REPEAT_MODE_ONE, and the icon follows each change.
        click(screen.findViewById(R.id.iv_play_type));
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
        assertImage(R.drawable.exo_controls_repeat_all, screen.findViewById(R.id.iv_play_type));
        click(screen.findViewById(R.id.iv_play_type));
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        assertImage(R.drawable.exo_controls_repeat_one, screen.findViewById(R.id.iv_play_type));

        // The screen's play/pause button pauses the player and swaps its icon to the play
        // drawable.
        click(screen.findViewById(R.id.iv_play_pause));
        assertFalse(player.isPlaying());
        assertImage(R.drawable.exo_controls_play, screen.findViewById(R.id.iv_play_pause));

        // Next is pressed while paused, and the wait requires the second song to actually be
        // playing, so next also resumes playback.
        click(screen.findViewById(R.id.iv_play_next));
        waitFor(playing(player, "mmSong00002"));
        assertEquals("Song mmSong00002", text(screen, R.id.tv_name));

        // The favourite's selected state appears only later, so the test waits for it and then
        // checks that the song was appended last to the shared favourites list.
        click(screen.findViewById(R.id.img_favorite));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.img_favorite).isSelected();
            }
        });
        assertEquals("mmSong00002", DataSource.favoritePlayList.songs.get(DataSource.favoritePlayList.songs.size() - 1).youtube_id);

        // The full-screen button must start PlayerFullScreenActivity.
        click(screen.findViewById(R.id.img_fullscreen));
        assertEquals(PlayerFullScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheAppPausesUnlessPlayInBackgroundIsOn() throws Exception {
        // MainActivity is set up before the player starts, and its pause and stop are what leaving
        // the app means here.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BasePlayer player = start("mmSong00001");
        waitFor(playing(player, "mmSong00001"));
        // With play-in-background off, stopping the activity must pause playback.
        main.pause().stop();
        assertFalse(player.isPlaying());

        // The setting is switched on through the settings tab, then playback is resumed; stopping
        // the activity again must now leave it playing.
        main.restart().resume();
        click(main.get().findViewById(R.id.ll_setting));
        click(main.get().findViewById(R.id.switch_Activate));
        player.onVideoPlayPause();
        waitFor(playing(player, "mmSong00001"));
        main.pause().stop();
        assertTrue(player.isPlaying());
        // Settings opened anew shows the switch on; turned off again for the other tests.
        SwitchCompat again = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.switch_Activate);
        assertTrue(again.isChecked());
        click(again);
    }

    @Test
    public void theSleepTimerPausesWhenItEnds() throws Exception {
        BasePlayer player = start("mmSong00001");
        waitFor(playing(player, "mmSong00001"));
        Activity screen = openScreen();
        // Two taps set repeat-one, so the single song keeps looping and only the timer can stop
        // it.
        click(screen.findViewById(R.id.iv_play_type));
        click(screen.findViewById(R.id.iv_play_type));
        // The menu's sleep timer, set to 0 h 1 min in its picker.
        click(screen.findViewById(R.id.img_pupo));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_timer));
        // The picker is reached by child position under the dialog's content: the minutes list is
        // the third child of the sheet's second row, and the confirm view is the third child of
        // its first row.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup sheet = (ViewGroup) picker.getChildAt(0);
        ListView minutes = (ListView) ((ViewGroup) sheet.getChildAt(1)).getChildAt(2);
        // Selects position 1 in the minutes list.
        minutes.performItemClick(null, 1, 1);
        click(((ViewGroup) sheet.getChildAt(0)).getChildAt(2));

        // Advancing 59 seconds of looper time stays short of the minute, so playback continues;
        // two more seconds pass it and the timer's pause must have run.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(player.isPlaying());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(player.isPlaying());
    }
}
