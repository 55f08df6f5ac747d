package com.pribevan.xsb_mine.response;

/**
 * Nests TagsBean and ChildrenBean, where only ChildrenBean declares a field, tagName.
 */
public class TagsAndChannelsResponse {

    public static class TagsBean {

        public static class ChildrenBean {
            public String tagName;
        }
    }
}
