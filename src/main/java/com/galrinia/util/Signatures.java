/*
 * Declares an empty public class with no fields or methods.
 */
package com.galrinia.util;

public class Signatures {}
