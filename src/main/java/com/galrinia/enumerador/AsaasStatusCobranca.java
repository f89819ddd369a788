/*
 * Two plain status constants, ACTIVE and EXPIRED, carrying no associated fields.
 */
package com.galrinia.enumerador;

public enum AsaasStatusCobranca {

    ACTIVE, EXPIRED

}
