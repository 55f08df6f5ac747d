/*
 * Runtime retention lets the path be read by reflection while the app runs.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** An API method sent as HTTP GET to the path (relative to the base URL, or a full URL); %s takes the String arguments. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GET {
    /**
     * Required; there is no default path.
     */
    String value();
}
