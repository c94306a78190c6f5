package com.elsaro.musicalmemory.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elsaro.musicalmemory.R;

import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.ECloudLogin;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.RedPointBean;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueueItem;
import com.shapps.mintubeapp.event.RecentChangeEvent;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.Iterator;

import rx.schedulers.Schedulers;

public class ShareUtils {

    /**
     * Puts the played song first in the recently played list (taking out an earlier play of it),
     * stores the list and posts RecentChangeEvent.
     */
    public static void addToRecentPlay(PlayQueueItem item) {
        PlayList recent = DataSource.recentPlayList;
        SongList song = item.getSong();
        for (Iterator<SongList> it = recent.songs.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().youtube_id, song.youtube_id)) {
                it.remove();
            }
        }
        recent.addSong(song, 0);
        AppRepository.getInstance().update(recent).subscribeOn(Schedulers.io()).subscribe();
        RxBus.getInstance().post(new RecentChangeEvent());
    }

    /**
     * Shares a song or video through the system's share sheet, as its YouTube address.
     *
     * @param type   "song" or "video"
     * @param source the screen it is shared from (2: the player)
     */
    public static void shareAllNew(Context context, String type, String youtubeId, int source) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + youtubeId);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    /**
     * Raises (add) or clears a list's red point (a "new" mark), stored per playlist id, point name
     * and net flag, and posts "RX_RED_POINT".
     */
    public static void redPointNetOrLocal(String playlistId, String pointName, boolean net, boolean add) {
        if (add) {
            RedPointBean point = new RedPointBean();
            point.setPlaylistId(playlistId);
            point.setPointName(pointName);
            point.setNet(net);
            LiteOrmHelper.getInstance().save(point);
        } else {
            for (RedPointBean point : LiteOrmHelper.getInstance().query(RedPointBean.class)) {
                if (point.isNet() == net && TextUtils.equals(point.getPlaylistId(), playlistId)
                        && TextUtils.equals(point.getPointName(), pointName)) {
                    LiteOrmHelper.getInstance().delete(point);
                }
            }
        }
        RxBus.getInstance().post("RX_RED_POINT");
    }

    /** The same for a podcast's point (its id and name). */
    public static void redPointNetOrLocalNew(String id, String name, boolean net, boolean add) {
        redPointNetOrLocal(id, name, net, add);
    }

    /** Nudges the user to sign in: the message with the tip. */
    public static void isShowOrNot(Context context, String msg, int tipRes, ECloudLogin why) {
        ToastAUtil.showToast(context, msg + " " + context.getString(tipRes));
    }

    /** Whether VIP was granted (VIP_GETED); nothing in this build grants it. */
    public static boolean isVIP() {
        return (boolean) SPUtil.getData(UiUtils.getContext(), Constants.VIP_GETED, false);
    }
}
