/*
 * Looks up a product from a code entered at the point of sale and, when the quantity is
 * acceptable, adds it as an item to the given comanda sale through
 * VendaSetarDadosItemLancamentoComanda, playing an ok or error sound. buscar wraps processo, logs
 * any exception through ErroERPUtil and then returns null. processo first tries the whole code as
 * a barcode. Only when nothing is found and the code is 13 characters long and starts with "2"
 * does it read the code as a scale label, pull the product code out of it and derive the quantity
 * from the label. System parameters and company configuration held statically in FormPrincipal
 * choose the lookup method, the label layout and the quantity limits.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.HeadlessException;
import java.math.BigDecimal;
import java.util.Optional;

public class VendaBuscarProdutoLancamentoPDVComanda {

    /**
     * Static fields are created once when the class loads and are shared by every call.
     */
    private static final TocaAudio tocaAudio = new TocaAudio();
    private static final ProdutoRepository pRepository = new ProdutoRepository();

    /**
     * Returns the product found even when its quantity was rejected and no item was added, so a
     * non-null result does not prove the item was launched; null means nothing was found or an
     * exception was logged.
     */
    public static Produto buscar(VendaRepository repository, Venda venda, String codigo) {

        try {

            Produto p = VendaBuscarProdutoLancamentoPDVComanda.processo(repository, pRepository, codigo, venda);

            return p;

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return null;

    }

    private static Produto processo(VendaRepository repository, ProdutoRepository pRepository, String codigo, Venda venda) throws HeadlessException {
        Produto p;
        Optional<Produto> produtoOpcional;
        // This parameter picks which of the two repository lookups is used, and the same choice is
        // repeated for each label lookup below.
        if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
            p = pRepository.buscarPorCodidoBarrasIdAtivo(codigo);
        } else {
            p = pRepository.buscarPorCodidoBarrasAtivo(codigo);
        }

        produtoOpcional = Optional.ofNullable(p);
        if (produtoOpcional.isPresent()) {

            // This is the default quantity for ordinary products; weighed products replace it with
            // the scale reading.
            BigDecimal quantidade = VendaQuantidadePDV.quantidade();

            if (p.getProdutoPesavel()) {
                // The flag passed is true only when the sale's place is PDV, and getLocalVenda()
                // must not be null here.
                quantidade = CapturaPesoBalanca.capturarPesoPDV(venda.getLocalVenda().equals(ELocalVenda.PDV));
            }

            // A compareTo result below 1 accepts quantities up to and including the configured
            // maximum: with a maximum of 50, 50 passes and 50.001 is refused.
            if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {

                // A compareTo result of 1 means strictly above zero, so 0 gets the error sound and
                // message, while a rejection over the maximum only shows a message, with no sound.
                if (quantidade.compareTo(BigDecimal.ZERO) == 1) {

                    VendaSetarDadosItemLancamentoComanda.setar(repository, venda, p, quantidade, BigDecimal.ZERO, BigDecimal.ZERO);
                    tocaAudio.ok();

                } else {
                    tocaAudio.error();
                    MensagemUtil.mensagemGrande("Quantidade lançada é menor ou igual a ZERO, operação não permitida");
                }

            } else {
                MensagemUtil.mensagemGrande("Quantidade inválida!");
            }

        } else {

            // Only codes that start with "2" and have 13 characters get a second try as a scale
            // label; any other unknown code raises the not-found alert.
            if (codigo.startsWith("2", 0)) {

                if (codigo.length() == 13) {


                    /* Inicio do tratamento da etiqueta com preço de produtos pesáveis:
                     * com o parâmetro global de etiqueta com preço marcado, 
                     * a etiqueta traz o código e o preço do produto no lugar do peso
                     */

                    if (FormPrincipal.PARAMETRO_SISTEMA.getEtiquetaComPreco()) {

                        // With price labels, the company setting decides whether the product code
                        // takes six or four digits of the label.
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()) {

                            if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                                p = pRepository.buscarPorCodidoBarrasIdAtivo(VendaQuebrarCodigoProdutoPesavel.codigoSeisDigitos(codigo));
                            } else {
                                p = pRepository.buscarPorCodidoBarrasAtivo(VendaQuebrarCodigoProdutoPesavel.codigoSeisDigitos(codigo));
                            }
                        } else {

                            if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                                p = pRepository.buscarPorCodidoBarrasIdAtivo(VendaQuebrarCodigoProdutoPesavel.codigoQuatroDigitos(codigo));
                            } else {
                                p = pRepository.buscarPorCodidoBarrasAtivo(VendaQuebrarCodigoProdutoPesavel.codigoQuatroDigitos(codigo));
                            }

                        }

                    } else if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                        // Without price labels, the label carries the weight, and
                        // VendaQuebrarCodigoProdutoPesavel.codigo extracts the product code.
                        p = pRepository.buscarPorCodidoBarrasIdAtivo(VendaQuebrarCodigoProdutoPesavel.codigo(codigo));

                    } else {
                        p = pRepository.buscarPorCodidoBarrasAtivo(VendaQuebrarCodigoProdutoPesavel.codigo(codigo));
                    }

                    /* Fim do tratamento da etiqueta com preço de produtos pesáveis */
                    produtoOpcional = Optional.ofNullable(p);
                    // p now holds the result of the label lookup, so the value returned at the end
                    // reflects this second search.
                    if (!produtoOpcional.isPresent()) {
                        VendaProdutoNaoEncontradoPDV.alertar();

                    } else if (!FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado() && ETipoProduto.SIMPLES.equals(p.getTipoProduto())) {
                        // Stock is checked only when zero-stock sales are disabled and the product
                        // is SIMPLES. A stock of exactly zero is refused, and any positive stock
                        // allows the sale whatever weight is sold.
                        if (p.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) > 0) {

                            BigDecimal quantidadePesavel = BigDecimal.ZERO;

                            // With price labels, the quantity is derived from the label and the
                            // product's sale price; otherwise it is read from the label as a
                            // weight.
                            if (FormPrincipal.PARAMETRO_SISTEMA.getEtiquetaComPreco()) {
                                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()) {
                                    quantidadePesavel = VendaProdutoPesavelEtiquetaPreco.quantidadeCodigo6Digito(codigo, produtoOpcional.get().getPrecoVenda());
                                } else {
                                    quantidadePesavel = VendaProdutoPesavelEtiquetaPreco.quantidade(codigo, produtoOpcional.get().getPrecoVenda());
                                }
                            } else {
                                quantidadePesavel = VendaQuantidadeItemPesavelFilizola.quantidade(codigo);
                            }

                            // This branch accepts up to 10000 inclusive, while the branch without
                            // a stock check accepts up to 1000.
                            if (quantidadePesavel.compareTo(new BigDecimal("10000.0")) < 1) {
                                VendaSetarDadosItemLancamentoComanda.setar(repository, venda, p, quantidadePesavel, BigDecimal.ZERO, BigDecimal.ZERO);
                                tocaAudio.ok();
                            } else {
                                MensagemUtil.mensagemGrande("Quantidade inválida!");
                            }
                        } else {
                            MensagemUtil.mensagemGrande("Produto sem unidade em estoque disponível para venda!");
                        }
                    } else {

                        // This branch is reached when zero-stock sales are allowed or the product
                        // is not SIMPLES, so no stock check is made.
                        BigDecimal quantidadePesavel = BigDecimal.ZERO;

                        if (FormPrincipal.PARAMETRO_SISTEMA.getEtiquetaComPreco()) {
                            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()) {
                                quantidadePesavel = VendaProdutoPesavelEtiquetaPreco.quantidadeCodigo6Digito(codigo, produtoOpcional.get().getPrecoVenda());
                            } else {
                                quantidadePesavel = VendaProdutoPesavelEtiquetaPreco.quantidade(codigo, produtoOpcional.get().getPrecoVenda());
                            }
                        } else {

                            quantidadePesavel = VendaQuantidadeItemPesavelFilizola.quantidade(codigo);

                        }

                        // The bound is inclusive: 1000.0 passes because compareTo returns 0, and
                        // 1000.5 is refused.
                        if (quantidadePesavel.compareTo(new BigDecimal("1000.0")) < 1) {
                            VendaSetarDadosItemLancamentoComanda.setar(repository, venda, p, quantidadePesavel, BigDecimal.ZERO, BigDecimal.ZERO);
                            tocaAudio.ok();
                        } else {
                            MensagemUtil.mensagemGrande("Quantidade inválida!");
                        }

                    }

                } else {
                    VendaProdutoNaoEncontradoPDV.alertar();
                }

            } else {
                VendaProdutoNaoEncontradoPDV.alertar();
            }
        }
        // p is null here only when neither the barcode lookup nor the label lookup found a
        // product.
        return p;
    }

}
