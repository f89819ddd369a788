// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// the general settings ([Principal]) of the ACBr boleto library.
package br.com.galrinia.boleto.modelo;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class BoletoConfig {
    private String tipoResposta;
    private String logNivel;
    private String logPath;

    /** INI answers, no log. */
    public void preenchimentoPadrao() {
        tipoResposta = "0";
        logNivel = "0";
        logPath = "";
    }
}
