/*
 * Turns a typed or scanned code into a sale item on the PDV. buscar first blocks launching when
 * cash in the register has reached the withdrawal limit. processo then looks up the product, works
 * out the quantity, checks stock and bounds, and adds the item through VendaSetarDadosItem. A code
 * with no direct match is tried as a 13-digit scale label starting with 2, whose embedded product
 * code and quantity are read by helper classes chosen by the label settings. Outcomes are
 * signalled by sounds and large messages rather than by the return value, and any exception is
 * logged and turned into null.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormRegistraSangriaPassandoCaixa;
import com.galrinia.formulario.venda.FormVendaProdutoTabelasDePreco;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.helpers.financeiro.caixa.CaixaTotalDinheiroCaixa;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.HeadlessException;
import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.JDialog;

public class VendaBuscarProduto {

    /**
     * Shared by every call to play the ok and error sounds that accompany each accepted or
     * rejected launch.
     */
    private static TocaAudio tocaAudio = new TocaAudio();

    /**
     * One repository instance serves all lookups, and buscar passes it into processo.
     */
    private static ProdutoRepository repository = new ProdutoRepository();

    /**
     * Returns the product that was found, or null when nothing matched, when launching was blocked
     * by the cash limit or when an exception was logged. A non-null result does not mean the item
     * was added, because processo also returns the product after rejecting its quantity or stock.
     */
    public static Produto buscar(Venda venda, String codigo) {
        try {
            Produto produto = null;
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvHabilitarValorLimiteSangria()) {
                // Launching continues only while the PDV cash total is strictly below the limit.
                // At or above it, for example 500 against a limit of 500, no product is searched
                // and null is returned.
                if (CaixaTotalDinheiroCaixa.calcularPdv().compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvValorLimiteSangria()) < 0) {
                    produto = processo(repository,codigo, venda);
                } else {
                    MensagemUtil.mensagemGrande("Caixa com valor alto, favor efetuar sangria do caixa");
                    // The withdrawal dialog opens only after authorization is confirmed, and it is
                    // given the register of the open sale screen before being shown modally.
                    if (ChamarDialog.confirmarAutorizacao()) {
                        JDialog janela = FormRegistraSangriaPassandoCaixa.getInstancia();
                        FormRegistraSangriaPassandoCaixa.getInstancia().CAIXA = FormVendaTabela.getInstancia().caixaVenda;
                        ChamarDialog.chamar(janela, true);
                    }
                }
            } else {
                produto = processo(repository,codigo, venda);
            }
            return produto;
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return null;
        }

    }

    /**
     * Declares only HeadlessException, but buscar catches every exception from this method, logs
     * it and returns null.
     */
    private static Produto processo(ProdutoRepository repository,String codigo, Venda venda) throws HeadlessException {
        Produto produto;
        // The parameter chooses between the two repository lookups, and the same choice is
        // repeated for scale labels below.
        if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
            produto = repository.buscarPorCodidoBarrasIdAtivo(codigo);
        } else {
            produto = repository.buscarPorCodidoBarrasAtivo(codigo);
        }
        Optional<Produto> produtoOpcional = Optional.ofNullable(produto);
        if (produtoOpcional.isPresent()) {
            // The price table dialog opens only when price tables are enabled, the product has at
            // least one and the search is set to show them. It is modal, so the quantity step
            // waits for it to close.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTabelaDePrecoProduto()) {
                if (!produto.getTabelaPrecos().isEmpty()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirTabelasDePrecoBuscaProduto()) {
                        JDialog janela = FormVendaProdutoTabelasDePreco.getInstancia();
                        FormVendaProdutoTabelasDePreco.getInstancia().setarDados(produto);
                        ChamarDialog.chamar(janela, true);
                    }
                }
            }
            // Unless selling with zero stock is allowed, stock must be strictly positive. A
            // product with 0 in stock shows the stock message and nothing is added.
            if (!FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado()) {
                if ((produto.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO)) > 0) {
                    BigDecimal quantidade = VendaQuantidadePDV.quantidade();
                    // For a weighed product the typed quantity read above is replaced by the scale
                    // reading. The flag passed tells the capture whether the sale's origin is PDV.
                    if (produto.getProdutoPesavel()) {                    
                        quantidade = CapturaPesoBalanca.capturarPesoPDV(venda.getLocalVenda().equals(ELocalVenda.PDV));
                        // A positive packaging tare is subtracted from both weighed and counted
                        // quantities. A reading of 1.250 with tare 0.050 launches 1.200, and a
                        // typed 1 with the same tare launches 0.950.
                        if ((produto.getTaraEmbalagem().compareTo(BigDecimal.ZERO)) == 1) {
                            quantidade = quantidade.subtract(produto.getTaraEmbalagem());
                        }                    
                    } else {
                        if ((produto.getTaraEmbalagem().compareTo(BigDecimal.ZERO)) == 1) {
                            quantidade = quantidade.subtract(produto.getTaraEmbalagem());
                        }
                    }
                    // compareTo below 1 means at most the configured maximum, and equal to 1 means
                    // strictly above zero. With a maximum of 100, a quantity of 100 is added while
                    // 100.001 and 0 are rejected. A tare larger than the weight, 0.030 minus
                    // 0.050, gives -0.020 and falls into the zero message.
                    if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {
                        if (quantidade.compareTo(BigDecimal.ZERO) == 1) {
                            VendaSetarDadosItem.setar(venda, produto, quantidade, BigDecimal.ZERO, BigDecimal.ZERO);
                            tocaAudio.ok();
                        } else {
                            tocaAudio.error();
                            MensagemUtil.mensagemGrande("Quantidade lançada é menor ou igual a ZERO, operação não permitida");
                        }
                    } else {
                        tocaAudio.error();
                        MensagemUtil.mensagemGrande("Quantidade lançada é maior que a permitida pelo sistema");
                    }
                } else {
                    MensagemUtil.mensagemGrande("Produto sem unidade em estoque disponível para venda!");
                }
            } else {
                // Same quantity, tare and bound steps as the stock-checked branch above, but stock
                // is not looked at, so products at zero or negative stock are launched.
                BigDecimal quantidade = VendaQuantidadePDV.quantidade();
                if (produto.getProdutoPesavel()) {
                    quantidade = CapturaPesoBalanca.capturarPesoPDV(venda.getLocalVenda().equals(ELocalVenda.PDV));
                    if ((produto.getTaraEmbalagem().compareTo(BigDecimal.ZERO)) == 1) {
                        quantidade = quantidade.subtract(produto.getTaraEmbalagem());
                    }                    
                } else {
                    if ((produto.getTaraEmbalagem().compareTo(BigDecimal.ZERO)) == 1) {
                        quantidade = quantidade.subtract(produto.getTaraEmbalagem());
                    }
                }                
                if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {
                    if (quantidade.compareTo(BigDecimal.ZERO) == 1) {
                        VendaSetarDadosItem.setar(venda, produto, quantidade, BigDecimal.ZERO, BigDecimal.ZERO);
                        tocaAudio.ok();
                    } else {
                        tocaAudio.error();
                        MensagemUtil.mensagemGrande("Quantidade lançada é menor ou igual a ZERO, operação não permitida");
                    }
                } else {
                    tocaAudio.error();
                    MensagemUtil.mensagemGrande("Quantidade lançada é maior que a permitida pelo sistema");
                }
            }
        } else {
            // Only a 13-character code starting with 2 is tried as a scale label. Any other
            // unmatched code goes straight to the not-found alert.
            if (codigo.startsWith("2", 0)) {
                if (codigo.length() == 13) {
                    // With price labels the product code is taken by the six- or four-digit
                    // extraction, according to the company setting. Without them the plain
                    // extraction is used, and each result goes through the same id-or-barcode
                    // lookup choice as above.
                    if (FormPrincipal.PARAMETRO_SISTEMA.getEtiquetaComPreco()) {
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()) {
                            if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                                produto = repository.buscarPorCodidoBarrasIdAtivo(VendaQuebrarCodigoProdutoPesavel.codigoSeisDigitos(codigo));
                            } else {
                                produto = repository.buscarPorCodidoBarrasAtivo(VendaQuebrarCodigoProdutoPesavel.codigoSeisDigitos(codigo));
                            }
                        } else {
                            if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                                produto = repository.buscarPorCodidoBarrasIdAtivo(VendaQuebrarCodigoProdutoPesavel.codigoQuatroDigitos(codigo));
                            } else {
                                produto = repository.buscarPorCodidoBarrasAtivo(VendaQuebrarCodigoProdutoPesavel.codigoQuatroDigitos(codigo));
                            }
                        }
                    } else {
                        if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                            produto = repository.buscarPorCodidoBarrasIdAtivo(VendaQuebrarCodigoProdutoPesavel.codigo(codigo));
                        } else {
                            produto = repository.buscarPorCodidoBarrasAtivo(VendaQuebrarCodigoProdutoPesavel.codigo(codigo));
                        }                        
                    }

                    // A label whose embedded code matches no product also ends in the not-found
                    // alert.
                    Optional<Produto> produtoPesavelOpcional = Optional.ofNullable(produto);
                    if (produtoPesavelOpcional.isPresent()) {

                        if (!FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado()) {
                            if ((produto.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO)) > 0) {

                                // Price labels yield the quantity from the code together with the
                                // product's sale price, again in the six- or four-digit form.
                                // Other labels take it from VendaQuantidadeItemPesavelFilizola
                                // using the code alone.
                                BigDecimal quantidadePesavel = BigDecimal.ZERO;
                                if (FormPrincipal.PARAMETRO_SISTEMA.getEtiquetaComPreco()) {
                                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()) {
                                        quantidadePesavel = VendaProdutoPesavelEtiquetaPreco.quantidadeCodigo6Digito(codigo, produtoPesavelOpcional.get().getPrecoVenda());
                                    } else {
                                        quantidadePesavel = VendaProdutoPesavelEtiquetaPreco.quantidade(codigo, produtoPesavelOpcional.get().getPrecoVenda());
                                    }
                                } else {
                                    quantidadePesavel = VendaQuantidadeItemPesavelFilizola.quantidade(codigo);
                                }

                                if ((produto.getTaraEmbalagem().compareTo(BigDecimal.ZERO)) == 1) {
                                    quantidadePesavel = quantidadePesavel.subtract(produto.getTaraEmbalagem());
                                }

                                // When weight validation is on, the label quantity is checked
                                // against a live scale reading. A false result adds nothing, and
                                // this method shows no message of its own.
                                if (FormPrincipal.EMPRESA_CONFIGURACAO.getValidarPesoDosProdutosNoPdv()) {
                                    Boolean retorno = ValidarPesagemProduto.validar(quantidadePesavel, CapturaPesoBalanca.capturarPesoPDV(venda.getLocalVenda().equals(ELocalVenda.PDV)), produto);
                                    if (retorno) {

                                        // Bounds are the same as for typed codes: at most the
                                        // configured maximum and strictly above zero.
                                        if (quantidadePesavel.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {
                                            if (quantidadePesavel.compareTo(BigDecimal.ZERO) == 1) {
                                                VendaSetarDadosItem.setar(venda, produto, quantidadePesavel, BigDecimal.ZERO, BigDecimal.ZERO);
                                                tocaAudio.ok();
                                            } else {
                                                tocaAudio.error();
                                                MensagemUtil.mensagemGrande("Quantidade lançada é menor ou igual a ZERO, operação não permitida");
                                            }
                                        } else {
                                            tocaAudio.error();
                                            MensagemUtil.mensagemGrande("Quantidade lançada é maior que a permitida pelo sistema");
                                        }
                                    }
                                } else {
                                    if (quantidadePesavel.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {
                                        if (quantidadePesavel.compareTo(BigDecimal.ZERO) == 1) {
                                            VendaSetarDadosItem.setar(venda, produto, quantidadePesavel, BigDecimal.ZERO, BigDecimal.ZERO);
                                            tocaAudio.ok();
                                        } else {
                                            tocaAudio.error();
                                            MensagemUtil.mensagemGrande("Quantidade lançada é menor ou igual a ZERO, operação não permitida");
                                        }
                                    } else {
                                        tocaAudio.error();
                                        MensagemUtil.mensagemGrande("Quantidade lançada é maior que a permitida pelo sistema");
                                    }
                                }
                            } else {
                                MensagemUtil.mensagemGrande("Produto sem unidade em estoque disponível para venda!");
                            }
                        } else {

                            // Same label quantity, tare, validation and bound steps as the branch
                            // above, but without the stock check.
                            BigDecimal quantidadePesavel = BigDecimal.ZERO;
                            if (FormPrincipal.PARAMETRO_SISTEMA.getEtiquetaComPreco()) {
                                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()) {
                                    quantidadePesavel = VendaProdutoPesavelEtiquetaPreco.quantidadeCodigo6Digito(codigo, produtoPesavelOpcional.get().getPrecoVenda());
                                } else {
                                    quantidadePesavel = VendaProdutoPesavelEtiquetaPreco.quantidade(codigo, produtoPesavelOpcional.get().getPrecoVenda());
                                }
                            } else {
                                quantidadePesavel = VendaQuantidadeItemPesavelFilizola.quantidade(codigo);
                            }

                            if ((produto.getTaraEmbalagem().compareTo(BigDecimal.ZERO)) == 1) {
                                quantidadePesavel = quantidadePesavel.subtract(produto.getTaraEmbalagem());
                            }

                            if (FormPrincipal.EMPRESA_CONFIGURACAO.getValidarPesoDosProdutosNoPdv()) {
                                Boolean retorno = ValidarPesagemProduto.validar(quantidadePesavel, CapturaPesoBalanca.capturarPesoPDV(venda.getLocalVenda().equals(ELocalVenda.PDV)), produto);
                                if (retorno) {
                                    if (quantidadePesavel.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {
                                        if (quantidadePesavel.compareTo(BigDecimal.ZERO) == 1) {
                                            VendaSetarDadosItem.setar(venda, produto, quantidadePesavel, BigDecimal.ZERO, BigDecimal.ZERO);
                                            tocaAudio.ok();
                                        } else {
                                            tocaAudio.error();
                                            MensagemUtil.mensagemGrande("Quantidade lançada é menor ou igual a ZERO, operação não permitida");
                                        }
                                    } else {
                                        tocaAudio.error();
                                        MensagemUtil.mensagemGrande("Quantidade lançada é maior que a permitida pelo sistema");
                                    }
                                }
                            } else {
                                if (quantidadePesavel.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {
                                    if (quantidadePesavel.compareTo(BigDecimal.ZERO) == 1) {
                                        VendaSetarDadosItem.setar(venda, produto, quantidadePesavel, BigDecimal.ZERO, BigDecimal.ZERO);
                                        tocaAudio.ok();
                                    } else {
                                        tocaAudio.error();
                                        MensagemUtil.mensagemGrande("Quantidade lançada é menor ou igual a ZERO, operação não permitida");
                                    }
                                } else {
                                    // In this branch an over-maximum quantity shows this shorter
                                    // message and plays no error sound.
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
                VendaProdutoNaoEncontradoPDV.alertar();
            }
        }
        // The product is returned whenever a lookup found it, including after a rejected quantity,
        // empty stock or failed weight validation. It is null only when no lookup matched.
        return produto;
    }
}
