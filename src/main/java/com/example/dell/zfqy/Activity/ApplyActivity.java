/*
 * Lets the user fill in and send an application: on start it fetches the approver chain and shows
 * it in a five-column grid, a tap on the copy-to row fetches candidate users and opens a wheel
 * picker, and the attachment row opens a gallery-or-camera sheet. Picked photos are held as
 * parallel lists of Uri (for display) and File (for upload), capped at five. One click handler,
 * widgetClick, serves both the screen's views and the sheet's buttons, so the sheet must have been
 * built by showTypeDialog before its cases can run. submit posts the text, the joined approver
 * ids, the joined copy-to ids and every attached file as one multipart request, using the token
 * read from preferences in initView.
 */
package com.example.dell.zfqy.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.bigkoo.pickerview.view.TimePickerView;
import com.example.dell.zfqy.Adapter.FruitAdapter;
import com.example.dell.zfqy.Adapter.FruitAdapter1;
import com.example.dell.zfqy.Adapter.FruitAdapter2;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.Approver1Bean;
import com.example.dell.zfqy.Bean.ApproverBean;
import com.example.dell.zfqy.Bean.SementBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.example.dell.zfqy.Utils.getFileByUri;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ApplyActivity extends BaseActivityMvp {
     private RelativeLayout setting;
     private Gson gson;
     /**
      * content and nameText are read from the form when send is tapped, and submit then reads them
      * from these fields instead of taking parameters.
      */
     private String  content,nameText,parameter3,parameter4,parameter5,parameter6,parameter7;
     private SharedPreferencesUtil perferncesUtils;
    private String UserId;
    private String App_token;
    private LinearLayout ll;
    private long upData;//时间戳
    private TextView name;
    private EditText tv10;
    private EditText tv11;
    private LinearLayout ll1,ll3;
    private TextView tv5;//申请人
    private TextView tv6;//申请部门
    private TextView tv7;//所属部门
    private TextView bt;//
    private TextView names;//审批人
    private RecyclerView rv,rv1,rv2,rv4;
    private GridLayoutManager layoutManager,layoutManager1,layoutManager4;
    /**
     * approverlist and approverpidlist are filled in step by loadData, so index i of each refers
     * to the same approver.
     */
    private ArrayList<String> approverlist=new ArrayList<>();
    private ArrayList<String> approverpslist=new ArrayList<>();
    private ArrayList<String> approverpidlist=new ArrayList<>();
    private ArrayList<String> Myapproverpslist=new ArrayList<>();
    private ArrayList<String> Myapproverpidlist=new ArrayList<>();
    private ImageView iv;
    private ImageView iv1;//决策
    /**
     * Filled in initView from the default display and later used to size the wheel picker in
     * showCcPicker.
     */
    private int width,height;//手机的宽度和高度
    private EditText et;//审批内容
    private TextView tv12,tv13,tv14;//奖惩查询----申请日期 申请类型 所属部门
    private String Tedydate,datas,UpEndateTime,EndateTime,dateCurrent,timedata,EndateCurrent,ReimbType,department,department_id;
    private String DepartmentId,TypeId,Username;
    private List<String> footlist,cateList;
    private LoadingDialog loadingDialog;
    private TimePickerView pvTime;
    private int year,month,day;
    private Calendar calendar;
    private SimpleDateFormat format,formats;
    /**
     * Set by loadData to the approver ids joined with commas, for example "5,8,12", and sent as
     * approval_id by submit.
     */
    private String approverIds;//审批人的id
    /**
     * Set in showCcPicker from Myapproverpidlist1 joined with commas and sent as cc_userids; it
     * stays null until at least one copy-to user is added.
     */
    private String ccIds;//抄送人的id
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together under REQUEST_EXTERNAL_STORAGE whenever
     * write access is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson=new Gson();
        // The attachment list is emptied here so the photo count behind the five-item limit starts
        // at zero for this screen.
        Myapproverpslists.clear();

        perferncesUtils=new SharedPreferencesUtil(this);
        // Every later request sends this token as a Bearer Authorization header, so it has to be
        // loaded before loadData runs at the end of this method.
        App_token=perferncesUtils.getValue("App_token","");
        UserId=perferncesUtils.getValue("UserId","");
        department_id=perferncesUtils.getValue("department_id","");
        department=perferncesUtils.getValue("department","");
        Username=perferncesUtils.getValue("Username","");

        tv5=findViewById(R.id.tv5);
        tv10=findViewById(R.id.tv10);
        et=findViewById(R.id.et);
        ll1=findViewById(R.id.ll1);
        names=findViewById(R.id.names);
        ll3=findViewById(R.id.ll3);
        bt=findViewById(R.id.bts);
        iv1=findViewById(R.id.iv1);
        rv=findViewById(R.id.rv);
        rv1=findViewById(R.id.rv1);
        rv2=findViewById(R.id.rv2);
        rv4=findViewById(R.id.rv4);

        setting=findViewById(R.id.setting);


        // All three grids use five columns, which matches the five-item limit on photos and
        // copy-to users.
        layoutManager1=new GridLayoutManager(this, 5);
        layoutManager=new GridLayoutManager(this, 5);
        layoutManager4=new GridLayoutManager(this, 5);
        setting=findViewById(R.id.setting);




        // The applicant field shows the stored user name, which is also what the send check reads
        // as nameText; if nothing is stored the text is empty and sending is refused.
        tv5.setText(""+Username);
        calendar = Calendar.getInstance();//获取日历
        year = calendar.get(Calendar.YEAR); //获取年
        month = calendar.get(Calendar.MONTH)+1; //获取月
        day = calendar.get(Calendar.DATE); //获取日
        Tedydate=new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        upData= System.currentTimeMillis();//获得时间戳


        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
        //得到手机的宽高
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        // The approver chain is requested once, after the views, token and screen size are ready,
        // because its callback writes into rv and approverIds.
        loadData();

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.apply_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void setListener() {
        ll1.setOnClickListener(this);
        ll3.setOnClickListener(this);
        setting.setOnClickListener(this);
        bt.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
       switch (v.getId()){
           case R.id.bts://申请发送
               content=tv10.getText().toString();
               nameText=tv5.getText().toString();
               // Only an exact empty string is rejected, so text made only of spaces is not equal
               // to "" and is sent.
               if(TextUtils.equals("",content)||TextUtils.equals("",nameText)){
                   Toast.makeText(ApplyActivity.this,"必选项不能为空！",Toast.LENGTH_SHORT).show();
               }else {
                   submit();//发送申请

               }
               break;
           case R.id.ll1://抄送人
               // Flag 2 tells showCcPicker that the picked item is a copy-to user to be added to
               // the copy-to grid.
               loadCcUsers(2);
               break;
           case R.id.ll3:
               try {
                   // When write permission is missing, this tap only asks for it and the sheet is
                   // not shown; the sheet opens on a later tap once permission is already granted.
                   if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                       // We don't have permission so prompt the user
                       ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                   }else {
                       showTypeDialog();
                   }
               } catch (Exception e) {
                   e.printStackTrace();
               }

               break;
           case R.id.setting:
               finish();
               break;
           case R.id.choosePhoto:
               // Below Android N the gallery is opened straight away; from N on write permission
               // is checked again first, and both paths return under request code 1.
               if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                   Intent intentdfg = new Intent(Intent.ACTION_PICK, null);
                   intentdfg.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                   // The sheet is closed right after the picker starts so it is not left on screen
                   // behind the gallery.
                   startActivityForResult(intentdfg, 1);dialog.dismiss();
               }else {
                   if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                       // We don't have permission so prompt the user
                       ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                   } else {
                       Intent intent = new Intent(Intent.ACTION_PICK, null);
                       intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                       startActivityForResult(intent, 1);dialog.dismiss();
                   }
               }

               break;
           case R.id.btn_cancel:
               dialog.dismiss();
               break;
           case R.id.takePhoto://打开相机拍照
                   //动态申请拍照权限
                   if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                           != PackageManager.PERMISSION_GRANTED) {
                       // When Android reports that a reason should be shown, a small dialog
                       // appears first and the permission request is made from its positive
                       // button; otherwise the request is made at once.
                       if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                           new AlertDialog.Builder(this)
                                   .setMessage("申请相机权限")
                                   .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which) {
                                           ActivityCompat.requestPermissions(ApplyActivity.this,
                                                   new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                                       }
                                   }).show();
                       } else {
                           ActivityCompat
                                   .requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                       }
                   } else {
                       // Below Android N the camera writes to a file: Uri in external storage
                       // named by the current time in milliseconds, and the result comes back as
                       // request code 2; from N on openCamera is used instead and returns code 3.
                       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                           Intent intent6 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                           // imgUri is kept in a field because onActivityResult reads it again for
                           // code 2; the intent extras alone do not bring it back.
                           imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg"));
                           intent6.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                           startActivityForResult(intent6, 2);
                       }else {
                           openCamera();
                       }
                   }

               break;



       }
    }

    private TextView choosePhoto,takePhoto,btn_cancel;
    private View inflate;
    private Dialog dialog;
    /**
     * Request code for the camera permission prompt; it has the same value as
     * REQUEST_EXTERNAL_STORAGE.
     */
    private final int CAMERA_REQUEST_CODE = 1;
    /**
     * Builds a new bottom sheet each time it is called and points its three buttons back at this
     * activity, so their taps arrive in widgetClick; exceptions are caught and printed, so a
     * failure leaves no sheet on screen.
     */
    private void showTypeDialog() {
        try {
            dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            inflate = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null);

            choosePhoto = inflate.findViewById(R.id.choosePhoto);
            takePhoto = inflate.findViewById(R.id.takePhoto);
            btn_cancel = inflate.findViewById(R.id.btn_cancel);

            choosePhoto.setOnClickListener(this);
            takePhoto.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);

            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();
            WindowManager m = getWindowManager();
            int width = m.getDefaultDisplay().getWidth();
            int height = m.getDefaultDisplay().getHeight();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // The sheet is 200 pixels narrower than the screen, for example 880 pixels wide on a
            // 1080-pixel display.
            p.width = width-200;
            dialog.getWindow().setAttributes(p);
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Raises the bottom-anchored sheet 20 pixels above the bottom edge.
            lp.y = 20;

            if (dialogWindow != null) {
                dialogWindow.setAttributes(lp);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //审批的请求连接
    private ArrayList<String> approverlist1=new ArrayList<>();
    private ArrayList<String> approverpidlist1=new ArrayList<>();
    private ArrayList<String> approverlist2=new ArrayList<>();
    private ArrayList<String> approverpidlist2=new ArrayList<>();


    /**
     * Posts type_id with the fixed value shown and, on status "0", rebuilds the approver name, id
     * and level lists in parallel order, then shows the names in rv; status "2009" sends the user
     * to the login screen and clears stored preferences, and any other status is ignored.
     */
    private void loadData()
    {
        OkGo.post("https://www.apply-server.example/api/approvaluser")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)
                .params("type_id","13")
                .isMultipart(true)       // 强制使用 multipart/form-data 表单上传
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(String s, Call call, Response response)
                    {
                        Log.v("GZM_image",s);
                        // The body is parsed straight into Approver1Bean, so a response that does
                        // not match it throws inside this callback rather than reaching onError.
                        Approver1Bean bean=gson.fromJson(s,Approver1Bean.class);
                        if (TextUtils.equals("0", "" + bean.getStatus())) {
                            approverlist.clear();
                            approverpidlist.clear();
                            // The level list is cleared here because it is only ever appended to
                            // below, and every response rebuilds it from scratch.
                            approverpidlevellist.clear();

                            if (TextUtils.equals("0", "" + bean.getStatus())) {
                                approverlist.clear();
                                approverpidlist.clear();

                                // With an empty info list nothing is shown and approverIds keeps
                                // its previous value, which is null on first load.
                                if(bean.getInfo().size()>0){//申请人的审批流程
                                    for (int i = 0; i < bean.getInfo().size(); i++) {
                                        approverlist.add("" + bean.getInfo().get(i).getName());
                                        approverpidlist.add("" + bean.getInfo().get(i).getId());
                                        approverpidlevellist.add("" + bean.getInfo().get(i).getLevel());

                                    }
                                    // The join by id a few steps below replaces this value, so
                                    // approverIds ends up holding the approver ids, not the
                                    // levels.
                                    approverIds=TextUtils.join(",", approverpidlevellist);
                                    rv.setLayoutManager(layoutManager);
                                    int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                                    // A spacing decoration is added on each successful response;
                                    // loadData runs once from initView, so rv normally holds one.
                                    rv.addItemDecoration(new SpaceItemDecoration(ApplyActivity.this,spacingInPixels));
                                    FruitAdapter adapter = new FruitAdapter(approverlist);
                                    rv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    approverIds=TextUtils.join(",", approverpidlist);//审批赋值

                                }

                            }
                        }else if (TextUtils.equals("2009", "" + bean.getStatus())) {//token过期
                                startActivity(new Intent(ApplyActivity.this, LogingActivity.class));
                                perferncesUtils.clearData();


                        }

                    }
                    @Override
                    public void onError(Call call, Response response, Exception e)
                    {
                        super.onError(call, response, e);
                        Log.v("GZM_e",""+e);
                        // The exception text is added to the message so the cause can be seen on
                        // the device.
                        Toast.makeText(ApplyActivity.this,"接口崩溃，服务器异常，请求失败！"+e,Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed)
                    {

                    }
                });
    }
    //抄送请求网络
    private ArrayList<String> ccuserlist=new ArrayList<>();
    /**
     * ccuserlist and ccuseridlist are filled together, so the index the picker reports maps back
     * to the matching id.
     */
    private ArrayList<String> ccuseridlist=new ArrayList<>();

    /**
     * Fetches the users that can be copied and hands the parallel name and id lists to
     * showCcPicker with the caller's flag; an empty list opens no picker, status "2009" goes to
     * login, and any other status shows a message.
     */
    private void loadCcUsers(final int flags)
    {
        OkGo.post("https://www.apply-server.example/api/ccuser")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)
                .isMultipart(true)       // 强制使用 multipart/form-data 表单上传
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(String s, Call call, Response response)
                    {
                        Log.v("GZM_image",s);
                        ApproverBean bean=gson.fromJson(s,ApproverBean.class);
                        if (TextUtils.equals("0", "" + bean.getStatus())) {
                            ccuserlist.clear();
                            ccuseridlist.clear();
                            if(bean.getInfo().size()>0){
                                for (int i = 0; i < bean.getInfo().size(); i++) {
                                    // A null name becomes the text "null" through string
                                    // concatenation, which is why showCcPicker checks for that
                                    // literal.
                                    ccuserlist.add("" + bean.getInfo().get(i).getName());
                                    ccuseridlist.add("" + bean.getInfo().get(i).getId());
                                }
                                showCcPicker(ApplyActivity.this, ccuserlist,ccuseridlist,flags);

                            }

                        }else if (TextUtils.equals("2009", "" + bean.getStatus())) {//token过期
                            startActivity(new Intent(ApplyActivity.this, LogingActivity.class));
                            perferncesUtils.clearData();
                        }else {
                            Toast.makeText(ApplyActivity.this,"你所在部门没有管理员!",Toast.LENGTH_SHORT).show();
                        }


                    }
                    @Override
                    public void onError(Call call, Response response, Exception e)
                    {
                        super.onError(call, response, e);
                        Log.v("GZM_e",""+e);

                        Toast.makeText(ApplyActivity.this,"失败！"+e,Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed)
                    {

                    }
                });
    }
    //申请发送
    private File files;
    /**
     * Files attached so far, in the same order as Myapproverpslists; submit uploads every one of
     * them under mypic[].
     */
    private ArrayList<File> file=new ArrayList<>();
    /**
     * Uris of the attached photos shown in rv2; its size is what the five-photo limit checks.
     */
    private ArrayList<Uri> Myapproverpslists=new ArrayList<>();
    /**
     * Approver levels from loadData, in the same order as the approver names and ids.
     */
    private ArrayList<String> approverpidlevellist=new ArrayList<>();
    private ArrayList<File> MyDatefiles=new ArrayList<>();
    private ArrayList<File> Myfile=new ArrayList<>();
    /**
     * Shows the loading dialog, then posts the form; both callbacks close the dialog, and only
     * status "1018" (shows the server message and closes the screen) or "2009" (clears
     * preferences, opens login, closes) leave the page, so any other status keeps the user on the
     * form.
     */
    private void submit()
    {
        loadingDialog.show();
        MyDatefiles.clear();
        // file is created at declaration and never reassigned, so the first branch is the one that
        // runs; both branches send the same fields.
        if(file!=null){//上传图片
            OkGo.post("https://www.apply-server.example/api/addapply")
                    .tag(this)
                    .headers("Authorization", "Bearer " + App_token)//请求头携带的参数
                    .params("content", content)
                    .params("name", nameText)
                    .params("approval_id", approverIds)
                    .params("cc_userids", ccIds)

                    .addFileParams("mypic[]", file)
                    .isMultipart(true)       // 强制使用 multipart/form-data 表单上传
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.v("GZM_image", s);
                            SementBean bean = gson.fromJson(s, SementBean.class);
                            loadingDialog.dismiss();
                            if (TextUtils.equals("1018", "" + bean.getStatus())) {
                                Toast.makeText(ApplyActivity.this, "" + bean.getMsg().toString(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (TextUtils.equals("2009", "" + bean.getStatus())) {
                                perferncesUtils.clearData();
                                startActivity(new Intent(ApplyActivity.this, LogingActivity.class));
                                finish();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Log.v("GZM_e", "" + e);
                            loadingDialog.dismiss();
                            Toast.makeText(ApplyActivity.this, "服务器异常，接口崩溃！" + e, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                        }
                    });
        }else {
            OkGo.post("https://www.apply-server.example/api/addapply")
                    .tag(this)
                    .headers("Authorization", "Bearer " + App_token)//请求头携带的参数
                    .params("content", content)
                    .params("name", nameText)
                    .params("approval_id", approverIds)
                    .params("cc_userids", ccIds)
                    .addFileParams("mypic[]", file)
                    .isMultipart(true)       // 强制使用 multipart/form-data 表单上传
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.v("GZM_image", s);
                            SementBean bean = gson.fromJson(s, SementBean.class);
                            loadingDialog.dismiss();
                            if (TextUtils.equals("1018", "" + bean.getStatus())) {
                                Toast.makeText(ApplyActivity.this, "" + bean.getMsg().toString(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (TextUtils.equals("2009", "" + bean.getStatus())) {
                                perferncesUtils.clearData();
                                startActivity(new Intent(ApplyActivity.this, LogingActivity.class));
                                finish();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Log.v("GZM_e", "" + e);
                            loadingDialog.dismiss();
                            Toast.makeText(ApplyActivity.this, "服务器异常，接口崩溃！" + e, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                        }
                    });
        }



    }
    //部门信息
    public void showCcPicker(Activity activity, List<String> deplist, List<String> deplistId, final int flag) {
        Log.v("GZM",deplist.toString());
        // The picker opens only when the list is not empty and its first item is neither null nor
        // the literal text "null"; otherwise nothing is shown.
        if(deplist.size()>0 && deplist.get(0)!=null && !TextUtils.equals("null", deplist.get(0))){
            final SinglePicker picker = new SinglePicker(activity, deplist);
            picker.setCanLoop(true);//不禁用循环
            picker.setLineVisible(true);//显示横线
            picker.setTextSize(12);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setWeightEnable(true);
            // The wheel spans the full screen width and a third of its height, for example 640
            // pixels on a 1920-pixel screen.
            picker.setItemWidth(width);
            picker.setWeightWidth(1);
            picker.setHeight(height/3);
            picker.setSelectedTextColor(0xFF000000);//设置选中项的颜色
            picker.setUnSelectedTextColor(getResources().getColor(R.color.home_activity));//
            picker.setOnSingleWheelListener(new OnSingleWheelListener() {
                @Override
                public void onWheeled(int index, String item) {

                }
            });
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {


                    if (flag == 1) {
                        tv6.setText(deplist.get(index));
                        DepartmentId= deplistId.get(index);

                    }else if(flag==2){//选中的抄送人名字和id
                        String num="" + deplist.get(index);
                        // Duplicates are found by display name, so two users with the same name
                        // count as one and the second cannot be added.
                        if(Myapproverpslist1.contains(num)){
                            Toast.makeText(ApplyActivity.this,"您已添加过此人!",Toast.LENGTH_SHORT).show();
                        }else {
                            // The name is added before the size check below, so the grid and id
                            // list change only while the list then holds fewer than five: the
                            // fourth distinct pick gives size 4 and is shown, the fifth gives size
                            // 5 and shows the limit message.
                            Myapproverpslist1.add(deplist.get(index));

                            rv4.setLayoutManager(layoutManager4);
                            if(Myapproverpslist1.size()<5){
                                int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                                // The spacing decoration is added only when rv4 has none, so
                                // repeated picks do not pile up extra spacing.
                                if (rv4.getItemDecorationCount() == 0) {
                                    rv4.addItemDecoration(new SpaceItemDecoration(ApplyActivity.this,spacingInPixels));
                                }
                                rv4.setHasFixedSize(true);
                                rv4.setNestedScrollingEnabled(false);
                                // A new adapter is built on each pick from the whole name list,
                                // which redraws every chosen user.
                                FruitAdapter1 adapter = new FruitAdapter1(Myapproverpslist1);
                                rv4.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                Myapproverpidlist1.add(deplistId.get(index));//抄送人id
                                if(Myapproverpidlist1.size()>0){
                                    // ccIds is rebuilt from the full id list each time, for
                                    // example "3,7" after two picks, so it always matches what is
                                    // shown.
                                    ccIds= TextUtils.join(",", Myapproverpidlist1);

                                }
                            }else {
                                Toast.makeText(ApplyActivity.this,"添加达到上限!",Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                    else if (flag == 3) {
                        tv12.setText(deplist.get(index));
                        TypeId= deplistId.get(index);

                    }
                }
            });
            picker.show();
            picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }

    }
    /**
     * Names of the chosen copy-to users, used for the duplicate check and the rv4 grid.
     */
    private ArrayList Myapproverpslist1=new ArrayList<>();
    /**
     * Ids of the chosen copy-to users, in the same order as Myapproverpslist1; joined into ccIds.
     */
    private ArrayList Myapproverpidlist1=new ArrayList<>();
    @Override
    protected void HuaWeiVirtualButton() {

    }
    @Override
    public void doBusiness(Context mContext) {

    }
    /**
     * Output Uri for the pre-N camera path, set in widgetClick just before the camera starts and
     * read back for request code 2.
     */
    private Uri imgUri;
    private String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
           + String.valueOf(System.currentTimeMillis()) + ".jpg";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1://相册返回
                // 从相册返回的数据
                    if (resultCode == Activity.RESULT_OK) {
                        // For a gallery pick the chosen image comes back as the intent's data Uri,
                        // which is turned into a File for upload and kept as the Uri for display.
                        Uri internalUri = data.getData();

                        files= getFileByUri.getFileByUris(internalUri,this);
                        rv2.setLayoutManager(layoutManager1);
                        // The count is checked before adding: with four photos the fifth is
                        // accepted, with five the limit message is shown and nothing changes.
                        if(Myapproverpslists.size()<5){
                            file.add(files);
                            Myapproverpslists.add(internalUri);
                            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            rv2.addItemDecoration(new SpaceItemDecoration(ApplyActivity.this,spacingInPixels));
                            rv2.setHasFixedSize(true);
                            rv2.setNestedScrollingEnabled(false);//顺滑
                            FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists,ApplyActivity.this);
                            rv2.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }else {
                            Toast.makeText(ApplyActivity.this,"添加达到上限!",Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

            case 2://拍照
                // The camera returns no data Uri here, so the file is found through imgUri, which
                // was saved before the camera opened.
                if (resultCode == RESULT_OK){

                    files= getFileByUri.getFileByUris(imgUri,this);

                    rv2.setLayoutManager(layoutManager1);

                    if(Myapproverpslists.size()<5){
                        file.add(files);
                        Myapproverpslists.add(imgUri);
                        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv2.addItemDecoration(new SpaceItemDecoration(ApplyActivity.this,spacingInPixels));
                        rv2.setHasFixedSize(true);
                        rv2.setNestedScrollingEnabled(false);//顺滑
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists,ApplyActivity.this);
                        rv2.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText(ApplyActivity.this,"添加达到上限!",Toast.LENGTH_SHORT).show();
                    }
                  }
                break;

            case 3://拍照
                if (resultCode == RESULT_OK){
                    // A file: Uri is built from outputImage instead of reusing photoUri, which is
                    // a content: Uri from N on.
                    Uri uri1 = Uri.fromFile(outputImage);
                    files= getFileByUri.getFileByUris(uri1,this);
                    rv2.setLayoutManager(layoutManager1);
                    if(Myapproverpslists.size()<5){
                        file.add(files);
                        Myapproverpslists.add(uri1);
                        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv2.addItemDecoration(new SpaceItemDecoration(ApplyActivity.this,spacingInPixels));
                        rv2.setHasFixedSize(true);
                        rv2.setNestedScrollingEnabled(false);//顺滑
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists,ApplyActivity.this);
                        rv2.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText(ApplyActivity.this,"添加达到上限!",Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
        // The base class's onActivityResult is called after every case, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Set by openCamera before the camera starts and read back for request code 3, so it must not
     * be reassigned in between.
     */
    private File outputImage;
    private Uri photoUri;
    /**
     * Creates the output file in the app's external cache directory, passes it to the camera as an
     * EXTRA_OUTPUT Uri, starts the camera with request code 3 and closes the photo sheet, so it
     * expects showTypeDialog to have built dialog.
     */
    public void openCamera(){
        // 创建File对象，用于存储拍照后的图片
        int result = (int) (Math.random() * 100);
        outputImage = new File(getExternalCacheDir(),"monver"+result+".jpg");

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            // From N on the camera app needs a content: Uri granted through FileProvider; the
            // authority string has to match the provider declared in the app manifest.
            photoUri = FileProvider.getUriForFile(ApplyActivity.this, "com.example.dell.zfqy.FileProvider", outputImage);
        }else {
            photoUri = Uri.fromFile(outputImage);

        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 3);
        dialog.dismiss();

    }
}
