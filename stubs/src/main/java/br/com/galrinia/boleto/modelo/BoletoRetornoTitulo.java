// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// one title of the bank's return file (Retorno.ini), as BoletoMontarObjetoRetorno reads it.
package br.com.galrinia.boleto.modelo;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class BoletoRetornoTitulo {
    private String numeroDocumento;
    private String codTipoOcorrencia;
    private String descricaoTipoOcorrencia;
    private String motivoRejeicao;
    private String dataProcessamento;
    private String dataCredito;
    private String dataBaixa;
}
