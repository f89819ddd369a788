/*
 * Persists a request to allow an operation, either a discount on a sale or a payment type, with
 * who asked, who decided, the amount and a generated hash. liberarDesconto or liberarPagamento
 * fill in a new request, and aprovar or negar later settle it. Both of those stamp the decision
 * time, record the current user as approver and mark the request as seen. Every one of these
 * methods reads the logged-in user from the shared FormPrincipal.USUARIO_AUTENTICADO, so that user
 * must be set before any call.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.TipoLiberacaoOperacao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.GeradorDeIdentificadorUnico;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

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
@Table(name = "liberacao_operacao")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class LiberacaoOperacao implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_liberacao_operacao", sequenceName = "seq_liberacao_operacao", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_liberacao_operacao")
    @Resolvable(formatter = LongFormatter.class)
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idusuario")
    private Usuario usuario; //Usuario que pediu a liberacao

    @ManyToOne
    @JoinColumn(name = "idusuario_liberacao")
    private Usuario usuarioLiberacao; //usuario que deu a liberação

    /**
     * Stored with four decimal places and at most ten digits in total; it starts at zero rather
     * than null.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor", scale = 4, precision = 10)
    private BigDecimal valor=BigDecimal.ZERO;

    @Column(name = "hash")
    private String hash;

    @Column(name = "observacao")
    private String observacao;

    @Column(name = "liberado")
    private Boolean liberado=Boolean.FALSE; //Se está ou não liberado

    @Column(name = "visualizada")
    private Boolean visualizada=Boolean.FALSE; //Se já foi ou não visualizada

    @Resolvable(formatter = LocalDateTimeFormatter.class)
    @Column(name = "data_criacao")
    private LocalDateTime dataCriacao=LocalDateTime.now();

    @Resolvable(formatter = LocalDateTimeFormatter.class)
    @Column(name = "data_liberacao")
    private LocalDateTime dataLiberacao;

    /**
     * Saved as the constant's name, not its position; a new request defaults to a discount.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo")
    private TipoLiberacaoOperacao tipo= TipoLiberacaoOperacao.DESCONTO;


    /**
     * A fresh hash is written both to the sale and to this request, which ties the two together;
     * the requester and the approver are both the current user. The note joins the sale total in
     * reais, the sale type, the workstation of the sale's cash register when it has one, and the
     * customer name.
     */
    public void liberarDesconto(Venda venda, BigDecimal valorDesconto){
        String hashCriado = GeradorDeIdentificadorUnico.gerar();
        venda.setHashLiberacao(hashCriado);
        this.hash=hashCriado;
        this.usuario=FormPrincipal.USUARIO_AUTENTICADO;
        this.usuarioLiberacao=FormPrincipal.USUARIO_AUTENTICADO;
        this.valor=valorDesconto;
        this.tipo=TipoLiberacaoOperacao.DESCONTO;
        String obs;
        if(venda.getCaixa()!=null){
             obs="TIPO OP. "+venda.getTipoVenda()+ " CAIXA DA VENDA " +venda.getCaixa().getEstacaoTrabalho();
        }else{
            obs="TIPO OP. "+venda.getTipoVenda();
        }
        this.observacao="Tot. venda "+ CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorTotalProcessado())+" "+obs+" - VENDA PARA "+venda.getNomeCliente();
    }

    /**
     * Set up the same way as a discount, but with no sale to link, so the hash is kept only here.
     * The note is the description followed by the amount, trimmed; a null description appears as
     * the text null.
     */
    public void liberarPagamento(String descricao, BigDecimal valor){
        String hashCriado = GeradorDeIdentificadorUnico.gerar();
        this.hash=hashCriado;
        this.usuario=FormPrincipal.USUARIO_AUTENTICADO;
        this.usuarioLiberacao=FormPrincipal.USUARIO_AUTENTICADO;
        this.valor=valor;
        this.tipo=TipoLiberacaoOperacao.LIBERACAO_TIPO_PAGAMENTO;
        this.observacao=descricao+" VALOR DE "+CampoUtil.converteBigDecimal2StringMoedaReal(valor);
        if(this.observacao!=null){
            this.observacao=this.observacao.trim();
        }
    }

    /**
     * Marks the request as allowed, records the time and the deciding user, and flags it as seen.
     */
    public void aprovar(){
        this.liberado=true;
        this.dataLiberacao=LocalDateTime.now();
        this.usuarioLiberacao=FormPrincipal.USUARIO_AUTENTICADO;
        this.visualizada=true;
    }

    /**
     * Leaves liberado false but still sets the decision time, the approver and the seen flag. A
     * denied request differs from a pending one because dataLiberacao is filled.
     */
    public void negar(){
        this.liberado=false;
        this.dataLiberacao=LocalDateTime.now();
        this.usuarioLiberacao=FormPrincipal.USUARIO_AUTENTICADO;
        this.visualizada=true;
    }

}
