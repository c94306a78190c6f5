/*
 * Two lists share one screen, each backed by a field list that its ArrayAdapter wraps. The
 * playlist rows come from the local player's database through loadPlayLists, which onCreate calls
 * once and each dismissed track sheet calls again. The track rows are filled in onCreate and later
 * changed only by delete and rename. Taps on either list open LocalPlayerActivity; a track tap
 * first hands musics and the row's index to AudioPlayer. The track sheet calls back into
 * onDeleteLocalMv and onRenameLocalMv, which change the file first and only then its download
 * records and its row, found by path through indexOf.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.localplayer.AudioPlayer;
import com.elsaro.musicalmemory.localplayer.LocalMusic;
import com.elsaro.musicalmemory.localplayer.LocalPlayList;
import com.elsaro.musicalmemory.localplayer.db.DBManager;
import com.elsaro.musicalmemory.ui.dialogs.PlayOrSaveDialog;
import com.elsaro.musicalmemory.util.FileUtils;
import com.elsaro.musicalmemory.util.SyncUtils;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage browser: lists local tracks, by default the files in the download folder, or the
 * tracks it is given (EXTRA_MUSICS), in which case it plays the one at EXTRA_INDEX at once. A tap
 * plays the list from that row in the local player and opens its screen; a long press opens the
 * track's sheet, whose delete and rename act on the file here. Above them, the saved local
 * playlists: a tap plays one in the local player.
 */
public class StorageActivity extends ListActivity implements PlayOrSaveDialog.IDelLocalListener {
    public static final String EXTRA_MUSICS = "musics";
    public static final String EXTRA_INDEX = "index";

    /**
     * Backs the track rows. The adapter wraps this same list, so each change here shows only after
     * adapter.notifyDataSetChanged().
     */
    private final List<LocalMusic> musics = new ArrayList<>();
    private ArrayAdapter<LocalMusic> adapter;
    /**
     * Backs playListAdapter in the same way; loadPlayLists replaces all of its content.
     */
    private final List<LocalPlayList> playLists = new ArrayList<>();
    private ArrayAdapter<LocalPlayList> playListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage);
        ListView playListView = findViewById(R.id.lv_local_playlist);
        // The adapter has to exist before loadPlayLists below, which notifies it.
        playListAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, playLists);
        playListView.setAdapter(playListAdapter);
        playListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StorageActivity.this, LocalPlayerActivity.class);
                // Passes type 1 with the id of the tapped playlist, read from playLists at the
                // same position as the row.
                intent.putExtra(LocalPlayerActivity.PATH_TYPE, 1);
                intent.putExtra(LocalPlayerActivity.PATH_PLAYLIST, playLists.get(position).getId());
                startActivity(intent);
            }
        });
        loadPlayLists();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, musics);
        setListAdapter(adapter);
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet gets the pressed track and calls back into this activity for delete
                // and rename, through the listener set next.
                PlayOrSaveDialog dialog = new PlayOrSaveDialog(StorageActivity.this, musics.get(position), false, 0, 0);
                dialog.setDelLocalListener(StorageActivity.this);
                // Any dismissal reloads the playlist rows, whatever the user did in the sheet.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loadPlayLists();
                    }
                });
                dialog.show();
                return true;
            }
        });
        // The extra is read as a serialized List of LocalMusic. The cast is unchecked, so the
        // sender must put exactly that.
        @SuppressWarnings("unchecked")
        List<LocalMusic> given = (List<LocalMusic>) getIntent().getSerializableExtra(EXTRA_MUSICS);
        if (given != null) {
            musics.addAll(given);
            // Autoplay happens only on the first creation. After a recreation such as a rotation,
            // savedInstanceState is non-null and the queue already playing is left alone. An empty
            // list is never played.
            if (savedInstanceState == null && !musics.isEmpty()) {
                // With no EXTRA_INDEX the first track plays.
                play(getIntent().getIntExtra(EXTRA_INDEX, 0));
            }
        } else {
            // Without the extra, each downloaded file becomes a row, except those that
            // fileToLocalMusic turns into null.
            for (File file : FileUtils.getDownLoadFiles(this)) {
                LocalMusic music = SyncUtils.fileToLocalMusic(file);
                if (music != null) {
                    musics.add(music);
                }
            }
        }
        // The rows were added after setListAdapter, so the list must be told.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The row position equals the index in musics, because the adapter shows that list in
        // order.
        play(position);
    }

    private void play(int index) {
        // The whole list becomes the queue, starting at index; the player screen is then opened
        // with no extras.
        AudioPlayer.get().play(musics, index);
        startActivity(new Intent(this, LocalPlayerActivity.class));
    }

    /** Lists the saved local playlists again; a save from a track's sheet may have added one. */
    private void loadPlayLists() {
        playLists.clear();
        playLists.addAll(DBManager.get().getLocalPlayListDao().loadAll());
        playListAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search by exact path: the first match wins, and -1 means no row holds that path.
     */
    private int indexOf(String path) {
        for (int i = 0; i < musics.size(); i++) {
            if (musics.get(i).getLocalPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    /** Deletes the file, its row here and its download record. */
    @Override
    public void onDeleteLocalMv(String path) {
        // The file goes first. If File.delete returns false (for example a missing file or no
        // permission), records and row are kept as they were.
        if (!new File(path).delete()) {
            ToastAUtil.showToast(this, getString(R.string.local_delete_failed));
            return;
        }
        // whereIn with the one path matches the records whose address equals it; each match is
        // removed.
        for (DownVideoBean bean : LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("address", path))) {
            LiteOrmHelper.getInstance().delete(bean);
        }
        // A path not in the list (-1) leaves the rows unchanged.
        int index = indexOf(path);
        if (index >= 0) {
            musics.remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    /** Asks for a new name and gives it to the file (keeping its extension), its row and its download record. */
    @Override
    public void onRenameLocalMv(final String path) {
        final File file = new File(path);
        final String name = file.getName();
        // lastIndexOf splits at the final dot: song.live.mp3 gives dot 9, so the field shows
        // song.live and .mp3 is kept. A dot at 0, as in .hidden, or no dot at all counts as no
        // extension.
        final int dot = name.lastIndexOf('.');
        final EditText input = new EditText(this);
        input.setSingleLine();
        input.setText(dot > 0 ? name.substring(0, dot) : name);
        new AlertDialog.Builder(this)
                .setTitle(R.string.local_rename)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding blanks are trimmed; an empty result closes the dialog with
                        // nothing renamed.
                        String newName = input.getText().toString().trim();
                        if (TextUtils.isEmpty(newName)) {
                            return;
                        }
                        // The new file stays in the same folder: typing tune for song.mp3 gives
                        // tune.mp3.
                        File renamed = new File(file.getParentFile(), newName + (dot > 0 ? name.substring(dot) : ""));
                        // Checking exists first means renameTo is never tried onto a file already
                        // there. Keeping the old name also lands here, since the target is the
                        // file itself, and shows the failure toast.
                        if (renamed.exists() || !file.renameTo(renamed)) {
                            ToastAUtil.showToast(StorageActivity.this, getString(R.string.local_rename_failed));
                            return;
                        }
                        // Records are looked up by the old path, which they still hold; each gets
                        // the new path and file name.
                        for (DownVideoBean bean : LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("address", path))) {
                            bean.setAddress(renamed.getPath());
                            bean.setFileName(renamed.getName());
                            LiteOrmHelper.getInstance().update(bean, ConflictAlgorithm.Replace);
                        }
                        int index = indexOf(path);
                        if (index >= 0) {
                            // The row keeps its position and is rebuilt from the renamed file.
                            musics.set(index, SyncUtils.fileToLocalMusic(renamed));
                            adapter.notifyDataSetChanged();
                        }
                    }
                })
                .show();
    }
}
