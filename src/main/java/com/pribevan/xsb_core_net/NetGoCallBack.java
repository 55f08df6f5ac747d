package com.pribevan.xsb_core_net;

/** A receiver of task results through its @MvpNetResult methods. */
public interface NetGoCallBack {
}
