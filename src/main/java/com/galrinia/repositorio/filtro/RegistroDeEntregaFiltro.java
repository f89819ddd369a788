/*
 * Holds identity, linked Cliente, Motorista and Usuario objects, text, an amount, flags,
 * timestamps, a date range and two situation values in one mutable, serializable bean; Lombok
 * generates accessors, equality, hash and text form from every field.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.SituacaoRegistroDeEntrega;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Motorista;
import com.galrinia.modelo.Usuario;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Equality and hash cover every mutable field, so calling a setter changes the hash of an instance
 * already stored in a hash-based collection.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class RegistroDeEntregaFiltro implements Serializable {

    private Long id;
    private String idvenda;
    private Cliente cliente;
    private Motorista motorista;
    private Usuario usuario;
    private String descricao;
    private String pedido;
    private String numeroNota;
    private BigDecimal valor;
    private String observacao;
    private String informativo;
    /**
     * Boxed Boolean lets each flag stay null, a third state beside true and false.
     */
    private Boolean receberNaEntrega;
    private Boolean confirmarRecebimento;
    private LocalDateTime dataCadastro;
    private LocalDateTime dataAlteracao;
    private LocalDateTime dataEntrega;
    private Boolean pendente;
    /**
     * These are plain dates, unlike the LocalDateTime fields above, so this pair holds days
     * without a time of day.
     */
    private LocalDate dataCadastroInicio;
    private LocalDate dataCadastroFinal;
    private SituacaoRegistroDeEntrega situacao;
    /**
     * This is the same enum type as situacao, held separately so both can be set at once.
     */
    private SituacaoRegistroDeEntrega situacaoDiferente;

}
