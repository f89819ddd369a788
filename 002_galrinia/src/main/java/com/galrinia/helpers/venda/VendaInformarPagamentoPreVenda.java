/*
 * Closes a pre-sale or budget and either finalizes it directly or opens FormPagamentoPreVenda.
 * informar shows the client's credit, sets the sale type for non-budget sales and totalizes; a
 * zero total needs an extra confirmation. Sales with advance payment go to
 * VendaFinalizarVendaDireto after a confirmation, or raise NegocioException if it is refused. All
 * other sales pass through processarFaturamentoVenda, which zeroes bonus items, loads table
 * payments and sets location, state and TEF data. chamarTelaPagamentos then fills and shows the
 * dialog.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Optional;

public class VendaInformarPagamentoPreVenda {


    public static void informar(Venda venda, TelaDeVendas tela, TelaComPesquisaCliente telaCliente){

        // Budgets skip the credit notice and keep their sale type.
        if(!venda.isOrcamento()){
            if(venda.getOriginadaDeOrcamento()){
                if (venda.getObservacao().toUpperCase().replace("\n", " ").contains("VENDA FATURADA POR ORDEM DE SERVICO")
                        ||
                        venda.getObservacao().contains("VENDA ORIGINADA DE UM ORCAMENTO")) {
                    venda.setObservacao(venda.getObservacao());
                }else {
                    venda.setObservacao(venda.getObservacao());
                }
            }

            if(venda.getCliente() != null){

                BigDecimal valorCredito = venda.getCliente().getValorCredito();
                String credito = CampoUtil.converteBigDecimal2StringMoedaReal(valorCredito);

                // The notification with the client's name and formatted credit appears only when
                // isPositivo holds for that credit; a client without credit gets nothing.
                if(CalculosUtils.isPositivo(valorCredito)){
                    NotifyManager.sucesso(
                            (Window)tela,
                            "Crédito Cliente : " + venda.getCliente().getNomeFantasia()+"<br/>Valor do crédito "+credito);
                }

            }

        }




        Optional<Venda> vendaOpcional =
                Optional.ofNullable(venda);

        if (vendaOpcional.isPresent()) {

            // Credit payment makes a non-budget sale CREDITO, otherwise AVISTA.
            if (!venda.isOrcamento()) {
                if (venda.isPagamentoCredito()) {
                    venda.setTipoVenda(ETipoVenda.CREDITO);
                } else {
                    venda.setTipoVenda(ETipoVenda.AVISTA);
                }
            }

            BigDecimal valorTotal = VendaTotalizarItens.totalizar(venda);

            // A zero total is not rejected outright. After the warning, a second prompt returning
            // 0 lets it continue through the same advance-payment branching as a non-zero total;
            // any other answer ends here without opening a dialog.
            if (valorTotal.compareTo(BigDecimal.ZERO ) == 0){
                MensagemUtil
                        .mensagemGrande("O valor de venda é R$ 0,00, realize a venda de algum produto para que seja possível fechar a venda.<br/>Só é possível fechar venda com valor ZERADO quando existem itens bonificado");

                if(MensagemUtil.mensagemConfirmacao("Confirma finalizar a venda com valor ZERADO ?") == 0){
                    // Refusing this confirmation throws NegocioException, so the caller sees the
                    // refusal as an exception rather than a silent return.
                    if (venda.getPagamentoAntecipado()) {

                        if(MensagemUtil
                                .mensagemConfirmacao("Venda com pagamento antecipado, confirma finalização da venda ?") == 0){
                            VendaFinalizarVendaDireto.finalizar(venda);
                        }else{
                            throw new NegocioException("Venda com pagamento antecipado, não autorizado finalização");
                        }
                    }else{
                        processarFaturamentoVenda(venda, tela, telaCliente);
                    }
                }

            }else {
                if (venda.getPagamentoAntecipado()) {

                    if(MensagemUtil
                            .mensagemConfirmacao("Venda com pagamento antecipado, confirma finalização da venda ?") == 0){
                        VendaFinalizarVendaDireto.finalizar(venda);
                    }else{
                        throw new NegocioException("Venda com pagamento antecipado, não autorizado finalização");
                    }
                }else{
                    processarFaturamentoVenda(venda, tela, telaCliente);
                }
            }






        }

    }



    private static void processarFaturamentoVenda(Venda venda, TelaDeVendas tela, TelaComPesquisaCliente telaCliente){

        venda.getVendaProdutoList().stream().forEach(vp -> {
            if (vp.getBonificacao()) {
                vp.zerarValores();
            }
        });

        // A missing table is stored as "0", which the next check treats as having no table
        // payments; any other table replaces the payment list with that table's partial payments.
        if(venda.getMesa() == null)
            venda.setMesa("0");

        if(!venda.getMesa().equals("0")){
            venda.setVendaPagamentoList(VendaTotalPagamentosParciaisMesa.pagamentosDaVenda(venda));
        }



        // Only non-external sales are moved to RETAGUARDA; external ones keep their location.
        if(!venda.getVendaExterna()){
            venda.setLocalVenda(ELocalVenda.RETAGUARDA);
        }

        venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);
        venda.setUsuario(venda.getUsuario());

        // Same TEF stamping as the PDV flow: the workstation counter becomes the coupon number and
        // the current date the closing date.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() && FormPrincipal.TEF_ESTACAO_TRABALHO != null) {

            String numeroCupom = FormPrincipal.TEF_ESTACAO_TRABALHO.retornaContador();
            venda.setIdEstacaoTef(FormPrincipal.TEF_ESTACAO_TRABALHO.getId());
            venda.setNumeroCupomTef(numeroCupom);
            venda.setDataFechamento(new Date());
        }
        chamarTelaPagamentos(tela, telaCliente, venda);

    }

    /**
     * Registers the screens and loads the sale into the dialog before showing it, passing false to
     * ChamarDialog.chamar.
     */
    private static void chamarTelaPagamentos(TelaDeVendas tela, TelaComPesquisaCliente telaCliente,  Venda venda){
        final FormPagamentoPreVenda janela = FormPagamentoPreVenda.getInstancia();
        FormPagamentoPreVenda.getInstancia().informarTela(tela, telaCliente);
        FormPagamentoPreVenda.getInstancia().processarVenda(venda);
        ChamarDialog.chamar(janela, false);



    }

}
