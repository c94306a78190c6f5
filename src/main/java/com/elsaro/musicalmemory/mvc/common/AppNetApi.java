package com.elsaro.musicalmemory.mvc.common;

import com.elsaro.musicalmemory.data.newnet.ApiClient;
import com.elsaro.musicalmemory.mvc.utils.GsonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The backend calls whose callers parse the JSON text themselves. An answer whose status is 200
 * goes to onSuccess; any other status, a failed HTTP status or no answer at all goes to onFailed.
 */
public class AppNetApi {
    /** Code of onFailed when no answer came (no connection, timeout). */
    public static final int NO_ANSWER = -2;

    /** The home page's modules, a page at a time. */
    public static void getNewPageMainInfo(int page, int pagesize, ApiListener listener) {
        enqueue(ApiClient.get().homePage(page, pagesize), listener);
    }

    /** The chart playlists' ids (NewHomeBean). */
    public static void getHomePlaylistIds(ApiListener listener) {
        enqueue(ApiClient.get().homeNewText(), listener);
    }

    /** A playlist with its songs (RecomTTBean). */
    public static void getSongPlayInfo(String playlistId, ApiListener listener) {
        enqueue(ApiClient.get().playlistSongs(playlistId), listener);
    }

    /** Recommended playlists, a page at a time (RecomPlayBean). */
    public static void getRecommandInfo(int page, int pagesize, ApiListener listener) {
        enqueue(ApiClient.get().recommendPlaylists(page, pagesize), listener);
    }

    /**
     * type 1 signs up, 2 logs in. tp 0 is an e-mail account; for a third party's account, tpid,
     * nickname and avatar come from it.
     */
    public static void toLoginSignUp(int type, String email, String password, int tp, String tpid,
                                     String nickname, String avatar, ApiListener listener) {
        enqueue(ApiClient.get().loginSignUp(type, email, password, tp, tpid, nickname, avatar), listener);
    }

    private static void enqueue(Call<String> call, final ApiListener listener) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    listener.onFailed(response.code(), response.message());
                    return;
                }
                String json = response.body();
                Status status = GsonUtils.jsonToBean(json, Status.class);
                if (status == null || status.status == null) {
                    listener.onFailed(response.code(), "no status in the answer");
                } else if (status.status.equals("200")) {
                    listener.onSuccess(200, json);
                } else {
                    listener.onFailed(code(status.status), status.msg);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.onFailed(NO_ANSWER, t.getMessage());
            }
        });
    }

    private static int code(String status) {
        try {
            return Integer.parseInt(status);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The status and message every answer carries; status may be a number or a string. */
    private static class Status {
        String status;
        String msg;
    }
}
