/*
 * Handles products entering a product receipt, either from a code typed on screen or from one NF-e
 * XML detail line, and maps a unit text to the unit enum. The manual path looks up the product by
 * code, may overwrite its cost and sale prices depending on company settings and system
 * parameters, then refreshes the receipt items form. The XML path either fills a new Produto from
 * the invoice line or updates a product already linked to the supplier, applying CFOP group and
 * tax-substitution rules. Both helper objects are static and shared by every call.
 */
package com.galrinia.helpers.estoque;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.helpers.produto.ProdutoBuscaProdutoCodigoBarras;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class RecebimentoProdutoAdicionarItem {

    /**
     * The CFOP group checker loads the active groups once, in its constructor, when this class is
     * initialized, so groups activated after that are not seen here during the run.
     */
    private static final RecebimentoProdutoVerificaCfopEntradaNoGrupo verificador = new RecebimentoProdutoVerificaCfopEntradaNoGrupo();

    private static final ProdutoRepository pRepository = new ProdutoRepository();

    /**
     * Resolves codigo through the barcode lookup; when nothing is found only a message is shown
     * and the receipt and product stay untouched.
     */
    public static void adicionar(String codigo, BigDecimal quantidade, BigDecimal fator, BigDecimal precoCusto, BigDecimal precoVenda, BigDecimal precoVendaCredito, BigDecimal precoVendaDesconto, RecebimentoProduto recebimento, EUnidadeMedida unidade) {
        Optional<Produto> produto = ProdutoBuscaProdutoCodigoBarras.buscar(codigo);
        if (produto.isPresent()) {
            //verifica se preco de compra é diferente do preço informado na tela
            Produto pEncontrado = produto.get();
            // Set whenever the screen cost differs from the stored cost in either direction, e.g.
            // 10.00 or 9.00 against 9.50; compareTo ignores scale, so 10.0 and 10.00 count as
            // equal.
            Boolean precoMaior = Boolean.FALSE;
            if (precoCusto.compareTo(pEncontrado.getPrecoCusto()) != 0) {
                precoMaior = Boolean.TRUE;
            }

            // Cost, fiscal cost and fiscal price all take the screen cost, but the product is
            // persisted only when the cost actually changed, so an unchanged cost causes no
            // database write.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoDeCusto()) {
                //atualiza preço de custo do produto editado
                pEncontrado.setPrecoCusto(precoCusto);

                //atualizar preço fiscal de compra
                pEncontrado.setPrecoFiscalCusto(precoCusto);

                pEncontrado.setPrecoFiscal(precoCusto);

                //salvar preço regsitrado
                if (precoMaior) {
                    // Saving happens before the sale-price block runs, so the sale prices set
                    // below are not part of this write.
                    pRepository.salvar(pEncontrado);
                }
            }

            // Wholesale price is set to the same value as the cash sale price, e.g. precoVenda
            // 12.90 gives precoAtacado 12.90.
            if (FormPrincipal.PARAMETRO_SISTEMA.getCompraAtualizarPrecoVenda()) {
                //atualizar preço de venda
                pEncontrado.setPrecoVenda(precoVenda);
                //atualizar preco venda credito e desconto
                pEncontrado.setPrecoVendaCredito(precoVendaCredito);
                pEncontrado.setPrecoVendaDesconto(precoVendaDesconto);

                //atualiza preço de atacado
                pEncontrado.setPrecoAtacado(precoVenda);

            }

            //verifica se o produto já existe no recebimento
            if (RecebimentoProdutoVerificaItem.verificar(recebimento, produto.get())) {

                //se já existe esse produto atualiza o preço de venda
                if (FormPrincipal.PARAMETRO_SISTEMA.getCompraAtualizarPrecoVenda()) {
                    //atualizar preço de venda
                    pEncontrado.setPrecoVenda(precoVenda);
                    //atualizar preco venda credito e desconto
                    pEncontrado.setPrecoVendaCredito(precoVendaCredito);
                    pEncontrado.setPrecoVendaDesconto(precoVendaDesconto);

                    //atualiza preço de atacado
                    pEncontrado.setPrecoAtacado(precoVenda);
                }
            }

            // Refreshes the items table from the receipt's list; the last element is then read, so
            // the list must not be empty or get throws IndexOutOfBoundsException.
            FormRecebimentoProdutoItens.getInstancia().listar(recebimento.getItens());

            //ultimo item inserido
            RecebimentoProdutoItem item = recebimento.getItens()
                    .get(recebimento.getItens().size() - 1);

        } else {
            MensagemUtil.mensagemGrande("O produto com o codigo [" + codigo + "] nao foi encontrado!");
        }

    }

    /**
     * Works on one NF-e detail line; the code used for lookup and for a new product is the EAN, or
     * the supplier's own code when there is no GTIN.
     */
    public static void adicionarImportacaoXML(TNFe.InfNFe.Det det, BigDecimal quantidade, RecebimentoProduto recebimento) {

        //Efetuaa a importacao
        TNFe.InfNFe.Det.Prod prod = det.getProd();

        //vertifica se tem código de barras
        String codigoProduto = prod.getCEAN();

        Optional<String> codigoEAN = Optional.ofNullable(codigoProduto);

        //se o codigo for sem gtin define como o codigo interno
        if (codigoProduto.equals("SEM GTIN") || codigoProduto.trim().length() == 0) {
            // When the invoice has no GTIN, the supplier code becomes the product code, e.g. cEAN
            // "SEM GTIN" with cProd "A-15" yields codigo "A-15".
            codigoEAN = Optional.ofNullable(prod.getCProd());
        }

        Optional<Produto> produtoPorCodigo = null;

        // The supplier link is consulted only when the link checkbox on the items form is ticked;
        // otherwise an empty Optional sends the line to the new-product branch.
        if (FormRecebimentoProdutoItens.txtRecebimentoVincularProdutosXML.isSelected()) {
            //buscar prdoutro cadastrado no sistema
            produtoPorCodigo = Optional.ofNullable(ProcessamentoRecebimentoProdutoFornecedor.produtoVinculado(recebimento.getFornecedor(), codigoEAN.get(),
                    det.getProd().getCProd()));
        } else {
            //nao verifica o produto no banco
            produtoPorCodigo = Optional.ofNullable(null);
        }

        // Created on every call, but only filled in when no linked product was found.
        Produto produtoXML = new Produto();

        if (!produtoPorCodigo.isPresent()) {
            // se o produto com esse código, ou codigo de cadastro for nulo ou NULL
            //define a classe Produto
            produtoXML.setProdutoNFeEntrada(prod);

            //codigo
            produtoXML.setCodigo(codigoEAN.get());

            //descricao
            produtoXML.setDescricao(prod.getXProd());

            // CEST and NCM are copied only when the XML carries them, leaving the new product's
            // defaults otherwise.
            if (Optional.ofNullable(prod.getCEST()).isPresent()) {
                produtoXML.setCest(prod.getCEST());
            }

            if (Optional.ofNullable(prod.getNCM()).isPresent()) {
                produtoXML.setNcm(prod.getNCM());
            }

            // %lucro
            produtoXML.setPercentualLucro(BigDecimal.ZERO);
            // Profit margins start at zero, so every price field below equals the unit cost from
            // the invoice.
            produtoXML.setLucroPorcentagemPadrao(BigDecimal.ZERO);

            //preco de custo
            produtoXML.setPrecoCusto(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));

            //preco de venda
            produtoXML.setPrecoFiscalCusto(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            // vUnCom is parsed and scaled to five places with HALF_DOWN, e.g. "3.1234550" becomes
            // 3.12345 and "3.123456" becomes 3.12346; the same value fills cost, fiscal cost and
            // all sale prices.
            produtoXML.setPrecoVenda(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            produtoXML.setPrecoFiscal(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            produtoXML.setPrecoVendaCredito(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            produtoXML.setPrecoVendaDesconto(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            // With CFOP groups enabled, the NFC-e and sale CFOPs come from the first active group
            // whose purchase CFOP matches the line's CFOP; the receipt CFOP is passed in, but
            // matching uses the line's CFOP.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoVerificarGrupoCfop()) {
                verificador.verificar(produtoXML, prod, recebimento.getCfop());
            }

            //define tipo item PRODUTO
            produtoXML.setTipoItem(ETipoItem.PRODUTO);

            // The unit comes from uCom, falling back to UN when no enum constant matches.
            produtoXML.setUnidade(buscaUnidadeMedida(prod.getUCom()));

            produtoXML.criarEstoqueZerado();

            // The tax-substitution flag becomes true only when the line CFOP equals one of the two
            // configured ST entry CFOPs (same state or other state), false otherwise; with
            // validation off the flag keeps its prior value.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getValidarProdutosComSt()) {
                if (prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaMesmaUfEnquadroSt()) || prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaOutraUfEnquadroSt())) {
                    produtoXML.setProdutoComSituacaoTributaria(true);
                } else {
                    produtoXML.setProdutoComSituacaoTributaria(false);
                }

            }
        } else {
            // The previous NCM and CEST are captured first, because the setters below overwrite
            // them and the database update compares against the old values.
            Produto produtoCadastrado = produtoPorCodigo.get();
            String ncmCadastrado = produtoCadastrado.getNcm();
            String cestCadastrado = produtoCadastrado.getCest();

            if (Optional.ofNullable(prod.getCEST()).isPresent()) {
                produtoCadastrado.setCest(prod.getCEST());
            }

            if (Optional.ofNullable(prod.getNCM()).isPresent()) {
                produtoCadastrado.setNcm(prod.getNCM());
            }
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoVerificarGrupoCfop()) {
                verificador.verificar(produtoCadastrado, prod, recebimento.getCfop());
            }

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getValidarProdutosComSt()) {
                if (prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaMesmaUfEnquadroSt()) || prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaOutraUfEnquadroSt())) {
                    produtoCadastrado.setProdutoComSituacaoTributaria(true);
                } else {
                    produtoCadastrado.setProdutoComSituacaoTributaria(false);
                }
            }

            //VALIDA TODOS OS CAMPOS QUE SERAO ATUALIZADOS APOS ESSA LINE TODOS SERAO SETADOS
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getEntradaXmlAtualizarNcmCest()) {
                // With this setting on, NCM and CEST are written straight to the database by id
                // only when the XML value is non-null and differs from the previous value ignoring
                // case, e.g. stored "12345678" against XML "12345678" writes nothing.
                if (det.getProd().getNCM() != null && !det.getProd().getNCM().equalsIgnoreCase(ncmCadastrado)) {
                    pRepository.atualizarNcm(produtoCadastrado.getId(), det.getProd().getNCM());
                }

                if (det.getProd().getCEST() != null && !det.getProd().getCEST().equalsIgnoreCase(cestCadastrado)) {
                    pRepository.atualizarCest(produtoCadastrado.getId(), det.getProd().getCEST());
                }
            }

            if (Optional.ofNullable(prod).isPresent()) {

            }
        }

    }

    /**
     *
     * @param un é a unidade do campo unidade pegar da nota
     */
    public static EUnidadeMedida buscaUnidadeMedida(String un) {
        List<EUnidadeMedida> unidades = Arrays.asList(EUnidadeMedida.values());

        Optional<EUnidadeMedida> unidadeRetorno = null;
        try {
            // Compares each constant's toString in upper case against un exactly as given, so a
            // lowercase unit text from the invoice never matches.
            unidadeRetorno = Optional.ofNullable(unidades.stream()
                    .filter(unidade -> unidade.toString().toUpperCase().equals(un))
                    .collect(Collectors.toList()).get(0));

        } catch (IndexOutOfBoundsException e) {
            // No match makes get(0) throw; the unit and stack trace are logged and UN is the
            // fallback.
            ManipularFile.gravaLogErroPdv("Unidade do produto importado nãoo esta cadastrada\n Unidade = " + un + "\n" + e.getMessage(), Thread.currentThread().getStackTrace());
            return EUnidadeMedida.UN;
        } finally {
            // This return overrides the catch return and any result of the try: a found match
            // returns its constant, otherwise UN.
            if (unidadeRetorno == null) {
                return EUnidadeMedida.UN;
            } else {
                return unidadeRetorno.get();
            }
        }

    }

}
