/*
 * Keeps one app-wide set of okdownload video downloads keyed by video ID and acts as the listener
 * for all of them. A video ID is resolved to a play URL, turned into a task whose file name is the
 * ID, saved in the "sp_downloading" preference file and enqueued unless the Wi-Fi rule holds it
 * back. init must run first: it sets context, folder and model, then rebuilds and resumes the
 * saved tasks. List rows register through bindView, and progress and taskEnd find their row again
 * by the task's file name.
 */
package com.study.medical.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.cyratro.library.mvp.RxManager;
import com.cyratro.library.utils.CommUtils;
import com.cyratro.library.utils.ToastUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.study.medical.AppContext;
import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.activity.download.DownloadItemHolder;
import com.study.medical.ui.entity.VideoData;
import com.study.medical.ui.frame.model.VideoPlayerModel;
import com.study.medical.ui.widget.AlertDialog;
import com.study.medical.utils.DataCleanManager;
import com.study.medical.utils.SharedPrefUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadController extends DownloadListener1 {
  private static final String TAG = "DownloadController";

  /**
   * Built eagerly without a context, so everything that touches mContext, mModel or mFileParent
   * relies on init having run on this instance.
   */
  private static final DownloadController ourInstance = new DownloadController();
  private Context mContext;
  private VideoPlayerModel mModel;
  public RxManager mRxManager = new RxManager();
  /**
   * Video IDs in the order added; putNewInfoToSp writes them out as the "downloaded_id" list.
   */
  private List<String> mDownloadID = new ArrayList<>();
  /**
   * Rows currently on screen by video ID, filled by bindView and read by progress and taskEnd.
   */
  private Map<String, DownloadItemHolder> mViewPairs = new HashMap<>();
  /**
   * Every known task by video ID, finished ones included; a key here blocks a second add of the
   * same video.
   */
  private Map<String, DownloadTask> mTaskPairs = new HashMap<>();
  private File mFileParent;
  /**
   * Set only by accepting the non-Wi-Fi dialog and never cleared in this class, so one acceptance
   * lifts the limit for later adds and resumes too.
   */
  private boolean ignoreWifiLimit = false;

  public static DownloadController getInstance() {
    return ourInstance;
  }

  /**
   * The same folder removeAllDownload wipes with "/video"; because it sits in the app cache,
   * Android may delete it when storage runs low.
   */
  public static File getDefaultParentFile(Context mContext) {
    return new File(mContext.getCacheDir(),
        "/video");
  }

  private DownloadController() {
  }

  public void init(Context mContext) {
    this.mContext = mContext;
    this.mFileParent = getDefaultParentFile(mContext);
    this.mModel = new VideoPlayerModel();

    SharedPreferences sp = mContext.getSharedPreferences("sp_downloading", Context.MODE_PRIVATE);
    // String.split drops the empty piece after the trailing comma, so "a,b," gives two IDs; with
    // nothing stored, the single empty element is skipped in updateTasks.
    String[] downloadIDs = sp.getString("downloaded_id", "").split(",");
    if (downloadIDs.length > 0) {
      mDownloadID = new ArrayList<>(Arrays.asList(downloadIDs));
      updateTasks();
    }
  }

  /**
   * Registers a task for every stored ID, finished or not, so getTaskStatus and bindView can
   * report it. Unfinished ones are enqueued only when the Wi-Fi rule allows; held-back ones stay
   * idle until started from their row.
   */
  private void updateTasks() {
    SharedPreferences sp = mContext.getSharedPreferences("sp_downloading", Context.MODE_PRIVATE);
    boolean needToast = false;
    for (int i = 0; i < mDownloadID.size(); i++) {
      String key = mDownloadID.get(i);
      if (!TextUtils.isEmpty(key)) {
        String url = sp.getString(key, "");
        DownloadTask task = createTask(key, url);
        StatusUtil.Status status = StatusUtil.getStatus(task);
        mTaskPairs.put(key, task);
        if (status != StatusUtil.Status.COMPLETED && !isWifiLimited()) {
          needToast = true;
          task.enqueue(this);
        }
      }
    }
    if (needToast) {
      ToastUtils.showShortToast(mContext, "已开始未完成的下载");
    }
  }

  /**
   * Returns true once the URL lookup starts, not when a task exists; addTask repeats the duplicate
   * check for lookups that overlap.
   */
  public boolean addTaskByVideoID(String videoID) {
    if (mTaskPairs.containsKey(videoID)) {
      ToastUtils.showShortToast(mContext, "已在下载列表中");
      return false;
    }
    mRxManager.addIoSubscriber(mModel.getVideo(videoID),
        new ApiSubscriber<>(new ResponseCallback<VideoData>() {
          @Override
          public void onSuccess(String code, VideoData data) {
            List<VideoData.PlayInfoListBean.PlayInfoBean> playInfoBean = data.getPlayInfoList().getPlayInfo();
            // Takes the second play-info entry, or the only one when there is a single definition.
            String url = playInfoBean.get(Math.min(1, playInfoBean.size() - 1)).getPlayURL();
            addTask(videoID, url);
          }

          @Override
          public void onFailure(String code, String msg) {
            ToastUtils.showShortToast(mContext, "获取视频信息失败");
          }
        }));
    return true;
  }

  /**
   * Unregistered keys report UNKNOWN, including videos that addTask skipped as already complete.
   */
  public StatusUtil.Status getTaskStatus(String key) {
    return mTaskPairs.containsKey(key) ? StatusUtil.getStatus(mTaskPairs.get(key)) : StatusUtil.Status.UNKNOWN;
  }

  /**
   * Clears the tag on every task and cancels it before dropping the maps. It then wipes the whole
   * "sp_downloading" preference file and the cached video directory.
   */
  public void removeAllDownload() {
    Set<String> set = mTaskPairs.keySet();
    for (String key : set) {
      mTaskPairs.get(key).setTag(null);
      mTaskPairs.get(key).cancel();
    }
    mDownloadID = new ArrayList<>();
    mTaskPairs = new HashMap<>();
    SharedPreferences sp = mContext.getSharedPreferences("sp_downloading", Context.MODE_PRIVATE);
    sp.edit().clear().commit();
    DataCleanManager.cleanInternalCache(mContext, "/video");
    ToastUtils.showShortToast(mContext, "清除成功");
  }

  public void unbindViews() {
    mViewPairs.clear();
  }

  /**
   * Keys without a task are not bound and get no click handler. The first look comes from
   * okdownload's stored state: COMPLETED shows complete, RUNNING shows downloading, and any other
   * status shows idle with the saved progress, or zero when no breakpoint record exists.
   */
  public void bindView(String key, DownloadItemHolder holder) {
    final DownloadTask task = mTaskPairs.get(key);
    if (task != null) {
      mViewPairs.put(key, holder);

      StatusUtil.Status status = StatusUtil.getStatus(task);
      if (status == StatusUtil.Status.COMPLETED) {
        holder.setStatus(DownloadItemHolder.STATUS_COMPLETE);
      } else {
        BreakpointInfo info = StatusUtil.getCurrentInfo(task);
        if (status == StatusUtil.Status.UNKNOWN || info == null) {
          holder.mProgressBar.setProgress(0);
        } else {
          ProgressUtil.calcProgressToViewAndMark(holder.mProgressBar,
              info.getTotalOffset(), info.getTotalLength(), false);
        }

        if (status == StatusUtil.Status.RUNNING) {
          holder.setStatus(DownloadItemHolder.STATUS_DOWNLOADING);
        } else {
          holder.setStatus(DownloadItemHolder.STATUS_IDLE);
        }
      }
      holder.mBtnAction.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Follows the row's displayed status, not the task's; a completed row re-enqueues, and
          // setPassIfAlreadyCompleted lets okdownload finish it without fetching again.
          int status = holder.getStatus();
          if (status == DownloadItemHolder.STATUS_DOWNLOADING) {
            task.cancel();
            // Shown idle at once; the CANCELED end in taskEnd sets the same state.
            holder.setStatus(DownloadItemHolder.STATUS_IDLE);
          } else {
            if (isWifiLimited()) {
              AlertDialog.newInstance(AppContext.getAppContext().getCurrentActivity(), AlertDialog.MODE_CHOICE)
                  .setTitleText("提示")
                  .setContentText("当前非WIFI环境，是否立即开始下载？", Gravity.CENTER, 0)
                  .setButtonPositiveText("下载")
                  .setButtonNegativeText("稍后")
                  .setOnChoiceDialogListener(new AlertDialog.OnChoiceDialogListener() {
                    @Override
                    public void onPositiveButton(AlertDialog dialog) {
                      task.enqueue(DownloadController.this);
                      holder.setStatus(DownloadItemHolder.STATUS_DOWNLOADING);
                      ignoreWifiLimit = true;
                      dialog.dismiss();
                    }

                    @Override
                    public void onNegativeButton(AlertDialog dialog) {
                      dialog.dismiss();
                    }
                  }).show();
            } else {
              task.enqueue(DownloadController.this);
              holder.setStatus(DownloadItemHolder.STATUS_DOWNLOADING);
            }
          }
        }
      });
    }
  }

  /**
   * Returns null unless a regular file named by the key exists in the download folder.
   */
  public File getVideoLocalFile(String key) {
    File file = new File(mFileParent, key);
    if (!file.exists() || !file.isFile()) {
      file = null;
    }
    return file;
  }

  /**
   * True only when Wi-Fi is off, no dialog has been accepted, and the "limit_wifi_download"
   * setting (default false) is on.
   */
  private boolean isWifiLimited() {
    if (!CommUtils.isOpenWifi(mContext) && !ignoreWifiLimit) {
      if (SharedPrefUtil.getValue("limit_wifi_download", false)) {
        return true;
      }
    }
    return false;
  }

  private void addTask(String videoID, String url) {
    // A second tap may have started another lookup before the first one answered.
    if (mTaskPairs.containsKey(videoID)) {
      return;
    }
    final DownloadTask task = createTask(videoID, url);
    StatusUtil.Status status = StatusUtil.getStatus(task);
    // A video that okdownload already reports finished is not registered, so it stays out of the
    // list and getTaskStatus returns UNKNOWN for it.
    if (status == StatusUtil.Status.COMPLETED) {
      ToastUtils.showShortToast(mContext, "已下载完成");
    } else {
      // The ID must be in mDownloadID before putNewInfoToSp runs, because that method rebuilds the
      // saved list from it.
      mDownloadID.add(videoID);
      mTaskPairs.put(videoID, task);
      putNewInfoToSp(videoID, url);

      if (isWifiLimited()) {
        AlertDialog.newInstance(AppContext.getAppContext().getCurrentActivity(), AlertDialog.MODE_CHOICE)
            .setTitleText("提示")
            .setContentText("当前非WIFI环境，是否立即开始下载？", Gravity.CENTER, 0)
            .setButtonPositiveText("下载")
            .setButtonNegativeText("稍后")
            .setOnChoiceDialogListener(new AlertDialog.OnChoiceDialogListener() {
              @Override
              public void onPositiveButton(AlertDialog dialog) {
                task.enqueue(DownloadController.this);
                ignoreWifiLimit = true;
                dialog.dismiss();
              }

              @Override
              public void onNegativeButton(AlertDialog dialog) {
                // Declining leaves the task saved but not started; its row or a later init can
                // start it.
                dialog.dismiss();
              }
            }).show();
      } else {
        ToastUtils.showShortToast(mContext, "开始下载");
        task.enqueue(this);
      }
    }
  }

  /**
   * Rewrites the whole list with a comma after each ID, e.g. ["a","b"] becomes "a,b,", and stores
   * the URL under the ID itself; commit writes synchronously.
   */
  private void putNewInfoToSp(String key, String url) {
    String key_all = "";
    for (int i = 0; i < mDownloadID.size(); i++) {
      key_all += mDownloadID.get(i) + ",";
    }
    SharedPreferences sp = mContext.getSharedPreferences("sp_downloading", Context.MODE_PRIVATE);
    sp.edit().putString("downloaded_id", key_all).putString(key, url).commit();
  }

  /**
   * The file name is the video ID, which progress and taskEnd read back through getFilename;
   * progress callbacks arrive no more often than every 500 ms.
   */
  private DownloadTask createTask(String key, String url) {
    return new DownloadTask.Builder(url, mFileParent)
        .setFilename(key)
        .setMinIntervalMillisCallbackProcess(500)
        .setPassIfAlreadyCompleted(true)
        .build();
  }

  @Override
  public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
  }

  @Override
  public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset,
                        long totalLength) {
  }

  @Override
  public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
    String key = task.getFilename();

    // With no bound row the update is dropped; the download itself continues.
    DownloadItemHolder holder = mViewPairs.get(key);
    if (holder != null) {
      ProgressUtil.calcProgressToViewAndMark(holder.mProgressBar,
          currentOffset, totalLength);
    }
  }

  @Override
  public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
  }

  @Override
  public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                      @NonNull Listener1Assist.Listener1Model model) {
    String key = task.getFilename();

    // COMPLETED maps to complete, CANCELED to idle and any other cause to error; the task stays in
    // mTaskPairs, so the row can start it again.
    DownloadItemHolder holder = mViewPairs.get(key);
    if (holder != null) {
      holder.setStatus(cause == EndCause.COMPLETED ? DownloadItemHolder.STATUS_COMPLETE
          : cause == EndCause.CANCELED ? DownloadItemHolder.STATUS_IDLE : DownloadItemHolder.STATUS_ERROR);
    }
  }

  /**
   * Hands the lookups registered by addTaskByVideoID to mRxManager to unsubscribe.
   */
  public void onDestroy() {
    mRxManager.unSubscribe();
  }
}
