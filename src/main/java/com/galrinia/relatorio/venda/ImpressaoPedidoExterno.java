/*
 * Fills the compiled PedidoExterno report with a single order on a SwingWorker background thread
 * and shows it in the shared report viewer dialog. doInBackground sets the progress form's text
 * and fills the report off the event thread. It then hands all window work back to the event
 * thread, closing the progress form before the viewer opens. On failure it closes the progress
 * form, logs the exception through ErroERPUtil and shows its message.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.dto.pedido.PedidoExterno;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class ImpressaoPedidoExterno extends SwingWorker<Void, Void> {

    /**
     * Order to print; when null, doInBackground only shows a message and fills nothing.
     */
    private PedidoExterno pedido;

    public ImpressaoPedidoExterno(PedidoExterno pedido) {
        this.pedido = pedido;
    }

    @Override
    protected Void doInBackground() throws Exception {

        if (pedido != null) {
            FormRotina rotina = FormRotina.getInstancia();
            // invokeAndWait is used because doInBackground runs off the event thread, and it
            // ensures the text is set before the fill starts.
            SwingUtilities.invokeAndWait(() -> rotina.setarFrase("Criando impressão..."));
            String path = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "PedidoExterno.jasper";
            try {
                List<PedidoExterno> registros = new ArrayList<>();
                registros.add(pedido);
                JRBeanCollectionDataSource fonteDeDados = new JRBeanCollectionDataSource(registros);
                HashMap parametros = new HashMap<>();
                parametros.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                JasperPrint jasper = JasperFillManager.fillReport(path, parametros, fonteDeDados);
                // Viewer setup and display run on the event thread and finish before
                // doInBackground returns; the progress form closes just before the viewer is
                // opened.
                SwingUtilities.invokeAndWait(() -> {
                    JDialog janela = FormVisualizaRelatorio.getInstancia();
                    FormVisualizaRelatorio.frameInterno.setTitle("COMPROVANTE DE PEDIDO EXTERNO Nº " + pedido.getNumero());
                    FormVisualizaRelatorio.lbTituloRelatorio.setText("COMPROVANTE DE PEDIDO EXTERNO Nº " + pedido.getNumero());
                    FormVisualizaRelatorio.getInstancia().chamarRelatorio(jasper);
                    rotina.fechar();
                    ChamarDialog.chamar(janela, true);
                });
            } catch (Exception e) {
                // invokeLater queues the close without waiting, so logging and the message follow
                // at once.
                SwingUtilities.invokeLater(rotina::fechar);
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
                MensagemUtil.mensagemGrande(e.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Pedido vazio...");
        }

        return null;
    }

}
