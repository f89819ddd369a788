package com.galrinia.helpers.estoque;

import com.galrinia.formulario.estoque.FormPedidoCompra;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Reads the quantity typed on FormPedidoCompra for a purchase order item.
 */
public class PedidoCompraQuantidade {
    public static BigDecimal quantidade() {
        BigDecimal quantidade = BigDecimal.ZERO;

        try {
            // A decimal comma is accepted by swapping it for a point, and the value is rounded
            // HALF_UP to two places; for example, "2,345" gives 2.35.
            quantidade = new BigDecimal(FormPedidoCompra.txtQuantidade.getText().replace(",", "."))
                    .setScale(2, RoundingMode.HALF_UP);
        }catch (NumberFormatException e){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("Erro ao solicitar a quantidade, verifica os digitos informados, por " +
                            "gentileza informe somente caracteres alfanúmericos",
                    "Quantidade do produto",
                    64);
        }finally{
            // Text that fails to parse (after logging and a warning) and any value at or below
            // zero both become 1. For example, "0,004" rounds to 0.00 and so yields 1.
            if(quantidade.compareTo(BigDecimal.ZERO)<=0){
                quantidade = BigDecimal.ONE;
            }
            return quantidade;
        }
    }
}
