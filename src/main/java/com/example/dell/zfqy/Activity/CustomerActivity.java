/*
 * Hosts a customer-service web page in a WebView and links it to native recording, uploading and
 * image picking. initView reads the saved token, turns on JavaScript and file access, exposes
 * JsInterface to the page as "action", installs a chrome client that answers prompts and routes
 * file inputs to the gallery, loads the page with the token, and asks for storage and audio
 * permissions. The page, or a tap on tv1, shows or hides the recorder button. A finished recording
 * is uploaded by uploadAudio, and the returned src goes back into the page through audiourl. A
 * picked image returns through onActivityResult to the callback the chooser saved.
 */
package com.example.dell.zfqy.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Base.BaseActivity;
import com.example.dell.zfqy.Bean.Recorder;
import com.example.dell.zfqy.Bean.UpmarBean;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.AudioRecorderButton;
import com.example.dell.zfqy.Utils.MediaManager;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CustomerActivity extends BaseActivity {

    /**
     * The WebView from R.id.wv that loads the page and receives the javascript: calls made after
     * an upload.
     */
    private WebView webView;
    private WebView webview;
    private RelativeLayout setting;
    private TextView tv1;
    /**
     * Set at the end of initView to an .amr path on external storage, and used as startRecord's
     * output file.
     */
    private String fileName;
    /**
     * Created fresh by startRecord, then released and set to null by stopRecord.
     */
    private MediaRecorder recorder;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    /**
     * Saved by onShowFileChooser and answered in onActivityResult; the page's file input waits on
     * it until then.
     */
    private ValueCallback<Uri[]> filePathCallback1;

    private String UpJsfilePath;
    private Gson gson;
    private AudioRecorderButton id_recorder_button;
    private AudioRecorderButton id_recorder_buttons;
    private RelativeLayout rl;
    /**
     * Collects each finished recording's length in seconds and its file path.
     */
    private List<Recorder> mDatas = new ArrayList<>();
    /**
     * Tracks the recorder button for tv1's toggle and starts false to match the hidden button;
     * only tv1 taps update it, not calls from the page.
     */
    private boolean isopen = false;

    @Override
    public int bindLayout() {
        return R.layout.activity_customer;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            // Each tap flips the recorder button between visible and gone and flips isopen to
            // match.
            case R.id.tv1:
                //点击事件
                if (isopen) {
                    isopen = false;
                    id_recorder_buttons.setVisibility(View.GONE);
                } else {
                    isopen = true;
                    id_recorder_buttons.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        gson = new Gson();
        webView = findViewById(R.id.wv);
        setting = findViewById(R.id.setting);
        id_recorder_buttons = findViewById(R.id.id_recorder_button);
        rl = findViewById(R.id.rl);
        tv1 = findViewById(R.id.tv1);
        tv1.setOnClickListener(this);
        // The recorder button starts hidden until tv1 or the page shows it.
        id_recorder_buttons.setVisibility(View.GONE);
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
//加载本地文件需要 很重要！
        webSettings.setAllowFileAccess(true);
        // These two let pages loaded from file URLs read other files and reach any origin.
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        // When a recording ends it is logged in mDatas and uploaded. A plain path passes through
        // Uri.parse and back unchanged, so "/sdcard/a.amr" stays "/sdcard/a.amr". Any exception is
        // printed and the button stays visible.
        id_recorder_buttons.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float second, String filePath) {
                mDatas.add(new Recorder(second, filePath));
                try {
                    Uri mUri = Uri.parse(filePath);
                    File file = new File(String.valueOf(mUri));
                    uploadAudio(file, filePath);
                    id_recorder_buttons.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Page scripts reach the methods of JsInterface as action.toast(...), action.audiourl(...)
        // and action.toast2(...).
        webView.addJavascriptInterface(new JsInterface(), "action");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Confirming with the message itself makes a page's prompt("hi") return "hi"
                // without showing a dialog.
                result.confirm(message);
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String acceptType = fileChooserParams.getAcceptTypes()[0];
                    String filecaps = fileChooserParams.getAcceptTypes()[0];
                    if (filecaps.contains("audio")) {
                    }
                }
                // Whatever types the page accepts, the gallery's image picker is opened with
                // request code 99.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 99);
                // The callback is stored here and answered in onActivityResult; returning true
                // tells the WebView the app handles the chooser.
                filePathCallback1 = filePathCallback;
                return true;
            }
        });
        // The token travels in the page URL's query string.
        webView.loadUrl("https://office-api.example/api/kefu?token=" + App_token);
        // Each permission is requested on its own with request code 0, and only if it is not
        // already granted.
        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requestPermission(Manifest.permission.RECORD_AUDIO);
        fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audiorecordertest.amr";

    }

    private void reloadJs(String functionName, String mess) {
        // Builds a javascript: URL calling the named function with mess in double quotes, for
        // example reloadJs("f", "x") loads javascript:f("x").
        webview.loadUrl(String.format("javascript:%s(\"%s\")", functionName, mess));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio playback through MediaManager is paused, resumed and released along with the
        // activity's lifecycle.
        MediaManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
    }

    //创建一个与js交互的类
    public class JsInterface {
        /**
         * Methods called from the page run off the UI thread, which is why
         * setRecorderButtonVisible posts its view changes with runOnUiThread.
         */
        @JavascriptInterface
        public void toast(String msg) {
            // Despite its name this shows no toast; the page passes "true" or another value to
            // show or hide the recorder.
            setRecorderButtonVisible(msg);
        }

        @JavascriptInterface
        public void audiourl(String msg) {
            Toast.makeText(CustomerActivity.this, "点击了2!", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void toast2(String msg) {
            Toast.makeText(CustomerActivity.this, "点击了3!", Toast.LENGTH_SHORT).show();
        }
    }

    private void setRecorderButtonVisible(final String msg) {
        // Only the exact string "true" shows the button; any other value, null included, hides it.
        if (TextUtils.equals("true", msg)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    id_recorder_buttons.setVisibility(View.VISIBLE);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    id_recorder_buttons.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 动态请求权限
     */
    private void requestPermission(String permission) {
        int checkPermission = ContextCompat.checkSelfPermission(this, permission);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code used by onShowFileChooser for the gallery pick.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK && null != data) {
                Uri uri = data.getData();
                filePathCallback1.onReceiveValue(new Uri[]{uri});
            } else {
                // On cancel or no data the callback still gets an empty array, so the page's file
                // input is answered and can be used again.
                filePathCallback1.onReceiveValue(new Uri[]{});
            }
        }
    }


    /**
     * 开始录音
     */
    public boolean startRecord() {
        // MediaRecorder needs this order: source, output format, output file, encoder, prepare,
        // then start.
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        } catch (IllegalStateException e) {
            Log.i("GZM_startRecord", "设置录音源失败");
            e.printStackTrace();
        }
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setOutputFile(fileName);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            recorder.prepare();
        } catch (IOException e) {
            Log.e("GZM_startRecord", "准备失败");
            e.printStackTrace();
        }
        recorder.start();
        Log.i("GZM_startRecord", "开始录音...");
        // Returns true in every case, even after a logged failure.
        return true;
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        // stop, reset and release free the recorder, and nulling it means the next recording needs
        // startRecord again.
        recorder.stop();
        recorder.reset();
        recorder.release();
        recorder = null;
        Log.i("GZM_startRecord", "停止录音");
    }

    private void uploadAudio(File file, String url) {
        // Multipart upload of the audio file, with its original path sent as "src_name".
        OkGo.post("https://www.office-api.example/api/uploadaudio")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("file", file)
                .params("src_name", url)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        UpmarBean mUpmarBean = gson.fromJson(s, UpmarBean.class);
                        // The server's data.src is passed to the page's audiourl in single quotes,
                        // for example src "/a.amr" loads javascript:audiourl('/a.amr').
                        UpJsfilePath = mUpmarBean.getData().getSrc();
                        webView.loadUrl("javascript:audiourl(" + "\'" + UpJsfilePath + "\'" + ")");
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // Any network error shows the same fixed message, with the exception only
                        // in the log.
                        Toast.makeText(CustomerActivity.this, "服务器崩溃，错误代码 10059!", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public void setListener() {
        // Taps on setting reach widgetClick, which closes the screen.
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
