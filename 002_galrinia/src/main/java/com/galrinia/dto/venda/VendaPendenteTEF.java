/*
 * Holds one sale payment awaiting TEF confirmation. It is filled either from a stored sale payment
 * or from a raw TEF transaction through the two montar overloads, with Lombok generating the
 * accessors. Fields marked @Resolvable are displayed through the formatter they name.
 */
package com.galrinia.dto.venda;

import com.galrinia.modelo.TefTransacao;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.util.cellrenderer.formatter.IntegerFormatter;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.time.LocalDateTime;

@Data
@NoArgsConstructor
public class VendaPendenteTEF {

    @Resolvable(formatter = IntegerFormatter.class)
    private Integer id;
    @Resolvable(formatter = IntegerFormatter.class)
    private Long idtransacao;
    private String numeroCupomTef;
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    private LocalDateTime data;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valor;
    private String operador;
    /**
     * Neither montar overload touches this flag, so it stays false unless the Lombok setter
     * changes it.
     */
    private Boolean confirmar = false;
    private Boolean possuiPagamentoTef = false;

    /**
     * Reads the operator through getVenda().getUsuario(), so the payment must have both a sale and
     * a user attached.
     */
    public void montar(VendaPagamento registro) {
        this.id = registro.getId();
        this.numeroCupomTef = registro.getNumeroCupomTEF();
        this.data = registro.getDataTransacaoTEF();
        this.valor = registro.getValor();
        this.operador = registro.getVenda().getUsuario().getUsername();
        this.possuiPagamentoTef = registro.isTefConfirmadoOperacao();
        this.idtransacao = registro.getIdtef_transacao();
    }

    /**
     * Unlike the payment overload, id here holds the sale number rather than the payment id, and
     * possuiPagamentoTef is always true.
     */
    public void montar(TefTransacao registro) {
        this.id = registro.getVenda().intValue();
        this.numeroCupomTef = registro.getCupom();
        this.data = registro.getDataHora();
        this.valor = registro.getValor();
        // Only a user code is available here, so the operator is shown as text; a user code of 7
        // gives "Usuário Cód: 7".
        this.operador = "Usuário Cód: " + registro.getUsuario();
        this.possuiPagamentoTef = true;
        this.idtransacao = registro.getId();
    }
}
