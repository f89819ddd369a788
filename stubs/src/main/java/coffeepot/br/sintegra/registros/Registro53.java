// Stands in for coffeepot-br-sintegra's Registro53 (no registry serves coffeepot-br-sintegra): register 53, the
// tax substitution of a document.
package coffeepot.br.sintegra.registros;

import java.util.Date;

import coffeepot.br.sintegra.tipos.DocumentoFiscal;
import coffeepot.br.sintegra.tipos.Emitente;
import coffeepot.br.sintegra.tipos.SituacaoDocumentoFiscal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro53 {
    private String cnpj;
    private String ie;
    private String uf;
    private Date dataDocumento;
    private DocumentoFiscal modeloDocumento;
    private String serieDocumento;
    private Integer numeroDocumento;
    private Integer cfop;
    private Emitente emitente;
    private Double baseST;
    private Double icmsRetido;
    private SituacaoDocumentoFiscal situacaoDocumento;
}
