package com.example.dell.zfqy.Activity;

import com.example.dell.zfqy.R;

/*SendID: its own page, with the back button of AboutActivity*/
public class SendIDActivity extends AboutActivity {
    @Override
    public int bindLayout() {
        return R.layout.send_id_activity;
    }
}
