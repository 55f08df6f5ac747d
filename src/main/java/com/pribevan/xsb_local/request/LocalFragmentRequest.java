/*
 * Request type with no fields, so it carries no parameters.
 */
package com.pribevan.xsb_local.request;

public class LocalFragmentRequest {
}
