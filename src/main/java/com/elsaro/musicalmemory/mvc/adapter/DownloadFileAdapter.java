/*
 * Shows a list of finished and in-progress media downloads in a RecyclerView, with each row
 * switching between a finished layout and a progress layout. Binding reads a DownVideoBean from
 * the shared list and first reconciles its type code with its downStatus. Type 6 goes with
 * STATUS_END, and a file already on disk counts as finished and is written back to the database.
 * The finished views are then filled from the file on disk, or the progress views from the bean's
 * counters and state codes. Taps on the progress layout are handled here: they flip a pause flag,
 * retry analysis, open a search, or send a STOP_OR_START intent to DownloadFileService. Taps on
 * the finished layout and on the two checkbox containers are passed to the caller's
 * ViewItemClickListener.
 */
package com.elsaro.musicalmemory.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.downservice.Constants;
import com.elsaro.musicalmemory.downservice.DownloadFileService;
import com.elsaro.musicalmemory.downservice.FileInfo;
import com.elsaro.musicalmemory.mvc.utils.ThreadUtil;
import com.elsaro.musicalmemory.util.AddDataUtils;
import com.elsaro.musicalmemory.util.FileUtils;
import com.elsaro.musicalmemory.util.GlideUtil;
import com.elsaro.musicalmemory.util.TimeUtils;
import com.elsaro.musicalmemory.util.UIHelper;

import java.io.File;
import java.util.List;

public class DownloadFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null from the constructor; onCreateViewHolder then takes the parent's context.
     * Binding and click handling only run after a holder exists, so by then it is set.
     */
    private Context context;
    /**
     * Created lazily on the first onCreateViewHolder and reused for every later row.
     */
    private LayoutInflater inflater;
    /**
     * Held by reference: bind and click code change beans in place. Callers that add or remove
     * entries must notify the adapter themselves.
     */
    private List<DownVideoBean> downAudioList;
    /**
     * Receives clicks on the finished layout, the checkbox container and the delete container;
     * onClick calls it unguarded, so it must not be null.
     */
    private ViewItemClickListener listener;

    public DownloadFileAdapter(Context context, List<DownVideoBean> downAudioList, ViewItemClickListener listener) {
        this.context = context;
        this.downAudioList = downAudioList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads the size on every call, so the list must be non-null for the adapter's lifetime.
        return downAudioList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater
                .inflate(R.layout.item_download_media, parent, false);
        return new DownloadFileHolder(view);
    }

    /**
     * Left empty because RecyclerView binds through the payload overload below, whose default
     * implementation would forward here; with that overload overridden, this one is not reached.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Does a full rebind whatever the payloads hold, so each notifyItemChanged(position, 0) in the
     * click handlers redraws the whole row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        setBindViewHolder((DownloadFileHolder) holder, position);
    }

    /**
     * Reconciles the bean's type and status before choosing a layout, so the finished or progress
     * decision below sees consistent values.
     */
    private void setBindViewHolder(final DownloadFileHolder holder, int position) {
        final DownVideoBean item = downAudioList.get(position);

        // Type 6 and STATUS_END are kept in step in both directions, so later code may test either
        // one.
        if (item.type == 6) {
            item.setDownStatus(Constants.STATUS_END);
        }

        if (item.getDownStatus() == Constants.STATUS_END) {
            item.type = 6;
        }

        // A file already present at the address counts as finished even if the status says
        // otherwise. The row is drawn as finished at once, and the database update is passed to
        // ThreadUtil.runSubThread rather than run inline as in setProgressClick.
        if (item.getDownStatus() != Constants.STATUS_END
                && new File(item.getAddress()).exists()) {
            item.type = 6;
            item.setDownStatus(Constants.STATUS_END);
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    LiteOrmHelper.getInstance().update(item, ConflictAlgorithm.Replace);
                }
            });
        }

        // Both child layouts are set on every bind because holders are reused across rows and may
        // still show another row's state.
        if (item.getDownStatus() == Constants.STATUS_END) {
            holder.v_child_normal.setVisibility(View.VISIBLE);
            holder.v_child_progress.setVisibility(View.GONE);
            setDownFileType_finish(position, holder);
        } else {
            holder.v_child_normal.setVisibility(View.GONE);
            holder.v_child_progress.setVisibility(View.VISIBLE);
            setDownFileType_progress(position, holder);
        }
    }

    /**
     * Fills the finished layout from the file on disk rather than from the bean. File.length and
     * lastModified return 0 for a missing file.
     */
    private void setDownFileType_finish(int position, DownloadFileHolder holder) {
        DownVideoBean downVideoBean = downAudioList.get(position);
        File file = new File(downVideoBean.getAddress());
        long size = file.length();
        long lastModified = file.lastModified();

        // The thumbnail is looked for as hqdefault.jpg in the same folder as the media file.
        GlideUtil.setImage(context, holder.ivThumbVideoSuccess, new File(file.getParent() + "/hqdefault.jpg"));
        if (downVideoBean.isRead()) {
            holder.tvThumbNewSuccess.setVisibility(View.VISIBLE);
        } else {
            holder.tvThumbNewSuccess.setVisibility(View.GONE);
        }
                //这里显示的是 下载完成
        String fileName = downVideoBean.getFileName();
        // When the bean has a non-empty name, the on-disk name is used instead, with everything up
        // to and including "=ytb" dropped. Example: "abc=ytbSong.mp4" finds "=ytb" at 3, starts at
        // 7 and yields "Song.mp4". If nothing follows the marker, the name is kept whole.
        if (!TextUtils.isEmpty(downVideoBean.getFileName())) {
            fileName = file.getName();
            if (fileName.contains("=ytb")) {
                int startIndex = fileName.indexOf("=ytb");
                startIndex = startIndex + 4;
                if (fileName.length() > startIndex) {
                    fileName = fileName.substring(startIndex, fileName.length());
                }
            }
        }
        // Strips only the last extension, so "Song.mp4" becomes "Song" and "a.b.mp4" becomes
        // "a.b"; a name without a dot is unchanged.
        int lastDot = fileName.lastIndexOf(".");
        if (lastDot != -1) {
            fileName = fileName.substring(0, lastDot);
        }
        holder.tvTitleSuccess.setText(fileName);

        String fileSizes = FileUtils.getFileSizeFormat(context, size);
        // With no dot, indexFormat is -1 and the substring starts at 0, so "clip" gives the format
        // "CLIP", while "Song.mp4" gives "MP4".
        int indexFormat = file.getName().lastIndexOf(".");
        String extension = file.getName().substring(indexFormat + 1, file.getName().length());
        String formatStr = extension.toUpperCase();
        String downloadTime = TimeUtils.getNoticeTime2(lastModified);
        // video_infos receives the formatted size, the upper-cased extension and the file's
        // modification time, in that order.
        holder.tvInfosSuccess.setText(context.getString(R.string.video_infos, fileSizes, formatStr, downloadTime));
    }

    /**
     * Draws the in-progress layout from the bean's fields and its type code, which covers waiting,
     * analysis, paused and error states, and from downStatus for active downloads.
     */
    private void setDownFileType_progress(int position, DownloadFileHolder holder) {
        DownVideoBean downVideoBean = downAudioList.get(position);
        // Resets the optional labels to hidden first; the branches below make visible only what
        // their state needs.
        holder.tv_download_stop.setVisibility(View.GONE);
        holder.tvDownSizeProgress.setVisibility(View.GONE);
        holder.iv_download_stop_image.setVisibility(View.GONE);

        holder.tvTitleProgress.setText(downVideoBean.getFileName()); //设置标题

        String youtubeId = downVideoBean.getYoutubeId();
        // The youtubeId tag marks which item the bar belongs to; updateProgress only moves the bar
        // when the tag matches.
        holder.progressBarProgress.setTag(downVideoBean.getYoutubeId());
        if (!TextUtils.isEmpty(youtubeId)) {
            //下载视频时，设置已下载进度
            long downProgress = downVideoBean.getProgress();
            holder.progressBarProgress.setProgress((int) downProgress);
        }

        // 设置下载进度
        long byte_downed = downVideoBean.getByte_downed();
        long bytes_total = downVideoBean.getBytes_total();
        String down_size = FileUtils.getFileSizeFormat(context, byte_downed);
        String file_size = FileUtils.getFileSizeFormat(context, bytes_total);



        // The tag is set just before the check, so the size text is written whenever youtubeId is
        // non-null; a null id leaves the tag null and the text untouched.
        holder.tvDownSizeProgress.setTag(downVideoBean.getYoutubeId());
        if (holder.tvDownSizeProgress.getTag() != null) {
            if (holder.tvDownSizeProgress.getTag().equals(downVideoBean.getYoutubeId())) {
                holder.tvDownSizeProgress.setText(context.getString(R.string.down_load_size, down_size, file_size));
            }
        }

        // String concatenation turns a null address into the text "null" instead of failing, and
        // only the path part of the parsed Uri is used.
        String bytesUrl = Uri.parse("" + downVideoBean.getAddress()).getPath();
        File file = new File(bytesUrl);
        // When the file is missing, path stays empty and a File for "" is passed to GlideUtil.
        String path = "";
        if (file.exists()) {
            File parentFile = file.getParentFile();
            path = parentFile.getAbsolutePath() + "/hqdefault.jpg";
        }
        holder.ivThumbAudioProgress.setVisibility(View.GONE);
        holder.ivThumbVideoProgress.setVisibility(View.VISIBLE);
        GlideUtil.setImage(context, holder.ivThumbVideoProgress, new File(path));

        holder.tvInfosProgress.setVisibility(View.VISIBLE);
        // The branches are tried in order. The four type-specific branches need videofrom other
        // than 2, so videofrom 2 always reaches the status-driven branch, as type 3 does. Any
        // other type with videofrom not 2 matches nothing and keeps the reset views.
        if (downVideoBean.getVideofrom() != 2 && downVideoBean.type == 1) {
            //等待下载
            holder.tvInfosProgress.setTag(downVideoBean.getYoutubeId());
            holder.tvInfosProgress.setText(R.string.wait_to_down2);
            holder.tvDownSizeProgress.setTag(downVideoBean.getYoutubeId());
            if (holder.tvDownSizeProgress.getTag() != null && holder.tvDownSizeProgress.getTag().toString().equals(downVideoBean.getYoutubeId())) {
                holder.tvDownSizeProgress.setVisibility(View.GONE);
            }
            holder.tvInfosProgress.setTextColor(context.getResources().getColor(R.color.c808080));
        } else if (downVideoBean.getVideofrom() != 2 && downVideoBean.type == 7) {
            // Type 7 is the paused state set from setProgressClick; it shows the stop label and
            // icon and hides both text lines.
            holder.tv_download_stop.setVisibility(View.VISIBLE);
            holder.iv_download_stop_image.setVisibility(View.VISIBLE);
            holder.tv_download_stop.setText(context.getResources().getString(R.string.download_stop));
            holder.tvDownSizeProgress.setVisibility(View.GONE);
            holder.tvInfosProgress.setVisibility(View.GONE);
            holder.tvInfosProgress.setTextColor(context.getResources().getColor(R.color.c808080));
        } else if (downVideoBean.getVideofrom() != 2 && downVideoBean.type == 2) {
            //等待分析
            holder.tvInfosProgress.setTag(downVideoBean.getYoutubeId());
            holder.tvInfosProgress.setText(R.string.wait_to_down3);
            holder.tvDownSizeProgress.setTag(downVideoBean.getYoutubeId());
            if (holder.tvDownSizeProgress.getTag() != null && holder.tvDownSizeProgress.getTag().toString().equals(downVideoBean.getYoutubeId())) {
                holder.tvDownSizeProgress.setVisibility(View.GONE);
            }
            holder.tvInfosProgress.setTextColor(context.getResources().getColor(R.color.c808080));
        } else if (downVideoBean.getVideofrom() != 2 && downVideoBean.type == 5) {
            //分析失败
            holder.tvInfosProgress.setTag(downVideoBean.getYoutubeId());
            holder.tvInfosProgress.setText(R.string.analysis_error);
            holder.tvDownSizeProgress.setTag(downVideoBean.getYoutubeId());
            if (holder.tvDownSizeProgress.getTag() != null && holder.tvDownSizeProgress.getTag().toString().equals(downVideoBean.getYoutubeId())) {
                holder.tvDownSizeProgress.setVisibility(View.GONE);
            }
            // Failed analysis is drawn in cfc4142, unlike the c808080 used by the other text
            // states.
            holder.tvInfosProgress.setTextColor(context.getResources().getColor(R.color.cfc4142));

            // analysis_error is kept when error_Analytical_Info contains one of the
            // error_type_info entries, the same check as the click handler's retry; otherwise
            // analysis_error2 is shown.
            String error_Analytical_Info = downVideoBean.error_Analytical_Info;
            if (!TextUtils.isEmpty(error_Analytical_Info)) {
                String[] errorTypes = context.getResources().getStringArray(R.array.error_type_info);
                for (String errorType : errorTypes) {
                    if (errorType != null && error_Analytical_Info.contains(errorType)) {
                        holder.tvInfosProgress.setText(R.string.analysis_error);
                        // The return leaves the method at once; this branch is the last work done,
                        // so only the analysis_error2 line below is skipped.
                        return;
                    }
                }
            }
            holder.tvInfosProgress.setText(R.string.analysis_error2);
        } else if (downVideoBean.getVideofrom() == 2 || downVideoBean.type == 3) {
            holder.tvInfosProgress.setTextColor(context.getResources().getColor(R.color.c808080));
            //下载
            holder.tvInfosProgress.setTag(downVideoBean.getYoutubeId());
            // Speed and size appear only while downloading with a positive total. A DOWNLOADING
            // bean with bytes_total 0 matches none of the branches below, so its info text is left
            // as it was.
            if (downVideoBean.getDownStatus() == Constants.STATUS_DOWNLOADING && bytes_total > 0) {
                holder.tvInfosProgress.setVisibility(View.VISIBLE);

                long speed = downVideoBean.getSpeed();

                // The speed is bytes per second formatted by formatSpeed, for example 2048 becomes
                // a KB value with "/s" appended.
                holder.tvInfosProgress.setText(formatSpeed(speed) + "/s");
                //下载进度
                holder.tvDownSizeProgress.setVisibility(View.VISIBLE);
                updateProgress(position, holder, downVideoBean);
            } else if (downVideoBean.getDownStatus() == Constants.STATUS_END) {
                holder.tvInfosProgress.setVisibility(View.VISIBLE);
                holder.tvInfosProgress.setText(R.string.downloaded);
                holder.tvDownSizeProgress.setVisibility(View.VISIBLE);
            } else if (downVideoBean.getDownStatus() == Constants.STATUS_WAITTING) {
                holder.tvInfosProgress.setVisibility(View.VISIBLE);
                holder.tvInfosProgress.setText(R.string.wait_to_down);//状态等待
                holder.tvInfosProgress.setVisibility(View.VISIBLE);
                holder.tvDownSizeProgress.setVisibility(View.GONE);
                // A waiting row still refreshes the progress bar from the list, so it keeps the
                // last known progress while its size line is hidden.
                updateProgress(position, holder, downVideoBean);
            } else if (downVideoBean.getDownStatus() == Constants.STATUS_ERROR
                    || downVideoBean.getDownStatus() == Constants.STATUS_FAILED) {
                // The info label is filled and then hidden; the error message is shown through
                // tv_download_stop instead.
                holder.tvInfosProgress.setVisibility(View.VISIBLE);
                holder.tvInfosProgress.setText(R.string.download_error);
                holder.tvInfosProgress.setVisibility(View.GONE);
                holder.tv_download_stop.setText(context.getResources().getString(R.string.download_error));
                holder.tv_download_stop.setVisibility(View.VISIBLE);
                holder.tvDownSizeProgress.setVisibility(View.GONE);
            } else if (downVideoBean.getDownStatus() == Constants.STATUS_STOP) {
                holder.tv_download_stop.setVisibility(View.VISIBLE);
                holder.iv_download_stop_image.setVisibility(View.VISIBLE);
                holder.tv_download_stop.setText(context.getResources().getString(R.string.download_stop));
                holder.tvDownSizeProgress.setVisibility(View.GONE);
                holder.tvInfosProgress.setVisibility(View.GONE);
            } else if (downVideoBean.getDownStatus() == Constants.STATUS_NETWORK_STOP) {
                //无网络
                holder.tv_download_stop.setVisibility(View.VISIBLE);
                holder.tv_download_stop.setText(context.getResources().getString(R.string.download_net_stop));
                holder.tvDownSizeProgress.setVisibility(View.GONE);
                holder.tvInfosProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses the unit by range: below 1024 in B, below 1024*1024 in KB, otherwise in MB. A
     * negative speed falls in the B range.
     */
    private String formatSpeed(long speed) {
        String speedStr = "";
        if (speed < 1024L) {
            float speedm = speed / 1L;
            speedStr = context.getResources().getString(R.string.title_balance_format2, speedm) + "B";
        } else if (1024 <= speed && speed < 1024 * 1024) {
            //KB
            float speedm = speed / 1024L;
            // The division is on longs before widening to float, so 1536 gives 1, not 1.5, before
            // formatting.
            speedStr = context.getResources().getString(R.string.title_balance_format2, speedm) + "KB";
        } else {
            //MB
            float speedm = speed / 1024f / 1024;
            // Float division keeps the fraction here: 3145728 gives 3.0 and 1572864 gives 1.5.
            speedStr = context.getResources().getString(R.string.title_balance_format2, speedm) + "MB";
        }
        return speedStr;
    }

    /**
     * Scans the whole list for beans with the same youtubeId as the bound one and applies each
     * match in turn, so when ids repeat the last match sets the size text.
     */
    private void updateProgress(int position, DownloadFileHolder holder, DownVideoBean downVideoBean) {
        for (DownVideoBean downVideoBean1 : downAudioList) {
            if (downVideoBean1.getYoutubeId().equals(downVideoBean.getYoutubeId())) {
                long byte_downed = downVideoBean1.getByte_downed();
                long bytes_total = downVideoBean1.getBytes_total();
                String down_size = FileUtils.getFileSizeFormat(context, byte_downed);
                String file_size = FileUtils.getFileSizeFormat(context, bytes_total);
                if (holder.tvDownSizeProgress.getTag() != null) {
                    if (holder.tvDownSizeProgress.getTag().toString().equals(downVideoBean1.getYoutubeId())) {
                        String str_zero = FileUtils.getFileSizeFormat(context, 0);
                        // Leaves the existing size text in place when both counts would format as
                        // zero, so a row that has not reported sizes yet does not flash "0 / 0".
                        if (!context.getString(R.string.down_load_size, down_size, file_size).equals(context.getString(R.string.down_load_size, str_zero, str_zero))) {
                            holder.tvDownSizeProgress.setText(context.getString(R.string.down_load_size, down_size, file_size));
                        }
                    }
                }
                Object tag = holder.progressBarProgress.getTag();
                if (tag != null && tag.toString().equals(downVideoBean1.getYoutubeId())) {
                    // The bar only moves forward. A lower stored progress is ignored, so a late or
                    // stale update cannot pull it back.
                    if (holder.progressBarProgress.getProgress() <= downVideoBean1.getProgress()) {
                        holder.progressBarProgress.setProgress((int) downVideoBean1.getProgress());
                    }
                }
            }
        }
    }

    /**
     * Handles a tap on the progress layout; the type checks come before the status checks, so
     * their order decides which action runs.
     */
    private void setProgressClick(int position) {
        DownVideoBean downVideoBean = downAudioList.get(position);
        // Type 3 with an active status: a file already on disk finishes the row, otherwise the
        // download is toggled between stopped and waiting. Type 3 with ERROR, WAITTING or
        // NETWORK_STOP falls through to the status branches below.
        if (downVideoBean.type == 3 && (downVideoBean.getDownStatus() != Constants.STATUS_ERROR &&
                downVideoBean.getDownStatus() != Constants.STATUS_WAITTING
                && downVideoBean.getDownStatus() != Constants.STATUS_NETWORK_STOP
        )) {
            File file = new File(downVideoBean.getAddress());
            if (file.exists()) {
                downVideoBean.type = 6;
                downVideoBean.setDownStatus(Constants.STATUS_END);
                // Here the database write runs inline on the calling thread, unlike the one in
                // setBindViewHolder.
                LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
                notifyItemChanged(position, 0);
            } else {
                sendDownloadService(downVideoBean, position);
            }

        } else if (downVideoBean.type == 5) {
            //重新下载
            String[] errorTypes = context.getResources().getStringArray(R.array.error_type_info);
            // A null error text always retries. Otherwise a retry needs an error_type_info entry
            // contained in the text, which is the same test the bind code uses to choose
            // analysis_error. Any other error opens a search for the title without its extension.
            if (downVideoBean.error_Analytical_Info == null) {
                downVideoBean.type = 1;
                // Setting type 1 before the redraw makes the row show the waiting-to-download text
                // while the bean is queued.
                notifyItemChanged(position, 0);
                //加入下载队列
                AddDataUtils.getInstance().startOneDownLoad(context, downVideoBean);
            } else {
                for (String errorType : errorTypes) {
                    if (downVideoBean.error_Analytical_Info.contains(errorType)) {
                        downVideoBean.type = 1;
                        notifyItemChanged(position, 0);
                        //加入下载队列
                        AddDataUtils.getInstance().startOneDownLoad(context, downVideoBean);
                        return;
                    }
                }
                UIHelper.gotoSearch(context, formatFileName(downVideoBean.fileName));
            }

        } else if (downVideoBean.getDownStatus() == Constants.STATUS_ERROR) {//重新下载
            // Error and network-stop both restart through sendDownloadErrorService; waiting goes
            // the other way and is stopped.
            sendDownloadErrorService(downVideoBean, position);
        } else if (downVideoBean.getDownStatus() == Constants.STATUS_WAITTING) {
            sendDownloadWattingService(downVideoBean, position);
        } else if (downVideoBean.getDownStatus() == Constants.STATUS_NETWORK_STOP) {
            sendDownloadErrorService(downVideoBean, position);
        } else if (downVideoBean.type == 6) {
            // A type 6 bean seen here has its status brought back to STATUS_END, and the rebind
            // then shows the finished layout.
            downVideoBean.setDownStatus(Constants.STATUS_END);
            notifyItemChanged(position, 0);
        } else if (downVideoBean.type == 1 || downVideoBean.type == 7) {

            // Types 1 and 7 toggle between queued and paused, and both are saved. Resuming also
            // calls startAllDownload rather than starting this one item alone.
            if (downVideoBean.type == 1) {
                downVideoBean.type = 7;
                LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
                notifyItemChanged(position, 0);
            } else {
                downVideoBean.type = 1;
                LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
                AddDataUtils.getInstance().startAllDownload(context);
                notifyItemChanged(position, 0);
            }
        }
    }

    /**
     * The FileInfo is taken before the bean changes, so the service receives the old status: a
     * running item is sent with its running status and marked stopped, and a stopped item is sent
     * as STOP and marked waiting.
     */
    private void sendDownloadService(DownVideoBean downVideoBean, int position) {
        FileInfo fileInfo = getFileInfo(downVideoBean);
        if (fileInfo.status != Constants.STATUS_STOP) {
            downVideoBean.downStatus = Constants.STATUS_STOP;
            sendCommandToDownload("STOP_OR_START", fileInfo);
        } else {
            downVideoBean.downStatus = Constants.STATUS_WAITTING;
            sendCommandToDownload("STOP_OR_START", fileInfo);
        }
        notifyItemChanged(position, 0);
    }

    /**
     * Forces STATUS_STOP into the FileInfo and marks the bean waiting, which sends the same intent
     * as resuming a stopped item in sendDownloadService.
     */
    private void sendDownloadErrorService(DownVideoBean downVideoBean, int position) {
        FileInfo fileInfo = getFileInfo(downVideoBean);
        fileInfo.status = Constants.STATUS_STOP;
        downVideoBean.downStatus = Constants.STATUS_WAITTING;
        sendCommandToDownload("STOP_OR_START", fileInfo);
        notifyItemChanged(position, 0);
    }

    /**
     * The FileInfo keeps STATUS_WAITTING while the bean is marked stopped, so the toggle pauses a
     * queued item.
     */
    private void sendDownloadWattingService(DownVideoBean downVideoBean, int position) {
        FileInfo fileInfo = getFileInfo(downVideoBean);
        downVideoBean.downStatus = Constants.STATUS_STOP;
        sendCommandToDownload("STOP_OR_START", fileInfo);
        notifyItemChanged(position, 0);
    }

    /**
     * Builds an explicit intent for DownloadFileService carrying the FileInfo extra under
     * "fileInfo" and the given action.
     */
    private void sendCommandToDownload(String action, FileInfo fileInfo) {
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.putExtra("fileInfo", fileInfo);
        intent.setAction(action);
        // From Android 8.0 a background app must start a service with startForegroundService, and
        // the service is then required by the platform to call startForeground soon after
        // starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0 及以上
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Copies the fields the service needs. The path comes from getAddress2, not from the
     * getAddress value used for the existence checks in this adapter.
     */
    private FileInfo getFileInfo(DownVideoBean downVideoBean) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = downVideoBean.downStatus;
        fileInfo.name = downVideoBean.fileName;
        fileInfo.url = downVideoBean.downUrl;
        fileInfo.youtubeId = downVideoBean.getYoutubeId();
        fileInfo.path = downVideoBean.getAddress2();
        return fileInfo;
    }

    //去掉后缀名
    private String formatFileName(String fileName) {
        // Removes only the text after the last dot: "My Song.mp3" becomes "My Song", and a name
        // with no dot is returned as is.
        int lastDot = fileName.lastIndexOf(".");
        if (lastDot != -1) {
            fileName = fileName.substring(0, lastDot);
        }
        return fileName;
    }

    /**
     * Holds both child layouts of one row and the views inside them; the adapter shows one layout
     * at a time.
     */
    private class DownloadFileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Views of the finished layout, filled by setDownFileType_finish.
         */
        private View v_child_normal;
        private ImageView ivThumbVideoSuccess;
        private TextView tvThumbNewSuccess;
        private TextView tvTitleSuccess;
        private TextView tvInfosSuccess;
        private ImageView ivMoreSuccess;
        private RelativeLayout rl_cb_ctn;



        /**
         * Views of the progress layout, filled by setDownFileType_progress and updateProgress.
         */
        private View v_child_progress;
        private ImageView ivThumbVideoProgress;
        private ImageView ivThumbAudioProgress;
        private ImageView iv_download_stop_image;
        private TextView tv_download_stop;
        private TextView tvTitleProgress;
        private TextView tvInfosProgress;
        private TextView tvDownSizeProgress;
        private ProgressBar progressBarProgress;
        private RelativeLayout lyDeleteProgress;
        private LinearLayout ly_progress;

        public DownloadFileHolder(View itemView) {
            super(itemView);

            v_child_normal = itemView.findViewById(R.id.v_child_normal);
            ivThumbVideoSuccess = itemView.findViewById(R.id.iv_thumb_video);
            tvThumbNewSuccess = itemView.findViewById(R.id.tv_thumb_new);
            tvTitleSuccess = itemView.findViewById(R.id.tv_title);
            tvInfosSuccess = itemView.findViewById(R.id.tv_infos);
            rl_cb_ctn = itemView.findViewById(R.id.rl_cb_ctn);
            ivMoreSuccess = itemView.findViewById(R.id.item_menu_down);


            v_child_progress = itemView.findViewById(R.id.v_child_progress);
            ivThumbVideoProgress = itemView.findViewById(R.id.iv_thumb_video_ing);
            ivThumbAudioProgress = itemView.findViewById(R.id.iv_thumb_audio_ing);
            tvTitleProgress = itemView.findViewById(R.id.tv_title_ing);
            iv_download_stop_image = itemView.findViewById(R.id.iv_download_stop_image);
            tv_download_stop = itemView.findViewById(R.id.tv_download_stop);
            tvInfosProgress = itemView.findViewById(R.id.tv_infos_current);
            tvDownSizeProgress = itemView.findViewById(R.id.tv_size_down);
            progressBarProgress = itemView.findViewById(R.id.down_progress);
            lyDeleteProgress = itemView.findViewById(R.id.rl_cb_ctn_delete);
            ly_progress = itemView.findViewById(R.id.ly_progress);

            // Click wiring runs after every lookup, because setViewClick uses the looked-up views;
            // the layout must contain all four clickable ids.
            setViewClick();
        }

        /**
         * Only these four views get this listener; the other views in the row have no click
         * handling set here.
         */
        private void setViewClick() {
            v_child_normal.setOnClickListener(this);
            rl_cb_ctn.setOnClickListener(this);
            lyDeleteProgress.setOnClickListener(this);
            v_child_progress.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Three of the ids go to the caller with the row's layout position, and the progress
            // layout is handled inside the adapter.
            switch (v.getId()) {
                case R.id.v_child_normal:
                    listener.onItemViewClickListener(v, getLayoutPosition());
                    break;
                case R.id.rl_cb_ctn:
                    listener.onItemViewClickListener(v, getLayoutPosition());
                    break;
                case R.id.rl_cb_ctn_delete:
                    listener.onItemViewClickListener(v, getLayoutPosition());
                    break;
                case R.id.v_child_progress:
                    setProgressClick(getLayoutPosition());
                    break;
            }
        }
    }

    /**
     * Callback for row taps the adapter does not handle itself: the finished layout, the checkbox
     * container and the delete container, each passed with its layout position.
     */
    public interface ViewItemClickListener {
        void onItemViewClickListener(View v, int position);
    }
}
