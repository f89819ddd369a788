/*
 * Turns a code typed or scanned at the sale screen into a product line on the sale. A direct
 * product lookup comes first. If it fails and the code looks like a 13-digit scale label starting
 * with 2, the product code and the quantity are cut out of the label instead. Either way, the
 * quantity passes a stock check for simple products, a scale fallback for weighable ones and a
 * range check before VendaSetarDadosItem adds it. Sounds and notices mark success or rejection,
 * and behaviour is steered by the global FormPrincipal parameter and company configuration
 * objects.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaInformarPesoManual;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.notification.NotifyManager;

import java.awt.HeadlessException;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.JDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendaBuscarProduto {

    private static final Logger log = LoggerFactory.getLogger(VendaBuscarProduto.class);
    /**
     * Shared audio player. ok() marks an added item and error() marks a rejected or failed one.
     */
    private static TocaAudio tocaAudio = new TocaAudio();
    private static ProdutoRepository repository = new ProdutoRepository();

    /**
     * Returns the product that matched the code, or null when nothing matched or any exception was
     * raised. That includes the NegocioException thrown when no weight could be obtained. The
     * exception is only logged here, so callers just receive null.
     */
    public static Produto buscar(VendaRepository vendaRepository,
                                 RecebeItemGourmet tela,
                                 Venda venda,
                                 String codigo) {
        try {
            log.info("Buscando produto por código de barras: {}", codigo);
            Produto p = null;

            p = processo(vendaRepository, tela, repository, codigo, venda);

            return p;
        } catch (Exception e) {
            log.error("Erro ao buscar produto por código de barras: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Returns the product found even when it was not added, for example when it was out of stock
     * or its quantity was refused. The result is null only when no lookup matched. tela is cast to
     * Window for notices and to JDialog for the manual weight dialog, so it must be such a
     * component, otherwise the cast fails and buscar returns null.
     */
    private static Produto processo(VendaRepository vendaRepository,
                                    RecebeItemGourmet tela,
                                    ProdutoRepository repository,
                                    String codigo,
                                    Venda venda) throws HeadlessException {
        Produto p;
        // The parameter selects which of the two repository lookups is used, and the same choice
        // is repeated for every label lookup below.
        if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
            p = repository.buscarPorCodidoBarrasIdAtivo(codigo);
        } else {
            p = repository.buscarPorCodidoBarrasAtivo(codigo);
        }

        Optional<Produto> produtoOpcional = Optional.ofNullable(p);

        if (produtoOpcional.isPresent()) {

            // The stock check applies only when selling with zero stock is disallowed and the
            // product is SIMPLES. Composite products, and the allowed-zero case, go to the else
            // branch, which repeats the same quantity logic without checking stock.
            if (!FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado()
                    && ETipoProduto.SIMPLES.equals(p.getTipoProduto())) {

                // Stock must be strictly positive but is not compared with the requested quantity,
                // so a stock of 1 still admits a quantity of 5.
                if (p.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) > 0) {

                    // The starting quantity comes from the PDV quantity field. For weighable
                    // products it is replaced by the scale reading when that reading is above
                    // zero.
                    BigDecimal quantidade = VendaQuantidadePDV.quantidade();
                    // recupera o peso da balança caso seja um produto pesável
                    if (p.getProdutoPesavel()) {
                        // The flag passed tells the capture whether the sale's location is the
                        // PDV.
                        BigDecimal peso = CapturaPesoBalanca.capturarPesoPDV(venda.getLocalVenda().equals(ELocalVenda.PDV));
                        if (peso.compareTo(BigDecimal.ZERO) > 0) {
                            quantidade = peso;

                        } else {
                            // The scale gave zero or less, so the company configuration picks the
                            // fallback. The manual-weight dialog is checked first. Failing that,
                            // the quantity already taken from the field is kept and the user is
                            // warned. With neither option enabled, the item is refused by
                            // throwing, which buscar turns into null.
                            tocaAudio.error();
                            if (FormPrincipal.EMPRESA_CONFIGURACAO.isExibir_captura_quantidade_erro_balança()) {
                                Optional<BigDecimal> pesomanual = FormVendaInformarPesoManual.getInstancia((JDialog) tela);
                                // An empty Optional from the dialog is treated like a failed
                                // reading and ends in the same exception.
                                if (pesomanual.isPresent()) {
                                    quantidade = pesomanual.get();
                                } else {
                                    log.error("Quantidade não foi capturada pela balança!");
                                    throw new NegocioException("Quantidade não foi capturada pela balança!");
                                }
                            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.isPegar_quantidade_campo_quantidade_erro_balanca()) {
                                NotifyManager.aviso((Window) tela, "Foi capturado a quantidade manual, balança não respondeu!");
                            } else {
                                log.error("Quantidade não foi capturada pela balança!");
                                throw new NegocioException("Quantidade não foi capturada pela balança!");
                            }
                        }
                    }

                    // checa se a quantidade informada não ultrapassa o limite definido no parâmetro
                    if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {

                        // Together with the enclosing check, the quantity must satisfy 0 <
                        // quantidade <= maximum. With a maximum of 50, the quantities 50 and 0.5
                        // are added, while 50.001 and 0 are refused. BigDecimal.compareTo returns
                        // exactly 1 when greater, so == 1 means strictly positive.
                        if (quantidade.compareTo(BigDecimal.ZERO) == 1) {
                            // Every item added in this class passes zero for the two trailing
                            // values.
                            VendaSetarDadosItem.setar(vendaRepository, tela, venda, p,
                                    quantidade,
                                    BigDecimal.ZERO,
                                    BigDecimal.ZERO);
                            tocaAudio.ok();

                        } else {
                            log.error("Quantidade lançada é menor ou igual a ZERO, operação não permitida");
                            tocaAudio.error();
                            NotifyManager.aviso((Window) tela, "Quantidade lançada é menor ou igual a ZERO, operação não permitida");
                        }

                    } else {
                        log.error("Quantidade lançada é maior que a permitida pelo sistema");
                        tocaAudio.error();
                        NotifyManager.aviso((Window) tela, "Quantidade lançada é maior que a permitida pelo sistema");
                    }
                } else {
                    NotifyManager.aviso((Window) tela, "Produto sem unidade em estoque disponível para venda!");
                }
            } else {

                // Same sequence as the stock-checked branch, except that a failed scale reading
                // also shows an error notice before the fallback is chosen.
                BigDecimal quantidade = VendaQuantidadePDV.quantidade();

                // recupera o peso da balança caso seja um produto pesável
                if (p.getProdutoPesavel()) {
                    BigDecimal peso = CapturaPesoBalanca.capturarPesoPDV(venda.getLocalVenda().equals(ELocalVenda.PDV));
                    if (peso.compareTo(BigDecimal.ZERO) > 0) {
                        quantidade = peso;
                    } else {
                        NotifyManager.aviso((Window) tela, "Erro ao capturar peso da balança.");
                        tocaAudio.error();
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.isExibir_captura_quantidade_erro_balança()) {
                            Optional<BigDecimal> pesomanual = FormVendaInformarPesoManual.getInstancia((JDialog) tela);
                            if (pesomanual.isPresent()) {
                                quantidade = pesomanual.get();
                            } else {
                                log.error("Quantidade não foi capturada pela balança!");
                                throw new NegocioException("Quantidade não foi capturada pela balança!");
                            }
                        } else if (FormPrincipal.EMPRESA_CONFIGURACAO.isPegar_quantidade_campo_quantidade_erro_balanca()) {
                            NotifyManager.aviso((Window) tela, "Foi capturado a quantidade manual, balança não respondeu!");
                        } else {
                            log.error("Quantidade não foi capturada pela balança!");
                            throw new NegocioException("Quantidade não foi capturada pela balança!");
                        }
                    }
                }

                // checa se a quantidade informada não ultrapassa o limite definido no parâmetro
                if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {

                    if (quantidade.compareTo(BigDecimal.ZERO) == 1) {
                        VendaSetarDadosItem.setar(vendaRepository, tela, venda, p,
                                quantidade,
                                BigDecimal.ZERO,
                                BigDecimal.ZERO);
                        tocaAudio.ok();
                    } else {
                        // Unlike the stock-checked branch, refusals here play the sound and show
                        // the notice without logging.
                        tocaAudio.error();
                        NotifyManager.aviso((Window) tela, "Quantidade lançada é menor ou igual a ZERO, operação não permitida");
                    }
                } else {
                    tocaAudio.error();
                    NotifyManager.aviso((Window) tela, "Quantidade lançada é maior que a permitida pelo sistema");
                }
            }
        } else {
            // verifica se o código informado é de etiqueta da balança (começa com 2 e tem 13 dígitos)
            if (!codigo.startsWith("2", 0) || codigo.length() != 13) {
                // Any code that does not start with 2, or that is not exactly 13 characters long,
                // is reported as not found. For example, 7891234567890 fails the prefix and
                // 2001234 fails the length.
                VendaProdutoNaoEncontradoPDV.alertar();
            } else {
                // For priced labels the product code is cut out as six or four digits according to
                // the company setting. For labels without price, the plain codigo extraction is
                // always used, whatever the six-digit setting says. The lookup method again
                // follows the code-and-id parameter.
                if (codigo.length() == 13) {

                    // verifica se está configura a etiqueta de peso com preço
                    if (FormPrincipal.PARAMETRO_SISTEMA.getEtiquetaComPreco()) {

                        // verifica se está configurado o código com 6 digitos na etiqueta de peso
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()) {

                            if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                                p = repository.buscarPorCodidoBarrasIdAtivo(VendaQuebrarCodigoProdutoPesavel
                                        .codigoSeisDigitos(codigo));
                            } else {
                                p = repository.buscarPorCodidoBarrasAtivo(VendaQuebrarCodigoProdutoPesavel
                                        .codigoSeisDigitos(codigo));
                            }
                        } else {
                            if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                                p = repository.buscarPorCodidoBarrasIdAtivo(VendaQuebrarCodigoProdutoPesavel
                                        .codigoQuatroDigitos(codigo));
                            } else {
                                p = repository.buscarPorCodidoBarrasAtivo(VendaQuebrarCodigoProdutoPesavel
                                        .codigoQuatroDigitos(codigo));
                            }
                        }
                    } else {
                        if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                            p = repository.buscarPorCodidoBarrasIdAtivo(VendaQuebrarCodigoProdutoPesavel
                                    .codigo(codigo));
                        } else {
                            p = repository.buscarPorCodidoBarrasAtivo(VendaQuebrarCodigoProdutoPesavel
                                    .codigo(codigo));
                        }
                    }

                    // p now holds the label lookup result in place of the null from the first
                    // lookup, and this is the value processo returns.
                    Optional<Produto> produtoPesavelOpcional = Optional.ofNullable(p);

                    // A label product that is not found is alerted.
                    if (!produtoPesavelOpcional.isPresent()) {

                        VendaProdutoNaoEncontradoPDV.alertar();

                    } else {

                        if (!FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado()
                                && ETipoProduto.SIMPLES.equals(p.getTipoProduto())) {

                            // Same stock rule as for plain codes: only SIMPLES products, when
                            // zero-stock sales are disallowed, need stock above zero.
                            if (p.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) > 0) {

                                // The quantity comes from the label itself, never from the PDV
                                // field or the scale. Priced labels derive it from the code and
                                // the product's sale price, in the six-digit or standard layout.
                                // Unpriced labels read it from the code with either the six-digit
                                // reader or the other item reader.
                                BigDecimal quantidadePesavel = BigDecimal.ZERO;
                                if (FormPrincipal.PARAMETRO_SISTEMA.getEtiquetaComPreco()) {

                                    // verifica se está configurado o código com 6 digitos na etiqueta de peso
                                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()) {

                                        quantidadePesavel = VendaProdutoPesavelEtiquetaPreco
                                                .quantidadeCodigo6Digito(codigo, produtoPesavelOpcional.get().getPrecoVenda());

                                    } else {
                                        quantidadePesavel = VendaProdutoPesavelEtiquetaPreco
                                                .quantidade(codigo,
                                                        produtoPesavelOpcional.get().getPrecoVenda());
                                    }
                                } else {

                                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()) {
                                        quantidadePesavel = VendaProdutoPesavelEtiquetaPreco
                                                .quantidadeCodigo6DigitoEtiquetaSemPreco(codigo);
                                    } else {
                                        quantidadePesavel = VendaQuantidadeItemPesavelFilizola.quantidade(codigo);
                                    }
                                }


                                // Same 0 < quantity <= maximum rule as above, applied to the
                                // quantity read from the label.
                                if (quantidadePesavel.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {

                                    if (quantidadePesavel.compareTo(BigDecimal.ZERO) == 1) {
                                        VendaSetarDadosItem.setar(vendaRepository, tela, venda, p,
                                                quantidadePesavel,
                                                BigDecimal.ZERO,
                                                BigDecimal.ZERO);
                                        tocaAudio.ok();
                                    } else {
                                        tocaAudio.error();
                                        NotifyManager.aviso((Window) tela, "Quantidade lançada é menor ou igual a ZERO, operação não permitida");
                                    }

                                } else {
                                    tocaAudio.error();
                                    NotifyManager.aviso((Window) tela, "Quantidade lançada é maior que a permitida pelo sistema");
                                }
                            } else {
                                NotifyManager.aviso((Window) tela, "Produto sem unidade em estoque disponível para venda!");
                            }

                        } else {

                            // This branch has no stock check and mirrors the one above, except
                            // that an over-limit quantity shows a generic invalid-quantity notice
                            // and plays no error sound.
                            BigDecimal quantidadePesavel = BigDecimal.ZERO;
                            if (FormPrincipal.PARAMETRO_SISTEMA.getEtiquetaComPreco()) {

                                // verifica se está configurado o código com 6 digitos na etiqueta de peso
                                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()) {

                                    quantidadePesavel = VendaProdutoPesavelEtiquetaPreco
                                            .quantidadeCodigo6Digito(codigo, produtoPesavelOpcional.get().getPrecoVenda());

                                } else {
                                    quantidadePesavel = VendaProdutoPesavelEtiquetaPreco
                                            .quantidade(codigo,
                                                    produtoPesavelOpcional.get().getPrecoVenda());
                                }
                            } else {

                                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()) {
                                    quantidadePesavel = VendaProdutoPesavelEtiquetaPreco
                                            .quantidadeCodigo6DigitoEtiquetaSemPreco(codigo);
                                } else {
                                    quantidadePesavel = VendaQuantidadeItemPesavelFilizola.quantidade(codigo);
                                }
                            }


                            if (quantidadePesavel.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {

                                if (quantidadePesavel.compareTo(BigDecimal.ZERO) == 1) {
                                    VendaSetarDadosItem.setar(vendaRepository, tela, venda, p,
                                            quantidadePesavel,
                                            BigDecimal.ZERO,
                                            BigDecimal.ZERO);
                                    tocaAudio.ok();
                                } else {
                                    tocaAudio.error();
                                    NotifyManager.aviso((Window) tela, "Quantidade lançada é menor ou igual a ZERO, operação não permitida");
                                }

                            } else {
                                NotifyManager.aviso((Window) tela, "Quantidade inválida!");
                            }
                        }
                    }

                } else {
                    VendaProdutoNaoEncontradoPDV.alertar();
                }
            }
        }
        // p is null only when the direct lookup and, if it was tried, the label lookup both found
        // nothing.
        return p;
    }
}
