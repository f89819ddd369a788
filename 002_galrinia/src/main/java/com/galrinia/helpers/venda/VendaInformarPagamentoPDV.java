/*
 * Closes a sale at the point of sale and opens the payment dialog for it. informar prepares the
 * Venda: it sets quantity discounts, sale type, closed state, bonus items, sale location, user,
 * TEF coupon and waiter fee. When the total is not zero it hands the sale to chamarTelaPagamentos,
 * which registers it on the FormFormaPagamentoPDV singleton. processarPagamentoJanelaPDV then
 * fills that dialog's static text fields, and only after that is the dialog shown. The sale is
 * shared through FormVendaTabela.vendaOperacao and FormFormaPagamentoPDV.vendaFechamento, and both
 * are set before the dialog appears.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.interfaces.TelaComPesquisaCliente;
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


    /**
     * Named logger shared by the static methods; its level is set to INFO only when the
     * constructor runs.
     */
    private static  final Logger logger = Logger.getLogger("VendaInformarPagamentoPDV");


    public VendaInformarPagamentoPDV() {
        logger.setLevel(Level.INFO);

    }

    /**
     * Changes venda in place and returns nothing. A zero total stops the flow with a message, but
     * by then the sale has already been given its type, the FECHADA state and a reset TEF
     * confirmation flag.
     */
    public static void informar(Venda venda, TelaDeVendas tela, TelaComPesquisaCliente telaCliente){


        logger.info("Fechando venda ");

        // With quantity discounts enabled and no PDV discount already applied, item discounts are
        // cleared and the sale is retotalized. Quantity discounts are then reapplied without
        // prompts, so the totals below start from discounts recalculated for the current
        // quantities.
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarQuantidadeDescontoVenda()){
            if(!venda.isAplicadoDescontoPdv()){
                venda.removerDescontoItens();
                VendaTotalizarItens.totalizar(venda);
                VerificaItemDescontoQuantidade.verificarSilencioso(venda);
            }
        }

        CalculaPorcentagem calculadoraPorcentagem = new CalculaPorcentagem();
        // Captured before the type is overwritten below and handed to the dialog at the end as
        // TIPO_VENDA_OPERACAO, so the dialog sees the type the sale had when closing started.
        ETipoVenda tipoVendaAndamento = venda.getTipoVenda();

        Optional<Venda> vendaOpcional =
                Optional.ofNullable(venda);
        if (vendaOpcional.isPresent()) {

            // Credit payment makes the sale CREDITO; every other case becomes AVISTA, whatever
            // type it had before.
            if (venda.isPagamentoCredito()) {
                venda.setTipoVenda(ETipoVenda.CREDITO);

            } else {
                venda.setTipoVenda(ETipoVenda.AVISTA);
            }

            venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);
            venda.setTefConfirmadoOperacao(false);
            BigDecimal valorTotal = VendaTotalizarItens.totalizar(venda);

            // A null total is treated as zero, so a sale with nothing to totalize falls into the
            // zero-value message instead of failing on compareTo.
            if (valorTotal == null)
                valorTotal = BigDecimal.ZERO;

            if (valorTotal.compareTo(BigDecimal.ZERO) == 0) {
                MensagemUtil
                        .mensagemGrande("O valor de venda é R$ 0,00, realize a venda de algum produto para que seja possivel fechar a venda.");
            } else {

                logger.info("Verificando bonificação da venda ");
                // Bonus items have their values zeroed after the total above was computed and
                // before the dialog reads the sale's totals.
                venda.getVendaProdutoList().stream().forEach(vp -> {
                    if (vp.getBonificacao()) {
                        vp.zerarValores();
                    }
                });

                // Any location other than MOBILE, including null, becomes PDV; MOBILE sales keep
                // their origin.
                if (venda.getLocalVenda() == null) {
                    venda.setLocalVenda(ELocalVenda.PDV);
                }else if(!venda.getLocalVenda().equals(ELocalVenda.MOBILE)){
                    venda.setLocalVenda(ELocalVenda.PDV);
                }

                // A sale without a user is attributed to the authenticated user.
                Optional<Usuario> usuarioVenda = Optional.ofNullable(venda.getUsuario());

                if (!usuarioVenda.isPresent())
                    venda.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);

                logger.info("Verificando tipo da forma de fechamento");
                // With TEF enabled and a workstation present, the workstation counter becomes the
                // TEF coupon number and the closing date is stamped with the current time.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() && FormPrincipal.TEF_ESTACAO_TRABALHO != null) {

                    String numeroCupom = FormPrincipal.TEF_ESTACAO_TRABALHO.retornaContador();
                    venda.setIdEstacaoTef(FormPrincipal.TEF_ESTACAO_TRABALHO.getId());
                    venda.setNumeroCupomTef(numeroCupom);
                    venda.setDataFechamento(new Date());
                }

                // The waiter fee is calculated only when the sale is marked as paying it.
                if (venda.getPagoTaxaGarcom())
                    VendaCalcularTaxaPagamentoGarcom.calcular(venda);

                // Shared with the sales table form before the payment dialog is built.
                FormVendaTabela.getInstancia().vendaOperacao = venda;
                chamarTelaPagamentos(venda, tela, telaCliente, calculadoraPorcentagem, tipoVendaAndamento);
            }

        }

    }

    private static void  chamarTelaPagamentos(Venda venda, TelaDeVendas tela, TelaComPesquisaCliente telaCliente, CalculaPorcentagem calculadoraPorcentagem, ETipoVenda tipoVendaAndamento){
        final FormFormaPagamentoPDV janela = FormFormaPagamentoPDV.getInstancia(FormVendaTabela.getInstancia(), true);
        FormFormaPagamentoPDV.getInstancia().vendaFechamento = venda;
        FormFormaPagamentoPDV.getInstancia().pesquisarTiposPagamento();
        FormFormaPagamentoPDV.getInstancia().informarTela(tela, telaCliente);
        // All fields are filled before ChamarDialog.chamar shows the window, so the dialog opens
        // with the sale's values already in place.
        processarPagamentoJanelaPDV(venda, calculadoraPorcentagem, tipoVendaAndamento);
        ChamarDialog.chamar(janela);
    }

    private static void processarPagamentoJanelaPDV(Venda venda, CalculaPorcentagem calculadoraPorcentagem, ETipoVenda tipoVendaAndamento){



        // Partial payments are processed before somaPagamentoParcial is read below.
        venda.processarPagamentosParciais();

        // When any partial payment exists, the paid field starts at 0,00; compareTo returns 1 only
        // for a positive sum.
        if(venda.somaPagamentoParcial().compareTo(BigDecimal.ZERO) == 1){
            FormFormaPagamentoPDV.txtValorPago.setText(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN).toString().replace(".",","));
        }else{
            // Without the setting to keep the payment form, the paid field shows the totalized
            // sale truncated to two decimals with a comma; for example, 12.349 becomes 12,34.
            if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoManterFormaPagamentoFinalizacao()){
                FormFormaPagamentoPDV.txtValorPago.setText(venda.totalVendaTotalizada().setScale(2, RoundingMode.DOWN).toString().replace(".",","));
            }else{
                // With the setting on, an existing payment list leaves the field at 0,00, while an
                // empty list prefills the exact final total.
                if(venda.getVendaPagamentoList().size() > 0){
                    FormFormaPagamentoPDV.txtValorPago.setText(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN).toString().replace(".",","));
                }else{
                    FormFormaPagamentoPDV.txtValorPago.setText(CampoUtil.converteBigDecimal2StringExato(venda.totalFinal()));
                }
            }

        }

        FormFormaPagamentoPDV.txtTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(venda.totalFinal()));

        // HALF_DOWN rounds only an exact tie downward: 1.005 shows as 1,00 and 1.006 as 1,01.
        FormFormaPagamentoPDV.txtAcrescicoDinheiro.setText(venda.getValorAcrescimento().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".",","));
        FormFormaPagamentoPDV.txtDescontoValor.setText(venda.getValorDesconto().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".",","));

        // The percentage fields take the processed total as their base when it is above zero and
        // fall back to getValorTotal otherwise.
        if (venda.getValorTotalProcessado().compareTo(BigDecimal.ZERO) > 0) {

            FormFormaPagamentoPDV.txtDescontoPorcentagem.setText(CampoUtil.converteBigDecimal2StringOriginal(calculadoraPorcentagem.porcentagemValorTotal(venda.getValorTotalProcessado(), venda.getValorDesconto())));
            FormFormaPagamentoPDV.txtValorAcrescimoPorcentagem.setText(CampoUtil.converteBigDecimal2StringOriginal(calculadoraPorcentagem.porcentagemValorTotal(venda.getValorTotalProcessado(), venda.getValorAcrescimento())));
        } else {
            FormFormaPagamentoPDV.txtDescontoPorcentagem.setText(CampoUtil.converteBigDecimal2StringOriginal(calculadoraPorcentagem.porcentagemValorTotal(venda.getValorTotal(), venda.getValorDesconto())));
            FormFormaPagamentoPDV.txtValorAcrescimoPorcentagem.setText(CampoUtil.converteBigDecimal2StringOriginal(calculadoraPorcentagem.porcentagemValorTotal(venda.getValorTotal(), venda.getValorAcrescimento())));
        }

        if (venda.getVendaComCliente()) {
                FormFormaPagamentoPDV.getInstancia().setaDadosClienteVenda();
            }

            // The gross-value box is relabelled: with partial payments it shows their sum,
            // otherwise the total without discount or surcharge.
            if (!venda.getPagamentoParciais().isEmpty()) {
                FormFormaPagamentoPDV.getInstancia().txtTituloBruto.setText("Pagamentos Parciais");
                FormFormaPagamentoPDV.txtValorVendaBruta.setText(CampoUtil.converteBigDecimal2StringMoedaReal(venda.somaPagamentoParcial()));
            } else {
                FormFormaPagamentoPDV.getInstancia().txtTituloBruto.setText("Vlr. Sem Desc./Acrésc.");
                FormFormaPagamentoPDV.txtValorVendaBruta.setText(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorTotal()));
            }

            FormFormaPagamentoPDV.getInstancia().verificarClienteFormaPagamentoVendedorPadrao();
            FormFormaPagamentoPDV.getInstancia().processarCreditoCliente();

            // The vendor prompt runs only when the sale has no vendor yet; the client, default
            // payment, credit and bonus checks around it always run.
            if (!venda.getVendedorInformado())
                FormFormaPagamentoPDV.getInstancia().verificarVendedor(true);
            FormFormaPagamentoPDV.getInstancia().verificarItensBonificacao();

            FormFormaPagamentoPDV.getInstancia().TIPO_VENDA_OPERACAO = tipoVendaAndamento;

    }
}
