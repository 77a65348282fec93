/* Stand-in for RongCloud IMKit 2.x UIMessage (io.rong.imkit.model), not served: the message row a
 * provider binds; only the type is used here. */
package io.rong.imkit.model;

/**
 * A message as shown in the conversation list.
 */
public class UIMessage {
}
