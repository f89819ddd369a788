package com.galrinia.relatorio.financeiro.pagar;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Fills the payables layout from an in-memory list rather than a database query.
 */
public class RelatorioContasPagar {

    /**
     * Método responsável por chamar o layout conta a pagar de acordo com a
     * orientação da folha desejada: retrato ou paisagem
     *
     * @param contas contas a pagar exibidas no relatório
     * @param titulo título do relatório
     * @param retrato true para o layout retrato, false para paisagem
     */
    public static void visualizar(List<ContaPagar> contas, String titulo, boolean retrato) {

        String caminhoRelatorio = PathAplicacao.path() + File.separator
                + "relatorios" + File.separator + "financeiro" + File.separator;

        new ParametroSistema(
                PathAplicacao.path() + File.separator + "parametros.properties");

        //le os parametros do relatorio
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {

            // Report fields are read from ContaPagar bean properties by name.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(contas);

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("TITULO", titulo);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Portrait picks contas_pagar_retrato.jasper, landscape picks contas_pagar.jasper.
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + (retrato ? "contas_pagar_retrato" : "contas_pagar") + ".jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("CONTAS A PAGAR");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("CONTAS A PAGAR");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Failures are printed, logged and shown to the user, never rethrown, so the caller is
            // not told that the report failed.
            System.out.println("ERRO ");
            e.printStackTrace();
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            MensagemUtil.mensagemGrande("Erro ao gerar o relatório: " + e.getMessage(), "CONTAS A PAGAR", JOptionPane.ERROR_MESSAGE);
        }
    }

}
