/*
 * Builds the printable order slip for one sold product as ACBr tag markup. A header shows the
 * company's trade name, CNPJ and phone from FormPrincipal.EMPRESA, plus the sale's table. The body
 * shows the product description and formatted quantity, followed by a footer and a cut.
 */
package com.galrinia.infraestrutura.acbr.impressora;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;

public class ACBrFichaPedidoProduto {

    /**
     * registro, its getVenda() and FormPrincipal.EMPRESA must be non-null, or building the string
     * throws a NullPointerException before anything is returned.
     */
    public static String criar( VendaProduto registro) {
        StringBuilder txtImprimir = new StringBuilder();

        txtImprimir.append("</zera>").append(System.lineSeparator());
        txtImprimir.append("</linha_dupla>").append(System.lineSeparator());
        txtImprimir.append("<e><n>PEDIDO MESA</n></e>").append(System.lineSeparator());
        txtImprimir.append("</c><n>").append(FormPrincipal.EMPRESA.getNomeFantasia()).append("</n>").append(System.lineSeparator());
        txtImprimir.append("</c><n>").append(FormPrincipal.EMPRESA.getCnpj()).append("</n>").append(System.lineSeparator());
        txtImprimir.append("</c><n>").append(FormPrincipal.EMPRESA.getTelefone()).append("</n>").append(System.lineSeparator());
        txtImprimir.append("</c><n>MESA * " + registro.getVenda().getMesa() + "* </n>").append(System.lineSeparator());

        txtImprimir.append("</linha_simples>").append(System.lineSeparator());

        txtImprimir.append("<n>"+registro.getDescricao()).append(System.lineSeparator());
        // The quantity BigDecimal is formatted through CampoUtil.converteBigDecimal2String instead
        // of BigDecimal.toString.
        txtImprimir.append("<i><n>"+CampoUtil.converteBigDecimal2String( registro.getQuantidade()   )).append(System.lineSeparator());
        txtImprimir.append("</linha_dupla>").append(System.lineSeparator());

        txtImprimir.append("<e><n>EXEMPLO SISTEMAS</n></e>").append(System.lineSeparator());

        txtImprimir.append("</corte_total>").append(System.lineSeparator());

        return txtImprimir.toString();
    }

}
