/*
 * Readable by reflection at run time, on methods only.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that takes a task's result for a request code: on success it gets (data[, extra]),
 * on failure (String message, int code[, extra]).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MvpNetResult {
    /**
     * false marks the failure receiver.
     */
    boolean isSuccess() default true;

    /**
     * Must match the code the task was created with; NetGo passes 0, so its receivers keep this
     * default.
     */
    int netRequestCode() default 0;
}
