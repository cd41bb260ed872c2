/*
 * Fragment base that creates its presenter and model in onCreate before calling the parent, binds
 * them together when the fragment implements BaseView, and detaches the presenter in onDestroy.
 */
package com.study.medical.base;

import android.os.Bundle;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.cyratro.library.utils.InstanceUtil;

/**
 * MVP架构的base fragment，与BaseMvpActivity相同，通过反射创建P、M层，在initView之前完成绑定
 */
public abstract class BaseMvpFragment<P extends BasePresenter, M extends BaseModel> extends BaseFragment {
    public P mPresenter;
    public M mModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both objects are created before super.onCreate runs, so code reached from the parent's
        // onCreate already sees them.
        mPresenter = (P) InstanceUtil.getInstance(this, 0);
        mModel = (M) InstanceUtil.getInstance(this, 1);

        // A fragment that does not implement BaseView leaves the presenter without a view or
        // model.
        if (this instanceof BaseView) {
            mPresenter.setVM(this, mModel);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Guarded because mPresenter stays null if no instance was produced in onCreate.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
        super.onDestroy();
    }
}
