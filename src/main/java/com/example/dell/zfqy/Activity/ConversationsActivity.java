/*
 * Shows a chat screen titled from the launching intent's data URI: the "title" query parameter if
 * it is non-empty, otherwise "targetId", for example ...?targetId=42&title= shows "42"; the
 * setting view closes it.
 */
package com.example.dell.zfqy.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.R;
import com.example.dell.zfqy.flyn.Eyes;

public class ConversationsActivity extends FragmentActivity {

    private TextView mName;
    private RelativeLayout setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        //注册状态栏染色
        Eyes.setStatusBarColor(this, ContextCompat.getColor(this, R.color.ztl));
        mName = findViewById(R.id.name);
        setting = findViewById(R.id.setting);
        // getIntent().getData() has to be non-null, so this screen must be started with a data
        // URI.
        String targetId = getIntent().getData().getQueryParameter("targetId");
        String title = getIntent().getData().getQueryParameter("title");

        if (!TextUtils.isEmpty(title)) {
            mName.setText(title);
        } else {
            // The empty-string concatenation shows a missing targetId as the text "null".
            mName.setText(""+targetId);
        }

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
