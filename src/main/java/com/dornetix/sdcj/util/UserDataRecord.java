/*
 * Tracks install and upgrade history in the sp_user_data_record SharedPreferences: the first
 * installed version and time, the last seen version, and the time of the first launch after an
 * install or upgrade. refreshData loads these into static fields once per process and writes new
 * values when the app version code differs from the recorded one. Every getter runs it first if it
 * has not run yet. sLastInstallVersion keeps the value read before those writes, which the
 * first-run checks depend on.
 */
package com.dornetix.sdcj.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户数据记录（保存在sp中）
 */
public class UserDataRecord {
    private static final String SP_USER_DATA_RECORD = "sp_user_data_record";

    /**
     * 新安装或者升级后进入应用的首次打开时间
     */
    private static final String INSTALL_AND_UPGRADE_ENTER_TIME = "install_and_upgrade_enter_time";
    /**
     * 第一次安装的版本
     */
    private static final String FIRST_INSTALL_VERSION = "first_install_version";
    /**
     * 最近版本，可以判断是否为新安装的用户和最近的版本升级用户
     */
    private static final String LAST_INSTALL_VERSION = "last_install_version";
    /**
     * 第一次安装时间
     */
    private static final String FIRST_INSTALL_TIME = "first_install_time";

    /**
     * Version read before this process's update: 0 on a fresh install, the old version after an
     * upgrade.
     */
    private static int sLastInstallVersion = 0;
    private static long sFirstInstallTime = 0;
    //新安装或者升级后进入应用的首次打开时间 sp中第一次写入此值的时候会有LAST_INSTALL_VERSION的值
    private static long sFirstEnterTime = 0;
    private static int sFirstInstallVersion = 0;

    /**
     * Set once refreshData has run; the static fields are then reused for the rest of the process.
     */
    private static boolean sRefresh = false;

    public static void refreshData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_USER_DATA_RECORD, Context.MODE_PRIVATE);
        sLastInstallVersion = sp.getInt(LAST_INSTALL_VERSION, 0);
        // Missing times default to the current time.
        sFirstInstallTime = sp.getLong(FIRST_INSTALL_TIME, System.currentTimeMillis());
        sFirstEnterTime = sp.getLong(INSTALL_AND_UPGRADE_ENTER_TIME, System.currentTimeMillis());
        sFirstInstallVersion = sp.getInt(FIRST_INSTALL_VERSION, 0);

        int curVersionCode = DeviceUtil.getAppVersionCode(context);
        // A non-positive version code leaves the stored record untouched.
        if (curVersionCode > 0) {
            SharedPreferences.Editor editor = sp.edit();
            //判断是否为首次安装应用未曾记录过用户版本
            if (sFirstInstallVersion == 0) {
                // Fresh install with version 12: all four keys are written (last=12, first=12,
                // both times now), but sLastInstallVersion stays 0, so isNewUserFirstRun and
                // isUpgradeUserFirstRun both return true in this process.
                editor.putInt(LAST_INSTALL_VERSION, curVersionCode)
                        .putLong(FIRST_INSTALL_TIME, System.currentTimeMillis())
                        .putLong(INSTALL_AND_UPGRADE_ENTER_TIME, System.currentTimeMillis())
                        .putInt(FIRST_INSTALL_VERSION, curVersionCode)
                        .apply();
                sFirstInstallVersion = curVersionCode;
                sFirstEnterTime = System.currentTimeMillis();
                sFirstInstallTime = System.currentTimeMillis();
            } else if (sLastInstallVersion != curVersionCode) {
                //不是第一次打开应用，且当前版本和记录的最新版本不一致
                editor.putInt(LAST_INSTALL_VERSION, curVersionCode)
                        .putLong(INSTALL_AND_UPGRADE_ENTER_TIME, System.currentTimeMillis())
                        .apply();
                // Upgrade from stored 12 to current 13: only the last version and the enter time
                // are rewritten. In memory sLastInstallVersion stays 12, so isUpgradeUserFirstRun
                // is true until a later process reads 13.
                sFirstEnterTime = System.currentTimeMillis();
            }
        }

        sRefresh = true;
    }

    /**
     * 是否为新安装的用户第一次打开软件
     */
    public static boolean isNewUserFirstRun(Context context) {
        if (!sRefresh) {
            refreshData(context);
        }

        // True when no last version was stored before this process refreshed.
        return sLastInstallVersion == 0;
    }

    /**
     * 是否为老用户第一次使用当前版本，当用户从应用市场下载新版本会认为是老用户
     *
     * @return 当前的版本比起保存的应用的版本高时返回true
     */
    public static boolean isUpgradeUserFirstRun(Context context) {
        if (!sRefresh) {
            refreshData(context);
        }

        // Also true on a fresh install, because the in-memory last version is 0 there.
        return sLastInstallVersion < DeviceUtil.getAppVersionCode(context);
    }

    /**
     * 是否为升级的用户，不管是否第一次打开应用
     */
    public static boolean isUpgradeUser(Context context) {
        if (!sRefresh) {
            refreshData(context);
        }

        // Stays true on every launch after any upgrade, because the first installed version is
        // written only once.
        return sFirstInstallVersion < DeviceUtil.getAppVersionCode(context);
    }

    /**
     * 获取应用安装/升级 之后首次进入应用的时间
     */
    public static long getFirstInstallOrUpgradeTime(Context context) {
        if (!sRefresh) {
            refreshData(context);
        }
        return sFirstEnterTime;
    }

    /**
     * 获取新安装用户第一次进入应用的时间
     */
    public static long getFirstInstallTime(Context context) {
        if (!sRefresh) {
            refreshData(context);
        }
        return sFirstInstallTime;
    }
}
