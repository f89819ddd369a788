// Stands in for coffeepot-br-sintegra's Registro61R (no registry serves coffeepot-br-sintegra): register 61R, the
// month's total of one product in the register 61 documents.
package coffeepot.br.sintegra.registros;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro61R {
    private String mesAno;
    private Double baseDeCalculoIcms;
    private String codigoProduto;
    private Double aliquotaIcms;
    private Double quantidade;
    private Double valorBrutoProduto;
}
