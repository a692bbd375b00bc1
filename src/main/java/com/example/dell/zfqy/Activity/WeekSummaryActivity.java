/*
 * Collects a weekly or monthly summary form and sends it as one multipart POST. initView reads the
 * saved token and user id, finds the four text boxes and sets up two five-column grids.
 * widgetClick sends taps to the image picker (request 1), the file picker (request 2), the
 * carbon-copy picker or the submit check. onActivityResult and ccUsers fill the picked images, the
 * single attachment and the carbon-copy lists, and send() reads all of that state at once.
 * Overriding type() and labels() is enough to reuse the whole form.
 */
package com.example.dell.zfqy.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.example.dell.zfqy.Adapter.FruitAdapter1;
import com.example.dell.zfqy.Adapter.FruitAdapter2;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApproverBean;
import com.example.dell.zfqy.Bean.SendLeaveBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.getFileByUri;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 写周报: 上周工作落实情况, 本周工作总结, 下周工作计划, 需要的支持, 图片, 一个附件, 抄送人.
 * 提交到 api/summary (type 1 周报); MonthlySummaryActivity 是同一张表 (type 2 月报, 文字换成上月/本月/下月).
 */
public class WeekSummaryActivity extends BaseActivityMvp {
    /**
     * The first three boxes must be filled before send() runs; support may stay empty.
     */
    private EditText content, summary, plan, support;
    private TextView tv19;
    private RecyclerView rv, rv1;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Read once in initView. The token goes into the Bearer header of both requests, and UserId is
     * posted as users_id.
     */
    private String App_token, UserId;
    /**
     * photoUris and photos are parallel: each image pick adds one entry to both at the same index.
     * The Uris feed the preview grid and the Files are uploaded.
     */
    private ArrayList<Uri> photoUris = new ArrayList<>();
    private ArrayList<File> photos = new ArrayList<>();
    /**
     * Holds only the latest attachment pick; a new pick replaces the previous file.
     */
    private File attachment;
    /**
     * ccNames and ccIds are parallel: name i belongs to id i. Entries are only ever appended
     * together, which keeps that pairing.
     */
    private ArrayList<String> ccNames = new ArrayList<>();
    private ArrayList<String> ccIds = new ArrayList<>();

    /** 1 周报, 2 月报 */
    protected int type() {
        // Used only by send(), which posts this number as text in the type field.
        return 1;
    }

    /** 标题和三段内容的名字 */
    protected String[] labels() {
        // Order matters: entry 0 becomes the title and entries 1 to 3 head the three content
        // boxes, matched by position to the ids array in initView. The array needs at least four
        // entries.
        return new String[]{"写周报", "上周工作落实情况", "本周工作总结", "下周工作计划"};
    }

    @Override
    public int bindLayout() {
        return R.layout.week_summary_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Missing keys fall back to an empty string, so without a saved login the header is just
        // "Bearer " with nothing after it.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        content = findViewById(R.id.tv1);
        summary = findViewById(R.id.tv2);
        plan = findViewById(R.id.tv3);
        support = findViewById(R.id.tv4);
        tv19 = findViewById(R.id.tv19);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        // Five items per row. rv shows the chosen carbon-copy names and rv1 shows the picked image
        // previews.
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv1.setLayoutManager(new GridLayoutManager(this, 5));
        // ids[i] receives labels()[i]: name holds the title and tv5 to tv7 hold the section
        // headings.
        int[] ids = {R.id.name, R.id.tv5, R.id.tv6, R.id.tv7};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) findViewById(ids[i])).setText(labels()[i]);
        }
    }

    @Override
    public void setListener() {
        // Registers the activity for the back, image, carbon-copy, attachment and submit views;
        // these ids are the cases handled in widgetClick.
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.iv1).setOnClickListener(this);
        findViewById(R.id.ll1).setOnClickListener(this);
        findViewById(R.id.ll2).setOnClickListener(this);
        findViewById(R.id.bt).setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.iv1: //图片
                startActivityForResult(new Intent(Intent.ACTION_PICK, null)
                        .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), 1);
                break;
            case R.id.ll2: //附件
                // Request code 2 marks an attachment pick; any MIME type is accepted.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), 2);
                break;
            case R.id.ll1: //抄送人
                ccUsers();
                break;
            case R.id.bt:
                // Only the first three boxes are checked. TextUtils.isEmpty counts only null or
                // zero length as empty, so a box holding just spaces passes.
                if (TextUtils.isEmpty(content.getText()) || TextUtils.isEmpty(summary.getText()) || TextUtils.isEmpty(plan.getText())) {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    send();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri returns early and leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The Uri is turned into a File before branching, because both branches need a File for
        // upload.
        File f = getFileByUri.getFileByUris(data.getData(), this);
        // Any request code other than 1 falls into the attachment branch.
        if (requestCode == 1) {
            photoUris.add(data.getData());
            photos.add(f);
            // A new adapter is built over the whole list on each pick, instead of notifying the
            // existing one.
            rv1.setAdapter(new FruitAdapter2(photoUris, this));
        } else {
            attachment = f;
            tv19.setText(f.getName());
        }
    }

    /**
     * Fetches the people who can be copied and shows a single-choice picker; each pick appends to
     * ccNames and ccIds. Status "0" opens the picker, "2009" signs the user out, and any other
     * status does nothing.
     */
    private void ccUsers() {
        OkGo.post("https://www.sample-company.example/api/ccuser").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                final ApproverBean bean = gson.fromJson(s, ApproverBean.class);
                if (TextUtils.equals("0", "" + bean.getStatus())) {
                    ArrayList<String> names = new ArrayList<>();
                    // The picker lists names in the same order as bean.getInfo(), so the picked
                    // index also finds the matching id.
                    for (int i = 0; i < bean.getInfo().size(); i++) {
                        names.add("" + bean.getInfo().get(i).getName());
                    }
                    SinglePicker<String> picker = new SinglePicker<>(WeekSummaryActivity.this, names);
                    picker.setOnItemPickListener(new OnItemPickListener<String>() {
                        @Override
                        public void onItemPicked(int index, String item) {
                            // Duplicates are detected by name, so two people with the same name
                            // cannot both be added.
                            if (ccNames.contains(item)) {
                                Toast.makeText(WeekSummaryActivity.this, "您已添加过此人!", Toast.LENGTH_SHORT).show();
                            } else {
                                ccNames.add(item);
                                // The id is added at the same position as its name, which keeps
                                // the two lists aligned.
                                ccIds.add("" + bean.getInfo().get(index).getId());
                                rv.setAdapter(new FruitAdapter1(ccNames));
                            }
                        }
                    });
                    picker.show();
                } else if (TextUtils.equals("2009", "" + bean.getStatus())) {
                    // Status 2009 clears every saved preference, including the token, then opens
                    // the login screen and closes this form.
                    perferncesUtils.clearData();
                    startActivity(new Intent(WeekSummaryActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(WeekSummaryActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //提交周报/月报
    private void send() {
        // The ids are joined with commas: ids 5 and 9 become "5,9". An empty list posts null for
        // cc_userids.
        PostRequest post = OkGo.post("https://www.sample-company.example/api/summary")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type", "" + type())
                .params("content", content.getText().toString())
                .params("summary", summary.getText().toString())
                .params("plan", plan.getText().toString())
                .params("support", support.getText().toString())
                .params("users_id", UserId)
                .params("cc_userids", ccIds.isEmpty() ? null : TextUtils.join(",", ccIds));
        // All photos go under the one mypic[] key, and the attachment goes under file.
        post.addFileParams("mypic[]", photos).params("file", attachment);
        post.isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                SendLeaveBean bean = gson.fromJson(s, SendLeaveBean.class);
                // 1018 is the success status here: the server message is shown and the form
                // closes. Any other status except 2009 shows the message and keeps the form open
                // so it can be sent again.
                if (TextUtils.equals("1018", "" + bean.getStatus())) {
                    Toast.makeText(WeekSummaryActivity.this, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("2009", "" + bean.getStatus())) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(WeekSummaryActivity.this, LogingActivity.class));
                    finish();
                } else {
                    Toast.makeText(WeekSummaryActivity.this, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The toast includes the exception text, and the form stays filled in.
                Toast.makeText(WeekSummaryActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Nothing runs here; every request is started by a user action.
     */
    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void HuaWeiVirtualButton() {
    }
}
