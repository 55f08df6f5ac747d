package com.pribevan.xsb_mine.request;

/**
 * An empty request type that declares no fields or methods.
 */
public class DeleteCommentRequest {
}
