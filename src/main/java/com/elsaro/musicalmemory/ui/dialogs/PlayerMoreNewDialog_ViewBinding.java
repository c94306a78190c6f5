/*
 * Connects a PlayerMoreNewDialog to its inflated layout. The constructor looks up three display
 * views and seven clickable rows by id and stores each one in the dialog's fields. Every row's
 * click goes to the dialog's single onMoreListener, which receives the clicked view and so must
 * tell the rows apart by it. The binding also keeps its own references to the seven row views so
 * that unbind can detach their listeners later. Construction runs on the UI thread once the layout
 * exists, and unbind may succeed only once.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class PlayerMoreNewDialog_ViewBinding<T extends PlayerMoreNewDialog> implements Unbinder {
  /**
   * The dialog being bound. Unbind sets it to null, and that is how a second unbind is detected.
   */
  protected T target;

  /**
   * Row views are kept here as well as in the dialog's typed fields, so unbind can still remove
   * their click listeners after it has cleared those fields.
   */
  private View llSaveView;

  private View llLrcView;

  private View llAboutView;

  private View llTimerView;

  private View saveAndDownloadView;

  private View downloadVideoView;

  private View shareView;

  @UiThread
  public PlayerMoreNewDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source. A layout missing any of these ten ids therefore fails here at construction instead
    // of later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_optitle, "field 'tvTitle'", TextView.class);
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    target.tvLrcText = Utils.findRequiredViewAsType(source, R.id.tv_lrc_text, "field 'tvLrcText'", TextView.class);
    // The view is looked up untyped first because it serves both the field and the click handler.
    // castView then checks that it is a RelativeLayout and throws if it is not.
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'llSave' and method 'onMoreListener'");
    target.llSave = Utils.castView(view, R.id.ll_save, "field 'llSave'", RelativeLayout.class);
    llSaveView = view;
    // The debouncing listener drops a click that arrives too soon after another one, so two fast
    // taps on rows reach onMoreListener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lrc, "field 'llLrc' and method 'onMoreListener'");
    target.llLrc = Utils.castView(view, R.id.ll_lrc, "field 'llLrc'", RelativeLayout.class);
    llLrcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onMoreListener'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", RelativeLayout.class);
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_timer, "field 'llTimer' and method 'onMoreListener'");
    target.llTimer = Utils.castView(view, R.id.ll_timer, "field 'llTimer'", RelativeLayout.class);
    llTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save_and_download, "field 'll_save_and_download' and method 'onMoreListener'");
    target.ll_save_and_download = Utils.castView(view, R.id.ll_save_and_download, "field 'll_save_and_download'", RelativeLayout.class);
    saveAndDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download_video, "field 'll_download_video' and method 'onMoreListener'");
    target.ll_download_video = Utils.castView(view, R.id.ll_download_video, "field 'll_download_video'", RelativeLayout.class);
    downloadVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'onMoreListener'");
    target.ll_share = Utils.castView(view, R.id.ll_share, "field 'll_share'", RelativeLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the field clearing work on the same reference.
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the dialog's hold on the layout. Any dialog code that reads them
    // after this point gets null.
    target.tvTitle = null;
    target.ivAlbum = null;
    target.tvLrcText = null;
    target.llSave = null;
    target.llLrc = null;
    target.llAbout = null;
    target.llTimer = null;
    target.ll_save_and_download = null;
    target.ll_download_video = null;
    target.ll_share = null;

    // Each listener is removed before its reference is dropped, so the row views no longer point
    // back at the dialog through the anonymous listeners.
    llSaveView.setOnClickListener(null);
    llSaveView = null;
    llLrcView.setOnClickListener(null);
    llLrcView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llTimerView.setOnClickListener(null);
    llTimerView = null;
    saveAndDownloadView.setOnClickListener(null);
    saveAndDownloadView = null;
    downloadVideoView.setOnClickListener(null);
    downloadVideoView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // Marks the binding as cleared for the check at the top of this method.
    this.target = null;
  }
}
