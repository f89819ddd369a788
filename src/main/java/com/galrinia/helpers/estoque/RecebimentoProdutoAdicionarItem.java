/*
 * Adds received-goods items in two ways: by barcode from the receiving screen, and from one NF-e
 * XML item. The barcode path looks up the product, applies cost and sale prices according to
 * company configuration and system parameters, refreshes the form's item list, and opens grade or
 * lot processing for the last item. The XML path reuses a product linked to the supplier's code or
 * builds a new product from the XML fields, then sets the receiving CFOP and ST flag; for existing
 * products it may also update NCM and CEST by id.
 */
package com.galrinia.helpers.estoque;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.formulario.util.FormProcesso;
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
     * The CFOP group checker and product repository are static and shared by both entry paths.
     */
    private static RecebimentoProdutoVerificaCfopEntradaNoGrupo verificador = new RecebimentoProdutoVerificaCfopEntradaNoGrupo();
    private static ProdutoRepository pRepository = new ProdutoRepository();

    public static void adicionar(String codigo, BigDecimal quantidade, BigDecimal fator, BigDecimal precoCusto,
                                 BigDecimal precoVenda, BigDecimal precoVendaCredito, BigDecimal precoVendaDesconto,
                                 RecebimentoProduto recebimento, EUnidadeMedida unidade){
        Optional<Produto> produto     = ProdutoBuscaProdutoCodigoBarras.buscar(codigo);
        if(produto.isPresent()){
            Produto pEncontrado = produto.get();
            Boolean precoMaior = Boolean.FALSE;
            //apenas atualiza o produto quando houver diferença no preço dele para o novo preço
            //controla tbm se o parão deve ser atualizado
            if(precoCusto.compareTo(pEncontrado.getPrecoCusto()) != 0){
                precoMaior = Boolean.TRUE;
            }
            // With this company option on, cost, fiscal cost and fiscal price all take the new
            // cost on the loaded object, but the product is saved only when its cost differed.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoDeCusto()) {
                pEncontrado.setPrecoCusto(precoCusto);
                pEncontrado.setPrecoFiscalCusto(precoCusto);
                pEncontrado.setPrecoFiscal(precoCusto);
                if(precoMaior) {
                    pRepository.salvar(pEncontrado);
                }
            }

            // Sale prices are only set on the object here and no save follows in this method. The
            // wholesale price takes the cash sale price.
            if(FormPrincipal.PARAMETRO_SISTEMA.getCompraAtualizarPrecoVenda()){
                pEncontrado.setPrecoVenda(precoVenda);
                pEncontrado.setPrecoVendaCredito(precoVendaCredito);
                pEncontrado.setPrecoVendaDesconto(precoVendaDesconto);
                pEncontrado.setPrecoAtacado(precoVenda);
            }


            if(RecebimentoProdutoVerificaItem.verificar(recebimento, produto.get())){
                if (FormPrincipal.PARAMETRO_SISTEMA.getCompraAtualizarPrecoVenda()) {
                    pEncontrado.setPrecoVenda(precoVenda);
                    pEncontrado.setPrecoVendaCredito(precoVendaCredito);
                    pEncontrado.setPrecoVendaDesconto(precoVendaDesconto);
                    pEncontrado.setPrecoAtacado(precoVenda);
                }
            }

            // The form relists the receipt items, and the last element of getItens() is treated as
            // the item just added. This relies on the new item being appended at the end; an empty
            // list would make get(-1) throw.
            FormRecebimentoProdutoItens.getInstancia().listar(recebimento.getItens());
            RecebimentoProdutoItem item = recebimento.getItens().get(recebimento.getItens().size() - 1);
            // Grade processing takes precedence, so an item flagged for both grade and lot goes
            // only through grade processing.
            if (item.getGrade()) {
                FormRecebimentoProdutoItens.getInstancia().processarGradeProduto(item);
            } else if (item.getLote()) {
                FormRecebimentoProdutoItens.getInstancia().processarLoteProduto(item);
            }
        }else{
            //produto não pode ser adicionado
            FormProcesso.getInstancia().fechar();
            // The processing window is closed first, then the message quotes the code between
            // brackets.
            MensagemUtil.mensagemGrande("O produto com o codigo ["+codigo+"] nao foi encontrado!");
        }
    }


    public static void adicionarImportacaoXML(TNFe.InfNFe.Det det, BigDecimal quantidade,
                                              RecebimentoProduto recebimento){

        TNFe.InfNFe.Det.Prod prod = det.getProd();
        String codigoProduto =prod.getCEAN();

        Optional<String> codigoEAN;
        codigoEAN = Optional.ofNullable(codigoProduto);

        // When cEAN is "SEM GTIN" or blank, the supplier's own code cProd becomes the product
        // code. equals is called on cEAN, so it must not be null at this point.
        if(codigoProduto.equals("SEM GTIN") || codigoProduto.trim().length() == 0){
            codigoEAN = Optional.ofNullable(prod.getCProd());
        }

        Optional<Produto> produtoPorCodigo;
        // With the link checkbox on the receiving form selected, the supplier, the chosen code and
        // cProd are used to find a linked product. Otherwise the XML item is always handled as a
        // new product.
        if (FormRecebimentoProdutoItens.txtRecebimentoVincularProdutosXML.isSelected()) {
            produtoPorCodigo = Optional.ofNullable(ProcessamentoRecebimentoProdutoFornecedor.produtoVinculado(recebimento.getFornecedor(), codigoEAN.get(), det.getProd().getCProd()));
        } else {
            produtoPorCodigo = Optional.ofNullable(null);
        }

        Produto produtoXML = new Produto();

        if(! produtoPorCodigo.isPresent()) {

            produtoXML.setProdutoNFeEntrada(prod);
            produtoXML.setCodigo(codigoEAN.get());
            produtoXML.setDescricao(prod.getXProd());
            if(Optional.ofNullable(prod.getCEST()).isPresent()) {
                produtoXML.setCest(prod.getCEST());
            }
            if(Optional.ofNullable(prod.getNCM()).isPresent()) {
                produtoXML.setNcm(prod.getNCM());
            }


            produtoXML.setPercentualLucro(BigDecimal.ZERO);
            produtoXML.setLucroPorcentagemPadrao(BigDecimal.ZERO);
            // All six prices start at the XML unit commercial value at scale 5 with HALF_DOWN. For
            // example, "12.3456789" becomes 12.34568 and "1.000005" becomes 1.00000; both profit
            // percentages are set to zero.
            produtoXML.setPrecoCusto(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            produtoXML.setPrecoFiscalCusto(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            produtoXML.setPrecoVenda(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            produtoXML.setPrecoFiscal(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            produtoXML.setPrecoVendaCredito(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
            produtoXML.setPrecoVendaDesconto(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));

            // With CFOP group checking on, the checker receives the product, the XML item and the
            // receipt CFOP. The processing window is closed only in the other branch.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoVerificarGrupoCfop()){
                produtoXML.setCfopRecebimento(recebimento.getCfop());
                verificador.verificar(produtoXML, prod, recebimento.getCfop());
            }else{
                FormProcesso.getInstancia().fechar();
                produtoXML.setCfopRecebimento(recebimento.getCfop());
            }

            produtoXML.setTipoItem(ETipoItem.PRODUTO);

            //seta a unidade com base na unidade comercial do item no XML
            produtoXML.setUnidade(buscaUnidadeMedida(prod.getUCom()));

            produtoXML.criarEstoqueZerado();

            if(FormPrincipal.EMPRESA_CONFIGURACAO.getValidarProdutosComSt()) {
                //valida se o cfop do item é st
                if (prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaMesmaUfEnquadroSt()) ||
                        prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaOutraUfEnquadroSt())) {
                    produtoXML.setProdutoComSituacaoTributaria(true);
                } else {
                    produtoXML.setProdutoComSituacaoTributaria(false);
                }
            }
        }else{

            Produto produtoCadastrado = produtoPorCodigo.get();
            // The stored NCM and CEST are captured before the XML values overwrite the object, so
            // the comparison further down is against the prior values.
            String ncmCadastrado = produtoCadastrado.getNcm();
            String cestCadastrado = produtoCadastrado.getCest();
            if(Optional.ofNullable(prod.getCEST()).isPresent()) {
                produtoCadastrado.setCest(prod.getCEST());
            }
            if(Optional.ofNullable(prod.getNCM()).isPresent()) {
                produtoCadastrado.setNcm(prod.getNCM());
            }

            if(FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoVerificarGrupoCfop()){
                produtoCadastrado.setCfopRecebimento(recebimento.getCfop());
                verificador.verificar(produtoCadastrado, prod, recebimento.getCfop());
            }else{
                FormProcesso.getInstancia().fechar();
                produtoCadastrado.setCfopRecebimento(recebimento.getCfop());
            }

            if(FormPrincipal.EMPRESA_CONFIGURACAO.getValidarProdutosComSt()) {
                //valida se o cfop do item é st
                if (prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaMesmaUfEnquadroSt()) ||
                        prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaOutraUfEnquadroSt())) {
                    produtoCadastrado.setProdutoComSituacaoTributaria(true);
                } else {
                    produtoCadastrado.setProdutoComSituacaoTributaria(false);
                }
            }



            // These updates write NCM or CEST by id only when the XML value is non-null and
            // differs ignoring case; an NCM equal to the stored one does nothing. The other
            // changes made to produtoCadastrado are not saved in this method.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getEntradaXmlAtualizarNcmCest()) {
                if (det.getProd().getNCM() != null && !det.getProd().getNCM().equalsIgnoreCase(ncmCadastrado)) {
                    pRepository.atualizarNcm(produtoCadastrado.getId(), det.getProd().getNCM());
                }

                if(det.getProd().getCEST() != null && !det.getProd().getCEST().equalsIgnoreCase(cestCadastrado)){
                    pRepository.atualizarCest(produtoCadastrado.getId(), det.getProd().getCEST());
                }
            }

            if(Optional.ofNullable(prod).isPresent()){

            }

        }

    }

    public static EUnidadeMedida buscaUnidadeMedida(String un){

        List<EUnidadeMedida> unidades = Arrays.asList(EUnidadeMedida.values());
        Optional<EUnidadeMedida> unidadeRetorno = null;
        try {

            // The enum name is matched ignoring case, so "kg" finds KG.
            unidadeRetorno = Optional.ofNullable(unidades.stream().filter((unidade -> unidade.toString().toUpperCase().equalsIgnoreCase(un))).
                    collect(Collectors.toList()).get(0));

        }catch (IndexOutOfBoundsException e){
            // A unit text with no enum match leaves the filtered list empty, so get(0) throws; the
            // unit is logged and UN is chosen.
            ManipularFile.gravaLogErroPdv("Unidade do produto importado nãoo esta cadastrada\n Unidade = " +un +"\n"+e.getMessage(), Thread.currentThread().getStackTrace());
            return EUnidadeMedida.UN;
        } finally {
            // The finally block returns on every path, so its result is what callers receive: UN
            // when no match was found, otherwise the matched unit. A null unit text also matches
            // nothing and yields UN.
            if(unidadeRetorno == null){
                return EUnidadeMedida.UN;
            }
            return unidadeRetorno.get();
        }
    }
}
