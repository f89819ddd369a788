/*
 * Reads the quantity typed in the Prisma search form as a BigDecimal with two decimal places,
 * falling back to one when the text cannot be used.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.formulario.ordemservico.FormPesquisaProdutosPrisma;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.math.BigDecimal;

public class OrdemServicoPrismaQuantidade {

    public static BigDecimal quantidade(){

        BigDecimal quantidade = BigDecimal.ZERO;

        try {

            // A comma is taken as the decimal separator and extra digits round up: "2,5" gives
            // 2.50 and "1,234" gives 1.24.
            quantidade = new BigDecimal(  FormPesquisaProdutosPrisma.txtQuantidade.getText().replace(",", ".")  ).setScale(2, BigDecimal.ROUND_UP);

        } catch (NumberFormatException numberFormatException) {

            // Bad input, such as an empty field or letters, is logged and shown to the user; the
            // quantity stays zero here and becomes one below.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(numberFormatException);

            MensagemUtil.mensagemGrande("Erro ao solicitar a quantidade, verifica os digitos informados, por gentileza informe somente caracteres alfanúmericos",
                    "Quantidade do produto", 64);

        }finally {
            // Because this block returns, every path ends here: zero or negative input, such as
            // "0" or "-3", becomes 1, so callers always get a positive quantity.
            if (quantidade.compareTo(BigDecimal.ZERO) <= 0) {
                quantidade = BigDecimal.ONE;
            }
            return quantidade;
        }
    }

}
