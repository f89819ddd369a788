/*
 * Checks in the background whether the system package on the update server has changed and, if so,
 * downloads it over FTP. Unless the galrinia.dev property is true, it disables the update menu
 * item and makes sure Atualizador.exe exists in the working directory. It then reads the remote
 * zip's Last-Modified and Content-Length headers and passes them to isPrecisaBaixarArquivoFTP to
 * decide on the download. The menu item doubles as a busy flag: doInBackground re-enables it on
 * normal completion, and done() re-enables it after a failure. main prints the same dates and
 * sizes without downloading anything.
 */
package com.galrinia.integracao.atualizador;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.FormSplash;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import javax.swing.SwingWorker;

public class VerificaVersaoERP extends SwingWorker<Void, Void> {

    @Override
    protected Void doInBackground() throws Exception {
        // In development mode the whole check is skipped and the menu item is left as it is.
        if (FormSplash.EProp.prop().getBoolean("galrinia.dev", false)) {
            return null;
        } else if (FormPrincipal.menuItemAtualizarSistema.isEnabled()) {
            // Disabling first means that a second worker started in the meantime finds the item
            // disabled and does nothing.
            FormPrincipal.menuItemAtualizarSistema.setEnabled(false);

            // The updater is fetched only when the executable is missing; an existing one is never
            // replaced here.
            Path atualizador2Exe = Paths.get(System.getProperty("user.dir") + File.separator + "Atualizador.exe");
            if (!Files.exists(atualizador2Exe)) {
                ClienteFTP server = new ClienteFTP();
                server.open();
                Path atualizador2Zip = Paths.get(System.getProperty("user.dir") + File.separator + "Atualizador.zip");
                server.downloadFile("Atualizador.zip", atualizador2Zip.toFile());
                server.disconnect();
                ErpUtil.unZipFolder(atualizador2Zip, Paths.get(System.getProperty("user.dir") + File.separator));
                // The archive is removed once unpacked, so only the extracted files stay in the
                // working directory.
                Files.deleteIfExists(atualizador2Zip);
            }

            URL url = new URL("https://updates.example/sistema/galrinia-pdv.zip");
            URLConnection arquivoZip = url.openConnection();

            // URLConnection returns 0 when the header is absent, which becomes 1970 and is never
            // after a local date, so the decision then rests on size alone.
            long lastModified = arquivoZip.getLastModified();

            // convert last modified to java.time.ZonedDateTime
            Instant instant = Instant.ofEpochMilli(lastModified);

            ZonedDateTime localDateTime = ZonedDateTime.ofInstant(instant, ErpUtil.UTC);
            FormPrincipal.setCarregando("Obtendo conexão, aguarde...");

            // getContentLength gives -1 when the length is unknown, which never equals a real file
            // size and so forces a download.
            if (isPrecisaBaixarArquivoFTP(localDateTime, arquivoZip.getContentLength())) {
                ClienteFTP server = new ClienteFTP();
                server.open();

                File zipDownload = new File(System.getProperty("user.dir") + File.separator + "galrinia-pdv.zip");
                boolean baixado = server.downloadFile("galrinia-pdv.zip", zipDownload);
                // The property is written only when downloadFile reports success.
                if (baixado) {
                    FormSplash.EProp.setProp("galrinia.updated", "false");
                }
                server.disconnect();
            }
            FormPrincipal.setCarregando("Verificando versão do sistema, aguarde...");

            FormPrincipal.setCarregando(false);
            // Reached only on normal completion; if anything above throws, done() restores the
            // item instead.
            FormPrincipal.menuItemAtualizarSistema.setEnabled(true);
        }

        return null;
    }

    @Override
    protected void done() {
        // get() rethrows any exception from doInBackground wrapped in an ExecutionException, which
        // is how failures reach this handler.
        try {
            get();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed FTP connection already shows its error and enables the item again.
            if (!FormPrincipal.menuItemAtualizarSistema.isEnabled()) {
                FormPrincipal.setCarregando(false);
                FormPrincipal.menuItemAtualizarSistema.setEnabled(true);
            }
        }
    }

    /**
     * Returns true when no local copy exists under ErpUtil.PASTA_LOCAL_APP. Otherwise it compares
     * the sizes and both dates in the system zone with the seconds set to zero. Example: a remote
     * 13:05:40 UTC against a local 10:05:10 in a UTC-3 zone gives 10:05 on both sides, so only a
     * size difference would trigger a download.
     */
    private boolean isPrecisaBaixarArquivoFTP(ZonedDateTime dataModificacaoUrl, long tamanhoArquivoUrl) throws Exception {
        Path file = Paths.get(ErpUtil.PASTA_LOCAL_APP + "galrinia-pdv.zip");
        if (Files.exists(file)) {
            BasicFileAttributes arquivoLocalAtributos = Files.readAttributes(file, BasicFileAttributes.class);
            ZonedDateTime dataMoficacaoLocal = arquivoLocalAtributos.lastModifiedTime().toInstant().atZone(ZoneId.systemDefault());

            //remover segundos para comparar!
            LocalDateTime comparaDataUrl = dataModificacaoUrl.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime().withSecond(0);
            LocalDateTime comparaDataLocal = dataMoficacaoLocal.toLocalDateTime().withSecond(0);
            System.out.println("Data local " + dataMoficacaoLocal);
            System.out.println("Data url " + dataModificacaoUrl);
            System.out.println("Tamanho arquivo local " + arquivoLocalAtributos.size());
            System.out.println("Tamanho arquivo url " + tamanhoArquivoUrl);
            // A size mismatch in either direction triggers a download, even when the local file is
            // newer.
            return comparaDataUrl.isAfter(comparaDataLocal) || arquivoLocalAtributos.size() != tamanhoArquivoUrl;

        } else {
            return true;
        }
    }

    /**
     * Standalone diagnostic that fetches the same headers and prints the local and remote dates
     * and sizes; it decides nothing and downloads nothing.
     */
    public static void main(String[] args) throws Exception {
        URL url = new URL("https://updates.example/sistema/galrinia-pdv.zip");
        URLConnection arquivoZip = url.openConnection();
        long lastModified = arquivoZip.getLastModified();

        // convert last modified to java.time.ZonedDateTime
        Instant instant = Instant.ofEpochMilli(lastModified);
        ZonedDateTime dataModificacaoUrl = ZonedDateTime.ofInstant(instant, ErpUtil.UTC);

        Path file = Paths.get(ErpUtil.PASTA_LOCAL_APP + "galrinia-pdv.zip");
        if (Files.exists(file)) {
            BasicFileAttributes arquivoLocalAtributos = Files.readAttributes(file, BasicFileAttributes.class);
            ZonedDateTime dataMoficacaoLocal = ZonedDateTime.ofInstant(arquivoLocalAtributos.lastModifiedTime().toInstant(), ZoneId.systemDefault());

            LocalDateTime comparaDataUrl = dataModificacaoUrl.toLocalDateTime().withSecond(0);
            LocalDateTime comparaDataLocal = dataMoficacaoLocal.toLocalDateTime().withSecond(0);

            System.out.println("Data local " + dataMoficacaoLocal);
            System.out.println("Data url " + dataModificacaoUrl);
            System.out.println("Tamanho arquivo local " + arquivoLocalAtributos.size());
            System.out.println("Tamanho arquivo url " + arquivoZip.getContentLength());

        }

    }
}
