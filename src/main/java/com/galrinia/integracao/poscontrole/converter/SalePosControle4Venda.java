/*
 * Turns a POS sale into a local Venda. converter skips sales whose ID is already recorded;
 * otherwise criarVenda builds a Venda for the current cashier and logged-in user and matches the
 * customer by document and identifier. It adds one item per sale line through buscarItem,
 * processarItem and criarItemVenda, and one payment per POS payment through criarPagamento. Any
 * gap between the POS unit price and the registered sale price is folded into the item's unit
 * price, and item surcharge and discount are stored as zero. A missing product or payment type
 * throws NegocioException, so no Venda is returned.
 */
package com.galrinia.integracao.poscontrole.converter;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.BuscarProdutoPorCodigo;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.integracao.poscontrole.dto.Sale;
import com.galrinia.integracao.poscontrole.dto.SaleItem;
import com.galrinia.integracao.poscontrole.dto.SalePaymentType;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.repositorio.ValidadorDeVendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

public class SalePosControle4Venda {

   private BuscarProdutoPorCodigo buscadorDeProduto = new BuscarProdutoPorCodigo();
   private ClienteRepository clienteRepository = new ClienteRepository();
   private ValidadorDeVendaRepository repository = new ValidadorDeVendaRepository();

   private TipoPagamentoRepository tipoPagamentoRepository = new TipoPagamentoRepository();

   // Returns null when the sale was already imported
   public  Venda converter(Sale  pedido ) {
       // The duplicate check looks up the POS saleID; the local sale number is only printed, not
       // returned.
       if ( repository.consultaVendaPosControle(pedido.getSaleID())) {
           System.out.println("Venda localizada é " + repository.retornaNumeroVendaPosControle(pedido.getSaleID()));
           return null;
       }
       return this.criarVenda(pedido);
   }


    private  Venda criarVenda(Sale pedido) {
        // A customer that is not found leaves the Venda without a customer, but
        // criarClienteDaVenda is still called below.
        Optional<Cliente> clienteSale = Optional.ofNullable(clienteRepository.porCNPJCPFAndRazaoSocialOrNomeFantasia(pedido.getCpfCnpj(),pedido.getIdentificador()));
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
        Venda vendaOperacao  =   new Venda(totalizaOperacao);
        vendaOperacao.setPedidoMobileConvertido(true);
        vendaOperacao.novaVenda(FormPrincipal.CAIXA,FormPrincipal.USUARIO_AUTENTICADO);
        vendaOperacao.setPosControleNumeroPedido(pedido.getSaleID());
        vendaOperacao.setInformarPorcentagemPagamentoItem(false);
        if ( clienteSale.isPresent()) {
            vendaOperacao.setCliente(clienteSale.get());
            vendaOperacao.setNomeCliente(clienteSale.get().getNomeFantasia());
        }
        vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);
        vendaOperacao.setValorDesconto(BigDecimal.ZERO);
        vendaOperacao.setLocalVenda(ELocalVenda.RETAGUARDA);
        vendaOperacao.setCaixa(FormPrincipal.CAIXA);
        vendaOperacao.setPontosClienteVenda(0);
        vendaOperacao.criarClienteDaVenda();
        vendaOperacao.setUsuarioVerificadorItemEntrega(FormPrincipal.USUARIO_AUTENTICADO);
        vendaOperacao.setarVendedorDaVenda(FormPrincipal.USUARIO_AUTENTICADO);
        vendaOperacao.setDataFechamento(DataUtil.asDate(pedido.getDatetimeSale()));
        // Items are added before payments. A product missing on any line throws during the loop,
        // and the partly built Venda is dropped.
        pedido.getSaleItems().forEach(item -> buscarItem(vendaOperacao,item));
        pedido.getSalePaymentType().forEach(item -> criarPagamento(vendaOperacao,item));
        vendaOperacao.setObservacao("PEDIDO N " + pedido.getSaleID() + "\nVENDEDOR :" + pedido.getUsersID());
        return vendaOperacao;

    }

    private void buscarItem(Venda venda, SaleItem item) {
        // The POS internal code is the product lookup key. buscarItem always passes a zero
        // surcharge price, so only the discount branch of processarItem can run from here.
        var prod = buscadorDeProduto.buscarPorId(item.getInternalCode());
        if ( prod != null) {
            BigDecimal unidade = CampoUtil.DF2Extado(item.getUnitPrice());
            BigDecimal  quantidade = CampoUtil.DF2Extado(item.getQuantity());
            processarItem(venda,prod,quantidade,BigDecimal.ZERO,unidade,prod.getDescricao(), FormPrincipal.USUARIO_AUTENTICADO,BigDecimal.ZERO);
        }
        else {
            throw new NegocioException("Esse pedito tem um item com o código " + item.getInternalCode() + "<br/>Não foi localizado nos cadastros de produtos!");
        }
    }


    private void processarItem(Venda venda,Produto produto, BigDecimal quantidade, BigDecimal precoComAcrescimos, BigDecimal precoComDesconto, String descricaoProduto, Usuario operador, BigDecimal porcentagemPaga) {

        // The state moves to ANDAMENTO only when the first item is added.
        if (venda.getVendaProdutoList().size() < 1)
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);

        Optional<Produto> produtoValidado = Optional.ofNullable(produto);

        if (produtoValidado.isPresent()) {

            BigDecimal valorTotalDesconto = BigDecimal.ZERO;
            BigDecimal valorTotalAcrescimos = BigDecimal.ZERO;

            BigDecimal desconto = BigDecimal.ZERO;
            BigDecimal acrescimos = BigDecimal.ZERO;

            BigDecimal precoUnidade = BigDecimal.ZERO;

            precoUnidade = produto.getPrecoVenda();

            // With a registered price of 10 and a POS price of 8, desconto is 2. With a POS price
            // of 12 it is -2, a negative discount that raises the price later. A POS price of 0
            // takes neither branch, so the item keeps the registered price.
            if (precoComDesconto.compareTo(BigDecimal.ZERO) > 0) {

                desconto = precoUnidade.subtract(precoComDesconto);

            } else  if ( precoComAcrescimos.compareTo(BigDecimal.ZERO) > 0){

                acrescimos = precoComAcrescimos.subtract(precoUnidade);

            }

            // Kept at full precision, not cut to the quantity decimals: 0.3333 × 2 = 0.6666.
            valorTotalDesconto = desconto.multiply(quantidade);

            valorTotalAcrescimos = acrescimos.multiply(quantidade);

            criarItemVenda(
                    venda,
                    produtoValidado.get(),
                    quantidade,
                    valorTotalAcrescimos,
                    valorTotalDesconto,
                    descricaoProduto,
                    operador,
                    porcentagemPaga);


        }

    }

    private void criarItemVenda(Venda venda,Produto p, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos, String descricaoProduto, Usuario operador, BigDecimal porcentagemVendedor) {

        VendaProduto itemVenda = new VendaProduto();
        itemVenda.setQuantidadeUnidadeVendida(quantidade);
        itemVenda.setValorPorcentagemPagaOperador(porcentagemVendedor);
        itemVenda.setQuantidadeUnidadeVendida(quantidade);
        // The sequence is 1-based and is read before this item is added to the list.
        int sequencia =  venda.getVendaProdutoList().size() + 1;
        itemVenda.setPrecoUnidade(p.getPrecoVenda());
        BigDecimal precoUnidade = itemVenda.getPrecoUnidade();


        // Each total is spread back per unit; divide with only a RoundingMode keeps the dividend's
        // scale. Example: registered 10, quantity 2, total discount 4 gives 10 + 0 − 4/2 = 8, then
        // scale 3 gives 8.000. A total of -4 gives 12.000. A zero or negative quantity divides by
        // 1.
        precoUnidade = precoUnidade.add(acrescimos.divide(quantidade.compareTo(BigDecimal.ZERO) == 1 ? quantidade : BigDecimal.ONE, RoundingMode.HALF_DOWN)).
                subtract(descontos.divide(quantidade.compareTo(BigDecimal.ZERO) == 1 ? quantidade : BigDecimal.ONE, RoundingMode.HALF_DOWN)).setScale(3,RoundingMode.CEILING);

        // Floor: the item is never priced below zero, so the 8.000 above is stored as 8.000.
        // A POS price of 12 stays 12.000.
        if (precoUnidade.compareTo(BigDecimal.ZERO) < 0)
            precoUnidade = BigDecimal.ZERO;

        itemVenda.setPrecoUnidade(precoUnidade);
        // The adjustment now lives in the unit price, so surcharge and discount are passed as zero
        // to adcionaItemVenda.
        acrescimos = BigDecimal.ZERO;
        descontos = BigDecimal.ZERO;
        itemVenda.setOperador(operador);
        itemVenda.adcionaItemVenda(sequencia, venda, p, quantidade, acrescimos, descontos, descricaoProduto);
        itemVenda.setObservacao("Sem observação");
        venda.adicionarProduto(itemVenda);

    }

    private void criarPagamento(Venda venda, SalePaymentType item) {
        // A non-blank TEF type, trimmed, is looked up by TEF code; a null or blank one falls back
        // to the payment name, and a failed lookup falls back to "Dinheiro". The exception is
        // thrown only when that fallback is also missing.
        var tp =item.gettEFType() != null && item.gettEFType().trim().length() > 0 ?tipoPagamentoRepository.getPosControleTEFType(item.gettEFType().trim()) : tipoPagamentoRepository.getByNome(item.getName()) ;
        if ( tp == null ) {
            tp = tipoPagamentoRepository.getByNome("Dinheiro");
        }
        if ( tp != null ) {
            var valor = CampoUtil.DF2Extado(item.getPaidAmount());
            VendaPagamento pagamento = new VendaPagamento();
            pagamento.setVenda(venda);
            pagamento.setTipoPagamento(tp);
            pagamento.setValor(valor);
            // The same TEF authorization is stored both as the authorization code and as the card
            // authorization code.
            pagamento.setCodigoAutorizacao(item.gettEFAutorizacao());
            pagamento.setCodigoAutorizacaoCartao(item.gettEFAutorizacao());
            venda.adicionarPagamento(pagamento);
        }
        else {
            throw new NegocioException("Esse pedito tem um pagamento com o nome " + item.getName() + "<br/>Não foi localizado nos cadastros de tipos de pagamento!");
        }
    }


}
