/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.galrinia.util;

public class BalaoDeAlerta {

}
