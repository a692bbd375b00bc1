/*
 * Loads one performance appraisal from the server, lets the user edit its scoring items, and posts
 * the result back. initView reads the token, user id and record id from preferences and the intent
 * extras, sets up three lists and calls loadData. The loadData callback fills the header text, the
 * approver and copy-to lists, and ZhidList with the scoring items. ZhidList holds the item beans,
 * and data holds the same items as flat strings keyed by field name plus row index. Adding or
 * deleting a row rebuilds data from the beans, and SavedEdit writes each edit to both. Saving
 * turns data into a JSON array, requires the weights to sum to exactly 100, and only then calls
 * submit.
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
import com.example.dell.zfqy.Adapter.SuperiorListAdapter;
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

//修改评比详情
public class ModifyPerformanceDetailsActivity extends BaseActivityMvp implements SuperiorListAdapter.SaveEditListener {

    /**
     * Filled by loadData with the record's name; tv2 below gets its date string.
     */
    private TextView tv1;
    private TextView tv2;
    /**
     * tv3 shows the weight_count value from the loaded record.
     */
    private TextView add,tv3;//添加评分单项
    /**
     * rv lists the editable scoring items, rv1 the approvers and rv2 the copy-to users; rv1 and
     * rv2 end up with layout managers that never scroll vertically.
     */
    private RecyclerView rv,rv1,rv2;
    private SuperiorListAdapter chapterAdapter;
    /**
     * ll3 acts as the save button and is hidden while the soft keyboard is up; ll1, ll2 and ll4
     * get the click listener, but widgetClick has no case for them.
     */
    private LinearLayout ll1,ll2,ll3,ll4,ll5;
    private View view;
    private SoftKeyBoardListener softKeyBoardListener;
    private SharedPreferencesUtil perferncesUtils;
    private RelativeLayout setting;
    private Gson gson;
    /**
     * Record id from the intent extras, sent with the detail request.
     */
    private String id;
    private String Is_update;
    /**
     * Date as an int from the response; submit sends this, not the Jxdate text, as jxdate.
     */
    private int JxTime;
    private String Jxdate;
    /**
     * Item list as returned in the last response; its entries are copied into ZhidList.
     */
    private List<PerformanceBean.InfoBean.ZhibBean> zhid=new ArrayList<>();
    /**
     * Working list of scoring items shown by rv; a row's position here is the index suffix of its
     * keys in data.
     */
    private List<PerformanceBean.InfoBean.ZhibBean> ZhidList=new ArrayList<>();
    private List<PerformanceBean.InfoBean.ApprovalIdBean> cateList=new ArrayList<>();
    /**
     * Approver beans handed to the rv1 adapter; footidlist gets their ids.
     */
    private List<PerformanceBean.InfoBean.ApprovalIdBean> footlist=new ArrayList<>();
    private List<PerformanceBean.InfoBean.CcUseridsBean> CccateList=new ArrayList<>();
    /**
     * Copy-to user beans handed to the rv2 adapter; CcfootIdlist gets their ids.
     */
    private List<PerformanceBean.InfoBean.CcUseridsBean> Ccfootlist=new ArrayList<>();
    private TextView tv9;
    private String App_token;
    private String UserId;
    /**
     * Comma-joined approver ids, sent unchanged as approval_id; stays empty when the record has no
     * approvers.
     */
    private String approverIds="";
    /**
     * Flat string copy of ZhidList with keys such as title0 or weight2; the save step builds its
     * JSON only from these values, not from the beans.
     */
    private HashMap<String, String> data=new HashMap<String, String>();
    private List<String> footidlist=new ArrayList<>();
    private List<String> CcfootIdlist=new ArrayList<>();
    /**
     * ccIds is the comma-joined copy-to ids sent as cc_userids; empty when there are none.
     */
    private String department_id,ccIds="";
    /**
     * itemCount counts scoring items. It is set to the loaded count, raised by one on each add, and passed
     * to SuperiorListAdapter. weightTotal is the weight total computed on each save.
     */
    private int itemCount,weightTotal=0;
    /**
     * Server id of the record from the response, sent back as id on save.
     */
    private int ModifyId;
    private String Username;
    private List<PerformanceBean.InfoBean.ZhibBean> quList=new ArrayList<>();
    /**
     * Rebuilt on each save attempt; submit posts its string form as zhib.
     */
    private JSONArray jsonArray;
    private JSONObject jsonObject;

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }


    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        // The launching intent must carry extras, or bundle.getString below throws on a null
        // bundle.
        gson=new Gson();
        jsonArray=new JSONArray();
        perferncesUtils=new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token","");
        UserId = perferncesUtils.getValue("UserId","");
        department_id = perferncesUtils.getValue("department_id","");
        Username = perferncesUtils.getValue("Username","");
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        Is_update = bundle.getString("Is_update");
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv9 = findViewById(R.id.tv9);
        add = findViewById(R.id.add);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll5 = findViewById(R.id.ll5);
        setting = findViewById(R.id.setting);
        view = findViewById(R.id.view);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);  //键盘弹出时平移窗口
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);//禁止添加数据后列表闪烁
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // ll3 must already be found at this point, since the keyboard listener toggles it.
        setSoftKeyBoardListener();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv1.setLayoutManager(new LinearLayoutManager(this));
        // Replaces the manager set on rv1 just above; only this one stays on rv1.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false; //禁止listivew上下滑动，不与scrollview冲突
            }
        };
        rv1.setLayoutManager(layoutManager);

        rv2.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager layoutManagers = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false; //禁止listivew上下滑动，不与scrollview冲突
            }
        };
        rv2.setLayoutManager(layoutManagers);
        // Both branches set the same label, so Is_update does not change the button text.
        if(TextUtils.equals(Is_update,"1")){
           tv9.setText("保存");
        }else{
            tv9.setText("保存");
        }

        // Runs last, after every view the response callback writes to has been found.
        loadData();
    }



    /**
     * 设置键盘隐藏显示监听
     */
    private void setSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(this);
        // While the keyboard is up, ll3 (the save button) is hidden; it comes back when the
        // keyboard closes.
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
    public void setListener() {
        // Every registered view is handled in widgetClick; taps on ll1, ll2 and ll4 match no case
        // there and do nothing.
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        add.setOnClickListener(this);//添加

    }

    @Override
    public void widgetClick(View v) {
        switch(v.getId()){
            case R.id.setting:
                // The setting view works as back here: it only closes the screen.
                finish();
                break;

            case R.id.add://新增评分单项
                // itemCount grows by one and is passed to the new adapter in showIndicators.
                itemCount++;
                PerformanceBean.InfoBean.ZhibBean performanceBean=new PerformanceBean.InfoBean.ZhibBean();
                // A new row starts with placeholder title and content, weight 0 and type 0, so it
                // adds nothing to the total until edited.
                performanceBean.setContent("请填写");
                performanceBean.setTitle("请填写");
                performanceBean.setWeight(0);
                performanceBean.setType(0);
                // Inserting at index 0 shifts every old row down by one, so data is rebuilt from
                // the beans for all indexes. For example, with rows A and B, A's fields move from
                // title0 to title1. The rebuild also replaces any weight text that failed to parse
                // in SavedEdit with the bean's weight.
                ZhidList.add(0,performanceBean);
                for (int j=0;j<ZhidList.size();j++){
                    data.put("title"+j, ZhidList.get(j).getTitle()+"");
                    data.put("weight"+j, ZhidList.get(j).getWeight()+"");
                    data.put("content"+j, ZhidList.get(j).getContent()+"");
                    data.put("type"+j, ZhidList.get(j).getType()+"");
                    data.put("id"+j, ZhidList.get(j).getId()+"");
                }
                // Builds a new adapter so the new row shows at the top.
                showIndicators();

                break;


            case R.id.ll3:
                // Reset on each tap so repeated save attempts don't add to the previous sum.
                weightTotal=0;
                try {
                    // A fresh array each time, so rows from an earlier failed attempt don't
                    // linger.
                    jsonArray=new JSONArray();
                    for(int i=0; i<ZhidList.size(); i++){
                        jsonObject=new JSONObject();
                        // Every field is sent as a string, including weight and type; a missing
                        // key would give the text null.
                        jsonObject.put("title", ""+data.get("title" + i));
                        jsonObject.put("weight", ""+data.get("weight" + i));
                        jsonObject.put("content", ""+data.get("content" + i));
                        jsonObject.put("type", ""+data.get("type" + i));
                        jsonObject.put("id", ""+data.get("id" + i));
                        jsonArray.put(i, jsonObject);
                        String str=data.get("weight" + i);
                        // Only an empty weight counts as 0. Text that is not a whole number, such
                        // as abc left by SavedEdit, makes parseInt throw; the catch below only
                        // prints it, so there is no toast and no submit.
                        if(TextUtils.equals(""+data.get("weight" + i),"")){
                            weightTotal=Integer.parseInt("0")+weightTotal;
                        }else {
                            weightTotal=Integer.parseInt(""+str)+weightTotal;
                        }
                    }
                    // The weights must total exactly 100. For example, 40 + 50 is 90 and shows the
                    // too-small toast, while 40 + 60 calls submit.
                    if (weightTotal>100){
                        Toast.makeText(this, "绩效评分不能大于100!", Toast.LENGTH_SHORT).show();
                    }else  if (weightTotal< 100){
                        Toast.makeText(this, "绩效评分不能小于100!", Toast.LENGTH_SHORT).show();
                    }else {
                        submit(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }
    }


    /**
     * 获取绩效详情
     */
    private void loadData() {
        // Clears the per-row map, both id lists and ZhidList so the response rebuilds them.
        data.clear();
        footidlist.clear();
        CcfootIdlist.clear();
        ZhidList.clear();
        // Posts the record id as a multipart form with the stored token in a Bearer header; the
        // outcome arrives in the callbacks below.
        OkGo.post("https://www.server.example/api/jxdetail")//
                .tag(this)//
                .headers("Authorization","Bearer "+App_token)
                .params("id", id+"")
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.v("GZM_image", s);
                            // A body that is not the expected JSON throws inside the try and is
                            // only printed, leaving the screen unfilled.
                            PerformanceBean performanceBean = gson.fromJson(s, PerformanceBean.class);
                            // Only status "0" fills the screen; 2009 opens the login screen, and
                            // any other status leaves it as it was.
                            if(TextUtils.equals("0",""+performanceBean.getStatus())){
                                if(TextUtils.equals("0",""+performanceBean.getStatus())){
                                    // Keeps the date text for tv2 and the int form for submit.
                                    Jxdate = performanceBean.getInfo().getJxdate();
                                    JxTime =performanceBean.getInfo().getJxdate_int();
                                    tv1.setText(""+performanceBean.getInfo().getName());
                                    tv2.setText(""+Jxdate);
                                    tv3.setText(""+performanceBean.getInfo().getWeight_count());
                                    ModifyId=performanceBean.getInfo().getId();
                                    performanceBean.getInfo().getStatus();
                                    zhid = performanceBean.getInfo().getZhib();
                                    // itemCount starts at the number of loaded rows; with no rows,
                                    // showIndicators is not called and rv has no adapter until a
                                    // row is added.
                                    itemCount=zhid.size();
                                    if (zhid.size()>0){
                                        for (int k=0;k<zhid.size();k++){
                                            // ZhidList gets its own list of the same beans, so
                                            // adding or removing rows leaves zhid unchanged, while
                                            // bean edits show in both.
                                            ZhidList.add(zhid.get(k));
                                        }
                                        showIndicators();
                                    }


                                    cateList = performanceBean.getInfo().getApproval_id();
                                    if (cateList.size()>0){
                                        for (int k=0;k<cateList.size();k++){
                                            footlist.add(cateList.get(k));
                                            footidlist.add(cateList.get(k).getId()+"");
                                        }
                                        // For example, approvers with ids 5 and 8 give footidlist
                                        // [5, 8] and approverIds "5,8".
                                        approverIds= TextUtils.join(",",footidlist);
                                        AuditListAdapter9 mAdapterChild=new AuditListAdapter9(ModifyPerformanceDetailsActivity.this,footlist);
                                        mAdapterChild.setHasStableIds(true);//去除闪动
                                        mAdapterChild.notifyDataSetChanged();
                                        rv1.setAdapter(mAdapterChild);
                                        rv1.setItemAnimator(null);
                                    }else {
                                        // With no approvers, rv1 is left blank and approverIds
                                        // keeps its previous value, which is empty on first load.
                                        rv1.setAdapter(null);
                                    }


                                    CccateList = performanceBean.getInfo().getCc_userids();
                                    if (CccateList.size()>0){
                                        for (int k=0;k<CccateList.size();k++){
                                            Ccfootlist.add(CccateList.get(k));
                                            CcfootIdlist.add(CccateList.get(k).getId()+"");
                                        }
                                        // Joined the same way as approvers: ids 3 and 9 give ccIds
                                        // "3,9".
                                        ccIds= TextUtils.join(",",CcfootIdlist);
                                        AuditListAdapters3 mAdapterChild=new AuditListAdapters3(ModifyPerformanceDetailsActivity.this,Ccfootlist);
                                        mAdapterChild.setHasStableIds(true);//去除闪动
                                        mAdapterChild.notifyDataSetChanged();
                                        rv2.setAdapter(mAdapterChild);
                                        rv2.setItemAnimator(null);
                                    }else {
                                        rv2.setAdapter(null);
                                    }

                                    // Runs after ZhidList is filled, so keys 0 to size-1 line up
                                    // with the rows rv shows.
                                    for (int k=0;k<ZhidList.size();k++){
                                        data.put("title"+k, ZhidList.get(k).getTitle()+"");
                                        data.put("weight"+k, ZhidList.get(k).getWeight()+"");
                                        data.put("content"+k, ZhidList.get(k).getContent()+"");
                                        data.put("type"+k, ZhidList.get(k).getType()+"");
                                        data.put("id"+k, ZhidList.get(k).getId()+"");
                                    }

                                }

                            }else if (TextUtils.equals("2009",""+performanceBean.getStatus())){
                                // Unlike the 2009 branch in submit, this clears no preferences and
                                // leaves this screen open under the login screen.
                                Intent intent = new Intent(ModifyPerformanceDetailsActivity.this, LogingActivity.class);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        // A network or server failure only shows a toast with the exception text;
                        // fields stay as they were.
                        Toast.makeText(ModifyPerformanceDetailsActivity.this, "接口崩溃，服务器异常，请求失败！"+e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }



    /**
     * Each call builds a new layout manager and a new adapter over the same ZhidList;
     * setChangeDuration(0) turns off the change fade on rv.
     */
    private void showIndicators() {
        rv.setLayoutManager(new LinearLayoutManager(this));
         // The activity is passed as the first argument; it also implements
         // SuperiorListAdapter.SaveEditListener, whose SavedEdit below takes text edits by row
         // index.
         chapterAdapter = new SuperiorListAdapter(this, ZhidList,itemCount);
        chapterAdapter.setHasStableIds(true);//去除闪动
        rv.getItemAnimator().setChangeDuration(0);
        rv.setAdapter(chapterAdapter);
        chapterAdapter.notifyDataSetChanged();
        // Any item click in this callback deletes that row, whatever viewName is.
        chapterAdapter.setOnItemClickListener(new SuperiorListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, SuperiorListAdapter.ViewName viewName, int position) {
             // After the removal every later row moves up one, so data is rebuilt for indexes 0 to
             // size-1. For example, deleting row 0 of three puts the old row 1 under title0. The
             // last old index keeps its keys in data, but save reads only indexes below
             // ZhidList.size().
             ZhidList.remove(position);
                for (int k = 0; k < ZhidList.size(); k++) {
                    data.put("title" + k, ZhidList.get(k).getTitle() + "");
                    data.put("weight" + k, ZhidList.get(k).getWeight() + "");
                    data.put("content" + k, ZhidList.get(k).getContent() + "");
                    data.put("type" + k, ZhidList.get(k).getType() + "");
                    data.put("id" + k, ZhidList.get(k).getId() + "");
                }

                Log.v("",""+ZhidList.toString());
            }
        });
    }

    /**
     * Posts the edited record as multipart with the Bearer token: the date int, the items as JSON
     * text, the approver and copy-to id strings, the user id and the record id.
     */
    private void submit(int pge_num) {
            OkGo.post("https://www.server.example/api/upjx")//
                    .tag(this)
                    .headers("Authorization","Bearer "+App_token)
                    .params("jxdate", JxTime+"")
                    .params("zhib", jsonArray+"")
                    .params("cc_userids", ccIds+"")
                    .params("users_id", UserId+"")
                    .params("approval_id", approverIds+"")
                    .params("id", ModifyId+"")
                    .isMultipart(true)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.v("GZM_image",s);
                            // The reply's status picks the outcome. 1018 shows the saved toast and
                            // closes; 1030 and 1032 show the server message and close; 1023, 1031,
                            // 1020 and 1000 show the message and stay; any other status does
                            // nothing.
                            ApprovalBean approvalBean = gson.fromJson(s, ApprovalBean.class);
                            if (TextUtils.equals("1023",""+approvalBean.getStatus())){
                                Toast.makeText(ModifyPerformanceDetailsActivity.this, ""+approvalBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }else  if (TextUtils.equals("1018",""+approvalBean.getStatus())){
                                Toast.makeText(ModifyPerformanceDetailsActivity.this, "保存成功!", Toast.LENGTH_SHORT).show();
                                finish();
                            }else if (TextUtils.equals("1030",""+approvalBean.getStatus())){
                                Toast.makeText(ModifyPerformanceDetailsActivity.this, ""+approvalBean.getMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            }else if (TextUtils.equals("1031",""+approvalBean.getStatus())){
                                Toast.makeText(ModifyPerformanceDetailsActivity.this, ""+approvalBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }else if (TextUtils.equals("1032",""+approvalBean.getStatus())){
                                Toast.makeText(ModifyPerformanceDetailsActivity.this, ""+approvalBean.getMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            }else if (TextUtils.equals("1020",""+approvalBean.getStatus())){
                                Toast.makeText(ModifyPerformanceDetailsActivity.this, ""+approvalBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }else if (TextUtils.equals("1000",""+approvalBean.getStatus())){
                                Toast.makeText(ModifyPerformanceDetailsActivity.this, ""+approvalBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }else if(TextUtils.equals("2009",""+approvalBean.getStatus())){
                                // Unlike the load path, this clears all stored preferences before
                                // opening the login screen and closing this one.
                                perferncesUtils.clearData();
                                Intent intent = new Intent(ModifyPerformanceDetailsActivity.this, LogingActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Log.v("GZM_e",e+"");
                            // Only a toast with the exception text; the edits stay on screen, so
                            // the user can tap save again.
                            Toast.makeText(ModifyPerformanceDetailsActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                        }
                    });
    }


    @Override
    public int bindLayout() {
        // Layout resource for this screen; the ids looked up in initView are expected in it.
        return R.layout.modifyperformance_details_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void doBusiness(Context mContext) {
    }


    @Override
    protected void HuaWeiVirtualButton() {

    }

    /**
     * Receives an edited value for row i: editType 1 is title, 3 is content and 2 is weight, and
     * any other type is ignored.
     */
    @Override
    public void SavedEdit(int i, String s, int editType) {
        // the row's bean follows the edits too: adding or deleting a row rebuilds data from the beans
        if (editType==1){
            data.put("title"+i, s);
            ZhidList.get(i).setTitle(s);
        }else  if (editType==3){
            data.put("content"+i, s);
            ZhidList.get(i).setContent(s);
        }else  if (editType==2){
            try {
                // data takes the raw text before parsing. If parseInt throws, the bean keeps its
                // previous weight, and the two differ until a row add or delete rebuilds data from
                // the beans.
                data.put("weight"+i, s);
                ZhidList.get(i).setWeight(Integer.parseInt(s));
                // A weight over 100 is still stored in both data and the bean; the toast only
                // warns and nothing is undone.
                if (Integer.parseInt(s)>100){
                    Toast.makeText(this, "评分单项不能大于100,请重新填写!", Toast.LENGTH_SHORT).show();
                }else  {
                    int number = Integer.parseInt(s);
                    if (number == 0) {
                    } else {
                    }
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
