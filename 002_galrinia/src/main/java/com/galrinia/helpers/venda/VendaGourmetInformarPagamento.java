/*
 * Closes a gourmet sale and hands it to the payment dialog. informar first clears and recomputes
 * quantity discounts when needed. It then sets the sale type and state, stops with a message if
 * the total is zero, and otherwise prepares the items, location, user, TEF data and waiter fee.
 * Finally chamarTelaPagamentos stores the sale in FormGourmet.vendaOperacao, where the shared
 * payment form works on it.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendaGourmetInformarPagamento {

    private static final Logger log = LoggerFactory.getLogger(VendaGourmetInformarPagamento.class);

    /**
     * Convenience overload that always allows the waiter-fee question, which is still shown only
     * when the company setting enables it.
     */
    public static void informar(Venda venda){
        informar(venda, true);
    }

    public static void informar(Venda venda, boolean msgCobrarTaxa){

        log.info("Fechando venda ");
        // Runs only when quantity discounts are enabled and no PDV discount was applied. Item
        // discounts are removed, totals recomputed, and quantity rules applied again without
        // prompting, so the total read below reflects the current quantities.
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarQuantidadeDescontoVenda() && !venda.isAplicadoDescontoPdv()){

            venda.removerDescontoItens();

            VendaTotalizarItens.totalizar(venda);

            VerificaItemDescontoQuantidade.verificarSilencioso(venda);
        }

        // crio uma variavel opcional para receber a venda
        Optional<Venda> vendaOpcional = Optional.ofNullable(venda);

        // verifico se a venda foi realmente informada
        if(vendaOpcional.isPresent()){

            // verifica se a venda foi para o credito
            if(venda.isPagamentoCredito()){
                venda.setTipoVenda(ETipoVenda.CREDITO);
            }else{
                venda.setTipoVenda(ETipoVenda.AVISTA);
            }

            // The state and TEF flag are set before the zero-total check, so they are applied even
            // when the message below stops the flow.
            venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);
            venda.setTefConfirmadoOperacao(false);
            BigDecimal valorTotal = venda.getValorTotal();
            // A null total is treated as zero, so it also leads to the zero-value message instead
            // of continuing.
            if (valorTotal == null) {
                valorTotal = BigDecimal.ZERO;
            }

            if(valorTotal.compareTo(BigDecimal.ZERO) == 0){
                MensagemUtil.mensagemGrande("O valor de venda é R$ 0,00, realize a venda de algum produto para que seja possivel fechar a venda.");
            }else{
                log.info("Verificando bonificação da venda ");
                // Bonus items get their values zeroed before payment, so they are not charged.
                venda.getVendaProdutoList().stream().forEach(vp -> {
                    if (vp.getBonificacao()) {
                        vp.zerarValores();
                    }
                });

                // Any location other than MOBILE, including null, becomes PDV, while a MOBILE sale
                // keeps its location.
                if(venda.getLocalVenda() == null){
                    venda.setLocalVenda(ELocalVenda.PDV);
                }else if(!venda.getLocalVenda().equals(ELocalVenda.MOBILE)){
                    venda.setLocalVenda(ELocalVenda.PDV);
                }

                // crio uma variavel opcional para receber o usuario da venda
                Optional<Usuario> usuarioVenda = Optional.ofNullable(venda.getUsuario());
                // A sale without a user takes the authenticated user of the main form.
                if(!usuarioVenda.isPresent()){
                    venda.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
                }

                log.info("Verificando tipo da forma de fechamento");
                // se o modulo esta ativo e estacao de trabalho instanciada
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() && FormPrincipal.TEF_ESTACAO_TRABALHO != null) {
                    // With TEF active and a workstation loaded, the coupon number comes from the
                    // station counter, along with the station id and the closing date. Without TEF
                    // these fields are left as they were.
                    String numeroCupom = FormPrincipal.TEF_ESTACAO_TRABALHO.retornaContador();
                    venda.setIdEstacaoTef(FormPrincipal.TEF_ESTACAO_TRABALHO.getId());
                    venda.setNumeroCupomTef(numeroCupom);
                    venda.setDataFechamento(new Date());
                }

                // The fee question needs both the caller's msgCobrarTaxa flag and the company
                // setting. Answering no records the fee as unpaid.
                if(msgCobrarTaxa && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaCobrarTaxaGarcom()) {
                    if (MensagemUtil.confirmacao("Cobrar taxa de garçom ?")) {
                        VendaCalcularTaxaPagamentoGarcom.calcular(venda);
                    }else{
                        venda.setPagoTaxaGarcom(Boolean.FALSE);
                    }
                }
                chamarTelaPagamentos(venda);
            }
        }

    }
    /**
     * Both forms are singletons. The payment dialog is linked to the gourmet form, the sale is
     * placed in that form's vendaOperacao, and the discount is passed before the dialog is shown.
     */
    private static void chamarTelaPagamentos(Venda venda) {
        JDialog janela = FormPagamentoGourmet.getInstancia();
        FormPagamentoGourmet.getInstancia().informarTela(FormGourmet.getInstancia(), FormGourmet.getInstancia());
        FormGourmet.getInstancia().vendaOperacao = venda;
        FormPagamentoGourmet.getInstancia().informarDesconto(venda);
        ChamarDialog.chamar(janela, false);
    }
}
