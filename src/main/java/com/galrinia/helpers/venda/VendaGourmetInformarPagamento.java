/*
 * Prepares a gourmet sale for payment and opens the gourmet payment dialog. It may first apply
 * quantity discounts, then sets the sale type and FECHADA state and recalculates item discounts
 * and the total. When the total is zero it stops with a message. Otherwise bonus items are zeroed,
 * location, user and TEF data are filled in, and the sale is placed on the gourmet form before the
 * dialog opens.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.formulario.pontodevenda.gourmet.FormPagamentoGourmet;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Optional;

import javax.swing.JDialog;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class VendaGourmetInformarPagamento {

    /**
     * The logger is named by this string, not by the class name.
     */
    private static final Logger logger = Logger.getLogger("VendaInformarPagamentoPDV");

    public VendaGourmetInformarPagamento() {
        logger.setLevel(Level.INFO);
    }

    public static void informar(Venda venda) {
        logger.info("Fechando venda ");
        // Quantity discounts run only when enabled in company settings and not already applied at
        // the PDV, and the silent variant is used.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarQuantidadeDescontoVenda()) {
            if (!venda.isAplicadoDescontoPdv()) {
                VerificaItemDescontoQuantidade.verificarSilencioso(venda);
            }
        }
        Optional<Venda> vendaOpcional = Optional.ofNullable(venda);
        if (vendaOpcional.isPresent()) {
            // A sale with credit payment becomes CREDITO, and any other sale becomes AVISTA.
            if (venda.isPagamentoCredito()) {
                venda.setTipoVenda(ETipoVenda.CREDITO);
            } else {
                venda.setTipoVenda(ETipoVenda.AVISTA);
            }
            venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);
            venda.setTefConfirmadoOperacao(Boolean.FALSE);
            venda.getVendaProdutoList().forEach(vp -> vp.calculaDesconto());
            // A null total is treated as zero, so both cases end with the zero-value message and
            // no dialog.
            BigDecimal valorTotal = VendaTotalizarItens.totalizar(venda);
            if (valorTotal == null) {
                valorTotal = BigDecimal.ZERO;
            }
            if (valorTotal.compareTo(BigDecimal.ZERO) == 0) {
                MensagemUtil.mensagemGrande("O valor de venda é R$ 0,00, realize a venda de algum produto para que seja possivel fechar a venda.");
            } else {
                logger.info("Verificando bonificação da venda ");
                // Bonus items are zeroed after the total check, so they still count toward the
                // non-zero test above.
                venda.getVendaProdutoList()
                        .stream()
                        .forEach(vp -> {
                            if (vp.getBonificacao()) {
                                vp.zerarValores();
                            }
                        });
                // MOBILE is kept, while null and every other location become PDV.
                if (venda.getLocalVenda() == null) {
                    venda.setLocalVenda(ELocalVenda.PDV);
                } else if (!venda.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                    venda.setLocalVenda(ELocalVenda.PDV);
                }
                // Only a sale without a user gets the authenticated user.
                Optional<Usuario> usuarioVenda = Optional.ofNullable(venda.getUsuario());
                if (!usuarioVenda.isPresent()) {
                    venda.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
                }
                logger.info("Verificando tipo da forma de fechamento");
                // TEF data is filled only when TEF is enabled and a workstation exists. The cupom
                // number comes from that workstation's counter, and the closing date is set to
                // now.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()
                        && FormPrincipal.TEF_ESTACAO_TRABALHO != null) {
                    String numeroCupom = FormPrincipal.TEF_ESTACAO_TRABALHO.retornaContador();
                    venda.setIdEstacaoTef(FormPrincipal.TEF_ESTACAO_TRABALHO.getId());
                    venda.setNumeroCupomTef(numeroCupom);
                    venda.setDataFechamento(new Date());
                }
                JDialog janela = FormPagamentoGourmet.getInstancia();
                // The gourmet form receives the sale, and the payment form gets its discount,
                // before the dialog is shown.
                FormGourmet.getInstancia().vendaOperacao = venda;
                FormPagamentoGourmet.getInstancia().informarDesconto(venda);
                ChamarDialog.chamar(janela, Boolean.FALSE);
            }
        }
    }
}
