/*
 * Declares a class with no members, so nothing here runs.
 */
package com.galrinia.modelo.nfe.v2.servico.util;

public class NFCeCorrigiDuplicidade {
}
