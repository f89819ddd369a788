/*
 * Opens a web page in an embedded Chromium browser shown inside a Swing dialog sized to 90% of the
 * screen. Downloads started from the page are saved straight to the user's home directory. The
 * chosen path is kept in a field so the progress callback can report it on the browser form.
 * humanReadableByteCount formats the byte counts that this callback prints.
 */
package com.galrinia.helpers.pandomium;

import com.galrinia.formulario.componente.gui.FormNavegador;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ProcessandoRotina;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.filechooser.FileSystemView;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefBeforeDownloadCallback;
import org.cef.callback.CefDownloadItem;
import org.cef.callback.CefDownloadItemCallback;
import org.cef.handler.CefDownloadHandler;
import org.panda_lang.pandomium.Pandomium;
import org.panda_lang.pandomium.wrapper.PandomiumClient;

public class NavegadorInterno {
    private Dimension d;
    /**
     * Set by onBeforeDownload and read by onDownloadUpdated; it holds the most recent download
     * path for this instance.
     */
    private String pathArquivoRecebido = null;

    /**
     * Picks the largest power of 1024 not above the value. For example, 1536 bytes gives exp 1,
     * prefix "k" and "1.5 kB". Values under 1024, negatives included, are returned as plain bytes,
     * and the decimal separator follows the default locale.
     */
    private String humanReadableByteCount(long bytes) {
        int unit = 1024;
        if (bytes < unit) {
            return bytes+" B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = "" + "kMGTPE".charAt(exp - 1);
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp),pre);
    }

    public void abrir(String url){
        ProcessandoRotina.exibir("Aguarde...");
        // Each call builds its own Pandomium instance and client.
        Pandomium pandomium = Pandomium.buildDefault();
        PandomiumClient client = pandomium.createClient();

        client.getCefClient().addDownloadHandler(new CefDownloadHandler() {
            @Override
            public void onBeforeDownload(CefBrowser cefBrowser, CefDownloadItem cefDownloadItem, String nomeArquivo, CefBeforeDownloadCallback cefBeforeDownloadCallback) {
                // Salva o arquivo na pasta pessoal do usuário, sem abrir a janela de "salvar como"
                FileSystemView fsv = FileSystemView.getFileSystemView();
                // The target is the file system view's home directory joined with the file name
                // the browser suggests.
                pathArquivoRecebido = fsv.getHomeDirectory().getPath()
                        .concat(File.separator)
                        .concat(nomeArquivo);

                cefBeforeDownloadCallback.Continue(pathArquivoRecebido, false);
            }

            @Override
            public void onDownloadUpdated(CefBrowser cefBrowser, CefDownloadItem cefDownloadItem, CefDownloadItemCallback cefDownloadItemCallback) {
                //TODO MOSTRAR PERCENTUAL DE DOWNLOAD E CALCULAR O QUANTO JÁ BAIXOU EM RELAÇÃO AO TOTAL
                String rcvBytes = humanReadableByteCount(cefDownloadItem.getReceivedBytes());
                System.out.println(rcvBytes);
                String totalBytes = humanReadableByteCount(cefDownloadItem.getTotalBytes());
                System.out.println(totalBytes);
                String speed = humanReadableByteCount(cefDownloadItem.getCurrentSpeed()) + "it/s";
                System.out.println(speed);
                boolean complete = cefDownloadItem.isComplete();
                System.out.println("Terminou : " + complete);
                // This text is set on every progress update, not only when the download completes,
                // and it reads the path stored by onBeforeDownload.
                FormNavegador.getInstancia().txtMensagem.setText("Arquivo baixado em "+pathArquivoRecebido);
            }
        });

        // The screen size is read once here and used below for the 90% width and height.
        d= Toolkit.getDefaultToolkit().getScreenSize();
        CefBrowser browser = client.loadURL(url);
        JDialog janela = new JDialog();
        janela.setIconImage(new IconeSistema().iconeDoSistema());

        janela.getContentPane().add(browser.getUIComponent(), BorderLayout.CENTER);

        // Closing is handled by the listener, which disposes the dialog, so the net effect matches
        // dispose-on-close.
        janela.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        janela.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                janela.dispose();
            }
        });

        janela.setTitle("GALRINIA AUTOMAÇÃO COMERCIAL");
        janela.setSize((int) (d.width * 0.90), (int) (d.height * 0.90));
        ChamarDialog.chamar(janela, true);

    }

}
