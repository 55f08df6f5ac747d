/*
 * Empty request type that declares no fields of its own.
 */
package com.pribevan.xsb_news.request;

public class QuanZongShareUploadRequest {
}
