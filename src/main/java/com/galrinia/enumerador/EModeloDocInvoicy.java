/*
 * Two plain document models, NFe and NFCe, with no code attached.
 */
package com.galrinia.enumerador;

public enum EModeloDocInvoicy {

    NFe, NFCe
}
