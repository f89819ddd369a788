/*
 * Closes a PDV sale and opens the payment dialog for it. The sale is set to CREDITO or AVISTA,
 * marked FECHADA, and has its TEF confirmation cleared. It is then totalled; a zero or null total
 * stops with a message only. Otherwise bonus items are zeroed, the location and user are filled
 * in, and TEF cupom data is added when TEF is active. The sale then becomes the sales form's
 * current sale. The configuration chooses between the shortcut selection dialog and the full PDV
 * payment dialog. For the full dialog, processarPagamentoJanelaPDV fills its static fields before
 * it is shown.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormFormaPagamentoPDVSelecaoTipoPagamento;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.Optional;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class VendaInformarPagamentoPDV {

    private final static Logger logger = Logger.getLogger("VendaInformarPagamentoPDV");

    public VendaInformarPagamentoPDV() {

        // Only an instance created through this constructor sets the level; the static informar
        // does not call it.
        logger.setLevel(Level.INFO);
    }

    public static void informar(Venda venda, TelaDeVendas tela) {
        
        logger.info("Fechando venda ");

        // The quantity discount is checked only when the feature is on and a PDV discount has not
        // already been applied to this sale.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarQuantidadeDescontoVenda() && !venda.isAplicadoDescontoPdv()) {

            VerificaItemDescontoQuantidade.verificarSilencioso(venda);
        }

        CalculaPorcentagem calculadoraPorcentagem = new CalculaPorcentagem();
        // The type is captured before it is overwritten below, so the payment form can receive the
        // sale's earlier type at the end of processarPagamentoJanelaPDV.
        ETipoVenda tipoVendaAndamento = venda.getTipoVenda();

        Optional<Venda> vendaOpcional = Optional.ofNullable(venda);
        
        if (vendaOpcional.isPresent()) {
            
            if (venda.isPagamentoCredito()) {
                
                venda.setTipoVenda(ETipoVenda.CREDITO);
            } else {
                
                venda.setTipoVenda(ETipoVenda.AVISTA);
            }
            
            venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);
            venda.setTefConfirmadoOperacao(false);
            
            BigDecimal valorTotal = VendaTotalizarItens.totalizar(venda);

            // A null total is treated as zero, so it takes the empty-sale message path.
            if (valorTotal == null) {
                valorTotal = BigDecimal.ZERO;
            }

            if (valorTotal.compareTo(BigDecimal.ZERO) == 0) {
                MensagemUtil.mensagemGrande("O valor de venda é R$ 0,00, realize a venda de algum produto para que seja possivel fechar a venda.");
            } else {
                
                logger.info("Verificando bonificação da venda ");
                
                // Items flagged as bonus have their values zeroed before payment is taken.
                venda.getVendaProdutoList().stream().forEach(vp -> {
            	
                    if (vp.getBonificacao()) {
            		
                        vp.zerarValores();
                    }
                });
                
                // A missing location or any location other than MOBILE becomes PDV.
                if (venda.getLocalVenda() == null) {
            	
                    venda.setLocalVenda(ELocalVenda.PDV);
                } else {
            	
                    if (!venda.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                        venda.setLocalVenda(ELocalVenda.PDV);
                    }
                }
                
                Optional<Usuario> usuarioVenda = Optional.ofNullable(venda.getUsuario());

                if (!usuarioVenda.isPresent()) {
                    
                    venda.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
                }

                // TEF
                logger.info("Verificando tipo da forma de fechamento");
                
                // TEF data is added only when TEF is enabled and a workstation is configured. The
                // workstation counter becomes the cupom number, and the closing date is set to
                // now.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() && FormPrincipal.TEF_ESTACAO_TRABALHO != null) {
                    
                    String numeroCupom = FormPrincipal.TEF_ESTACAO_TRABALHO.retornaContador();
                    venda.setIdEstacaoTef(FormPrincipal.TEF_ESTACAO_TRABALHO.getId());
                    venda.setNumeroCupomTef(numeroCupom);
                    venda.setDataFechamento(new Date());
                }
                
                // The sales form now operates on this exact sale object.
                FormVendaTabela.getInstancia().vendaOperacao = venda;

                // With shortcut keys enabled, the type-selection dialog receives the discount and
                // screen data. Otherwise the full PDV payment dialog is prepared.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getPagamentoAtivarAtalhoTecla()) {

                    FormFormaPagamentoPDVSelecaoTipoPagamento janela = FormFormaPagamentoPDVSelecaoTipoPagamento.getInstancia();

                    FormFormaPagamentoPDVSelecaoTipoPagamento.getInstancia().informarDesconto(venda);
                    FormFormaPagamentoPDVSelecaoTipoPagamento.getInstancia().informarTela(tela);

                    ChamarDialog.chamar(janela, false);
                } else {

                    FormFormaPagamentoPDV janela = FormFormaPagamentoPDV.getInstancia();

                    // vendaFechamento, the payment types and the screen are set on the dialog
                    // before its fields are filled and before it opens.
                    FormFormaPagamentoPDV.getInstancia().vendaFechamento = venda;
                    FormFormaPagamentoPDV.getInstancia().pesquisarTiposPagamento();
                    FormFormaPagamentoPDV.getInstancia().informarTela(tela);

                    processarPagamentoJanelaPDV(venda, calculadoraPorcentagem, tipoVendaAndamento);

                    ChamarDialog.chamar(janela, false);
                }
            }
        }
    }

    /**
     * Fills the full PDV payment dialog from the sale: the paid amount, the amount due, surcharge,
     * discount and their percentages, existing payments, and customer data. It then runs the
     * form's own checks and passes the earlier sale type to the form.
     */
    private static void processarPagamentoJanelaPDV(Venda venda, CalculaPorcentagem calculadoraPorcentagem, ETipoVenda tipoVendaAndamento) {

        // Partial payments are processed first, so every somaPagamentoParcial call below reads the
        // updated sum.
        venda.processarPagamentosParciais();

        // compareTo returning 1 means the sum is above zero; with partial payments the paid field
        // starts at "0,00".
        if (venda.somaPagamentoParcial().compareTo(BigDecimal.ZERO) == 1) {
            
            FormFormaPagamentoPDV.getInstancia();
            FormFormaPagamentoPDV.txtValorPago.setText(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
            
        } else {
            
            // With the keep-payment-method option off, the paid field is prefilled with the full
            // total, truncated: 100.456 becomes "100,45".
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoManterFormaPagamentoFinalizacao()) {
            
                FormFormaPagamentoPDV.getInstancia();
                FormFormaPagamentoPDV.txtValorPago.setText(venda.totalVendaTotalizada().setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
            } else {
                
                // With the option on, the field starts at zero when payments already exist, and at
                // the full total when there are none.
                if (venda.getVendaPagamentoList().size() > 0) {
                    FormFormaPagamentoPDV.getInstancia();
                    FormFormaPagamentoPDV.txtValorPago.setText(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
                } else {
                    FormFormaPagamentoPDV.getInstancia();
                    FormFormaPagamentoPDV.txtValorPago.setText(venda.totalVendaTotalizada().setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
                }
            }
        }    
        
        FormFormaPagamentoPDV.getInstancia();
        // The amount due is total plus surcharge minus discount minus partial payments, e.g. 100 +
        // 5 − 10 − 20 = 75, shown as "75,00". HALF_DOWN rounds 12.345 to 12.34.
        FormFormaPagamentoPDV.lbTotal.setText(venda.getValorTotal().add(venda.getValorAcrescimento()).subtract(venda.getValorDesconto()).subtract(venda.somaPagamentoParcial()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormFormaPagamentoPDV.getInstancia();
        FormFormaPagamentoPDV.lbAcrescimo.setText(venda.getValorAcrescimento().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormFormaPagamentoPDV.getInstancia();
        FormFormaPagamentoPDV.lbDesconto.setText(venda.getValorDesconto().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        
        // The percentages use the processed total when it is positive, and fall back to
        // getValorTotal otherwise.
        if (venda.getValorTotalProcessado().compareTo(BigDecimal.ZERO) == 1) {
            
            FormFormaPagamentoPDV.getInstancia();
            FormFormaPagamentoPDV.txtValorDescontoPorcentagem.setText(CampoUtil.converteBigDecimal3StringOriginal(calculadoraPorcentagem.porcentagemValorTotal(venda.getValorTotalProcessado(), venda.getValorDesconto())));
            FormFormaPagamentoPDV.getInstancia();
            FormFormaPagamentoPDV.txtValorAcrescimoPorcentagem.setText(CampoUtil.converteBigDecimal3StringOriginal(calculadoraPorcentagem.porcentagemValorTotal(venda.getValorTotalProcessado(), venda.getValorAcrescimento())));
            
        } else {
            
            FormFormaPagamentoPDV.getInstancia();
            FormFormaPagamentoPDV.txtValorDescontoPorcentagem.setText(CampoUtil.converteBigDecimal3StringOriginal(calculadoraPorcentagem.porcentagemValorTotal(venda.getValorTotal(), venda.getValorDesconto())));
            FormFormaPagamentoPDV.getInstancia();
            FormFormaPagamentoPDV.txtValorAcrescimoPorcentagem.setText(CampoUtil.converteBigDecimal3StringOriginal(calculadoraPorcentagem.porcentagemValorTotal(venda.getValorTotal(), venda.getValorAcrescimento())));
            
        }

        // Existing payments are listed only when there is at least one.
        if (venda.getVendaPagamentoList().size() > 0) {
            FormFormaPagamentoPDV.getInstancia().listarPagamentos();
        }

        if (venda.getVendaComCliente()) {
            FormFormaPagamentoPDV.getInstancia().setaDadosClienteVenda();
        }

        // The label shows the partial-payment sum when there are any, and otherwise the total
        // before discount and surcharge.
        if (!venda.getPagamentoParciais().isEmpty()) {
            FormFormaPagamentoPDV.getInstancia();
            FormFormaPagamentoPDV.lbValorVendaSemDescontoAcrescimos.setText("Pagamentos Parciais : " + venda.somaPagamentoParcial().setScale(2, RoundingMode.HALF_DOWN).toString());
        } else {
            FormFormaPagamentoPDV.getInstancia();
            FormFormaPagamentoPDV.lbValorVendaSemDescontoAcrescimos.setText("Vlr. Sem Desc./Acrésc. " + CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorTotal()));
        }

        // These three form checks run after all fields are filled, in this order.
        FormFormaPagamentoPDV.getInstancia().verificarItensBonificacao();
        FormFormaPagamentoPDV.getInstancia().verificarClienteFormaPagamentoVendedorPadrao();
        FormFormaPagamentoPDV.getInstancia().processarCreditoCliente();
        
        // Vendor verification runs only when no vendor has been informed on the sale.
        if (!venda.getVendedorInformado()) {
            
            FormFormaPagamentoPDV.getInstancia().verificarVendedor(true);
        }

        // The form receives the type the sale had before it was overwritten with CREDITO or AVISTA
        // in informar.
        FormFormaPagamentoPDV.getInstancia().TIPO_VENDA_OPERACAO = tipoVendaAndamento;
    }
}
