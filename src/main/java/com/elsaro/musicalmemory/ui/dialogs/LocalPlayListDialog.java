/*
 * Lets the user add the given local tracks to a stored playlist of the same type, or create a new
 * list from them, writing through the LocalPlayListDao from DBManager. onCreate loads the lists of
 * this dialog's type once into playLists, which backs the ListView. A row tap goes to saveTo and
 * the create button inserts a new list. Both paths end in saved when they succeed, which toasts,
 * tells the listener true and dismisses.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.os.Bundle;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.localplayer.LocalMusic;
import com.elsaro.musicalmemory.localplayer.LocalPlayList;
import com.elsaro.musicalmemory.localplayer.db.DBManager;
import com.elsaro.musicalmemory.localplayer.db.greendao.LocalPlayListDao;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.elsaro.musicalmemory.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves local tracks to a local playlist: a tap on one of the lists adds them to it, or a name
 * makes a new list of them. Lists of YouTube downloads (isyoutube) and of other files are kept
 * apart. Tracks already in the chosen list are left out; when none is left, nothing is saved.
 * The listener hears whether the tracks were saved.
 */
public class LocalPlayListDialog extends BaseDialog {
    private final List<LocalMusic> musics;
    /**
     * 1 when the tracks come from YouTube downloads, 0 otherwise; it filters the query in onCreate
     * and is stored on any list created here.
     */
    private final int type;
    /**
     * Filled once in onCreate and shared by the adapter, the row click and the name check, so a
     * row position maps straight to an entry.
     */
    private final List<LocalPlayList> playLists = new ArrayList<>();
    private ISaveSuccessListener listener;

    public LocalPlayListDialog(Context context, List<LocalMusic> musics, boolean isyoutube) {
        super(context, R.style.NoBackGroundDialog);
        this.musics = musics;
        this.type = isyoutube ? 1 : 0;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_local_playlist;
    }

    public void setListener(ISaveSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only lists whose Type equals this dialog's type are loaded, so neither the rows nor the
        // name check ever see lists of the other kind.
        playLists.addAll(dao().queryBuilder().where(LocalPlayListDao.Properties.Type.eq(type)).build().list());
        ListView listView = findViewById(R.id.lv_playlist);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, playLists));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saveTo(playLists.get(position));
            }
        });
        final EditText etName = findViewById(R.id.et_name);
        findViewById(R.id.tv_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                // A name already used by a loaded list of the same type is refused with a toast;
                // the comparison is exact after trimming, so "Mix" and "mix" count as different.
                for (LocalPlayList playList : playLists) {
                    if (name.equals(playList.getName())) {
                        ToastAUtil.showToast(context, UiUtils.getString(R.string.create_failed));
                        return;
                    }
                }
                // The new list gets a copy of all given tracks, without the path check that saveTo
                // applies; the null id lets the DAO assign one.
                dao().insert(new LocalPlayList(null, name, type, new ArrayList<>(musics)));
                saved(name);
            }
        });
    }

    private void saveTo(LocalPlayList playList) {
        // A list with no tracks yet starts from an empty list; otherwise the stored list is
        // extended in place.
        List<LocalMusic> tracks = playList.getLocalMusics() == null ? new ArrayList<LocalMusic>() : playList.getLocalMusics();
        int added = 0;
        // Each track is checked by local path against tracks, which already holds the ones added
        // in this loop, so two given tracks with the same path are added once. Example: the list
        // holds A and the given tracks are A, B, B; A is present, the first B is added, the second
        // B is found, and added ends at 1.
        for (LocalMusic music : musics) {
            boolean present = false;
            for (LocalMusic track : tracks) {
                present |= track.getLocalPath().equals(music.getLocalPath());
            }
            if (!present) {
                tracks.add(music);
                added++;
            }
        }
        // With nothing new there is no write: the user is told the tracks are already there and
        // the listener hears false, while the dialog stays open.
        if (added == 0) {
            ToastAUtil.showToast(context, UiUtils.getString(R.string.local_already_in_list));
            if (listener != null) {
                listener.saveSuccessListener(false);
            }
            return;
        }
        playList.setLocalMusics(tracks);
        dao().update(playList);
        saved(playList.getName());
    }

    private void saved(String name) {
        ToastAUtil.showToast(context, UiUtils.getString(R.string.local_saved_to, name));
        if (listener != null) {
            listener.saveSuccessListener(true);
        }
        dismiss();
    }

    private static LocalPlayListDao dao() {
        return DBManager.get().getLocalPlayListDao();
    }

    public interface ISaveSuccessListener {
        void saveSuccessListener(boolean success);
    }
}
