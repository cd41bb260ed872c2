/*
 * Base fragment that wraps the subclass layout in a shared frame with a content container and a
 * loading-state layout, built once per instance and reused across view recreations. Visibility
 * from setUserVisibleHint, onHiddenChanged and view creation is tracked in isInit and isVisible to
 * call onLazyLoad when the fragment is shown with its view ready. The class also provides a
 * loading dialog, state switching, EventBus registration while resumed, tag-based fragment
 * navigation into a tab container, and the same permission flow as the activity base.
 */
package com.study.medical.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.ui.widget.LoadingDialog;
import com.study.medical.ui.widget.LoadingLayout;
import com.study.medical.utils.PermissionUtil;
import com.study.medical.utils.SharedPrefUtil;

import java.util.List;

import org.simple.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Becomes true once onCreateView has run and, together with isVisible, gates onLazyLoad.
     */
    protected boolean isInit = false;
    protected boolean isVisible = false;

    /**
     * Set from the attach context in onAttach and used for dialogs, toasts and permission checks;
     * it is null before attach.
     */
    protected Activity mContext;
    protected LayoutInflater mInflater;
    protected BackHandleInterface mBackHandleInterface;

    private LoadingLayout mLoadingLayout;
    private LoadingDialog mLoadingDialog;
    private LinearLayout mLlRootLayout;

    /**
     * Cached across onCreateView calls, so returning from the back stack reuses the same view
     * tree, and initView and initData run only once per instance.
     */
    private View mBaseView;
    private Unbinder mBinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        if (mBaseView == null) {
            // The base frame is built only for a non-zero initLayout(), which is called twice and
            // must return the same id each time.
            if (initLayout() != 0) {
                mBaseView = inflater.inflate(R.layout.fragment_base, container, false);
                View view = inflater.inflate(initLayout(), container, false);
                //获取容器布局并设置布局到容器中
                mLlRootLayout = (LinearLayout) mBaseView.findViewById(R.id.ll_root_layout);
                mLoadingLayout = (LoadingLayout) mBaseView.findViewById(R.id.view_loading);
                mLlRootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                mLoadingLayout.setOnActionListener(new LoadingLayout.OnActionListener() {
                    @Override
                    public void action() {
                        onLoadActionClick();
                    }
                });
            }
            mBinder = ButterKnife.bind(this, mBaseView);
            initView(savedInstanceState, mBaseView);
            initData();

        }
        // 记录当前可见状态并标记View已初始化
        isVisible = getUserVisibleHint();
        // Visibility is read at view creation to cover a visible hint that arrived before the view
        // existed; onLazyLoad runs on each view creation while visible.
        isInit = true;
        if (isVisible) {
            onLazyLoad();
        }

        return mBaseView;
    }

    /**
     * 记录Fragment可见状态，View已初始化且可见时执行onLazyLoad()
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 当前Fragment可见
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            // 不可见（未初始化或者其他页面）
            isVisible = false;
        }
        // Fragment已标记为初始化且可见
        if (isInit && isVisibleToUser) {
            // Before the view exists the flag is only recorded; for example, a visible hint set
            // before onCreateView skips loading here, and onCreateView then loads.
            onLazyLoad();
        }

    }

    /**
     * Fragment显示或隐藏时更新可见状态，显示时执行onLazyLoad()
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on every show after a hide, so onLazyLoad can run many times and subclasses must
        // tolerate repeated calls.
        if (!hidden) {
            // Fragment可见
            isVisible = true;
            onLazyLoad();
        } else {
            // Fragment不可见
            isVisible = false;
        }
    }

    /**
     * 获取容器布局
     */
    protected abstract int initLayout();

    /**
     * 初始化View
     */
    protected abstract void initView(Bundle savedInstanceState, View view);

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 点击加载状态事件
     */
    protected void onLoadActionClick() {
    }

    protected boolean isLogin(){
        // Same rule as the activity: logged in when any value is stored under "token_data".
        String token = SharedPrefUtil.getValue("token_data", null);
        return token != null;
    }

    /**
     * Fragment变为可见时加载数据
     */
    protected void onLazyLoad() {

    }

    /******************************************************************************************************************************************
     *************************************************************Dialog loading状态**********************************************************
     ******************************************************************************************************************************************/
    /**
     * 显示加载中旋转动画弹窗
     */
    public void showDialogLoading(@StringRes int resId) {
        if (mLoadingDialog == null) {
            // The dialog is built with the attached activity; the resId applies only when a new
            // dialog is created.
            mLoadingDialog = new LoadingDialog(mContext, resId);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏加载弹窗View
     */
    public void hideDialogLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            // Clearing the field lets the next show create a dialog with new text.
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
        // other; it needs a non-zero initLayout(), because both views come from the base frame.
        mLoadingLayout.setLoadingText(msg);
        mLlRootLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setStatue(LoadingLayout.LOADING);
    }

    /**
     * 显示内容界面，即隐藏loading界面内容
     */
    public void showDataView() {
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
        mLlRootLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setStatue(LoadingLayout.NO_NETWORK);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so the fragment receives events only
        // while resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

    }

    /**
     * 跳转到指定顶部Fragment
     *
     * @param fragmentClass 指定Fragment
     * @param args          数据
     */
    public void startFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        // The class's simple name serves as both the lookup tag and the back-stack name, so an
        // existing instance with that tag is reused instead of a new one.
        String tag = fragmentClass.getSimpleName();
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        boolean isFragmentExist = true;
        if (fragment == null) {
            isFragmentExist = false;
            try {
                // newInstance needs a public no-argument constructor; an empty Bundle is set so
                // that args can be merged into it below.
                fragment = fragmentClass.newInstance();
                fragment.setArguments(new Bundle());
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Nothing happens if the fragment is already added; otherwise args are merged with putAll,
        // which overwrites keys of the same name in its existing arguments.
        if (!fragment.isAdded()) {
            // 判断是否有数据，若有则传递至指定Fragment
            if (args != null && !args.isEmpty()) {
                fragment.getArguments().putAll(args);
            }
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            // 指定Fragment已存在时不再重复设置tag
            if (isFragmentExist) {
                // Replaces whatever is in android.R.id.tabcontent, so the host activity must
                // provide a container with that id; the tag is only given on first creation.
                ft.replace(android.R.id.tabcontent, fragment);
            } else {
                ft.replace(android.R.id.tabcontent, fragment, tag);
            }
            // Adding to the back stack under the tag lets popBackStack return to the previous
            // fragment; commitAllowingStateLoss still commits after the state has been saved.
            ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 出栈
     */
    public void popBackStack() {
        // Pops the most recent back-stack entry of the host activity's fragment manager.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Callback through which a host can be told which BaseFragment is currently selected.
     */
    public interface BackHandleInterface {
        void setSelectedFragment(BaseFragment baseFragment);
    }

    /******************************************************************************************************************************************
     *****************************************************************动态权限***************************************************************
     ******************************************************************************************************************************************/

    /**
     * 对多系列权限封装，若无需跨页面判断权限
     * 直接使用PermissionUtil.java工具类即可
     * @param requestCode
     * @param permissions
     */
    public void requestPermission(int requestCode, String[] permissions) {

        //已拥有权限
        if (PermissionUtil.checkPermissions(mContext, permissions)) {
            onHasPermissions(requestCode);
        } else {
            //未拥有权限
            ToastUtils.showShortToast(mContext, R.string.permission_warn);
            //若无权限，则先提示权限获取时机即目的，然后再申请
            //获取未允许权限申请这些权限
            List<String> needPermissions = PermissionUtil.getDeniedPermissions(mContext, permissions);
            // The fragment's own requestPermissions is used, so the result comes back to this
            // fragment's onRequestPermissionsResult with the same requestCode.
            requestPermissions(needPermissions.toArray(new String[needPermissions.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // All grantResults together decide the branch; on a denial the toast, onRefusePermissions
        // and the settings tip dialog run in that order.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断权限回调结果，true为允许，false为拒绝
        if (PermissionUtil.verifyPermissions(grantResults)) {
            //允许，在此实现对应操作
            ToastUtils.showShortToast(mContext, R.string.permission_finish);
            onHasPermissions(requestCode);
        } else {
            //拒绝，在此提示用户权限作用
            ToastUtils.showShortToast(mContext, R.string.permission_refuse);
            //可通过此方法回调，在fragment中实现拒绝权限后的操作
            onRefusePermissions(requestCode);
            //弹出提示用户进入权限设置界面的弹窗
            PermissionUtil.showTipsDialog(mContext);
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
}
