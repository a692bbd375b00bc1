/*
 * Loads one score record by its intent "id" and lets the user score each indicator before posting
 * the scores back. initView reads the stored token and user fields, sets up three RecyclerViews
 * and calls loadData. The loadData callback fills the header text, the indicator list (rv, through
 * MultiAdapter) and the approver and copy-user lists, and keeps their ids as comma lists. Typed
 * scores come in through SavedEdit, and checkbox taps come in through the item click handler; both
 * write to the shared data map under "score"+row and "id"+row. Tapping ll3 builds a JSON array
 * from zhid and data, then calls submit, and the reply decides whether the screen closes or the
 * login screen opens.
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
import com.example.dell.zfqy.Adapter.MultiAdapter;
import com.example.dell.zfqy.Adapter.SuperiorScoresListAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.SelEvaluationBean;
import com.example.dell.zfqy.Interface.OnItemClickLitener;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SoftKeyBoardListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements MultiAdapter.SaveEditListener so the indicator adapter can hand typed scores back.
 * Every per-row value stays in the data map until the ll3 tap reads it.
 */
public class SuperiorScoreActivity extends BaseActivityMvp implements MultiAdapter.SaveEditListener{
    @Override
    public void SavedEdit(int position, String edit, int type,String id) {
        if (type == 1) {
            data.put("score" + position, edit);
            data.put("id" + position, id);
        }
    }
    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }


    private String App_token,UserId,department_id;
    private SoftKeyBoardListener softKeyBoardListener;
    private Gson gson;
    private RelativeLayout setting;
    private View view;
    private LinearLayout ll1,ll2,ll3,ll4;
    private TextView tv1,tv2,tv3,tv10,tv11;
    private RecyclerView rv,rv1,rv2;
    /**
     * Holds the indicator list as the server returned it, replaced on each load. The submit loop
     * walks it by index, so its order must match the row positions used as data keys.
     */
    private List<SelEvaluationBean.InfoBean.ZhibBean> zhid = new ArrayList<>();
    /**
     * Copy given to MultiAdapter. The click handler indexes both this list and zhid with
     * mPosition, so they must hold the same rows in the same order.
     */
    private List<SelEvaluationBean.InfoBean.ZhibBean> ZhidList = new ArrayList<>();

    private List<SelEvaluationBean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.CcUseridsBean> CccateList = new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();

    /**
     * Server flag: 0 hides the submit bar ll3, and any other value shows it.
     */
    private int Is_edit;

    private String id;
    private MultiAdapter mAdapter;
    private SuperiorScoresListAdapter chapterAdapter;
    /**
     * approverIds and ccIds start empty, so submit sends empty text when the server lists nobody.
     * Myscore holds one row's score text during the submit loop.
     */
    private String Approval_id, Cc_userid,Username, approverIds = "", ccIds = "", Myscore;
    private SharedPreferencesUtil perferncesUtils;
    private HashMap<Object, Object> map;
    /**
     * Keys are "score"+i and "id"+i for row i. A missing key means that row was never edited or
     * tapped.
     */
    private HashMap<String,String>data = new HashMap<>();
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    /**
     * Ids gathered to build the comma lists. loadData clears them first, so a list holds ids from
     * the latest response only.
     */
    private List<Integer> footIdlist = new ArrayList<>();
    private List<Integer> CcfootIdlist = new ArrayList<>();

    private boolean isInitialized;

    private int scoreTotal = 0;
    /**
     * A row is added when a checkbox tap turns it on and removed when it is turned back. remove()
     * finds the row by the bean's equals.
     */
    private List<SelEvaluationBean.InfoBean.ZhibBean> selectDatas = new ArrayList<>();
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.ll3:
                try {
                    // scoreTotal is reset before each submit and shown in tv11.
                    scoreTotal = 0;
                    jsonArray = new JSONArray();
                    for (int i = 0; i < zhid.size(); i++) {
                        jsonObject = new JSONObject();
                        // "" + null yields the text "null", so a row with no score entry is
                        // detected by comparing with "null". For example, untouched row 0 has no
                        // score0 and takes the server's score.
                        Myscore = "" + data.get("score"+i);
                        if (TextUtils.equals(Myscore, "null")) {//未修改过的指标使用接口返回的分数
                            jsonObject.put("score", zhid.get(i).getMyscore());
                        } else {
                            jsonObject.put("score", "" + data.get("score"+i));
                        }
                        // id and type come from zhid, not from the data map, so the "id"+i entries
                        // are never read here.
                        jsonObject.put("id", "" + zhid.get(i).getId());
                        jsonObject.put("type", "" + zhid.get(i).getType());
                        // Puts at index i, giving one object per indicator, for example
                        // [{"score":…,"id":"12","type":"1"}, …].
                        jsonArray.put(i, jsonObject);
                    }
                    tv11.setText(""+scoreTotal);
                    Log.d(TAG, "jsonObjectAll:" + jsonArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                submit();
                break;
        }
    }


    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Values default to "", so with no stored token the header is just "Bearer ".
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username = perferncesUtils.getValue("Username", "");
        // A new screen starts with no leftover edits.
        data.clear();
        // Precondition: the launching Intent must carry extras with "id". Otherwise getExtras()
        // returns null and this line throws.
        id = this.getIntent().getExtras().getString("id");
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv10 = findViewById(R.id.tv10);
        tv11 = findViewById(R.id.tv11);

        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        setting = findViewById(R.id.setting);
        view = findViewById(R.id.view);
        //关闭recyclerview的item变更动画
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

        //设置软键盘adjustPan属性
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        rv.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        rv1.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        // rv1 and rv2 end up with managers that refuse vertical scrolling, replacing the plain
        // managers set just before. Drags on the approver and copy lists therefore don't scroll
        // them.
        LinearLayoutManager manager3 = new LinearLayoutManager(this){
            //禁止纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv1.setLayoutManager(manager3);
        rv2.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        LinearLayoutManager manager4 = new LinearLayoutManager(this){
            //禁止纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(manager4);
        // Runs last because its callback writes into the views and managers set up above.
        loadData();
    }

    @Override
    public int bindLayout() {
        return R.layout.superiorscores_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }
    /**
     * 设置监听
     */
    @Override
    public void setListener() {
        // All five views send taps to widgetClick through this activity.
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);


    }
    /**
     * 软键盘监听事件
     */

    private void setSoftKeyBoardListener() {
        // ll3 is hidden whenever the keyboard shows and shown again when it hides; the height
        // values are ignored.
        softKeyBoardListener = new SoftKeyBoardListener(this);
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
    public void doBusiness(Context mContext) {
    }

    /**
     * Posts the record id with the bearer token as a multipart request and builds the whole screen
     * from the reply.
     */
    private void loadData() {
        // Clearing these lists first means the comma lists are built from this response alone.
        footIdlist.clear();
        footlist.clear();
        CcfootIdlist.clear();
        // Tagging with this activity lets OkGo cancel requests by that tag.
        PostRequest request = OkGo.<String>post("https://www.scoring-portal.example/api/scoredetail")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id + "")
                .isMultipart(true);//这里设置为true ，支持多文件上传
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.v("APP_image", body);
                // Status is compared as text via + "", so a numeric or a string status of 0 both
                // match "0".
                SelEvaluationBean bean = gson.fromJson(body, SelEvaluationBean.class);
                // Status "0" means the detail was loaded, 2009 opens the login screen. Any
                // other status leaves the screen empty.
                if (TextUtils.equals("0", bean.getStatus() + "")) {
                    if (TextUtils.equals("0", bean.getStatus() + "")) {
                        tv1.setText(bean.getInfo().getName() + "");
                        tv2.setText(bean.getInfo().getJxdate() + "");
                        tv3.setText(bean.getInfo().getWeight_count() + "");
                        tv11.setText(bean.getInfo().getUpscore() + "");
                        Is_edit = bean.getInfo().getIs_edit();
                        if (Is_edit == 0) {
                            ll3.setVisibility(View.GONE);
                        } else {
                            ll3.setVisibility(View.VISIBLE);
                        }
                        bean.getInfo().getStatus();
                        // The response must carry a zhib list. An empty one leaves rv without an
                        // adapter.
                        zhid = bean.getInfo().getZhib();
                        if (zhid.size() > 0) {
                            for (int k = 0; k < zhid.size(); k++) {
                                // Rows are appended to ZhidList, not swapped in.
                                ZhidList.add(zhid.get(k));
                            }
                            rv.setHasFixedSize(true);
                            // Passing this activity makes MultiAdapter call SavedEdit for typed
                            // scores.
                            mAdapter = new MultiAdapter(ZhidList, SuperiorScoreActivity.this);
                            rv.setAdapter(mAdapter);
                            mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                                @Override
                                public void onItemClick(View view, int position, MultiAdapter.MultiViewHolder holder, int type,int mPosition) {
                                    if (type ==1) {
                                        if (!mAdapter.isSelected.get(mPosition)) {
                                            mAdapter.isSelected.put(mPosition, true);
                                            mAdapter.isSelected1.put(mPosition, false);
                                            // notifyItemChanged rebinds the row from the flags,
                                            // and the backgrounds are also set on the holder right
                                            // away.
                                            mAdapter.notifyItemChanged(mPosition);
                                            selectDatas.add(ZhidList.get(mPosition));
                                            holder.mCheckBox.setBackgroundResource(R.mipmap.icon_score_unfinished);
                                            holder.mCheckBox1.setBackgroundResource(R.mipmap.icon_score_unfinished);
                                            // Storing the weight here makes submit send it instead
                                            // of getMyscore for this row.
                                            data.put("score"+mPosition, "" + zhid.get(mPosition).getWeight());
                                            data.put("id"+mPosition, "" + zhid.get(mPosition).getId());
                                        }else {
                                            mAdapter.isSelected.put(mPosition, false);
                                            mAdapter.isSelected1.put(mPosition, true);
                                            mAdapter.notifyItemChanged(mPosition);
                                            selectDatas.remove(ZhidList.get(mPosition));
                                            holder.mCheckBox.setBackgroundResource(R.mipmap.icon_score_complete);
                                            holder.mCheckBox1.setBackgroundResource(R.mipmap.icon_score_complete);
                                            data.put("score"+mPosition, 0 + "");
                                            data.put("id"+mPosition, "" + zhid.get(mPosition).getId());
                                        }
                                    }else {
                                        // Mirrors the first-box branch with the flags swapped.
                                        // Turning the second box on gives 0, and turning it off
                                        // gives the weight back.
                                        if (!mAdapter.isSelected1.get(mPosition)) {
                                            mAdapter.isSelected1.put(mPosition, true);
                                            mAdapter.isSelected.put(mPosition, false);
                                            mAdapter.notifyItemChanged(mPosition);
                                            selectDatas.add(ZhidList.get(mPosition));
                                            holder.mCheckBox.setBackgroundResource(R.mipmap.icon_score_unfinished);
                                            holder.mCheckBox1.setBackgroundResource(R.mipmap.icon_score_complete);
                                            data.put("score"+mPosition, 0 + "");
                                            data.put("id"+mPosition, "" + zhid.get(mPosition).getId());
                                        }else {
                                            mAdapter.isSelected1.put(mPosition, false);
                                            mAdapter.isSelected.put(mPosition, true);
                                            mAdapter.notifyItemChanged(mPosition);
                                            selectDatas.remove(ZhidList.get(mPosition));
                                            holder.mCheckBox1.setBackgroundResource(R.mipmap.icon_score_complete);
                                            holder.mCheckBox.setBackgroundResource(R.mipmap.icon_score_unfinished);
                                            data.put("score"+mPosition , "" + zhid.get(mPosition).getWeight());
                                            data.put("id"+mPosition, "" + zhid.get(mPosition).getId());
                                        }
                                    }
                                }
                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });
                        }

                        // Approvers are added to footlist, and their ids become the approval_id
                        // sent by submit.
                        cateList = bean.getInfo().getApproval_id();
                        if (cateList.size() > 0) {
                            for (int j = 0; j < cateList.size(); j++) {
                                footlist.add(cateList.get(j));
                                footIdlist.add(cateList.get(j).getId());
                            }
                            // Approver ids become a comma list, for example ids 3 and 7 give
                            // "3,7". If the server returns no approvers, approverIds stays empty and the
                            // upload sends an empty text.
                            approverIds = TextUtils.join(",", footIdlist);
                            // Stable ids plus no item animator keep the fixed-height approver list
                            // from animating when it is bound.
                            AuditListAdapter10 mAdapter10 = new AuditListAdapter10(SuperiorScoreActivity.this, footlist);
                            mAdapter10.setHasStableIds(true);
                            mAdapter10.notifyDataSetChanged();
                            rv1.setAdapter(mAdapter10);
                            rv1.setItemAnimator(null);
                        } else {
                            // With no approvers the list is cleared, and approverIds keeps its
                            // previous value.
                            rv1.setAdapter(null);
                        }

                        // Copy users follow the same pattern as approvers and feed rv2 and ccIds.
                        CccateList = bean.getInfo().getCc_userids();
                        if (CccateList.size() > 0) {
                            for (int j = 0; j < CccateList.size(); j++) {
                                Ccfootlist.add(CccateList.get(j));
                                CcfootIdlist.add(CccateList.get(j).getId());
                            }
                            // Same comma list for the copied users, sent as cc_userids. With an
                            // empty list it stays empty.
                            ccIds = TextUtils.join(",", CcfootIdlist);
                            AuditListAdapters4 mAdapters4 = new AuditListAdapters4(SuperiorScoreActivity.this, Ccfootlist);
                            mAdapters4.setHasStableIds(true);
                            mAdapters4.notifyDataSetChanged();
                            rv2.setAdapter(mAdapters4);
                            rv2.setItemAnimator(null);
                        } else {
                            rv2.setAdapter(null);
                        }

                    }
                } else if (TextUtils.equals("2009", bean.getStatus() + "")) {
                    // Opens login only. It neither clears preferences nor finishes, unlike the
                    // 2009 branch in submit.
                    SuperiorScoreActivity.this.startActivity(new Intent(SuperiorScoreActivity.this, LogingActivity.class));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("APP_e", "" + e);
                Toast.makeText(SuperiorScoreActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * Sends the record id, both comma id lists and the JSON array as text in "score", for example
     * "[{…},{…}]".
     */
    private void submit() {
        PostRequest request = OkGo.<String>post("https://www.scoring-portal.example/api/upscore")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id + "")
                .params("cc_userids",  ccIds + "")
                .params("approval_id",  approverIds + "")
                .params("score", jsonArray + "")
                .isMultipart(true);//这里设置为true ，支持多文件上传
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.v("APP_image", body);
                ApprovalBean bean = gson.fromJson(body, ApprovalBean.class);
                // Statuses 1018, 1020 and 1021 all show the server message and close. 2009 sends
                // the user to login, and any other status leaves the screen open.
                if (TextUtils.equals("1018", bean.getStatus() + "")) {
                    Toast.makeText(SuperiorScoreActivity.this, bean.getMsg().toString() + "", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1020", bean.getStatus() + "")) {
                    Toast.makeText(SuperiorScoreActivity.this, bean.getMsg() + "", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1021", bean.getStatus() + "")) {
                    Toast.makeText(SuperiorScoreActivity.this, bean.getMsg() + "", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("2009", bean.getStatus() + "")) {
                    // Preferences are cleared before the login screen starts and this one
                    // finishes.
                    perferncesUtils.clearData();
                    SuperiorScoreActivity.this.startActivity(new Intent(SuperiorScoreActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("APP_e", "" + e);
                Toast.makeText(SuperiorScoreActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

}
