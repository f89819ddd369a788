/*
 * Fills the same cancelled-items report used for printing, with the same register, company and
 * user parameters, on the connection Hibernate passes in. It shows the result in the shared report
 * viewer dialog instead of a printer. Any Jasper error becomes an SQLException whose message names
 * the report file.
 */
package com.galrinia.relatorio.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioVisualizarRelacaoVendasItensCanceladoPorCaixa implements Work {

    private final Long id;
    private String relatorio;

    public RelatorioVisualizarRelacaoVendasItensCanceladoPorCaixa(Long id) {
        this.id = id;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        System.out.println("Processando relação de vendas canceladas");

        try {
            relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                    + "venda" + File.separator + "cupom" + File.separator + "CupomItensCanceladoPorCaixa.jasper";
            Map parametros = new HashMap();
            parametros.put("ID_CAIXA", id);
            parametros.put("ID_EMPRESA", FormPrincipal.EMPRESA.getId());
            parametros.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            JasperPrint printer = JasperFillManager.fillReport(relatorio, parametros, conection);

                visualizar(printer);
        } catch (JRException e) {
            // relatorio is set before the fill, so the message names the .jasper path that failed.
            throw new SQLException("Erro ao gerar relatório " + relatorio, e);
        }
    }

    private static void visualizar(JasperPrint printer) {
        JDialog janela = FormExibeJasper.getInstancia();
        // The viewer is one shared instance with a static title label, so the title must be set on
        // every call or it keeps the previous report's title.
        FormExibeJasper.lbTituloRelatorio.setText("Relação de Vendas Canceladas de de Fechamento de caixa");
        FormExibeJasper.getInstancia().chamarRelatorio(printer);
        // Opens the dialog only after the title and the print are loaded into the viewer.
        ChamarDialog.chamar(janela, true);
    }
}
