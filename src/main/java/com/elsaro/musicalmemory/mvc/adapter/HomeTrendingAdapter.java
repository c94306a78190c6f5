/*
 * Binds a list of SongInfoBean rows into item_home_tab views, filling in the name, the album plus
 * artist, a thumbnail taken from youtube_id, and a button whose look depends on two stored
 * preference flags. The holder sends each click by view id. A row tap builds a PlayList of every
 * song, in adapter order and starting at the tapped one, and opens the detail screen. A button tap
 * toggles the favorite state through AppRepository, but only while both flags are off. A tap on
 * the more icon goes to the ItemViewClickListener passed to the constructor.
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

public class HomeTrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null when passed in, in which case onCreateViewHolder takes the parent's context.
     * Binding, clicks and toasts all use this field.
     */
    private Context context;
    /**
     * Created once, on the first onCreateViewHolder, and reused for every row after that.
     */
    private LayoutInflater inflater;
    /**
     * The caller's list is stored as given, not copied. Item count, binding and every click all
     * index into it, so it must be non-null, and any change to it needs a notify call before the
     * rows show it.
     */
    private List<SongInfoBean> songInfoList;
    /**
     * Optional; only its playlist_name is read, and it becomes the name of the PlayList started by
     * a row tap.
     */
    private SongSheetBean songSheetBean;
    /**
     * Called with no null check when the more icon is tapped, so it must be set if that icon can
     * be clicked.
     */
    private ItemViewClickListener listener;

    public HomeTrendingAdapter(Context context, List<SongInfoBean> inList,
                               ItemViewClickListener listener) {
        this.context = context;
        this.songInfoList = inList;
        this.listener = listener;
    }

    /**
     * Takes effect on the next row tap; with a null bean or a null playlist_name the played list
     * gets an empty name.
     */
    public void setSongSheetBean(SongSheetBean songSheetBean) {
        this.songSheetBean = songSheetBean;
    }

    // 获取数据项总个数
    @Override
    public int getItemCount() {
        return songInfoList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Covers a null context from the constructor, so the inflater and Glide have a context
        // from the first row onward.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View mRoot = inflater.inflate(R.layout.item_home_tab, parent, false);
        return new HomeTrendingHolder(mRoot);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SongInfoBean songInfoBean = songInfoList.get(position);
        HomeTrendingHolder tabHolder = (HomeTrendingHolder) holder;
        // All three text fields are trimmed, so song_name, album_name and artist_name must be
        // non-null.
        tabHolder.tv_name.setText(songInfoBean.song_name.trim());
        // For example, album "Hits " and artist " Ann" give the description "Hits Ann".
        tabHolder.tv_desc.setText(songInfoBean.album_name.trim() + " " + songInfoBean.artist_name.trim());
        String iconStr = "https://i.ytimg.com/vi/" + songInfoBean.youtube_id + "/mqdefault.jpg";
        GlideUtil.setImage(context, tabHolder.iv_thumb, iconStr);
        // Both flags are read on every bind, so a change to either shows only after the rows are
        // rebound.
        boolean mDownloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean mPriorSwitchStatus = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        // With both modes off, the button shows the favorite icon and no dot. Otherwise it shows
        // no icon, as the layout gives it, and the dot shows while isFirstNewDownClick is missing
        // or true.
        if (!mDownloadMode && !mPriorSwitchStatus) {
            tabHolder.view_down_dot.setVisibility(View.GONE);
            tabHolder.iv_down.setImageResource(R.drawable.ic_favorite_3);
        } else {
            tabHolder.rl_down.setVisibility(View.VISIBLE);
            tabHolder.iv_down.setImageDrawable(null);
            if (SharedPreferencesUtil.getBoolean(context, "isFirstNewDownClick", true)) {
                tabHolder.view_down_dot.setVisibility(View.VISIBLE);
            } else {
                tabHolder.view_down_dot.setVisibility(View.GONE);
            }
        }
    }

    //点击item处理
    private void dealItemClick(int currentSong) {
        // Logs the tap with the tapped song's youtube_id before the playlist is built.
        PointEvent.youngtunes_home_cl_new(47, "", "", false, songInfoList.get(currentSong).youtube_id);
        List<SongList> songs = new ArrayList<>();
        SongList song;
        // Copies the whole list in adapter order, so index i in songs is row i; order is turned
        // into a string, so 3 becomes "3".
        for (int i = 0; i < songInfoList.size(); i++) {
            SongInfoBean songInfoBean = songInfoList.get(i);
            song = new SongList(songInfoBean.song_name, songInfoBean.album_name, songInfoBean.order + "", songInfoBean.artist_name,
                    songInfoBean.youtube_id);
            songs.add(song);
        }
        PlayList playList = new PlayList();
        playList.addSong(songs, 0);
        if (songSheetBean != null && songSheetBean.playlist_name != null) {
            playList.name = songSheetBean.playlist_name;
        } else {
            playList.name = "";
        }
        // Works because songs keeps the adapter order; tapping row 2 of five starts playback at
        // the third song.
        playList.playingIndex = currentSong;
        playList.prepare();
        UIHelper.gotoDetail(context, playList, 3, 103, 1, null);
    }

    /**
     * Builds a one-song PlayList and asks the repository to set the favorite to the opposite of
     * the current isFavoutite. The work runs on the io scheduler and results arrive on the main
     * thread, so the flag changes and toasts happen on the UI thread.
     */
    private void saveFav(int currentSong) {
        final SongInfoBean songInfoBean = songInfoList.get(currentSong);
        SongList song = new SongList(songInfoBean.song_name, songInfoBean.album_name, songInfoBean.order + "", songInfoBean.artist_name,
                songInfoBean.youtube_id);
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

                    // The local flag flips only after the repository emits. On failure the flag
                    // stays as it was and onError says so.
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
    private class HomeTrendingHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        LinearLayout ll_item_root;                  // 根布局
        ImageView iv_thumb;                      // 头像
        TextView tv_name;                       // 歌名
        TextView tv_desc;                          //描述
        RelativeLayout rl_down;              // 点击区域
        ImageView iv_down;                      // 是否下载了
        View view_down_dot;                    // 小红点
        ImageView iv_more_icon;                     // 三个点

        public HomeTrendingHolder(View mRoot) {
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
            // getLayoutPosition gives the row's current index in songInfoList for every branch.
            switch (v.getId()) {
                case R.id.ll_item_root:
                    dealItemClick(getLayoutPosition());
                    break;
                case R.id.rl_down:
                    boolean mDownloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
                    boolean mPriorSwitchStatus = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
                    // With either mode on, a tap on the button does nothing in this list.
                    if (mDownloadMode || mPriorSwitchStatus)
                        break;
                    saveFav(getLayoutPosition());
                    break;
                case R.id.iv_more_icon:
                    listener.onViewClickListener(v,getLayoutPosition());
                    break;
            }
        }
    }


    /**
     * Receives the tapped view and its layout position for taps on the more icon.
     */
    public interface ItemViewClickListener{
        public void onViewClickListener(View view, int position);

    }
}
