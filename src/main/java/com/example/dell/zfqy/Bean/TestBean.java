/*
 * Holds a name and a selection flag, set through the inherited setter.
 */
package com.example.dell.zfqy.Bean;

public class TestBean extends SelectedBean{
    private String name;
    public TestBean(String name, boolean isSelected) {
        this.name = name;
        setSelected(isSelected);
    }
}
