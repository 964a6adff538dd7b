/*
 * Hands out each stored item once around a ring, starting from a chosen position and wrapping to
 * the front. start needs at least one item, since it takes i modulo the size; canNext must be
 * checked before each get. Example: with four items, start(6) begins at index 2 and yields items
 * 2, 3, 0, 1.
 */
package com.alvimex.sekt.ui.cusview;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建一个循环的业务逻辑对象
 */
public class CycleStruct<E> {

    private List<E> list = new ArrayList<>();
    private int index, startIndex;
    private boolean hasGetStarted = false;

    /**
     * 开始
     */
    public void start(int i) {
        index = i % list.size();
        startIndex = index;
        hasGetStarted = false;
    }

    /**
     * 添加数据
     *
     * @param e 数据项
     */
    public void addData(E e) {
        list.add(e);
    }

    /**
     * 获取一个
     *
     * @return 数据E
     */
    public E get() {
        hasGetStarted = true;
        E e;
        if (index < list.size()) {
            e = list.get(index);
        } else {
            e = list.get(index - list.size());
        }

        index++;
        return e;
    }

    /**
     * 是否可以获取下一个
     */
    public boolean canNext() {
        if(list.size() == 0) {
            return false;
        }

        if (hasGetStarted && (index == startIndex || index - list.size() == startIndex)) {
            return false;
        }
        return true;
    }
}
