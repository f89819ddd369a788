// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// exports the boletos of the titles generated for an ACBrBoleto to the PDF file named in the
// print settings (BoletoBancoFCFortesConfig NomeArquivo of ACBrLib.ini), through JasperReports.
package br.com.galrinia.boleto.servico;

import br.com.galrinia.boleto.exception.BoletoException;
import com.acbr.boleto.ACBrBoleto;

import java.io.File;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;

public final class BoletoGerarPDF {

    private BoletoGerarPDF() {
    }

    public static void gerar(ACBrBoleto acBrBoleto) throws JRException {
        BoletoGerarCedenteTitulos.Lote lote = BoletoGerarCedenteTitulos.lote(acBrBoleto);
        String nomeArquivo = lote.configuracao("BoletoBancoFCFortesConfig", "NomeArquivo");
        if (nomeArquivo.isEmpty()) {
            throw new BoletoException("Informe o nome do arquivo PDF na configuração do boleto.");
        }
        gerar(lote, new File(nomeArquivo));
    }

    static void gerar(BoletoGerarCedenteTitulos.Lote lote, File arquivo) throws JRException {
        if (arquivo.getParentFile() != null) {
            arquivo.getParentFile().mkdirs();
        }
        JasperExportManager.exportReportToPdfFile(BoletoDocumento.montar(lote), arquivo.getPath());
    }
}
