package com.taobao.weex.annotation;

/* Stand-in for the Weex engine (com.taobao.weex, not served): marks a module method JS may call.
 * uiThread = true: the stand-in bridge runs it on the main thread; false: on the caller's thread. */

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    boolean uiThread() default true;
}
