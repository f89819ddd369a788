/*
 * JPA entity for cliente_contrato, describing a customer contract tied to a company, a reseller
 * and the contracting client through many-to-one joins. It stores the contract type and state as
 * enums, start and end dates, a duration, a total value, a price for each billing period and a
 * termination penalty, plus flags for attachment and notarised signature. Every field has a
 * default, so a newly built instance can be saved as soon as its joins are set.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EstadoContratoCliente;
import com.galrinia.enumerador.TipoContratoCliente;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "cliente_contrato")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Getter
@Setter
@ToString
public class ClienteContrato implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_cliente_contrato", sequenceName = "seq_cliente_contrato", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_cliente_contrato")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idempresa")
    private Empresa empresa;

    @ManyToOne
    @JoinColumn(name = "idrevenda")
    private Revenda revenda;

    @ManyToOne
    @JoinColumn(name = "idcliente_contratante")
    private Cliente clienteContratante;

    /**
     * Stored by enum constant name, so renaming a constant no longer matches rows already saved;
     * new contracts default to DIARIO.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo")
    private TipoContratoCliente tipo = TipoContratoCliente.DIARIO;

    @Column(name = "nome")
    private String nome;

    /**
     * Start and end dates both default to the day the object is built.
     */
    @Column(name = "data_inicio")
    private LocalDate dataInicio = LocalDate.now();

    @Column(name = "data_final")
    private LocalDate dataFinal = LocalDate.now();

    @Column(name = "tempo_de_contrato")
    private Long tempoDeContrato = 0L;

    /**
     * Monetary columns hold up to 20 digits, 5 of them after the decimal point; every amount
     * defaults to BigDecimal.ONE, not zero.
     */
    @Column(name = "valor_do_contrato", precision = 20, scale = 5)
    private BigDecimal valorDoContrato = BigDecimal.ONE;

    @Column(name = "valor_diario", precision = 20, scale = 5)
    private BigDecimal valorDiario = BigDecimal.ONE;

    @Column(name = "valor_semanal", precision = 20, scale = 5)
    private BigDecimal valorSemanal = BigDecimal.ONE;

    @Column(name = "valor_mensal", precision = 20, scale = 5)
    private BigDecimal valorMensal = BigDecimal.ONE;

    @Column(name = "valor_trimestral", precision = 20, scale = 5)
    private BigDecimal valorTrimestral = BigDecimal.ONE;

    @Column(name = "valor_semestral", precision = 20, scale = 5)
    private BigDecimal valorSemestral = BigDecimal.ONE;

    @Column(name = "valor_anual", precision = 20, scale = 5)
    private BigDecimal valorAnual = BigDecimal.ONE;

    @Column(name = "valor_multa_rescisoria", precision = 20, scale = 5)
    private BigDecimal valorMultaRescisoria = BigDecimal.ONE;

    /**
     * Mapped by name like tipo; a contract starts in ANALISE.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estado")
    private EstadoContratoCliente estado = EstadoContratoCliente.ANALISE;

    @Column(name = "anexado")
    private Boolean anexado = Boolean.FALSE;

    @Column(name = "reconhecido_firma")
    private Boolean reconhecidoFirma = Boolean.FALSE;

    /**
     * The field name differs from its column, endereco_arquivo_do_contrato, which is the name
     * queries on the table must use.
     */
    @Column(name = "endereco_arquivo_do_contrato")
    private String enderecoDoArquivoDoContrato;

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

}
