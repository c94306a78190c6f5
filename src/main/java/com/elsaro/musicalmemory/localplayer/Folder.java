package com.elsaro.musicalmemory.localplayer;

import java.util.List;

/**
 * A folder of local files, named after it, with the tracks it holds.
 */
public class Folder {
    private final String name;
    private final List<LocalMusic> musicList;

    public Folder(String name, List<LocalMusic> musicList) {
        this.name = name;
        this.musicList = musicList;
    }

    public String getName() {
        return name;
    }

    public List<LocalMusic> getMusicList() {
        return musicList;
    }
}
