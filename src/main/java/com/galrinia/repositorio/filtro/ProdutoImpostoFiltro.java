/*
 * Groups a descricao, one reference each to COFINS, ICMS, IPI, OrigemProduto and PIS, and an
 * ETipoNF value, and @Data's toString prints each through the entity's own toString.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.ETipoNF;
import com.galrinia.modelo.COFINS;
import com.galrinia.modelo.ICMS;
import com.galrinia.modelo.IPI;
import com.galrinia.modelo.OrigemProduto;
import com.galrinia.modelo.PIS;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProdutoImpostoFiltro implements Serializable {

    private String descricao;
    private COFINS cofins;
    private ICMS icms;
    private IPI ipi;
    private OrigemProduto origemProduto;
    private PIS pis;
    private ETipoNF tipoNF;

}
