/*
 * Turns one NF-e item into a receipt line. The item's barcode is the lookup key, or the supplier's
 * own product code when there is no barcode. When vincular is true, the supplier link table is
 * searched for a product already tied to that key; otherwise, or when nothing is linked, a fresh
 * Produto is filled from the XML. Both paths refresh CEST and NCM, optionally run the CFOP group
 * check and set the ST flag from the company configuration in FormPrincipal.EMPRESA_CONFIGURACAO.
 * Both then end in adicionarItem. buscaUnidadeMedida maps the XML commercial unit to
 * EUnidadeMedida, defaulting to UN.
 */
package com.galrinia.helpers.estoque;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.util.ManipularFile;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Builds the Produto for one NF-e item (det). It either creates a new one from the XML or
 * refreshes the product already linked to the supplier, and adds it to the receipt with the
 * given quantity.
 */
public class NotaEntradaMapearProduto {

    /**
     * One static checker shared by both paths; it is only called when the company configuration
     * enables the CFOP group check.
     */
    private static RecebimentoProdutoVerificaCfopEntradaNoGrupo verificador = new RecebimentoProdutoVerificaCfopEntradaNoGrupo();

    public static void adicionarImportacaoXML(TNFe  .InfNFe.Det det,
                                              BigDecimal quantidade, RecebimentoProduto recebimento, boolean vincular) {

        TNFe.InfNFe.Det.Prod prod = det.getProd();

        String codigo = prod.getCEAN();
        Optional<String> codigoEAN = Optional.ofNullable(codigo);
        // The literal "SEM GTIN" or a blank barcode switches the key to the supplier code, e.g.
        // cEAN "SEM GTIN" with cProd "A12" gives the key "A12".
        if(codigo.equals("SEM GTIN") || codigo.trim().length() == 0) {
            codigoEAN = Optional.ofNullable(prod.getCProd());
        }

        // When vincular is false this stays empty, so the item is always treated as a new product
        // and no link lookup is made.
        Optional<Produto> produtoPorCodigo = null;
        if(vincular)
            produtoPorCodigo = Optional.ofNullable(
                    ProcessamentoRecebimentoProdutoFornecedor.produtoVinculado(recebimento.getFornecedor(), codigoEAN.get(), det.getProd().getCProd())
            );
        else
            produtoPorCodigo = Optional.ofNullable(null);

        /**
         * Não existe
         */
        if (!produtoPorCodigo.isPresent()) {
            // New product: the raw XML item is attached, and code, description, CEST and NCM come
            // from it; CEST and NCM are only set when the XML carries them.
            Produto produtoXML = new Produto();
            produtoXML.setProdutoNFeEntrada(prod);

            produtoXML.setCodigo(codigoEAN.get());
            produtoXML.setDescricao(prod.getXProd());
            if(Optional.ofNullable(prod.getCEST()).isPresent())
                produtoXML.setCest(prod.getCEST());
            if(Optional.ofNullable(prod.getNCM()).isPresent())
                produtoXML.setNcm(prod.getNCM());
            produtoXML.setPercentualLucro(BigDecimal.ZERO);
            produtoXML.setLucroPorcentagemPadrao(BigDecimal.ZERO);
            // All six prices start at the XML unit value at 5 decimals with HALF_DOWN, e.g.
            // "10.123456" becomes 10.12346. Both profit fields are zero, so sale prices equal cost
            // until someone edits them.
            produtoXML.setPrecoCusto(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            produtoXML.setPrecoFiscalCusto(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            produtoXML.setPrecoVenda(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            produtoXML.setPrecoFiscal(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            produtoXML.setPrecoVendaCredito(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            produtoXML.setPrecoVendaDesconto(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            // The check receives the receipt's CFOP, not the item's, together with the XML item.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoVerificarGrupoCfop()){
                verificador.verificar(produtoXML, prod, recebimento.getCfop());
            }
            produtoXML.setTipoItem(ETipoItem.PRODUTO);
            // The unit is resolved from the commercial unit text. An unknown unit falls back to UN
            // instead of failing the import.
            produtoXML.setUnidade(buscaUnidadeMedida(prod.getUCom()));
            produtoXML.criarEstoqueZerado();

            // The ST flag is true only when the item CFOP equals one of the two configured ST
            // entry CFOPs, otherwise false. When ST validation is off, the flag is left as it was.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getValidarProdutosComSt()){
                if(prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaMesmaUfEnquadroSt())
                    || prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaOutraUfEnquadroSt()))
                    produtoXML.setProdutoComSituacaoTributaria(true);
                else
                    produtoXML.setProdutoComSituacaoTributaria(false);
            }
            adicionarItem(recebimento, produtoXML, quantidade);
            }else{

            // Linked product: only CEST, NCM, the CFOP group check and the ST flag are refreshed.
            // Description, unit and prices already on file are kept.
            Produto produtoCadastrado = produtoPorCodigo.get();
            if(Optional.ofNullable(prod.getCEST()).isPresent())
                produtoCadastrado.setCest(prod.getCEST());
            if(Optional.ofNullable(prod.getNCM()).isPresent())
                produtoCadastrado.setNcm(prod.getNCM());

            if(FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoVerificarGrupoCfop()){
                verificador.verificar(produtoCadastrado, prod, recebimento.getCfop());
            }

            if(FormPrincipal.EMPRESA_CONFIGURACAO.getValidarProdutosComSt()){
                if(prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaMesmaUfEnquadroSt())
                    || prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaOutraUfEnquadroSt()))
                    produtoCadastrado.setProdutoComSituacaoTributaria(true);
                else
                    produtoCadastrado.setProdutoComSituacaoTributaria(false);
            }
            adicionarItem(recebimento, produtoCadastrado, quantidade);

            if(Optional.ofNullable(prod).isPresent()){

            }
        }
    }

    /**
     * Adds the product to the receipt as an item entered by hand, at its cost price, with the
     * given quantity and its total.
     */
    private static void adicionarItem(RecebimentoProduto recebimento, Produto produto, BigDecimal quantidade) {
        RecebimentoProdutoItem item = new RecebimentoProdutoItem();
        item.informarProdutoManual(produto);
        item.setQuantidade(quantidade);
        item.processarQuantidadeManual();
        // The item gets its back-reference to the receipt before it is added to that receipt's
        // list.
        item.setRecebimentoProduto(recebimento);
        recebimento.adicionarItem(item);
    }

    /**
     * The enum name is upper-cased but un is compared as given, so lower-case input such as "un"
     * finds no match. No match makes get(0) throw; the catch logs the unit and the return in
     * finally decides the result, giving UN whenever nothing was found.
     */
    public static EUnidadeMedida buscaUnidadeMedida(String un){
        List<EUnidadeMedida> unidades = Arrays.asList(EUnidadeMedida.values());
        Optional<EUnidadeMedida> unidadeRetorno = null;
        try {
            unidadeRetorno = Optional.ofNullable(unidades.stream().filter(
                    unidade -> unidade.toString().toUpperCase().equals(un)
            ).collect(Collectors.toList()).get(0));
        }catch (IndexOutOfBoundsException e){
            ManipularFile.gravaLogErroPdv("Unidade do produto importado não esta cadastrada\n Unidade = "+ un +"\n"+e.getMessage(),
                    Thread.currentThread().getStackTrace());
            return EUnidadeMedida.UN;
        }finally {
            return unidadeRetorno == null ? EUnidadeMedida.UN : unidadeRetorno.get();
        }
    }

}
