package com.galrinia.relatorio.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioVisualizarRelacaoVendasPorCaixa implements Work {

    /**
     * Register id sent to the layout as ID_CAIXA.
     */
    private final Long id;
    private String relatorio;

    public RelatorioVisualizarRelacaoVendasPorCaixa(Long id) {
        this.id = id;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        ProcessandoRotina.exibir("Processando relação de vendas");
        try {

            // Same layout file as the printed sales list, resolved under Relatorios/venda/cupom in
            // the application folder.
            relatorio = PathAplicacao.path() +
                    File.separator + "Relatorios" +
                    File.separator + "venda" +
                    File.separator + "cupom" +
                    File.separator + "CupomItensVendidoFechamentoCaixa.jasper";
            Map parametros = new HashMap();
            parametros.put("ID_CAIXA",id);
            parametros.put("ID_EMPRESA",FormPrincipal.EMPRESA.getId());
            parametros.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            // Fills from the session connection with the register, company and user parameters; a
            // JRException skips the viewer entirely.
            JasperPrint printer = JasperFillManager.fillReport(relatorio,parametros,conection);
            visualizar(printer);
        } catch (JRException e) {
            ProcessandoRotina.fechar();
            // Converted to SQLException because Work.execute declares only that exception; fechar
            // runs here only on failure.
            throw new SQLException("Erro ao gerar relação de vendas", e);
        }
    }

    /**
     * Prepares the shared viewer's title, heading and content before ChamarDialog is given the
     * dialog to display.
     */
    private static void visualizar(JasperPrint printer){
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Relação de Vendas de Fechamento de caixa");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Relação de Vendas de de Fechamento de caixa");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

}
