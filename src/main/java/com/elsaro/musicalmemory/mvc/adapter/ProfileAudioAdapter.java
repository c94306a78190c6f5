/*
 * Shows PullMydlInfoBean2 items (title, artist, ytbid) in item_home_tab rows. When DOWNLOAD_MODE
 * or PRIORITY_SWITCH_STATUS is on, the row button shows whether the ytbid is among the downloaded
 * ids given to setHadDownData, and tapping it asks for storage permissions and opens a download
 * dialog. Otherwise the button toggles the favorite state through AppRepository. A row tap builds
 * a PlayList of all rows and opens the detail screen, and a tap on the more icon goes to the
 * listener. The red dot on the button shows until the first download tap clears
 * isFirstTopTrackDownClick and redraws every row.
 */
package com.elsaro.musicalmemory.mvc.adapter;

import android.Manifest;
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
import com.elsaro.musicalmemory.data.bean.PullMydlInfoBean;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.event.PlayListUpdatedEvent;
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

public class ProfileAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null when passed in; onCreateViewHolder then takes the parent's context.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stored by reference; item count, binding and clicks all index into it, so it must be
     * non-null.
     */
    private List<PullMydlInfoBean.PullMydlInfoBean2> songInfoList;
    private SongSheetBean songSheetBean;
    /**
     * Owned by the adapter. setHadDownData replaces its contents, and isHadDown reads it on each
     * bind.
     */
    private List<String> youtobeIdList = new ArrayList<>();
    private ViewItemClickListener listener;

    public ProfileAudioAdapter(Context context, List<PullMydlInfoBean.PullMydlInfoBean2> inList,
                               ViewItemClickListener listener) {
        this.context = context;
        this.songInfoList = inList;
        this.listener = listener;
    }

    /**
     * Clears first and then adds, so a null argument throws inside the try, gets caught, and
     * leaves the list empty. The method does not notify, so the icons change only when the rows
     * are next bound.
     */
    public void setHadDownData(List<String> hadDownData) {
        try {
            youtobeIdList.clear();
            this.youtobeIdList.addAll(hadDownData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSongSheetBean(SongSheetBean songSheetBean) {
        this.songSheetBean = songSheetBean;
    }


    /**
     * Scans the list for an equal id, so each bind costs time linear in the list size. A null
     * youtobeId throws inside the try and ends up returning false.
     */
    private boolean isHadDown(String youtobeId) {
        try {
            for (String tempId : youtobeIdList) {
                if (youtobeId.equals(tempId)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 获取数据项总个数
    @Override
    public int getItemCount() {
        return songInfoList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // Uses the same row layout as the home list, so the holder finds the same view ids.
        View mRoot = inflater.inflate(R.layout.item_home_tab, parent, false);
        return new ProfileAudioHolder(mRoot);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProfileAudioHolder tabHolder = (ProfileAudioHolder) holder;
        PullMydlInfoBean.PullMydlInfoBean2 songInfoBean = songInfoList.get(position);
        tabHolder.tv_name.setText(songInfoBean.title);
        // Only the artist is trimmed and must be non-null; the title is set as it is.
        tabHolder.tv_desc.setText(songInfoBean.artist.trim());
        String iconStr = "https://i.ytimg.com/vi/" + songInfoBean.ytbid + "/mqdefault.jpg";
        GlideUtil.setImage(context, tabHolder.iv_thumb, iconStr);
        boolean mDownloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean mPriorSwitchStatus = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        // Both modes off means the button shows the favorite icon and no dot.
        if (!mDownloadMode && !mPriorSwitchStatus) {
            tabHolder.iv_down.setImageResource(R.drawable.ic_favorite_3);
            tabHolder.view_down_dot.setVisibility(View.GONE);
        } else {
            // In either mode the dot shows while isFirstTopTrackDownClick is missing or true. The
            // icon comes from isHadDown: with ids ["a","b"], a row with ytbid "b" gets the
            // downloaded icon.
            tabHolder.rl_down.setVisibility(View.VISIBLE);
            if (SharedPreferencesUtil.getBoolean(context, "isFirstTopTrackDownClick", true)) {
                tabHolder.view_down_dot.setVisibility(View.VISIBLE);
            } else {
                tabHolder.view_down_dot.setVisibility(View.GONE);
            }
            if (isHadDown(songInfoBean.ytbid)) {
                tabHolder.iv_down.setImageResource(R.drawable.ic_down_status_download);
            } else {
                tabHolder.iv_down.setImageResource(R.drawable.button_download_select);
            }
        }
    }

    //点击item处理
    private void dealItemClick(int currentSong) {
        PullMydlInfoBean.PullMydlInfoBean2 songInfoBean = songInfoList.get(currentSong);
        List<SongList> songs = new ArrayList<>();
        SongList song;
        for (int i = 0; i < songInfoList.size(); i++) {
            PullMydlInfoBean.PullMydlInfoBean2 songInfoBean2 = songInfoList.get(i);
            // The item has no album or order, so both are passed as empty strings.
            song = new SongList(songInfoBean2.title,"","",songInfoBean2.artist, songInfoBean2.ytbid);
            songs.add(song);
        }
        PlayList playList = new PlayList();
        playList.addSong(songs, 0);
        if (songSheetBean != null && songSheetBean.playlist_name != null) {
            playList.name = songSheetBean.playlist_name;
        } else {
            playList.name = "";
        }
        // Index i in songs is row i, so the tapped row is the one that plays first.
        playList.playingIndex = currentSong;
        playList.prepare();
        UIHelper.gotoDetail(context, playList, 3, 103, 1, null);
    }

    private void dealDown(int position) {
        // Only the first download tap sets the flag to false and redraws all rows so every dot
        // goes away; later taps skip this step.
        if (SharedPreferencesUtil.getBoolean(context, "isFirstTopTrackDownClick", true)) {
            SharedPreferencesUtil.setBoolean(context, "isFirstTopTrackDownClick", false);
            notifyDataSetChanged();
        }
        final PullMydlInfoBean.PullMydlInfoBean2 songInfoBean = songInfoList.get(position);
        boolean mDownloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean mPriorSwitchStatus = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        // The modes are checked again here, and the dialog opens only after read and write storage
        // access is granted; a denial does nothing.
        if (mDownloadMode || mPriorSwitchStatus) {
            String[] PermissionString = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionsUtil.requestPermission(context, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    // 下载音乐
                    SongList song = new SongList(songInfoBean.title,"","",songInfoBean.artist,songInfoBean.ytbid);
                    List<SongList> songs = new ArrayList<>();
                    songs.add(song);
                    // The dialog gets a one-song list with empty album and order, built the same
                    // way as for playback.
                    DialogUtil.showAddtoDownload(context, songs, 9);
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {

                }
            }, PermissionString, false, null);
        }
        // Logs the download tap with the item's ytbid whether or not either mode is on.
        PointEvent.youngtunes_home_cl_new(27, "", "", false, songInfoBean.ytbid);
    }

    /**
     * Same favorite toggle as the home list. The flag flips only in onNext, and an error is
     * shown as a failed save.
     */
    private void saveFav(int currentSong) {
        final PullMydlInfoBean.PullMydlInfoBean2 songInfoBean = songInfoList.get(currentSong);
        SongList song = new SongList(songInfoBean.title,"","",songInfoBean.artist,songInfoBean.ytbid);
        List<SongList> songs = new ArrayList<>();
        songs.add(song);
        PlayList playList = new PlayList();
        playList.addSong(songs, 0);
        AppRepository.getInstance().setSongAsFavorite(playList, !songInfoBean.isFavoutite).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastAUtil.showToast(context, context.getString(R.string.save_failed));
                    }

                    @Override
                    public void onNext(PlayList playList) {

                        if (!songInfoBean.isFavoutite) {
                            songInfoBean.isFavoutite = true;
                            ToastAUtil.showToast(context,
                                    context.getString(R.string.favorite_success));
                        } else {
                            songInfoBean.isFavoutite = false;
                            ToastAUtil.showToast(context,
                                    context.getString(R.string.remove_favorite_success));
                        }
                        // Lets other RxBus subscribers pick up the changed favorite list.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                    }
                });

    }


    /**
     * Looks up the row's views once and makes itself the click handler for the root, the button
     * area and the more icon.
     */
    private class ProfileAudioHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        LinearLayout ll_item_root;         // 根布局
        ImageView iv_thumb;                      // 头像
        TextView tv_name;                       // 歌名
        TextView tv_desc;                          //描述
        RelativeLayout rl_down;              // 点击区域
        ImageView iv_down;                      // 是否下载了
        View view_down_dot;                    // 小红点
        ImageView iv_more_icon;                     // 三个点

        public ProfileAudioHolder(View mRoot) {
            super(mRoot);
            ll_item_root = mRoot.findViewById(R.id.ll_item_root);
            iv_thumb = mRoot.findViewById(R.id.iv_thumb);
            tv_name = mRoot.findViewById(R.id.tv_name);
            tv_desc = mRoot.findViewById(R.id.tv_desc);
            rl_down = mRoot.findViewById(R.id.rl_down);
            iv_down = mRoot.findViewById(R.id.iv_down);
            view_down_dot = mRoot.findViewById(R.id.view_down_dot);
            iv_more_icon = mRoot.findViewById(R.id.iv_more_icon);
            setViewClick();
        }

        private void setViewClick() {
            ll_item_root.setOnClickListener(this);
            rl_down.setOnClickListener(this);
            iv_more_icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Each branch uses getLayoutPosition as the index into songInfoList; for the button,
            // the mode flags decide between a download and a favorite toggle.
            switch (v.getId()) {
                case R.id.iv_more_icon:
                    listener.onViewClickListener(v,getLayoutPosition());
                    break;
                case R.id.ll_item_root:
                    dealItemClick(getLayoutPosition());
                    break;
                case R.id.rl_down:
                    boolean mDownloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
                    boolean mPriorSwitchStatus = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
                    if (mDownloadMode || mPriorSwitchStatus) {
                        //优先下载开关
                        dealDown(getLayoutPosition());
                    } else {
                        saveFav(getLayoutPosition());
                    }
                    break;
            }
        }
    }

    /**
     * Receives the tapped view and its layout position for taps on the more icon.
     */
    public interface ViewItemClickListener{
        public void onViewClickListener(View view, int position);

    }
}
