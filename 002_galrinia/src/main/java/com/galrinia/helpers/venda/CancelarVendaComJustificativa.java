/*
 * Cancels a sale with a reason text, following the same steps as cancelar in CancelarVenda: flag
 * the sale and attach the justification, move its items' stock back, save, free its table and
 * cancel any credit receivable. After the success message, it builds a cancellation receipt when
 * the company configuration asks for one.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.conta.receber.CancelarContaReceber;
import com.galrinia.modelo.CancelamentoOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.MesaRepository;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;

import java.util.List;
import java.util.Optional;

public class CancelarVendaComJustificativa {

    public boolean cancelar(Venda venda, String justificativa) {
        boolean retorno = false;
        Optional<Venda> vendaSelecionada = Optional.ofNullable(venda);
        if (vendaSelecionada.isPresent()) {
            venda.cancelarVenda();
            // The justification is attached before salvar, so it is saved together with the
            // cancelled state.
            venda.adicionarJustificativa(justificativa);
            // ajuste de estoque
            VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
            List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda);

            VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque = new VendaCanceladaCorrigirEstoque();
            vendaCanceladaCorrigirEstoque.ajustarEstoque(produtos);
            // atualiza venda
            VendaRepository vendaRepository = new VendaRepository();
            vendaRepository.salvar(venda);
            // libera mesa
            MesaRepository repository = new MesaRepository();
            // The table value must be numeric; otherwise parseInt throws NumberFormatException
            // after the sale is already saved.
            repository.liberarMesa(Integer.parseInt(venda.getMesa()));
            // cancelar conta a receber caso exista
            if (VendaVerificaPagamentoCredito.verificar(venda)) {
                CancelarContaReceber.cancelarSemSelecao(venda);
            }
            retorno =  true;
            MensagemUtil.mensagemGrande("Venda cancelada com sucesso!");
            // gera comprovante cancelamento de venda
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirComprovanteDeCancelamentoVenda()) {
                // The receipt is built last, so a failure here happens after the cancellation is
                // stored and announced.
                CancelamentoOperacao cancelamento = new CancelamentoOperacao();
                cancelamento.montarCancelamento(venda);
            }
        }
        return retorno;
    }
}
