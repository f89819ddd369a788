/*
 * Builds a new Venda from a service order, either for the back office (converter) or for the PDV
 * (converterPDV). Both paths look up a registered client by CPF/CNPJ and name, give the sale a
 * nested chain of three totalizing operations, and zero the sale-level surcharge and discount.
 * Each service item is then added, with its adjusted value placed in one of two arguments
 * depending on how it compares to the product's list price. The back-office path takes the cash
 * register and user from FormPrincipal and flags the order as converted. The PDV path receives
 * them as parameters and leaves that flag untouched.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.VendaSetarDadosItem;
import com.galrinia.helpers.venda.VendaSetarDadosItemPreVenda;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ClienteRepository;

import java.math.BigDecimal;
import java.util.Optional;

public class ConverteOrdemServico4Venda {

    /**
     * One repository per converter instance, shared by both conversion paths.
     */
    private ClienteRepository clienteRepository = new ClienteRepository();

    public Venda converter(OrdemServico os){
        // os.getCliente() must not be null; a client with no registered match still yields a sale,
        // and its name is copied further down anyway.
        Optional<Cliente> clienteOS = Optional.ofNullable(clienteRepository.porCNPJCPFAndRazaoSocialOrNomeFantasia(os.getCliente().getCpfCnpj(),os.getCliente().getNome()));
        // The innermost handler is built with null, so the nesting ends there.
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                        new OperacaoComDescontoSemAcrescimo(null)));

        Venda vendaOperacao = new Venda(totalizaOperacao);
        vendaOperacao.novaVenda(FormPrincipal.CAIXA, FormPrincipal.USUARIO_AUTENTICADO);
        vendaOperacao.setInformarPorcentagemPagamentoItem(false);
        // The flag is set on the caller's order object; converterPDV does not set it.
        os.setConvertidaEmVenda(true);
        if (clienteOS.isPresent()) {
            vendaOperacao.setCliente(clienteOS.get());
        }
        vendaOperacao.setNomeCliente(os.getCliente().getNome());
        // Sale-level adjustments are zeroed; each item carries its own adjusted value instead.
        vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);
        vendaOperacao.setValorDesconto(BigDecimal.ZERO);
        vendaOperacao.setLocalVenda(ELocalVenda.RETAGUARDA);
        vendaOperacao.setCaixa(FormPrincipal.CAIXA);
        os.getServicos().forEach(servico -> converterServico(vendaOperacao, servico));
        // This observation text differs from the PDV variant only in its separators.
        vendaOperacao.setObservacao("O.S N " + os.getNumeroOS() + "- IDENTIFICACAO DA O.S  "+os.getIdentificador()+"- CLIENTE : " + os.getCliente().getNome());
        vendaOperacao.setOrdemServico(os);
        return vendaOperacao;
    }

    private void converterServico(Venda venda, OrdemServicoItem item) {
        // An adjusted value above list price goes in the fourth argument with zero in the fifth;
        // otherwise the positions swap. For example, with a price of 100, an item at 120 passes
        // (120, 0), while one at 90, or exactly 100, passes (0, 90) or (0, 100).
        if (item.valorComDescontoAcrescimo().compareTo(item.getProduto().getPrecoVenda()) > 0)
            VendaSetarDadosItemPreVenda.setarSemFormularioOS(venda, item.getProduto(), item.getQuantidade(),
                    item.valorComDescontoAcrescimo(), BigDecimal.ZERO, item.getDescricao(),item.getAtendente(),item.getPorcentagemOperador());
        else
            VendaSetarDadosItemPreVenda.setarSemFormularioOS(venda, item.getProduto(), item.getQuantidade(),
                    BigDecimal.ZERO, item.valorComDescontoAcrescimo(), item.getDescricao(),item.getAtendente(),item.getPorcentagemOperador());

    }

    public Venda converterPDV(OrdemServico os, Caixa caixa, Usuario usuario){
        Optional<Cliente> clienteOS = Optional.ofNullable(clienteRepository.porCNPJCPFAndRazaoSocialOrNomeFantasia(os.getCliente().getCpfCnpj(),os.getCliente().getNome()));
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                        new OperacaoComDescontoSemAcrescimo(null)));

        Venda vendaOperacao = new Venda(totalizaOperacao);
        vendaOperacao.novaVenda(caixa, usuario);
        vendaOperacao.setInformarPorcentagemPagamentoItem(false);
        vendaOperacao.setNomeCliente(os.getCliente().getNome());
        if (clienteOS.isPresent()) {
            vendaOperacao.setCliente(clienteOS.get());
        }
        vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);
        vendaOperacao.setValorDesconto(BigDecimal.ZERO);
        vendaOperacao.setLocalVenda(ELocalVenda.PDV);
        // The operator percentage is read from each item and passed along separately.
        os.getServicos().forEach(servico -> converterServicoPDV(vendaOperacao, servico,servico.getPorcentagemOperador()));
        vendaOperacao.setObservacao("O.S N " + os.getNumeroOS() + " IDENTIFICACAO DA O.S : "+os.getIdentificador()+" CLIENTE : " + os.getCliente().getNome());
        vendaOperacao.setOrdemServico(os);
        return vendaOperacao;
    }

    private void converterServicoPDV(Venda venda, OrdemServicoItem item,BigDecimal porcentagem) {
        // Uses the same price comparison as converterServico, but passes the whole item to
        // VendaSetarDadosItem.setarOS.
        if (item.valorComDescontoAcrescimo().compareTo(item.getProduto().getPrecoVenda()) > 0)
            VendaSetarDadosItem.setarOS(venda, item, item.getQuantidade(),
                    item.valorComDescontoAcrescimo(), BigDecimal.ZERO,porcentagem);
        else
            VendaSetarDadosItem.setarOS(venda, item, item.getQuantidade(),
                    BigDecimal.ZERO, item.valorComDescontoAcrescimo(),porcentagem);

    }



}
