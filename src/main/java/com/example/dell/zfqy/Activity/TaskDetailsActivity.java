/*
 * Shows one task, fetched by the id in the launching intent, and lets the user delete it or report
 * it complete. initView reads the id and the stored token, records the current time, binds the
 * views and calls loadData. That reply fills the three text views and two recycler lists, decides
 * whether the delete and complete rows show, and stores EndTime. Clicking ll1 posts deltask;
 * clicking ll3 opens a dialog whose confirm derives a status from EndTime against the opening time
 * and posts completetask. All three requests send the same Bearer token, and a 2009 status in any
 * reply clears the stored preferences and opens LogingActivity.
 */
package com.example.dell.zfqy.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.TaskDetails1Adapter;
import com.example.dell.zfqy.Adapter.TaskDetailsAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.NewSchedBean;
import com.example.dell.zfqy.Bean.TaskDetails1Bean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.ScreenSizeUtils;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.example.dell.zfqy.Utils.TimeUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TaskDetailsActivity extends BaseActivityMvp {

    /**
     * loadData fills tv1, tv2 and tv3 with the task content, creation time and end time.
     */
    private TextView tv1, tv2, tv3;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * App_token, UserId and Username are read from preferences in initView. id is the task id from
     * the intent extras and is posted by every request. dateCurrent is the time the screen opened,
     * in yyyy-MM-dd HH:mm:ss form.
     */
    private String App_token, UserId, Username, dateCurrent, id;
    private Gson gson;
    /**
     * MycateList holds the executor list from the last reply and is the list handed to
     * TaskDetails1Adapter; Myfootlist receives a copy of its entries.
     */
    private List<TaskDetails1Bean.InfoBean.ExecutorBean> MycateList = new ArrayList<>();
    private List<TaskDetails1Bean.InfoBean.ExecutorBean> Myfootlist = new ArrayList<>();
    /**
     * MycateLists holds the cc_userids list from the last reply; Myfootlists is the copy handed to
     * TaskDetailsAdapter for the grid.
     */
    private List<TaskDetails1Bean.InfoBean.CcUseridsBean> MycateLists = new ArrayList<>();
    private List<TaskDetails1Bean.InfoBean.CcUseridsBean> Myfootlists = new ArrayList<>();
    private RecyclerView rv, rv1;
    private GridLayoutManager layoutManager;
    private LinearLayoutManager manager1;
    private RelativeLayout setting;
    /**
     * Set from the reply's end_time in loadData and read by the completion dialog; it stays null
     * until a load succeeds.
     */
    private String EndTime;
    private LinearLayout ll1, ll2, ll3;
    /**
     * Is_del and Is_ok are reply flags that decide whether ll1 and ll3 show. type is the status
     * posted by completeTask and keeps its last value between dialog confirms.
     */
    private int Is_del, Is_ok, type;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.task_details_activity;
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
        // Precondition: the launching intent must carry extras holding the task "id". getExtras()
        // returns null when there are none, and the next line then throws.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // Captured once here, so the completion dialog compares the end time against when the
        // screen opened, not against when confirm is pressed.
        dateCurrent = formatter.format(curDate);
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        setting = findViewById(R.id.setting);
        // Five columns for the cc user grid; it is attached to rv only when that list is
        // non-empty.
        layoutManager = new GridLayoutManager(this, 5);
        // Overrides canScrollVertically so rv1 never scrolls vertically itself.
        manager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv1.setLayoutManager(manager1);
        // Runs after every view is bound, because the reply callback writes straight into them.
        loadData();
    }


    @Override
    public void setListener() {
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Only setting, ll1 and ll3 have cases, so a click on ll2 or on any other registered view
        // does nothing here.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.ll1:
                deleteTask();
                break;
            case R.id.ll3:
                showCompleteDialog();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the completion dialog from an EditText and cancel and confirm buttons. Confirm
     * dismisses the dialog first and then submits only when the trimmed text is non-empty;
     * otherwise it shows a toast, and the user must reopen the dialog.
     */
    private void showCompleteDialog() {
        final Dialog dialog = new Dialog(TaskDetailsActivity.this, R.style.NormalDialogStyle);
        View view = View.inflate(TaskDetailsActivity.this, R.layout.dialog_normal1, null);
        TextView cancelView = view.findViewById(R.id.cancel);
        TextView confirmView = view.findViewById(R.id.confirm);
        final EditText tv_reason = view.findViewById(R.id.tv1);

        //将自定义的布局文件设置给dialog
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        //获得dialog的window窗口
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(TaskDetailsActivity.this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口的宽高
        lp.width = (int) (ScreenSizeUtils.getInstance(TaskDetailsActivity.this).getScreenWidth() * 0.75f);//宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//宽高可设置具体大小
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String content = tv_reason.getText().toString().trim();
                // TimeUtil.timeCompare2 is given EndTime and the opening time. A result of 1 or 2
                // sets status 2 and a result of 3 sets status 3. Any other result leaves type
                // unchanged, which is 0 on the first confirm.
                int compareResult = TimeUtil.timeCompare2(EndTime, dateCurrent);
                if (compareResult == 1) {
                    type = 2;
                } else if (compareResult == 2) {
                    type = 2;
                } else if (compareResult == 3) {
                    type = 3;
                }
                // An empty reason blocks the request, so completeTask is only called with
                // non-empty text.
                if (!TextUtils.isEmpty(content)) {
                    completeTask(content, type);
                } else {
                    Toast.makeText(TaskDetailsActivity.this, "完成情况必须填写!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * An executor row click shows that person's reason text; when it is empty, a toast says
     * nothing was submitted.
     */
    TaskDetails1Adapter.OnPlayClickListener onItemActionClick = new TaskDetails1Adapter.OnPlayClickListener() {

        @Override
        public void onItemClick(int action, int position, String reason) {
            if (!TextUtils.isEmpty(reason)) {
                showReportDialog(reason);
            } else {
                Toast.makeText(TaskDetailsActivity.this, "此人没有提交完成情况", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Read-only dialog that shows one executor's reason text. Both buttons only dismiss it, and it
     * uses the same sizing as the completion dialog.
     */
    private void showReportDialog(final String reason) {
        final Dialog dialog = new Dialog(TaskDetailsActivity.this, R.style.NormalDialogStyle);
        View view = View.inflate(TaskDetailsActivity.this, R.layout.dialog_normal2, null);
        TextView cancelView = view.findViewById(R.id.cancel);
        TextView confirmView = view.findViewById(R.id.confirm);
        TextView tv_reason = view.findViewById(R.id.tv1);
        tv_reason.setText(reason);

        //将自定义的布局文件设置给dialog
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        //获得dialog的window窗口
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(TaskDetailsActivity.this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口的宽高
        lp.width = (int) (ScreenSizeUtils.getInstance(TaskDetailsActivity.this).getScreenWidth() * 0.75f);//宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//宽高可设置具体大小
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the task by id and rebuilds the screen. Only statuses 0 and 2009 change anything;
     * any other status and network errors leave the views as they were.
     */
    private void loadData() {
        PostRequest request = OkGo.post("https://api.taskserver.example/api/taskdetail").tag(this).headers("Authorization", "Bearer " + App_token).params("id", id).isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                TaskDetails1Bean cb0 = gson.fromJson(s, TaskDetails1Bean.class);
                // Appending "" turns the status into text, so it compares against "0" whatever
                // type getStatus returns.
                if (TextUtils.equals("0", cb0.getStatus() + "")) {
                    // All four lists are cleared before the refill, so a repeated load does not
                    // double their entries.
                    MycateLists.clear();
                    Myfootlists.clear();
                    MycateList.clear();
                    Myfootlist.clear();
                    EndTime = cb0.getInfo().getEnd_time();
                    tv1.setText(cb0.getInfo().getContent() + "");
                    tv2.setText(cb0.getInfo().getCreated_at() + "");
                    tv3.setText(EndTime + "");
                    MycateLists = cb0.getInfo().getCc_userids();
                    Is_del = cb0.getInfo().getIs_del();
                    Is_ok = cb0.getInfo().getIs_ok();
                    // An Is_del of 0 hides the delete row ll1 and any other value shows it; Is_ok
                    // does the same for the complete row ll3.
                    if (Is_del == 0) {
                        ll1.setVisibility(View.GONE);
                    } else {
                        ll1.setVisibility(View.VISIBLE);
                    }
                    if (Is_ok == 0) {
                        ll3.setVisibility(View.GONE);
                    } else {
                        ll3.setVisibility(View.VISIBLE);
                    }
                    // With an empty cc list, rv is given no adapter on the first load and so shows
                    // nothing.
                    if (MycateLists.size() > 0) {
                        if (MycateLists.size() > 0) {
                            for (int i = 0; i < cb0.getInfo().getCc_userids().size(); i++) {
                                Myfootlists.add(MycateLists.get(i));
                            }
                            rv.setLayoutManager(layoutManager);
                            int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            rv.addItemDecoration(new SpaceItemDecoration(TaskDetailsActivity.this, space));
                            TaskDetailsAdapter myadapter = new TaskDetailsAdapter(Myfootlists);
                            rv.setAdapter(myadapter);
                            myadapter.notifyDataSetChanged();
                        }
                    }
                        // If the executor list is empty, rv1 gets no adapter and shows no rows.
                        MycateList = cb0.getInfo().getExecutor();
                        if (MycateList.size() > 0) {
                            for (int i = 0; i < MycateList.size(); i++) {
                                Myfootlist.add(MycateList.get(i));
                            }
                            rv1.setLayoutManager(manager1);
                            int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            rv1.addItemDecoration(new SpaceItemDecoration(TaskDetailsActivity.this, space));
                            TaskDetails1Adapter myadapter = new TaskDetails1Adapter(MycateList);
                            rv1.setAdapter(myadapter);
                            myadapter.notifyDataSetChanged();
                            // The listener is set after the adapter is attached. A row click goes
                            // to onItemActionClick, which opens showReportDialog when that row's
                            // reason is non-empty.
                            myadapter.setOnPlayClickListener(onItemActionClick);
                        }
                } else if (TextUtils.equals("2009", cb0.getStatus() + "")) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(TaskDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(TaskDetailsActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    //删除某一条
    private void deleteTask() {
        // Posts the task id to deltask. On 1025 it shows the server message and closes; on 1029 it
        // shows the message and stays. On 2009 it opens the login screen and then clears the
        // preferences, and this screen stays open. Any other status shows a fixed toast.
        PostRequest request = OkGo.post("https://api.taskserver.example/api/deltask").tag(this).headers("Authorization", "Bearer " + App_token).params("id", id).isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                final NewSchedBean cb0 = gson.fromJson(s, NewSchedBean.class);
                if (TextUtils.equals("1025", cb0.getStatus() + "")) {
                    Toast.makeText(TaskDetailsActivity.this, cb0.getMsg().toString() + "", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1029", cb0.getStatus() + "")) {
                    Toast.makeText(TaskDetailsActivity.this, cb0.getMsg().toString() + "", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("2009", cb0.getStatus() + "")) { //TOKEN错误
                    startActivity(new Intent(TaskDetailsActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                } else {
                    Toast.makeText(TaskDetailsActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(TaskDetailsActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    //完成
    private void completeTask(final String content, final int type) {
        // Posts the id, the derived status and the reason text. On 1028 it shows the server
        // message and closes; on 1029 it shows the message and stays. On 2009 it opens the login
        // screen and clears the preferences. Any other status shows a submit-failed toast.
        PostRequest request = OkGo.post("https://api.taskserver.example/api/completetask").tag(this)
                .headers("Authorization", "Bearer " + App_token).params("id", id).params("status", type).params("reason", content).isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                final NewSchedBean cb0 = gson.fromJson(s, NewSchedBean.class);
                if (TextUtils.equals("1028", cb0.getStatus() + "")) {
                    Toast.makeText(TaskDetailsActivity.this, cb0.getMsg().toString() + "", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1029", cb0.getStatus() + "")) {
                    Toast.makeText(TaskDetailsActivity.this, cb0.getMsg().toString() + "", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("2009", cb0.getStatus() + "")) { //TOKEN错误
                    startActivity(new Intent(TaskDetailsActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                } else {
                    Toast.makeText(TaskDetailsActivity.this, "提交失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                // A network or parse failure reported here only shows a toast with the exception
                // text; the screen stays as it is.
                Toast.makeText(TaskDetailsActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void HuaWeiVirtualButton() {
    }
}
