/*
 * Loads the image whose URL arrives in the launching intent's extras under the "orderId" key into
 * a single ImageView with Picasso, and closes the screen when that image is tapped.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.squareup.picasso.Picasso;

public class ImageViewActivity extends BaseActivityMvp{
    private String imageUrl;
    private ImageView iv;
    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //获取传过来的图片url值
        imageUrl = getIntent().getExtras().getString("orderId");
        // A null or empty URL skips loading, so the view keeps whatever the layout gives it. The
        // tap-to-close listener is still attached in that case.
        iv = findViewById(R.id.iv);
        //使用网络加载框架加载图片
        if(!TextUtils.isEmpty(imageUrl)){
            //有值的时候
            Picasso.with(ImageViewActivity.this).load(imageUrl).into(iv);
        }
        //点击图片退出当前页面
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.image_activity;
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

    }

    @Override
    public void doBusiness(Context context) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
