/*
 * Wires the views of a song-list fragment layout into the fragment's fields and attaches click
 * handlers, then undoes both on unbind. The constructor must run on the UI thread with the
 * inflated layout as source. Each lookup throws an exception naming the field if the id is absent
 * or the view has the wrong type. Five clickable views are also kept in this binding's own fields,
 * because unbind needs them to detach their listeners after the target's fields have been nulled.
 * unbind may be called once; a second call throws.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class NewSongFragment_ViewBinding<T extends NewSongFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeat call is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener, since the fragment's own reference is
   * cleared before that.
   */
  private View playAllView;

  private View selView;

  private View type1View;

  private View type2View;

  private View type3View;

  @UiThread
  public NewSongFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the view is missing, so it names
    // both the field and the click method bound here.
    view = Utils.findRequiredView(source, R.id.ll_playall, "field 'mLlPlayAll' and method 'onClickListeners'");
    target.mLlPlayAll = Utils.castView(view, R.id.ll_playall, "field 'mLlPlayAll'", LinearLayout.class);
    playAllView = view;
    // The debounced listener filters rapid repeat taps before they reach the fragment. The clicked
    // view is passed on so onClickListeners can tell this view apart from the three type tabs that
    // share the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    target.mTvSongnum = Utils.findRequiredViewAsType(source, R.id.tv_songnum, "field 'mTvSongnum'", TextView.class);
    target.mLlChooseAll = Utils.findRequiredViewAsType(source, R.id.ll_chooseall, "field 'mLlChooseAll'", LinearLayout.class);
    target.mCkbAll = Utils.findRequiredViewAsType(source, R.id.chb_all, "field 'mCkbAll'", CheckBox.class);
    target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.edit_check, "field 'mLlEdit'", LinearLayout.class);
    target.mIvEdtIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvEdtIcon'", ImageView.class);
    target.mTvEdts = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdts'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.adHeadCtn = Utils.findRequiredViewAsType(source, R.id.ad_head, "field 'adHeadCtn'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    // Bound as a plain View with no cast, so any view type under these ids is accepted.
    target.loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
    target.mMainView = Utils.findRequiredView(source, R.id.main_content, "field 'mMainView'");
    view = Utils.findRequiredView(source, R.id.ll_sel, "field 'mLlSel' and method 'onSelClick'");
    target.mLlSel = Utils.castView(view, R.id.ll_sel, "field 'mLlSel'", LinearLayout.class);
    selView = view;
    // Unlike the other clickable views, this one calls a no-argument handler, so the clicked view
    // is not forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelClick();
      }
    });
    target.mTvSel = Utils.findRequiredViewAsType(source, R.id.tv_sel, "field 'mTvSel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_type1, "field 'mTvType1' and method 'onClickListeners'");
    target.mTvType1 = Utils.castView(view, R.id.tv_type1, "field 'mTvType1'", TextView.class);
    type1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type2, "field 'mTvType2' and method 'onClickListeners'");
    target.mTvType2 = Utils.castView(view, R.id.tv_type2, "field 'mTvType2'", TextView.class);
    type2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type3, "field 'mTvType3' and method 'onClickListeners'");
    target.mTvType3 = Utils.castView(view, R.id.tv_type3, "field 'mTvType3'", TextView.class);
    type3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    target.vline1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vline1'");
    target.vline2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vline2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of running into the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlPlayAll = null;
    target.mTvSongnum = null;
    target.mLlChooseAll = null;
    target.mCkbAll = null;
    target.mLlEdit = null;
    target.mIvEdtIcon = null;
    target.mTvEdts = null;
    target.mIvHead = null;
    target.adHeadCtn = null;
    target.mListView = null;
    target.loading = null;
    target.error = null;
    target.mMainView = null;
    target.mLlSel = null;
    target.mTvSel = null;
    target.mTvType1 = null;
    target.mTvType2 = null;
    target.mTvType3 = null;
    target.vline1 = null;
    target.vline2 = null;

    // Listeners are removed so the views stop holding the anonymous classes, which reference the
    // fragment.
    playAllView.setOnClickListener(null);
    playAllView = null;
    selView.setOnClickListener(null);
    selView = null;
    type1View.setOnClickListener(null);
    type1View = null;
    type2View.setOnClickListener(null);
    type2View = null;
    type3View.setOnClickListener(null);
    type3View = null;

    // Cleared last; a null value here marks this binding as spent.
    this.target = null;
  }
}
