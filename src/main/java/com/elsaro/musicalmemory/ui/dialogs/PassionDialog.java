/*
 * Bottom sheet of actions for one video item: like, report, open its category list, and download.
 * Like and report post feedback through reportOrLike, which notifies IProgressListener and closes
 * the sheet in its onFinish. Download first checks the public download folder for a finished or
 * partial file. If none is found, it fetches the item's page, extracts stream addresses from its
 * text and, after a permission grant, hands the second matching address to DownLoadUtils. The
 * showMore flag hides the category row and picks which analytics event each action logs.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.CommonBeans;
import com.elsaro.musicalmemory.data.bean.TabVideoBean2;
import com.elsaro.musicalmemory.data.event.ICallback;
import com.elsaro.musicalmemory.data.newnet.ApiCallback2;
import com.elsaro.musicalmemory.data.newnet.RequestSources;
import com.elsaro.musicalmemory.util.Config;
import com.elsaro.musicalmemory.util.DevicesUtils;
import com.elsaro.musicalmemory.util.DownLoadUtils;
import com.elsaro.musicalmemory.util.LogUtil;
import com.elsaro.musicalmemory.util.PermissionUtils;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.elsaro.musicalmemory.util.UIHelper;
import com.elsaro.musicalmemory.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.VideoStream;

import retrofit2.Call;
import retrofit2.Response;

public class PassionDialog extends BaseDialog {

  /**
   * Set by the constructor. True shows the category row and divider and logs
   * youngtunes_home_exciting_video_cl; false hides them and logs the _more_cl variant with the
   * video id.
   */
  boolean showMore = true;

  @BindView(R.id.rl_more)
  RelativeLayout more;

  @BindView(R.id.divider)
  View divider;

  /**
   * 提供layout的id
   *
   */
  @Override
  public int provideLayoutId() {
    return R.layout.layout_passion_more;
  }

  TabVideoBean2.DataBean dataBean;

  public PassionDialog(Context context, TabVideoBean2.DataBean dataBean, boolean showMore) {
    super(context, R.style.NoBackGroundDialog);
    this.dataBean = dataBean;
    this.showMore = showMore;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    more.setVisibility(showMore ? View.VISIBLE : View.GONE);
    divider.setVisibility(showMore ? View.VISIBLE : View.GONE);
  }

  /**
   * Lazily captures up to 500 characters between the quotes that follow a videoUrl key in the
   * fetched page text.
   */
  String regex = "\"videoUrl\":\"(.{1,500}?)\"";

  @OnClick({R.id.ll_down, R.id.ll_more, R.id.ll_like, R.id.ll_report})
  public void onPassionListener(View view) {
    switch (view.getId()) {
      case R.id.ll_like:
        if (showMore) PointEvent.youngtunes_home_exciting_video_cl(3);
        else
          PointEvent.youngtunes_home_exciting_video_more_cl(2, dataBean.getVideo_id());
        if (null != dataBean){
          // A like sends feedback type 1 with tag 0; a report sends type 2 with the chosen
          // reason's position.
          reportOrLike(dataBean.getVideo_id(), 1,0);
        }
        // The sheet is dismissed at once rather than after the request, so onFinish later finds it
        // not showing and skips its own dismiss.
        dismiss();
        break;
      case R.id.ll_more:
        if (showMore) PointEvent.youngtunes_home_exciting_video_cl(2);
        UIHelper.gotoProhubList(context, dataBean.getCategory());
        dismiss();
        break;
      case R.id.ll_report://举报
        if (showMore) PointEvent.youngtunes_home_exciting_video_cl(4);
        else
          PointEvent.youngtunes_home_exciting_video_more_cl(3, dataBean.getVideo_id());
        ReportDialog dialog = new ReportDialog(context);
        dialog.setListener(new ReportDialog.IReportListener() {
          @Override
          public void onReportListener(int position) {
            // The sheet stays open while the report dialog is up; reportOrLike's onFinish
            // dismisses it after the feedback request.
            reportOrLike(dataBean.getVideo_id(), 2,position);
          }
        });
        if (!dialog.isShowing()) {
          if (((Activity) context).isFinishing()) {
            return;
          }
          dialog.show();
        }
        break;
      case R.id.ll_down:
        if (showMore) PointEvent.youngtunes_home_exciting_video_cl(1);
        else
          PointEvent.youngtunes_home_exciting_video_more_cl(1, dataBean.getVideo_id());
        // Only type 2 items with a non-empty link can be downloaded; other items ignore the tap
        // and the sheet stays open.
        if (null != dataBean && dataBean.getType() == 2
          && !TextUtils.isEmpty(dataBean.getVideo_link())) {
          boolean have =
            checkHaveOrNot(context, dataBean.getName(), "MP4", false);
          // name + "" turns a null name into the text "null" for the download.
          if (!have)
            passionDown(dataBean.getName() + "", dataBean.getVideo_link());
          else {
            ToastAUtil.showToast(context, UiUtils.getString(R.string.already_downed_passion));
            dismiss();
          }
        }

        break;
    }
  }

  @Override
  public void show() {
    if (((Activity) context).isFinishing()) {
      return;
    }
    super.show();
    Window window = this.getWindow();
    window.setWindowAnimations(R.style.mypopwindow_anim_style);
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = DevicesUtils.getScreenWidth(context);
    window.setAttributes(lp);
    window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
  }

  /**
   * PornHub 下载
   */
  private void passionDown(String name, String key) {
    // Progress is shown before the page request and hidden at the end of either callback.
    if (null != listener) {
      listener.showProgress(true);
    }
    DataSource.getPorhubInfo(key, new ICallback<String>() {
      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        super.onResponse(call, response);
        // An error status has no body, which reads as a page without addresses.
        String descStr = response.body() == null ? "" : response.body().toString().trim();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(descStr);
        final List<String> list = new ArrayList<>(3);
        while (matcher.find()) {
          String group = matcher.group();
          if (!TextUtils.isEmpty(group)) {
            String s = group.replace("\"videoUrl\":\"", "").replace("\"", "")
              .replace("\\", "");
            if (s.startsWith("https") && s.contains("phncdn")) {
              LogUtil.d("===dlj===", s);
              list.add(s);
            }
          }
        }
        // With fewer than two kept addresses nothing is downloaded and the sheet stays open. With
        // two or more, the second (index 1) is used and the rest are ignored.
        if (list.size() > 1) {
          final VideoStream videoStream = new VideoStream(list.get(1), MediaFormat.MP3, "");

          // 获取唯一参数
          if (key != null && key.length() > 15) {
            // The last 15 characters of the page key name the download; a 40-character key gives
            // substring(25, 40). Keys of 15 or fewer characters skip the download without
            // dismissing.
            final String nkey = key.substring(key.length() - 15, key.length());

            // 权限动态申请
            PermissionUtils.requestPermission((Activity) context, 2,
              new PermissionUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {
                  // The download starts only from the grant callback, under request code 2.
                  DownLoadUtils.getInstance(App.getInstance())
                    .downVideos2(context, name, nkey, videoStream);
                }
              });

            // The sheet is dismissed right after the permission request, without waiting for the
            // grant.
            dismiss();
          }
        }
        if (null != listener) {
          listener.showProgress(false);
        }
      }

      @Override
      public void onFailure(Call<String> call, Throwable t) {
        super.onFailure(call, t);
        // Appending "" shows "null" when the failure has no message.
        ToastAUtil.showToast(context, t.getMessage() + "");
        dismiss();
        if (null != listener) {
          listener.showProgress(false);
        }
      }
    });
  }


  /**
   * 检查是否下载，或者是否正在下载
   *
   * @param context 上下文
   * @param name      文件名
   * @param player    格式后缀
   * @param isAudio   是否音频
   * @return 文件或临时文件是否存在
   */
  private boolean checkHaveOrNot(Context context, String name, String player,
    boolean isAudio) {
    // The file name is built before player is upper-cased, so it keeps the caller's case while the
    // directory uses upper case. For example, "a/b" with "mp4" gives file "ab.mp4" in
    // "/ab_MP4_<video label>/".
    String fileName = name + "." + player;
    String dirName = "";
    // Removes \ / : * ? " < > | and # from both the file name and the directory's title part.
    Pattern p = Pattern.compile("[\\\\/:\\*\\?\\\"<>\\|\\#]");
    Matcher m = p.matcher(fileName);
    String cleanFileName = m.replaceAll("");
    Matcher m1 = p.matcher(name);
    String cleanName = m1.replaceAll("");
    player = player != null ? player.toUpperCase() : "MP4";
    if (isAudio) {
      dirName =
        "/" + cleanName + "_" + player + "_" + context.getResources().getString(R.string.text_audio)
          + "/";
    } else {
      dirName =
        "/" + cleanName + "_" + player + "_" + context.getResources().getString(R.string.text_video)
          + "/";
    }
    File mLocalDir = Environment.getExternalStoragePublicDirectory(
        Config.getDownloadPath2(context) + dirName);
    //返回一个抽象路径名指定的文件的一个文件对象的路径名的实例
    File mLocalFile = new File(mLocalDir, cleanFileName);
    File mTempFile = new File(mLocalDir, cleanFileName + Config.getSuffTemp());
    // A partial file with the temp suffix counts too, so a download already in progress also
    // reports true.
    if (mLocalFile.exists() || mTempFile.exists()) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Receives showProgress around the download page request, and onReportListener after each
   * feedback request.
   */
  IProgressListener listener;

  public void setListener(IProgressListener listener) {
    this.listener = listener;
  }

  public interface IProgressListener {
    void showProgress(boolean show);
    void onReportListener();
  }

  public void reportOrLike(int video_id, final int feedbackType, int tag) {
    addSubscription(RequestSources.postFeedBack(video_id, feedbackType, tag),
        new ApiCallback2<CommonBeans>() {
          @Override
          public void onSuccess(CommonBeans commonBeans) {
            if (feedbackType == 2) {
              // Only a successful report (type 2) stores false under SHOW_PROHUB_VIDEO; likes
              // change no preference.
              SharedPreferencesUtil.setBoolean(context, "SHOW_PROHUB_VIDEO", false);
            }
          }

          // A failed request shows nothing to the user.
          @Override
          public void onFailure(String msg) {
          }

          @Override
          public void onFinish() {
            if (listener != null) listener.onReportListener();
            // This guard is needed because the like path has already dismissed the sheet.
            if (isShowing()) {
              dismiss();
            }
          }
        });
  }
}
