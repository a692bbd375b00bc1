package com.example.dell.zfqy;

import static com.example.dell.zfqy.Jobs.tap;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tappingTheBottomBarSwitchesTabs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager vp = activity.findViewById(R.id.vp);
        int selected = activity.getResources().getColor(R.color.grzx);
        assertEquals(0, vp.getCurrentItem());
        tap(activity, R.id.ll_me);
        assertEquals(2, vp.getCurrentItem());
        assertEquals(selected, ((TextView) activity.findViewById(R.id.tv_me)).getCurrentTextColor());
        tap(activity, R.id.ll_app);
        assertEquals(1, vp.getCurrentItem());
        assertEquals(selected, ((TextView) activity.findViewById(R.id.tv_app)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.login_text),
                ((TextView) activity.findViewById(R.id.tv_me)).getCurrentTextColor());
    }
}
