/*
 * Collects the data of a cancellation receipt from either a registered invoice or a sale. Each
 * montarCancelamento overload fills the operation label, number, description, justification and
 * amount from its source. It then calls montarUsuario to stamp the current time and the logged-in
 * user's name, so a single call fully prepares an instance.
 */
package com.galrinia.modelo;

import com.galrinia.formulario.FormPrincipal;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * The data of a cancelled sale or invoice, for the cancellation receipt.
 */
@Getter
@Setter
public class CancelamentoOperacao {

    private String operacao;

    private String numero;

    private String descricao;

    private String justificativa;

    private BigDecimal valor;

    private String usuario;

    private LocalDateTime dataCancelamento;

    public void montarCancelamento(ViewNotaFiscalRegistrada nota, String justificativa) {
        this.operacao = "NOTA FISCAL " + nota.getModelo();
        this.numero = String.valueOf(nota.getNumero());
        this.descricao = nota.getDestinatario();
        this.justificativa = justificativa;
        this.valor = nota.getTotalNFe();
        montarUsuario();
    }

    public void montarCancelamento(Venda venda) {
        this.operacao = "VENDA";
        this.numero = String.valueOf(venda.getId());
        this.descricao = venda.getClienteVenda() != null ? venda.getClienteVenda().getNome() : "";
        // Takes the last entry of the sale's justification list; an empty list gives an empty
        // string instead of an index error.
        this.justificativa = venda.getJustificativasCancelamento().isEmpty() ? ""
                : venda.getJustificativasCancelamento().get(venda.getJustificativasCancelamento().size() - 1).getDescricao();
        this.valor = venda.getValorComDescontosAcrecimos();
        montarUsuario();
    }

    private void montarUsuario() {
        this.dataCancelamento = LocalDateTime.now();
        // Reads the user from FormPrincipal's static field; with no one authenticated the name is
        // an empty string.
        this.usuario = FormPrincipal.USUARIO_AUTENTICADO != null ? FormPrincipal.USUARIO_AUTENTICADO.getUsername() : "";
    }
}
