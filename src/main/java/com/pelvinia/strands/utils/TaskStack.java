/*
 * Keeps a static, process-wide Stack of BaseActivity instances in the order added and finishes
 * them from the top or all at once; finishing leaves entries in place, and only removeTop pops
 * one.
 */
package com.pelvinia.strands.utils;

import com.pelvinia.strands.base.BaseActivity;

import java.util.Stack;

/**
 * 任务栈管理
 */

public class TaskStack {

    private static Stack<BaseActivity> stack = new Stack<>();

    //添加Activity
    public static void addActivity(BaseActivity activity){
        stack.add(activity);
    }
    //从栈顶部起finish() sum个Activity
    public static void removeSomeActivity(int sum) {
        for (int i = 0; i < sum; i++) {
            // i = 0 is the top entry; a sum above size() makes the index negative and get throws.
            stack.get(stack.size() - 1 - i).finish();
        }
    }
    //finish()栈中所有Activity
    public static void emptyStack() {
        for (BaseActivity activity : stack) {
            activity.finish();
        }
    }
    //移除栈顶部的Activity
    public static void removeTop(){
        stack.pop();
    }
}
