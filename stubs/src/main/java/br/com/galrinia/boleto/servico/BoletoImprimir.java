// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// prints the boletos of the titles generated for an ACBrBoleto on this machine's printer through
// JasperReports, with the printer dialog when the print settings ask for it (MostrarSetup).
package br.com.galrinia.boleto.servico;

import br.com.galrinia.boleto.enumerador.BoletoMostrarSetup;
import com.acbr.boleto.ACBrBoleto;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrintManager;

public final class BoletoImprimir {

    private BoletoImprimir() {
    }

    /** Prints every boleto. */
    public static void imprimir(ACBrBoleto acBrBoleto) throws JRException {
        BoletoGerarCedenteTitulos.Lote lote = BoletoGerarCedenteTitulos.lote(acBrBoleto);
        JasperPrintManager.printReport(BoletoDocumento.montar(lote), mostrarDialogo(lote));
    }

    /** Prints the boleto of the title at that position (from 0). */
    public static void imprimir(ACBrBoleto acBrBoleto, int indice) throws JRException {
        BoletoGerarCedenteTitulos.Lote lote = BoletoGerarCedenteTitulos.lote(acBrBoleto);
        JasperPrintManager.printPage(BoletoDocumento.montar(lote), indice, mostrarDialogo(lote));
    }

    private static boolean mostrarDialogo(BoletoGerarCedenteTitulos.Lote lote) {
        return String.valueOf(BoletoMostrarSetup.SIM.getCodigo()).equals(lote.configuracao("BoletoBancoFCFortesConfig", "MostrarSetup"));
    }
}
