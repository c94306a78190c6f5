/*
 * Finds the web view, download icon, progress bar and five browser-control icons in the inflated
 * layout and stores them on the fragment. It also wires each control icon's click to the fragment
 * method of the same name. The constructor takes the fragment and its root view and must run on
 * the UI thread. unbind reverses this by nulling every fragment field, detaching the five
 * listeners and finally dropping the target, so a second unbind throws. The five private view
 * fields exist only so unbind can reach the clicked views again.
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

public class SearchYoutubeWebViewFragment_ViewBinding<T extends SearchYoutubeWebViewFragment> implements Unbinder {
  /**
   * Cleared last in unbind; a null value here marks the binding as already released.
   */
  protected T target;

  private View view2131296393;

  private View view2131296394;

  private View view2131296396;

  private View view2131296395;

  private View view2131296397;

  @UiThread
  public SearchYoutubeWebViewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", ProgressBar.class);
    // The view is fetched untyped first so the same reference can be cast into the field and also
    // kept for the listener; the description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.browser_back, "field 'browserBack' and method 'setClick_browser_back'");
    target.browserBack = Utils.castView(view, R.id.browser_back, "field 'browserBack'", ImageView.class);
    view2131296393 = view;
    // DebouncingOnClickListener debounces repeated clicks, so a quick double tap calls the
    // fragment method once.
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
    // Guards against a second call, because the first unbind leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.iv_download = null;
    target.seek_bar = null;
    target.browserBack = null;
    target.browserForward = null;
    target.browserHome = null;
    target.browserHelp = null;
    target.browserRefresh = null;

    // Each listener is removed before its view reference is dropped, since the reference is lost
    // afterwards; this releases the anonymous listeners, which capture the fragment.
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

    this.target = null;
  }
}
