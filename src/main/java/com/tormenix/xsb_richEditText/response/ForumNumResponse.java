package com.tormenix.xsb_richEditText.response;

/** The answer to a read-time report; the detail screen reads nothing of it. */
public class ForumNumResponse {
}
