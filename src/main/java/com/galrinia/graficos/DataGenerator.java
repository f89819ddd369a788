/*
 * Declares an empty class with no fields or methods.
 */
package com.galrinia.graficos;

public class DataGenerator {
}
