/*
 * Cancels a whole sale and records the user's justification. When payments went through TEF, each
 * one is offered for PinPad reversal after a confirmation prompt. Then the sale is marked
 * cancelled, and stock and consumables are returned. The table is freed, and credit receivables
 * and any service order are cancelled. A receipt and comodato removal follow when the company
 * settings ask for them, and the cancellation notification is sent on every call.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EstadoOrdemServico;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.conta.receber.CancelarContaReceber;
import com.galrinia.integracao.tef.sitef.operacao.VendaPagamentoAscionarPinPadCancelamento;
import com.galrinia.integracao.zapi.notificacao.NotificarVendaCancelada;
import com.galrinia.modelo.CancelamentoOperacao;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.relatorio.venda.RelatorioComprovanteCancelamentoOperacao;
import com.galrinia.repositorio.MesaRepository;
import com.galrinia.repositorio.OrdemServicoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;
import com.towel.time.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Optional;

public class CancelarVendaComJustificativa {

    public boolean cancelar(Venda venda, String justificativa) {

        boolean retorno = Boolean.FALSE;

        Optional<Venda> vendaSelecionada = Optional.ofNullable(venda);
        if (vendaSelecionada.isPresent()) {

            // Any TEF payment on the sale triggers this block, whether or not the operation was
            // confirmed. Lacking a TEF workstation aborts before any change.
            if (venda.comPagamentoTef()) {

                if (FormPrincipal.TEF_ESTACAO_TRABALHO == null) {
                    throw new NegocioException("Venda com pagamento cartão TEF, deve ser cancelada em local com PinPad");
                }

                venda.getVendaPagamentoList().stream()
                        .filter(vp -> vp.getTipoPagamento().getVendaAtivarTef())
                        .forEach(r -> {
                            // The prompt shows the card NSU. Declining it skips only that
                            // reversal, and the sale itself is still cancelled below.
                            if (MensagemUtil.confirmacao("Cancelar transação do TEF [ NSU " + r.getCodigoNsuCartao() + " ] ?")) {
                                VendaPagamentoAscionarPinPadCancelamento.ascionar(r);
                            }
                        });

            }

            venda.cancelarVenda();
            // The justification is attached after the state change and before the single save, so
            // it is stored together with the cancellation.
            venda.adicionarJustificativa(justificativa);

            // ESTORNANDO ESTOQUE DE PRODUTOS DA VENDA
            VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
            // Items come from the repository rather than from the sale object, and their stock is
            // reversed before the save.
            List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda);

            VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque = new VendaCanceladaCorrigirEstoque();
            vendaCanceladaCorrigirEstoque.ajustarEstoque(produtos);

            VendaRepository vendaRepository = new VendaRepository();
            vendaRepository.salvar(venda);

            // ESTORNANDO ESTOQUE DE MATERIAL DE USO E CONSUMO USADO NA VENDA
            VendaProcessarEstoqueMaterialUsoConsumo.estornar(venda.getMateriaisUsoConsumo());

            MesaRepository repository = new MesaRepository();
            // Integer.parseInt requires the table field to hold a number, otherwise a
            // NumberFormatException is thrown.
            repository.liberarMesa(Integer.parseInt(venda.getMesa()));

            // Receivables are cancelled only when the sale is judged paid on credit.
            if (VendaVerificaPagamentoCredito.verificar(venda)) {
                CancelarContaReceber.cancelarSemSelecao(venda);
            }

            if (venda.getOrdemServico() != null) {
                OrdemServicoRepository ordemServicoRepository = new OrdemServicoRepository();

                OrdemServico os = venda.getOrdemServico();
                os.setEstado(EstadoOrdemServico.CANCELADA);
                // Appends the cancellation phrase and a dd-MM-yyyy HH:mm:ss timestamp, or uses
                // them alone when the observation is null.
                os.setObservacao(os.getObservacao() != null ? os.getObservacao() + " OS CANCELADA PORQUE A VENDA FOI CANCELADA NO DIA " + DateUtils.format(new Date(), "dd-MM-yyyy HH:mm:ss") : " OS CANCELADA PORQUE A VENDA FOI CANCELADA NO DIA " + DateUtils.format(new Date(), "dd-MM-yyyy HH:mm:ss"));

                ordemServicoRepository.salvar(os);

            }

            retorno = Boolean.TRUE;
            MensagemUtil.mensagemGrande("Venda cancelada com sucesso!");

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirComprovanteDeCancelamentoVenda()) {
                CancelamentoOperacao cancelamento = new CancelamentoOperacao();
                cancelamento.montarCancelamento(venda);
                RelatorioComprovanteCancelamentoOperacao.visualizar(cancelamento);
            }

            // Comodato removal here sits inside the presence check and comes after the optional
            // receipt.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCriacaoComodato()) {
                CancelarVendaComodato cancelador = new CancelarVendaComodato();
                cancelador.remover(venda);
            }

        }

        // Runs outside the presence check, so it is reached even for a null sale.
        NotificarVendaCancelada.enviar(venda);

        return retorno;
    }
}
