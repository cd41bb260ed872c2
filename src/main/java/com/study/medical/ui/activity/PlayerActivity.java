/*
 * Plays one lesson video and shows the lesson's chapter menu beside it, with optional handout
 * images in a banner. initView reads the intent extras, builds the PlayerView on the inflated root
 * view, then asks the presenter for the chapter index and for the video's play info. The two
 * answers come back through getLessonIndexSuccess and getVideoSuccess. The lifecycle and
 * back-press overrides pass each event on to the player when it exists. A shared click listener
 * opens the menu, opens the purchase screen, queues a download and toggles the handout banner,
 * pausing playback while the banner is shown.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyratro.library.utils.CommUtils;
import com.cyratro.library.widget.bannerview.BannerView;
import com.cyratro.library.widget.bannerview.loader.GlideImageLoader;
import com.cyratro.library.widget.bannerview.transformer.Transformer;
import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.download.DownloadController;
import com.study.medical.ui.adapter.LessonChapterAdapter;
import com.study.medical.ui.entity.LessonChapterData;
import com.study.medical.ui.entity.LessonChapterListData;
import com.study.medical.ui.entity.MyLessonDetailData;
import com.study.medical.ui.entity.VideoData;
import com.study.medical.ui.frame.contract.VideoPlayerContract;
import com.study.medical.ui.frame.model.VideoPlayerModel;
import com.study.medical.ui.frame.presenter.VideoPlayerPresenter;
import com.study.medical.ui.widget.AlertDialog;
import com.study.medical.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayerActivity extends BaseMvpActivity<VideoPlayerPresenter,VideoPlayerModel> implements VideoPlayerContract.View{
    /**
     * Root of the layout that initView inflates by hand; the PlayerView is constructed against it,
     * so it must be set before the player is built.
     */
    private View rootView;
    private PlayerView player;
    /**
     * Play URL picked in getVideoSuccess; mVideoID holds the "url" extra, and that ID is what the
     * presenter and the download controller receive.
     */
    private String mCurrentUrl;
    private String mVideoID = "";

    private String title = "";
    private String pic = "";
    private LinearLayout ll_my_play_menu;
    private LinearLayout ll_noshow;
    private TextView tv_buy;
    private TextView tv_menu;
    private TextView tv_download;
    private TextView tv_help;
    private ExpandableListView exlPlayMenu;
    private LessonChapterAdapter adapter;
    private BannerView bannerView;
    private String type = "";
    private String id = "";
    private String category_id = "";
    /**
     * Handouts from the "help" extra; it is reassigned only when a type extra is present,
     * otherwise it stays the empty list.
     */
    private List<MyLessonDetailData.HandoutlistBean> beanList = new ArrayList<>();
    private List<String> imageList = new ArrayList<>();
    /**
     * True while the handout banner is shown; the tv_help click flips it together with banner
     * visibility and playback.
     */
    private boolean show_help = false;

    @Override
    protected int initLayout() {
        // initView inflates activity_player itself and calls setContentView, keeping rootView for
        // the player.
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_player , null);
        setContentView(rootView);
        exlPlayMenu = rootView.findViewById(R.id.exl_play_menu);
        bannerView = rootView.findViewById(R.id.banner_view);
        ll_my_play_menu = rootView.findViewById(R.id.ll_my_play_menu);
        ll_noshow = rootView.findViewById(R.id.ll_noshow);
        tv_buy = rootView.findViewById(R.id.tv_buy);
        tv_menu = rootView.findViewById(R.id.tv_menu);
        tv_download = rootView.findViewById(R.id.tv_download);
        tv_help = rootView.findViewById(R.id.tv_help);
        tv_buy.setOnClickListener(onClickListener);
        tv_menu.setOnClickListener(onClickListener);
        tv_download.setOnClickListener(onClickListener);
        tv_help.setOnClickListener(onClickListener);
        ll_noshow.setOnClickListener(onClickListener);
        Intent intent = getIntent();
        mVideoID = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        pic = intent.getStringExtra("pic");
        id = intent.getStringExtra("id");
        category_id = intent.getStringExtra("category_id") ;
        type = intent.getStringExtra("type");
       // Without a type extra the download and handout buttons are hidden and the banner is never
       // given images.
       if(TextUtils.isEmpty(type)){
           tv_download.setVisibility(View.GONE);
           tv_help.setVisibility(View.GONE);
       }else{
           beanList = (List<MyLessonDetailData.HandoutlistBean>)intent.getSerializableExtra("help") ;
           for (int i=0;i<beanList.size();i++){
               imageList.add(beanList.get(i).getHandout()) ;
           }
           // One banner page per handout URL, loaded with Glide; auto-play is switched off after
           // start.
           bannerView.setImages(imageList)
                   .setBannerAnimation(Transformer.Default)
                   .setImageLoader(new GlideImageLoader(R.mipmap.ic_back))
                   .start();
           bannerView.isAutoPlay(false);
       }

        adapter = new LessonChapterAdapter(this);
        // Removes the default group arrow of the chapter list.
        exlPlayMenu.setGroupIndicator(null);
        //初始化播放器
        player = new PlayerView(this, rootView)
                .setTitle(title)
                .setScaleType(3)
                .forbidTouch(false)
                .hideSteam(true)
                .hideRotation(true)
                .hideMenu(true)
                .setPlayerBackListener(new OnPlayerBackListener() {
                    @Override
                    public void onPlayerBack() {
                        finish();
                    }
                });
        // The network flag is set only when the limit_wifi_play preference is off (false by
        // default) and Wi-Fi is not open.
        if(!SharedPrefUtil.getValue("limit_wifi_play", false)&&!CommUtils.isOpenWifi(this)){
            player.setNetWorkTypeTie(true);
        }
        // Both requests go out after the player exists, because getVideoSuccess hands the
        // resulting URL straight to it.
        mPresenter.getLessonIndex(category_id);
        mPresenter.getVideo(mVideoID) ;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle forward checks for null, so it does nothing if initView has not built the
        // player.
        if (this.player != null) {
            this.player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.player != null) {
            this.player.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.player != null) {
            this.player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.player != null) {
            this.player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // If the player's own back handling returns true the activity stays open; otherwise normal
        // back navigation runs.
        if (this.player != null && this.player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void getLessonIndexSuccess(LessonChapterListData data) {
        // Null data or an empty chapter list leaves the menu without an adapter.
        if (data != null) {
            final List<LessonChapterData> list = data.getList();
            if (list != null && list.size() > 0) {
                adapter.setData(list);
                exlPlayMenu.setAdapter(adapter);
                // The first chapter group opens expanded.
                exlPlayMenu.expandGroup(0);
                exlPlayMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        // Every child tap is gated on the course-level purchased flag: 0 asks for
                        // confirmation and then opens LessonDetailActivity for the tapped lesson,
                        // 1 opens MyLessonDetailActivity directly, and any other value does
                        // nothing.
                        if (data.purchased == 0) {

                            AlertDialog.newInstance(PlayerActivity.this, 2)
                                    .setButtonPositiveText(getResources().getString(R.string.confirm))
                                    .setButtonNegativeText(getResources().getString(R.string.cancel))
                                    .setContentText(getResources().getString(R.string.goto_buy_exam), Gravity.CENTER, 0)
                                    .setOnChoiceDialogListener(new AlertDialog.OnChoiceDialogListener() {
                                        @Override
                                        public void onPositiveButton(AlertDialog dialog) {
                                            Intent intent = new Intent(getBaseContext(), LessonDetailActivity.class);
                                            intent.putExtra("category_id", adapter.getChild(groupPosition, childPosition).getCategory_id());
                                            intent.putExtra("id", adapter.getChild(groupPosition, childPosition).getId());
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onNegativeButton(AlertDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } else if (data.purchased == 1) {
                            Intent intent = new Intent(getBaseContext(), MyLessonDetailActivity.class);
                            intent.putExtra("category_id", adapter.getChild(groupPosition, childPosition).getCategory_id());
                            intent.putExtra("id", adapter.getChild(groupPosition, childPosition).getId());
                            startActivity(intent);
                        }

                        // Returning false reports the click as not consumed.
                        return false;
                    }
                });
            }

        }
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void getVideoSuccess(VideoData data) {
        // Index 1 of the play-info list is chosen, or the only entry of a single definition.
        List<VideoData.PlayInfoListBean.PlayInfoBean> playInfo = data.getPlayInfoList().getPlayInfo();
        // Worked example: three definitions give min(1, 2) = 1, the second entry; one definition
        // gives min(1, 0) = 0.
        mCurrentUrl = playInfo.get(Math.min(1, playInfo.size() - 1)).getPlayURL();
        // Playback starts as soon as the URL arrives, with no user action.
        player.setPlaySource(mCurrentUrl);
        player.startPlay();
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_buy:
                    // Opens the lesson detail screen with the same id and category_id extras this
                    // activity received.
                    Intent intent = new Intent(PlayerActivity.this , LessonDetailActivity.class) ;
                    intent.putExtra("id" , id) ;
                    intent.putExtra("category_id" , category_id) ;
                    startActivity(intent);
                    break;
                case R.id.tv_menu:
                    ll_my_play_menu.setVisibility(View.VISIBLE);
                    break;
                // Tapping the ll_noshow area closes the chapter menu again.
                case R.id.ll_noshow:
                    ll_my_play_menu.setVisibility(View.GONE);
                    break;
                case R.id.tv_download:
                    // Queues the video ID received as "url", not the resolved play URL.
                    DownloadController.getInstance().addTaskByVideoID(mVideoID);
                    break;
                case R.id.tv_help:
                    if(show_help){
                        //隐藏banner
                        bannerView.setVisibility(View.GONE);
                        // Playback resumes only on Wi-Fi or without the Wi-Fi limit, and when the
                        // video has already started (position not 0).
                        if(CommUtils.isOpenWifi(PlayerActivity.this)||!SharedPrefUtil.getValue("limit_wifi_play", false)){
                            if(player.getCurrentPosition()!=0){
                                player.startPlay();
                            }

                        }
                        // The player's loading indicator is hidden when the banner closes, even if
                        // playback did not restart.
                        findViewById(R.id.app_video_loading).setVisibility(View.GONE);
                        show_help = false;
                    }else{
                        //显示banner
                        bannerView.setVisibility(View.VISIBLE);
                        // Opening the banner always pauses playback; closing it restarts playback
                        // only under the conditions above.
                        player.pausePlay();
                        show_help = true;
                    }
                    break;
            }
        }
    };
}
