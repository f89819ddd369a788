/*
 * Enumerates three type values: CALL, URL and REPLY.
 */
package com.galrinia.integracao.zapi.zapi.enums;

public enum TypeEnum {
  CALL, URL, REPLY;
}
