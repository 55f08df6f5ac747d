/*
 * Data classes decoded from JSON for a live room, its streams and their colour themes, and its
 * feed posts. Every field is nullable or has a default, so a missing key leaves null, or false for
 * top.
 */
package com.pribevan.xsb_live.mvvm.model.bean

/** A live room: its type and its streams. */
class LiveRoomBean {
    var type: Int? = null
    var liveInfo: List<LiveDetailsBean>? = null
    var pageGraphics: List<PageGraphicBean>? = null
}

/** One stream of a live room with its host and look. */
class LiveDetailsBean {
    var faceUrl: String? = null
    var liveStreamUrl: String? = null
    var backStreamUrl: String? = null
    var adminImg: String? = null
    var adminName: String? = null
    var liveThemeConfig: LiveThemeConfig? = null
}

/**
 * Colour texts of a stream's look, each nullable.
 */
class LiveThemeConfig {
    var themeColor: String? = null
    var userNameColor: String? = null
    var chatColor: String? = null
}

/** A text-and-picture post of the live feed. */
class PageGraphicBean {
    /**
     * When the JSON omits them, top stays false and topStatus stays null.
     */
    var top: Boolean = false
    var topStatus: Boolean? = null
    var content: String? = null
    var adminImg: String? = null
    var adminName: String? = null
    var themeColor: String? = null
    var publishTime: String? = null
    var imgList: List<String>? = null

    /** The post's pictures. */
    fun resultImgList(): List<String>? = imgList
}
