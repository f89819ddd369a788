/*
 * Fills and shows a Jasper authentication-card report for one user. The work runs in a SwingWorker
 * while a progress routine is shown. The card DTO is built from the user and becomes the only
 * record of a bean data source. The report is filled from the CartaoCodigoAcesso template under
 * relatorios/cadastros in the application path, then loaded into the shared report viewer and
 * opened. On any exception the progress routine is closed and the error is shown to the given
 * window.
 */
package com.galrinia.relatorio.cadastro.usuario;

import com.galrinia.dto.sistema.CartaoDeAutenticacao;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.Usuario;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RelatorioCartaoDeAutenticacao {

    private static final Logger log = LoggerFactory.getLogger(RelatorioCartaoDeAutenticacao.class);

    public static void visualizar(final Window window, final Usuario registro) {

        // The raw SwingWorker runs doInBackground off the calling thread. Its result is never
        // read.
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    rotina.setarFrase("Imprimindo Cartão de Autenticação do usuário");

                    log.info("Imprimindo cartão de autenticação");
                    String path = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "cadastros" + File.separator;
                    CartaoDeAutenticacao cartaoDeAutenticacao = new CartaoDeAutenticacao(registro);
                    // A singleton list makes the report render exactly one card.
                    JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(Collections.singletonList(cartaoDeAutenticacao));

                    // The map is passed empty, so the template receives no parameters.
                    HashMap mapa = new HashMap();
                    JasperPrint jp = JasperFillManager.fillReport(path + "CartaoCodigoAcesso.jasper", mapa,jrds);
                    JDialog janela = FormExibeJasper.getInstancia();
                    // The title is set on the viewer's static label before the print is loaded, so
                    // it matches this user.
                    FormExibeJasper.lbTituloRelatorio.setText("Cartão de Autenticação do usuário - " + registro.getUsername());
                    FormExibeJasper.getInstancia().chamarRelatorio(jp);
                    // The progress routine is closed before the viewer opens, so both are not
                    // shown at once.
                    rotina.fechar();
                    ChamarDialog.chamar(janela);
                }catch (Exception e){
                    // The progress routine must also be closed on failure, or it would stay open.
                    rotina.fechar();
                    log.error("Erro ao imprimir Cartão de Autenticação do usuário ", e);
                    NotifyManager.aviso(window, "Erro ao Cartão de Autenticação do usuário " + e.getMessage());
                }
                return null;
            }
        };
        worker.execute();
    }

}
