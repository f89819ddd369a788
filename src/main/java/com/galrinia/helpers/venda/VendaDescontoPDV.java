/*
 * Reads the money discount typed on the PDV sale screen, stores it in the static
 * FormVendaTabela.descontoVenda and writes it back to the field with a comma as decimal separator.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaDescontoPDV {

    public static BigDecimal desconto() {
        try {
            // The comma becomes a dot so BigDecimal can parse the text, which is then rounded to
            // two places with HALF_DOWN. For example, typing 12,345 gives 12.34, written back as
            // 12,34.
            FormVendaTabela.descontoVenda = new BigDecimal(
                    FormVendaTabela.txtDescontoDinheiro.getText()
                            .replace(",", ".")).setScale(2, RoundingMode.HALF_DOWN);
             FormVendaTabela.txtDescontoDinheiro.setText(String.valueOf(FormVendaTabela.descontoVenda).trim().replace(".", ","));
          
        } catch (NumberFormatException e) {
            System.err.println(e.getMessage());
            MensagemUtil.mensagemGrande(""
                    + "Erro ao solicitar  desconto, verifica os digitos informados, por gentileza informe somente caracteres alfanúmericos",
                    "Quantidade do produto",
                    64);
        } finally {
           // The return in finally runs on both paths. After a parse error the field keeps its
           // previous value, which is returned rescaled.
           return FormVendaTabela.descontoVenda.setScale(2, RoundingMode.HALF_DOWN);
        }

    }

}
