package com.pribevan.web;

/**
 * The web screen shown as a dialog over the one below (its manifest theme).
 */
public class DialogWebActivity extends BaseWebActivity {
}
