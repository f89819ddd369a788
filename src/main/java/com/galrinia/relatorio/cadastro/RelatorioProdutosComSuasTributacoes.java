/*
 * Fills the product taxation report from relatorios/nfe and shows it in the shared report viewer,
 * running as a Hibernate Work on the session's connection. Unlike the other report classes here,
 * it keeps the report path in a local variable and has no PDF export.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioProdutosComSuasTributacoes implements Work {

    public void execute(Connection conection) throws SQLException {
        
        try {
            ProcessandoRotina.exibir();
            // This report is read from the nfe folder, not from produto.
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "nfe" + File.separator;
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            // Local, so nothing outside execute can read the path afterwards.
            String relatorio = caminhoRelatorio + "RelatorioDeProdutosComSuasTributacoes.jasper";
            
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Produtos com suas tributações");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Runs the report's query on the connection Hibernate supplied; any failure, including
            // a missing file, goes to the catch.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // Static fields of the shared viewer, overwritten on each run.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos com suas tributações");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);
            
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            // No path is in scope here, so the message shows the exception's own message instead.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + e.getMessage(),"Erro ao processar relatório",JOptionPane.ERROR_MESSAGE);
            // The new exception's text includes e's string form, but e is not attached as its
            // cause.
            throw new SQLException("Erro ao executar relatório em -> " + e);
        }
    }

}
