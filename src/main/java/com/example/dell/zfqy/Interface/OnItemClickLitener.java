/*
 * Callback for a scoring list row: one method for a click and one for a long click.
 */
package com.example.dell.zfqy.Interface;

import android.view.View;

import com.example.dell.zfqy.Adapter.MultiAdapter;

/**
 * 上级打分: 一行的两个勾选 (type 1 达标, 2 未达标) 被点
 */
public interface OnItemClickLitener {
    /**
     * Passes the clicked row's MultiAdapter holder along with two separate positions and the type.
     */
    void onItemClick(View view, int position, MultiAdapter.MultiViewHolder holder, int type, int mPosition);

    void onItemLongClick(View view, int position);
}
