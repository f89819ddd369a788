/*
 * Builds the closing summary (CaixaFechamentoCupom) for one cash register, looked up by its id. It
 * loads the register with its user, plus its withdrawals, supplies, sale payments and received
 * accounts. It then sums payment values by payment form, taken from getFormaNFe of each payment's
 * form. Sale amounts count only payments whose sale is FECHADA, while received accounts are
 * counted whatever their state. The per-form totals on the coupon add sales and received accounts
 * together. The cash balance is cash sales plus cash received plus supplies, minus withdrawals.
 * Everything is local to the one static method, except FormPrincipal.EMPRESA, which must already
 * be loaded because the CNPJ is read from it.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CaixaFechamentoCupom;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.CaixaContaReceberRepository;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.repositorio.CaixaSangriaRepository;
import com.galrinia.repositorio.CaixaSuprimentoRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.repositorio.VendaRepository;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

public class CaixaEstruturarObjetoEmail {

    /**
     * Every later query and total uses the caixa loaded here. The method also calls
     * caixa.getUsuario().getUsername(), so the register must have a user attached.
     */
    public static CaixaFechamentoCupom criar(Long id) {
        CaixaRepository caixaRepository = new CaixaRepository();
        CaixaSangriaRepository caixaSangriaRepository=new CaixaSangriaRepository();
        CaixaSuprimentoRepository caixaSuprimentoRepository = new CaixaSuprimentoRepository();
        VendaRepository vendaRepository = new VendaRepository();
        VendaPagamentoRepository vendaPagamentoRepository = new VendaPagamentoRepository();

        Caixa caixa = caixaRepository.caixaComUsuario(id);
        List<CaixaSangria> sangrias = caixaSangriaRepository.porCaixa(caixa);
        List<CaixaSuprimento> suprimentos = caixaSuprimentoRepository.porCaixa(caixa);
        vendaRepository.porCaixa(caixa);
        // The stream filters below skip null entries in this list. For each non-null payment they
        // still read its tipoPagamento, formaPagamento and venda, so those must be present.
        List<VendaPagamento> vendasPagamentoPorCaixa = vendaPagamentoRepository.vendasPagamentosPorCaixaNativo(caixa);

        List<VendaPagamento> listaVendasDinheiro=vendasPagamentoPorCaixa.stream()
                .filter(vp->vp!=null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO) && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .collect(Collectors.toList());
        // Credit and debit card payments are grouped here, so valorVendasCartao, summed from this
        // list, equals valorVendasCartaoCredito plus valorVendasCartaoDebito.
        List<VendaPagamento> listaVendasCartao=vendasPagamentoPorCaixa.stream()
                .filter(vp-> vp!=null && (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO) || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)) && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .collect(Collectors.toList());
        List<VendaPagamento> listaVendasCheque=vendasPagamentoPorCaixa.stream()
                .filter(vp->vp!=null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE) && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .collect(Collectors.toList());
        List<VendaPagamento> listaVendasCredito=vendasPagamentoPorCaixa.stream()
                .filter(vp->vp!=null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA) && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .collect(Collectors.toList());

        // Sums every payment of a closed sale, whatever its form. Example: 100 DINHEIRO on a
        // closed sale, 50 CHEQUE on a closed sale and 30 DINHEIRO on a sale in another state give
        // valorVendas 150, valorVendasDinheiro 100 and valorVendasCheque 50.
        BigDecimal valorVendas=vendasPagamentoPorCaixa.stream()
                .filter(vp->vp!=null&& vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA) && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO,BigDecimal::add);

        // Each per-form sum starts from BigDecimal.ZERO, so a form with no matching payment yields
        // 0 rather than null.
        BigDecimal valorVendasDinheiro=vendasPagamentoPorCaixa.stream()
                .filter(vp->vp!=null&&vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO) && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO,BigDecimal::add);

        BigDecimal valorVendasCheque=vendasPagamentoPorCaixa.stream()
                .filter(vp->vp!=null&&vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE) && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO,BigDecimal::add);

        BigDecimal valorVendasCartao=listaVendasCartao.stream()
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO,BigDecimal::add);

        BigDecimal valorVendasCartaoCredito=vendasPagamentoPorCaixa.stream()
                .filter(vp->vp!=null&&vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO) && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO,BigDecimal::add);

        BigDecimal valorVendasCartaoDebito=vendasPagamentoPorCaixa.stream()
                .filter(vp->vp!=null&&vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO) && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO,BigDecimal::add);

        BigDecimal valorVendasCredito=vendasPagamentoPorCaixa.stream()
                .filter(vp->vp!=null&&vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA) && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO,BigDecimal::add);

        // A payment form matched by none of these filters still counts toward valorVendas, but
        // toward no per-form sale total.
        BigDecimal valorVendasOutros=vendasPagamentoPorCaixa.stream()
                .filter(vp->vp!=null&&vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.OUTROS) && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO,BigDecimal::add);


        /**
         * TOTAL RECEBIMENTOS
         */
        CaixaContaReceberRepository caixaContaReceberRepository = new CaixaContaReceberRepository();
        // Received accounts are not filtered by any sale state. Unlike the sale streams, the
        // filters below do not skip null entries.
        List<CaixaContaReceber> listaContasReceber = caixaContaReceberRepository.findAllByCaixa(caixa);
        // This is the total received across all forms. It is stored as valorContasRecebidas and is
        // not part of valorTotal.
        BigDecimal valorContasRecebidas=listaContasReceber.stream()
                .map(CaixaContaReceber::getValor)
                .reduce(BigDecimal.ZERO,BigDecimal::add);

        BigDecimal valorContasRecebidasDinheiro=listaContasReceber.stream()
                .filter(vp->vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO) )
                .map(CaixaContaReceber::getValor)
                .reduce(BigDecimal.ZERO,BigDecimal::add);

        BigDecimal valorContasRecebidasCartaoCredito=listaContasReceber.stream()
                .filter(vp->vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO) )
                .map(CaixaContaReceber::getValor)
                .reduce(BigDecimal.ZERO,BigDecimal::add);

        BigDecimal valorContasRecebidasCartaoDebito=listaContasReceber.stream()
                .filter(vp->vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO) )
                .map(CaixaContaReceber::getValor)
                .reduce(BigDecimal.ZERO,BigDecimal::add);

        BigDecimal valorContasRecebidasCheque=listaContasReceber.stream()
                .filter(vp->vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE) )
                .map(CaixaContaReceber::getValor)
                .reduce(BigDecimal.ZERO,BigDecimal::add);

        BigDecimal valorContasRecebidasOutros=listaContasReceber.stream()
                .filter(vp->vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.OUTROS) )
                .map(CaixaContaReceber::getValor)
                .reduce(BigDecimal.ZERO,BigDecimal::add);


        // TOTAL DE SANGRIAS
        BigDecimal totalSangrias = CaixaTotalSangrias.total(caixa);

        // TOTAL SUPRIMENTOS
        BigDecimal totalSuprimentos = CaixaTotalSuprimentos.total(caixa);

        BigDecimal valorEntradas = BigDecimal.ZERO;
        // Adicionando as entradas em Dinheiro
        valorEntradas = valorEntradas.add(valorVendasDinheiro).add(totalSuprimentos)
                .setScale(2, BigDecimal.ROUND_UP);

        // valorTotal is the cash expected in the drawer. Example: cash sales 200, cash received
        // 50, supplies 100 and withdrawals 30 give 320.00. ROUND_UP rounds away from zero at two
        // decimals, so 320.001 becomes 320.01.
        BigDecimal valorTotal = BigDecimal.ZERO;
        // Entradas em Dinheiro menos as sangrias
        valorTotal = valorTotal.add(valorVendasDinheiro.add(valorContasRecebidasDinheiro)).add(totalSuprimentos).subtract(totalSangrias)
                .setScale(2, BigDecimal.ROUND_UP);


        // The coupon is filled in from the register's own data and the totals computed above.
        CaixaFechamentoCupom caixaFechamentoCupom= new CaixaFechamentoCupom();
        caixaFechamentoCupom.setUsuario(caixa.getUsuario().getUsername());
        caixaFechamentoCupom.setEstacaoTrabalho(caixa.getEstacaoTrabalho());
        caixaFechamentoCupom.setCodigo(caixa.getId());
        // The CNPJ comes from the static company held by FormPrincipal, not from the register.
        caixaFechamentoCupom.setCnpj(FormPrincipal.EMPRESA.getCnpj());
        caixaFechamentoCupom.setDataAbertura(caixa.getDtAbertura());
        caixaFechamentoCupom.setDataFechamento(caixa.getDtFechamento());
        caixaFechamentoCupom.setValorSangrias(totalSangrias);
        caixaFechamentoCupom.setValorSuprimentos(totalSuprimentos);

        caixaFechamentoCupom.setValorContasRecebidas(valorContasRecebidas);
        caixaFechamentoCupom.setValorTotal(valorTotal);
        // The valorTotal* fields add the sale amount and the received-account amount for the same
        // form. Example: 40 in debit-card sales plus 10 in debit-card receipts gives
        // valorTotalCartaoDebito 50.
        caixaFechamentoCupom.setValorTotalDinheiro(valorVendasDinheiro.add(valorContasRecebidasDinheiro));
        caixaFechamentoCupom.setValorTotalCartaoCredito(valorVendasCartaoCredito.add(valorContasRecebidasCartaoCredito));
        caixaFechamentoCupom.setValorTotalCartaoDebito(valorVendasCartaoDebito.add(valorContasRecebidasCartaoDebito));
        caixaFechamentoCupom.setValorTotalCheque(valorVendasCheque.add(valorContasRecebidasCheque));
        caixaFechamentoCupom.setValorTotalOutros(valorVendasOutros.add(valorContasRecebidasOutros));

        // The valorVendas* fields hold sale amounts only, without received accounts.
        caixaFechamentoCupom.setValorVendas(valorVendas);
        // Store-credit (CREDITO_LOJA) sales go into the "aprazo" field, and cash (DINHEIRO) sales
        // into the "avista" field.
        caixaFechamentoCupom.setValorVendasAprazo(valorVendasCredito);
        caixaFechamentoCupom.setValorVendasAvista(valorVendasDinheiro);
        caixaFechamentoCupom.setValorVendasCartao(valorVendasCartao);
        caixaFechamentoCupom.setValorVendasCartaoCredito(valorVendasCartaoCredito);
        caixaFechamentoCupom.setValorVendasCartaoDebito(valorVendasCartaoDebito);
        caixaFechamentoCupom.setValorVendasOutros(valorVendasOutros);
        caixaFechamentoCupom.setValorVendasCheque(valorVendasCheque);
        caixaFechamentoCupom.setSangrias(sangrias);
        caixaFechamentoCupom.setSuprimentos(suprimentos);
        // The raw lists are attached next to the totals so the coupon can show each withdrawal,
        // supply and receipt line by line.
        caixaFechamentoCupom.setRecebimentos(listaContasReceber);
        caixaFechamentoCupom.calcularTempo();

        return caixaFechamentoCupom;
    }
}
