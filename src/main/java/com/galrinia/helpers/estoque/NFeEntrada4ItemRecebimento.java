/*
 * Turns one item of an NF-e entry invoice into a RecebimentoProdutoItem for a goods receipt and,
 * when it can, links that item to a product already registered. The two converter overloads take
 * the item from different sources, the TNFe schema object or the NFeDet model. Each one ends by
 * asking a private verificar overload for the supplier's link to a product. The constructor
 * creates both repositories, so converter must be called on an instance built through it.
 */
package com.galrinia.helpers.estoque;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProdutoFornecedor;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.RecebimentoProdutoFornecedorRepository;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.repositorio.ProdutoRepository;

public class NFeEntrada4ItemRecebimento {

    /**
     * Holds the supplier-to-product links that both verificar overloads query; it is set in the
     * constructor, not at declaration.
     */
    private RecebimentoProdutoFornecedorRepository repository = null;


    public NFeEntrada4ItemRecebimento() {
        repository = new RecebimentoProdutoFornecedorRepository();
        produtoRepository = new ProdutoRepository();
    }

    /**
     * Fills the item from the schema object, whose amounts are text parsed by
     * CampoUtil.retornaBigDecimalNFe, then looks the product up through the supplier link. A new
     * receipt item starts as not invoiced, without grade or lot, counted in stock and with
     * conversion factor 1. When no link is found the item is returned unlinked.
     */
    public RecebimentoProdutoItem converter(TNFe.InfNFe.Det det, Fornecedor fornecedor){
        //Informa os itens da nota
        RecebimentoProdutoItem item = new RecebimentoProdutoItem();
        item.setFaturado(false);
        item.setGrade(false);
        item.setLote(false);
        item.setContabilizarEstoque(true);
        item.setDescricao(det.getProd().getXProd());
        item.setUnidadeRecebimento(NFeEntradaRetornaUnidade.processar(det.getProd().getUCom()));
        item.setValorUnidade(CampoUtil.retornaBigDecimalNFe(det.getProd().getVUnCom()));
        item.setQuantidade(CampoUtil.retornaBigDecimalNFe(det.getProd().getQCom()));
        item.setValorTotal(CampoUtil.retornaBigDecimalNFe(det.getProd().getVProd()));
        item.setFatorConversao(BigDecimal.ONE);
        item.setCfop(det.getProd().getCFOP());
        //Usa o código de barras se houver no xml, caso não seja usado o código interno.
        if (det.getProd().getCEAN().equalsIgnoreCase("SEM GTIN")) {
            // The text check ignores case, so a cEAN of "sem gtin" with cProd "A12" gives cean
            // "A12", and the lookup below then uses "A12" for both code arguments.
            item.setCean(det.getProd().getCProd());
        } else {
            item.setCean(det.getProd().getCEAN());
        }
        item.setCodigoFornecedor(det.getProd().getCProd());
        item.setCest(det.getProd().getCEST());
        item.setNcm(det.getProd().getNCM());
        item.setDescontos(CampoUtil.retornaBigDecimalNFe(det.getProd().getVDesc()));
        item.setAcrescimos(CampoUtil.retornaBigDecimalNFe(det.getProd().getVOutro()));
        item.setFrete(CampoUtil.retornaBigDecimalNFe(det.getProd().getVFrete()));
        //Verifica se já temos o produto vinculado ao fornecedor
        // e vincula o produto ao item da nota de entrada.
        Produto produto = verificar(fornecedor.getId(), item.getCean(), item.getCodigoFornecedor());
        if(produto != null){
            item.vincular(produto);
        }

        return item;
    }

    /**
     * Finds the link matching this supplier id, the barcode-or-internal code and the supplier's
     * own code, and returns its product, or null when no link matches.
     */
    private Produto verificar(Long idFornecedor, String codigo, String codigoFornecedor){
        RecebimentoProdutoFornecedor reg = repository.produtosComCodigoFornecedorUnico(idFornecedor, codigo,codigoFornecedor);
        if(reg != null) return reg.getProduto();
        return null;
    }

    /**
     * Used only by the NFeDet overload to find a product by its barcode; it is created in the
     * constructor.
     */
    private ProdutoRepository produtoRepository;

    /**
     * Fills the item from the NFeDet model, whose amounts are already BigDecimal and are copied as
     * they are. It also copies the ICMS-ST, COFINS, COFINS-ST, IPI, PIS and PIS-ST values from the
     * item's tax block. Unlike the schema overload, cean keeps the XML value even when it is "SEM
     * GTIN".
     */
    public RecebimentoProdutoItem converter(NFeDet det, Fornecedor fornecedor) {

        RecebimentoProdutoItem item = new RecebimentoProdutoItem();
        item.setFaturado(false);
        item.setGrade(false);
        item.setLote(false);
        item.setContabilizarEstoque(true);
        item.setDescricao(det.getXprod());
        item.setUnidadeRecebimento(
                NFeEntradaRetornaUnidade.processar(det.getUncom())
        );
        item.setValorUnidade(det.getVuncom());
        item.setQuantidade(det.getQcom());
        item.setValorTotal(det.getVprod());
        item.setFatorConversao(BigDecimal.ONE);
        item.setCfop(det.getCfop());
        item.setCodigoFornecedor(det.getCprod());
        item.setCean(det.getCean());
        item.setCest(det.getCest_opc());
        item.setNcm(det.getNcm());
        item.setDescontos(det.getVdesc());
        item.setAcrescimos(det.getVoutro());
        item.setFrete(det.getVfrete());
        item.setvICMSST(det.getImposto().getIcms_vicmsst());
        item.setvCOFINS(det.getImposto().getCofins_vcofins());
        item.setvCOFINSST(det.getImposto().getCofinsst_vcofins());
        item.setvIPI(det.getImposto().getIpi_vipi());
        item.setvPIS(det.getImposto().getPis_vpis());
        item.setvPISST(det.getImposto().getPisst_vpis());

        // busca pelo EAN; se não houver, pelo vínculo com o código do fornecedor
        Produto produto = "SEM GTIN".equals(det.getCean()) ? null : produtoRepository.findByCodigo(det.getCean());
        // Reached when cEAN is exactly "SEM GTIN" (this check is case-sensitive) or when no
        // product has that code. For example, cEAN "SEM GTIN" with cProd "A12" searches the
        // supplier link for "A12" only.
        if (produto == null) {
            produto = verificar(fornecedor.getId(), det.getCprod());
        }
        if (produto != null) {
            item.vincular(produto);
        }

        return item;
    }

    /**
     * Looks up the link by supplier id and supplier code alone, ignoring the barcode, and returns
     * its product or null.
     */
    private Produto verificar(Long idFornecedor, String codigoFornecedor) {

        RecebimentoProdutoFornecedor reg = repository.produtosComCodigoFornecedorAndIdFornecedorUnico(idFornecedor, codigoFornecedor);

        if (reg != null) {
            return reg.getProduto();
        }

        return null;
    }



}
