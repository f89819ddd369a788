/*
 * Lists every product that ProdutoRepository returns with stock above zero in the
 * estoque_fiscal_nao_fiscal report, together with the company's name, CNPJ, IE and today's date.
 * The report is shown in the shared report viewer dialog. The repository is a static field set
 * only by the constructor, so an instance has to be created before the static visualizar is
 * called.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.towel.time.DateUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioEstoqueFiscalNaoFiscalProdutos {

    /**
     * Shared by all instances; each new instance replaces it, and it is null until the first one
     * is built.
     */
    private static ProdutoRepository repository;

    public RelatorioEstoqueFiscalNaoFiscalProdutos() {
        repository = new ProdutoRepository();
    }
    
    public static void visualizar() {

       

        // This query runs outside the try, so a repository error or a null repository goes to the
        // caller instead of reaching the dialog below.
        List<Produto> produtos = repository.comEstoqueAcimaDeZero();

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
        new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();


        try {
            Empresa empresa=FormPrincipal.EMPRESA;
            // An empty list is not filtered out and still goes to the fill.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // This report sends getRazaoSocial under NOME_EMPRESA, not the trade name.
            mapa.put("NOME_EMPRESA", empresa.getRazaoSocial());
            mapa.put("CNPJ", empresa.getCnpj());
            mapa.put("IE", empresa.getIe());
            // Today's date in day-month-year order with hyphens, taken at the moment the report is
            // generated.
            mapa.put("DATA_ESTOQUE", DateUtils.format(new Date(),"dd-MM-yyyy"));
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "estoque_fiscal_nao_fiscal.jasper", mapa, jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("CONTAGEM DE ESTOQUE FISCAL X NÃO FISCAL");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("CONTAGEM DE ESTOQUE FISCAL X NÃO FISCAL");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
           // Errors go to the PDV error log with the exception's stack and are printed, and
           // a dialog is shown.
           ManipularFile.gravaLogErroPdv(e.getMessage(),e.getStackTrace());
           e.printStackTrace();     
           DialogExcecao.showErrorPequeno("Erro ao gerar o relatório: " + e.getMessage());
        }

    }
}
