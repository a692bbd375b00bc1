/*
 * Adds nothing to FruitAdapter; WeekSummaryActivity uses it for the chosen carbon-copy names grid.
 */
package com.example.dell.zfqy.Adapter;

import java.util.List;

/**
 * 选中的执行人名字(网格)
 */
public class FruitAdapter1 extends FruitAdapter {

    public FruitAdapter1(List<String> names) {
        super(names);
    }
}
