package com.tormenix.xsb_richEditText.fragment

/** A link post (postType 2), shown as rich text. */
class ForumLinkDetailFragment : ForumNewImageTextDetailFragment()
