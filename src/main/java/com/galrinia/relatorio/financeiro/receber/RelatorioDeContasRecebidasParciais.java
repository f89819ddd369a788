/*
 * Shows the partial-receipts report for a period, run by Hibernate as a Work unit with the
 * session's JDBC connection. The constructor fills in a missing bound from the current month.
 * execute refreshes FormPrincipal's report parameters, converts both bounds to Date and puts them,
 * with logo, company and user data, into the parameter map. It then fills the template on the
 * connection and opens the result in the shared FormVisualizaRelatorio dialog.
 */
package com.galrinia.relatorio.financeiro.receber;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.HashMap;
import java.util.Optional;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioDeContasRecebidasParciais implements Work {

    /**
     * Template path from the last execute run; it is not reset per run, so before it is assigned
     * an error message shows null or an earlier path.
     */
    private String relatorio;
    private LocalDateTime dataFinal;
    private LocalDateTime dataInicio;

    public RelatorioDeContasRecebidasParciais(LocalDateTime dataInicio, LocalDateTime dataFinal) {
        // Taken once so both defaults come from the same instant.
        LocalDateTime data = LocalDateTime.now();

        Optional<LocalDateTime> dataDeInicio = Optional.ofNullable(dataInicio);
        Optional<LocalDateTime> dataDeFinal = Optional.ofNullable(dataFinal);

        // Datas não informadas assumem o primeiro e o último dia do mês corrente
        if (dataDeInicio.isPresent()) {
            this.dataInicio = dataInicio;
        } else {
            // Only the day changes: the time of day is kept from now. Called at 14:30 on the 10th
            // of a 30-day month with both bounds null, the period runs from the 1st at 14:30 to
            // the 30th at 14:30.
            LocalDateTime primeiroDiaDoMes = data.with(TemporalAdjusters.firstDayOfMonth());
            this.dataInicio = primeiroDiaDoMes;
        }

        if (dataDeFinal.isPresent()) {
            this.dataFinal = dataFinal;
        } else {
            LocalDateTime ultimoDiaDoMes = data.with(TemporalAdjusters.lastDayOfMonth());
            this.dataFinal = ultimoDiaDoMes;
        }
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "financeiro" + File.separator;
            // Called before the logo path is read from the same parameter object below.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            // Resolves, for example, to <application
            // path>/relatorios/financeiro/RecebimentoDeContasParciais.jasper, with a lower-case
            // folder name.
            relatorio = caminhoRelatorio + "RecebimentoDeContasParciais.jasper";
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // The LocalDateTime bounds are converted with DataUtil.asDate before being handed to
            // the template.
            mapa.put("DATA_INICIO", DataUtil.asDate(dataInicio));
            mapa.put("DATA_FIM", DataUtil.asDate(dataFinal));
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            // Fills the template on the connection Hibernate supplied; the connection is not
            // closed here.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("RECEBIMENTO DE CONTAS PARCIAIS");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("RECEBIMENTO DE CONTAS PARCIAIS");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // The message is shown first, then the failure is rethrown as SQLException with the
            // original kept as cause, as the signature of execute requires.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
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
