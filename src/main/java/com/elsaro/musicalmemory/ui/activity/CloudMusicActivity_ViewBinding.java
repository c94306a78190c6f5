/*
 * Binds a CloudMusicActivity: it fills the target's viewPager and two underline fields, and wires
 * the ly_audio and ly_video headers to audioClick and videoClick. The header views are not stored
 * on the target, so this object keeps them in its own fields. unbind later detaches their
 * listeners, nulls the bound fields and clears target; calling it a second time throws.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class CloudMusicActivity_ViewBinding<T extends CloudMusicActivity> implements Unbinder {
  protected T target;

  private View view2131297118;

  private View view2131297153;

  @UiThread
  public CloudMusicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.audio_line = Utils.findRequiredView(source, R.id.audio_line, "field 'audio_line'");
    target.video_line = Utils.findRequiredView(source, R.id.video_line, "field 'video_line'");
    // This view backs only a method binding, so if the id is missing the failure message names
    // audioClick rather than a field.
    view = Utils.findRequiredView(source, R.id.ly_audio, "method 'audioClick'");
    view2131297118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_video, "method 'videoClick'");
    view2131297153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.audio_line = null;
    target.video_line = null;

    view2131297118.setOnClickListener(null);
    view2131297118 = null;
    view2131297153.setOnClickListener(null);
    view2131297153 = null;

    this.target = null;
  }
}
