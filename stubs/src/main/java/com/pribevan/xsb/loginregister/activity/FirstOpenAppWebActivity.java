// Stand-in for the sign-in module's first-open web page (com.pribevan.xsb.loginregister), a module
// that is not rebuilt: the app only asks whether the screen in front is this one, so it shows nothing.
package com.pribevan.xsb.loginregister.activity;

import android.app.Activity;

public class FirstOpenAppWebActivity extends Activity {
}
