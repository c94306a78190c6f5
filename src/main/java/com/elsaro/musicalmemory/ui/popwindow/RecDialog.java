/*
 * Lists the videos that a YouTube watch page links as related to one video, and plays the one the
 * user picks. onCreate wires the list to an ArrayAdapter of display rows and starts a background
 * fetch of the watch page. Each related stream is appended to the PlayList related and to the
 * adapter in the same order, so a row's position is also its song index. A tap makes that index
 * the playing one, opens the player on the whole list and dismisses the dialog.
 */
package com.elsaro.musicalmemory.ui.popwindow;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.newplayer.util.ExtractorHelper;
import com.elsaro.musicalmemory.ui.dialogs.BaseDialog;
import com.elsaro.musicalmemory.util.UIHelper;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The songs related to a YouTube song, as its watch page lists them. Tapping one plays the list
 * from that song.
 */
public class RecDialog extends BaseDialog {
    /** The related songs' source in the song-play event: the player menu's code for them. */
    private static final int SOURCE_RELATED = 21;

    private final String youtubeId;
    private final PlayList related = new PlayList();
    private ArrayAdapter<String> adapter;

    public RecDialog(Context context, String youtubeId) {
        super(context, R.style.NoBackGroundDialog);
        this.youtubeId = youtubeId;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_rec_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ArrayAdapter<>(context, R.layout.item_fav_and_lists);
        final TextView empty = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.lv_related);
        // Until rows arrive, the list is hidden and tv_empty shows; its text is replaced once the
        // fetch ends.
        listView.setEmptyView(empty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                related.playingIndex = position;
                UIHelper.gotoDetail(context, related, SOURCE_RELATED, 0, 1, null);
                dismiss();
            }
        });
        // The page is fetched on an io thread and the result handled on the main thread, since
        // both handlers touch the adapter and the empty view.
        addDisposable(ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=" + youtubeId, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamInfo>() {
                    @Override
                    public void accept(StreamInfo info) {
                        for (StreamInfoItem item : info.getRelatedStreams()) {
                            String url = item.getUrl();
                            related.addSong(new SongList(item.getName(), "", "", item.getUploaderName(),
                                    url.substring(url.indexOf("v=") + 2)), related.songs.size());
                            adapter.add(item.getName() + " - " + item.getUploaderName());
                        }
                        // This is set after the loop in every case, but it is only seen when the
                        // page listed no related streams, because any row hides the empty view.
                        empty.setText(R.string.rec_empty);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        empty.setText(R.string.load_failed);
                    }
                }));
    }
}
