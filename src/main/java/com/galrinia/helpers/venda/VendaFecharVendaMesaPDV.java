/*
 * Loads a stored table sale by id and rebuilds it as a new Venda with a discount-and-surcharge
 * totaliser. Customer, items, partial payments, ids, money fields, table and date come from the
 * stored sale, while location is forced to PDV and state to ANDAMENTO. The rebuilt sale goes to
 * the sale table form, the processing indicator and table form are closed, and payment entry
 * starts. When no sale has the id, nothing happens.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.venda.FormMesaPDV;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ProcessandoRotina;

import java.util.Optional;

public class VendaFecharVendaMesaPDV {

    /**
     * Created once when the class loads and shared by every call.
     */
    private static VendaRepository repository = new VendaRepository();

    public static void setar(Long idVendaMesa) {
        Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.peloId(idVendaMesa));
        if (vendaPesquisa.isPresent()) {
            Venda vendaBanco = vendaPesquisa.get();
            // Each operation wraps the next one, and the innermost one is given null.
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(
                    new OperacaoComDescontoSemAcrescimo(null)));
            Venda venda = new Venda(totalizaOperacao);
            venda.setCliente(vendaBanco.getCliente());
            venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
            venda.setPagamentoParciais(vendaBanco.getPagamentoParciais());
            venda.setId(vendaBanco.getId());
            venda.setCaixa(vendaBanco.getCaixa());
            venda.setUsuario(vendaBanco.getUsuario());
            // Location and state are set rather than copied, so a table sale reopened here is
            // always PDV and ANDAMENTO.
            venda.setLocalVenda(ELocalVenda.PDV);
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
            venda.setObservacao(vendaBanco.getObservacao());
            venda.setValorAcrescimento(vendaBanco.getValorAcrescimento());
            venda.setValorAvista(vendaBanco.getValorAvista());
            venda.setValorCredito(vendaBanco.getValorCredito());
            venda.setValorDesconto(vendaBanco.getValorDesconto());
            venda.setValorLiquido(vendaBanco.getValorLiquido());
            venda.setValorRecebido(vendaBanco.getValorRecebido());
            venda.setValorTotal(vendaBanco.getValorTotal());
            venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
            venda.setValorTroco(vendaBanco.getValorTroco());
            venda.setMesaCliente(vendaBanco.getMesaCliente());
            venda.setMesa(vendaBanco.getMesa());
            venda.setDtVenda(vendaBanco.getDtVenda());
            // Recomputes each item's discount after the copy, before any form sees the sale.
            venda.getVendaProdutoList().stream().forEach(vendaProduto -> vendaProduto.calculaDesconto());
            // The sale is handed to the table form before that same form is asked for payment.
            FormVendaTabela.getInstancia().setarVendaSalvaMesa(venda);
            ProcessandoRotina.fechar();
            FormMesaPDV.getInstancia().fechar();
            FormVendaTabela.getInstancia().informarPagamento();
        }
    }
}
