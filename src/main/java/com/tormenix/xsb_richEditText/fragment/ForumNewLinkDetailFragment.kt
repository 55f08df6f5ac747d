package com.tormenix.xsb_richEditText.fragment

/** A link post whose link has a web detail (pathHasWebDetail=1), shown as rich text. */
class ForumNewLinkDetailFragment : ForumNewImageTextDetailFragment()
