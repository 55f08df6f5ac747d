/*
 * Maps each channel parameter key constant to its string form.
 */
package com.pribevan.xsb_main.flutter

enum class ChannelParamsKeys(val key: String) {
    GET_ACCOUNT_INFO("getAccountInfo")
}
