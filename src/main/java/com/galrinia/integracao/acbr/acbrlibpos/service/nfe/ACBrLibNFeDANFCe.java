/*
 * Prints a DANFE/NFC-e from an XML through the ACBrLibNFe binding, which holds one shared ACBrNFe
 * instance created lazily by init. Each imprimir overload calls init, clears the library's note
 * list, loads a single XML and prints it. Failures are logged and rethrown as NegocioException
 * carrying the original message. The Window variants also show that message to the user through
 * NotifyManager.
 */
package com.galrinia.integracao.acbr.acbrlibpos.service.nfe;

import com.acbr.ACBrSessao;
import com.acbr.NivelLog;
import com.acbr.nfe.ACBrNFe;
import com.galrinia.exception.NegocioException;
import com.galrinia.util.PegaPathArquivo;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ACBrLibNFeDANFCe {
    private static final Logger log = LoggerFactory.getLogger(ACBrLibNFeDANFCe.class);

    /**
     * Shared by all overloads and created only inside init; the static methods share it without
     * any locking.
     */
    private static ACBrNFe acbrNFe;
    /**
     * Set only after configuration succeeds, so an exception inside init leaves it false and the
     * next call builds a fresh ACBrNFe.
     */
    private static boolean iniciado = false;

    /**
     * Inicia a ACBrLibNFe
     *
     * @throws Exception
     */
    private static void init() throws Exception {
        if (!iniciado) {
            log.info("Iniciando ACBrLibNFeDANFCe");

            acbrNFe = new ACBrNFe();
            // Library logs go to a Logs folder under the working directory, created on first use
            // when it is missing.
            Path pathLog = Paths.get(System.getProperty("user.dir"), "Logs");

            if (!Files.isDirectory(pathLog)) {
                pathLog.toFile().mkdirs();
            }

            acbrNFe.configGravarValor(ACBrSessao.Principal, "LogNivel", NivelLog.logParanoico);
            acbrNFe.configGravarValor(ACBrSessao.Principal, "LogPath", pathLog.toString());
            // Writes the LogNivel and LogPath values set above into the library configuration
            // before any print.
            acbrNFe.configGravar();

            iniciado = true;
        }

    }

    public static void imprimir(String xml) {
        try {
            init();

            // Clearing first ensures only the XML loaded next is printed, not notes left from an
            // earlier call.
            acbrNFe.limparLista();
            acbrNFe.carregarXml(xml);
            acbrNFe.imprimir();

            log.info("Impresso com sucesso.");

        } catch (Exception ex) {
            log.error("Problemas ao imprimir DANFe com ACBrLibNFe" + "\n", ex);
            throw new NegocioException("Problemas ao imprimir DANFe com ACBrLibNFe" + "\n" + ex.getMessage());
        }
    }

    public static void imprimir(Window window) {
        try {
            String path = PegaPathArquivo.pegarXML(window);

            // A blank or cancelled selection only warns the user and returns without throwing or
            // touching the library.
            if (StringUtils.isNotBlank(path)) {

                log.info("Path do xml: {}", path);

                init();

                acbrNFe.limparLista();
                acbrNFe.carregarXml(path);
                acbrNFe.imprimir();

                log.info("Impresso com sucesso.");

            } else {
                log.warn("Local do xml é inválido!");
                NotifyManager.aviso(window, "Local do xml é inválido!");
            }

        } catch (Exception ex) {
            log.error("Problemas ao imprimir DANFe com ACBrLibNFe" + "\n", ex);
            // The user sees the raw exception message, while callers still get a NegocioException
            // to stop the flow.
            NotifyManager.aviso(window, ex.getMessage());
            throw new NegocioException("Problemas ao imprimir DANFe com ACBrLibNFe" + "\n" + ex.getMessage());
        }
    }

    public static void imprimir(String xml, Window window) {
        try {

            log.info("Path do xml: {}", xml);

            init();

            acbrNFe.limparLista();
            acbrNFe.carregarXml(xml);
            acbrNFe.imprimir();

            log.info("Impresso com sucesso.");

        } catch (Exception ex) {
            log.error("Problemas ao imprimir DANFe com ACBrLibNFe" + "\n", ex);
            NotifyManager.aviso(window, ex.getMessage());
            throw new NegocioException("Problemas ao imprimir DANFe com ACBrLibNFe" + "\n" + ex.getMessage());
        }
    }

}
