/*
 * Holds only a mutable scroll target, which is 0 until something changes it.
 */
package com.tormenix.xsb_richEditText.activities

import androidx.appcompat.app.AppCompatActivity

/** The host of the video forum's pages; its detail fragments read and move the scroll target here. */
class ForumVideoTabActivity : AppCompatActivity() {
    var scrollToTarget: Int = 0
}
