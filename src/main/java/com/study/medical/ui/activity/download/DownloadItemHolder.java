/*
 * Binds one downloadable video row: cover image, title and lecturer text, plus a progress bar,
 * error text and action button whose visibility follows a status code. The status is set from
 * outside through setStatus, which also refreshes the button icon. A tap on the row reads that
 * status and, only once the download is complete, opens the locally stored file in an external
 * video player.
 */
package com.study.medical.ui.activity.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cyratro.library.utils.GlideImageUtils;
import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseViewHolder;
import com.study.medical.download.DownloadController;
import com.study.medical.ui.entity.VideoListData;

import java.io.File;

public class DownloadItemHolder extends BaseViewHolder {
    @BindView(R.id.img)
    public ImageView mImageView;
    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.tv_time)
    public TextView mLecturer;
    @BindView(R.id.btn_action)
    public ImageButton mBtnAction;
    @BindView(R.id.progress)
    public ProgressBar mProgressBar;
    @BindView(R.id.txt_error)
    public TextView mTxtError;

    /**
     * Starts idle and only setStatus changes it; the click listener reads it at tap time, not at
     * bind time.
     */
    private int mStatus = STATUS_IDLE;
    public static final int STATUS_IDLE = 0; // 未开始
    public static final int STATUS_COMPLETE = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_ERROR = 3;

    public DownloadItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_download);
    }

    public void bindData(final VideoListData.VideoInfo data) {
        GlideImageUtils.loadImage(data.getPic(), mImageView);
        mTitle.setText(data.getTitle());
        mLecturer.setText(data.getLecturer());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in any other status do nothing.
                if (mStatus == STATUS_COMPLETE) {
                    // 播放视频
                    File videoFile = DownloadController.getInstance().getVideoLocalFile(data.getVideo());
                    ToastUtils.showShortToast(getContext(), "play the video");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(getContext(), "com.study.medical.fileProvider", videoFile);
                        intent.setDataAndType(contentUri, "video/*");
                    } else {
                        intent.setDataAndType(Uri.fromFile(videoFile), "video/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    getContext().startActivity(intent);
                }
            }
        });
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
        // Idle and downloading look the same apart from the button icon. Error also shows the
        // error text, and complete hides all three controls so the row only offers playback. A
        // value outside the four constants leaves visibility unchanged but still updates the icon.
        switch (mStatus) {
            case STATUS_IDLE:
            case STATUS_DOWNLOADING:
                mProgressBar.setVisibility(View.VISIBLE);
                mTxtError.setVisibility(View.GONE);
                mBtnAction.setVisibility(View.VISIBLE);
                break;
            case STATUS_ERROR:
                mProgressBar.setVisibility(View.VISIBLE);
                mTxtError.setVisibility(View.VISIBLE);
                mBtnAction.setVisibility(View.VISIBLE);
                break;
            case STATUS_COMPLETE:
                mProgressBar.setVisibility(View.GONE);
                mTxtError.setVisibility(View.GONE);
                mBtnAction.setVisibility(View.GONE);
                break;
        }
        updateActionBtnState();
    }

    public void updateActionBtnState() {
        // The pause icon shows only while downloading; idle, error and complete all show the start
        // icon.
        if (mStatus == STATUS_DOWNLOADING) {
            mBtnAction.setImageResource(R.mipmap.ic_download_pause);
        } else {
            mBtnAction.setImageResource(R.mipmap.ic_download_start);
        }
    }
}
