/*
 * Cancels selected items of a sale and takes their value out of the till where the sale was made.
 * cancelar first reloads that till from the database. If the till is found, it sums the items'
 * values, cancels and saves each item, and adjusts their stock. It then records a withdrawal from
 * the till when the till is open, or a wallet movement when it is closed. A till missing from the
 * database leaves every item untouched and returns false.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.caixa.CaixaCriarMovimentoCarteira;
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

/**
 * Cancela itens de uma venda e gera sangria no caixa ou movimentação de carteira
 */
public class CancelarItemVendaComJustificativaCriandoSangria {
    public boolean cancelar(Venda venda, String justificativa, List<VendaProduto> produtosCancelados) {

        boolean retorno = Boolean.FALSE;

        VendaProdutoRepository repository = new VendaProdutoRepository();
        CaixaRepository caixaRepository = new CaixaRepository();

        // The till is read from the database by the sale's till id, so the open flag checked below
        // is the stored one.
        Optional<Caixa> caixa = Optional.ofNullable(caixaRepository.peloId(venda.getCaixa().getId()));

        if (caixa.isPresent()) {

            Optional<Venda> vendaSelecionada = Optional.ofNullable(venda);
            if (vendaSelecionada.isPresent()) {

                // An empty list sums to zero; items of 10.00 and 5.50 give a withdrawal or
                // movement of 15.50.
                BigDecimal valorTotalItens = produtosCancelados.stream()
                        .map(item -> item.getValorTotalAcrescimosDesconto())
                        .reduce(BigDecimal.ZERO, BigDecimal::add);

                produtosCancelados.stream().forEach(item -> {

                    item.cancelar();

                    repository.salvar(item);

                });

                VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque = new VendaCanceladaCorrigirEstoque();
                vendaCanceladaCorrigirEstoque.ajustarEstoqueItemCancelado(produtosCancelados);

                // A true status means an open till. The withdrawal is booked on the till object
                // attached to the sale, and both branches use the same description built from the
                // sale id and the logged-in username.
                if (caixa.get().getStatus()) {
                    // SANGRIA DE VALOR CASO CAIXA ESTIVER ABERTO
                    CaixaRealizarSangria.sangria(valorTotalItens, "CANCELAMENTO DE ITENS DA VENDA " + venda.getId() + ", USUARIO " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() , venda.getCaixa());
                } else {
                    // CAIXA FECHADO: GERANDO MOVIMENTAÇÃO DE CARTEIRA
                    CaixaCriarMovimentoCarteira.criar("CANCELAMENTO DE ITENS DA VENDA " + venda.getId() + ", USUARIO " + FormPrincipal.USUARIO_AUTENTICADO.getUsername(), valorTotalItens);
                    // On a closed till the user sees this notice first and then the success
                    // message.
                    MensagemUtil.mensagemGrande("Caixa onde foi realizada a venda não encontra-se aberto<br/>devido esse processo foi gerado uma movimentação de carteira");
                }

                retorno = Boolean.TRUE;
                MensagemUtil.mensagemGrande("Itens da venda cancelada com sucesso!");

            }

        } else {
            MensagemUtil.mensagemGrande("Caixa onde foi realizada a venda não foi localizado no banco de dados.");
        }

        return retorno;
    }
}
