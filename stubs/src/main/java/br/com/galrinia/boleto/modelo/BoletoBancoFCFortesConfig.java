// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// how the boletos are printed and where their PDF is saved.
package br.com.galrinia.boleto.modelo;

import br.com.galrinia.boleto.enumerador.BoletoMostrarPreview;
import br.com.galrinia.boleto.enumerador.BoletoMostrarProgresso;
import br.com.galrinia.boleto.enumerador.BoletoMostrarSetup;
import br.com.galrinia.boleto.enumerador.FiltroBoletoBancoFCFortesConfig;
import com.acbr.boleto.ModeloBoleto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class BoletoBancoFCFortesConfig {
    private String dirLogo;
    private ModeloBoleto layout;
    private FiltroBoletoBancoFCFortesConfig filtro;
    private BoletoMostrarPreview mostrarPreview;
    private BoletoMostrarProgresso mostrarProgresso;
    private BoletoMostrarSetup mostrarSetup;
    private String nomeArquivo;
    private Integer numeroCopias;
    private String printerName;
    private String softwareHouse;
}
