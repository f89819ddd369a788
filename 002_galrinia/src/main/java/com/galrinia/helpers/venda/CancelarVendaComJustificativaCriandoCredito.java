/*
 * Cancels a sale with a justification, but, unlike the other cancel helpers, it only flags the
 * sale, moves its items' stock back and saves it. It frees no table and leaves any receivable
 * untouched. Returns false for a null sale and true otherwise.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;

import java.util.List;
import java.util.Optional;

public class CancelarVendaComJustificativaCriandoCredito {

    public boolean cancelar(Venda venda, String justificativa) {
        boolean retorno = false;
        VendaRepository vendaRepository = new VendaRepository();
        VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
        Optional<Venda> vendaSelecionada = Optional.ofNullable(venda);
        if (vendaSelecionada.isPresent()) {
            // Both changes stay in memory until salvar below persists them, by which time the
            // stock has already been adjusted.
            venda.cancelarVenda();
            venda.adicionarJustificativa(justificativa);
            // ajuste de estoque
            List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda);
            VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque = new VendaCanceladaCorrigirEstoque();
            vendaCanceladaCorrigirEstoque.ajustarEstoque(produtos);
            // atualiza venda
            vendaRepository.salvar(venda);
            retorno =  true;
            MensagemUtil.mensagemGrande("Venda cancelada com sucesso!");
        }
        return retorno;
    }
}
