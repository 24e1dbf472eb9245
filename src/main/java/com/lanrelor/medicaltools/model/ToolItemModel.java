package com.lanrelor.medicaltools.model;

/**
 * 工具列表中的一项，来自 R.xml.arrays 的 main 元素；type 为 0 时是分组标题
 */
public class ToolItemModel {
    public int id;
    public String name;
    public int type;

    public ToolItemModel(int id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
}
