// Stands in for coffeepot-br-sintegra's Registro61 (no registry serves coffeepot-br-sintegra): register 61, the
// consumer documents not sent by an ECF.
package coffeepot.br.sintegra.registros;

import java.util.Date;

import coffeepot.br.sintegra.tipos.DocumentoFiscal;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro61 {
    private DocumentoFiscal modeloDocumento;
    private Double aliquotaIcms;
    private Date dataEmissao;
    private Integer numeroOrdemInicial;
    private Integer numeroOrdemFinal;
    private String serieDocumento;
    private Double valorTotal;
    private Double valorTotalIcms;
    private Double valorTotalIsentas;
    private Double valorTotalOutras;
}
