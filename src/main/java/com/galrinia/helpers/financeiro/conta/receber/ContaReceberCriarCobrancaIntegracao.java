/*
 * Builds a pending collection charge for one receivable title that comes from a sale. It copies
 * the title's sale, client, amount and due date into the charge and writes the charge's identifier
 * and id back onto the title. It then saves the title through the controller, all while a
 * "processing" dialog is shown.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.ProcessandoRotina;
import com.towel.time.DateUtils;

import java.time.LocalDateTime;

public class ContaReceberCriarCobrancaIntegracao {

    /**
     * The title must have a payment type, a sale and a sale date, because each is dereferenced
     * without a null check. The charge type comes from the payment type.
     */
    public static CobrancaIntegracao criar(ContaReceber titulo){
        ProcessandoRotina.exibir("Montando cobrança/boleto");

        CobrancaIntegracao cobranca = new CobrancaIntegracao(titulo.getTipoPagamento().getTipoCobranca(), LocalDateTime.now(), StatusCobrancaEnum.PENDENTE);
        cobranca.setTitulo(titulo);
        cobranca.setVenda(titulo.getVenda());
        cobranca.setCliente(titulo.getCliente());

        // The branch is chosen by the sale's client, but the name is read from the title's client.
        // With no client on the sale, the charge uses the sale's free-text customer name and
        // "CONSUMIDOR FINAL".
        if (cobranca.getVenda().getCliente()!=null) {
            cobranca.setNomeCliente(titulo.getCliente().getNomeFantasia());
            cobranca.setDescricaoLinha1("CLIENTE.: "+cobranca.getVenda().getCliente().getNomeFantasia());
        } else {
            cobranca.setNomeCliente(titulo.getVenda().getNomeCliente());
            cobranca.setDescricaoLinha1("CONSUMIDOR FINAL");

        }

        // The title takes the identifier the new charge already holds, so both share the same
        // reference before the description below embeds it.
        titulo.setIdentificadorCobranca(cobranca.getIdentificador());

        cobranca.setValor(titulo.getValor());
        cobranca.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        cobranca.setDataVencimento(titulo.getDataVencimento());
        cobranca.setDescricao("BOLETO DE PAGAMENTO DA VENDA "+titulo.getVenda().getId()+" REALIZADA NO DIA "+DateUtils.format(titulo.getVenda().getDtVenda(), "dd/MM/yyyy 'às' HH:mm") +"\n" +"Identificador "+titulo.getIdentificadorCobranca());

        // Nothing in this method saves the charge, so the title gets whatever id the charge holds
        // at this point.
        titulo.setIdCobrancaIntegracao(cobranca.getId());
        ContaReceberController controller = new ContaReceberController();
        controller.alterar(titulo);


        ProcessandoRotina.fechar();

        return cobranca;
    }

}
