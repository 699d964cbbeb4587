/*
 * Filter condition with a display name, a condition key and a value; the value is what
 * FilterFragmentAdapter reports from getValue.
 */
package com.valmedex.shanghai.newversion.bean;

/**
 * 筛选条件: 显示名称, 条件名, 条件值
 */
public class FilterModel {
    public String name;
    public String key;
    public String value;

    public FilterModel(String name, String key, String value) {
        this.name = name;
        this.key = key;
        this.value = value;
    }

    /**
     * Leaves name null, so a FilterFragmentAdapter row built from it gets a null label from
     * getName.
     */
    public FilterModel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
