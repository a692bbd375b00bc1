/*
 * Loads one performance record by id, lets a superior edit its indicator rows, and posts the
 * edited set back. The server reply fills the header text views, the editable rows in ZhidList,
 * and two read-only lists of approvers and CC users, whose ids are joined into comma strings.
 * Every row is mirrored into the flat map data, with keys such as "title0" or "weight0" that must
 * match each row's current list position. The add button, the delete callback and the adapter's
 * SavedEdit callback all keep that mirror in step. Tapping ll3 rebuilds a JSON array from the map
 * and submits it only when the weights add up to exactly 100.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter9;
import com.example.dell.zfqy.Adapter.AuditListAdapters3;
import com.example.dell.zfqy.Adapter.SuperiorListAdapter1;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.PerformanceBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SoftKeyBoardListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuperiorModifyPerformanceDetailsActivity extends BaseActivityMvp implements SuperiorListAdapter1.SaveEditListener {
    private RelativeLayout setting;
    private TextView tv1, tv2, tv3, tv9, add;
    private RecyclerView rv, rv1, rv2;
    private SuperiorListAdapter1 chapterAdapter;
    private Gson gson;
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private LinearLayout ll1, ll2, ll3, ll4, ll5;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * approverIds and ccIds start empty and are filled only by loadData, so a save sends empty id
     * strings if the record had no approvers or CC users.
     */
    private String UserId, App_token, id, Is_update, Jxdate, department_id, Username,approverIds="",ccIds="";
    private SoftKeyBoardListener softKeyBoardListener;
    /**
     * ModifyId and JxTime come from the loaded record and are sent back by submit; the field i is
     * a counter bumped on each add and is separate from the loop variables of the same name.
     */
    private int i, ModifyId,JxTime;
    private List<PerformanceBean.InfoBean.ZhibBean> zhid = new ArrayList<>();
    private List<PerformanceBean.InfoBean.ZhibBean> ZhidList = new ArrayList<>();
    private List<PerformanceBean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<PerformanceBean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();
    private List<PerformanceBean.InfoBean.CcUseridsBean> CccateList = new ArrayList<>();
    private List<PerformanceBean.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();
    /**
     * Flat string mirror of the rows, keyed by field name plus row index; ll3 reads only indices
     * below ZhidList.size(), so leftover higher keys after a deletion are ignored.
     */
    private HashMap<String, String> data = new HashMap<>();
    /**
     * Ids of the approvers and CC users, kept parallel to footlist and Ccfootlist and joined with
     * commas into approverIds and ccIds.
     */
    private List<String> footidlist = new ArrayList<>(), CcfootIdlist = new ArrayList<>();

    /**
     * Recomputed from zero on every ll3 tap, so a rejected save doesn't carry its sum into the
     * next attempt.
     */
    private int weightTotal = 0;
    private View view;

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.modifyperformance_details_activity;
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        jsonArray = new JSONArray();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username = perferncesUtils.getValue("Username", "");
        // The starting Intent is expected to carry extras with "id" and "Is_update"; without
        // extras, bundle is null and getString throws.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        Is_update = bundle.getString("Is_update");
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv9 = findViewById(R.id.tv9);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll5 = findViewById(R.id.ll5);
        add = findViewById(R.id.add);
        setting = findViewById(R.id.setting);
        view = findViewById(R.id.view);
        //软件盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //关闭item变更动画
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The item animator casts above assume rv still has its default DefaultItemAnimator, since
        // this call sets only its layout manager.
        rv.setLayoutManager(new LinearLayoutManager(this));

        rv1.setLayoutManager(new LinearLayoutManager(this));
        // This manager replaces the plain one set just above and turns off vertical scrolling of
        // rv1; rv2 gets the same treatment below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv1.setLayoutManager(linearLayoutManager);

        rv2.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(linearLayoutManager2);
        if (TextUtils.equals(Is_update, "1")) {
            tv9.setText("保存");
        } else {
            tv9.setText("保存");
        }
        setSoftKeyBoardListener();
        // The view lookups and rv's layout setup must come first, because loadData's reply writes
        // into tv1 to tv3 and the three lists.
        loadData();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    /**
     * While the soft keyboard is shown, ll3 is GONE and can't be tapped, so a save can only start
     * once the keyboard has closed.
     */
    private void setSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(this);
//软键盘状态监听
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ll3.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                ll3.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            // Inserts a placeholder row with title and content "请填写" and weight 0 at the top, so
            // it adds nothing to the weight sum until the user edits it.
            case R.id.add:
                i++;
                PerformanceBean.InfoBean.ZhibBean entity = new PerformanceBean.InfoBean.ZhibBean();
                entity.setContent("请填写");
                entity.setTitle("请填写");
                entity.setWeight(0);
                entity.setType(0);
                // Inserting at index 0 shifts every existing row down one position; for example
                // rows A,B become new,A,B, so the whole map is rewritten from the beans so that
                // "title1" now holds A's title.
                ZhidList.add(0, entity);
                for (int i = 0; i < ZhidList.size(); i++) {
                    data.put("title" + i, "" + ZhidList.get(i).getTitle());
                    data.put("weight" + i, "" + ZhidList.get(i).getWeight());
                    data.put("content" + i, "" + ZhidList.get(i).getContent());
                    data.put("type" + i, "" + ZhidList.get(i).getType());
                    data.put("id" + i, "" + ZhidList.get(i).getId());
                }
                // Builds a new adapter over the same ZhidList object, so the inserted row appears
                // after the rebind.
                showIndicators();
                break;
            // Save path: converts the map rows into jsonArray, sums their weights, and calls
            // submit only when the sum is exactly 100.
            case R.id.ll3:
                weightTotal=0;
                try {
                    // A fresh array is made on each tap so rows from an earlier attempt never stay
                    // in what submit sends.
                    jsonArray = new JSONArray();
                    for (int i = 0; i < ZhidList.size(); i++) {
                        jsonObject = new JSONObject();
                        jsonObject.put("title", "" + data.get("title" + i));
                        // An empty weight is sent as "0" and also counts as 0 in the sum below.
                        if (TextUtils.equals("" + data.get("weight" + i), "")){
                            jsonObject.put("weight", "" + "0");
                        }else {
                            jsonObject.put("weight", "" + data.get("weight" + i));
                        }
                        jsonObject.put("content", "" + data.get("content" + i));
                        jsonObject.put("type", "" + data.get("type" + i));
                        jsonObject.put("id", "" + data.get("id" + i));
                        jsonArray.put(i, jsonObject);
                        Object string = data.get("weight" + i);
                        // For weights "40" and "60" the sum is 100 and submit runs; "40" and ""
                        // give 40 and show the below-100 message; text such as "4a" makes parseInt
                        // throw, the catch below only prints it, and nothing is sent.
                        if (TextUtils.equals(""+data.get("weight" + i),""))
                        {
                            weightTotal += Integer.parseInt("0");
                        }else {
                            weightTotal += Integer.parseInt("" + string);
                        }
                    }
                    // If the record hasn't loaded yet, ZhidList is empty, the sum is 0, and only
                    // the below-100 message appears.
                    if (weightTotal > 100) {
                        Toast.makeText(this, "绩效评分不能大于100!", Toast.LENGTH_SHORT).show();
                    } else if (weightTotal < 100) {
                        Toast.makeText(this, "自评绩效评分不能小于100!", Toast.LENGTH_SHORT).show();
                    } else {
                        submit(1);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

        /**
         * Fetches the record for id and fills the header, rows, map, approver and CC lists;
         * initView is the only caller.
         */
        private void loadData() {
            // Clears the row list, map and id lists before the request so the new reply isn't
            // appended to old rows; footlist and Ccfootlist are not cleared here.
            data.clear();
            footidlist.clear();
            CcfootIdlist.clear();
            ZhidList.clear();
            OkGo.post("https://www.company.example/api/jxdetail")
                    .tag(this)
                    .headers("Authorization", "Bearer " + App_token)
                    .params("id", "" + id)
                    .isMultipart(true)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String body, Call call, Response response) {
                            Log.v("GZM_image", body);
                            // The whole reply is parsed as PerformanceBean; status "0" means
                            // success, "2009" opens the login screen, and any other status changes
                            // nothing on screen.
                            final PerformanceBean bean = gson.fromJson(body, PerformanceBean.class);
                            if (TextUtils.equals("0", "" + bean.getStatus())) {
                                if (TextUtils.equals("0", "" + bean.getStatus())) {
                                    Jxdate=bean.getInfo().getJxdate();
                                    JxTime=bean.getInfo().getJxdate_int();
                                    tv1.setText("" + bean.getInfo().getName());
                                    tv2.setText("" + Jxdate);
                                    tv3.setText("" + bean.getInfo().getWeight_count());
                                    ModifyId=bean.getInfo().getId();
                                    bean.getInfo().getStatus();
                                    // The rows are copied into ZhidList rather than used directly,
                                    // because the adapter and the add and delete actions all work
                                    // on ZhidList.
                                    zhid = bean.getInfo().getZhib();
                                    if (zhid.size() > 0) {
                                        for (int k = 0; k < zhid.size(); k++) {
                                            ZhidList.add(zhid.get(k));
                                        }
                                        showIndicators();
                                    }
                                    // The approver ids are gathered in the same loop that builds
                                    // the display list, so approverIds lists them in display
                                    // order, for example "12,15".
                                    cateList = bean.getInfo().getApproval_id();
                                    if (cateList.size() > 0) {
                                        for (int k = 0; k < cateList.size(); k++) {
                                            footlist.add(cateList.get(k));
                                            footidlist.add("" + cateList.get(k).getId());
                                        }
                                        approverIds = TextUtils.join(",", footidlist);
                                        AuditListAdapter9 dataAdapter = new AuditListAdapter9(SuperiorModifyPerformanceDetailsActivity.this, footlist);
                                        dataAdapter.setHasStableIds(true);
                                        dataAdapter.notifyDataSetChanged();
                                        rv1.setAdapter(dataAdapter);
                                        rv1.setItemAnimator(null);
                                    } else rv1.setAdapter(null);

                                    // CC users are handled like the approvers, filling ccIds and
                                    // the rv2 list; with none, rv2 has no adapter.
                                    CccateList = bean.getInfo().getCc_userids();
                                    if (CccateList.size() > 0) {
                                        for (int k = 0; k < CccateList.size(); k++) {
                                            Ccfootlist.add(CccateList.get(k));
                                            CcfootIdlist.add("" + CccateList.get(k).getId());
                                        }
                                        ccIds = TextUtils.join(",", CcfootIdlist);
                                        AuditListAdapters3 dataAdapter = new AuditListAdapters3(SuperiorModifyPerformanceDetailsActivity.this, Ccfootlist);
                                        dataAdapter.setHasStableIds(true);
                                        dataAdapter.notifyDataSetChanged();
                                        rv2.setAdapter(dataAdapter);
                                        rv2.setItemAnimator(null);
                                    } else rv2.setAdapter(null);


                                    // The map is filled only after ZhidList is complete, so keys 0
                                    // to size-1 match the rows as first shown.
                                    for (int t = 0; t < ZhidList.size(); t++) {
                                        data.put("title" + t, "" + ZhidList.get(t).getTitle());
                                        data.put("weight" + t, "" + ZhidList.get(t).getWeight());
                                        data.put("content" + t, "" + ZhidList.get(t).getContent());
                                        data.put("type" + t, "" + ZhidList.get(t).getType());
                                        data.put("id" + t, "" + ZhidList.get(t).getId());
                                    }
                                }
                            } else if (TextUtils.equals("2009", "" + bean.getStatus())) {
                                // Unlike the same status in submit, this opens the login screen
                                // without clearing the stored preferences and without finishing
                                // this activity.
                                startActivity(new Intent(SuperiorModifyPerformanceDetailsActivity.this,LogingActivity.class));
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Log.v("GZM_e", "" + e);
                            Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        }
                    });
        }

        /**
         * Called after loading and after each add; each call replaces rv's layout manager and
         * adapter and registers the delete listener again.
         */
        private void showIndicators() {
            rv.setLayoutManager(new LinearLayoutManager(SuperiorModifyPerformanceDetailsActivity.this));
            // The adapter is given ZhidList itself, not a copy, so removals in the listener below
            // change the same list it shows.
            chapterAdapter = new SuperiorListAdapter1(SuperiorModifyPerformanceDetailsActivity.this, ZhidList);
            chapterAdapter.setHasStableIds(true);
            rv.getItemAnimator().setChangeDuration(0);
            rv.setAdapter(chapterAdapter);
            chapterAdapter.setOnItemClickListener(new SuperiorListAdapter1.OnRecyclerViewItemClickListener() {
                @Override
                public void onClick(View view, SuperiorListAdapter1.ViewName viewName, int position) {
                    // Removing a row moves the later rows up one position, so the map is rewritten
                    // from the beans to match the new indices.
                    ZhidList.remove(position);
                    for (int i = 0; i < ZhidList.size(); i++) {
                        data.put("title" + i, "" + ZhidList.get(i).getTitle());
                        data.put("weight" + i, "" + ZhidList.get(i).getWeight());
                        data.put("content" + i, "" + ZhidList.get(i).getContent());
                        data.put("type" + i, "" + ZhidList.get(i).getType());
                        data.put("id" + i, "" + ZhidList.get(i).getId());
                    }
                    Log.v("", "" + ZhidList.toString());
                }
            });
        }

        /**
         * Inside the request, approverIds is the comma-joined approver id field, not this int
         * parameter.
         */
        private void submit(final int type) {
            // Sends the edited record: jxdate is the numeric date from the loaded record, zhib is
            // the JSON array built by the ll3 handler, id is the loaded record id, and the
            // approver and CC fields are the comma-joined id strings.
            OkGo.post("https://www.company.example/api/upjx")
                    .tag(this)
                    .headers("Authorization", "Bearer " + App_token)
                    .params("jxdate",""+JxTime)
                    .params("zhib", "" +jsonArray)
                    .params("cc_userids",""+ccIds)
                    .params("users_id",""+UserId)
                    .params("approval_id",""+approverIds)
                    .params("id",""+ModifyId)
                    .isMultipart(true)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String body, Call call, Response response) {
                            Log.v("GZM_image", body);
                            // The reply is parsed as ApprovalBean and routed by status: 1018 shows
                            // a fixed success message and closes; 1030 and 1032 show the server
                            // message and close; 1023, 1031, 1020 and 1000 show it and stay; other
                            // codes do nothing.
                            ApprovalBean approvalBean = gson.fromJson(body, ApprovalBean.class);
                            if (TextUtils.equals("1023", "" + approvalBean.getStatus())) {
                                Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "" + approvalBean.getMsg(), Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.equals("1018", "" + approvalBean.getStatus())) {
                                Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "保存成功!", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (TextUtils.equals("1030", "" + approvalBean.getStatus())) {
                                Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "" + approvalBean.getMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (TextUtils.equals("1031", "" + approvalBean.getStatus())) {
                                Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "" + approvalBean.getMsg(), Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.equals("1032", "" + approvalBean.getStatus())) {
                                Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "" + approvalBean.getMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (TextUtils.equals("1020", "" + approvalBean.getStatus())) {
                                Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "" + approvalBean.getMsg(), Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.equals("1000", "" + approvalBean.getStatus())) {
                                Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "" + approvalBean.getMsg(), Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.equals("2009", "" + approvalBean.getStatus())) {
                                // Session-expired status: stored preferences are wiped before
                                // opening the login screen, and this screen closes.
                                perferncesUtils.clearData();
                                startActivity(new Intent(SuperiorModifyPerformanceDetailsActivity.this, LogingActivity.class));
                                finish();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Log.v("GZM_e", "" + e);
                            Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        }

                    });
        }

        @Override
        public void initParms(Bundle parms) {

        }

        @Override
        public void doBusiness(Context mContext) {

        }

        /**
         * Edit callback from the row adapter: type 1 is the title, 2 the weight and 3 the content
         * of the row at position; other types are ignored.
         */
        @Override
        public void SavedEdit(int position, String keys, int type) {
            int p = position;
            int t = type;
            // the row's bean follows the edits too: adding or deleting a row rebuilds data from the beans
            if (t == 1) {
                data.put("title" + p, keys);
                ZhidList.get(p).setTitle(keys);
            } else if (t == 3) {
                data.put("content" + p, keys);
                ZhidList.get(p).setContent(keys);
            } else if (t == 2) {
                try {
                    // The raw text goes into the map before parsing, so a non-numeric weight stays
                    // in the map and is caught by parseInt again when ll3 sums the weights.
                    data.put("weight" + p, keys);
                    ZhidList.get(p).setWeight(Integer.parseInt(keys));
                    // A value over 100 only shows a message; both the map and the bean already
                    // hold it, and the save check rejects it later because the total exceeds 100.
                    if (Integer.parseInt(keys) > 100) {
                        Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "评分单项不能大于100,请重新填写!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int number = Integer.parseInt(keys);
                    if (number == 0) {
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }
