/*
 * Public mutable settings holder with one field, preferencesName.
 */
package com.talroro.arad;

/**
 * app中的预设
 */
public class AradApplicationConfig {
    public String preferencesName;
}
