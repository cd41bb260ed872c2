/*
 * Relaunches an app by package name after a delay. Each start command posts its own delayed task,
 * which starts that package's launch activity and then stops this service.
 */
package com.study.medical.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class ReStartService extends Service {

    private Handler handler = new Handler();
    /**
     * 自动启动的应用的包名
     */
    private String packageName;
    /**
     * 延迟时间
     */
    private static long delayed = 2 * 1000;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart of this sticky service by the system brings no intent, so nothing to relaunch.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // Falls back to 2000 ms when the intent carries no "delayed" extra.
        delayed = intent.getLongExtra("delayed", 2 * 1000);

        packageName = intent.getStringExtra("package_name");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The package name is read when the task runs, not when it is posted, so a later
                // start command within the delay changes which app every pending task opens.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                startActivity(launchIntent);
                ReStartService.this.stopSelf();
            }
        }, delayed);
        return super.onStartCommand(intent, flags, startId);
    }
}
