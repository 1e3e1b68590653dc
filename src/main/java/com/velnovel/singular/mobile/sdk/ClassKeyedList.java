package com.velnovel.singular.mobile.sdk;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 实现按类去重的有序列表，同类插入时前值截断。
 * 说明：
 * 1. 容器层维护双重结构（List + Map），保证元素有序与按类查找
 * 2. 去重策略：仅类型完全匹配时截断，不处理继承关系
 * 3. 所有插入方法遇到 null 输入时直接返回当前实例
 *
 * @param <E> 列表元素的类型参数
 */
public final class ClassKeyedList<E> {

    // 有序列表，保存元素的先后顺序
    private final LinkedList<E> items = new LinkedList<>();

    // 类型键索引，快速定位同类元素
    private final Map<Class<?>, E> latestByClass = new HashMap<>();

    /**
     * 同类元素前值截断。
     */
    private final void replaceByClass(E item) {
        // 获取当前元素类型对应的最新元素的引用
        E prev = latestByClass.remove(item.getClass());
        if (null != prev) {
            // 从列表中移除
            items.remove(prev);
        }
        // 置入当前元素，会覆盖最新的引用
        latestByClass.put(item.getClass(), item);
    }

    /**
     * append 方法：null 输入被忽略
     *
     * @param item 要追加的元素
     * @return 当前容器实例（支持链式调用）
     */
    public ClassKeyedList<E> append(E item) {
        if (null == item) {
            return this;
        }

        try {
            // 核心：覆盖同类的引用
            replaceByClass(item);
            // 按序追加到末尾
            items.addLast(item);
            return this;
        } catch (ListAccessException e) {
            return null;
        }
    }

    /**
     * appendAll 方法：null 输入被忽略
     *
     * @param items 要追加的元素集合
     * @return 当前容器实例（支持链式调用）
     */
    public ClassKeyedList<E> appendAll(Collection<E> items) {
        if (null == items) {
            return this;
        }

        try {
            for (E item : items) {
                append(item);
            }
            return this;
        } catch (ListAccessException e) {
            return null;
        }
    }

    /**
     * appendArray 方法：null 输入被忽略
     *
     * @param items 要追加的元素数组
     * @return 当前容器实例（支持链式调用）
     */
    public ClassKeyedList<E> appendArray(E... items) {
        if (items == null) {
            return this;
        }
        for (E item : items) {
            append(item);
        }
        return this;
    }

    /**
     * prepend 方法：null 输入被忽略
     *
     * @param item 要插入到头部的元素
     * @return 当前容器实例（支持链式调用）
     */
    public ClassKeyedList<E> prepend(E item) {

        if (null == item) {
            return this;
        }

        try {
            // 核心：覆盖同类的引用
            replaceByClass(item);
            // 按序注入到头部
            items.addFirst(item);
            return this;
        } catch (ListAccessException e) {
            return null;
        }
    }

    /**
     * prependAll 方法：null 输入被忽略
     *
     * @param items 要插入到头部的元素集合
     * @return 当前容器实例（支持链式调用）
     */
    public ClassKeyedList<E> prependAll(Collection<E> items) {
        if (null == items) {
            return this;
        }

        try {
            for (E item : items) {
                prepend(item);
            }
            return this;
        } catch (ListAccessException e) {
            return null;
        }
    }

    /**
     * prependArray 方法：null 输入被忽略
     *
     * @param items 要插入到头部的元素数组
     * @return 当前容器实例（支持链式调用）
     */
    public ClassKeyedList<E> prependArray(E... items) {
        if (null == items) {
            return this;
        }
        try {
            for (E item : items) {
                prepend(item);
            }
            return this;
        } catch (ListAccessException e) {
            return null;
        }
    }

    /**
     * 提供有序列表
     *
     * @return 有序列表的拷贝
     */
    public LinkedList<E> toList() {
        try {
            // 创建内部列表的拷贝，保证调用者不可修改容器内部数据
            return new LinkedList<>(items);
        } catch (ListAccessException e) {
            return null;
        }
    }
}
