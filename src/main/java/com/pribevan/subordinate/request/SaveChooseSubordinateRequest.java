/*
 * A request type that declares no fields or methods.
 */
package com.pribevan.subordinate.request;

public class SaveChooseSubordinateRequest {
}
