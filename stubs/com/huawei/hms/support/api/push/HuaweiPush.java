/*
 * Stand-in for the Huawei Mobile Services SDK (com.huawei.hms), not served by any registry: a plain
 * stand-in so the app's code runs; it talks to no Huawei service.
 */
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

/**
 * Huawei push: the API key for HuaweiApiClient.Builder.addApi and the token request.
 */
public class HuaweiPush {

    public static final Object PUSH_API = new Object();

    public static class HuaweiPushApi {
        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<>(new TokenResult());
        }
    }
}
