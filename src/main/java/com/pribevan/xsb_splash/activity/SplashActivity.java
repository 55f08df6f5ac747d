/*
 * Fills the screen with one TextView: the app's label in 28sp white, centred on the theme color.
 * The only way out of the splash in this code is CreateHomeTab.jumpWhenActivityReady, which
 * onCreate calls on a first install.
 */
package com.pribevan.xsb_splash.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pribevan.xsb_main.IsInterceptResponse;
import com.pribevan.xsb_main.mainHelper.CreateHomeTab;

/**
 * The splash screen of the first start: the app's name, under the consent dialog that it shows each time
 * it opens before the reader agrees (CreateHomeTab.jumpWhenActivityReady), which then opens the main screen.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        // Read from the application info, so the text follows the manifest's app label.
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        name.setTextColor(Color.WHITE);
        name.setGravity(Gravity.CENTER);
        name.setBackgroundColor(getResources().getColor(com.pribevan.xsb_main.R.color.color_normal_theme));
        setContentView(name);
        // On other starts, onCreate opens nothing further.
        if (IsInterceptResponse.Companion.isFirstInstall()) CreateHomeTab.jumpWhenActivityReady();
    }
}
