/*
 * Lists the items of product receipts in a date range in the FormVisualizaRelatorio dialog.
 * executar builds a RecebimentoProdutoFiltro that covers whole days, fetches the matching receipts
 * and flattens their items into one list in the repository's order. visualizar reloads the report
 * parameters, fills recebimento_produto_item.jasper with the items as a bean data source and opens
 * the dialog. Errors while filling or showing are caught and shown as a message, but errors during
 * the query are not.
 */
package com.galrinia.relatorio.fiscal;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.repositorio.filtro.RecebimentoProdutoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Classe utilizada para listar os itens dos recebimentos de produtos por data
 */
public class RelatorioProdutosEntradaNFe {

    private RecebimentoProdutoRepository repository;

    private Date inicio;

    private Date fim;

    private ProdutoCategoria categoria;

    /**
     * Only inicio and fim affect the query. categoria is stored, and the filter and the report
     * parameters built here do not read it.
     */
    public RelatorioProdutosEntradaNFe(Date inicio, Date fim, ProdutoCategoria categoria) {
        this.repository = new RecebimentoProdutoRepository();

        this.inicio = inicio;
        this.fim = fim;

        this.categoria = categoria;
    }

    public void executar() {
        ProcessandoRotina.exibir();

        List<RecebimentoProduto> recebimentos = new ArrayList<>();
        List<RecebimentoProdutoItem> itens = new ArrayList<>();
        RecebimentoProdutoFiltro filtro = new RecebimentoProdutoFiltro();
        // The period is widened to whole days, from 00:00:00.000 on the start date to
        // 23:59:59.999999 on the end date. Passing the same date twice therefore covers that full day.
        filtro.setDataRecebimentoInicio(DataUtil.asLocalDateTime(inicio).withHour(0).withMinute(0).withSecond(0).withNano(0));
        filtro.setDataRecebimentoFinal(DataUtil.asLocalDateTime(fim).withHour(23).withMinute(59).withSecond(59).withNano(999_999_000));

        // The repository's result replaces the empty list created above.
        recebimentos = repository.filtrados(filtro);

        // Items are not sorted here. Receipts with 2 and 3 items give 5 rows, in receipt order and
        // then item order.
        recebimentos.stream().forEach(recebimento -> recebimento.getItens().stream().forEach(item -> {
            itens.add(item);
        }));

        // The progress indicator closes before visualizar reloads the parameters and opens the
        // dialog.
        ProcessandoRotina.fechar();

        this.visualizar(itens, this.inicio, this.fim);
    }

    private void visualizar(List<RecebimentoProdutoItem> itens, Date dataInicio, Date dataFinal) {
        // These templates live in the "produto" folder, not "nfe".
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" +
                File.separator + "produto" + File.separator;

        //Carrega os parametros a partir do arquivo parametros.properties
        new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");

        //Lendo no objeto os parametros do parametros.properties
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            // Each receipt item becomes one report row.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(itens);

            HashMap mapa = new HashMap();
            // This template gets the logo path under LOGOEMP, not under LOGO as the nfe reports
            // do.
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("LOGOEMP", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            // An authenticated user with a funcionario is required. A null there throws, and an
            // error message is shown instead of the report.
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            // The title is passed as a parameter instead of being fixed in the template.
            mapa.put("TITULO", "RELATÓRIO DE RECEBIMENTO DE PRODUTOS");
            mapa.put("DATA_INICIO", dataInicio);
            mapa.put("DATA_FINAL", dataFinal);
            // Gives the template the configured label for the custom quantity field.
            mapa.put("CAMPO_PERSONALIZADO", FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada());

            JasperPrint jp = JasperFillManager.fillReport(
                    caminhoRelatorio + "recebimento_produto_item.jasper",
                    mapa,
                    jrds);

            // Titles go on the dialog's static components before the print is loaded and the
            // dialog is opened.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Recebimento de produtos");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Recebimento de produtos");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // The stack trace goes to the console, and the user sees the exception message in an
            // error dialog.
            System.out.println("ERRO ");
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Ocorreu um erro ao gerar o relatório, informar o administrador do sistema\n"
                    + e.getMessage(), "Erro ao gerar relatório", JOptionPane.ERROR_MESSAGE);
        }
    }

}
