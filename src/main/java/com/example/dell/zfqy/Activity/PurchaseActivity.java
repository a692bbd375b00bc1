/*
 * Builds and submits a purchase request. On opening it fetches the approvers for type_id 15, shows
 * their names in a five-column grid and keeps their ids comma-joined in approverIds. Tapping the
 * type field or the cc row fetches a list through SendList and opens a single-choice picker; the
 * mode passed along decides whether the pick sets the purchase type or adds a cc user. The time
 * picker fills both the shown date and upData, the value that is sent. The submit button checks
 * the required fields, shows the loading dialog and posts everything, and both callbacks dismiss
 * the dialog.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.dell.zfqy.Adapter.FruitAdapter;
import com.example.dell.zfqy.Adapter.FruitAdapter1;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.Approver1Bean;
import com.example.dell.zfqy.Bean.ProtypeBean;
import com.example.dell.zfqy.Bean.SendLeaveBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 采购申请: 采购类型, 采购日期, 物品, 金额, 事由, 审核人, 抄送人 (备用金 ReserveFundActivity 由它而来)
 */
public class PurchaseActivity extends BaseActivityMvp {
    private TextView tv1, tv2, tv3, bt;
    private EditText tv4, tv5, tv6;
    private LinearLayout ll1;
    private RelativeLayout setting;
    private RecyclerView rv, rv1;
    private LoadingDialog loadingDialog;
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    /**
     * approverIds comes from loadData, purTypeId from the type picker, upData from the time picker
     * and ccIds from cc picks. ccIds stays null until the first cc user is added.
     */
    private String App_token, approverIds, ccIds, purTypeId, upData;
    /**
     * Parallel lists of approver names and ids from the last approver load, kept index for index.
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    /**
     * Parallel lists of the chosen cc names and ids: an entry at one index in one list belongs
     * with the entry at the same index in the other. They only grow, to at most five.
     */
    private ArrayList<String> Myapproverpslist1 = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist1 = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.purchase_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        ll1 = findViewById(R.id.ll1);
        bt = findViewById(R.id.bt);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        setting = findViewById(R.id.setting);
        tv2.setText("" + perferncesUtils.getValue("department", ""));
        // The same dimension spaces the items of both grids.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.addItemDecoration(new SpaceItemDecoration(this, spacingInPixels));
        rv1.setLayoutManager(new GridLayoutManager(this, 5));
        rv1.addItemDecoration(new SpaceItemDecoration(this, spacingInPixels));
        // Created before any submit so that the button handler can show it and both submit
        // callbacks can dismiss it.
        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
        loadData();
    }

    @Override
    public void setListener() {
        tv1.setOnClickListener(this);
        tv3.setOnClickListener(this);
        ll1.setOnClickListener(this);
        bt.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void HuaWeiVirtualButton() {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv1:
                SendList("https://www.backend.example/api/purchasetype", 3);
                break;
            case R.id.tv3:
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The full-seconds string passed through DateUtils.data1 is what submit
                        // sends, while tv3 shows only minute precision.
                        upData = DateUtils.data1(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
                        tv3.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
                    }
                }).setType(new boolean[]{true, true, true, true, true, false}).build().show();
                break;
            case R.id.ll1:
                SendList("https://www.backend.example/api/ccuser", 2);
                break;
            case R.id.setting:
                finish();
                break;
            case R.id.bt:
                // The type and date are counted as unset while their text still equals the "请选择"
                // prompt; goods, price and reason must be non-empty. Approvers and cc users are
                // not checked here.
                if (!TextUtils.equals("请选择", tv1.getText().toString()) && !TextUtils.equals("请选择", tv3.getText().toString())
                        && !TextUtils.isEmpty(tv4.getText().toString()) && !TextUtils.isEmpty(tv5.getText().toString())
                        && !TextUtils.isEmpty(tv6.getText().toString())) {
                    loadingDialog.show();
                    submit();
                } else {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //获取审批人列表
    private void loadData() {
        OkGo.post("https://www.backend.example/api/approvaluser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id", "15")
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Approver1Bean approverBean = gson.fromJson(s, Approver1Bean.class);
                        // The status is compared as text, so both a numeric and a string status of
                        // 0 match.
                        if (TextUtils.equals("0", "" + approverBean.getStatus())) {
                            approverlist.clear();
                            approverpidlist.clear();
                            // Both lists are cleared first so that a repeated load replaces the
                            // entries instead of adding duplicates.
                            for (int i = 0; i < approverBean.getInfo().size(); i++) {
                                approverlist.add("" + approverBean.getInfo().get(i).getName());
                                approverpidlist.add("" + approverBean.getInfo().get(i).getId());
                            }
                            // With no approvers no adapter is set and approverIds is left as it
                            // was; only the toast reports it.
                            if (approverlist.size() > 0) {
                                rv.setAdapter(new FruitAdapter(approverlist));
                                approverIds = TextUtils.join(",", approverpidlist);
                            } else {
                                Toast.makeText(PurchaseActivity.this, "无审核人(请联系后台修改)", Toast.LENGTH_SHORT).show();
                            }
                        } else if (TextUtils.equals("2009", "" + approverBean.getStatus())) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(PurchaseActivity.this, LogingActivity.class));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(PurchaseActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 采购类型 (mode 3) 或抄送人 (mode 2) 列表, 取到后弹出选择
     */
    private void SendList(String url, final int mode) {
        // The same request serves both lists: only the token is sent, and the URL decides which
        // list comes back.
        OkGo.post(url)
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ProtypeBean bean = gson.fromJson(s, ProtypeBean.class);
                        if (TextUtils.equals("0", "" + bean.getStatus())) {
                            ArrayList<String> names = new ArrayList<>();
                            ArrayList<String> ids = new ArrayList<>();
                            for (int i = 0; i < bean.getInfo().size(); i++) {
                                names.add("" + bean.getInfo().get(i).getName());
                                ids.add("" + bean.getInfo().get(i).getId());
                            }
                            // An empty list opens no picker and shows no message.
                            if (names.size() > 0) {
                                showOptionPicker(names, ids, mode);
                            }
                        } else if (TextUtils.equals("2009", "" + bean.getStatus())) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(PurchaseActivity.this, LogingActivity.class));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(PurchaseActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * mode 3 sets tv1 and purTypeId; any other mode adds a cc user to rv1 (at most 5, no one twice)
     */
    public void showOptionPicker(final ArrayList<String> approverslist, final ArrayList<String> approverMyidlist, final int mode) {
        // The picker starts on the first entry; the index handed back also indexes
        // approverMyidlist, because both lists were built in the same loop.
        SinglePicker<String> picker = new SinglePicker<>(this, approverslist);
        picker.setSelectedIndex(0);
        picker.setSelectedTextColor(getResources().getColor(R.color.line3));
        picker.setUnSelectedTextColor(getResources().getColor(R.color.line5));
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // A type pick replaces any earlier one, so only the last choice is submitted.
                if (mode == 3) {
                    tv1.setText(approverslist.get(index));
                    purTypeId = approverMyidlist.get(index);
                } else if (Myapproverpslist1.contains(approverslist.get(index))) {
                    Toast.makeText(PurchaseActivity.this, "您已添加过此人!", Toast.LENGTH_SHORT).show();
                } else if (Myapproverpslist1.size() < 5) {
                    Myapproverpslist1.add(approverslist.get(index));
                    Myapproverpidlist1.add(approverMyidlist.get(index));
                    rv1.setAdapter(new FruitAdapter1(Myapproverpslist1));
                    // Rebuilt after each add. For example, with ids "7" and then "12" picked,
                    // ccIds becomes "7,12".
                    ccIds = TextUtils.join(",", Myapproverpidlist1);
                } else {
                    Toast.makeText(PurchaseActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        picker.show();
    }

    //申请提交
    private void submit() {
        // Sends the chosen type id, the converted date, the three text fields, the comma-joined
        // approver ids and the cc ids.
        OkGo.post("https://www.backend.example/api/purchase")
                .tag(this)
                .isMultipart(true)
                .headers("Authorization", "Bearer " + App_token)
                .params("purchase_type", "" + purTypeId)
                .params("purchase_time", "" + upData)
                .params("purchase_goods", tv4.getText().toString())
                .params("purchase_price", tv5.getText().toString())
                .params("purchase_reason", tv6.getText().toString())
                .params("approval_id", "" + approverIds)
                .params("cc_userids", ccIds == null ? "0" : ccIds)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The loading dialog is closed before the response is parsed, whatever the
                        // outcome.
                        loadingDialog.dismiss();
                        SendLeaveBean loginBean = gson.fromJson(s, SendLeaveBean.class);
                        // 1018 shows the server message and closes the form. 2009 opens login and
                        // closes without clearing stored data. 1000 shows the server message but
                        // keeps the form open for correction, and every other code gets the
                        // generic fill-in-properly toast.
                        if (loginBean.getStatus() == 1018) {
                            Toast.makeText(PurchaseActivity.this, "" + loginBean.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (loginBean.getStatus() == 2009) {
                            startActivity(new Intent(PurchaseActivity.this, LogingActivity.class));
                            finish();
                        } else if (loginBean.getStatus() == 1000) {
                            Toast.makeText(PurchaseActivity.this, "" + loginBean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PurchaseActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        Toast.makeText(PurchaseActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
