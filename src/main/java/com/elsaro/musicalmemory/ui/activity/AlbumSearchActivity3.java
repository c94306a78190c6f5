package com.elsaro.musicalmemory.ui.activity;

/**
 * The same screen as AlbumSearchActivity2, under the name its own binding serves.
 */
public class AlbumSearchActivity3 extends AlbumSearchActivity2 {
}
