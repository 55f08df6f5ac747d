/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.pribevan.community.request;

public class CommunityCommentRequest {
}
