// Stands in for coffeepot-br-sintegra's Registro75 (no registry serves coffeepot-br-sintegra): register 75, one
// product or service code used in the file.
package coffeepot.br.sintegra.registros;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro75 {
    private Double aliquotaIcms;
    private Double aliquotaIpi;
    private Double baseCalculoIcmsST;
    private String codigoProduto;
    private Date dataInicial;
    private Date dataFinal;
    private String descricaoProduto;
    private String ncm;
    private Double percentualReducaoBaseCalculoIcms;
    private String unidade;
}
