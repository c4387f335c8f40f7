/*
 * Declares a public class with no fields or methods.
 */
package com.pelvofen.activity;

public class API {
}
