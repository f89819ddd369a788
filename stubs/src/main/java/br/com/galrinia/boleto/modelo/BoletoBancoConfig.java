// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// the bank the titles are registered with.
package br.com.galrinia.boleto.modelo;

import com.acbr.boleto.BancoBoleto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class BoletoBancoConfig {
    private String numero;
    private BancoBoleto tipoCobranca;
    private String numeroCorrespondente;
    private String layoutVersaoArquivo;
    private String layoutVersaoLote;
    private BoletoDiretorioConfig bancoDirConfig;
}
