/*
 * Turns a mobile order into a point-of-sale Venda, or returns null when a sale for that order
 * already exists and the user declines to import it again. processarImportacao builds the sale on
 * a discount/surcharge totalling chain, finds or registers the customer, and sets the seller and
 * an observation. Each order item goes through converterServico, then setarSemFormularioOS, then
 * adicionarSemFormularioOS. Along that path the gap between the order price and the catalog price
 * becomes a total surcharge or discount. That total is then divided back into a per-unit price,
 * and the item is added with zero surcharge and discount.
 */
package com.galrinia.integracao.pedidomobile.service.converter;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.BuscarProdutoPorCodigo;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.integracao.pedidomobile.dto.Item;
import com.galrinia.integracao.pedidomobile.dto.Pedido;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.ValidadorDeVendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

public class PedidoMobile4Venda {

    /**
     * Each converter instance creates its own lookup helper and repositories; none of them are
     * shared between instances.
     */
    private BuscarProdutoPorCodigo buscadorDeProduto = new BuscarProdutoPorCodigo();
    private ClienteRepository clienteRepository = new ClienteRepository();
    private ValidadorDeVendaRepository repository = new ValidadorDeVendaRepository();
    private UsuarioRepository usuarioRepository = new UsuarioRepository();

    public Venda converter(Pedido pedido) {

        // When a sale is already linked to this order number, the user decides: confirming
        // re-imports and builds a second sale, declining only shows the existing sale number and
        // returns null, which callers must handle.
        if (repository.consultaOrcamentoPedidoMobile(pedido.numeroDoPedido())) {
            if (MensagemUtil.confirmacao("Foi localizado uma venda já para esse pedido, deseja importar novamente ?")) {
                return processarImportacao(pedido);
            } else {
                MensagemUtil.mensagemGrande("Venda localizada é " + repository.retornaNumeroVendaPedidoMobile(pedido.numeroDoPedido()));
                return null;
            }
        }

        return processarImportacao(pedido);
    }

    private Venda processarImportacao(Pedido pedido) {
        // The customer is looked up by document together with the order name; a null result
        // becomes an empty Optional and leads to the registration branch below.
        Optional<Cliente> clientePedido = Optional.ofNullable(clienteRepository.porCNPJCPFAndRazaoSocialOrNomeFantasia(pedido.getClienteDocumento(), pedido.nome()));

        //cadeia de operações usada para totalizar a venda
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));

        Venda vendaOperacao = new Venda(totalizaOperacao);
        vendaOperacao.setPedidoMobileConvertido(true);

        vendaOperacao.novaVenda(FormPrincipal.CAIXA, FormPrincipal.USUARIO_AUTENTICADO);
        vendaOperacao.setPedidoMobileVersaoPedido(pedido.getPedidoVersaoSync());
        vendaOperacao.setPedidoMobileIdPedido(pedido.getPedidoId());

        // The order number arrives as text and is stored as an int through CampoUtil.
        vendaOperacao.setPedidoMobileNumeroPedido(CampoUtil.converteInt(pedido.numeroDoPedido()));

        vendaOperacao.setInformarPorcentagemPagamentoItem(false);
        // An existing customer is shown by its fantasy name, while a newly registered one is shown
        // by the fantasy name taken from the order.
        if (clientePedido.isPresent()) {
            vendaOperacao.setCliente(clientePedido.get());
            vendaOperacao.setNomeCliente(clientePedido.get().getNomeFantasia());

        } else {
            Cliente cliente = new Cliente();
            cliente.popularPedidoMobile(pedido);

            String cpfCnpj = cliente.getCpfCnpj();

            // A new customer is saved only when its CPF/CNPJ is non-null and not blank after
            // trimming; otherwise nothing is saved and no customer is set on the sale.
            if (cpfCnpj != null) {
                cpfCnpj = cpfCnpj.trim();
                if (cpfCnpj.length() > 0) {
                    clienteRepository.salvar(cliente);
                    vendaOperacao.setCliente(cliente);
                    vendaOperacao.setNomeCliente(pedido.getClienteFantasia());

                    NotifyManager.sucesso("Foi cadastradoo cliente " + pedido.getClienteFantasia());

                }
            }

        }

        vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);
        vendaOperacao.setValorDesconto(BigDecimal.ZERO);
        vendaOperacao.setLocalVenda(ELocalVenda.RETAGUARDA);
        vendaOperacao.setCaixa(FormPrincipal.CAIXA);

        // The seller is matched by the name sent in the order; if no user has that name, the
        // sale's seller is left unchanged.
        Usuario usuario = usuarioRepository.peloNome(pedido.getPedidoVendedor());
        if (usuario != null) {
            vendaOperacao.setarVendedorDaVenda(usuario);
        }

        // Items are converted in order list order; an item whose product code is not found throws
        // NegocioException out of converter, so no Venda is returned for the order.
        pedido.getItemList().forEach((item) -> {
            converterServico(vendaOperacao, item);
        });

        // The observation records the order number, seller name and price table, separated by
        // newlines.
        vendaOperacao.setObservacao("PEDIDO N " + pedido.getPedidoNumero() + "\n"
                + "VENDEDOR :" + pedido.getPedidoVendedor() + "\n"
                + "TABELA : " + pedido.getPedidoTabela());
        return vendaOperacao;
    }

    private void converterServico(Venda venda, Item item) {
        // Example: catalog price 10.00 and order price 12.00 take the surcharge branch with 12.00;
        // order price 8.00 or exactly 10.00 takes the discount branch, since only a strictly
        // higher price counts as a surcharge.
        Produto prod = buscadorDeProduto.buscar(item.getProdutoCodigo());
        if (prod != null) {
            if (item.getPrecoUnitario().compareTo(prod.getPrecoVenda()) > 0) {
                setarSemFormularioOS(venda, prod, item.getQuantidade(), item.getPrecoUnitario(), BigDecimal.ZERO,
                        prod.getDescricao(), FormPrincipal.USUARIO_AUTENTICADO, BigDecimal.ZERO);
            } else {
                setarSemFormularioOS(venda, prod, item.getQuantidade(), BigDecimal.ZERO, item.getPrecoUnitario(),
                        prod.getDescricao(), FormPrincipal.USUARIO_AUTENTICADO, BigDecimal.ZERO);
            }

        } else {
            throw new NegocioException("Esse pedito tem um item com o código " + item.getProdutoCodigo()
                    + "<br/>Não foi localizado nos cadastros de produtos!");
        }

    }

    private void setarSemFormularioOS(Venda venda, Produto produto, BigDecimal quantidade, BigDecimal precoComAcrescimos,
            BigDecimal precoComDesconto, String descricaoProduto, Usuario operador, BigDecimal porcentagemPaga) {
        // An empty item list marks the first item, so the sale is moved to ANDAMENTO only once,
        // before that first item is added.
        if (venda.getVendaProdutoList().size() < 1) {
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        }

        Optional<Produto> produtoValidado = Optional.ofNullable(produto);

        if (produtoValidado.isPresent()) {

            BigDecimal valorTotalDesconto = BigDecimal.ZERO;
            BigDecimal valorTotalAcrescimos = BigDecimal.ZERO;
            BigDecimal desconto = BigDecimal.ZERO;
            BigDecimal acrescimos = BigDecimal.ZERO;
            BigDecimal precoUnidade = BigDecimal.ZERO;
            precoUnidade = produto.getPrecoVenda();

            // The discount price is tested first, and converterServico always passes zero for the
            // other price. An order price of zero makes both prices zero, so no difference is
            // applied.
            if (precoComDesconto.compareTo(BigDecimal.ZERO) > 0) {
                desconto = precoUnidade.subtract(precoComDesconto);
            } else if (precoComAcrescimos.compareTo(BigDecimal.ZERO) > 0) {
                // Example: catalog 10.00, order 12.00 gives a surcharge of 2.00 per unit; order
                // 8.00 gives a discount of 2.00 per unit.
                acrescimos = precoComAcrescimos.subtract(precoUnidade);
            }

            // The per-unit difference times quantity keeps its full precision. Example: discount
            // 2.00 × qty 3 = 6.00.
            valorTotalDesconto = desconto.multiply(quantidade);
            valorTotalAcrescimos = acrescimos.multiply(quantidade);

            adicionarSemFormularioOS(venda, produtoValidado.get(), quantidade, valorTotalAcrescimos, valorTotalDesconto, descricaoProduto, operador, porcentagemPaga);

        }

    }

    private void adicionarSemFormularioOS(Venda venda, Produto produto, BigDecimal quantidade, BigDecimal acrescimos,
            BigDecimal descontos, String descricaoProduto, Usuario operador, BigDecimal porcentagemVendedor) {
        VendaProduto itemVenda = new VendaProduto();

        itemVenda.setQuantidadeUnidadeVendida(quantidade);
        itemVenda.setValorPorcentagemPagaOperador(porcentagemVendedor);

        itemVenda.setQuantidadeUnidadeVendida(quantidade);
        // The sequence is read before the item is appended, so the first item gets 1 and the third
        // gets 3.
        int sequencia = venda.getVendaProdutoList().size() + 1;

        itemVenda.setPrecoUnidade(produto.getPrecoVenda());

        BigDecimal precoUnidade = itemVenda.getPrecoUnidade();

        // The totals are spread back per unit; a zero or negative quantity divides by one instead,
        // which avoids division by zero. Each division keeps the total's scale. Example: 10.00 +
        // 6.00/3 − 0 = 12.00, scaled up to 12.000.
        precoUnidade = precoUnidade.add(acrescimos.divide(quantidade.compareTo(BigDecimal.ZERO) == 1 ? quantidade : BigDecimal.ONE, RoundingMode.HALF_DOWN))
                .subtract(descontos.divide(quantidade.compareTo(BigDecimal.ZERO) == 1 ? quantidade : BigDecimal.ONE, RoundingMode.HALF_DOWN))
                .setScale(3, RoundingMode.CEILING);

        // The unit price never ends below the catalog price. Example: 10.00 − 6.00/3 = 8.000 is
        // raised back to 10.00, so a discounted order item is priced at the catalog price.
        if (precoUnidade.compareTo(produto.getPrecoVenda()) < 0) {
            precoUnidade = produto.getPrecoVenda();
        }

        itemVenda.setPrecoUnidade(precoUnidade);

        // The surcharge and discount are already folded into the unit price above, so
        // adcionaItemVenda receives zero for both.
        acrescimos = BigDecimal.ZERO;
        descontos = BigDecimal.ZERO;

        itemVenda.setOperador(operador);
        itemVenda.adcionaItemVenda(sequencia, venda, produto, quantidade, acrescimos, descontos, descricaoProduto);
        itemVenda.setObservacao("Sem observação");
        venda.adicionarProduto(itemVenda);
    }
}
