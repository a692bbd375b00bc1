/*
 * Shows one self-assessment record, lets the user edit each indicator's score, and sends the
 * scores back once they total exactly 100. initView reads the saved token, binds the views and
 * calls loadData, which fetches the record by the "id" extra and fills the header texts, the
 * indicator list and the approver and cc lists. As the user edits, SavedEdit writes each score
 * into the zhid items. Tapping ll3 builds jsonArray and the total from those items and, if the
 * total is 100, calls submit, which posts jsonArray with the joined approverIds and ccIds. submit
 * relies on state set by loadData, so it only sends complete data after that response has arrived.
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

import com.example.dell.zfqy.Adapter.AuditListAdapter10;
import com.example.dell.zfqy.Adapter.AuditListAdapters4;
import com.example.dell.zfqy.Adapter.SelfAssessmentListAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.SelEvaluationBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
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

public class SelfAssessmentRevisionActivity extends BaseActivityMvp implements SelfAssessmentListAdapter.SaveEditListener {
    private TextView tv1,tv2,tv3,tv10;
    private RecyclerView rv,rv1,rv2;
    private RelativeLayout setting;
    private Gson gson;
    private String App_token,UserId,department_id,Username;
    private String id;
    private SharedPreferencesUtil perferncesUtils;
    private View view;
    private LinearLayout ll1,ll2,ll3,ll4;
    /**
     * Replaced by the server's indicator list in loadData; SavedEdit writes scores into its items,
     * and the ll3 handler reads them.
     */
    private List<SelEvaluationBean.InfoBean.ZhibBean> zhid = new ArrayList<>();
    /**
     * The list handed to SelfAssessmentListAdapter. It holds the same item objects as zhid, so a
     * score set through zhid is also seen by the adapter.
     */
    private List<SelEvaluationBean.InfoBean.ZhibBean> ZhidList = new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.CcUseridsBean> CccateList = new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();
    /**
     * approverIds and ccIds start empty, so a record with no approvers or cc users is submitted
     * with empty texts for those fields.
     */
    private String approverIds="",ccIds="",Myscore,Approval_id,Cc_userid;
    /**
     * Keyed as "score"+position and "id"+position by SavedEdit, e.g. "score2" and "id2" for the
     * third item; cleared in initView.
     */
    private HashMap<String,String> data=new HashMap<>();
    private List<Integer> footIdlist=new ArrayList<>();
    private List<Integer> CcfootIdlist=new ArrayList<>();
    /**
     * Both are rebuilt on every ll3 tap; submit reads jsonArray, so it holds the array from the
     * latest tap.
     */
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private HashMap<String,String> datas=new HashMap<>();

    @Override
    public void widgetClick(View v) {
        // Only the setting and ll3 views have a case here; taps on ll1, ll2 and ll4 reach this
        // method but match no case.
        switch (v.getId()){
            case R.id.setting:
                finish();
                break;
            case R.id.ll3:
                try {
                    // The total starts again from zero on every tap, so repeated taps do not add
                    // up. A score that is not an integer makes parseInt throw: nothing is checked or sent.
                    scoreTotal =0;
                    jsonArray = new JSONArray();
                    // Each entry becomes {"score","id","type"}, all as strings, and the finished
                    // array is posted as the "score" field by submit, so the array must be rebuilt
                    // here before submit runs. For example, scores 40, 35 and 25 give scoreTotal = 100,
                    // and the form is submitted.
                    for(int i=0;i<zhid.size();i++){
                        jsonObject = new JSONObject();
                        // A null score becomes the text "null", which parseInt below rejects, so
                        // the catch ends the tap.
                        Myscore = ""+zhid.get(i).getMyscore();
                        jsonObject.put("score",""+Myscore);
                        jsonObject.put("id", ""+zhid.get(i).getId());
                        jsonObject.put("type", ""+zhid.get(i).getType());
                        // Puts each object at index i, so the array order matches the order of
                        // zhid.
                        jsonArray.put(i,jsonObject);
                        scoreTotal = Integer.parseInt(""+zhid.get(i).getMyscore()) + scoreTotal;
                    }
                    Log.d(TAG, "jsonObjectAll:" + jsonArray);
                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }
                // Only an exact total of 100 is sent. For example, 40, 35 and 20 give 95 and show
                // the "less than 100" message; 50, 35 and 20 give 105 and show the "more than 100"
                // message.
                if (scoreTotal>100){
                    Toast.makeText(SelfAssessmentRevisionActivity.this,"评分不能大于100分!",Toast.LENGTH_SHORT).show();
                }else if (scoreTotal<100){
                    Toast.makeText(SelfAssessmentRevisionActivity.this,"评分不能小于100分!",Toast.LENGTH_SHORT).show();
                }else{
                submit();
                }
                break;
        }
    }

    @Override
    public int bindLayout() {
        // The layout comes from this resource id; bindView returning null leaves the layout to
        // bindLayout.
        return R.layout.selfeassessment_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }
    /**
     * Running total for the ll3 check; reset at the start of each tap.
     */
    private int scoreTotal=0;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // The token is sent as a Bearer header in both requests; an empty default gives a header
        // with no token.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username = perferncesUtils.getValue("Username", "");
        data.clear();
        // The "id" extra names the record for both loadData and submit; an intent with no extras
        // makes getExtras return null and this call throws.
        id = getIntent().getExtras().getString("id");
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv10 = findViewById(R.id.tv10);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        setting = findViewById(R.id.setting);
        this.view = findViewById(R.id.view);
        // Pan mode shifts the window above the keyboard instead of resizing the layout while a
        // score is typed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator())
                .setSupportsChangeAnimations(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv1.setLayoutManager(new LinearLayoutManager(this));
        //使RecyclerView不可滑动
        LinearLayoutManager layoutManager7 = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // This manager replaces the one set just above, so rv1 cannot scroll by itself.
        rv1.setLayoutManager(layoutManager7);
        rv2.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager layoutManager8 = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // As with rv1, rv2 does not scroll by itself.
        rv2.setLayoutManager(layoutManager8);
        // Runs last because its callback writes into the views bound above.
        loadData();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
    }

    private void loadData() {
        // Clearing the id list means approverIds joins only ids from this response; loadData is
        // called only from initView.
        footIdlist.clear();
        footlist.clear();

        CcfootIdlist.clear();
        OkGo.<String>post("https://www.appserver.example/api/scoredetail")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", ""+id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        SelEvaluationBean bean = gson.fromJson(s, SelEvaluationBean.class);
                        // Status "0" is success. "2009" opens the login screen but leaves this one
                        // open, and any other status does nothing.
                        if (TextUtils.equals("0", "" + bean.getStatus())) {
                            if (TextUtils.equals("0", "" + bean.getStatus())) {
                                tv1.setText(""+bean.getInfo().getName());
                                tv2.setText(""+bean.getInfo().getJxdate());
                                tv3.setText(""+bean.getInfo().getWeight_count());
                                tv10.setText(""+bean.getInfo().getMyscore());
                                bean.getInfo().getStatus();
                                 // An is_edit of 0 hides ll3, the submit control, so the record
                                 // can be viewed but not sent.
                                 if (bean.getInfo().getIs_edit()==0){
                                     ll3.setVisibility(View.GONE);
                                 }else {
                                     ll3.setVisibility(View.VISIBLE);
                                 }
                                //绩效指标
                                zhid = bean.getInfo().getZhib();
                                if (zhid.size()>0){
                                    for (int j=0;j<zhid.size();j++){
                                        ZhidList.add(zhid.get(j));
                                    }
                                    SelfAssessmentListAdapter adapter=new SelfAssessmentListAdapter(SelfAssessmentRevisionActivity.this,ZhidList);
                                    // Stable ids need the adapter's getItemId so items keep their
                                    // identity across refreshes.
                                    adapter.setHasStableIds(true);//Item.setHasStableIds(true); 是设置Item的id值，要和adapter中的getItemId一起用。
                                    // A zero change duration makes a score change show at once.
                                    rv.getItemAnimator().setChangeDuration(0);
                                    rv.setAdapter(adapter);
                                }

                                //审批人列表
                                cateList = bean.getInfo().getApproval_id();
                                if (cateList.size()>0){
                                    for (int j=0;j<cateList.size();j++){
                                        footlist.add(cateList.get(j));
                                        footIdlist.add(cateList.get(j).getId());
                                    }
                                    // Approver ids are joined for submit, e.g. ids 3 and 7 become
                                    // "3,7". When the list is empty, approverIds keeps its earlier value
                                    // (empty at first), and submit sends it as an empty text.
                                    approverIds = TextUtils.join(",", footIdlist);//Arraylist集合转String类型
                                    AuditListAdapter10 adapter=new AuditListAdapter10(SelfAssessmentRevisionActivity.this,footlist);
                                    adapter.setHasStableIds(true);//Item.setHasStableIds(true); 是设置Item的id值，要和adapter中的getItemId一起用。
                                    adapter.notifyDataSetChanged();
                                    rv1.setAdapter(adapter);
                                    // Removing the animator stops item animations on this list.
                                    rv1.setItemAnimator(null);
                                }else {
                                    // An empty approver list clears the adapter so no stale rows
                                    // stay shown.
                                    rv1.setAdapter(null);
                                }

                                //抄送人列表
                                CccateList = bean.getInfo().getCc_userids();
                                if (CccateList.size()>0){
                                    for (int j=0;j<CccateList.size();j++){
                                        Ccfootlist.add(CccateList.get(j));
                                        CcfootIdlist.add(CccateList.get(j).getId());
                                    }
                                    // Cc ids are joined the same way into ccIds. An empty list
                                    // leaves ccIds unchanged.
                                    ccIds = TextUtils.join(",", CcfootIdlist);//Arraylist集合转String类型
                                    AuditListAdapters4 adapter=new AuditListAdapters4(SelfAssessmentRevisionActivity.this,Ccfootlist);
                                    adapter.setHasStableIds(true);//Item.setHasStableIds(true); 是设置Item的id值，要和adapter中的getItemId一起用。
                                    adapter.notifyDataSetChanged();
                                    rv2.setAdapter(adapter);
                                    rv2.setItemAnimator(null);
                                }else {
                                    // An empty cc list clears rv2 in the same way.
                                    rv2.setAdapter(null);
                                }

                            }
                        } else if (TextUtils.equals("2009", "" + bean.getStatus())) {
                            startActivity(new Intent(SelfAssessmentRevisionActivity.this, LogingActivity.class));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // The toast includes the exception text after the fixed message.
                        Toast.makeText(SelfAssessmentRevisionActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

     /**
      * Sends the edited scores with the approver and cc id lists built in loadData. Status 1018,
      * 1020 and 1021 show the server message and close the screen. Any other status leaves the
      * screen open with no message.
      */
     private void submit() {
       // The score field is jsonArray's text form, for example
       // [{"score":"40","id":"5","type":"1"}]; cc_userids and approval_id are the comma-joined
       // ids, such as "3,7".
       OkGo.<String>post("https://www.appserver.example/api/upmyscore")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", ""+id)
                .params("cc_userids", ""+ccIds)
                .params("approval_id", ""+approverIds)
                .params("score", ""+jsonArray)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean bean = gson.fromJson(s, ApprovalBean.class);
                        if (TextUtils.equals("1018", "" + bean.getStatus())) {
                            Toast.makeText(SelfAssessmentRevisionActivity.this,""+bean.getMsg(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1020", "" + bean.getStatus())) {
                            Toast.makeText(SelfAssessmentRevisionActivity.this,""+bean.getMsg(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1021", "" + bean.getStatus())) {
                            Toast.makeText(SelfAssessmentRevisionActivity.this,""+bean.getMsg(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("2009", "" + bean.getStatus())) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(SelfAssessmentRevisionActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // Network or server failures only show a toast, so the user can tap ll3
                        // again to resend.
                        Toast.makeText(SelfAssessmentRevisionActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    @Override
    public void SavedEdit(int position, String s, int type, String itemId) {
        if (type==1){
            try {
                data.put("score"+position, s);
                data.put("id"+position, itemId);
                zhid.get(position).setMyscore(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {
    }

    @Override
    public void doBusiness(Context context) {
    }
}
