/*
 * Links the views of a PlayingActivity layout to the activity's fields and click handlers, and
 * later unlinks them; the bound views include the player view, seek bar, time labels and playback
 * controls. The constructor resolves each view by resource id from source and assigns a typed
 * field on the target. For clickable views it also attaches a debouncing listener that forwards
 * the click to the target, and keeps the view in a private field. unbind reverses this in three
 * passes, clearing the target fields, then the listeners, then the target itself, and throws if it
 * is called again.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.oldplayer.YoutubePlayerView;

/**
 * Generic over the activity type, so an instance of a subclass can be bound through this class.
 */
public class PlayingActivity_ViewBinding<T extends PlayingActivity> implements Unbinder {
  /**
   * Stays set from the constructor until unbind, where null marks the binding as cleared.
   */
  protected T target;

  /**
   * These private fields exist so unbind can detach listeners after the target fields are already
   * null. The last six declared have no target field at all and are bound only to a method.
   */
  private View mPlaylistView;

  private View mPlayPauseView;

  private View mPlayPreView;

  private View mPlayNextView;

  private View mFavoriteView;

  private View mPlayTypeView;

  private View mPowerSaveView;

  private View mPupoView;

  private View mDownloadsView;

  private View mGetVipView;

  private View mBackView;

  private View mFullscreenView;

  private View mShareView;

  private View mShareSongView;

  private View mRecView;

  private View mGoWebView;

  /**
   * For use on the UI thread only. A missing id or a view of the wrong class makes Utils throw
   * IllegalStateException with the quoted description. That stops binding at that view and leaves
   * every later field unset.
   */
  @UiThread
  public PlayingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fetched untyped, then cast for the field; the same instance goes to the private field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_playlist, "field 'mIvPlayList' and method 'onViewClicked'");
    target.mIvPlayList = Utils.castView(view, R.id.iv_playlist, "field 'mIvPlayList'", ImageView.class);
    mPlaylistView = view;
    // Every playback control forwards to onViewClicked with the clicked view, so that single
    // handler must branch on the view it receives. The debouncing listener drops a click that
    // comes before it has reset after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'mIvPlayPause' and method 'onViewClicked'");
    target.mIvPlayPause = Utils.castView(view, R.id.iv_play_pause, "field 'mIvPlayPause'", ImageView.class);
    mPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_pre, "field 'mIvPlayPre' and method 'onViewClicked'");
    target.mIvPlayPre = Utils.castView(view, R.id.iv_play_pre, "field 'mIvPlayPre'", ImageView.class);
    mPlayPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_next, "field 'mIvPlayNext' and method 'onViewClicked'");
    target.mIvPlayNext = Utils.castView(view, R.id.iv_play_next, "field 'mIvPlayNext'", ImageView.class);
    mPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views get a single typed lookup and no listener.
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_favorite, "field 'mImgFavorite' and method 'onViewClicked'");
    target.mImgFavorite = Utils.castView(view, R.id.img_favorite, "field 'mImgFavorite'", ImageView.class);
    mFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_type, "field 'mIvPlayType' and method 'onViewClicked'");
    target.mIvPlayType = Utils.castView(view, R.id.iv_play_type, "field 'mIvPlayType'", ImageView.class);
    mPlayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvPlayBg = Utils.findRequiredViewAsType(source, R.id.iv_play_bg, "field 'mIvPlayBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_power_save, "field 'mIvPowerSave' and method 'onViewClicked'");
    target.mIvPowerSave = Utils.castView(view, R.id.iv_power_save, "field 'mIvPowerSave'", ImageView.class);
    mPowerSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mVdot is a plain View, so no cast is involved.
    target.mVdot = Utils.findRequiredView(source, R.id.v_dot, "field 'mVdot'");
    // img_pupo and vGodown are plain View fields, so the looked-up view is assigned directly
    // without castView.
    view = Utils.findRequiredView(source, R.id.img_pupo, "field 'img_pupo' and method 'onViewClicked'");
    target.img_pupo = view;
    mPupoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_downloads, "field 'vGodown' and method 'onViewClicked'");
    target.vGodown = view;
    mDownloadsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", LinearLayout.class);
    // The player is the app's own YoutubePlayerView; the cast fails here if the layout puts
    // another view class under this id.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.ytb_player, "field 'playerView'", YoutubePlayerView.class);
    // The seek bar gets only a field here; this binding attaches no change listener to it.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.l_bottom_seek_progress, "field 'seekBar'", SeekBar.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.l_current, "field 'tvCurrent'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.l_total, "field 'tvTotal'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.control_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.vGetVip = Utils.findRequiredView(source, R.id.ll_get_root, "field 'vGetVip'");
    target.tvTipVip = Utils.findRequiredViewAsType(source, R.id.tv_tip_vip, "field 'tvTipVip'", TextView.class);
    // The get-VIP button goes to its own handler, onGetVipClick, which takes no view argument,
    // unlike every other click in this binding.
    view = Utils.findRequiredView(source, R.id.btn_getvip, "field 'tvGetVip' and method 'onGetVipClick'");
    target.tvGetVip = Utils.castView(view, R.id.btn_getvip, "field 'tvGetVip'", TextView.class);
    mGetVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetVipClick();
      }
    });
    // From here on the views are bound only to onViewClicked, so the private field is their only
    // stored reference.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fullscreen, "method 'onViewClicked'");
    mFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    mShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_song, "method 'onViewClicked'");
    mShareSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rec, "method 'onViewClicked'");
    mRecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_web, "method 'onViewClicked'");
    mGoWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, which would otherwise dereference private view fields that the
    // first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases the activity's references to every bound view without changing the views.
    target.mIvPlayList = null;
    target.mIvPlayPause = null;
    target.mIvPlayPre = null;
    target.mIvPlayNext = null;
    target.mTvAlbum = null;
    target.mImgFavorite = null;
    target.mTvName = null;
    target.mIvPlayType = null;
    target.mIvPlayBg = null;
    target.mIvPowerSave = null;
    target.mVdot = null;
    target.img_pupo = null;
    target.vGodown = null;
    target.tv_bottom = null;
    target.playerView = null;
    target.seekBar = null;
    target.tvCurrent = null;
    target.tvTotal = null;
    target.progressBar = null;
    target.vGetVip = null;
    target.tvTipVip = null;
    target.tvGetVip = null;

    // The anonymous listeners capture target, so each one is removed through the private copy;
    // this pass cannot use the target fields because they were just nulled.
    mPlaylistView.setOnClickListener(null);
    mPlaylistView = null;
    mPlayPauseView.setOnClickListener(null);
    mPlayPauseView = null;
    mPlayPreView.setOnClickListener(null);
    mPlayPreView = null;
    mPlayNextView.setOnClickListener(null);
    mPlayNextView = null;
    mFavoriteView.setOnClickListener(null);
    mFavoriteView = null;
    mPlayTypeView.setOnClickListener(null);
    mPlayTypeView = null;
    mPowerSaveView.setOnClickListener(null);
    mPowerSaveView = null;
    mPupoView.setOnClickListener(null);
    mPupoView = null;
    mDownloadsView.setOnClickListener(null);
    mDownloadsView = null;
    mGetVipView.setOnClickListener(null);
    mGetVipView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mFullscreenView.setOnClickListener(null);
    mFullscreenView = null;
    mShareView.setOnClickListener(null);
    mShareView = null;
    mShareSongView.setOnClickListener(null);
    mShareSongView = null;
    mRecView.setOnClickListener(null);
    mRecView = null;
    mGoWebView.setOnClickListener(null);
    mGoWebView = null;

    // Done last, so any later unbind fails the null check at the top.
    this.target = null;
  }
}
