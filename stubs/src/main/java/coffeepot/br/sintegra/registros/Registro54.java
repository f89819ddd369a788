// Stands in for coffeepot-br-sintegra's Registro54 (no registry serves coffeepot-br-sintegra): register 54, one
// item of a document.
package coffeepot.br.sintegra.registros;

import coffeepot.br.sintegra.tipos.DocumentoFiscal;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro54 {
    private String cpfCnpj;
    private DocumentoFiscal modeloDocumento;
    private String serieDocumento;
    private Integer numeroDocumento;
    private Integer cfop;
    private String cst;
    private Integer numeroItem;
    private String codigoProduto;
    private Double quantidade;
    private Double valorBrutoItem;
    private Double valorDesconto;
    private Double basedeCalculoIcms;
    private Double baseDeCalculoIcmsST;
    private Double valorIpi;
    private Double aliquotaIcms;
}
