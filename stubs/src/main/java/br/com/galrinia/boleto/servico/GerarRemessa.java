// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// a plain stand-in. The CNAB remittance layout differs from bank to bank and is written by the
// native ACBr library, which can't be had here: the folder is made, and the request answers that
// the remittance could not be generated.
package br.com.galrinia.boleto.servico;

import br.com.galrinia.boleto.exception.BoletoException;
import com.acbr.boleto.ACBrBoleto;

import java.io.File;

public final class GerarRemessa {

    private GerarRemessa() {
    }

    public static void gerarRemessa(ACBrBoleto acBrBoleto, String pasta, int numero, String nomeArquivo) {
        BoletoGerarCedenteTitulos.lote(acBrBoleto);
        new File(pasta).mkdirs();
        throw new BoletoException("Remessa " + numero + " não gerada: o leiaute CNAB do banco é escrito pela biblioteca ACBr, indisponível aqui.");
    }
}
