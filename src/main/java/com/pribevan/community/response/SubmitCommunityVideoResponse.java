/*
 * Declares no fields or methods, so it carries no reply data.
 */
package com.pribevan.community.response;

public class SubmitCommunityVideoResponse {
}
