/*
 * Response type with no fields, so decoding into it keeps nothing.
 */
package com.pribevan.xsb_local.response;

public class OtherCityListResponse {
}
