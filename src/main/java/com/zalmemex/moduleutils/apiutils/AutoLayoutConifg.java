/*
 * Eagerly created singleton holding the real screen size and the design size, filled by initScreen
 * and read by DisplayUtil for its ratios. Until initScreen runs, every value is zero.
 */
package com.zalmemex.moduleutils.apiutils;

/**
 * 屏幕适配配置：记录实际屏幕尺寸与设计稿尺寸，DisplayUtil据此换算比例
 */
public class AutoLayoutConifg {
    private static final AutoLayoutConifg instance = new AutoLayoutConifg();
    private int screenWidth;
    private int screenHeight;
    private int designWidth;
    private int designHeight;

    public static AutoLayoutConifg getInstance() {
        return instance;
    }

    //屏幕宽高, 设计稿宽高
    public void initScreen(int screenWidth, int screenHeight, int designWidth, int designHeight) {
        // Values are stored as given, with no checks; screen and design only need to use the same
        // units.
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.designWidth = designWidth;
        this.designHeight = designHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }
}
