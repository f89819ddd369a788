/*
 * Loads commission totals for a date range from VendaRepository and shows them as a Jasper report
 * in the shared viewer, with the list of rows as a bean data source. The parent window and the
 * dates are fixed at construction. The itens flag in visualizar picks both the repository query
 * and the matching template. On success the routine form is closed before the dialog opens; on any
 * exception it is also closed, a notice is shown over the parent window, and the error is logged
 * rather than thrown.
 */
package com.galrinia.relatorio.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.io.File;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RelatorioPagamentoComissao {

    private static final Logger log = LoggerFactory.getLogger(RelatorioPagamentoComissao.class);
    private LocalDate dataInicio;
    private LocalDate dataFim;
    /**
     * Parent window for the error notice only.
     */
    private Window tela;

    public RelatorioPagamentoComissao(Window tela, LocalDate dataInicio, LocalDate dataFim) {
        this.dataInicio = dataInicio;
        this.dataFim = dataFim;
        this.tela = tela;
    }
    
    /**
     * rotina must not be null: fechar is called on both paths, and a null would throw again from
     * inside the catch.
     */
    public void visualizar(FormRotina rotina, boolean itens) {
        try {
            VendaRepository repository = new VendaRepository();
            // itens=true pairs listarComissaoAgrupadaItem with
            // RelatorioDeComissaoDeProdutosItens.jasper; false pairs listarComissaoAgrupada with
            // RelatorioDeComissaoDeProdutos.jasper.
            List<?> registros = itens ? repository.listarComissaoAgrupadaItem(dataInicio, dataFim)
                    : repository.listarComissaoAgrupada(dataInicio, dataFim);
                    log.info("Visualizando relatório de Comissões");
            String relatorio = PathAplicacao.path() + File.separator + "relatorios"
                    + File.separator + "venda" + File.separator + (itens ? "RelatorioDeComissaoDeProdutosItens.jasper"
                            : "RelatorioDeComissaoDeProdutos.jasper");
                    log.info("Relatório: " + relatorio);
            // Rows come from the repository list, not from a connection, so the template reads the
            // bean properties of the returned objects.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            HashMap mapa = new HashMap();
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            log.info("Parâmetros: " + mapa);
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, jrds);
            JDialog janela = FormExibeJasper.getInstancia();
            FormExibeJasper.lbTituloRelatorio.setText("Relatório de Comissões");
            FormExibeJasper.getInstancia().chamarRelatorio(jp);
            rotina.fechar();
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // The exception message is placed in square brackets in the notice shown to the user.
            NotifyManager.aviso(tela, "Erro ao visualizar Relatório de Comissões : [" + e.getMessage() + "]");
            rotina.fechar();
            log.error("Erro ao visualizar Relatório de Comissões", e);
        }
    }

}
