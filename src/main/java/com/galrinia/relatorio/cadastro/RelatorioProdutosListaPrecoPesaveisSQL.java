/*
 * Fills the price-list report RelatorioProdutosListaDePrecoSimplesSomentePesaveis.jasper, whose
 * title marks it as weighable products only, and shows it in the shared report viewer. It runs as
 * a Hibernate Work on the session's connection and passes no filter of its own, so which products
 * appear is decided by the report file. The filled path stays in relatorio for exportar4PDF, and
 * failures are shown and rethrown as SQLException.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioProdutosListaPrecoPesaveisSQL implements Work {
    
    /**
     * Holds the full .jasper path once execute or setRelatorio has run; exportar4PDF needs it set.
     */
    private String relatorio;

    public void execute(Connection conection) throws SQLException {
        
        try {
            String nomeRelatorio = "RelatorioProdutosListaDePrecoSimplesSomentePesaveis.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            // Must come before the map reads the logo path from the same parameter object.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            // For an application path of C:\App on Windows this becomes
            // C:\App\relatorios\produto\RelatorioProdutosListaDePrecoSimplesSomentePesaveis.jasper.
            relatorio = caminhoRelatorio + nomeRelatorio;
            
            // RAZEMP and NOME_EMPRESA both receive the company's trade name.
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Lista de Preços de Produtos Geral [Somente Pesáveis]");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Any error here, such as a missing file or a failing query, skips the viewer steps
            // and goes to the catch.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            // The viewer instance is shared, so its frame title and label show only the latest
            // report.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Lista de Preços de Produtos Geral [Somente Pesáveis]");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);
            
        } catch (Exception e) {
            // relatorio may still be null in this message if the failure came before its
            // assignment.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,"Erro ao processar relatório",JOptionPane.ERROR_MESSAGE);
            // The cause is kept so that the caller of doWork can see the original error.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio,e);
        }
    }

    
    
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // The PDF is RelatorioProdutosListaDePrecoSimplesSomentePesaveis.jasper.pdf in Temp;
            // the file is written first, then opened with cmd /c start.
            net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator+"Temp"+File.separator + new File(relatorio).getName()+".pdf");
            Runtime.getRuntime().exec("cmd /c start "+PathAplicacao.path() + File.separator+"Temp"+File.separator + new File(relatorio).getName()+".pdf");
        } catch (Exception ex) {
            // Errors, including a null relatorio, are only displayed and printed here, so the
            // caller gets no signal.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(),"Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }
    
    
    
    public String getRelatorio() {
        return relatorio;
    }
    
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
    
}
