/*
 * Cancels chosen items of a sale and, when the sale's cash register is open, records a cash
 * withdrawal for their value. It first reloads the register by id. If the register is missing, it
 * shows a message and returns false without touching the items. Otherwise it sums the items'
 * totals, cancels and saves each item, corrects stock, and then creates the withdrawal. A success
 * message and true follow, whether or not a withdrawal was made.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.caixa.CaixaRealizarSangria;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

public class CancelarItemVendaComJustificativaCriandoSangria {

    public boolean cancelar(Venda venda, String justificativa, List<VendaProduto> produtosCancelados) {

        boolean retorno = Boolean.FALSE;

        VendaProdutoRepository repository = new VendaProdutoRepository();
        CaixaRepository caixaRepository = new CaixaRepository();
        // Requires a non-null sale with a register, since the register id is read before any null
        // check.
        Optional<Caixa> caixa = Optional.ofNullable(caixaRepository.peloId(venda.getCaixa().getId()));

        if (caixa.isPresent()){
            Optional<Venda> vendaSelecionada = Optional.ofNullable(venda);
            if (vendaSelecionada.isPresent()) {

                //Valor dos itens selecionados para cancelamento.
                BigDecimal valorTotalItens = produtosCancelados.stream()
                        .map(VendaProduto::getValorTotalAcrescimosDesconto)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);

                //Marca itens cancelados e salva.
                produtosCancelados.stream().forEach(item -> {
                    // Cancelling before saving stores each row already marked cancelled.
                    item.cancelar();
                    repository.salvar(item);
                });

                //Corrige estoque baseado nos itens cancelados.
                VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque = new VendaCanceladaCorrigirEstoque();
                // Stock is corrected before the withdrawal, so a failure in the stock step leaves
                // no withdrawal behind.
                vendaCanceladaCorrigirEstoque.ajustarEstoqueItemCancelado(produtosCancelados);

                //Criando registro Sangria da quantia dos itens cancelados.
                if (caixa.get().getStatus()) {
                    // The amount is the sum of each item's total with surcharges and discounts,
                    // for example 10.00 plus 5.50 gives 15.50. The open status comes from the
                    // reloaded register, while the withdrawal goes to the sale's own register
                    // reference.
                    CaixaRealizarSangria.sangria(valorTotalItens, "CANCELAMENTO DE ITENS DA VENDA " + venda.getId() + ", USUARIO " + FormPrincipal.USUARIO_AUTENTICADO.getUsername(), venda.getCaixa());
                }

                // This is true even when the register was closed and no withdrawal was created.
                retorno = Boolean.TRUE;
                MensagemUtil.mensagemGrande("Itens da venda cancelada com sucesso!");
            }
        }else {
            // The items stay uncancelled on this path and the method returns false.
            MensagemUtil.mensagemGrande("Caixa onde foi realizada a venda não foi localizado no banco de dados.");
        }

        return retorno;
    }
}
