/*
 * Course detail page with a picture banner, title, description and a row of selectable service
 * packages. The price and pay button follow the chosen package. initView reads the id and category
 * id, requests the detail and wires the tag row. The success callback fills the banner and texts
 * and selects the first package. beanX holds the current package and is shared by the tag click,
 * the pay-button state and the pay click. When the payment screen reports success, the detail is
 * requested again so the purchase states refresh.
 */
package com.study.medical.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyratro.library.utils.ToastUtils;
import com.cyratro.library.widget.TagFlowLayout;
import com.cyratro.library.widget.bannerview.BannerView;
import com.cyratro.library.widget.bannerview.loader.GlideImageLoader;
import com.cyratro.library.widget.bannerview.transformer.Transformer;
import com.study.medical.R;
import com.study.medical.base.BaseMvpFragment;
import com.study.medical.ui.activity.PayActivity;
import com.study.medical.ui.adapter.TagUnitLevelAdapter;
import com.study.medical.ui.entity.LessonDetailData;
import com.study.medical.ui.frame.contract.LessonDetailContract;
import com.study.medical.ui.frame.model.LessonDetailModel;
import com.study.medical.ui.frame.presenter.LessonDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 **/
public class LessonDetailFragment extends BaseMvpFragment<LessonDetailPresenter, LessonDetailModel> implements LessonDetailContract.View {

    @BindView(R.id.banner_view)
    BannerView bannerView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_pay)
    TextView mButtonPay;
    @BindView(R.id.layout_tag_unit_level)
    TagFlowLayout layoutTagUnitLevel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    public static final String EXTRA_KEY_ID = "id";
    public static final String EXTRA_KEY_CATEGORY_ID = "category_id";
    private String id = "";
    private String category_id = "";

    /**
     * Reused as the banner source and cleared on each detail load, so a reload does not append the
     * pictures twice.
     */
    private List<String> imageList = new ArrayList<>();

    private TagUnitLevelAdapter tagUnitLevelAdapter;

    /**
     * 标签章节等级选择item position
     */
    private int mTagUnitLevelPosition = 0;
    /**
     * 标签服务套餐选择 position
     */
    private int mTagUnitSetMealPosition = 0;

    public static LessonDetailFragment newInstance(String id, String category_id) {
        LessonDetailFragment f = new LessonDetailFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("category_id", category_id);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_lessondetail;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {

        // Missing arguments fall back to empty strings rather than null before the request is
        // made.
        id = getArguments().getString("id", "");
        category_id = getArguments().getString("category_id", "");

        mPresenter.getLessonDetail(id, category_id);

        tagUnitLevelAdapter = new TagUnitLevelAdapter(mContext);
        layoutTagUnitLevel.setAdapter(tagUnitLevelAdapter);
        layoutTagUnitLevel.setOnItemClickListener(new TagFlowLayout.OnTagItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mTagUnitSetMealPosition = position;

                // 清空已经选择过的标签
                for (LessonDetailData.SetmealBean bean : setmealBeen) {
                    bean.setSelected(false);
                }

                // Tag positions index setmealBeen directly, and setmealBeen holds the same list
                // the adapter was given in getLessonDetailSuccess.
                beanX = setmealBeen.get(position);
                beanX.setSelected(true);
                tagUnitLevelAdapter.notifyDataSetChanged();
                tvMoney.setText(beanX.getFinalprice());

                updateBtnPayState();
            }
        });


    }

    /**
     * The currently chosen package. It is null until the first detail arrives, then reset to the
     * first package on every reload.
     */
    LessonDetailData.SetmealBean beanX;
    private List<LessonDetailData.SetmealBean> setmealBeen = new ArrayList<>();

    @Override
    public void getLessonDetailSuccess(LessonDetailData data) {
        if (data != null) {

            imageList.clear();
            for (int i = 0; i < data.getPiclist().size(); i++) {
                imageList.add(data.getPiclist().get(i).getPic());
            }

            bannerView.setImages(imageList)
                    .setBannerAnimation(Transformer.Default)
                    .setImageLoader(new GlideImageLoader(R.mipmap.ic_back))
                    .start();

            tvTitle.setText(data.getTitle());
            tvDetail.setText(data.getContent());
            setmealBeen = data.getSetmeal();
            // Each load resets the choice to the first package, so a reload after payment drops
            // any other tag the user had picked.
            beanX = setmealBeen.get(0);
            setmealBeen.get(0).setSelected(true); // 设置默认选中第一个选项

            tagUnitLevelAdapter.setData(data.getSetmeal());
            tvMoney.setText(setmealBeen.get(0).getFinalprice());
            updateBtnPayState();
        }
    }

    /**
     * Maps the package's purchased value onto the button: 0 gives an enabled 去支付 button, 1 a
     * disabled 已支付 one, and any other value, such as 2, a disabled 无法购买 one. It reads beanX, so it
     * runs only after a package has been set.
     */
    private void updateBtnPayState() {
        if (beanX.getPurchased() == 0) {

            mButtonPay.setText("去支付");
            mButtonPay.setEnabled(true);
            mButtonPay.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.foreground));

        } else {
            mButtonPay.setText(beanX.getPurchased() == 1 ? "已支付" : "无法购买");
            mButtonPay.setEnabled(false);
            mButtonPay.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_normal));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded against an unbound view; autoplay runs only while the fragment is resumed and
        // stops in onPause.
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(mContext, msg);
        // Any error message also closes the hosting activity, not just the fragment.
        getActivity().finish();
    }

    @OnClick(R.id.tv_pay)
    public void onClick() {
        // No package is chosen before the detail has arrived.
        if (beanX == null) {
            return;
        }
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("paydata", beanX.getPaydata());
        intent.putExtra("name", beanX.getPackage_name());
        // Starts payment with the chosen package's pay data and name; request code 128 pairs with
        // the check in onActivityResult.
        startActivityForResult(intent, 128);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 129 under request 128 counts as paid. The detail is then fetched again,
        // so the package's purchased state and the pay button update.
        if (requestCode == 128 && resultCode == 129) {
            ToastUtils.showShortToast(mContext, "支付成功");
            mPresenter.getLessonDetail(id, category_id);
        }
    }
}
