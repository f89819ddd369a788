/*
 * Opens the partial payment dialog for a sale that stays in progress. informar stops when a smart
 * TEF payment is pending at the POS. Otherwise it sets type, location, cashier and user, and
 * passes the sale with the sum of its partial payments to FormFormaPagamentoParcial.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormFormaPagamentoParcial;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.math.BigDecimal;
import java.util.Optional;

public class VendaInformarPagamentoParcial {

    public static void informar(TelaDeVendas tela, Venda venda){

        Optional<Venda> vendaOpcional =
                Optional.ofNullable(venda);

        if (vendaOpcional.isPresent()) {


            // A pending POS payment both notifies the screen and throws, so the caller's flow
            // stops here.
            if(venda.isPagamento_smart_tef_criado()){
                NotifyManager.aviso(
                        (Window)tela,
                        "Existe um pagamento enviado para pos, finalize o pagamento para continuar a venda.");
                throw new RuntimeException("Existe um pagamento enviado para pos, finalize o pagamento para continuar a venda.");
            }


            // Credit becomes CREDITO and non-MOBILE sales become AVISTA; a MOBILE sale without
            // credit keeps its type.
            if (venda.isPagamentoCredito()) {
                venda.setTipoVenda(ETipoVenda.CREDITO);

            } else if (!ELocalVenda.MOBILE.equals(venda.getLocalVenda())) {
                venda.setTipoVenda(ETipoVenda.AVISTA);
            }


            BigDecimal valorTotal = VendaTotalizarItens.totalizar(venda);

            if (valorTotal.compareTo(BigDecimal.ZERO ) == 0){
                MensagemUtil
                        .mensagemGrande("O valor de venda é R$ 0,00, realize a venda de algum produto para que seja possivel fechar a venda.");
            }else {

                // The current cash register is attached only once the total is non-zero.
                venda.setCaixa(FormPrincipal.CAIXA);

                // Non-MOBILE and null locations are forced to PDV and AVISTA, overriding the
                // CREDITO set above. A credit sale from the PDV therefore leaves as AVISTA, and
                // CREDITO survives only for MOBILE.
                if(venda.getLocalVenda() != null){
                    if(!venda.getLocalVenda().equals(ELocalVenda.MOBILE)){
                        venda.setLocalVenda(ELocalVenda.PDV);
                        venda.setTipoVenda(ETipoVenda.AVISTA);
                    }
                }else {
                    venda.setLocalVenda(ELocalVenda.PDV);
                    venda.setTipoVenda(ETipoVenda.AVISTA);
                }

                // Unlike the closing flows, the state stays ANDAMENTO, so the sale remains open
                // after a partial payment.
                venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);


                Optional<Usuario> usuarioVenda = Optional.ofNullable(venda.getUsuario());
                if (!usuarioVenda.isPresent())
                    venda.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);

                final FormFormaPagamentoParcial janela = FormFormaPagamentoParcial.getInstancia(tela);

                BigDecimal totalPagoParcial =   venda.somaPagamentoParcial();
                janela.processarVenda(venda, totalPagoParcial);
                ChamarDialog.chamar(janela, false);


            }

        }



    }
}
