/*
 * Fills the products-with-stock report for the logged-in company on the connection Hibernate
 * passes in, and opens it in the shared report viewer. The parameters carry the username and the
 * company's CNPJ and trade name in two text layouts. The optional routine form from the
 * constructor is closed before the viewer opens and also on any failure. Every exception, runtime
 * ones included, shows a notice and is rethrown as SQLException.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.notification.NotifyManager;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RelatorioDeEstoque implements Work {

    private static final Logger log = LoggerFactory.getLogger(RelatorioDeEstoque.class);
    private String relatorio;
    /**
     * May be null; every use checks for that before closing it.
     */
    private FormRotina rotina;

    public RelatorioDeEstoque(FormRotina rotina) {
        this.rotina = rotina;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            // Cleared first, so a failure before the path is built does not report a path from an
            // earlier execute call.
            relatorio = "";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "Estoque" + File.separator;
            relatorio = caminhoRelatorio + "RelatorioDeProdutosComEstoque.jasper";
            HashMap mapa = new HashMap();
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            // With CNPJ 123 and trade name Loja, RAZEMP is "123 | Loja" and NOME_EMPRESA is "Loja,
            // CNPJ : 123".
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getCnpj() + " | " + FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + ", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormExibeJasper.getInstancia();
            FormExibeJasper.lbTituloRelatorio.setText("Estoque de Produtos");
            FormExibeJasper.getInstancia().chamarRelatorio(jp);
            // The routine form is closed here on success and in the catch on failure, so it is
            // closed on both paths before control leaves execute.
            if (rotina != null) {
                rotina.fechar();
            }
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            if (rotina != null) {
                rotina.fechar();
            }
            // The notice shows relatorio, which holds the full path once the path has been built.
            NotifyManager.aviso("Erro ao executar relatório em -> " + relatorio);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
