/*
 * Pairs each event constant with its string name; FOREGROUND's name is appVisibilitychange.
 */
package com.pribevan.web.bean

enum class EventEnum(val event: String) {
    NETWORK("network"),
    USER_STATUS("userStatus"),
    VIEW_SIZE("viewSize"),
    SHARE("share"),
    BACK("back"),
    FOREGROUND("appVisibilitychange");
}
