/*
 * Typed item click callback: receives the item itself first, then its position.
 */
package com.valmedex.shanghai.newversion.interf;

/**
 * 列表条目点击, 带条目数据
 */
public interface RecyclerViewOnItemClickListener<T> {
    void onItemClick(T t, int pos);
}
