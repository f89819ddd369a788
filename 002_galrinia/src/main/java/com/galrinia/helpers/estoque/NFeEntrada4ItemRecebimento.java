/*
 * Converts one NF-e item (NFeDet) into a receipt item by copying its description, unit, quantity,
 * values, tax codes and tax amounts, then tries to link the item to a stored product. The product
 * is looked up first by the item's EAN and, if that finds nothing, by a unique link between the
 * supplier's id and the supplier's product code.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProdutoFornecedor;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.RecebimentoProdutoFornecedorRepository;

import java.math.BigDecimal;

public class NFeEntrada4ItemRecebimento {

    private RecebimentoProdutoFornecedorRepository repository = null;
    private ProdutoRepository produtoRepository;



    public NFeEntrada4ItemRecebimento() {
        this.repository = new RecebimentoProdutoFornecedorRepository();
        this.produtoRepository = new ProdutoRepository();
    }

    public RecebimentoProdutoItem converter(NFeDet det, Fornecedor fornecedor) {

        RecebimentoProdutoItem item = new RecebimentoProdutoItem();
        item.setFaturado(false);
        item.setGrade(false);
        item.setLote(false);
        item.setContabilizarEstoque(true);
        item.setDescricao(det.getXprod());
        // The unit text from the XML is mapped to EUnidadeMedida, and unknown units fall back to
        // UN.
        item.setUnidadeRecebimento(
                NFeEntradaRetornaUnidade.processar(det.getUncom())
        );
        item.setValorUnidade(det.getVuncom());
        item.setQuantidade(det.getQcom());
        item.setValorTotal(det.getVprod());
        // The conversion factor starts at 1 whatever unit was read above.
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
        // Reached when the EAN is the literal "SEM GTIN" or when no product has that code. The
        // literal is skipped so that it is never looked up as a code.
        if (produto == null) {
            // fornecedor must be non-null here, because its id is read.
            produto = verificar(fornecedor.getId(), det.getCprod());
        }
        // With no match from either lookup, the item is returned unlinked.
        if (produto != null) {
            item.vincular(produto);
        }

        return item;
    }


    /**
     * Returns the product of the supplier-code link, or null when the repository finds no record.
     */
    private Produto verificar(Long idFornecedor, String codigoFornecedor) {

        RecebimentoProdutoFornecedor reg = repository.produtosComCodigoFornecedorAndIdFornecedorUnico(idFornecedor, codigoFornecedor);

        if (reg != null) {
            return reg.getProduto();
        }

        return null;
    }


}
