package com.pribevan.xsb_splash.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The guide pages of a new version; consent given on them does not leave them for the main screen.
 */
public class GuideActivity extends AppCompatActivity {
}
