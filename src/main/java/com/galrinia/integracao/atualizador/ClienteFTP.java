/*
 * Downloads update files from the FTP server whose address and credentials come from ErpConfig, so
 * ErpConfig.init must have run before the constructor. Callers open, then list or download, then
 * disconnect. Listing, downloading and disconnecting each check the connected flag set by a
 * successful login and do nothing when it is false. Each download goes to a temporary file that is
 * copied over the target with the remote timestamp. Meanwhile a progress listener reads the
 * fileName and fileSize fields, set per file, to report to the main window or to the log.
 */
package com.galrinia.integracao.atualizador;

import com.galrinia.util.CalcUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.text.DecimalFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ClienteFTP {

  final static Logger log = Logger.getLogger("ClienteFTP");
  public FTPClient ftp;
  private String host;
  private String user;
  private String password;
  private String fileName;
  private int port;
  private int fileSize;
  private boolean connected = false;
  DecimalFormat df = new DecimalFormat("#,##0.00");

  /**
   * Settings are read once here, so values loaded into ErpConfig later are not seen by this
   * instance. A missing port falls back to 21, and a non-numeric port throws
   * NumberFormatException.
   */
  public ClienteFTP() {
    log.setLevel(Level.INFO);
    this.host = ErpConfig.getProperty(ErpConfig.FTP_NAME);
    this.user = ErpConfig.getProperty(ErpConfig.FTP_USER);
    this.port = Integer.parseInt(ErpConfig.getProperty(ErpConfig.FTP_PORT, "21"));
    this.password = ErpConfig.getProperty(ErpConfig.FTP_PASSWORD);
  }

  /**
   * A failure while connecting is reported to the main window and rethrown as NegocioException. A
   * rejected login is not an exception: it leaves connected false and closes the socket.
   */
  public void open() throws Exception {
    try {

      ftp = new FTPClient();
      // Não imprime os dados de login (usuário/senha) no log de comandos
      ftp.addProtocolCommandListener(new PrintCommandListener(new PrintWriter(System.out), true));
      ftp.connect(host, port);

      // After connection attempt, you should check the reply code to verify
      // success.
      int reply = ftp.getReplyCode();

      if (!FTPReply.isPositiveCompletion(reply)) {
        ftp.disconnect();
      }
      this.connected = ftp.login(this.user, this.password);
      if (!this.connected) {
        ftp.disconnect();
        return;
      }
      // Binary mode keeps jar and zip bytes unchanged, and passive mode has the client open the
      // data connections.
      ftp.setFileType(FTP.BINARY_FILE_TYPE);
      ftp.enterLocalPassiveMode();

      // The main-window listener is the default; downloadFile switches listeners on each call.
      ftp.setCopyStreamListener(streamListener);
      ftp.setBufferSize(1024 * 8);
      
    } catch (Exception ex) {
      FormPrincipal.setErroConexaoFTP();
      throw new NegocioException("Problemas ao iniciar a conexão com o FTP");
    }
  }

  public List<String> listLibFolder() throws Exception {
    try {
      if (connected) {
        // Only regular files ending in .jar in /Dependencias are returned, by name. This directory
        // change stays on the session, so later relative paths in downloadFile resolve under it.
        // When not connected the result is an empty list.
        ftp.changeWorkingDirectory("/Dependencias");
        FTPFile[] listFiles = ftp.listFiles(".", ftpFile -> ftpFile.isFile() && ftpFile.getName().endsWith(".jar"));
        List<FTPFile> files = Arrays.asList(listFiles);
        return files.stream().map(file -> file.getName()).collect(Collectors.toList());
      }
    } catch (Exception ex) {
      throw new NegocioException("Problemas ao listar arquivos");
    }
    return new ArrayList<>();
  }

  public boolean downloadFile(String remoteFilePath, String localFilePath) throws Exception {
    return downloadFile(remoteFilePath, new File(localFilePath));
  }

  public boolean downloadFile(String remoteFilePath, File localFilePath) {
    return downloadFile(remoteFilePath, localFilePath, true);
  }

  /**
   * Returns true only when the file was downloaded, stamped and copied. Errors are recorded
   * through ErroERPUtil, shown to the user and turned into false. When not connected it only logs
   * and returns false.
   */
  public boolean downloadFile(String remoteFilePath, File localFilePath, boolean isJanelaPrincipal) {
    boolean baixado = false;

    if (connected) {
      try {
        // The temporary file sits beside the target with the same base name and a .tmp extension,
        // e.g. C:\app\Atualizador.zip gives C:\app\Atualizador.tmp, so a partial transfer never
        // touches the target.
        File tempFile = new File(localFilePath.getParent() + File.separator + FilenameUtils.getBaseName(localFilePath.getPath()) + ".tmp");
        FTPFile[] files = ftp.listFiles(remoteFilePath);
        long lastModified = 0;
        // true sends progress to the main window; false only writes it to the log.
        if (isJanelaPrincipal) {
          ftp.setCopyStreamListener(streamListener);
        } else {
          ftp.setCopyStreamListener(streamListener2);
        }
        // The listing supplies size and timestamp. Each listed entry triggers a full retrieval of
        // remoteFilePath into the same temp file, so a single match downloads once and the last
        // entry's timestamp is kept.
        for (FTPFile file : files) {
          // Set before retrieval because the progress listeners read these fields during the
          // transfer.
          this.fileSize = (int) file.getSize();
          this.fileName = localFilePath.getPath();
          try (FileOutputStream fos = new FileOutputStream(tempFile)) {
            if (ftp.retrieveFile(remoteFilePath, fos)) {
              System.out.println("Arquivo " + fileName + " baixado com sucesso!");
            } else {
              throw new IOException("Falha ao baixar o arquivo " + remoteFilePath);
            }
          }
          lastModified = file.getTimestamp().getTimeInMillis();
        }

        // If the listing was empty, nothing was written, so stamping the missing temp file throws
        // and the call returns false.
        Instant instant = Instant.ofEpochMilli(lastModified);
        Files.setLastModifiedTime(tempFile.toPath(), FileTime.from(instant));
        // Copying with the date preserved carries the remote modification time onto the target.
        FileUtils.copyFile(tempFile, localFilePath, true);
        // An undeletable temp file turns the call into false even though the target has already
        // been replaced.
        if (!tempFile.delete()) {
          throw new IOException("Failed to delete " + tempFile.getName());
        }

        baixado = true;
      } catch (Exception ex) {
        baixado = false;
        ErroERPUtil erroERPUtil = new ErroERPUtil();
        erroERPUtil.gravar(ex);
        MensagemUtil.mensagemGrande(ex.getMessage());
      }
    } else {
      log.info("FTP não conectado!");
    }

    return baixado;
  }

  public void disconnect() {
    if (connected) {
      // Logout and disconnect use separate try blocks so that a failed logout still closes the
      // socket; failures are only logged.
      try {
        ftp.logout();
      } catch (IOException ex) {
        log.warn("Falha ao encerrar a sessão FTP", ex);
      }
      try {
        ftp.disconnect();
      } catch (IOException ex) {
        log.warn("Falha ao desconectar do FTP", ex);
      }
    }
  }

  /**
   * Reports download progress to the main window. The tooltip shows the file name and total size,
   * and the loading indicator shows CalcUtil.getPorcentagem of megabytes received over total
   * megabytes.
   */
  CopyStreamAdapter streamListener = new CopyStreamAdapter() {

    public void bytesTransferred(long totalBytesTransferred,
            int bytesTransferred, long streamSize) {
      double result = 0;
      result += (int) totalBytesTransferred;
      double rec = result / 1048576; // Valor baixado em Mb
      double finalLengthFile = fileSize / 1048576.0;

      // Totals above 1023 MB are shown in GB: 1,610,612,736 bytes is 1536 MB, giving 1.50 Gb,
      // while 5,242,880 bytes gives 5.00 Mb (decimal separator per the default locale).
      boolean isGb = finalLengthFile > 1023;

      String valorBaixando = new DecimalFormat("###0.00").format(isGb ? finalLengthFile / 1024 : finalLengthFile) + (isGb ? " Gb" : " Mb");
      String msg = "Baixando arquivo : " + ClienteFTP.this.fileName + "<br/>Tamanho : " + valorBaixando;
      FormPrincipal.toolTipAtualizador.setMensagem(msg);
      FormPrincipal.setCarregando("Baixando atualização " + CalcUtil.getPorcentagem(new BigDecimal(rec), new BigDecimal(finalLengthFile)));
    }
  };

  /**
   * Log-only variant, used when isJanelaPrincipal is false, that writes the percentage and file
   * name on each callback.
   */
  CopyStreamAdapter streamListener2 = new CopyStreamAdapter() {

    public void bytesTransferred(long totalBytesTransferred,
            int bytesTransferred, long streamSize) {
      double result = 0;
      result += (int) totalBytesTransferred;
      double rec = result / 1048576; // Valor baixado em Mb
      double finalLengthFile = fileSize / 1048576.0;
      log.info("Baixando " + CalcUtil.getPorcentagem(new BigDecimal(rec), new BigDecimal(finalLengthFile)) + " (" + ClienteFTP.this.fileName + ")");
    }
  };

  /**
   * Upload variant that shows the percentage and file name in the main window's loading indicator,
   * using the same fileName and fileSize fields.
   */
  CopyStreamAdapter streamListenerUp = new CopyStreamAdapter() {

    public void bytesTransferred(long totalBytesTransferred,
            int bytesTransferred, long streamSize) {
      double result = 0;
      result += (int) totalBytesTransferred;
      double rec = result / 1048576; // Valor baixado em Mb
      double finalLengthFile = fileSize / 1048576.0;
      FormPrincipal.setCarregando("Upload " + CalcUtil.getPorcentagem(new BigDecimal(rec), new BigDecimal(finalLengthFile)) + " (" + ClienteFTP.this.fileName + ")");
    }
  };
}
