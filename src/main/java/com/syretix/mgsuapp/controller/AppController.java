/*
 * Application subclass whose public mutable fields act as app-wide state. BaseActivity writes
 * deviceHeight and deviceWidth here.
 */
package com.syretix.mgsuapp.controller;

import android.app.Application;

/**
 * The Class AppController.
 */
public class AppController extends Application {

    public boolean isInternet = false;
    public int deviceHeight, deviceWidth;
    public int aspectRation = 100;
    public boolean isLogin = false;
    public String firstBundleParam, secondBundleParam;
    public int firstInBundleParam;
    public boolean IsDebug = true;
}
