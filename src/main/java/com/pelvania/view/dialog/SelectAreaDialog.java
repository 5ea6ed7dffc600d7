/*
 * Builds a three-level cascading picker of province, city and district spinners and, on confirm,
 * records the chosen region app-wide. Province entries are loaded once at construction. Selecting
 * a province reloads the city list and, through its first city, the district list. Selecting a
 * city reloads only the district list. On confirm, the current district is completed with its city
 * and province names and ids. It is then stored in App.areaInfo, saved through
 * UtilComm.saveSpData, and announced with a broadcast.
 */
package com.pelvania.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.pelvania.R;
import com.pelvania.base.App;
import com.pelvania.model.AreaInfo;
import com.pelvania.util.UtilArea;
import com.pelvania.util.UtilComm;
import com.pelvania.view.adapter.AreaSpAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区
 */

public class SelectAreaDialog extends BaseDialog {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.province_sp)
    Spinner provinceSp;
    @BindView(R.id.city_sp)
    Spinner citySp;
    @BindView(R.id.area_sp)
    Spinner areaSp;
    Context mContext;

    /**
     * The three lists are cleared and refilled, never reassigned, because each adapter was built
     * over the same list instance and only needs notifyDataSetChanged to see new contents.
     */
    List<AreaInfo> provinceList = new ArrayList<>();
    List<AreaInfo> cityList = new ArrayList<>();
    List<AreaInfo> areaList = new ArrayList<>();

    AreaSpAdapter provinceAdapter;
    AreaSpAdapter cityAdapter;
    AreaSpAdapter areaAdapter;
    String areaId;
    String cityId;
    String provinceId;
    AreaInfo mAreaInfo;
    /**
     * Province name tracked for confirm. It starts empty, and cityName starts null, until a
     * province selection sets them.
     */
    String parentParentName = "";
    String cityName;

    public SelectAreaDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.select_area_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
        initData();
    }

    private void initData() {
        titleTv.setText("选择地区");
        // Loads the top-level entries through UtilArea with fixed arguments. The city and district
        // adapters start over empty lists that onItemSelected fills.
        provinceList.addAll(UtilArea.getInstance().select(1, "41"));
        provinceAdapter = new AreaSpAdapter(mContext, provinceList);
        provinceSp.setAdapter(provinceAdapter);
        cityAdapter = new AreaSpAdapter(mContext, cityList);
        citySp.setAdapter(cityAdapter);
        areaAdapter = new AreaSpAdapter(mContext, areaList);
        areaSp.setAdapter(areaAdapter);
    }

    public void setTitleAndContent(String title) {
        titleTv.setText(title);
    }

    /**
     * One handler serves all three spinners and branches on the id of the spinner that fired.
     */
    @OnItemSelected({R.id.province_sp, R.id.city_sp, R.id.area_sp})
    void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        UtilComm.log("parent.getId()===" + parent.getId());
        switch (parent.getId()) {
            case R.id.province_sp:
                provinceId = provinceList.get(position).regionId;
                parentParentName = provinceList.get(position).chineseName;
                cityList.clear();
                // The city list is rebuilt from the chosen province's regionId.
                cityList.addAll(UtilArea.getInstance().select(100, provinceId));
                cityAdapter.notifyDataSetChanged();
                // When the province has cities, the first city's id, name and districts are set
                // here directly. This keeps the district spinner and mAreaInfo in step with the
                // new province instead of holding entries from the old one.
                if (cityList.size() > 0) {
                    citySp.setSelection(0);
                    cityId = cityList.get(0).regionId;
                    cityName = cityList.get(0).chineseName;
                    areaList.clear();
                    areaList.addAll(UtilArea.getInstance().select(100, cityId));
                    areaAdapter.notifyDataSetChanged();
                    // If the first city has no districts, mAreaInfo keeps whatever value it held
                    // before.
                    if (areaList.size() > 0) {
                        areaSp.setSelection(0);
                        mAreaInfo = areaList.get(0);
                    }
                }

                break;
            case R.id.city_sp:
                // Picking a city reloads its districts and defaults mAreaInfo to the first
                // district, as the province branch does.
                cityId = cityList.get(position).regionId;
                cityName = cityList.get(position).chineseName;
                areaList.clear();
                areaList.addAll(UtilArea.getInstance().select(100, cityId));
                areaAdapter.notifyDataSetChanged();
                if (areaList.size() > 0) {
                    areaSp.setSelection(0);
                    mAreaInfo = areaList.get(0);

                }
                break;
            case R.id.area_sp:
                areaId = areaList.get(position).regionId;
                // A district pick replaces the default first district held in mAreaInfo.
                mAreaInfo = areaList.get(position);
                break;
        }
    }

    @OnClick({R.id.confirm_btn, R.id.exit_btn})
    void onClick(View view) {
        // The dialog closes for either button; exit does nothing more.
        dismiss();
        switch (view.getId()) {
            case R.id.confirm_btn:
                // mAreaInfo is filled in place with the province and city fields tracked by the
                // spinner handlers. CityId is then saved from mAreaInfo.parentId as loaded, while
                // ProvinceId comes from provinceId.
                mAreaInfo.parentParentName = parentParentName;
                mAreaInfo.parentName = cityName;
                mAreaInfo.parentParentId = provinceId;
                App.areaInfo = mAreaInfo;
                UtilComm.saveSpData(mContext, "RegionName", mAreaInfo.chineseName);
                UtilComm.saveSpData(mContext, "RegionId", mAreaInfo.regionId);
                UtilComm.saveSpData(mContext, "CityId", mAreaInfo.parentId);
                UtilComm.saveSpData(mContext, "CityName", mAreaInfo.parentName);
                UtilComm.saveSpData(mContext, "ProvinceName", mAreaInfo.parentParentName);
                UtilComm.saveSpData(mContext, "ProvinceId", mAreaInfo.parentParentId);
                // Other components can react to the new region by receiving the "com.update.area"
                // action.
                Intent intent = new Intent("com.update.area");
                mContext.sendBroadcast(intent);
                break;
        }
    }
}
