// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// the folders and names of the remittance and return files.
package br.com.galrinia.boleto.modelo;

import br.com.galrinia.boleto.enumerador.BoletoImprimirMensagemPadrao;
import br.com.galrinia.boleto.enumerador.BoletoLerCedenteRetorno;
import br.com.galrinia.boleto.enumerador.BoletoRemoveAcentosArqRemessa;
import com.acbr.boleto.CNABBoleto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class BoletoDiretorioConfig {
    private String dataArquivo;
    private String dataCreditoLanc;
    private String dirArqRemessa;
    private String dirArqRetorno;
    private String nomeArqRemessa;
    private String nomeArqRetorno;
    private String numeroArquivo;
    private String dirHomologacao;
    private BoletoLerCedenteRetorno lerCedenteRetorno;
    private BoletoImprimirMensagemPadrao imprimirMensagemPadrao;
    private BoletoRemoveAcentosArqRemessa removeAcentosArqRemessa;
    private CNABBoleto layoutRemessa;
}
