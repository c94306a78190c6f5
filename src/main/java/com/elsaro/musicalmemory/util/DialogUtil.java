/*
 * Holds static helpers for the app's shared dialogs. Adding to a playlist loads the created
 * playlists from AppRepository off the main thread and shows them after a "new playlist" row. It
 * then either adds the songs to the chosen playlist or first creates a named one through
 * showCreatePlayList. Both paths end in addToPlayList, which shows the count added and posts a
 * PlayListUpdatedEvent on RxBus. The download dialog maps the chosen format to a tag and hands
 * DownVideoBean entries to AddDataUtils. showSignOutDialog builds a two-button confirm dialog that
 * runs the caller's listeners.
 */
package com.elsaro.musicalmemory.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.LocalSongNew;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.event.PlayListUpdatedEvent;
import com.elsaro.musicalmemory.ui.widget.AddCustomDialog;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's shared dialogs.
 */
public class DialogUtil {

    // ---- Add songs to a created playlist ----

    /**
     * Lets the user pick one of the created playlists, or name a new one, and adds the songs to
     * it. Songs the playlist holds already are left out.
     */
    public static void showAddtoPlayList(final Context context, final List<SongList> songs, int source) {
        // The list is read on an io thread and the dialog built on the main thread. If the read
        // fails, the error is only logged and no dialog appears.
        AppRepository.getInstance().getLocalSongNewList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalSongNew>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("DialogUtil", "showAddtoPlayList=error=" + e.getMessage());
                    }

                    @Override
                    public void onNext(final List<LocalSongNew> lists) {
                        // Row 0 creates a new playlist; row i is lists[i - 1].
                        String[] names = new String[lists.size() + 1];
                        names[0] = context.getString(R.string.album_new_playlist);
                        for (int i = 0; i < lists.size(); i++) {
                            names[i + 1] = lists.get(i).getName();
                        }
                        new AlertDialog.Builder(context)
                                .setTitle(R.string.album_add_to_playlist)
                                .setItems(names, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // With playlists A and B the rows are [new, A, B], so
                                        // which 2 picks lists[1], which is B.
                                        if (which == 0) {
                                            showCreatePlayList(context, songs);
                                        } else {
                                            addToPlayList(context, lists.get(which - 1), songs);
                                        }
                                    }
                                })
                                .show();
                    }
                });
    }

    /** Names a new playlist, stores it and adds the songs to it. A blank name creates nothing. */
    private static void showCreatePlayList(final Context context, final List<SongList> songs) {
        // AddCustomDialog leaves dismissing to its listeners, so both listeners below call
        // dismiss.
        final AddCustomDialog dialog = new AddCustomDialog(context);
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = dialog.getEditText().getText().toString().trim();
                // The dialog closes before the check, so a blank or whitespace-only name only
                // closes it.
                dialog.dismiss();
                if (name.length() == 0) {
                    return;
                }
                LocalSongNew songNew = new LocalSongNew();
                songNew.setName(name);
                songNew.setCover("");
                AppRepository.getInstance().createLocalSongNew(songNew)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<LocalSongNew>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The name is taken by another playlist.
                                ToastAUtil.showToast(context, context.getString(R.string.album_playlist_exists));
                            }

                            @Override
                            public void onNext(LocalSongNew created) {
                                // The songs go into the playlist object the repository returned,
                                // not into the local songNew.
                                addToPlayList(context, created, songs);
                            }
                        });
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Adds the songs to the playlist, leaving out those it holds already. */
    public static void addToPlayList(final Context context, final LocalSongNew songNew, List<SongList> songs) {
        AppRepository.getInstance().addToLocalSongNew(songNew, songs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("DialogUtil", "addToPlayList=error=" + e.getMessage());
                    }

                    @Override
                    public void onNext(Integer added) {
                        // added is the count the repository reports, which can be less than
                        // songs.size() when some songs are already in the playlist. The event is
                        // posted with null to any RxBus subscriber.
                        ToastAUtil.showToast(context, context.getString(R.string.album_added, added, songNew.getName()));
                        RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                    }
                });
    }

    // ---- Downloads ----

    /**
     * Asks for the format (MP3 or M4A audio, MP4 video) and queues the songs for download through
     * AddDataUtils, then starts its parse queue. Each row's id is the song's video id followed by
     * the format tag.
     *
     * @param source where the songs come from
     */
    public static void showAddtoDownload(final Context context, final List<SongList> songs, int source) {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.NoBackGroundDialog);
        dialog.setContentView(R.layout.dialog_add_download);
        TextView title = dialog.findViewById(R.id.tv_title);
        // A single song titles the dialog with its name; more songs fill download_songs_num with
        // the count, for example 3.
        title.setText(songs.size() == 1 ? songs.get(0).song_name
                : context.getString(R.string.download_songs_num, songs.size()));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button dismisses first; tv_cancel matches none of the format ids, so it
                // does nothing more.
                dialog.dismiss();
                if (v.getId() == R.id.tv_mp3) {
                    addToDownload(context, songs, 0);
                } else if (v.getId() == R.id.tv_m4a) {
                    addToDownload(context, songs, 1);
                } else if (v.getId() == R.id.tv_mp4) {
                    addToDownload(context, songs, 3);
                }
            }
        };
        dialog.findViewById(R.id.tv_mp3).setOnClickListener(listener);
        dialog.findViewById(R.id.tv_m4a).setOnClickListener(listener);
        dialog.findViewById(R.id.tv_mp4).setOnClickListener(listener);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        dialog.show();
        // The window is taken after show(). MATCH_PARENT width and bottom gravity then place the
        // dialog across the bottom of the screen.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * @param videoFormat 0 mp3, 1 m4a, 3 mp4
     */
    private static void addToDownload(Context context, List<SongList> songs, int videoFormat) {
        // 0 gives mp3, 1 gives m4a, and any other value gives mp4; the dialog passes 3 for video.
        String tag = videoFormat == 0 ? "mp3" : (videoFormat == 1 ? "m4a" : "mp4");
        List<DownVideoBean> beans = new ArrayList<>();
        for (SongList song : songs) {
            DownVideoBean bean = new DownVideoBean();
            // Appending the tag keeps each format's entry apart: video id "abc" becomes "abcmp3"
            // for mp3 and "abcmp4" for mp4.
            bean.setYoutubeId(song.youtube_id + tag);
            bean.setFileName(song.song_name);
            bean.setTitle(song.song_name);
            bean.setVideoType(tag);
            bean.setAddress(DownStreamUtils.targetFile(context, song.youtube_id, song.song_name, tag, tag).getAbsolutePath());
            // address2 is the target path plus the temporary-file suffix from Config.
            bean.address2 = bean.getAddress() + Config.getSuffTemp();
            // Only the mp4 choice is marked as not audio.
            bean.setAudio(videoFormat != 3);
            bean.videoFormat = videoFormat;
            beans.add(bean);
        }
        AddDataUtils addDataUtils = AddDataUtils.getInstance();
        // Several songs go to addDataList in one call, and this method then starts nothing itself.
        if (beans.size() > 1) {
            addDataUtils.addDataList(beans, context);
            return;
        }
        // A single bean goes to addDataVideo for mp4 or to addData for audio. The download queue
        // is started only when that call returns true.
        boolean added = videoFormat == 3 ? addDataUtils.addDataVideo(beans.get(0), context)
                : addDataUtils.addData(beans.get(0), context);
        if (added) {
            addDataUtils.startAllDownload(context);
        }
    }

    /** A confirm dialog whose positive and negative buttons run the given listeners. */
    public static Dialog showSignOutDialog(Activity activity, int title, int negative, int positive,
                                           View.OnClickListener onPositive, View.OnClickListener onNegative) {
        // Both buttons are created with null listeners and given their real ones below; getButton
        // returns the buttons only once the dialog is shown.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title)
                .setNegativeButton(negative, null).setPositiveButton(positive, null).show();
        // Because the buttons' own click listeners are replaced, a tap no longer dismisses the
        // dialog by itself. The caller can dismiss it through the returned Dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onPositive);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(onNegative);
        return dialog;
    }
}
