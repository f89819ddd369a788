/*
 * Turns a downloaded pedido-mobile order into a local OrdemServico by filling the one passed in
 * and returning it. converter first checks whether the order number was already imported and asks
 * the user before importing again. processarImportacao links or creates the client, copies the
 * sync identifiers, seller and notes, and converts each item. For each item, converterServico
 * finds the product by code. setarSemFormularioOS turns the order's price into a total discount,
 * and adicionarSemFormularioOS folds it back into a unit price and appends the item.
 */
package com.galrinia.integracao.pedidomobile.service.converter;

import com.galrinia.enumerador.EstadoOrdemServico;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.BuscarProdutoPorCodigo;
import com.galrinia.integracao.pedidomobile.dto.Item;
import com.galrinia.integracao.pedidomobile.dto.Pedido;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteOrdemServico;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.OrdemServicoRepository;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.ValidadorDeOrdemServicoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

public class PedidoMobile4OrdemServico {

    /**
     * The repositories and the product finder are created once per converter instance and reused
     * for every order it converts.
     */
    private OrdemServicoRepository repository = new OrdemServicoRepository();
    private BuscarProdutoPorCodigo buscadorDeProduto =  new BuscarProdutoPorCodigo();
    private ClienteRepository clienteRepository = new ClienteRepository();
    private ValidadorDeOrdemServicoRepository validadorDeOrdemServicoRepository = new ValidadorDeOrdemServicoRepository();
    private UsuarioRepository usuarioRepository = new UsuarioRepository();

    public OrdemServico converter(Pedido pedido, OrdemServico os) {
        // When a service order already exists for this order number, confirming re-imports it.
        // Declining shows the existing number and returns null, so callers must handle null.
        if (validadorDeOrdemServicoRepository.consultaOrcamentoPedidoMobile(pedido.numeroDoPedido() )){
            if (MensagemUtil.confirmacao("Foi localizado uma venda já para esse pedido, deseja importar novamente ?")){
                return processarImportacao(pedido, os);
            }
            MensagemUtil.mensagemGrande("OrdemServico localizada é " + validadorDeOrdemServicoRepository.retornaNumeroOrdemServicoPedidoMobile(pedido.numeroDoPedido()));
            return null;
        }
        return processarImportacao(pedido, os);
    }


    /**
     * This mutates os in place and returns the same instance.
     */
    private OrdemServico processarImportacao(Pedido pedido, OrdemServico os ) {
        // The client is matched by document and name; a null result sends the flow to building a
        // new client from the order.
        Optional<Cliente> clientePedido = Optional.ofNullable(clienteRepository.porCNPJCPFAndRazaoSocialOrNomeFantasia(pedido.getClienteDocumento(), pedido.nome() ) );

        // These fields tie the service order back to the mobile order for later duplicate checks
        // and syncing.
        os.setPedidoMobileConvertido(true);
        os.setPedidoMobileVersaoPedido(pedido.getPedidoVersaoSync());
        os.setPedidoMobileIdPedido(pedido.getPedidoId());
        os.setPedidoMobileNumeroPedido(CampoUtil.converteInt(pedido.numeroDoPedido()));
        if ( clientePedido.isPresent() ){
            ClienteOrdemServico cli = new ClienteOrdemServico();
            cli.converter(clientePedido.get());
            os.setCliente(cli);
        } else {
            Cliente cliente = new Cliente();
            cliente.popularPedidoMobile(pedido);
            String cpfCnpj = cliente.getCpfCnpj();
            // The new client is saved and attached only when its CPF/CNPJ is non-blank after
            // trimming. Otherwise the order gets no client from this method.
            if(cpfCnpj != null){
                cpfCnpj = cpfCnpj.trim();
                if(cpfCnpj.length() > 0){
                    clienteRepository.salvar(cliente);
                    ClienteOrdemServico cli = new ClienteOrdemServico();
                    cli.converter(cliente);
                    os.setCliente(cli);
                    NotifyManager.sucesso("Foi cadastradoo cliente " + pedido.getClienteFantasia() );
                }

            }

        }
        os.setTotal(BigDecimal.ZERO);
        os.setDesconto(BigDecimal.ZERO);
        os.setDescricaoEntradaServico(pedido.getPedidoObservacoes());
        // The seller name is looked up as a local user. With no match, the order's existing
        // atendente is left untouched.
        Usuario usuario = usuarioRepository.peloNome( pedido.getPedidoVendedor() );
        if (usuario != null){
            os.setAtendente(usuario);
        }
        // Items are converted in list order. An unknown product code throws NegocioException from
        // inside the lambda, so the import stops after earlier fields were set and any new client
        // was already saved.
        pedido.getItemList().forEach(item -> {converterServico(os, item);});
        os.setObservacao("PEDIDO N " + pedido.getPedidoNumero() + "\nATENDENTE :" + pedido.getPedidoVendedor() + "\nTABELA : " + pedido.getPedidoTabela()   );
        return os;
    }


    private void converterServico(OrdemServico os, Item item){
        // The operator is always the logged-in user from FormPrincipal, and the operator
        // percentage is zero.
        Produto prod = buscadorDeProduto.buscar(item.getProdutoCodigo() );
        if(prod != null){
            setarSemFormularioOS(os, prod, item.getQuantidade(), item.getPrecoUnitario(), prod.getDescricao(), FormPrincipal.USUARIO_AUTENTICADO, BigDecimal.ZERO);
        } else {
            throw new NegocioException("Esse pedito tem um item com o código " + item.getProdutoCodigo() + "<br/>" +
                    "Não foi localizado nos cadastros de produtos!") ;
        }

    }


    private void setarSemFormularioOS(OrdemServico os, Produto produto, BigDecimal quantidade, BigDecimal preco, String descricaoProduto, Usuario operador , BigDecimal porcentagemPaga){

        // Only the first item added to an empty order sets the state to PENDENTE. getServicos must
        // not be null.
        if(os.getServicos().size() < 1){
            os.setEstado(EstadoOrdemServico.PENDENTE);
        }
        Optional<Produto>  produtoValidado = Optional.ofNullable( produto );

        if(produtoValidado.isPresent()) {
            BigDecimal valorTotalDesconto = BigDecimal.ZERO;
            BigDecimal valorTotalAcrescimos = BigDecimal.ZERO;
            BigDecimal desconto = BigDecimal.ZERO;
            BigDecimal acrescimos = BigDecimal.ZERO;
            BigDecimal precoUnidade = BigDecimal.ZERO;
            precoUnidade = produto.getPrecoVenda();

            // A positive order price becomes a unit discount against the product's sale price,
            // even when negative. For example, sale 10.00 and order 12.00 give -2.00.
            if(preco.compareTo(BigDecimal.ZERO) > 0){
                desconto = precoUnidade.subtract(preco);
            } else if(preco.compareTo(BigDecimal.ZERO) > 0){
                acrescimos = preco.subtract(precoUnidade);
            }

            // Totals keep the full precision of the product. For example, 0.333 ×
            // 2 = 0.666.
            valorTotalDesconto = desconto.multiply(quantidade);
            valorTotalAcrescimos = acrescimos.multiply(quantidade);
            adicionarSemFormularioOS(os, produtoValidado.get(),quantidade, valorTotalAcrescimos, valorTotalDesconto, descricaoProduto, operador, porcentagemPaga );
        }

    }


    /**
     * The order's total adjustments are folded back into a unit price, and then the item is
     * appended with its sequence position in the order.
     */
    private void adicionarSemFormularioOS(OrdemServico os, Produto p, BigDecimal quantidade,
                                          BigDecimal acrescimos, BigDecimal descontos, String descricaoProduto, Usuario operador , BigDecimal porcentagemVendedor){

        OrdemServicoItem itemOrdemServico = new OrdemServicoItem();
        itemOrdemServico.setQuantidade(quantidade);
        itemOrdemServico.setPorcentagemOperador(porcentagemVendedor);
        int sequencia = os.getServicos().size() + 1;

        itemOrdemServico.setValorUnidade(p.getPrecoVenda());
        BigDecimal precoUnidade = itemOrdemServico.getValorUnidade();



        // Each adjustment is divided by the quantity, or by one when the quantity is zero or
        // negative, and the result is rounded up to three decimals. For example, sale 10.00,
        // quantity 2 and descontos -4.00 give 10.00 + 2.00 = 12.000.
        precoUnidade = precoUnidade.add( acrescimos.divide(quantidade.compareTo(BigDecimal.ZERO) == 1 ? quantidade : BigDecimal.ONE, RoundingMode.HALF_DOWN) ).subtract( descontos.divide(quantidade.compareTo(BigDecimal.ZERO) == 1 ? quantidade : BigDecimal.ONE, RoundingMode.HALF_DOWN) ).setScale(3, RoundingMode.CEILING);
        // The unit price never ends below the sale price. A discounted result such as 8.000
        // against 10.00 is replaced by 10.00.
        if(precoUnidade.compareTo(p.getPrecoVenda()) < 0){
            precoUnidade = p.getPrecoVenda();
        }

        itemOrdemServico.setValorUnidade(precoUnidade);

        // Both adjustments are reset, so adicionaServico receives zero. Their effect exists only
        // in the unit price set above.
        acrescimos = BigDecimal.ZERO;
        descontos = BigDecimal.ZERO;

        itemOrdemServico.setAtendente(operador);
        itemOrdemServico.adicionaServico(p, quantidade, acrescimos, descontos, descricaoProduto);
        itemOrdemServico.setObservacao("Sem observação");
        os.adicionarServico( itemOrdemServico );
    }







}
