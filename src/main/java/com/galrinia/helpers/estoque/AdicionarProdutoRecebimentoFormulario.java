/*
 * Adds a product to a receipt from form input after validating code, quantity and prices; if
 * validation fails, it plays a validation sound and shows the errors instead. A second method adds
 * an item from an imported NF-e detail with a given quantity.
 */
package com.galrinia.helpers.estoque;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.TocaAudio;
import com.galrinia.validador.ValidadorValidaFormularioRecebimentoProduto;

import java.math.BigDecimal;

public class AdicionarProdutoRecebimentoFormulario {

    public void adicionar(String codigo, String quantidade, String fator, RecebimentoProduto recebimento,
                          BigDecimal precoCusto, BigDecimal precoVenda, BigDecimal precoVendaCredito, BigDecimal precoVendaDesconto, EUnidadeMedida unidade) {
        TocaAudio tocaAudio = new TocaAudio();
        ValidadorValidaFormularioRecebimentoProduto validador = new ValidadorValidaFormularioRecebimentoProduto();
        // precoCusto and precoVenda must be non-null, because toString runs on them before
        // validation.
        if (validador.validar(codigo, quantidade, precoCusto.toString(), precoVenda.toString(), recebimento)) {

            // The numbers are parsed only after validation passes. new BigDecimal throws
            // NumberFormatException for text it cannot parse, and fator is not among the fields
            // passed to the validator.
            RecebimentoProdutoAdicionarItem.adicionar(codigo, new BigDecimal(quantidade), new BigDecimal(fator),
                    precoCusto, precoVenda, precoVendaCredito, precoVendaDesconto, recebimento, unidade);

        } else {
            tocaAudio.validacao();
            validador.exibirErros();
        }
    }

    public void adicionarImportacaoXML(TNFe.InfNFe.Det det, String quantidade, RecebimentoProduto recebimento) {
        // The whole quantity text is parsed, so no integer digits are lost.
        RecebimentoProdutoAdicionarItem.adicionarImportacaoXML(det, new BigDecimal(quantidade), recebimento);
    }

}
