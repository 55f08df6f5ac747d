package com.tormenix.xsb_richEditText.fragment

/** An image-text post (postType 1), shown as rich text. */
class ForumImageTextDetailFragment : ForumNewImageTextDetailFragment()
