/*
 * An empty type with no fields or methods, so it carries no data.
 */
package com.pribevan.web.bean;

public class AccessTokenResponse {
}
