/*
 * Cancels a whole sale, undoes that cancellation, or cancels a till's most recent sale made within
 * the last hour. Each path changes the sale's state through its own model method, reverses or
 * restores stock using the items reloaded from the repository, and saves the sale. It also updates
 * the linked credit receivables and service order, and the two cancelling paths free the table.
 * Full cancellation also reverses TEF card payments on a PinPad, returns consumable material and
 * may print a receipt. Loan (comodato) records are removed when the company setting enables them,
 * and a cancellation notification is sent at the end.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EstadoOrdemServico;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.helpers.financeiro.conta.receber.CancelarContaReceber;
import com.galrinia.integracao.tef.sitef.operacao.VendaPagamentoAscionarPinPadCancelamento;
import com.galrinia.integracao.zapi.notificacao.NotificarVendaCancelada;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CancelamentoOperacao;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.relatorio.venda.RelatorioComprovanteCancelamentoOperacao;
import com.galrinia.repositorio.MesaRepository;
import com.galrinia.repositorio.OrdemServicoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.towel.time.DateUtils;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Optional;

public class CancelarVenda {
    
    /**
     * Built when the object is created, from the logged-in user's id, an underscore, and the
     * trimmed username with spaces turned into underscores. For example, id 7 and "caixa loja "
     * give "7_caixa_loja". An authenticated user must exist before instantiating, and the value is
     * compared with a till's workstation name.
     */
    private final String NOME_CAIXA_USUARIO = FormPrincipal.USUARIO_AUTENTICADO.getId() + "_" + FormPrincipal.USUARIO_AUTENTICADO.getUsername().trim().replace(" ", "_");
    
    /**
     * Returns true only when a sale was given. A null sale changes nothing in this block but still
     * reaches the comodato and notification steps at the end.
     */
    public boolean cancelar(Venda venda) {

        boolean retorno = Boolean.FALSE;

        Optional<Venda> vendaSelecionada = Optional.ofNullable(venda);
        if (vendaSelecionada.isPresent()) {

            // PinPad reversal is needed only for TEF payments whose operation was confirmed.
            // Without a TEF workstation, the exception is thrown before any state changes.
            if (venda.comPagamentoTef() && venda.getTefConfirmadoOperacao()) {

                if (FormPrincipal.TEF_ESTACAO_TRABALHO == null) {
                    throw new NegocioException("Venda com pagamento cartão TEF, deve ser cancelada em local com PinPad");
                }

                // Each payment whose type activates TEF is reversed on the PinPad separately, with
                // no prompt to the user.
                venda.getVendaPagamentoList().stream()
                        .filter(vp -> vp.getTipoPagamento().getVendaAtivarTef())
                        .forEach(r -> VendaPagamentoAscionarPinPadCancelamento.ascionar(r));

            }

            venda.cancelarVenda();

            // ESTORNANDO ESTOQUE DE PRODUTOS DA VENDA
            VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
            // Items are reloaded from the repository, and their stock is reversed before the sale
            // is saved.
            List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda);

            VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque = new VendaCanceladaCorrigirEstoque();
            vendaCanceladaCorrigirEstoque.ajustarEstoque(produtos);

            VendaRepository vendaRepository = new VendaRepository();
            vendaRepository.salvar(venda);

            // ESTORNANDO ESTOQUE DE MATERIAL DE USO E CONSUMO USADO NA VENDA
            VendaProcessarEstoqueMaterialUsoConsumo.estornar(venda.getMateriaisUsoConsumo());

            MesaRepository mesaRepository = new MesaRepository();
            // The table number is stored as text; Integer.parseInt throws NumberFormatException
            // when it is null or not numeric.
            mesaRepository.liberarMesa(Integer.parseInt(venda.getMesa()));

            // Receivables are cancelled only when VendaVerificaPagamentoCredito reports the sale
            // as paid on credit.
            if (VendaVerificaPagamentoCredito.verificar(venda)) {
                CancelarContaReceber.cancelarSemSelecao(venda);
            }

            if (venda.getOrdemServico() != null) {
                OrdemServicoRepository ordemServicoRepository = new OrdemServicoRepository();

                OrdemServico os = venda.getOrdemServico();
                os.setEstado(EstadoOrdemServico.CANCELADA);
                // The cancellation phrase with a dd-MM-yyyy HH:mm:ss timestamp is appended to any
                // existing observation, or becomes the observation when there is none.
                os.setObservacao(os.getObservacao() != null ? os.getObservacao() + " OS CANCELADA PORQUE A VENDA FOI CANCELADA NO DIA " + DateUtils.format(new Date(), "dd-MM-yyyy HH:mm:ss") : " OS CANCELADA PORQUE A VENDA FOI CANCELADA NO DIA " + DateUtils.format(new Date(), "dd-MM-yyyy HH:mm:ss"));

                ordemServicoRepository.salvar(os);

            }

            retorno = Boolean.TRUE;
            MensagemUtil.mensagemGrande("Venda cancelada com sucesso!");

            // The receipt is shown after the success message and only when the company
            // configuration asks for it.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirComprovanteDeCancelamentoVenda()) {
                CancelamentoOperacao cancelamento = new CancelamentoOperacao();
                cancelamento.montarCancelamento(venda);
                RelatorioComprovanteCancelamentoOperacao.visualizar(cancelamento);
            }

        }
        
        // This check and the notification sit outside the presence check, so they run on every
        // call.
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCriacaoComodato()){
            CancelarVendaComodato cancelador = new CancelarVendaComodato();
            cancelador.remover(venda);
        }

        NotificarVendaCancelada.enviar(venda);

        return retorno;
    }

    /**
     * DESFAZ O CANCELAMENTO DE UMA VENDA
     */
    public boolean desfazerCancelamento(Venda venda) {
        
        OrdemServicoRepository osRepository = new OrdemServicoRepository();

        boolean retorno = Boolean.FALSE;

        VendaRepository vendaRepository = new VendaRepository();
        VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();

        Optional<Venda> vendaSelecionada = Optional.ofNullable(venda);
        if (vendaSelecionada.isPresent()) {

            // Restores the sale's state, then reapplies stock for the reloaded items with the undo
            // variant before saving.
            venda.desfazerCancelamento();

            List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda);

            VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque = new VendaCanceladaCorrigirEstoque();
            vendaCanceladaCorrigirEstoque.ajustarEstoqueDesfazerCancelamento(produtos);

            vendaRepository.salvar(venda);

            // DESFAZENDO CANCELAMENTO DA CONTA ASSOCIADA A VENDA
            if (VendaVerificaPagamentoCredito.verificar(venda)) {
                CancelarContaReceber.desfazerCancelamentoSemSelecao(venda);
            }
            
            // RESTAURANDO OS ASSOCIADA A VENDA
            if (venda.getOrdemServico()!= null) {
                
                OrdemServico os = venda.getOrdemServico();
                // The service order returns to FINALIZADA whatever its earlier state was. Only the
                // fixed cancellation phrase is stripped from the observation, and a null
                // observation becomes an empty string.
                os.setEstado(EstadoOrdemServico.FINALIZADA);
                os.setObservacao(os.getObservacao() != null ?  os.getObservacao().replace("OS CANCELADA PORQUE A VENDA FOI CANCELADA NO DIA", "") : "");
                
                osRepository.salvar(os);
                
            }

            retorno = Boolean.TRUE;
            MensagemUtil.mensagemGrande("Venda descancelada com sucesso!");

        }

        // The same notifier used for cancellation is called here, for any input.
        NotificarVendaCancelada.enviar(venda);

        return retorno;
    }

    /**
     * Cancela a última venda realizada no caixa se tiver até uma hora da venda
     */
    public boolean cancelarUltimaVenda(Caixa caixaVenda) {

        boolean retorno = Boolean.FALSE;

        VendaRepository vendaRepository = new VendaRepository();
        VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();

        // ultimaVenda gives the latest sale of the given till; null means nothing to cancel, and
        // only a message is shown.
        Optional<Venda> vendaSelecionada = Optional.ofNullable(vendaRepository.ultimaVenda(caixaVenda));
        if (vendaSelecionada.isPresent()) {

            Venda venda = vendaSelecionada.get();
            // Duration.toHours truncates. A sale made 59 minutes ago gives 0 and is cancelled,
            // while one made 60 minutes ago gives 1 and is refused.
            LocalDateTime dataHora = DataUtil.asLocalDateTime(venda.getDtVenda());

            //TEMPO ENTRE A VENDA E AGORA
            if (Duration.between(dataHora, LocalDateTime.now()).toHours() < 1) {

                venda.cancelarVenda();

                List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda);

                VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque = new VendaCanceladaCorrigirEstoque();
                vendaCanceladaCorrigirEstoque.ajustarEstoque(produtos);

                vendaRepository.salvar(venda);

                if (VendaVerificaPagamentoCredito.verificar(venda)) {
                    CancelarContaReceber.cancelarSemSelecao(venda);
                }

                MesaRepository mesaRepository = new MesaRepository();
                mesaRepository.liberarMesa(Integer.parseInt(venda.getMesa()));

                retorno = Boolean.TRUE;
                
                // The flag telling FormVendaTabela that the last sale was cancelled is set only
                // when the till belongs to this machine's name or to this user's till name.
                if(caixaVenda.getEstacaoTrabalho().equals(DadosEstacao.NOME_MAQUINA) || caixaVenda.getEstacaoTrabalho().equals(NOME_CAIXA_USUARIO)){
                    FormVendaTabela.ULTIMA_VENDA_CANCELADA = true;
                }
                
                
                MensagemUtil.mensagemGrande("Venda cancelada com sucesso!<br/>Código da venda " + vendaSelecionada.get().getId());
                
                // Here, comodato removal and the notification happen only after a successful
                // cancellation.
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCriacaoComodato()){
                    CancelarVendaComodato cancelador = new CancelarVendaComodato();
                     cancelador.remover(venda);
                }
                
                NotificarVendaCancelada.enviar(venda);

            } else {
                MensagemUtil.mensagemGrande("Venda realizada a mais de 1 hora, não pode ser cancelada pelo caixa");
            }

        } else {
            MensagemUtil.mensagemGrande("Não existe venda para cancelar");
        }

        return retorno;
    }

}
