// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), not served by any registry:
// a small working replacement on android.database.sqlite, written from this app's calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

/**
 * What FlowManager.init needs: the application context.
 */
public final class FlowConfig {

    private final Context context;

    private FlowConfig(Builder builder) {
        this.context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
