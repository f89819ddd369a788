/*
 * Builds label-printer data from a Produto: code, description, company trade name and sale price.
 * Codes GTINUtil rejects are cut down to digits and left-padded with zeros to 13 characters; valid
 * GTINs pass through unchanged.
 */
package com.galrinia.dto.etiqueta;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.gtin.GTINUtil;
import com.galrinia.modelo.Produto;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@NoArgsConstructor
public class EtiquetaEtiquetadoraDTO {
    
    private String codigo;
    private String descricao;
    private String empresa;
    private BigDecimal preco;

    public EtiquetaEtiquetadoraDTO(Produto obj) {
        
        if(!GTINUtil.isGTIN(obj.getCodigo())){
            this.codigo = padronizarEAN13(obj.getCodigo());
        }else{
            this.codigo = obj.getCodigo();
        }
        
        
        this.descricao = obj.getDescricao();
        // The company comes from the static FormPrincipal.EMPRESA, so it must be set before any
        // instance is built.
        this.empresa = FormPrincipal.EMPRESA.getNomeFantasia();
        this.preco = obj.getPrecoVenda();
        
    }
    
    /**
     * For example, "78-91" becomes "7891", and nine zeros are prepended to give "0000000007891".
     * Inputs with more than 13 digits make zerosEsquerda negative, so the loop never runs and the
     * digits come back untrimmed.
     */
    private static String padronizarEAN13(String codigo) {
        // Remover caracteres não numéricos
        codigo = codigo.replaceAll("[^\\d]", "");
        
        // Verificar se o código possui exatamente 13 dígitos
        if (codigo.length() == 13) {
            return codigo;
        } else {
            // Preencher com zeros à esquerda
            int zerosEsquerda = 13 - codigo.length();
            StringBuilder codigoPadronizado = new StringBuilder();
            for (int i = 0; i < zerosEsquerda; i++) {
                codigoPadronizado.append("0");
            }
            codigoPadronizado.append(codigo);
            
            return codigoPadronizado.toString();
        }
    }
}
