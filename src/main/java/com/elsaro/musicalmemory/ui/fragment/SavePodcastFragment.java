/*
 * Shows the podcast subscription list from AppRepository in a ListView and reloads it whenever a
 * PodcastSubUpdatedEvent is posted on RxBus. getData fetches on the io scheduler and delivers on
 * the main thread. Each delivered list goes to refershView, which installs a new adapter and click
 * handler for that list. Tapping a row updates the red-point marker through ShareUtils, opens the
 * show screen and redraws the list.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.bean.PodcastSubList;
import com.elsaro.musicalmemory.data.event.PodcastSubUpdatedEvent;
import com.elsaro.musicalmemory.ui.adapter.PodcastSubAdapter;
import com.elsaro.musicalmemory.util.ShareUtils;
import com.elsaro.musicalmemory.util.UIHelper;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SavePodcastFragment extends SubscripBaseFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mListView is used by refershView, so loading starts only once the view has been created.
        getData();
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events arrive on the main thread, and any event type other than PodcastSubUpdatedEvent
        // is ignored. The returned Subscription is handed to the base class.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof PodcastSubUpdatedEvent) {
                    getData();
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    public void getData() {
        // onError and onCompleted do nothing, so a failed load leaves whatever list was shown
        // before.
        AppRepository.getInstance().getPodcastSubList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PodcastSubList>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<PodcastSubList> list) {
                if (list != null && list.size() >= 0) {
                    refershView(list);
                }
            }
        });
    }

    private void refershView(final List<PodcastSubList> playLists) {
        // A new adapter replaces the old one on every load. The click listener captures this same
        // list, so positions map onto the rows just shown.
        final PodcastSubAdapter adapter = new PodcastSubAdapter(getContext(),playLists);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PodcastSubList bean = playLists.get(position);
                if (bean!=null) {
                    ShareUtils.redPointNetOrLocalNew("" + bean.id, bean.name, true, false);
                    UIHelper.gotoTopShowsActivity(getActivity(), bean.url, bean.authorname, bean.id, bean.name, "",bean.cover, true);

                    // Redraws the rows after navigation so the red-point state set just above can
                    // show.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Set by ButterKnife from the layout given by getLayoutId, which is why the field is
     * package-visible rather than private.
     */
    @BindView(R.id.list_view)
    ListView mListView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_save_podcast;
    }
}
