package com.galrinia.helpers.estoque;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProdutoFornecedor;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.RecebimentoProdutoFornecedorRepository;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;

/**
 * Converts one NF-e 4.0 item (det) into a receipt item and links it to the product already tied to
 * this supplier, when such a link exists.
 */
public class NFeEntrada4ItemRecebimento {

    private RecebimentoProdutoFornecedorRepository repository = null;


    public NFeEntrada4ItemRecebimento() {
        repository = new RecebimentoProdutoFornecedorRepository();
    }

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
        // Conversion factor starts at one, so received quantity equals the invoice quantity until
        // it is changed.
        item.setFatorConversao(BigDecimal.ONE);
        item.setCfop(det.getProd().getCFOP());
        //Usa o código de barras se houver no xml, caso não seja usado o código interno.
        if (det.getProd().getCEAN().equalsIgnoreCase("SEM GTIN")) {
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
     * Looks up the supplier link by supplier id, code and supplier code; with no link, null is
     * returned and the item stays unlinked.
     */
    private Produto verificar(Long idFornecedor, String codigo, String codigoFornecedor){
        RecebimentoProdutoFornecedor reg = repository.produtosComCodigoFornecedorUnico(idFornecedor, codigo,codigoFornecedor);
        if(reg != null) return reg.getProduto();
        return null;
    }

}
