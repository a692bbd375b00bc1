/*
 * Edits the user's personal details: name, phone, ID card number and a province-city-area address
 * picked through three chained server lookups. Tapping the address field resets the level counter
 * and fetches the top list. Each pick in showCityPicker stores that level's name and id, then
 * fetches the children of the chosen id, and the response callback opens a new picker at the level
 * held in the type field. After the area pick, the address text shows all three names. The submit
 * button checks the four text fields and posts them with the stored region ids and bearer token,
 * then acts on the returned status code.
 */
package com.example.dell.zfqy.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.CityBean;
import com.example.dell.zfqy.Bean.ModifyBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ModifyPersonalInActivity extends BaseActivityMvp {
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * App_token, UserId and Username are read from shared preferences in initView, with an empty
     * string when nothing is stored; App_token goes into the Authorization header of every request
     * here.
     */
    private String App_token;
    private String UserId;
    private String Username;
    private RelativeLayout setting;
    private Button bt;
    private EditText tv1;
    private EditText  tv2;
    private EditText  tv3;
    private TextView     tv5;
    private TextView      add;
    private String cityid;
    private String name;
    private String tel;
    private String idCard;
    private String parameter4;
    private String address;
    private List<String> citylist = new ArrayList<>();
    private List<String> cityidlist = new ArrayList<>();
    //地址
    private String ProvinceName;
    private String CityName;
    private String AreaName = "";
    private String ProvinceNid; //省id
    /**
     * AreaId, CityId and ProvinceNid stay null until the matching level is picked in
     * showCityPicker, and submit sends them as they are.
     */
    private String AreaId;
    private String CityId;
    /**
     * The loadCities callback reads this field, not a parameter, when the response arrives, so it
     * decides which level the next picker represents.
     */
    private int    type         = 1;

    @Override
    public int bindLayout() {
        return R.layout.modify_personalinfiormation_activity;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // The preference keys read here are the same ones that clearData wipes when the server
        // answers with status 2009.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv5 = findViewById(R.id.tv5);
        bt = findViewById(R.id.bt);
        setting = findViewById(R.id.setting);
    }

    @Override
    public void setListener() {
        // The activity itself is the click listener for all three views, and widgetClick tells
        // them apart by view id.
        setting.setOnClickListener(this);
        tv5.setOnClickListener(this);
        bt.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.tv5:
                //每次重新从省级开始选择
                type = 1;
                loadCities("1");
                break;
            case R.id.bt:
                // Only exactly empty strings fail the check, so text made of spaces passes;
                // address is the displayed picker text, while the region ids are sent separately
                // by submit.
                name = tv1.getText().toString();
                tel = tv2.getText().toString();
                idCard = tv3.getText().toString();
                address = tv5.getText().toString();
                if (TextUtils.equals("", name) || TextUtils.equals("", tel) || TextUtils.equals("", idCard) || TextUtils.equals("", address)) {
                    Toast.makeText(ModifyPersonalInActivity.this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    submit();
                }
                break;
        }

    }

    /**
     * Posts parentId as city_id and, on status 0, turns the returned info entries into two
     * parallel lists, names and ids at the same index, for the picker. The lists are new on each
     * call, so each level's picker keeps its own pair. Status 2009 opens the login screen and
     * clears stored preferences; any other status only shows a toast.
     */
    private void loadCities(final String parentId) {
        final List citylist = new ArrayList();
        final List cityidlist = new ArrayList();
        PostRequest request = OkGo.post("https://www.app-server.example/api/getcity")
                //添加头部
                .tag(this).headers("Authorization", "Bearer " + App_token)
                //添加参数
                .params("city_id", parentId)
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                CityBean cityBean;
                Log.v("GZM_image", body);
                //将返回值解析为实体对象
                cityBean = gson.fromJson(body, CityBean.class);
                // Prefixing with an empty string turns the status into text whatever its declared
                // type, so the comparison with "0" is a string comparison.
                if (TextUtils.equals("0", "" + cityBean.getStatus())) {
                    citylist.clear();
                    cityidlist.clear();
                    for (int i = 0; i < cityBean.getInfo().size(); i++) {
                        citylist.add(cityBean.getInfo().get(i).getName());
                        cityidlist.add("" + cityBean.getInfo().get(i).getId());
                    }
                    // type here is the field; when a pick has just started this request, the field
                    // was already moved to the next level before this response ran.
                    showCityPicker(ModifyPersonalInActivity.this, type, citylist, cityidlist);
                } else if (TextUtils.equals("2009", "" + cityBean.getStatus())) {
                    startActivity(new Intent(ModifyPersonalInActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                } else {
                    Toast.makeText(ModifyPersonalInActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a request failure the exception text is logged and shown in a toast, and no
                // picker opens.
                Log.v("GZM_e", e + "");
                Toast.makeText(ModifyPersonalInActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                //这里回调上传进度
            }
        });

    }

    /**
     * Sends the form fields and the three region ids collected by the picker, with the token
     * header. The reply's status picks the action: 1011 toasts the server message, then, like
     * 2009, opens the login screen and clears stored data; 1000 and 1997 show phone and ID-card
     * format messages; any other status gives no feedback.
     */
    private void submit() {
        final List citylist = new ArrayList();
        final List cityidlist = new ArrayList();
        PostRequest request = OkGo.post("https://www.app-server.example/api/upuserinfo")
                //添加头部
                .tag(this).headers("Authorization", "Bearer " + App_token)
                //添加参数
                .params("name", name)
                .params("tel", tel)
                .params("carded", idCard)
                .params("province_id", ProvinceNid)
                .params("city_id", CityId)
                .params("area_id", AreaId)
                .params("address", address);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ModifyBean moBean;
                Log.v("GZM_image", body);
                //将返回值解析为实体对象
                moBean = gson.fromJson(body, ModifyBean.class);
                if (TextUtils.equals("1011", "" + moBean.getStatus())) {
                    Toast.makeText(ModifyPersonalInActivity.this, "" + moBean.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(ModifyPersonalInActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                } else if (TextUtils.equals("1000", "" + moBean.getStatus())) {
                    Toast.makeText(ModifyPersonalInActivity.this, "手机格式输入不正确!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("1997", "" + moBean.getStatus())) {
                    Toast.makeText(ModifyPersonalInActivity.this, "身份证格式不正确!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("2009", "" + moBean.getStatus())) {
                    startActivity(new Intent(ModifyPersonalInActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(ModifyPersonalInActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                //这里回调上传进度
            }
        });

    }

    /*
     *三级联动
     *1、为省级
     *2、为市级
     *3、为区级
     */
    public void showCityPicker(Activity activity, final int type, final List<String> citylist, final List<String> cityidlist) {
        // Opens a single-column wheel over citylist, starting at index 0; cityidlist must have the
        // same length and order, because the picked position indexes both lists.
        SinglePicker<String> picker = new SinglePicker<>(activity, citylist);
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);//显示上下线
        picker.setTextSize(12);
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF00ff00);//前两位是透明度
        picker.setUnSelectedTextColor(0xFFff0000);
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        // The type parameter decides what this pick means, while the field is set to the next
        // level for the coming response. Example: a pick at position 2 on level 1 stores
        // citylist[2] and cityidlist[2] as the province, requests the children of that id and sets
        // the field to 2, so the reply opens the city picker.
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int position, String item) {
                if (type == 1) {
                    ProvinceName = citylist.get(position);
                    ProvinceNid = cityidlist.get(position);
                    loadCities(cityidlist.get(position));
                    ModifyPersonalInActivity.this.type = 2;
                } else if (type == 2) {
                    CityName = citylist.get(position);
                    CityId = cityidlist.get(position);
                    loadCities(cityidlist.get(position));
                    ModifyPersonalInActivity.this.type = 3;
                } else if (type == 3) {
                    AreaName = citylist.get(position);
                    AreaId = cityidlist.get(position);
                    // Level 3 starts no request, so the chain ends here; the three names are
                    // joined with hyphens, for example A-B-C.
                    tv5.setText(ProvinceName + "-" + CityName + "-" + AreaName);
                }


            }
        });
        picker.show();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
