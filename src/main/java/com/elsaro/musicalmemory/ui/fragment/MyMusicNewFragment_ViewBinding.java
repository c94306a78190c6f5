/*
 * Sets the view fields of MyMusicNewFragment from its inflated layout and connects the recent and
 * download rows to onClickAction. The constructor looks up each view, throwing if the layout has
 * none with that id or it has the wrong type. unbind reverses every step: it nulls each field,
 * removes both click listeners and then clears target, so a second unbind throws.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.ui.widget.MyListView;

/**
 * Written by hand in the generated form. The recent and download rows share onClickAction(View).
 */
public class MyMusicNewFragment_ViewBinding<T extends MyMusicNewFragment> implements Unbinder {
  protected T target;

  /**
   * Kept, like viewDownload, only so unbind can remove the listener set on the row.
   */
  private View viewRecently;

  private View viewDownload;

  @UiThread
  public MyMusicNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCreateSong = Utils.findRequiredViewAsType(source, R.id.tv_me_create_song_tip, "field 'tvCreateSong'", TextView.class);
    target.tvCreateSongNumber = Utils.findRequiredViewAsType(source, R.id.tv_me_create_song_tip_number, "field 'tvCreateSongNumber'", TextView.class);
    // The recent row is both stored as recentView and made clickable; the message names both uses
    // for the error thrown when the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.relative_recently, "field 'recentView' and method 'onClickAction'");
    target.recentView = view;
    viewRecently = view;
    // DebouncingOnClickListener drops a tap that comes right after another, so a quick double tap
    // runs onClickAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so onClickAction can tell the recent and download rows
        // apart by the view it receives.
        target.onClickAction(p0);
      }
    });
    target.recent_size = Utils.findRequiredViewAsType(source, R.id.recent_size, "field 'recent_size'", TextView.class);
    // Same pattern as the recent row, for the download row stored in vDownload.
    view = Utils.findRequiredView(source, R.id.relative_download, "field 'vDownload' and method 'onClickAction'");
    target.vDownload = view;
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
    target.tvDownsize = Utils.findRequiredViewAsType(source, R.id.download_size, "field 'tvDownsize'", TextView.class);
    target.tvDownloadTitle = Utils.findRequiredViewAsType(source, R.id.textView_download, "field 'tvDownloadTitle'", TextView.class);
    // banner_container is bound as a LinearLayout; a layout with another view type under that id
    // fails at bind time.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
    // These four lookups give the favorite and created song sections their header layouts and
    // check boxes.
    target.mHeadFavoriteView = Utils.findRequiredViewAsType(source, R.id.ly_me_favorite_song, "field 'mHeadFavoriteView'", LinearLayout.class);
    target.mHeadCreateView = Utils.findRequiredViewAsType(source, R.id.ly_me_create_song, "field 'mHeadCreateView'", LinearLayout.class);
    target.cbFavoriteSong = Utils.findRequiredViewAsType(source, R.id.cb_me_favorite_song_parent, "field 'cbFavoriteSong'", CheckBox.class);
    target.cbCreateSong = Utils.findRequiredViewAsType(source, R.id.cb_me_create_song_parent, "field 'cbCreateSong'", CheckBox.class);
    target.iv_favorite_song_select_type = Utils.findRequiredViewAsType(source, R.id.iv_favorite_song_select_type, "field 'iv_favorite_song_select_type'", ImageView.class);
    target.iv_create_song_select_type = Utils.findRequiredViewAsType(source, R.id.iv_create_song_select_type, "field 'iv_create_song_select_type'", ImageView.class);
    target.tvFavoriteSong = Utils.findRequiredViewAsType(source, R.id.tv_me_favorite_song_tip, "field 'tvFavoriteSong'", TextView.class);
    target.tvFavoriteSongNumber = Utils.findRequiredViewAsType(source, R.id.tv_me_favorite_song_tip_number, "field 'tvFavoriteSongNumber'", TextView.class);
    // Both playlistView ids are bound as MyListView, so each must have that type in the layout.
    target.mYtbPlList = Utils.findRequiredViewAsType(source, R.id.playlistView_playlist, "field 'mYtbPlList'", MyListView.class);
    target.mYtbChList = Utils.findRequiredViewAsType(source, R.id.playlistView_channel, "field 'mYtbChList'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, so the fragment holds no views after unbind.
    target.tvCreateSong = null;
    target.tvCreateSongNumber = null;
    target.recentView = null;
    target.recent_size = null;
    target.vDownload = null;
    target.tvDownsize = null;
    target.tvDownloadTitle = null;
    target.adContainer = null;
    target.mHeadFavoriteView = null;
    target.mHeadCreateView = null;
    target.cbFavoriteSong = null;
    target.cbCreateSong = null;
    target.iv_favorite_song_select_type = null;
    target.iv_create_song_select_type = null;
    target.tvFavoriteSong = null;
    target.tvFavoriteSongNumber = null;
    target.mYtbPlList = null;
    target.mYtbChList = null;

    // Listeners are removed before the references are dropped, so the rows no longer call into the
    // target.
    viewRecently.setOnClickListener(null);
    viewRecently = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;

    // A null target marks the binding as used up; the check above makes any later unbind throw.
    this.target = null;
  }
}
