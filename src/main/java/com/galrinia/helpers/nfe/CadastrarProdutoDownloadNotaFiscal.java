/*
 * Creates products in the local catalog from the items of an NF-e XML. percorrerDetalhesNFe parses
 * the XML with getNFe and passes each det item to cadastrarItem, together with the markup from the
 * note-fiscal configuration. cadastrarItem looks the item up by barcode/code and then by
 * description. Only when both lookups come back null does it build a product from a template, with
 * prices, zeroed stock and a default supplier, and save it. The templates, the repository and the
 * default supplier are static fields, so they are read once at class load and shared by every
 * call.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;

import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.fornecedor.BuscarFornecedorPeloId;
import com.galrinia.helpers.produto.ClonarProdutoCadastro;
import com.galrinia.helpers.venda.PegarUltimoCodigoProduto;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notafiscal.RetornaConfiguracaoNotaFiscal;

import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

public class CadastrarProdutoDownloadNotaFiscal {

    /**
     * All four statics are built when the class is first used, so FormPrincipal.PARAMETRO_SISTEMA
     * and FormPrincipal.EMPRESA_CONFIGURACAO must already be populated by then.
     */
    private static final ProdutoRepository produtoRepository = new ProdutoRepository();
    private static final Produto produtoClone = ClonarProdutoCadastro.clonar(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
    private static final Produto produtoCloneSt = ClonarProdutoCadastro.clonar(FormPrincipal.EMPRESA_CONFIGURACAO.getCodigoProdutoEspelhoSt());

    /**
     * The supplier with id 1 is fetched once. When it is absent, new products are saved with no
     * supplier.
     */
    private static final Optional<Fornecedor> fornecedorPadrao = BuscarFornecedorPeloId.buscar(1L);


    /**
     * Any exception from parsing or from an item is caught here and recorded through ErroERPUtil,
     * so the caller gets no error. Because the throw escapes forEach, items after the failing one
     * are not processed.
     */
    public static void percorrerDetalhesNFe(String xml) {
        try {
            TNfeProc nota = getNFe(xml);

            nota.getNFe().getInfNFe().getDet().stream().forEach(item -> {
                // The configuration is read again for every item. Its value is used later as a
                // direct multiplier of the unit price.
                cadastrarItem(item, RetornaConfiguracaoNotaFiscal.configuracao().getValorPorcentagemPrecoVendaProduto());
            });

        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }


    }

    /**
     * JAXBException is rewrapped as a plain Exception that carries only its toString text.
     * Stream-reader errors propagate unchanged through the throws clause.
     */
    private static TNfeProc getNFe(String xml) throws Exception {
        try {
            JAXBContext context = JAXBContext.newInstance(TNfeProc.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // Leitor sem DTD nem entidades externas
            XMLInputFactory factory = XMLInputFactory.newFactory();
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            TNfeProc nfe = unmarshaller.unmarshal(factory.createXMLStreamReader(new StringReader(xml)), TNfeProc.class).getValue();
            return nfe;
        } catch (JAXBException ex) {
            throw new Exception(ex.toString());
        }
    }

    private static void cadastrarItem(TNFe.InfNFe.Det det, BigDecimal porcentagem) {
        String codigoProdutoEAN = det.getProd().getCEAN();
        String codigoProduto = det.getProd().getCProd();

        Optional<String> codigoEAN = Optional.ofNullable(codigoProdutoEAN);
        Optional<String> codigoItem = Optional.ofNullable(codigoProduto);

        // When the EAN is the literal "SEM GTIN" or blank, cProd replaces it as the barcode to
        // search and store. For example, cEAN "SEM GTIN" with cProd "A12" is searched and saved as
        // "A12".
        if (codigoProdutoEAN.equals("SEM GTIN") || codigoProdutoEAN.trim().length() == 0) {
            codigoEAN = Optional.ofNullable(det.getProd().getCProd());
        }

        if (codigoItem.isPresent()) {
            codigoProduto = codigoItem.get();
        }

        Optional<ViewProdutoBuscarVenda> pBanco = null;

        // The first branch searches the barcode with the EAN and the code with cProd; the second
        // searches with cProd.
        if (codigoEAN.isPresent() && codigoItem.isPresent()) {
            // A null result from the repository becomes an empty Optional, and empty means not
            // found.
            pBanco = Optional.ofNullable(produtoRepository.filtradoPorCodigoBarraOuCodigoCadastroXMLView(codigoEAN.get(), codigoProduto));
        } else {
            pBanco = Optional.ofNullable(produtoRepository.filtradoPorCodigoBarraCadastroXMLView(codigoProduto));
        }

        if (!pBanco.isPresent()) {
            // Second chance: an item that was not matched by code is matched by its upper-cased
            // xProd. A product therefore gets created only when both searches fail.
            Optional<ViewProdutoBuscarVenda> pBancoDescricao = Optional.ofNullable(produtoRepository.filtradoPorDescricaoCadastroXMLView(det.getProd().getXProd().toUpperCase()));

            if (!pBancoDescricao.isPresent()) {

                try {
                    // Starts from clone() of the template product rather than a blank Produto, so
                    // any field not set below keeps the template's value.
                    Produto produto = produtoClone.clone();

                    // The ST template is used only when ST validation is switched on and the
                    // item's CFOP equals one of the two configured ST entry CFOPs (same state or
                    // other state). In every other case the normal template is used and the flag
                    // is false.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getValidarProdutosComSt()) {
                        if (det.getProd().getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaMesmaUfEnquadroSt())
                                || det.getProd().getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaOutraUfEnquadroSt())) {
                            produto = produtoCloneSt.clone();
                            produto.setProdutoComSituacaoTributaria(true);
                        } else {
                            produto.setProdutoComSituacaoTributaria(false);
                        }
                    } else {
                        produto.setProdutoComSituacaoTributaria(false);
                    }


                    // The id that came with the template is cleared before saving.
                    produto.setId(null);
                    produto.setDescricao(det.getProd().getXProd().toUpperCase());
                    // The code is the EAN (or the cProd substituted above). The next code from
                    // PegarUltimoCodigoProduto is used only when that value is exactly "SEM GTIN".
                    produto.setCodigo(codigoEAN.get().equals("SEM GTIN") ? PegarUltimoCodigoProduto.retornaUltimoCodigo() : codigoEAN.get());
                    produto.setCest(det.getProd().getCEST());
                    produto.setNcm(det.getProd().getNCM());
                    produto.setUnidade(buscaUnidadeMedida(det.getProd().getUCom()));
                    produto.setNomeReferencia(det.getProd().getXProd());

                    // vUnCom is text. If it is not numeric, the BigDecimal constructor throws
                    // NumberFormatException. The catch below does not handle it, so it reaches
                    // percorrerDetalhesNFe and stops the remaining items.
                    BigDecimal precoVenda = new BigDecimal(det.getProd().getVUnCom());

                    // HALF_DOWN sends an exact half toward zero. For example, 3.33 × 1.5 = 4.995
                    // becomes 4.99, and 10.00 × 1.35 = 13.5000 becomes 13.50.
                    precoVenda = precoVenda.multiply(porcentagem).setScale(2, RoundingMode.HALF_DOWN);

                    // The cost and fiscal prices keep the unrounded invoice price. All four sale
                    // prices below share the one marked-up, rounded value.
                    produto.setPrecoCusto(new BigDecimal(det.getProd().getVUnCom()));
                    produto.setPrecoFiscal(new BigDecimal(det.getProd().getVUnCom()));
                    produto.setPrecoFiscalCusto(new BigDecimal(det.getProd().getVUnCom()));
                    produto.setPrecoVenda(precoVenda);
                    produto.setPrecoAtacado(precoVenda);
                    produto.setPrecoVendaCredito(precoVenda);
                    produto.setPrecoVendaDesconto(precoVenda);


                    // A newly created product always starts with zero in every stock quantity.
                    ProdutoEstoque estoque = new ProdutoEstoque();
                    estoque.setEstoque(BigDecimal.ZERO);
                    estoque.setEstoque_maximo(BigDecimal.ZERO);
                    estoque.setEstoque_minimo(BigDecimal.ZERO);
                    estoque.setEstoqueFiscal(BigDecimal.ZERO);
                    estoque.setEstoqueReservado(BigDecimal.ZERO);

                    produto.setProdutoEstoque(estoque);
                    produto.setDataCadastro(LocalDateTime.now());
                    produto.setDataAlteracao(LocalDateTime.now());

                    // The unit and supplier lists are replaced with empty ones, so the new product
                    // carries none of the template's entries.
                    produto.setUnidades(new ArrayList<>());
                    produto.setFornecedores(new ArrayList<>());

                    if (fornecedorPadrao.isPresent()) {
                        produto.adicionarFornecedor(fornecedorPadrao.get());
                    }

                    produtoRepository.salvarSemFecharConexao(produto);

                    System.err.println("Produto " + produto.getDescricao() + " cadastrado com sucesso...");


                } catch (CloneNotSupportedException ex) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                }

            } else {
                // This branch is reached when the item was found by description. The branch below
                // is reached when it was found by code or barcode.
                System.err.println("Produto " + codigoProduto + " - " + det.getProd().getXProd().toUpperCase() + " já cadastrado...");
            }
        } else {
            System.err.println("Produto " + codigoProduto + " - " + det.getProd().getXProd().toUpperCase() + " já cadastrado...");
        }

    }

    /**
     * Matches the enum name against un ignoring case. A value that matches no unit falls back to
     * UN.
     */
    private static EUnidadeMedida buscaUnidadeMedida(String un) {
        List<EUnidadeMedida> unidades = Arrays.asList(EUnidadeMedida.values());
        Optional<EUnidadeMedida> unidadeRetorno = null;

        try {
            // The constants are filtered and the first match is taken. With no match, get(0) on
            // the empty list throws IndexOutOfBoundsException. A null un never matches, because
            // equalsIgnoreCase(null) is false. For example, "un" resolves to UN.
            unidadeRetorno = Optional.ofNullable(unidades.stream()
                    .filter(unidade -> (unidade.toString().equalsIgnoreCase(un)))
                    .collect(Collectors.toList()).get(0));
        } catch (IndexOutOfBoundsException e) {
            // The missing unit is written to the PDV error log before the fallback.
            ManipularFile.gravaLogErroPdv("Unidade do produto importado não" +
                    "o esta cadastrada\n Unidade = " + un
                    + "\n" + e.getMessage(), Thread.currentThread().getStackTrace());

            return EUnidadeMedida.UN;
        } finally {
            // A return in finally wins over the return in catch. When no constant matched,
            // unidadeRetorno is still null, so the result is UN either way.
            if (unidadeRetorno == null) {
                return EUnidadeMedida.UN;
            } else {
                return unidadeRetorno.get();
            }
        }
    }
}
