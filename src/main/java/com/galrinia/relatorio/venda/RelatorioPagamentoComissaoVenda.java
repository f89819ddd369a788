/*
 * Fills the estoque_quantidade_negativa.jasper template from relatorios/produto and shows the
 * result in the shared viewer dialog. The data comes over the JDBC connection Hibernate passes to
 * execute, and the only parameters are the logo, the brand logo and the company name. relatorio is
 * set to the template's full path during execute and is used in error messages.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioPagamentoComissaoVenda implements Work {

    private String relatorio;

    @Override
    public void execute(Connection conection) throws SQLException {

        try {

            /*CARREGANDO O CAMINHO DO RELATÓRIO*/
            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "relatorios" + File.separator
                    + "produto" + File.separator;

            /*CARREGADO CLASSE ESTÁTICA COM INFORMAÇÕES DOS PARÂMETROS*/
            new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");

            /*LER PARÂMETROS DE RELATÓRIO*/
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            // The parameters are reloaded just before this: a ParametroSistema is built from
            // parametros.properties and not kept, then lerParametrosRelatorio runs.
            this.relatorio = caminhoRelatorio + "estoque_quantidade_negativa.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            JasperPrint jp = JasperFillManager.fillReport(this.relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            // No title or label is set on the viewer before the report is loaded.
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {

            // Every failure is shown to the user and rethrown as SQLException with the cause kept,
            // since that is the only checked type execute may declare.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + this.relatorio, "Erro ao processar relatório", 0);

            throw new SQLException("Erro ao executar relatório em -> " + this.relatorio, e);
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
