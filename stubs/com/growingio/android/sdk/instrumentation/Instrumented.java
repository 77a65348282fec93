/* Stand-in for the GrowingIO auto-track SDK (com.growingio.android.sdk), not served: the marker its
 * bytecode instrumentation left on tracked methods and classes. It carries no behaviour. */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method or class that the analytics agent tracks.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Instrumented {
}
