/*
 * Cancels a whole sale with a justification and converts its value into customer credit. The sale
 * is marked cancelled and justified, its reloaded items are returned to stock, and the sale is
 * saved. Consumables are then returned, a linked service order is cancelled, and
 * CriadorCreditoClienteByVenda credits the customer from the sale itself. Comodato removal follows
 * when enabled, and the notification is sent on every call.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EstadoOrdemServico;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cliente.CriadorCreditoClienteByVenda;
import com.galrinia.integracao.zapi.notificacao.NotificarVendaCancelada;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.OrdemServicoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;
import com.towel.time.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Optional;

/**
 * Cancela uma venda com justificativa e gera crédito no cliente
 */
public class CancelarVendaComJustificativaCriandoCredito {
    public boolean cancelar(Venda venda, String justificativa) {

        OrdemServicoRepository osRepository = new OrdemServicoRepository();

        boolean retorno = Boolean.FALSE;

        VendaRepository vendaRepository = new VendaRepository();
        VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();

        Optional<Venda> vendaSelecionada = Optional.ofNullable(venda);
        if (vendaSelecionada.isPresent()) {

            venda.cancelarVenda();
            venda.adicionarJustificativa(justificativa);

            // Items are reloaded from the repository, so stock is reversed for what was stored
            // with the sale.
            List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda);

            VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque = new VendaCanceladaCorrigirEstoque();
            vendaCanceladaCorrigirEstoque.ajustarEstoque(produtos);

            vendaRepository.salvar(venda);

            // ESTORNANDO ESTOQUE DE MATERIAL DE USO E CONSUMO USADO NA VENDA
            VendaProcessarEstoqueMaterialUsoConsumo.estornar(venda.getMateriaisUsoConsumo());

            if (venda.getOrdemServico() != null) {

                OrdemServico os = venda.getOrdemServico();
                os.setEstado(EstadoOrdemServico.CANCELADA);
                // The phrase and a dd-MM-yyyy HH:mm:ss timestamp are appended to the observation,
                // or used alone when none exists.
                os.setObservacao(os.getObservacao() != null ? os.getObservacao() + " OS CANCELADA PORQUE A VENDA FOI CANCELADA NO DIA " + DateUtils.format(new Date(), "dd-MM-yyyy HH:mm:ss") : " OS CANCELADA PORQUE A VENDA FOI CANCELADA NO DIA " + DateUtils.format(new Date(), "dd-MM-yyyy HH:mm:ss"));

                osRepository.salvar(os);

            }

            // GERANDO CREDITO DE VALOR PARA O CLIENTE
            CriadorCreditoClienteByVenda criadorCreditoClienteByVenda = new CriadorCreditoClienteByVenda();
            // This overload receives only the sale, so the credited amount is worked out inside
            // the creator. The item-level canceller passes an explicit total instead.
            criadorCreditoClienteByVenda.criarCredito(venda);

            retorno = Boolean.TRUE;
            MensagemUtil.mensagemGrande("Venda cancelada com sucesso!");

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCriacaoComodato()) {
                CancelarVendaComodato cancelador = new CancelarVendaComodato();
                cancelador.remover(venda);
            }

        }

        // Runs outside the presence check, so a null sale is still passed to the notifier.
        NotificarVendaCancelada.enviar(venda);

        return retorno;
    }
}
