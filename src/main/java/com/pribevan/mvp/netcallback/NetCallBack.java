package com.pribevan.mvp.netcallback;

/** A receiver of task results through its @MvpNetResult methods. */
public interface NetCallBack {
}
