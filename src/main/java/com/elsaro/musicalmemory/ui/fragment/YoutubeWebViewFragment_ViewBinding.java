/*
 * Connects YoutubeWebViewFragment's bound fields and click methods to its layout. The constructor
 * finds each view by id and stores it in the target's field. For the five toolbar buttons, it also
 * keeps the view here and attaches a DebouncingOnClickListener that calls the matching setClick_
 * method. unbind reverses this: it nulls the target's fields, removes the listeners and clears
 * target, so a second call throws.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class YoutubeWebViewFragment_ViewBinding<T extends YoutubeWebViewFragment> implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These five fields each hold one toolbar button, so that unbind can remove its listener.
   */
  private View view2131296393;

  private View view2131296394;

  private View view2131296396;

  private View view2131296395;

  private View view2131296397;

  /**
   * Must run on the UI thread; a missing view or one of the wrong type makes the lookup helpers
   * throw, and the quoted text names the field or method involved.
   */
  @UiThread
  public YoutubeWebViewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", ProgressBar.class);
    // For a view that is both a field and a click target, the untyped lookup comes first so that
    // the same view can be cast into the field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.browser_back, "field 'browserBack' and method 'setClick_browser_back'");
    target.browserBack = Utils.castView(view, R.id.browser_back, "field 'browserBack'", ImageView.class);
    view2131296393 = view;
    // Debouncing turns taps in quick succession into a single call, so one burst of taps triggers
    // one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_forward, "field 'browserForward' and method 'setClick_browser_forward'");
    target.browserForward = Utils.castView(view, R.id.browser_forward, "field 'browserForward'", ImageView.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_forward();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_home, "field 'browserHome' and method 'setClick_browser_home'");
    target.browserHome = Utils.castView(view, R.id.browser_home, "field 'browserHome'", ImageView.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_home();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_help, "field 'browserHelp' and method 'setClick_browser_help'");
    target.browserHelp = Utils.castView(view, R.id.browser_help, "field 'browserHelp'", ImageView.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_help();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_refresh, "field 'browserRefresh' and method 'setClick_browser_refresh'");
    target.browserRefresh = Utils.castView(view, R.id.browser_refresh, "field 'browserRefresh'", ImageView.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.iv_download = null;
    target.seek_bar = null;
    target.browserBack = null;
    target.browserForward = null;
    target.browserHome = null;
    target.browserHelp = null;
    target.browserRefresh = null;

    // Each listener keeps a reference to the fragment, so removing it lets the views drop that
    // reference.
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;

    // Cleared last, after all views and listeners are released.
    this.target = null;
  }
}
