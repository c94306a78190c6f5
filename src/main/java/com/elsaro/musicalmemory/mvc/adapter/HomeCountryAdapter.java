/*
 * Shows a song list in which each row has a title, a subtitle, a thumbnail, a trailing button and
 * a more icon. The trailing button works as a download button when the DOWNLOAD_MODE preference or
 * the PRIORITY_SWITCH_STATUS switch is on, and as a favourite toggle otherwise. Binding and
 * tapping each read these two values afresh, so a settings change shows on the next bind or tap. A
 * tap on a row turns the whole list into a PlayList that starts at that song and opens the detail
 * screen. The more icon only passes its position to ItemViewClickListener. Ids passed to
 * setHadDownData mark rows whose songs are already downloaded.
 */
package com.elsaro.musicalmemory.mvc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.event.PlayListUpdatedEvent;
import com.elsaro.musicalmemory.mvc.model.SongInfoBean;
import com.elsaro.musicalmemory.mvc.model.SongSheetBean;
import com.elsaro.musicalmemory.mvc.utils.grantor.PermissionListener;
import com.elsaro.musicalmemory.mvc.utils.grantor.PermissionsUtil;
import com.elsaro.musicalmemory.util.DialogUtil;
import com.elsaro.musicalmemory.util.GlideUtil;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.elsaro.musicalmemory.util.UIHelper;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 推荐 播放 下载
 */
public class HomeCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<SongInfoBean> songInfoList;
    private ItemViewClickListener listener;
    /**
     * Optional, and used only for the playlist name. A null bean or a null name gives an empty
     * name.
     */
    private SongSheetBean songSheetBean;

    public HomeCountryAdapter(Context context, List<SongInfoBean> songInfoList, ItemViewClickListener listener) {
        this.context = context;
        this.songInfoList = songInfoList;
        this.listener = listener;
    }


    /**
     * Ids of downloaded songs, compared with equals against each row's youtube_id. Setting the
     * list does not refresh any row; only later binds see it.
     */
    private List<String> youtobeIdList;

    public void setHadDownData(List<String> youtobeIdList) {
        try {
            this.youtobeIdList = youtobeIdList;
        } catch (Exception e) {
        }
    }

    public void setSongSheetBean(SongSheetBean songSheetBean) {
        this.songSheetBean = songSheetBean;
    }

    /**
     * A linear scan that stops at the first match. If the list was never set, iterating null
     * throws, the exception is caught and the result is false.
     */
    private boolean isHadDown(String youtube_id) {
        boolean isHadDown = false;
        try {
            for (String videoId : youtobeIdList) {
                if (youtube_id.equals(videoId)) {
                    isHadDown = true;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return isHadDown;
    }

    @Override
    public int getItemCount() {
        return songInfoList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        if (inflater == null) inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_home_tab, parent, false);
        return new HomeCountryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SongInfoBean sib = songInfoList.get(position);
        HomeCountryHolder rowHolder = (HomeCountryHolder) holder;
        // song_name, album_name and artist_name are trimmed here, so all three must be non-null or
        // the bind throws.
        rowHolder.tv_name.setText(sib.song_name.trim());
        rowHolder.tv_desc.setText(sib.album_name.trim() + " " + sib.artist_name.trim());
        // The thumbnail address is built from the song's video id.
        String thumbPath = "https://i.ytimg.com/vi/" + sib.youtube_id + "/mqdefault.jpg";
        GlideUtil.setImage(context, rowHolder.iv_thumb, thumbPath);
        boolean isDownloadModel = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isPriority = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        if (isDownloadModel || isPriority) {
            rowHolder.rl_down.setVisibility(View.VISIBLE);
            // The dot stays on every row until the first download tap sets isFirstNewDownClick to
            // false.
            boolean isFirstClick = SharedPreferencesUtil.getBoolean(context, "isFirstNewDownClick", true);
            if (isFirstClick) {
                rowHolder.view_down_dot.setVisibility(View.VISIBLE);
            } else {
                rowHolder.view_down_dot.setVisibility(View.GONE);
            }
            // Only the download icon depends on isHadDown; the button stays tappable either way.
            if (isHadDown(sib.youtube_id)) {//已下载
                rowHolder.iv_down.setImageResource(R.drawable.ic_down_status_download);
            } else {//未下载
                rowHolder.iv_down.setImageResource(R.drawable.button_download_select);
            }
        } else {
            // In favourite mode the button shows the favourite icon and the first-tap dot is
            // hidden.
            rowHolder.iv_down.setImageResource(R.drawable.ic_favorite_3);
            rowHolder.view_down_dot.setVisibility(View.GONE);
        }
    }

    private class HomeCountryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_item_root;
        ImageView iv_thumb;
        TextView tv_name;
        TextView tv_desc;
        RelativeLayout rl_down;
        ImageView iv_down;
        View view_down_dot;
        ImageView iv_more_icon;

        public HomeCountryHolder(View view) {
            super(view);
            ll_item_root = view.findViewById(R.id.ll_item_root);
            iv_thumb = view.findViewById(R.id.iv_thumb);
            tv_name = view.findViewById(R.id.tv_name);
            tv_desc = view.findViewById(R.id.tv_desc);
            rl_down = view.findViewById(R.id.rl_down);
            iv_down = view.findViewById(R.id.iv_down);
            view_down_dot = view.findViewById(R.id.view_down_dot);
            iv_more_icon = view.findViewById(R.id.iv_more_icon);
            setViewClick();
        }

        private void setViewClick() {
            ll_item_root.setOnClickListener(this);
            rl_down.setOnClickListener(this);
            iv_more_icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_more_icon:
                    listener.onViewClickListener(v, getLayoutPosition());
                    break;
                case R.id.ll_item_root:
                    dealItemClick(getLayoutPosition());
                    break;
                case R.id.rl_down:
                    // The mode is read again at tap time, so a tap follows the current settings
                    // even when the row was bound earlier.
                    boolean isDownloadModel = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
                    boolean isPriority = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
                    if (isDownloadModel || isPriority) {
                        dealDown(getLayoutPosition());
                    } else {
                        saveFav(getLayoutPosition());
                    }
                    break;
            }
        }
    }

    /**
     * Logs event 14 with the tapped song's id, then converts every row into a SongList and puts
     * them in list order. order becomes a string, so 3 gives "3".
     */
    private void dealItemClick(int position) {
        PointEvent.youngtunes_home_cl_new(14, "", "", false, songInfoList.get(position).youtube_id);
        //转换数据
        List<SongList> songList = new ArrayList<>();
        for (int i = 0; i < songInfoList.size(); i++) {
            SongInfoBean sib = songInfoList.get(i);
            SongList bean = new SongList(sib.song_name, sib.album_name, sib.order + "", sib.artist_name, sib.youtube_id);
            songList.add(bean);
        }
        PlayList playList = new PlayList();
        playList.addSong(songList, 0);
        if (songSheetBean != null && songSheetBean.playlist_name != null) {
            playList.name = songSheetBean.playlist_name;
        } else {
            playList.name = "";
        }
        // Playback starts at the tapped row. For example, tapping the third row sets playingIndex
        // to 2. prepare is called only after the name and index are set.
        playList.playingIndex = position;
        playList.prepare();
        UIHelper.gotoDetail(context, playList, 3, 103, 1, null);
    }

    /**
     * The first download tap clears the first-click flag and refreshes every row so that all dots
     * disappear. It then checks the mode again and asks for storage read and write permissions.
     */
    private void dealDown(int position) {
        boolean isFirstClick = SharedPreferencesUtil.getBoolean(context, "isFirstNewDownClick", true);
        if (isFirstClick) {
            SharedPreferencesUtil.setBoolean(context, "isFirstNewDownClick", false);
            notifyDataSetChanged();
        }
        final SongInfoBean sib = songInfoList.get(position);
        boolean isDownloadModel = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isPriority = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        if (isDownloadModel || isPriority) {
            PermissionsUtil.requestPermission(context, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    // Only after permission is granted is a one-song list handed to the
                    // add-to-download dialog. A denial does nothing.
                    SongList bean = new SongList(sib.song_name, sib.album_name, sib.order + "", sib.artist_name, sib.youtube_id);
                    List<SongList> songList = new ArrayList<>();
                    songList.add(bean);
                    DialogUtil.showAddtoDownload(context, songList, 9);
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                }
            }, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                    false, null);
        }
        // The event is logged as soon as the permission request is made, whatever its outcome.
        PointEvent.youngtunes_home_cl_new(42, "", "", false, sib.youtube_id);
    }

    public interface ItemViewClickListener {
        void onViewClickListener(View v, int position);
    }

    /**
     * Wraps the one song in a PlayList and asks the repository to set its favourite state to the
     * opposite of sib.isFavoutite. The work runs on the io scheduler and results arrive on the
     * main thread, where the toasts and the flag change happen.
     */
    private void saveFav(final int position) {
        final SongInfoBean sib = songInfoList.get(position);
        SongList song = new SongList(sib.song_name, sib.album_name, sib.order + "", sib.artist_name, sib.youtube_id);
        List<SongList> allSong = new ArrayList<>();
        allSong.add(song);
        PlayList favList = new PlayList();
        favList.addSong(allSong, 0);
        AppRepository
                .getInstance()
                .setSongAsFavorite(favList, !sib.isFavoutite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown, and the flag is left as it was.
                        ToastAUtil.showToast(context, context.getString(R.string.save_failed));
                    }

                    @Override
                    public void onNext(PlayList playList) {
                        // The local flag flips only when onNext arrives. On error it stays as it
                        // was and onError says so.
                        if (!sib.isFavoutite) {//添加
                            sib.isFavoutite = true;
                            ToastAUtil.showToast(context, context.getString(R.string.favorite_success));
                        } else {//取消
                            sib.isFavoutite = false;
                            ToastAUtil.showToast(context, context.getString(R.string.remove_favorite_success));
                        }
                        // The returned playlist is posted on RxBus as a PlayListUpdatedEvent for
                        // other subscribers.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                    }
                });
    }


}
