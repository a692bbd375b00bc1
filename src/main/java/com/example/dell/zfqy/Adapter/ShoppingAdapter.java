/*
 * Serves a list of Fragments as ViewPager pages: the page count is the list size and page n is the
 * list's nth Fragment.
 */
package com.example.dell.zfqy.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager的Fragment适配器
 */
public class ShoppingAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> list;

    public ShoppingAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must lie within the list; the pager asks for a page only when its Fragment is
        // not already held by the FragmentManager.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
