/*
 * Gathers seventeen values, namely enum states, an amount, numbers, dates, a Banco and payable or
 * receivable links, as a Lombok @Data bean whose equals, hashCode and toString span all of them.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EstadoCheque;
import com.galrinia.modelo.Banco;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.modelo.ContaReceber;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class ChequeFiltro implements Serializable {

    private EstadoCheque estado;
    private BigDecimal valor;
    private String numeroCheque;
    private String observacao;
    private LocalDate dataVencimento;
    private LocalDate dataCompensacao;
    private String comp;
    private LocalDateTime dataCadastro;
    private Banco banco;
    /**
     * A second and a third EstadoCheque slot, each independent of estado.
     */
    private EstadoCheque estadoDiferente;
    private EstadoCheque estadoDiferenteCancelado;
    private ContaPagar contaPagar;
    private ContaReceber contaReceber;
    private String numeroConta;
    private String agencia;
    /**
     * Stored apart from dataVencimento; the class never checks that inicial precedes final.
     */
    private LocalDate dataVencimentoInicial;
    private LocalDate dataVencimentoFinal;

}
