package com.pribevan.xsb_main;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/** The news app's application, named in the manifest. */
public class XSBApplication extends XSBCoreApplication {
}
