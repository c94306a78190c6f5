/*
 * Offers four actions for one song: add to a playlist, favourite, share and play next. Each tap
 * reports back through OptionListener, which must be set with setListener before any option is
 * tapped, since every branch calls it without a null check. Favouriting runs on the io scheduler
 * and posts a PlayListUpdatedEvent on success. Play next writes straight into the current player's
 * queue.
 */
package com.elsaro.musicalmemory.ui.popwindow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.event.PlayListUpdatedEvent;
import com.elsaro.musicalmemory.mvc.model.CacheDataBean;
import com.elsaro.musicalmemory.newplayer.player.BasePlayer;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueue;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueueItem;
import com.elsaro.musicalmemory.ui.dialogs.BaseDialog;
import com.elsaro.musicalmemory.util.DialogUtil;
import com.elsaro.musicalmemory.util.ShareUtils;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.facebook.CallbackManager;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.Collections;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A song's options: add it to a local playlist (new or existing), to the favourites, share it, or
 * put it next in the play queue.
 */
public class PlayListsDialog extends BaseDialog implements View.OnClickListener {
    private final SongList song;
    /**
     * Passed on to the add-to-playlist dialog and to sharing.
     */
    private final int source;
    private OptionListener listener;

    /**
     * @param source   the screen it is opened from (103: Home)
     * @param pageType the page type of that screen
     */
    public PlayListsDialog(Activity activity, CallbackManager callbackManager, SongList song, int source, int pageType) {
        super(activity, R.style.NoBackGroundDialog);
        this.song = song;
        this.source = source;
    }

    /** Where the dialog was opened from. */
    public void setPointSourse(CacheDataBean bean) {
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_playlists_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(song.song_name);
        findViewById(R.id.tv_add_playlist).setOnClickListener(this);
        findViewById(R.id.tv_favorite).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_play_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_playlist:
                // Success is reported as soon as the add dialog opens, before any playlist is
                // picked, and this dialog stays open.
                DialogUtil.showAddtoPlayList(context, Collections.singletonList(song), source);
                listener.onToPlayListSuccess(true);
                break;
            case R.id.tv_favorite:
                // The outcome arrives later through the listener; this branch does not close the
                // dialog.
                saveToFavorite();
                break;
            case R.id.tv_share:
                // Shares by the song's youtube_id, then closes.
                ShareUtils.shareAllNew(context, "song", song.youtube_id, source);
                listener.onShare();
                dismiss();
                break;
            case R.id.tv_play_next:
                BasePlayer player = App.getInstance().getBasePlayer();
                // With no player or no queue nothing is inserted, but the listener is still told
                // and the dialog still closes.
                if (player != null && player.getPlayQueue() != null) {
                    PlayQueue queue = player.getPlayQueue();
                    // Goes right after the playing item: with index 4 the song lands at 5 and the
                    // later items move back one place.
                    queue.getItems().add(queue.getIndex() + 1, new PlayQueueItem(song));
                }
                listener.onAddPlayNext();
                dismiss();
                break;
        }
    }

    private void saveToFavorite() {
        PlayList playList = new PlayList();
        // Wrapped in a PlayList so setSongAsFavorite takes it in one call.
        playList.addSong(Collections.singletonList(song), 0);
        addSubscription(AppRepository.getInstance().setSongAsFavorite(playList, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failure reaches only the listener; no toast is shown.
                    @Override
                    public void onError(Throwable e) {
                        listener.onToPlayListSuccess(false);
                    }

                    @Override
                    public void onNext(PlayList favorites) {
                        ToastAUtil.showToast(context, context.getString(R.string.favorite_success));
                        // The bus event lets other screens refresh their favourites.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(favorites));
                        listener.onToPlayListSuccess(true);
                    }
                }));
    }

    /**
     * Callbacks for the outcome of each option.
     */
    public interface OptionListener {
        void onToPlayListSuccess(boolean isSuccess);

        void onShare();

        void onAddPlayNext();
    }
}
