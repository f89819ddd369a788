/*
 * Builds a service-order slip as dot-matrix text and sends it to the printer in one write. The
 * static imprimir reads the printer name from the system parameters and creates an ImpressoraBean
 * that buffers every print call. It then appends, in fixed order, the order header, the company
 * block from FormPrincipal.EMPRESA, the customer or final-consumer block, the product and service
 * tables, the totals, the payment, the observation and a closing message. Nothing reaches the
 * device until the final flush.
 */
package com.galrinia.helpers.impressora.matricial;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

import org.apache.commons.lang3.StringUtils;

public class ImpressaoMatricialOrdeDeServico {

    /**
     * Expects os with its equipment, user, payment type and both item lists set, because these are
     * dereferenced without null checks; the customer is the only part allowed to be null. Each
     * call builds and flushes its own ImpressoraBean, so nothing carries over between slips.
     */
    public static void imprimir(OrdemServico os) {

        String nomeImpressora = FormPrincipal.PARAMETRO_SISTEMA.getNomeImpressoraMatricial();
        // A stored name that is the literal text null, in any letter case, counts as no printer
        // configured, so it goes to the no-argument ImpressoraBean below instead of being opened
        // as a file named null.
        if (nomeImpressora != null && nomeImpressora.equalsIgnoreCase("null")) {
            nomeImpressora = null;
        }

        final com.galrinia.helpers.impressora.matricial.ImpressoraBean impressora = StringUtils.isNotBlank(nomeImpressora) ? new com.galrinia.helpers.impressora.matricial.ImpressoraBean(nomeImpressora) : new com.galrinia.helpers.impressora.matricial.ImpressoraBean();
        // print adds no line break, so a line ends only where the text itself carries a newline.
        impressora.print("");
        // The prism label comes from the company configuration, not fixed text, and the opening
        // date is formatted by DataUtil.asString.
        impressora.print("ORDEM DE SERVICO..:" + os.getNumeroOS() + " "
                + FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoNomePrisma() + ".:" + os.getPrisma()
                + " ABER.:" + DataUtil.asString(os.getDataCadastro()) + "\n");
        impressora.print(FormPrincipal.EMPRESA.getNomeFantasia() + " / " + FormPrincipal.EMPRESA.getRazaoSocial() + "\n");
        impressora.print("");
        impressora.print("" + FormPrincipal.EMPRESA.getCnpj() + "" + FormPrincipal.EMPRESA.getIe() + " FONE : " + FormPrincipal.EMPRESA.getTelefone() + "\n");
        impressora.print("END......:" + FormPrincipal.EMPRESA.getLogradouro() + ", "
                + FormPrincipal.EMPRESA.getBairro() + "," + FormPrincipal.EMPRESA.getCidade().getNome() + ","
        + FormPrincipal.EMPRESA.getCidade().getEstado().getSigla() + "\n");

        // With a customer, the name, document, RG/IE and mobile phone run together on one line,
        // since none of those calls adds a newline; without one, the slip prints CONSUMIDOR FINAL
        // and skips the document fields. Both branches end with the same equipment, problem and
        // attendant line.
        if (os.getCliente() != null) {
            impressora.print("CLIENTE..:" + os.getCliente().getNome());
            impressora.print("" + os.getCliente().getCpfCnpj());
            impressora.print("" + os.getCliente().getRgIe());
            impressora.print(" FONE.:" + os.getCliente().getCelular() + "\n");
            impressora.print("Equip..:" + os.getEquipamento().getNome() + ", Prob.:"
                    + os.getDescricao() + " ATENDENTE : " + os.getUsuario().getUsername() + "\n");
        } else {
            impressora.print("CLIENTE..:CONSUMIDOR FINAL");
            impressora.print("");
            impressora.print("Equip..:" + os.getEquipamento().getNome() + ", Prob.:"
                    + os.getDescricao() + " ATENDENTE : " + os.getUsuario().getUsername() + "\n");
        }

        impressora.print("");
        if (os.getProdutosOS().size() > 0) {
            impressora.print("**PRODUTOS**\n");
            // Header cells use the same widths as the row cells below (14, 51, 9, 14, 16, 10), and
            // both put a space before the second pipe, so the columns line up.
            impressora.print(
                    com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("", 14) + "|"
                    + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("DESCRICAO", 51) + " |"
                    + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("", 9) + "|"
                    + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("", 14) + "|"
                    + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("VLR TOTAL", 16) + "|"
                    + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("DESCONTO", 10)
            );

            // One row per product: code, description, quantity, unit value, total and discount,
            // with each BigDecimal turned into text by CampoUtil before it is fitted to its width.
            os.getProdutosOS().forEach(
                    v -> {
                        impressora.print(
                                com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(v.getProduto().getCodigo(), 14) + "|"
                                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(v.getDescricao(), 51) + " |"
                                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(CampoUtil.converteBigDecimal2String(v.getQuantidade()), 9) + "|"
                                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(CampoUtil.converteBigDecimal2String(v.getValorUnidade()), 14) + "|"
                                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(CampoUtil.converteBigDecimal2String(v.getTotal()), 16) + "|"
                                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(CampoUtil.converteBigDecimal2String(v.getDesconto()), 10)
                        );
                    });
            impressora.print("");
        }

        if (os.getServicosOS().size() > 0) {

            // Service rows use the same six-column layout and widths as product rows, and the
            // dashed rule after them is printed only when the order has at least one service.
            os.getServicosOS().forEach(
                    v -> {
                        impressora.print("**SERVICOS**\n");
                        impressora.print(
                                com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("", 14) + "|"
                                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("DESCRICAO", 51) + " |"
                                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("", 9) + "|"
                                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("", 14) + "|"
                                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("VLR TOTAL", 16) + "|"
                                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar("DESCONTO", 10)
                        );

                        impressora.print(
                                com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(v.getProduto().getCodigo(), 14) + "|"
                                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(v.getDescricao(), 51) + " |"
                                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(CampoUtil.converteBigDecimal2String(v.getQuantidade()), 9) + "|"
                                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(CampoUtil.converteBigDecimal2String(v.getValorUnidade()), 14) + "|"
                                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(CampoUtil.converteBigDecimal2String(v.getTotal()), 16) + "|"
                                + com.galrinia.helpers.impressora.matricial.LinhaImpressaoUtil.trabalhar(CampoUtil.converteBigDecimal2String(v.getDesconto()), 10)
                        );
                    });
            impressora.print("------------------------------------------------------------------------------------------------------------------------");
        }

        // Total, discount and subtotal are read straight from the order and not recomputed here.
        impressora.print("TOTAL.....:" + CampoUtil.converteBigDecimal2String(os.getTotal()) + " DESCONTOS.:"
                + CampoUtil.converteBigDecimal2String(os.getDesconto()) + "  SUBTOTAL..:"
                + CampoUtil.converteBigDecimal2String(os.getSubtotal()) + "\n");
        // Alignment changes by writing the Commands byte sequences as text: right for the item
        // count, then back to left before the payment lines.
        impressora.print(new String(Commands.TXT_ALIGN_RT));
        impressora.print("QUANTIDADE DE ITENS..:[ " + os.getServicos().size() + " ]");
        impressora.print(new String(Commands.TXT_ALIGN_LT));
        impressora.print("PAGAMENTOS\n");
        // A single payment line is printed, pairing the order's payment type with its full total.
        impressora.print(os.getTipoPagamento().getNome() + ": " + CampoUtil.converteBigDecimal2String(os.getTotal()));

        impressora.print("\n");
        impressora.print("OBSERVACAO..: " + os.getObservacao());
        impressora.print("\n");
        impressora.print(new String(Commands.TXT_ALIGN_RT));
        impressora.print("");
        impressora.print("**ASSINATURA DO CLIENTE**");
        impressora.print(new String(Commands.TXT_ALIGN_LT));
        impressora.print("\n");
        impressora.print("OBRIGADO PELA PREFERENCIA VOLTE SEMPRE!\n");
        // printff appends a form feed to eject the page, and flush then writes the whole buffer to
        // the configured device or file in one go.
        impressora.printff();
        impressora.print("");
        impressora.flush();
    }
}
