package com.galrinia.interfaces;

/**
 * Action handed to Venda.processaPagamentoParcial, run as a method reference.
 */
public interface Command {

    void exec();
}
