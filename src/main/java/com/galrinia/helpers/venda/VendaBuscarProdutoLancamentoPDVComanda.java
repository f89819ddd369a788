/*
 * Looks up a product by a scanned or typed code and, if the quantity checks pass, adds it to a
 * comanda sale through VendaSetarDadosItemLancamentoComanda.setar, playing an ok or error tone.
 * buscar creates a repository and delegates to processo. Any exception closes ProcessandoRotina,
 * is recorded through ErroERPUtil, and yields null. processo first tries the code as typed. If
 * nothing matches and the code is a 13-character string starting with "2", it extracts an embedded
 * product code, looks that up, and takes the quantity from the label itself. FormPrincipal's
 * global settings choose the lookup mode, label format, stock check and weight check.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.HeadlessException;
import java.math.BigDecimal;
import java.util.Optional;

public class VendaBuscarProdutoLancamentoPDVComanda {

    /**
     * One shared instance for every call, used only for the ok and error feedback sounds.
     */
    private static final TocaAudio tocaAudio = new TocaAudio();

    /**
     * The result is the product that was found even when a quantity or stock check rejected it and
     * no item was added. It is null when nothing matched or an exception occurred, so a non-null
     * result does not mean an item was added.
     */
    public static Produto buscar(Venda venda, String codigo) {

        ProdutoRepository pRepository = new ProdutoRepository();

        try {

            Produto p = processo(pRepository, codigo, venda);

            return p;

        } catch (Exception e) {
            // On failure the caller gets the same null it gets for an unknown code; only the error
            // record tells the two apart.
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return null;
        }
    }

    private static Produto processo(ProdutoRepository pRepository, String codigo, Venda venda) throws HeadlessException {
        Produto p;
        // getBuscarProdutoPorCodigoEId picks between buscarPorCodidoBarrasIdAtivo and
        // buscarPorCodidoBarrasAtivo, and every embedded-code lookup below repeats the same
        // choice.
        if(FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
            p = pRepository.buscarPorCodidoBarrasIdAtivo(codigo);
        } else {
            p = pRepository.buscarPorCodidoBarrasAtivo(codigo);
        }

        Optional<Produto> produtoOpcional = Optional.ofNullable(p);


        if (produtoOpcional.isPresent()) {

            // For a direct match the quantity starts from VendaQuantidadePDV. For a weighable
            // product it is replaced by the scale reading, and capturarPesoPDV is told whether the
            // sale's location is ELocalVenda.PDV.
            BigDecimal quantidade = VendaQuantidadePDV.quantidade();


            if (p.getProdutoPesavel()) {
                quantidade = CapturaPesoBalanca.capturarPesoPDV(venda.getLocalVenda().equals(ELocalVenda.PDV));

                // Tare is subtracted only when strictly positive. Example: a reading of 1.250 with
                // a tare of 0.050 gives 1.200; with a tare of 0 the reading is used unchanged.
                if (p.getTaraEmbalagem().compareTo(BigDecimal.ZERO) == 1) {
                    quantidade = quantidade.subtract(p.getTaraEmbalagem());
                }

            } else {
                if (p.getTaraEmbalagem().compareTo(BigDecimal.ZERO) == 1) {
                    quantidade = quantidade.subtract(p.getTaraEmbalagem());
                }
            }

            // The quantity must not exceed the configured maximum (equality passes) and must be
            // above zero. Example with a maximum of 1000: 0 gives the error tone and the zero
            // message; 1001 shows "Quantidade inválida!" with no tone.
            if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {
                if (quantidade.compareTo(BigDecimal.ZERO) == 1) {
                    VendaSetarDadosItemLancamentoComanda.setar(venda, p, quantidade, BigDecimal.ZERO, BigDecimal.ZERO);
                    tocaAudio.ok();
                } else {
                    tocaAudio.error();
                    MensagemUtil.mensagemGrande("Quantidade lançada é menor ou igual a ZERO, operação não permitida");
                }
            } else {
                MensagemUtil.mensagemGrande("Quantidade inválida!");
            }

        } else {

            // PRODUTO NÃO ENCONTRADO: TENTA COMO ETIQUETA DE PRODUTO PESÁVEL
            if (codigo.startsWith("2", 0)) {

                // Only 13-character codes are parsed. A code starting with "2" of any other length
                // goes straight to the not-found alert.
                if (codigo.length() == 13) {
                    /**
                     * CÓDIGO DE BARRAS DE BALANÇA COM 13 POSIÇÕES
                     * CÓDIGO BARRAS CONTÉM QUANTIDADE OU PREÇO EMBUTIDO
                     */
                    if (FormPrincipal.PARAMETRO_SISTEMA.getEtiquetaComPreco()) {
                        // With price labels, the embedded product code is cut as six or four
                        // digits according to getVendaPdvEtiqueta6Digito. Without price labels,
                        // VendaQuebrarCodigoProdutoPesavel.codigo extracts it.
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()) {
                            if(FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                                p = pRepository.buscarPorCodidoBarrasIdAtivo(VendaQuebrarCodigoProdutoPesavel.codigoSeisDigitos(codigo));
                            } else {
                                p = pRepository.buscarPorCodidoBarrasAtivo(VendaQuebrarCodigoProdutoPesavel.codigoSeisDigitos(codigo));
                            }
                        } else {
                            if(FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                                p = pRepository.buscarPorCodidoBarrasIdAtivo(VendaQuebrarCodigoProdutoPesavel.codigoQuatroDigitos(codigo));
                            } else {
                                p = pRepository.buscarPorCodidoBarrasAtivo(VendaQuebrarCodigoProdutoPesavel.codigoQuatroDigitos(codigo));
                            }
                        }
                    } else {
                        if(FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                            p = pRepository.buscarPorCodidoBarrasIdAtivo(VendaQuebrarCodigoProdutoPesavel.codigo(codigo));
                        } else {
                            p = pRepository.buscarPorCodidoBarrasAtivo(VendaQuebrarCodigoProdutoPesavel.codigo(codigo));
                        }
                    }

                    // p now holds the result of the embedded-code lookup, replacing the null from
                    // the first lookup, and this is the value processo returns.
                    Optional<Produto> produtoPesavelOpcional = Optional.ofNullable(p);

                    // The flow continues when the embedded code matched a product.
                    if (produtoPesavelOpcional.isPresent()) {

                        // When selling with zero stock is not allowed, stock must be strictly
                        // above zero. Apart from that check, this branch matches the one further
                        // down.
                        if (!FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado()) {
                            if (p.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) > 0) {

                                // With price labels, the quantity comes from the code together
                                // with the product's sale price. Otherwise it is derived from the
                                // code alone.
                                BigDecimal quantidadePesavel = BigDecimal.ZERO;

                                if (FormPrincipal.PARAMETRO_SISTEMA.getEtiquetaComPreco()) {//Compara com parametro de sistema etiqueta com preco
                                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()) //retorna configuração para 6 dígitos
                                        quantidadePesavel = VendaProdutoPesavelEtiquetaPreco.quantidadeCodigo6Digito(codigo,
                                                produtoPesavelOpcional.get().getPrecoVenda());
                                    else
                                        quantidadePesavel = VendaProdutoPesavelEtiquetaPreco.quantidade(codigo,
                                                produtoPesavelOpcional.get().getPrecoVenda());
                                } else { //despreza o preço de venda do produto
                                    quantidadePesavel = VendaQuantidadeItemPesavelFilizola.quantidade(codigo);
                                }

                                if (p.getTaraEmbalagem().compareTo(BigDecimal.ZERO) == 1) {
                                    quantidadePesavel = quantidadePesavel.subtract(p.getTaraEmbalagem());
                                }

                                // With weight validation on, the label quantity is checked against
                                // a fresh scale reading. If validar returns false, or the quantity
                                // is above 10000, nothing is added and no message is shown in this
                                // branch.
                                if (FormPrincipal.EMPRESA_CONFIGURACAO.getValidarPesoDosProdutosNoPdv()) {
                                    Boolean retorno = ValidarPesagemProduto.validar(
                                            quantidadePesavel, CapturaPesoBalanca.capturarPesoPDV(venda.getLocalVenda().equals(ELocalVenda.PDV)),
                                            p);
                                    // retorno is a boxed Boolean, so a null from validar would
                                    // throw on unboxing and end in buscar's catch.
                                    if (retorno)
                                        if (quantidadePesavel.compareTo(new BigDecimal("10000")) < 1) {
                                            VendaSetarDadosItemLancamentoComanda.setar(venda, p, quantidadePesavel, BigDecimal.ZERO, BigDecimal.ZERO);
                                            tocaAudio.ok();
                                        }

                                } else {
                                    // Label quantities use a fixed inclusive limit of 10000
                                    // instead of the configured maximum that direct matches use.
                                    if (quantidadePesavel.compareTo(new BigDecimal("10000")) < 1) {
                                        VendaSetarDadosItemLancamentoComanda.setar(venda, p, quantidadePesavel, BigDecimal.ZERO, BigDecimal.ZERO);
                                        tocaAudio.ok();
                                    } else {
                                        MensagemUtil.mensagemGrande("Quantidade inválida!");
                                    }
                                }
                            } else {
                                // The product was found but has no stock, so p is still returned
                                // although no item was added.
                                MensagemUtil.mensagemGrande("Produto sem unidade em estoque disponível para venda!");
                            }

                        } else {
                            // Stock is not checked in this branch.
                            BigDecimal quantidadePesavel = BigDecimal.ZERO;

                            if (FormPrincipal.PARAMETRO_SISTEMA.getEtiquetaComPreco()) {
                                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito())
                                    quantidadePesavel = VendaProdutoPesavelEtiquetaPreco.quantidadeCodigo6Digito(codigo,
                                            produtoPesavelOpcional.get().getPrecoVenda());
                                else
                                    quantidadePesavel = VendaProdutoPesavelEtiquetaPreco.quantidade(codigo,
                                            produtoPesavelOpcional.get().getPrecoVenda());
                            } else {
                                quantidadePesavel = VendaQuantidadeItemPesavelFilizola.quantidade(codigo);
                            }

                            if (p.getTaraEmbalagem().compareTo(BigDecimal.ZERO) == 1) {
                                quantidadePesavel = quantidadePesavel.subtract(p.getTaraEmbalagem());
                            }

                            if (FormPrincipal.EMPRESA_CONFIGURACAO.getValidarPesoDosProdutosNoPdv()) {
                                Boolean retorno = ValidarPesagemProduto.validar(
                                        quantidadePesavel, CapturaPesoBalanca.capturarPesoPDV(venda.getLocalVenda().equals(ELocalVenda.PDV)),
                                        p);
                                if (retorno)
                                    if (quantidadePesavel.compareTo(new BigDecimal("10000")) < 1) {
                                        VendaSetarDadosItemLancamentoComanda.setar(venda, p, quantidadePesavel, BigDecimal.ZERO, BigDecimal.ZERO);
                                        tocaAudio.ok();
                                    }
                            } else {
                                // Without weight validation this path accepts at most 10000, as
                                // the validated path just above does.
                                if (quantidadePesavel.compareTo(new BigDecimal("10000")) < 1) {
                                    VendaSetarDadosItemLancamentoComanda.setar(venda, p, quantidadePesavel, BigDecimal.ZERO, BigDecimal.ZERO);
                                    tocaAudio.ok();
                                } else {
                                    MensagemUtil.mensagemGrande("Quantidade inválida!");
                                }
                            }
                        }

                    } else {
                        VendaProdutoNaoEncontradoPDV.alertar();
                    }
                } else {
                    VendaProdutoNaoEncontradoPDV.alertar();
                }

            } else {
                // The same not-found alert is raised for three cases: the embedded code matched
                // nothing, the length was not 13, or the code did not start with "2".
                VendaProdutoNaoEncontradoPDV.alertar();
            }
        }

        // p is either the direct match, the product from the embedded code, or null.
        return p;
    }

}
