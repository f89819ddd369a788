/*
 * Formats a sale or quote receipt held in a CupomPDV as dot-matrix text and writes it to the
 * configured printer. Like the service-order slip, it buffers all output in an ImpressoraBean and
 * flushes once at the end, but it takes the company block from the cupom instead of
 * FormPrincipal.EMPRESA. Output runs in this order: company, customer and order line, a product
 * table, totals, payments, installment notes for credit sales, the observation and a closing
 * message.
 */
package com.galrinia.helpers.impressora.matricial;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.towel.time.DateUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ImpressaoMatricialServico {

    /**
     * Requires cupom with its Venda, company, city, state, seller, product list and payment list
     * loaded; a sale without a customer is the only null case handled.
     */
    public static void imprimir(CupomPDV cupom) {

        String nomeImpressora = FormPrincipal.PARAMETRO_SISTEMA.getNomeImpressoraMatricial();

        // A name stored as the text null counts as unset, so the no-argument ImpressoraBean is
        // used.
        if (nomeImpressora != null && nomeImpressora.equalsIgnoreCase("null")) {
            nomeImpressora = null;
        }

        final com.galrinia.helpers.impressora.matricial.ImpressoraBean impressora = StringUtils.isNotBlank(nomeImpressora)
                ? new com.galrinia.helpers.impressora.matricial.ImpressoraBean(nomeImpressora)
                : new com.galrinia.helpers.impressora.matricial.ImpressoraBean();

        impressora.print("");
        impressora.print(cupom.getEmpresa().getNomeFantasia() + " / " + cupom.getEmpresa().getRazaoSocial() + "\n");
        impressora.print("");
        impressora.print("" + cupom.getEmpresa().getCnpj() + "" + cupom.getEmpresa().getIe() + " FONE : " + cupom.getEmpresa().getTelefone() + "\n");
        impressora.print("END......:" + cupom.getEmpresa().getLogradouro() + ", "
                + cupom.getEmpresa().getBairro() + "," + cupom.getEmpresa().getCidade().getNome() + ","
                + cupom.getEmpresa().getCidade().getEstado().getSigla() + "\n");

        // Once getCliente is set, the name, documents and phone are read from getClienteVenda.
        // Only this branch tells a quote (ORCAMENTO) from an order. Without a customer, the sale
        // description stands in for the name and the label is always PEDIDO.
        if (cupom.getVenda().getCliente() != null) {
            impressora.print("CLIENTE..:" + cupom.getVenda().getClienteVenda().getNome());
            impressora.print("" + cupom.getVenda().getClienteVenda().getCpfCnpj());
            impressora.print("" + cupom.getVenda().getClienteVenda().getRgIe());
            impressora.print(" FONE.:" + cupom.getVenda().getClienteVenda().getCelular() + "\n");
            impressora.print((cupom.getVenda().isOrcamento() ? "ORCAMENTO:" : "PEDIDO...:") + cupom.getVenda().getId() + " DATA:" + DateUtils.format(cupom.getVenda().getDtVenda(), "dd-MM-yyyy HH:mm")
                    + " VENDEDOR : " + cupom.getVenda().getUsuario().getUsername() + "\n");

        } else {
            impressora.print("CLIENTE..:" + cupom.getVenda().getDescricao());
            impressora.print("");
            impressora.print("PEDIDO...:" + cupom.getVenda().getId() + " DATA:" + DateUtils.format(cupom.getVenda().getDtVenda(), "dd-MM-yyyy HH:mm")
                    + " VENDEDOR : " + cupom.getVenda().getUsuario().getUsername() + "\n");
        }

        impressora.print("------------------------------------------------------------------------------------------------------------------------");

        // Widths 14, 51, 9, 14, 16 and 10 must match the row cells below for the pipes to line up.
        impressora.print(
                com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("", 14) + "|"
                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("DESCRICAO", 51) + " |"
                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("", 9) + "|"
                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("", 14) + "|"
                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("VLR TOTAL", 16) + "|"
                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("DESCONTO", 10)
        );

        // One row per product: code, description, quantity, unit price, line total and discount.
        cupom.getVenda().getVendaProdutoList().forEach(
                v -> {
                    impressora.print(
                            com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(v.getProduto().getCodigo(), 14) + "|"
                            + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(v.getDescricao(), 51) + " |"
                            + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(CampoUtil.converteBigDecimal2String(v.getQuantidade()), 9) + "|"
                            + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(CampoUtil.converteBigDecimal2String(v.getPrecoUnidade()), 14) + "|"
                            + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(CampoUtil.converteBigDecimal2String(v.getValorTotal()), 16) + "|"
                            + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(CampoUtil.converteBigDecimal2String(v.getValorDesconto()), 10)
                    );
                });

        impressora.print("------------------------------------------------------------------------------------------------------------------------");

        // The subtotal is recomputed as value minus discount plus surcharge, so 100.00 - 10.00 +
        // 5.00 gives 95.00, while the total shown comes from getValorTotalProcessado. All three
        // values must be non-null for subtract and add to work.
        impressora.print("TOTAL.....:" + CampoUtil.converteBigDecimal2String(cupom.getVenda().getValorTotalProcessado()) + " DESCONTOS.:"
                + CampoUtil.converteBigDecimal2String(cupom.getVenda().getValorDesconto()) + "  SUBTOTAL..:"
                + CampoUtil.converteBigDecimal2String(
                        cupom.getVenda().getValorTotal().subtract(cupom.getVenda().getValorDesconto()).add(cupom.getVenda().getValorAcrescimento())) + "\n");
        impressora.print(new String(Commands.TXT_ALIGN_RT));
        // The item count is the number of product lines, not the sum of their quantities.
        impressora.print("QUANTIDADE DE ITENS..:[ " + cupom.getVenda().getVendaProdutoList().size() + " ]");
        impressora.print(new String(Commands.TXT_ALIGN_LT));
        impressora.print("PAGAMENTOS\n");

        List<VendaPagamento> pagamentos = cupom.getVenda().getVendaPagamentoList();
        int tamanho = pagamentos.size();
        // The separator exists only with two or more payments, and print adds no newline, so all
        // payments share one line. With three payments, i runs 1, 2, 3 and only the first two get
        // it, giving A: x | B: y | C: z.
        String tracoPagamento = (tamanho > 1) ? " | " : "";

        int i = 1;
        for (VendaPagamento vp : cupom.getVenda().getVendaPagamentoList()) {
            // separador entre pagamentos, exceto apos o ultimo
            impressora.print(vp.getTipoPagamento().getNome() + ": "
                    + CampoUtil.converteBigDecimal2String(vp.getValor())
                    + ((i < tamanho) ? tracoPagamento : ""));

            i++;
        }

        impressora.print("\n");
        // For credit sales, each receivable prints its due date followed directly by its value and
        // a closing bracket, all on one line.
        if (cupom.getVendaCredito()) {

            impressora.print("NOTAS..:");
            cupom.getVenda().getContasReceber()
                    .forEach(
                            c -> {
                                impressora.print("" + DataUtil.asString(c.getDataVencimento()) + ""
                                        + CampoUtil.converteBigDecimal2String(c.getValor()) + "] ");
                            });
            impressora.print("\n");
            impressora.print(new String(Commands.TXT_ALIGN_RT));
            impressora.print("");
            impressora.print(new String(Commands.TXT_ALIGN_LT));
            impressora.print(new String(com.galrinia.helpers.impressora.matricial.ImpressoraBean.TXT_ALINHADO_CENTRO));
        }
        // The observation sits between a right-alignment and a left-alignment command and ends
        // with a fixed --** suffix; string concatenation prints a null observation as the text
        // null.
        impressora.print(new String(Commands.TXT_ALIGN_RT));
        impressora.print("" + cupom.getVenda().getObservacao() + " --**");
        impressora.print(new String(Commands.TXT_ALIGN_LT));
        impressora.print("\n");
        impressora.print("OBRIGADO PELA PREFERENCIA VOLTE SEMPRE!\n");
        // The form feed ends the page, and flush writes the whole buffer to the printer at once.
        impressora.printff();
        impressora.print("");
        impressora.flush();
    }

}
