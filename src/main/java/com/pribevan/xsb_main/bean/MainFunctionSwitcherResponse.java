/*
 * Handed whole to MainActivity.getDisasterIconsSuccess, either directly or after waiting for the
 * bar.
 */
package com.pribevan.xsb_main.bean;

import java.util.ArrayList;

/** The app's feature switches as the main screen reads them: the weather (disaster) icons for the title bars. */
public class MainFunctionSwitcherResponse {
    public ArrayList<String> icons;
}
