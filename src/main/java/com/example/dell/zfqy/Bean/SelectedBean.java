/*
 * Only a setter exists, so nothing in this class reads the selected flag back.
 */
package com.example.dell.zfqy.Bean;

/**
 * 可选中的一项
 */
public class SelectedBean {
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
