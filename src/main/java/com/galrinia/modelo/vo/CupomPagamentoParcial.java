/*
 * Mutable holder that links a sale and a company with a partial payment amount. It has a
 * no-argument constructor and plain getters and setters.
 */
package com.galrinia.modelo.vo;

import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.Venda;

import java.math.BigDecimal;

public class CupomPagamentoParcial {

    private Venda venda;
    private Empresa empresa;
    /**
     * Starts at zero, so getValor returns zero rather than null until a value is set.
     */
    private BigDecimal valor = BigDecimal.ZERO;

    public CupomPagamentoParcial() {
    }

    public Venda getVenda() {
        return venda;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

}
