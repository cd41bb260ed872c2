/*
 * Activity base that gets its presenter (index 0, P) and model (index 1, M) from InstanceUtil and
 * links them to itself through setVM when it implements BaseView.
 */
package com.study.medical.base;

import android.os.Bundle;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.cyratro.library.utils.InstanceUtil;

/**
 * MVP架构的base activity,使用强制转换以及反射实现对V、P、M层的回收与初始化
 */

public abstract class BaseMvpActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity{
    public P mPresenter;
    public M mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = (P) InstanceUtil.getInstance(this,0);
        mModel = (M) InstanceUtil.getInstance(this,1);

        //此处未做非空判断
        if(this instanceof BaseView){
            mPresenter.setVM(this,mModel);
        }

        // The presenter is linked before super.onCreate, so it is ready when initView and initData
        // run there.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if(mPresenter != null){
            mPresenter.onDetached();
        }
        super.onDestroy();
    }


}
