/*
 * Stand-in for the Huawei Mobile Services SDK (com.huawei.hms), not served by any registry: a plain
 * stand-in so the app's code runs; it talks to no Huawei service.
 */
package com.huawei.hms.support.api.push;

/**
 * Answer to a push token request; the token itself arrives by broadcast on a real device.
 */
public class TokenResult {
}
