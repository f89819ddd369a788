package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.math.BigDecimal;
import java.util.Optional;

/**
 * Adds items to a gourmet sale. Both methods report problems by message and return the created
 * VendaProduto or null.
 */
public class VendaBuscarProdutoGourmet {
    

    /**
     * Buscar produto para o venda gourmet
     * @param venda
     * @param produto
     * @return 
     */
    public static VendaProduto buscar(Venda venda,Produto produto){
        // Returning from finally means no exception leaves this method; on any failure the caller
        // gets null.
        VendaProduto registro = null;
        try {
            Optional<Produto> produtoOpcional = Optional.ofNullable(produto);
            if (produtoOpcional.isPresent()) {
                BigDecimal precoUnidade = BigDecimal.ZERO;
                precoUnidade = produto.getPrecoVenda();
                BigDecimal quantidade = VendaQuantidadeGourmet.quantidade();
                // Positive tare is subtracted from the typed quantity, e.g. 1,00 with tare 0,10
                // gives 0,90.
                if ((produto.getTaraEmbalagem().compareTo(BigDecimal.ZERO)) == 1) {
                    quantidade = quantidade.subtract(produto.getTaraEmbalagem());
                }
                // A quantity equal to the configured maximum is accepted.
                if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {
                    registro = VendaSetarDadosItemGourmet.setar(venda, produto, quantidade, BigDecimal.ZERO, BigDecimal.ZERO,produto.getDescricao(),FormPrincipal.USUARIO_AUTENTICADO);
                } else {
                MensagemUtil.mensagemGrande("Quantidade lançada é maior que a permitida pelo sistema");
                }
            } else {
                MensagemUtil.mensagemGrande("Não foi enviando nenhum produto para lançamento :/ !");
            }            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);               
            MensagemUtil.mensagemGrande(e.getMessage());
        } finally {
            // Runs on every outcome, errors included, so the quantity field is back to 1,00 for
            // the next item.
            FormGourmet.getInstancia().txtQuantidade.setText("1,00");
            return registro;
        }
    }
    
    /**
     * Buscar produto avulso para venda gourmet
     * @param venda
     * @return 
     */
    public static VendaProduto buscarAvulsa(Venda venda){
        // Same finally-return behaviour as buscar, but the quantity field is not reset here.
        VendaProduto registro = null;
        try {
            BuscarProdutoPorCodigo buscarProdutoPorCodigo = new BuscarProdutoPorCodigo();
            // The product comes from the configured avulsa code, not from the caller.
            Produto produto = buscarProdutoPorCodigo.buscar(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
            Optional<Produto> produtoOpcional = Optional.ofNullable(produto);
            if (produtoOpcional.isPresent()) {
                BigDecimal precoUnidade = BigDecimal.ZERO;
                precoUnidade = produto.getPrecoVenda();
                BigDecimal quantidade = VendaQuantidadeGourmet.quantidadeAvulsa();
                // A quantity of zero or less returns null with no message; otherwise it must be at
                // most the configured maximum.
                if (quantidade.compareTo(BigDecimal.ZERO) == 1) {
                    if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {
                        registro = VendaSetarDadosItemGourmet.setarAvulso(venda, produto, quantidade, BigDecimal.ZERO, BigDecimal.ZERO,produto.getDescricao(),FormPrincipal.USUARIO_AUTENTICADO);
                    } else {
                    MensagemUtil.mensagemGrande("Quantidade lançada é maior que a permitida pelo sistema");
                    }
                }
            } else {
                MensagemUtil.mensagemGrande("Não foi enviando nenhum produto para lançamento :/ !\nCódigo do produto "+FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
            }            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);               
            MensagemUtil.mensagemGrande(e.getMessage());
        } finally {
            return registro;
        }
    }
    
}
