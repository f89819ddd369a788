/*
 * JPA entity for a delivery record, stored in registro_de_entrega and kept in Hibernate's
 * second-level cache with nonstrict read-write. A new instance starts with situacao PENDENTE,
 * pendente true, valor zero, both flags false and all three timestamps set to construction time.
 * The criarRegistro overloads copy client, user, note number, description and amount from a Venda.
 * The confirm methods then move situacao together with pendente.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.SituacaoRegistroDeEntrega;

import java.io.Serializable;
import java.math.BigDecimal;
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

import lombok.Data;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Data
@Entity
@Table(name="registro_de_entrega")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class RegistroDeEntrega implements Serializable {

    /**
     * With allocationSize 1, each insert takes exactly one value from seq_registro_de_entrega.
     */
    @Id
    @SequenceGenerator(name = "seq_registro_de_entrega", sequenceName = "seq_registro_de_entrega", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_registro_de_entrega")
    @Column(name = "id")
    private Long id;

    /**
     * Holds the sale id as text; String.valueOf turns a null sale id into the string "null".
     */
    @Column(name = "idvenda")
    private String idvenda;

    @ManyToOne
    @JoinColumn(name="idcliente")
    private Cliente cliente;

    @ManyToOne
    @JoinColumn(name="idmotorista")
    private Motorista motorista;

    @ManyToOne
    @JoinColumn(name="idusuario")
    private Usuario usuario;

    @Column(name = "descricao")
    private String descricao;

    @Column(name = "pedido")
    private String pedido;

    @Column(name = "numero_nota")
    private String numeroNota;

    @Column(name = "contato_entrega")
    private String contatoEntrega;

    @Column(name = "contato_entrega_telefone")
    private String contatoEntregaTelefone;

    /**
     * Precision 20 with scale 10 leaves ten digits for the integer part; criarRegistro replaces
     * the zero default with the sale's processed total.
     */
    @Column(name = "valor", precision = 20, scale = 10)
    private BigDecimal valor = BigDecimal.ZERO;

    @Column(name = "observacao")
    private String observacao;

    @Column(name = "informativo")
    private String informativo;

    @Column(name = "receber_na_entrega")
    private Boolean receberNaEntrega = Boolean.FALSE;

    @Column(name = "confirmado_recebimento")
    private Boolean confirmarRecebimento = Boolean.FALSE;

    /**
     * These defaults are evaluated whenever the object is built, so they only matter for new rows;
     * loaded rows get their stored values.
     */
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();


    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    @Column(name = "data_entrega")
    private LocalDateTime dataEntrega = LocalDateTime.now();

    /**
     * pendente and situacao are meant to move together through the confirm methods, but the Lombok
     * setters can change either alone.
     */
    @Column(name = "pendente")
    private Boolean pendente = Boolean.TRUE;

    @Enumerated(EnumType.STRING)
    @Column(name="situacao")
    private SituacaoRegistroDeEntrega situacao = SituacaoRegistroDeEntrega.PENDENTE;

    public RegistroDeEntrega() {

    }

    /**
     * Marks the record delivered and no longer pending; dataEntrega and dataAlteracao are not
     * updated here.
     */
    public void confirmarEntrega() {
        this.confirmarRecebimento = true;
        this.situacao = SituacaoRegistroDeEntrega.ENTREGUE;
        this.pendente = false;
    }

    /**
     * Leaves confirmarRecebimento unchanged, so a record confirmed earlier keeps true while back
     * in TRANSITO.
     */
    public void confirmarEmTransito() {
        this.pendente = true;
        this.situacao = SituacaoRegistroDeEntrega.TRANSITO;
    }


    /**
     * Needs a sale with a non-null client, client city and note list, otherwise a
     * NullPointerException is thrown; idvenda and pedido both receive the sale id.
     */
    public void criarRegistro(Venda venda, Motorista motorista) {
        this.cliente = venda.getCliente();
        this.idvenda = String.valueOf(venda.getId());
        this.motorista = motorista;
        this.usuario = venda.getUsuario();
        this.pedido = String.valueOf(venda.getId());
        // Uses the first fiscal note's number when any exist; e.g. sale 57 with no notes gets
        // numeroNota "57".
        if (venda.getNotaFiscais().size() > 0) {
            this.numeroNota = String.valueOf(venda.getNotaFiscais().get(0).getnNF());
        } else {
            this.numeroNota = String.valueOf(venda.getId());
        }
        // Null parts appear as the text "null", e.g. a missing bairro yields ", Bairro null".
        this.descricao = venda.getDescricao() + "\nRua " + venda.getCliente().getEnderecoRua() + ", Bairro " + this.cliente.getEnderecoBairro() + ", Cidade "+
                venda.getCliente().getCidade().getNome() + "\nCelular " + venda.getCliente().getCelular();
        this.contatoEntrega = venda.getNomeCliente();
        this.contatoEntregaTelefone = venda.getCliente().getTelefone();
        this.observacao = "ENTREGA GERADA DA VENDA NUMERO " + venda.getId();
        this.valor = venda.getValorTotalProcessado();
    }

    /**
     * Same mapping as the overload above, except motorista is left as it was (null on a fresh
     * instance).
     */
    public void criarRegistro(Venda venda) {
        this.cliente = venda.getCliente();
        this.idvenda = String.valueOf(venda.getId());
        this.usuario = venda.getUsuario();
        this.pedido = String.valueOf(venda.getId());
        if (venda.getNotaFiscais().size() > 0) {
            this.numeroNota = String.valueOf(venda.getNotaFiscais().get(0).getnNF());
        } else {
            this.numeroNota = String.valueOf(venda.getId());
        }
        this.descricao = venda.getDescricao() + "\nRua " + venda.getCliente().getEnderecoRua() + ", Bairro " + this.cliente.getEnderecoBairro() + ", Cidade "+
                venda.getCliente().getCidade().getNome() + "\nCelular " + venda.getCliente().getCelular();
        this.contatoEntrega = venda.getNomeCliente();
        this.contatoEntregaTelefone = venda.getCliente().getTelefone();
        this.observacao = "ENTREGA GERADA DA VENDA NUMERO " + venda.getId();
        this.valor = venda.getValorTotalProcessado();
    }

}
