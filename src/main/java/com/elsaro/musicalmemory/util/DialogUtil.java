package com.elsaro.musicalmemory.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.bean.LocalSongNew;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.event.PlayListUpdatedEvent;
import com.elsaro.musicalmemory.ui.widget.AddCustomDialog;
import com.shapps.mintubeapp.utils.RxBus;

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
        final AddCustomDialog dialog = new AddCustomDialog(context);
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = dialog.getEditText().getText().toString().trim();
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

    private static void addToPlayList(final Context context, final LocalSongNew songNew, List<SongList> songs) {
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
                        ToastAUtil.showToast(context, context.getString(R.string.album_added, added, songNew.getName()));
                        RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                    }
                });
    }
}
