/*
 * Declares an empty class in the sale helpers package; it has no members.
 */
package com.galrinia.helpers.venda;

public class PlanoDeFundoPDV {
}
