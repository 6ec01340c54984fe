/*
 * Declares a runtime-retained, documented javax.inject scope annotation for tying injected
 * bindings to one shared scope.
 */
package com.honeywell.cardiagnose.dragger.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
