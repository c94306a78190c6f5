/*
 * Lists ambient sound clips, plays them through its list adapter and draws the waveform of the
 * playing clip. onViewCreated builds the list, gives the adapter a callback and loads a banner for
 * non-VIP users. Whenever the adapter reports an audio session id, a fresh Visualizer is attached
 * to that session and feeds waveform bytes to the wave view. The volume icon toggles all players
 * through the adapter. onDestroyView releases the visualizer and the adapter's players.
 */
package com.elsaro.musicalmemory.ui.fragment;

import ak.sh.ay.musicwave.MusicWave;

import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.bean.NoiseBean;
import com.elsaro.musicalmemory.ui.adapter.NoiseAdapter;
import com.elsaro.musicalmemory.util.ShareUtils;
import com.elsaro.musicalmemory.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class NoiseFragment extends SubscripBaseFragment {

    @BindView(R.id.musicWave)
    MusicWave mMusicWave;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.iv_volume_off)
    ImageView mIvVolumeOff;
    @BindView(R.id.banner_container)
    LinearLayout adContainer;
    AdView fAdView;

    /**
     * Only one visualizer is live at a time, because prepareVisualizer releases the previous one
     * before creating the next.
     */
    private Visualizer mVisualizer;
    private NoiseAdapter noiseAdapter;
    /**
     * Starts true, so the first tap on the volume icon mutes.
     */
    private boolean soundOn = true;
    /**
     * Set by the banner listener: false after a load error, true once an ad loads.
     */
    boolean isFacebookAds = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_noise;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // The banner is loaded only while the fragment is attached and the user is not VIP.
        if (isAdded() && !ShareUtils.isVIP()) {
            loadFacebookAds();
        }
    }

    private void loadAdmob() {
        adContainer.setVisibility(View.GONE);
        new AdRequest.Builder().build();
    }

    private void loadFacebookAds() {
        adContainer.setVisibility(View.VISIBLE);
        fAdView = new AdView(getActivity(), "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // On error the container is hidden and the fallback path runs. On success the flag is set
        // again, in case an earlier error cleared it.
        fAdView.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                isFacebookAds = false;
                adContainer.setVisibility(View.GONE);
                loadAdmob();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                isFacebookAds = true;
            }
        });
        adContainer.addView(fAdView);
        fAdView.loadAd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The guide appears once. The cache flag is set only after it has been shown, 100 ms
        // later, through the list's message queue. The pager can show the page before its view
        // exists; the guide then waits for a later showing.
        if (isVisibleToUser && mRecyclerview != null && !App.mACache.get("SHOW_NOISE_GUIDE", false)) {
            mRecyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UIHelper.showGuide(getContext(), 1);
                    App.mACache.put("SHOW_NOISE_GUIDE", true);
                }
            }, 100);
        }
    }

    private void initData() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list holds sixteen entries, each with a localized title, an icon and a raw audio
        // resource. getString needs an attached context, so when the fragment is detached the list
        // stays empty.
        List<NoiseBean> list = new ArrayList<>();
        if (isAdded()) {
            list.add(new NoiseBean(getString(R.string.Rain), R.drawable.icon_rain, R.raw.rain));
            list.add(new NoiseBean(getString(R.string.RainInsideCar), R.drawable.icon_raincar, R.raw.raininsidecar));
            list.add(new NoiseBean(getString(R.string.Restaurant), R.drawable.icon_restaurant, R.raw.restaurant));
            list.add(new NoiseBean(getString(R.string.Campfire), R.drawable.icon_campfire, R.raw.campfire));
            list.add(new NoiseBean(getString(R.string.OceanWaves), R.drawable.icon_ocenwave, R.raw.oceanwaves));
            list.add(new NoiseBean(getString(R.string.WaterFlow), R.drawable.icon_waterflow, R.raw.waterflow));
            list.add(new NoiseBean(getString(R.string.Birdsong), R.drawable.icon_birdsong, R.raw.birdsong));
            list.add(new NoiseBean(getString(R.string.SummerNight), R.drawable.icon_summernight, R.raw.summernight));
            list.add(new NoiseBean(getString(R.string.WindPalmTree), R.drawable.icon_windtree, R.raw.windpalmtree));
            list.add(new NoiseBean(getString(R.string.BeachMorning), R.drawable.icon_beachmorning, R.raw.beachmorning));
            list.add(new NoiseBean(getString(R.string.River), R.drawable.icon_river, R.raw.river));
            list.add(new NoiseBean(getString(R.string.Farm), R.drawable.icon_farm, R.raw.farm));
            list.add(new NoiseBean(getString(R.string.HorseWalking), R.drawable.ic_horse_walking, R.raw.horsewalking));
            list.add(new NoiseBean(getString(R.string.Ship), R.drawable.icon_ship, R.raw.ship));
            list.add(new NoiseBean(getString(R.string.Car), R.drawable.icon_car, R.raw.car));
            list.add(new NoiseBean(getString(R.string.Trains), R.drawable.icon_train, R.raw.trains));
        }
        // The adapter and its callback are set up only when the fragment is attached; otherwise
        // noiseAdapter stays null.
        if (isAdded()) {
            noiseAdapter = new NoiseAdapter(getActivity(), list);
            mRecyclerview.setAdapter(noiseAdapter);
            // Each time the adapter reports a player's audio session, the visualizer is rebuilt on
            // that session.
            noiseAdapter.setOnPlayerChangeListener(new NoiseAdapter.OnPlayerChangeListener() {
                @Override
                public void onPlayerChange(int audioSessionId) {
                    prepareVisualizer(audioSessionId);
                }
            });
        }

        // Gives the wave view an empty sample array before any visualizer has been attached.
        mMusicWave.updateVisualizer(new byte[0]);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no clip has started, since the visualizer is created only from the adapter
        // callback.
        if (mVisualizer != null) {
            mVisualizer.release();
        }
        noiseAdapter.releaseAll();
    }


    private void prepareVisualizer(int audioSessionId) {
        if (mVisualizer != null) {
            mVisualizer.release();
        }
        // Any failure while creating or configuring the visualizer, such as an unusable session
        // id, is printed and swallowed. The wave then keeps its last data and playback goes on.
        try {
            mVisualizer = new Visualizer(audioSessionId);
            // Index 1 of the capture size range is the maximum, so each waveform capture holds as
            // many samples as the device allows.
            mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            // Waveform capture is on and FFT capture is off, at half the maximum rate. Each
            // capture is passed straight to the wave view.
            mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                                  int samplingRate) {
                    mMusicWave.updateVisualizer(bytes);
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
                                             int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
            // Capture starts only once the visualizer is enabled; before this the listener
            // receives nothing.
            mVisualizer.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_volume_off)
    public void onViewClicked() {
        // Muting and unmuting go through the adapter so they reach its players. The icon is
        // swapped to match the new state before the flag flips.
        if (soundOn) {
            noiseAdapter.volumeOff();
            mIvVolumeOff.setImageResource(R.drawable.sounds_off);
        } else {
            noiseAdapter.volumeOn();
            mIvVolumeOff.setImageResource(R.drawable.sounds_on);
        }
        soundOn = !soundOn;
    }
}
