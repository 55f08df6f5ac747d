package com.tormenix.xsb_richEditText.base.multitype

/** The forum's lists of mixed rows: the app's multi-type adapter. */
class MultiTypeAdapter : com.pribevan.multitype.MultiTypeAdapter()
