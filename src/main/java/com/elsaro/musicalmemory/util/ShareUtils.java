package com.elsaro.musicalmemory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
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

    /** Whether VIP was granted (VIP_GETED). */
    public static boolean isVIP() {
        return (boolean) SPUtil.getData(UiUtils.getContext(), Constants.VIP_GETED, false);
    }

    // Share the app and VIP time.

    public interface IShareBackListener {
        void onShareBackSuccess(boolean isSuccess);
    }

    /** Shares the link through Facebook's share dialog; reports failure when it cannot show. */
    public static void shareToFacebookUrl(Activity activity, CallbackManager callbackManager, String url, IShareBackListener listener) {
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
        ShareDialog dialog = new ShareDialog(activity);
        if (dialog.canShow(content)) {
            dialog.show(content);
        } else {
            listener.onShareBackSuccess(false);
        }
    }

    public static void shareToEmailPlayerDesc(Context context, String url, String desc) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, desc + "\n" + url);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    public static void shareToMessenger(Activity activity, String text) {
        activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage("com.facebook.orca").putExtra(Intent.EXTRA_TEXT, text));
    }

    public static void shareToTwitter(Context context, String text) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text))));
    }

    public static void playerShareToSms(Context context, String text) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text));
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            UiUtils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts VIP time now (VIP_GETED, VIP_START_TIME): the invite (true, 1) and 5-star (false, 0) rewards. */
    public static void addVipTimeSelf(boolean invited, int type) {
        SPUtil.saveData(UiUtils.getContext(), Constants.VIP_GETED, true);
        SPUtil.saveData(UiUtils.getContext(), Constants.VIP_START_TIME, System.currentTimeMillis());
    }
}
