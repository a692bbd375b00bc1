/*
 * Tests the supplier screen: it waits for the three suppliers to load with their contact names.
 * Typing into the search field narrows the list. "华" leaves two rows and "印务" leaves one, while
 * clearing the field brings back all three in the first order. Every check waits on the rows
 * themselves, because the list is filled or refiltered after the input changes.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.rows;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // the phone's screen: all three rows show
public class SupplierActvityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        Jobs.logIn(backend, "13800000002");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheSuppliersAndFindsThemByName() {
        SupplierActvity a = Robolectric.setupActivity(SupplierActvity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        // The full list in the order the screen first shows it; the last check compares against
        // this same list.
        List<String> all = List.of("华信办公用品公司", "联想电脑专卖店", "华美印务");
        settle(() -> rows(rv, R.id.sqr).equals(all));
        // The contact names line up row by row with the supplier names.
        assertEquals(List.of("陈明", "刘强", "王芳"), rows(rv, R.id.tv6));
        type(a, R.id.input, "华");
        settle(() -> rows(rv, R.id.sqr).size() == 2);
        assertEquals(List.of("华信办公用品公司", "华美印务"), rows(rv, R.id.sqr));
        type(a, R.id.input, "印务");
        settle(() -> rows(rv, R.id.sqr).size() == 1);
        assertEquals(List.of("华美印务"), rows(rv, R.id.sqr));
        // An empty query must show every supplier again, not an empty list.
        type(a, R.id.input, "");
        settle(() -> rows(rv, R.id.sqr).size() == 3);
        assertEquals(all, rows(rv, R.id.sqr));
    }
}
