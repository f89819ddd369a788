/*
 * Reads the surcharge typed on the sale screen into the screen's static acrescimoVenda and writes
 * the parsed value back into the text field.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaAcrescimoPDV {
    /**
     * Parses the surcharge with a decimal comma and scale 2, rounding up (RoundingMode.UP). "1,234" becomes
     * 1.24 and is shown back as "1,24".
     */
    public static BigDecimal acrescimo() {
        try {
            FormVendaTabela.acrescimoVenda = new BigDecimal(FormVendaTabela.txtAcrescimo.getText().replace(",", ".")).setScale(2, RoundingMode.UP);
            FormVendaTabela.txtAcrescimo.setText(String.valueOf(FormVendaTabela.acrescimoVenda).trim().replace(".", ","));
        } catch (NumberFormatException e) {
            // On unparseable text the error is recorded and shown, and the earlier acrescimoVenda
            // stays in place.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("Erro ao solicitar  acrescimo, verifica os digitos informados, por gentileza informe somente caracteres alfanúmericos", "Quantidade do produto", 64);
        } finally {
            // The return inside finally runs in every case, so the stored value comes back even
            // after a parse error, and any other exception thrown above is discarded.
            return FormVendaTabela.acrescimoVenda.setScale(2, RoundingMode.UP);
        }
    }
}
