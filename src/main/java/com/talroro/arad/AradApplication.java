/*
 * Abstract Application base that, at process start, fills the static Arad fields with shared
 * services: the HTTP client, a Picasso image loader, a Preferences wrapper over the
 * SharedPreferences file named in the subclass config, and an EventBus. It also keeps device
 * information on the instance, and subclasses supply the config through appConfig.
 */
package com.talroro.arad;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.talroro.arad.utils.DeviceInformant;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

/**
 * 框架基类
 * 初始化全局组件
 */

public abstract class AradApplication extends MultiDexApplication {

    public AradApplicationConfig config;
    public DeviceInformant deviceInfo;

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first because the Preferences setup below reads config.preferencesName.
        config = appConfig();
        Arad.app = this;

        Arad.http = Http.instance(this);
        Arad.imageLoader = Picasso.with(getApplicationContext());
        Arad.preferences = new Preferences(getSharedPreferences(config.preferencesName, MODE_PRIVATE));
        deviceInfo = new DeviceInformant(getApplicationContext());

        Arad.bus = new EventBus();
    }


    /**
     * 配置app中的预设，<br>
     * 用户可自行定义配置。
     */
    protected abstract AradApplicationConfig appConfig();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
