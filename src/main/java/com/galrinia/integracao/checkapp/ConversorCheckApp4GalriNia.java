/*
 * Turns a parsed CheckApp service order into a new Venda. converter first checks whether a sale
 * already exists for the order number and lets the user choose to import again.
 * processarImportacao then resolves or registers the client, fills the sale header and converts
 * each item. For each item, converterServico finds the product by code and classes the order price
 * as an increase or a discount against the catalogue price. setarSemFormularioOS turns that into
 * totals for the quantity, and adicionarSemFormularioOS folds the totals back into a unit price
 * before adding the line.
 */
package com.galrinia.integracao.checkapp;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.BuscarProdutoPorCodigo;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.integracao.checkapp.dto.ItemOSCheckAppDTO;
import com.galrinia.integracao.checkapp.dto.OrdemServicoCheckApp;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.ValidadorDeVendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

public class ConversorCheckApp4GalriNia {

    private BuscarProdutoPorCodigo buscadorDeProduto = new BuscarProdutoPorCodigo();
    private ClienteRepository clienteRepository = new ClienteRepository();
    private ValidadorDeVendaRepository repository = new ValidadorDeVendaRepository();

    public Venda converter(OrdemServicoCheckApp os) {
        // When a sale already exists, the user either confirms a new import or is shown that
        // sale's number and gets null.
        if (repository.consultaOrcamentoValidaFechamento(os.getNumero())) {
            if (MensagemUtil.confirmacao("Foi localizado uma venda já para essa OS, deseja importar novamente ?")) {
                return processarImportacao(os);
            } else {
                MensagemUtil.mensagemGrande("Venda localizada é "+repository.retornaNumeroVenda(os.getNumero()));
                return null;
            }
        } else {
            return processarImportacao(os);
        }

    }

    private Venda processarImportacao(OrdemServicoCheckApp os) {
        // Looks the client up by document and name; a null result becomes an empty Optional.
        Optional<Cliente> clienteOS = Optional.ofNullable(clienteRepository.porCNPJCPFAndRazaoSocialOrNomeFantasia(os.getCliente().getDocumentoCliente(), os.getCliente().getNomeCliente()));

        // Three totalization operations nested inside each other, with null closing the innermost,
        // are handed to the new Venda.
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                        new OperacaoComDescontoSemAcrescimo(
                                null
                        )
                )
        );
        Venda vendaOperacao = new Venda(totalizaOperacao);
        vendaOperacao.novaVenda(FormPrincipal.CAIXA, FormPrincipal.USUARIO_AUTENTICADO);
        vendaOperacao.setNumeroOsCheckApp(os.getNumero());
        vendaOperacao.setInformarPorcentagemPagamentoItem(false);

        if (clienteOS.isPresent()) {
            vendaOperacao.setCliente(clienteOS.get());
            vendaOperacao.setNomeCliente(clienteOS.get().getNomeFantasia());
        } else {
            Cliente cliente = new Cliente();
            cliente.popularCheckApp(os.getCliente());
            String cpfCnpj = cliente.getCpfCnpj().trim();
            if (cpfCnpj != null) {
                cpfCnpj = cpfCnpj.trim();
                // A new client is saved and linked only when its CPF/CNPJ is not blank; otherwise
                // the sale gets no client from this method.
                if (cpfCnpj.length() > 0) {
                    clienteRepository.salvar(cliente);
                    vendaOperacao.setCliente(cliente);
                    vendaOperacao.setNomeCliente(os.getCliente().getNomeCliente());
                    NotifyManager.sucesso("Foi cadastradoo cliente " + os.getCliente().getNomeCliente());
                }
            }

        }
        // The header increase and discount stay zero because item differences are carried in each
        // line's unit price.
        vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);
        vendaOperacao.setValorDesconto(BigDecimal.ZERO);
        vendaOperacao.setLocalVenda(ELocalVenda.RETAGUARDA);
        vendaOperacao.setCaixa(FormPrincipal.CAIXA);
        // Items are converted in the order of the file, which also fixes their sequence numbers.
        os.getItens().forEach(servico -> converterServico(vendaOperacao, servico));
        vendaOperacao.setObservacao("[ OS CHECKAPP " + os.getNumero() + " ] - VEICULO " + os.getCliente().getNomeModelo());
        return vendaOperacao;

    }

    private void converterServico(Venda venda, ItemOSCheckAppDTO item) {
        Produto prod = buscadorDeProduto.buscar(item.getCodigo());
        if (prod != null) {
            // An order price above the catalogue price goes in as an increased price; an equal or
            // lower one goes in as a discounted price. Example: with a catalogue price of 50, an
            // order price of 55 takes the first branch and an order price of 45 the second.
            if (CampoUtil.DF2Extado(item.getValorUnitarioItem()).compareTo(prod.getPrecoVenda()) > 0) {
                setarSemFormularioOS(venda, prod,
                        CampoUtil.DF2Extado(item.getQuantidade()),
                        CampoUtil.DF2Extado(item.getValorUnitarioItem()), BigDecimal.ZERO, prod.getDescricao(),
                        FormPrincipal.USUARIO_AUTENTICADO,
                        BigDecimal.ZERO
                );
            } else {
                setarSemFormularioOS(venda, prod,
                        CampoUtil.DF2Extado(item.getQuantidade()),
                        BigDecimal.ZERO, CampoUtil.DF2Extado(item.getValorUnitarioItem()), prod.getDescricao(),
                        FormPrincipal.USUARIO_AUTENTICADO, BigDecimal.ZERO);
            }

        } else {
            // A missing product is only reported; the remaining items are still converted.
            NotifyManager.aviso("Item com código " + item.getCodigo() + "<br/>Não foi localizado nos cadastros de produtos!");
        }

    }

    private void setarSemFormularioOS(Venda venda,
            Produto produto,
            BigDecimal quantidade,
            BigDecimal precoComAcrescimos,
            BigDecimal precoComDesconto,
            String descricaoProduto,
            Usuario operador,
            BigDecimal porcentagemPaga) {
        // The first line added moves the sale to ANDAMENTO.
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
            // calcular desconto unitario
            if (precoComDesconto.compareTo(BigDecimal.ZERO) > 0) {
                desconto = precoUnidade.subtract(precoComDesconto);
            } // calcular acrescimos unitario
            else if (precoComAcrescimos.compareTo(BigDecimal.ZERO) > 0) {
                acrescimos = precoComAcrescimos.subtract(precoUnidade);
            }
            // multiplicar desconto e acrescimo pela quantidade total
            valorTotalDesconto = desconto.multiply(quantidade);
            valorTotalAcrescimos = acrescimos.multiply(quantidade);
            adicionarSemFormularioOS(venda, produtoValidado.get(), quantidade,
                    valorTotalAcrescimos, valorTotalDesconto, descricaoProduto,
                    operador, porcentagemPaga
            );
        }
    }

    private void adicionarSemFormularioOS(Venda venda,
            Produto p,
            BigDecimal quantidade,
            BigDecimal acrescimos, BigDecimal descontos, String descricaoProduto,
            Usuario operador,
            BigDecimal porcentagemVendedor) {
        VendaProduto itemVenda = new VendaProduto();
        itemVenda.setQuantidadeUnidadeVendida(quantidade);
        itemVenda.setValorPorcentagemPagaOperador(porcentagemVendedor);
        itemVenda.setQuantidadeUnidadeVendida(quantidade);

        // Computed before the line is added, so the first line gets 1.
        int sequencia = venda.getVendaProdutoList().size() + 1;
        itemVenda.setPrecoUnidade(p.getPrecoVenda());

        BigDecimal precoUnidade = itemVenda.getPrecoUnidade();
        // Spreads the totals back over the quantity and rounds up to three decimals: an increase
        // of 10 over a quantity of 2 gives 50 + 5 = 55.000. A quantity of zero makes divide throw
        // ArithmeticException.
        precoUnidade = precoUnidade.add(acrescimos.divide(quantidade, RoundingMode.HALF_DOWN))
                .subtract(descontos.divide(quantidade, RoundingMode.HALF_DOWN))
                .setScale(3, RoundingMode.CEILING);
        // The unit price is never left below the catalogue price, so the discount example, 50 - 5
        // = 45, is raised back to 50.
        if (precoUnidade.compareTo(p.getPrecoVenda()) < 0) {
            precoUnidade = p.getPrecoVenda();
        }
        itemVenda.setPrecoUnidade(precoUnidade);
        // Zeroed because the differences are already inside the unit price; adcionaItemVenda
        // receives zero for both.
        acrescimos = BigDecimal.ZERO;
        descontos = BigDecimal.ZERO;

        itemVenda.setOperador(operador);

        itemVenda.adcionaItemVenda(sequencia, venda, p, quantidade, acrescimos, descontos, descricaoProduto);
        itemVenda.setObservacao("Sem observação");
        venda.adicionarProduto(itemVenda);

    }

}
