/*
 * Base activity for screens that hosts each subclass's layout inside a shared frame made of a
 * toolbar, a content container and a loading-state layout. onCreate inflates that frame, puts the
 * subclass content and an optional custom toolbar into it, and binds views. It then registers with
 * EventBus and ActivityManager and finally calls initView and initData, so subclasses only supply
 * layouts and hooks. Helper methods switch between content, loading, no-data and no-network states
 * and show a loading dialog. The class also adds slide transitions and a permission flow that
 * reports back through onHasPermissions and onRefusePermissions.
 */
package com.study.medical.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyratro.library.utils.StatusBarUtils;
import com.cyratro.library.utils.ToastUtils;
import com.cyratro.library.widget.onclicklistener.OnClickFastListener;
import com.cyratro.library.widget.swipeLayout.SwipeBackActivity;
import com.cyratro.library.widget.swipeLayout.SwipeBackLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.study.medical.R;
import com.study.medical.ui.widget.LoadingDialog;
import com.study.medical.ui.widget.LoadingLayout;
import com.study.medical.utils.ActivityManager;
import com.study.medical.utils.PermissionUtil;
import com.study.medical.utils.SharedPrefUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

/**
 * activity基类
 */

public abstract class BaseActivity extends SwipeBackActivity {
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * ButterKnife binding created in onCreate once all layouts are in place and released in
     * onDestroy.
     */
    private Unbinder mBinder;

    protected ConnectivityManager mConnectManager;
    protected LayoutInflater mInflater;

    public Toolbar mToolbar;
    public View mLeftLayout;
    public View mCenterLayout;
    public View mRightLayout;

    public TextView mTvToolbarTitle;
    public TextView mTvToolbarRight;

    private ImageView mIvToolbarLeft;
    private ImageView mIvToolbarRight;

    private LoadingLayout mLoadingLayout;
    /**
     * Holds the subclass content and is assigned only when initLayout() returns non-zero, so the
     * state-switch methods below need a non-zero layout.
     */
    private LinearLayout mLlRootLayout;
    /**
     * Created lazily by showDialogLoading and set back to null by hideDialogLoading, so each show
     * after a hide builds a new dialog with new text.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so window or theme settings that must precede content can be
        // applied here.
        onBeforeSetContentView();
        mInflater = getLayoutInflater();
        setContentView(R.layout.activity_base);
        //获取容器布局并设置布局到容器中
        if (initLayout() != 0) {
            // The subclass layout from initLayout() is added to ll_root_layout in activity_base at
            // full size; initLayout() is called twice, so it must return the same id each time.
            mLlRootLayout = (LinearLayout) findViewById(R.id.ll_root_layout);
            // If the container is missing, onCreate stops here and skips the toolbar, binding,
            // EventBus and ActivityManager registration, and initView/initData.
            if (mLlRootLayout == null) return;
            View rootView = View.inflate(this, initLayout(), null);
            mLlRootLayout.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        //初始化Toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mLeftLayout = findViewById(R.id.left_layout);
        mCenterLayout = findViewById(R.id.center_layout);
        mRightLayout = findViewById(R.id.right_layout);
        //注：若需在activity中隐藏toolbar的左中右布局后添加自定义布局在toolbar中，可在布局中通过样式隐藏
        mLeftLayout.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                onToolbarLeftClick();
            }
        });
        // Both the left and right sections forward clicks to overridable hooks through
        // OnClickFastListener; the center section gets no listener.
        mRightLayout.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                onToolbarRightClick();
            }
        });
        //初始化状态布局
        mLoadingLayout = (LoadingLayout) findViewById(R.id.view_loading);
        // The action button on the state layout (for example a retry) is forwarded to
        // onLoadActionClick.
        mLoadingLayout.setOnActionListener(new LoadingLayout.OnActionListener() {
            @Override
            public void action() {
                onLoadActionClick();
            }
        });
        //获取toolbar上的各个布局
        mIvToolbarLeft = (ImageView) findViewById(R.id.iv_toolbar_left);
        mTvToolbarRight = (TextView) findViewById(R.id.tv_toolbar_right);
        mIvToolbarRight = (ImageView) findViewById(R.id.iv_toolbar_right);
        mTvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);

        // The toolbar becomes the support action bar with its built-in title off, so
        // tv_toolbar_title is the only title shown.
        setSupportActionBar(mToolbar);
        //去掉默认的toolbar名称
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //获取自定义布局并设置布局到toolbar中
        if (initToolbar() != 0) {
            // A custom toolbar hides the three default sections and adds the initToolbar() layout
            // inside the toolbar; later calls to setToolbarLeftImageView or the right setters make
            // those sections visible again.
            mLeftLayout.setVisibility(View.GONE);
            mCenterLayout.setVisibility(View.GONE);
            mRightLayout.setVisibility(View.GONE);
            View toolbarView = View.inflate(this, initToolbar(), null);
            mToolbar.addView(toolbarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Binding happens after both the content and the custom toolbar are inflated, so bound
        // fields in either resolve, and before initView, which may use them.
        mBinder = ButterKnife.bind(this);
        // Registered from here until onDestroy, so the activity receives events even while in the
        // background.
        EventBus.getDefault().register(this);
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        // The activity is tracked by ActivityManager until onDestroy removes it.
        ActivityManager.getInstance().addActivity(this);
        // These are the last steps, so every base view and binding exists when subclass setup
        // runs.
        initView(savedInstanceState);
        initData();
    }

    protected boolean isLogin(){
        // The user counts as logged in when any value is stored under "token_data".
        String token = SharedPrefUtil.getValue("token_data", null);
        return token != null;
    }

    /**
     * 获取容器布局
     */
    protected abstract int initLayout();

    /**
     * 获取自定义toolbar布局
     */
    protected int initToolbar() {
        // Returning 0 keeps the default left, center and right sections.
        return 0;
    }

    /**
     * 在setContentView之前处理逻辑
     */
    protected void onBeforeSetContentView() {

    }

    /**
     * 初始化View
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 点击左按钮事件
     */
    protected void onToolbarLeftClick() {
        // By default the left button and the back key close the screen, and finish() adds the
        // slide-right animation.
        finish();
    }

    /**
     * 点击右按钮事件
     */
    protected void onToolbarRightClick() {

    }

    /**
     * 加载页各种状态点击事件
     */
    protected void onLoadActionClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate, and dismisses any loading dialog before
        // super.onDestroy so it does not outlive the window.
        EventBus.getDefault().unregister(this);
        mBinder.unbind();
        ActivityManager.getInstance().removeActivity(this);
        hideDialogLoading();
        super.onDestroy();
    }

    /******************************************************************************************************************************************
     *****************************************************************Toolbar******************************************************************
     ******************************************************************************************************************************************/
    /**
     * 设置toolbar左侧imageView按钮
     */
    public void setToolbarLeftImageView(int res) {
        mLeftLayout.setVisibility(View.VISIBLE);
        mIvToolbarLeft.setImageResource(res);
    }

    /**
     * 获取toolbar右侧控件
     */
    public View getToolbarRightImageView() {
        return mRightLayout;
    }

    /**
     * 设置toolbar右侧文字按钮
     */
    public void setToolbarRightText(String str) {
        mRightLayout.setVisibility(View.VISIBLE);
        // Text and icon in the right section are mutually exclusive: setting one hides the other.
        mIvToolbarRight.setVisibility(View.GONE);
        mTvToolbarRight.setVisibility(View.VISIBLE);
        mTvToolbarRight.setText(str);
    }

    /**
     * 设置toolbar右侧imageView按钮
     */
    public void setToolbarRightImageView(int res) {
        mRightLayout.setVisibility(View.VISIBLE);
        mIvToolbarRight.setVisibility(View.VISIBLE);
        mTvToolbarRight.setVisibility(View.GONE);
        mIvToolbarRight.setImageResource(res);
    }

    /**
     * 设置toolbar标题内容
     */
    public void setToolbarTitleText(String str) {
        mTvToolbarTitle.setText(str);
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor(@ColorInt int colorId, int alpha) {
        StatusBarUtils.setColor(this, colorId, alpha);
    }

    /**
     * 快速点击事件
     */
    protected void onFastRepeatClick(View view) {
        RxView.clicks(view).throttleFirst(500L, TimeUnit.MILLISECONDS);
    }

    /******************************************************************************************************************************************
     *************************************************************Dialog loading状态**********************************************************
     ******************************************************************************************************************************************/
    /**
     * 显示加载中旋转动画弹窗
     */
    public void showDialogLoading(@StringRes int resId) {
        // The resId only takes effect when a new dialog is built; while a dialog exists, a
        // different resId is ignored, and show is skipped if it is already visible, so repeated
        // calls do not stack dialogs.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, resId);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏加载弹窗View
     */
    public void hideDialogLoading() {
        // Clearing the field makes the next showDialogLoading create a fresh dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /******************************************************************************************************************************************
     *****************************************************************页面状态切换**************************************************************
     ******************************************************************************************************************************************/
    /**
     * 显示loading界面
     */
    public void showLoadingView(String msg) {
        // Each state method hides one of the content container and the state layout and shows the
        // other, then sets the LoadingLayout state.
        mLoadingLayout.setLoadingText(msg);
        mLlRootLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setStatue(LoadingLayout.LOADING);
    }

    /**
     * 显示内容界面，即隐藏loading界面内容
     */
    public void hideLoadingView() {
        mLlRootLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        mLoadingLayout.setStatue(LoadingLayout.GONE);
    }

    /**
     * 显示无数据界面
     */
    public void showNoDataView(String errorTip, int imgId, String actionButtonText) {
        mLoadingLayout.setErrorInfo(errorTip, imgId);
        mLoadingLayout.setActionButtonText(actionButtonText);
        mLlRootLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setStatue(LoadingLayout.NO_DATA);
    }

    /**
     * 显示异常界面
     */
    public void showNoNetWorkView() {
        // Unlike showNoDataView, this sets no text or image; it only switches the state.
        mLlRootLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setStatue(LoadingLayout.NO_NETWORK);
    }


    /******************************************************************************************************************************************
     *****************************************************************activity跳转**************************************************************
     ******************************************************************************************************************************************/
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every start, including startActivityForResult, uses the slide-left pair, while finish
        // and back use the slide-right pair.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * 监听手机返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onToolbarLeftClick, so overriding that hook changes both the
        // toolbar left button and the hardware back key; super.onKeyDown is not called and false
        // is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onToolbarLeftClick();
        }
        return false;
    }

    /******************************************************************************************************************************************
     *****************************************************************动态权限***************************************************************
     ******************************************************************************************************************************************/

    /**
     * 对多系列权限封装，若无需跨页面判断权限
     * 直接使用PermissionUtil.java工具类即可
     *
     * @param requestCode
     * @param permissions
     */
    public void requestPermission(int requestCode, String[] permissions) {

        //已拥有权限
        if (PermissionUtil.checkPermissions(this, permissions)) {
            // When all permissions are already granted, the callback runs at once with no toast or
            // system dialog.
            onHasPermissions(requestCode);
        } else {
            //未拥有权限
            ToastUtils.showShortToast(this, R.string.permission_warn);//若无权限，则先提示权限获取时机即目的，然后再申请
            //获取未允许权限申请这些权限
            List<String> needPermissions = PermissionUtil.getDeniedPermissions(this, permissions);
            // Only the permissions still denied are requested; for example, asking for camera and
            // storage with camera already granted requests storage alone, and the answer arrives
            // in onRequestPermissionsResult with the same requestCode.
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), requestCode);
        }
    }

    /**
     * 检查多个权限
     *
     * @param permissions 多个权限
     * @return 是否已拥有全部权限
     */
    public boolean hasPermission(String... permissions) {
        // Stops at the first permission that is not granted; an empty argument list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // All grantResults together decide the branch; on a denial the toast, onRefusePermissions
        // and the settings tip dialog run in that order.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断权限回调结果，true为允许，false为拒绝
        if (PermissionUtil.verifyPermissions(grantResults)) {
            //允许，在此实现对应操作
            ToastUtils.showShortToast(this, R.string.permission_finish);
            onHasPermissions(requestCode);
        } else {
            //拒绝，在此提示用户权限作用
            ToastUtils.showShortToast(this, R.string.permission_refuse);
            //可通过此方法回调，在activity中实现拒绝权限后的操作
            onRefusePermissions(requestCode);
            //弹出提示用户进入权限设置界面的弹窗
            PermissionUtil.showTipsDialog(this);
        }
    }

    /**
     * 获取权限后进行相应的操作实现;
     * @param requestCode
     */
    public void onHasPermissions(int requestCode) {
        //实现获取权限后的操作
    }

    /**
     * 拒绝权限后后续操作
     */
    public void onRefusePermissions(int requestCode) {

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_COMPLETE is logged; other levels just go to super.
        switch (level){
            case TRIM_MEMORY_COMPLETE:
                Log.v("sohot", "Activity:内存不足，并且该进程在后台进程列表最后一个，马上就要被清理");
                break;
        }
    }

}
