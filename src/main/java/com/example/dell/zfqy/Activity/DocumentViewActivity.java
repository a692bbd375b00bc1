/*
 * Downloads a fixed remote document when the screen is built and hands the saved file to whatever
 * installed app can view it. initView starts an OkGo download. On success the FileCallback shows
 * the file's path and calls openFile, which works out a MIME type from the file extension and
 * fires an ACTION_VIEW intent. That intent uses a FileProvider content URI on Android 7.0 and
 * later, and a plain file URI before that. A failed download or a file with no viewer app only
 * produces a toast.
 */
package com.example.dell.zfqy.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class DocumentViewActivity extends BaseActivityMvp implements TbsReaderView.ReaderCallback {

    private WebView web;
    private WebSettings settings;

    private TbsReaderView mTbsReaderView;


    @Override
    public int bindLayout() {
        return R.layout.document_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The download starts as soon as the view is set up, so every opening of this screen
        // triggers a new network fetch.
        downLoad("http://files.example/uploads/file/sample.doc", "/at", "文件");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {


    }

    private void downLoad(String url, String path, String name) {
        OkGo.<File>get("http://files.example/uploads/file/sample.doc")//
                .tag(this)//
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File files, Call call, Response response) {
                        // Concatenating the File with "" shows its path, which is where OkGo saved
                        // the download.
                        Toast.makeText(DocumentViewActivity.this, files + "", Toast.LENGTH_SHORT).show();
                        openFile(DocumentViewActivity.this, files);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(DocumentViewActivity.this, "失败!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * The NEW_TASK flag lets this static helper start an activity from any Context, not only from
     * an Activity.
     */
    private static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 获取文件file的MediaType
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        // For example, a file ending in ".doc" gives the extension "doc", which MimeTypeMap maps
        // to a Word MIME type; an extension it does not know yields null, and the intent then
        // carries no type.
        String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        // 设置intent的data和Type属性。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This grants the receiving app temporary read access to the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授予读取Uri所指向文件的权限
            // The authority string must match a provider declared in the manifest, and the file
            // must lie under one of its configured paths, or getUriForFile throws
            // IllegalArgumentException.
            Uri uriForFile = FileProvider.getUriForFile(context, "com.example.dell.zfqy.FileProvider", file);
            intent.setDataAndType(uriForFile, mimeString);
        } else {
            intent.setDataAndType(Uri.fromFile(file), mimeString);
        }
        // 跳转
        try {
            // If no installed app handles the data and type, startActivity throws
            // ActivityNotFoundException, which is turned into a toast.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可打开此文件的应用!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }


}
