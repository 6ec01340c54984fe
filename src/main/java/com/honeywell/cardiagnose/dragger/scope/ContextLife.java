/*
 * Declares a runtime-retained javax.inject qualifier whose string value, defaulting to
 * "Application", tells apart same-typed bindings.
 */
package com.honeywell.cardiagnose.dragger.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextLife {
    String value() default "Application";
}
