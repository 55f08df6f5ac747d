/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.pribevan.widget.underFloor;

public class NewsUnderFloorResponse {
}
