/*
 * Handles each JPush broadcast by its action. It logs connection changes and incoming messages,
 * stores a new registration id in Hawk and asks JPushUtils to bind it to the current user. When a
 * notification is tapped, it parses the JSON extra and starts an activity. If MainActivity is
 * already in the task stack, news actions open NewsWebActivity with an absolute URL and other
 * actions open MainActivity with the raw title, alert and extra; otherwise LauncherActivity gets
 * those same extras.
 */
package com.dornetix.sdcj.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.JPushMessageInfo;
import com.dornetix.sdcj.ui.LauncherActivity;
import com.dornetix.sdcj.ui.MainActivity;
import com.dornetix.sdcj.ui.web.NewsWebActivity;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.ViewUtils;
import com.orhanobut.hawk.Hawk;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * Hawk key for the registration id; JPushUtils reads the same key back.
     */
    public static final String JPUSH_REGISTER_ID = "JPUSH_REGISTER_ID";

    /**
     * Extra keys that pass the raw notification title, alert text and JSON extra to MainActivity
     * or LauncherActivity.
     */
    public static final String JPUSH_TITLE = "JPUSH_TITLE";
    public static final String JPUSH_ALERT = "JPUSH_ALERT";
    public static final String JPUSH_EXTRA = "JPUSH_EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        // May be null, so each branch that reads from it checks first.
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Logger.d("leo", "[MyReceiver]" + intent.getAction() + " connected:" + connected);
        } else if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Logger.w("leo", "[MyReceiver] 接收到REGISTRATION_ID");
            if (bundle != null) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.w("leo", "regId:" + regId);
                // Must be stored before bind, because bind reads the id back from Hawk; if no user
                // is logged in, bind returns and the id stays stored for a later bind call.
                Hawk.put(JPUSH_REGISTER_ID, regId);
                //绑定regId
                JPushUtils.bind();
            }
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.w("leo", "[MyReceiver] 接收到自定义消息");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.w("leo", "[MyReceiver] 接收到推送下来的通知");
            if (bundle != null) {
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.w("leo", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.w("leo", "[MyReceiver] 用户点击打开了通知");
            if (bundle != null) {
                //JSON格式的数据
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                //通知标题
                String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                //通知内容
                String alert = bundle.getString("cn.jpush.android.ALERT");

                // A parse failure is caught and logged, and a null extra also gives null, so
                // messageInfo stays null and no activity is started.
                JPushMessageInfo messageInfo = null;
                try {
                    messageInfo = new Gson().fromJson(extra, JPushMessageInfo.class);
                } catch (Exception e) {
                    Logger.e("leo", "e:" + e);
                }

                if (messageInfo != null) {
                    Intent pendingIntent = new Intent();

                    // The target depends on whether MainActivity already exists in the task; when
                    // it does not, LauncherActivity receives the raw data instead.
                    boolean result = ViewUtils.isActivityInTaskStack(context, MainActivity.class);
                    Logger.w("leo", "mainActivityInTaskStack:" + result);
                    if (result) {
                        if ("NEWS".equals(messageInfo.getAction())) {    //跳转到新闻详情
                            JPushMessageInfo.PushNewsInfo pushNewsInfo = messageInfo.getPushNews();
                            if (pushNewsInfo != null) {
                                pendingIntent.setClass(context, NewsWebActivity.class);
                                // The relative news path is made absolute for the data URI, while
                                // the relative path itself also goes into EXTRA_PART_NEWS_URL.
                                pendingIntent.setData(Uri.parse(ApiServiceFactory.getAbsoluteUrl(pushNewsInfo.getGet_news_url())));

                                pendingIntent.putExtra("EXTRA_NEWS_TITLE", title);
                                pendingIntent.putExtra("EXTRA_PART_NEWS_URL", pushNewsInfo.getGet_news_url());
                            }
                        } else if ("MESSAGE_NEWS".equals(messageInfo.getAction())) {  //跳转到新闻详情
                            JPushMessageInfo.PushFlashNews pushFlashNews = messageInfo.getPushFlashNews();
                            if (pushFlashNews != null) {
                                pendingIntent.setClass(context, NewsWebActivity.class);
                                // For flash news the URI comes from url_path, but the part URL
                                // extra comes from message_url, a different field.
                                pendingIntent.setData(Uri.parse(ApiServiceFactory.getAbsoluteUrl(pushFlashNews.getUrl_path())));

                                pendingIntent.putExtra("EXTRA_NEWS_TITLE", title);
                                pendingIntent.putExtra("EXTRA_PART_NEWS_URL", pushFlashNews.getMessage_url());
                            }
                        } else {
                            // Any other action, including a null one, opens MainActivity with the
                            // raw strings.
                            pendingIntent.setClass(context, MainActivity.class);
                            pendingIntent.putExtra(JPUSH_TITLE, title);
                            pendingIntent.putExtra(JPUSH_ALERT, alert);
                            pendingIntent.putExtra(JPUSH_EXTRA, extra);
                        }
                    } else {
                        pendingIntent.setClass(context, LauncherActivity.class);
                        pendingIntent.putExtra(JPUSH_TITLE, title);
                        pendingIntent.putExtra(JPUSH_ALERT, alert);
                        pendingIntent.putExtra(JPUSH_EXTRA, extra);
                    }

                    try {
                        // NEW_TASK is required because a receiver's context is not an Activity;
                        // CLEAR_TOP removes activities above an existing instance of the target.
                        pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Any failure to start the activity is caught and logged, so the receiver
                        // does not crash.
                        context.startActivity(pendingIntent);
                    } catch (Exception e) {
                        Logger.e("leo", "e:" + e);
                    }
                }
            }
        } else {
            Logger.w("leo", "JPushReceiver onReceive other:" + intent);
        }
    }
}
