package com.galrinia.interfaces;

/**
 * Discount dialog that VendaAplicaDescontoItem closes once the discount is applied.
 */
public interface TelaDeDesconto {

    void fechar();
}
