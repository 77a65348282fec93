/* Stand-in for RongCloud IMLib 2.x MessageTag (io.rong.imlib), not served: the annotation a custom
 * MessageContent carries with its type name and whether it is stored and counted as unread. */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;

    /** The message type name, e.g. "app:article". */
    String value();

    int flag() default NONE;
}
