/*
 * Builds and shows a delivery list report for a list of Long identifiers. The repository turns the
 * identifiers into ItemRomaneio rows, which feed a compiled Jasper template as a bean data source.
 * Header values come from the shared FormPrincipal state: logo path, company name and the
 * signed-in user. The filled print opens in the shared report viewer dialog, and an empty list or
 * any failure ends in a message box instead.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.dto.ItemRomaneio;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioRomaneioEntrega {

    /**
     * Identifiers handed to the repository; an empty list stops visualizar before any file or
     * database access.
     */
    private final List<Long> registros;
    private String relatorio;

    public RelatorioRomaneioEntrega(List<Long> registros) {
        this.registros = registros;
    }

    /**
     * Public entry point; it only delegates to visualizar.
     */
    public void executar() {
        visualizar();
    }

    private void visualizar() {
        if (!registros.isEmpty()) {
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" +
                    File.separator + "venda" + File.separator + "RelatorioRomaneioDeEntrega.jasper";
            try {
                VendaRepository repository = new VendaRepository();
                // Each returned ItemRomaneio becomes one report row, and the template reads its
                // fields through the bean getters of the same name.
                List<ItemRomaneio> dados = repository.retornaItensRecebimentoDTOInioFim(registros);
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(dados);
                // Keys are matched by name against the template's declared parameters, so renaming
                // one here or in the template leaves that parameter without a value.
                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                // The date text is taken when the map is built, and the viewer label below builds
                // its own text with a second call.
                mapa.put("TITULO", "Romaneio de Entrega/Venda  Dia " + DataUtil.asString(LocalDateTime.now()));
                mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
                mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
                // The compiled template is loaded from disk at fill time. A missing file or a fill
                // error goes to the catch below, which prints the error and tells the user instead of
                // opening the report dialog.
                JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio, mapa, jrds);
                // The viewer is a shared instance, so its frame title and label are overwritten
                // each time a report in this package opens it.
                JDialog janela = FormVisualizaRelatorio.getInstancia();
                FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
                FormVisualizaRelatorio.lbTituloRelatorio.setText("Romaneio de Entrega/Venda Dia " + DataUtil.asString(LocalDateTime.now()));
                FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                System.out.println("ERRO ");
                e.printStackTrace();
                MensagemUtil.mensagemGrande("<html><h2/>Erro ao gerar relatório: " + e.getMessage() + "</h2></html>");
            }
        } else {
            MensagemUtil.mensagemGrande("<html><h2/>Sem registros para montar relatório</h2></html>");
        }
    }
}
