/*
 * Application object that publishes itself in the static instance field during onCreate. In the
 * same step it reads the channel, updates the screen scaler, creates the settings cache and usage
 * tracker, and starts binding RecordService. The service reference is filled in only when
 * AppServiceConnection calls setRecordService, so it stays null until that asynchronous bind
 * completes.
 */
package com.calvatix.recitewords;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;

import com.calvatix.recitewords.service.RecordService;

import unnamed.ApkInstaller;
import unnamed.AppServiceConnection;
import unnamed.RootStatus;
import unnamed.ScreenScaler;
import unnamed.SettingsCache;
import unnamed.UsageTracker;

public class RWApplication extends Application {
    private volatile RootStatus rootStatus = null;

    public static RWApplication instance;
    public static String channel;
    private ServiceConnection serviceConnection = new AppServiceConnection(this);
    private RecordService recordService;

    public static void setRecordService(RWApplication app, RecordService service) {
        app.recordService = service;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        channel = ApkInstaller.getChannelName(this);
        ScreenScaler.updateScreenSize(this);
        SettingsCache.getInstance();
        getRecordService(); // 绑定记录服务
        UsageTracker.getInstance();
    }

    /**
     * Double-checked lazy creation; the field is volatile.
     */
    public final RootStatus getRootStatus() {
        if (rootStatus == null) {
            synchronized (this) {
                if (rootStatus == null) {
                    rootStatus = new RootStatus(this);
                }
            }
        }
        return rootStatus;
    }

    public final RecordService getRecordService() {
        // While no service is known, each call issues another bindService and returns null, so
        // callers must null-check the result.
        if (recordService == null) {
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }
        return recordService;
    }
}
