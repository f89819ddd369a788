/*
 * Runs a pg_dump on a SwingWorker thread, then zips the dump and shuts the application down. The
 * worker hides the main window and shows progress text in the shared FormRotina. It builds the
 * command from FormPrincipal's connection fields and waits for the process to end. On an I/O
 * error, an interruption or a nonzero exit code, it logs and shows the error and closes the
 * progress form instead of closing the system.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.ConfiguracaoBancoDeDados;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackupBancoDeDadosPostgreSQL {

    private static final Logger log = LoggerFactory.getLogger(BackupBancoDeDadosPostgreSQL.class);

    /**
     * This is the shared progress form. informarMsg fetches it again when it is null.
     */
    private static FormRotina rotina = FormRotina.getInstancia();

    public static void gerarBackupBancoPadrao(){

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {

                    FormPrincipal.getInstancia().deixarInvisivel();

                    informarMsg("Realizando backup...");

                    log.info("Realizando backup do banco de dados");

                    ConfiguracaoBancoDeDados configuracao = new ConfiguracaoBancoDeDados();

                    configuracao.ler();

                    // The backup folder sits under the configured backup directory, or under the
                    // application path when none is set. mkdirs also creates missing parent
                    // folders.
                    File localBackup = new File((configuracao.getDiretorioBackup() != null? configuracao.getDiretorioBackup() : PathAplicacao.path()) + File.separator + "Backup");
                    if( !localBackup.exists() ){
                        localBackup.mkdirs();
                    }

                    LocalDateTime dataBackup = LocalDateTime.now();
                    // Only the month is zero-padded. Day 5, month 3, hour 14 and minute 7 give
                    // 5_03_<year>_AS_14_7.
                    String nomeBackup = dataBackup.getDayOfMonth() + "_" + StringUtils.leftPad(String.valueOf(dataBackup.getMonth().getValue()), 2, "0") + "_" +  dataBackup.getYear() + "_AS_" + dataBackup.getHour() + "_" + dataBackup.getMinute();


                    List<String> comandos = new ArrayList<>();
                    comandos.add("pg_dump.exe");
                    comandos.add("-i");
                    comandos.add("-h");
                    String SERVIDOR = FormPrincipal.BANCO_URL.replaceAll("jdbc:postgresql://", "");
                    SERVIDOR = SERVIDOR.replaceAll(":" + FormPrincipal.BANCO_PORTA + "/" + FormPrincipal.BANCO_DADOS ,"");
                    comandos.add(SERVIDOR);
                    comandos.add("-p");
                    comandos.add(FormPrincipal.BANCO_PORTA);
                    comandos.add("-U");
                    comandos.add(FormPrincipal.BANCO_USUARIO);
                    // -F c selects the custom archive format, -b includes large objects and -v
                    // writes verbose progress to the error stream.
                    comandos.add("-F");
                    comandos.add("c");
                    comandos.add("-b");
                    comandos.add("-v");
                    comandos.add("-f");
                    String nomeArquivoBackup = (configuracao.getDiretorioBackup() != null? configuracao.getDiretorioBackup() : PathAplicacao.path()) + File.separator + "Backup" + File.separator + "BACKUP_"+ FormPrincipal.BANCO_DADOS.toUpperCase() +"_" + nomeBackup + ".backup";
                    comandos.add(nomeArquivoBackup);
                    comandos.add(FormPrincipal.BANCO_DADOS);

                    ProcessBuilder pb = new ProcessBuilder(comandos);
                    // pg_dump reads its password from PGPASSWORD, so the decrypted password goes
                    // only into the child process's environment.
                    pb.environment().put("PGPASSWORD", Encrypter.decriptar(Encrypter.CHAVE, FormPrincipal.BANCO_SENHA));
                    Process process;
                    process = pb.start();
                    BufferedReader r = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    // The stream is drained before waitFor because verbose output could fill the
                    // pipe and leave pg_dump blocked while this thread waits.
                    try {
                        // consome a saída de erro do pg_dump até o fim
                        String line = r.readLine();
                        while (line != null) {
                            line = r.readLine();
                        }
                    }
                    finally {
                        r.close();
                    }
                    int codigoSaida = process.waitFor();
                    process.destroy();
                    // A nonzero exit code becomes an IOException, so it takes the same catch path
                    // as a launch failure.
                    if (codigoSaida != 0) {
                        throw new IOException("pg_dump terminou com código " + codigoSaida);
                    }

                    String nomeArquivoBackupZipado = (configuracao.getDiretorioBackup() != null? configuracao.getDiretorioBackup() : PathAplicacao.path()) + File.separator + "Backup" + File.separator + "BACKUP_"+ FormPrincipal.BANCO_DADOS.toUpperCase() +"_" + nomeBackup + ".backup.zip";
                    ZipadorDeArquivo.ziparUmArquivo(new File(nomeArquivoBackup),new File(nomeArquivoBackupZipado));
                    // The raw dump is deleted only after zipping has returned.
                    IO.delete(new File(nomeArquivoBackup));

                    fechar();

                    log.info("Backup finalizado");

                    MensagemUtil.mensagemGrande("Backup realizado com sucesso....");

                    // The progress form is already disposed, and the user has dismissed the
                    // success message before the whole system closes.
                    FormPrincipal.getInstancia().fecharSistemaTotal();

                }
                catch (InterruptedException | IOException e) {
                    log.error("Erro ao realizar backup do banco de dados", e);
                    MensagemUtil.mensagemGrande("Erro ao realizar backup do banco de dados\n"+ e.getMessage());
                    rotina.fechar();
                    return null;
                }
                finally {
                    rotina.fechar();    
                }
                return null;
            }
        };
        worker.execute();
    }

    private static void informarMsg(String texto) {
        if( rotina == null ){
            rotina = FormRotina.getInstancia();
        }
        rotina.setarFrase(texto);
    }

    private static void fechar() {
        if( rotina != null )
            rotina.dispose();
    }
}
