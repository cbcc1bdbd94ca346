/*
 * Stand-in for the JPush SDK (cn.jpush), not served by any registry: a plain stand-in so the app's
 * code runs; it talks to no push service.
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * Result of setting tags or an alias; 0 means success.
 */
public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
