/*
 * Shows the app's four bottom tabs (home, course, questions, mine) in a FragmentTabHost and
 * decides on each tab switch whether the user must log in first. buildTabSpec tags each indicator
 * view with its tab tag, and onClick reads that tag back to either switch tabs or open
 * LoginActivity. Other screens can also switch tabs, either through an intent extra delivered to
 * onNewIntent or through an event-bus post tagged "tab_main_change". Both paths go to
 * mainChangeTab, which checks login only for the mine tab. Back presses go through a two-press
 * exit, guarded by the static isExit flag and a 2-second timer.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cyratro.library.utils.StatusBarUtils;
import com.cyratro.library.utils.ToastUtils;
import com.cyratro.library.widget.FragmentTabHost;
import com.cyratro.library.widget.swipeLayout.SwipeBackLayout;
import com.study.medical.R;
import com.study.medical.base.BaseActivity;
import com.study.medical.ui.fragment.CourseFragment;
import com.study.medical.ui.fragment.MineFragment;
import com.study.medical.ui.fragment.QuestionsFragment;
import com.study.medical.ui.fragment.home.HomeFragment;

import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so the "back pressed once" state is shared by every instance and is not tied to one
     * activity's lifetime; the first back press sets it and the timer clears it.
     */
    private static Boolean isExit = false;
    private FragmentManager mFragmentManager;
    private FragmentTabHost mTabHost;//tab导航目录;
    /**
     * Holds the indicator views; each child gets this activity's click listener in initView.
     */
    private TabWidget mTabWidget;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onBeforeSetContentView() {
        setTheme(R.style.AppTheme);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The main screen has no toolbar, and DragEdge.NONE stops a swipe from dragging it closed.
        StatusBarUtils.setTransparentForImageViewInFragment(this, null);
        mToolbar.setVisibility(View.GONE);
        setDragEdge(SwipeBackLayout.DragEdge.NONE);

        // Must be assigned before the addTab calls below, because buildTabSpec inflates every
        // indicator with it.
        mInflater = LayoutInflater.from(this);
        mTabHost = findViewById(android.R.id.tabhost);
        mTabWidget = findViewById(android.R.id.tabs);
        mFragmentManager = getSupportFragmentManager();
        // setup must run before addTab; android.R.id.tabcontent is the container the tab fragments
        // are placed in.
        mTabHost.setup(this, mFragmentManager, android.R.id.tabcontent);
        mTabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);//去掉tab的分割线
        //添加Tab导航栏
        mTabHost.addTab(buildTabSpec("tab_home", R.string.tab_home, R.drawable.selector_home_bg), HomeFragment.class, null);
        mTabHost.addTab(buildTabSpec("tab_course", R.string.tab_course, R.drawable.selector_course_bg), CourseFragment.class, null);
        mTabHost.addTab(buildTabSpec("tab_questions", R.string.tab_questions, R.drawable.selector_questions_bg), QuestionsFragment.class, null);
        mTabHost.addTab(buildTabSpec("tab_mine", R.string.tab_mine, R.drawable.selector_mine_bg), MineFragment.class, null);
        mTabHost.setCurrentTabByTag("1");
        // After these calls the home tab is the current one.
        mTabHost.setCurrentTabByTag("tab_home");
        // Children 0 to 3 follow the order of the addTab calls above, so reordering the tabs
        // changes which indicator each listener is attached to.
        mTabWidget.getChildAt(0).setOnClickListener(this);
        // A view holds a single click listener, so setting this one replaces the widget's own
        // tab-select click, and every tab press goes through onClick and its login check.
        mTabWidget.getChildAt(1).setOnClickListener(this);
        mTabWidget.getChildAt(2).setOnClickListener(this);
        mTabWidget.getChildAt(3).setOnClickListener(this);
    }

    //创建tabSpec 设置显示内容
    private TabHost.TabSpec buildTabSpec(String tag, int textID, int drawableID) {
        // The indicator view's tag is set below to the tab tag so onClick can map a press back to
        // its tab.
        View view = mInflater.inflate(R.layout.layout_tab_indicator, null);
        TextView tvTabTitle = view.findViewById(R.id.tv_tab_title);
        ImageView ivTabIcon = view.findViewById(R.id.iv_tab_icon);
        tvTabTitle.setText(getString(textID));
        ivTabIcon.setImageDrawable(getResources().getDrawable(drawableID));
        view.setTag(tag);
        // The same string tags both the TabSpec and the indicator view; they must match for
        // onClick's setCurrentTabByTag to select the pressed tab.
        return mTabHost.newTabSpec(tag).setIndicator(view);
    }

    /**
     * 手动处理tab点击 判断是否登录 登陆就切换 没登录就去登陆
     */
    @Override
    public void onClick(View v) {
        // String.valueOf turns a missing tag into "null", which matches no case, so such a press
        // changes nothing.
        String tag = String.valueOf(v.getTag());
        switch (tag) {
            // Home always switches. The other three switch only when isLogin() is true; otherwise
            // LoginActivity opens and the current tab stays.
            case "tab_home":
                mTabHost.setCurrentTabByTag("tab_home");
                break;
            case "tab_course":
                if (isLogin()) {
                    mTabHost.setCurrentTabByTag("tab_course");
                } else {
                    //进登陆界面
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case "tab_questions":
                if (isLogin()) {
                    mTabHost.setCurrentTabByTag("tab_questions");
                } else {
                    //进登陆界面
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case "tab_mine":
                if (isLogin()) {
                    mTabHost.setCurrentTabByTag("tab_mine");
                } else {
                    //进登陆界面
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }


    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra is an array whose first element is a tab tag; without the extra the current
        // tab is kept.
        String[] tag = intent.getStringArrayExtra("tab_main_change");
        if (tag != null) {
            mainChangeTab(tag);
        }
    }

    /**
     * Runs on the main thread for event-bus posts tagged "tab_main_change" and takes the same
     * array shape as the intent extra.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "tab_main_change")
    public void onMainChangeTab(String[] tag) {
        mainChangeTab(tag);
    }

    private void mainChangeTab(String[] tag) {
        // Callers must pass at least one element; only the first is read, and an unknown tag
        // changes nothing.
        switch (tag[0]) {
            case "tab_home":
                mTabHost.setCurrentTabByTag("tab_home");
                break;
            // Unlike onClick, course and questions switch here without a login check; only mine is
            // gated.
            case "tab_course":
                mTabHost.setCurrentTabByTag("tab_course");
                break;
            case "tab_questions":
                mTabHost.setCurrentTabByTag("tab_questions");
                break;
            case "tab_mine":
                if (isLogin()) {
                    mTabHost.setCurrentTabByTag("tab_mine");
                } else {
                    //进登陆界面
                    Intent intent = new Intent(this, LoginActivity.class);
                    // Nothing here reads the result of request 32; on success LoginActivity opens
                    // the main screen anew.
                    startActivityForResult(intent, 32);
                }
                break;
        }
    }

    /**
     * 按back键 退出APP
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes to the two-step exit below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    private void exitBy2Click() {
        // Example: the first press at t=0 sets isExit and shows the back_confirm toast. A second
        // press before t=2000 ms calls finish and then System.exit(0), which ends the process.
        // Once 2000 ms pass, the timer clears the flag and the next press starts over.
        if (!isExit) {
            isExit = true;
            String exitStr = getString(R.string.back_confirm);
            ToastUtils.showShortToast(this, exitStr);
            // The timer thread is used once, for a single reset of isExit after 2000 ms, then ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    isExit = false;
                    timer.cancel();
                }
            }, 2000L);
        } else {
            finish();
            System.exit(0);
        }
    }
}
