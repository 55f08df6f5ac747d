package com.pribevan.xsb_mine.response;

/**
 * Declares nothing, so an instance carries no response data at all.
 */
public class MineAddressResponse {
}
