/*
 * Declares no fields or methods; an instance holds no data.
 */
package com.pribevan.community.request;

public class PullBlackRequest {
}
