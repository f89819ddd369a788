// Stands in for coffeepot-br-sintegra's Registro50 (no registry serves coffeepot-br-sintegra): register 50, the
// totals of a document (model 55).
package coffeepot.br.sintegra.registros;

import java.util.Date;

import coffeepot.br.sintegra.tipos.DocumentoFiscal;
import coffeepot.br.sintegra.tipos.Emitente;
import coffeepot.br.sintegra.tipos.SituacaoDocumentoFiscal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro50 {
    private String cpfCnpj;
    private String ie;
    private String uf;
    private Date dataDocumento;
    private DocumentoFiscal modeloDocumento;
    private String serieDocumento;
    private Long numeroDocumento;
    private Integer cfop;
    private Emitente emitente;
    private Double valorTotal;
    private Double baseDeCalculoIcms;
    private Double valorIcms;
    private Double valorOutras;
    private Double aliquotaIcms;
    private SituacaoDocumentoFiscal situacaoDocumento;
}
