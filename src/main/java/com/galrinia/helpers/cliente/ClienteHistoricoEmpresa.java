/*
 * Shows a client's history for a date range in the shared report viewer dialog. Both methods build
 * the JasperPrint through ClienteHistorioEstruturaRelatorio, differing only in the bobina flag,
 * which picks the .jasper layout. Each then sets the viewer's title and label, loads the print and
 * opens the dialog through ChamarDialog.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Cliente;
import com.galrinia.util.ChamarDialog;

import java.util.Date;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class ClienteHistoricoEmpresa {

    public void visualizarA4(Cliente cliente, Date inicio , Date fim){

        ClienteHistorioEstruturaRelatorio criadorImpressaoVenda =
                new ClienteHistorioEstruturaRelatorio();

        // FALSE selects HistoricoMovimentoCliente.jasper.
        JasperPrint printer = criadorImpressaoVenda.criar(cliente,Boolean.FALSE , inicio ,fim);

        // The viewer is one shared instance reached through static members, so its title and label
        // are reset on every call before the report is loaded.
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Histórico do cliente");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Histórico do cliente");
        // If filling the report failed, criar has already shown the error and returns an empty
        // JasperPrint, which is still loaded and shown.
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);

    }
    public void visualizarBobina(Cliente cliente,Date inicio , Date fim) {

        ClienteHistorioEstruturaRelatorio criadorImpressaoVenda =
                new ClienteHistorioEstruturaRelatorio();
        // TRUE selects HistoricoMovimentoClienteBobina.jasper.
        JasperPrint printer = criadorImpressaoVenda.criar(cliente,Boolean.TRUE , inicio ,fim);

        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Histórico do cliente");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Histórico do cliente");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);

    }
}
