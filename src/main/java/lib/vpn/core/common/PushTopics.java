/*
 * Returns the constant topic name, so the field and the method always agree.
 */
package lib.vpn.core.common;

/** The push topic every install of the app subscribes to. */
public class PushTopics {
    public static final String TOPIC = "all";

    public static String getTopic() {
        return TOPIC;
    }
}
