/*
 * Binds the noise fragment's wave view, list, volume icon and banner container from its layout,
 * and routes taps on the volume icon to onViewClicked. unbind nulls those fields and detaches the
 * listener, and it throws if called a second time.
 */
package com.elsaro.musicalmemory.ui.fragment;

import ak.sh.ay.musicwave.MusicWave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class NoiseFragment_ViewBinding<T extends NoiseFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the fragment's field has been cleared.
   */
  private View volumeOffView;

  @UiThread
  public NoiseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMusicWave = Utils.findRequiredViewAsType(source, R.id.musicWave, "field 'mMusicWave'", MusicWave.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    // Found as a plain view first, so the same instance can be cast into the field and also get
    // the debounced click listener.
    view = Utils.findRequiredView(source, R.id.iv_volume_off, "field 'mIvVolumeOff' and method 'onViewClicked'");
    target.mIvVolumeOff = Utils.castView(view, R.id.iv_volume_off, "field 'mIvVolumeOff'", ImageView.class);
    volumeOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMusicWave = null;
    target.mRecyclerview = null;
    target.mIvVolumeOff = null;
    target.adContainer = null;

    volumeOffView.setOnClickListener(null);
    volumeOffView = null;

    this.target = null;
  }
}
