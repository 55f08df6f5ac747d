/*
 * Parsed from page JSON by zjrb_cp_preview and passed to the picture browser in a Bundle, which is
 * why it is Serializable.
 */
package com.pribevan.web.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page's pictures to browse: the list, the index to open first, and the originals to offer.
 */
public class Zjrb_cp_preview implements Serializable {
    public List<String> imageList;
    public int target;
    public boolean showLoadOriginImage;
    public List<String> originImageList;
}
