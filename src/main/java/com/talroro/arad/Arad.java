/*
 * Static holders for app-wide services shared by every caller; each field stays null until it is
 * assigned at startup.
 */
package com.talroro.arad;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局组件，由AradApplication初始化
 */
public class Arad {
    public static AradApplication app;
    public static Http http;
    public static Picasso imageLoader;
    public static Preferences preferences;
    public static EventBus bus;
}
