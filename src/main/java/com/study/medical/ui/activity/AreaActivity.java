/*
 * Lets the user pick an area in three steps: province, then city, then district. One list and
 * adapter are reused for all three. The type field records the current level, and each tap on a
 * province or city stores its pathid and requests that item's children. A tap on a district
 * returns the joined place name and the three ids with RESULT_OK, then closes.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.adapter.AreasListAdapter;
import com.study.medical.ui.entity.AreaData;
import com.study.medical.ui.entity.MyInfoData;
import com.study.medical.ui.frame.contract.PersonalInfoContract;
import com.study.medical.ui.frame.model.PersonalInfoModel;
import com.study.medical.ui.frame.presenter.PersonalInfoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区列表
 */

public class AreaActivity extends BaseMvpActivity<PersonalInfoPresenter, PersonalInfoModel> implements PersonalInfoContract.View {
    @BindView(R.id.lv_areas)
    ListView lvAreas;

    private List<AreaData> areaDataList = new ArrayList<>();
    private List<AreaData> areaProvinceList = new ArrayList<>();
    private List<AreaData> areaCityList = new ArrayList<>();
    private List<AreaData> areaDistrictList = new ArrayList<>();

    private AreasListAdapter adapter;

    /**
     * Decides what a tap means; it only moves forward, from province to city to district.
     */
    private String type = "province";//默认是省
    private String parentId = "";
    /**
     * Holds the pathid used in the latest area request; it stays empty for the first request,
     * which is made while the screen is set for provinces.
     */
    private String ids = "";

    private String provinceId;
    private String cityId;
    private String districtId;
    /**
     * Area names are appended with no separator. For example, picking "A", then "B", then "C"
     * returns "ABC".
     */
    private String place = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_area;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.area_province));
        setToolbarLeftImageView(R.mipmap.ic_back_black);

        adapter = new AreasListAdapter(this, type);
        lvAreas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The type is changed and the adapter told before the request goes out, so the
                // reply is shown under the new level's title.
                switch (type) {
                    case "province":
                        ids = adapter.getItem(i).getPathid();
                        provinceId = ids;
                        // This assignment replaces place rather than appending to it, so the name
                        // starts over from the province.
                        place = adapter.getItem(i).getArea_name();
                        type = "city";
                        adapter.setType(type);
                        setToolbarTitleText(getString(R.string.area_city));
                        mPresenter.getArea(ids);
                        break;

                    case "city":
                        ids = adapter.getItem(i).getPathid();
                        cityId = ids;
                        place = place + adapter.getItem(i).getArea_name();
                        type = "district";
                        adapter.setType(type);
                        setToolbarTitleText(getString(R.string.area_district));
                        mPresenter.getArea(ids);
                        break;

                    case "district":
                        place = place + adapter.getItem(i).getArea_name();
                        // Only a district tap ends the flow. Here the result intent carries place,
                        // provinceId, cityId and districtId.
                        districtId = adapter.getItem(i).getPathid();
                        Intent intent = new Intent();
                        intent.putExtra("place", place);
                        intent.putExtra("provinceId", provinceId);
                        intent.putExtra("cityId", cityId);
                        intent.putExtra("districtId", districtId);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;


                }

            }
        });

        // This first request carries the empty ids.
        mPresenter.getArea(ids);
        lvAreas.setAdapter(adapter);


    }

    @Override
    protected void onToolbarLeftClick() {
        // Always closes the screen, whatever level is showing; no level is stepped back.
        super.onToolbarLeftClick();
        finish();
    }

    @Override
    public void updateMyInfoSuccess(MyInfoData data) {

    }

    @Override
    public void uploadiconSuccess(MyInfoData data) {

    }

    @Override
    public void getMyInfoSuccess(MyInfoData data) {

    }

    @Override
    public void getAreaSuccess(List<AreaData> data) {
        // An empty reply empties the list too, so no item of the previous level is read as this one.
        if (data != null) {
            adapter.setData(data);
        }
    }

    /**
     * An error changes nothing on screen and shows no message.
     */
    @Override
    public void showErrorMsg(String msg) {


    }
}
