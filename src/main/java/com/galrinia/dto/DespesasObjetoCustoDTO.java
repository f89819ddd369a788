/*
 * Models one node of a cost-object expense tree, with child nodes and line items.
 * verificarPorcentagem takes the amount that counts as 100%. It stores the node's and each direct
 * child's share as a number and as a "%"-suffixed string, and prints a trace line for each.
 */
package com.galrinia.dto;

import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DespesasObjetoCustoDTO  implements Serializable{
    
    private BigInteger id= BigInteger.ZERO;
    private String classificacao;
    private String nome;
    private BigDecimal total= BigDecimal.ZERO;
    private BigDecimal porcentagem= BigDecimal.ZERO;
    private String porcentagemTrabalhada;
    private Boolean pai=Boolean.FALSE;
    /**
     * verificarPorcentagem fills percentages for these nodes but does not descend into their own
     * filhos.
     */
    private List<DespesasObjetoCustoDTO> filhos=new ArrayList<>();
    private List<DespesasObjetoCustoItemDTO> itens=new ArrayList<>();
    
    @Override
    public String toString() {
        // Leaves out filhos and itens, so printing a node does not walk the whole subtree.
        return "DespesasObjetoCustoDTO{" + "id=" + id + ", classificacao=" + classificacao + ", nome=" + nome + ", total=" + total + '}';
    }
    
    public void verificarPorcentagem(BigDecimal totalCemPorCento){
        CalculaPorcentagem calculadora=new CalculaPorcentagem();
        // The first argument to regraDeTres is the 100% base, and the second is this node's total.
        this.porcentagem=calculadora.regraDeTres(totalCemPorCento, total);
        System.out.println("PAI [ 100% = "+CampoUtil.converteBigDecimal2String(totalCemPorCento) +" - % ="+ CampoUtil.converteBigDecimal2String(total)+" ]");
        this.porcentagemTrabalhada=CampoUtil.converteBigDecimal2String(porcentagem)+"%";        
        // Only direct children are visited, all against the same base, so a child's share is of
        // the overall total rather than of this parent.
        this.filhos.forEach(f->{
            f.porcentagem=calculadora.regraDeTres(totalCemPorCento, f.total);
            System.out.println("FILHO [ 100% = "+CampoUtil.converteBigDecimal2String(totalCemPorCento) +" - % ="+ CampoUtil.converteBigDecimal2String(f.total)+" ]");

            f.porcentagemTrabalhada=CampoUtil.converteBigDecimal2String(f.porcentagem)+"%";        
        });
        
    }
}
