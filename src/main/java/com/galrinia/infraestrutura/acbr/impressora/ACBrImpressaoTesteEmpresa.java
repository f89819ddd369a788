/*
 * Builds a sample order slip with the same layout as the product order slip, so a printout can be
 * made without a real sale. Only the header uses real company data from FormPrincipal.EMPRESA; the
 * table number, description and price are fixed text.
 */
package com.galrinia.infraestrutura.acbr.impressora;

import com.galrinia.formulario.FormPrincipal;

public class ACBrImpressaoTesteEmpresa {



    public static String criar( ) {

        StringBuilder txtImprimir = new StringBuilder();

        txtImprimir.append("</zera>").append(System.lineSeparator());
        txtImprimir.append("</linha_dupla>").append(System.lineSeparator());

        txtImprimir.append("<e><n>PEDIDO MESA</n></e>").append(System.lineSeparator());
        txtImprimir.append("</c><n>").append(FormPrincipal.EMPRESA.getNomeFantasia()).append("</n>").append(System.lineSeparator());
        txtImprimir.append("</c><n>").append(FormPrincipal.EMPRESA.getCnpj()).append("</n>").append(System.lineSeparator());
        txtImprimir.append("</c><n>").append(FormPrincipal.EMPRESA.getTelefone()).append("</n>").append(System.lineSeparator());
        // The table number is fixed text here, whereas the real slip reads it from the sale.
        txtImprimir.append("</c><n>MESA * 12 * </n>").append(System.lineSeparator());

        txtImprimir.append("</linha_simples>").append(System.lineSeparator());

        txtImprimir.append("<n>IMPRESSAO NAO FISCAL EPSON TM-20X").append(System.lineSeparator());
        // Where the real slip prints the product quantity, this line carries a fixed currency
        // amount.
        txtImprimir.append("<i><n>R$ 999,99").append(System.lineSeparator());
        txtImprimir.append("</linha_dupla>").append(System.lineSeparator());

        txtImprimir.append("<e><n>EXEMPLO SISTEMAS</n></e>").append(System.lineSeparator());

        txtImprimir.append("</corte_total>").append(System.lineSeparator());

        return txtImprimir.toString();
    }
}
