/*
 * Gives the counts for the user's own page, read fresh on each call from the LiteOrm database or
 * from DownLoadPresenter, with nothing cached. Playlist counts all go through getPlayList, so
 * their loops always get a list and never null.
 */
package com.elsaro.musicalmemory.mvc.presenter;

import com.elsaro.musicalmemory.data.bean.LocalSongNew;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;

import java.util.ArrayList;
import java.util.List;

public class AppDataPresenter {

    /**
     * Queries every stored PlayList and turns a null result into a new empty list.
     */
    private static List<PlayList> getPlayList() {
        final ArrayList<PlayList> playlists = LiteOrmHelper.getInstance().query(PlayList.class);
        if (playlists == null) {
            return new ArrayList<>();
        }
        return playlists;
    }

    //我的我的收藏数
    public static int getFavlistcntNum(){
        // Playlists with a non-null albumId count as favourites, and the list is only sized. For
        // example, three playlists with one albumId set give 1.
        List<PlayList> favList = new ArrayList<>();
        List<PlayList> playLists = getPlayList();
        for(PlayList playList : playLists){
            if(playList.albumId != null){
                favList.add(playList);
            }
        }
        return favList.size();
    }
    //我的我的创建数
    public static int getSelflistcntNum(){
        int num = 0;
        List<LocalSongNew> localSongNews = LiteOrmHelper.getInstance().query(LocalSongNew.class);
        // The count stays zero when the query returns null or an empty list.
        if(localSongNews != null && localSongNews.size() > 0){
            num = localSongNews.size();
        }
        return num;
    }

    //我的历史记录
    public static int getRecentcntNum(){
        int num = 0;
        PlayList recentList = null;
        List<PlayList> playLists = getPlayList();
        for(PlayList playList : playLists){
            // The first playlist with the reserved recent name wins; any later one with the same
            // name is ignored.
            if(playList.name.equals("_KEY_RECENTLY")){
                recentList = playList;
                break;
            }
        }
        // Returns zero when no such playlist exists or its songs list is null.
        if(recentList != null){
            if(recentList.songs != null){
                num = recentList.songs.size();
            }
        }
        return num;
    }

    //我的喜欢的歌曲数
    public static int getFavsongcntNum(){
        int num = 0;
        PlayList favList = null;
        List<PlayList> playLists = getPlayList();
        for(PlayList playList : playLists){
            // Same lookup as the recent count, keyed on the favourites name.
            if(playList.name.equals("_KEY_FAVORITE")){
                favList = playList;
                break;
            }
        }
        if(favList != null){
            if(favList.songs != null){
                num = favList.songs.size();
            }
        }
        return num;
    }

    //我的已下载音乐数
    public static int getOffmusiccntNum(){
        // Takes the size of the list DownLoadPresenter returns for all downloaded audio.
        return DownLoadPresenter.getAudioAllDataList().size();
    }

    //我的已下载视频数
    public static int getOffvideocntNum(){
        // Takes the size of the list DownLoadPresenter returns for all downloaded video.
        return DownLoadPresenter.getVideoAllDataList().size();
    }
}
