/*
 * Runs pg_dump.exe as a child process using settings from ConfiguracaoBancoDeDados, and passes the
 * decrypted password through the PGPASSWORD environment variable. gerarBackupBancoPadrao writes a
 * custom-format dump into a Backup folder under the configured backup directory, zips it and
 * deletes the raw dump. gerarBackupBancoPadraoSelecionandoLocalSalvar writes the dump into a
 * folder chosen in a dialog and reports the outcome in a dialog. Both methods name the file after
 * the database and the current time, and both read the process error stream to its end before
 * waiting for the exit code.
 */
package com.galrinia.controlador;

import com.galrinia.modelo.ConfiguracaoBancoDeDados;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.Encrypter;
import com.galrinia.util.EncryptorException;
import com.galrinia.util.IO;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ZipadorDeArquivo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

public class BackupBancoDeDadosPostgreSQL {
    
    /**
     * Dumps the database named in <arquivo>.properties, which is read from the application path. A
     * null or empty name falls back to "galrinia".
     */
    public static void gerarBackupBancoPadrao(String arquivo) {
        if (arquivo == null) {
            arquivo = "galrinia";
        }
        if (arquivo.length() == 0) {
            arquivo = "galrinia";
        }
        ConfiguracaoBancoDeDados configuracao = new ConfiguracaoBancoDeDados(arquivo);
        configuracao.ler();
        // Continues only when servidor.banco was read. An empty or freshly created file leaves it
        // null, which leads to the message in the else branch.
        if (Optional.ofNullable(configuracao.getBanco()).isPresent()) {
            // mkdirs also creates any missing parent folders of <diretorioBackup>/Backup.
            File localBackup = new File(configuracao.getDiretorioBackup() + File.separator + "Backup");
            if (!localBackup.exists()) {
                localBackup.mkdirs();
            }
            LocalDateTime dataBackup = LocalDateTime.now();
            // Only the month is zero-padded. For example, day 5, month 3, hour 9 and minute 7 give
            // "5_03_<year>_AS_9_7", so two runs within the same minute produce the same name.
            String nomeBackup = "" + dataBackup.getDayOfMonth()
                    + "_" + StringUtils.leftPad(String.valueOf(dataBackup.getMonth().getValue()), 2, "0")
                    + "_" + dataBackup.getYear()
                    + "_AS_" + dataBackup.getHour()
                    + "_" + dataBackup.getMinute();
            List<String> comandos = new ArrayList<>();
            // The argument order is -h host, -p port, -U user, -F c for custom format, -b for
            // large objects, -v for verbose progress and -f for the output file, with the database
            // name last.
            comandos.add("pg_dump.exe");
            comandos.add("-i");
            comandos.add("-h");
            comandos.add(configuracao.getUrlServidor());
            comandos.add("-p");
            comandos.add(configuracao.getPorta());
            comandos.add("-U");
            comandos.add(configuracao.getUsuario());
            comandos.add("-F");
            comandos.add("c");
            comandos.add("-b");
            comandos.add("-v");
            comandos.add("-f");
            // For example, banco "loja" gives <dir>/Backup/BACKUP_LOJA_<timestamp>.backup, and the
            // zip target is the same path with ".zip" appended.
            String nomeArquivoBackup = configuracao.getDiretorioBackup() + File.separator + "Backup" + File.separator + "BACKUP_" + configuracao.getBanco().toUpperCase() + '_' + nomeBackup + ".backup";
            String nomeArquivoBackupZipado = configuracao.getDiretorioBackup() + File.separator + "Backup" + File.separator + "BACKUP_" + configuracao.getBanco().toUpperCase() + '_' + nomeBackup + ".backup" + ".zip";
            comandos.add(nomeArquivoBackup);
            comandos.add(configuracao.getBanco());
            ProcessBuilder pb = new ProcessBuilder(comandos);
            try {
                // If decryption fails, the error is logged and PGPASSWORD is left unset, but
                // pg_dump is still started.
                pb.environment().put("PGPASSWORD", Encrypter.decriptar(Encrypter.CHAVE, configuracao.getSenha()));
            } catch (EncryptorException ex) {
                Logger.getLogger(BackupBancoDeDadosPostgreSQL.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                Process process = pb.start();
                BufferedReader r = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                // -v sends progress to stderr. Reading it to the end keeps the child from blocking
                // on a full pipe before waitFor. The lines themselves are discarded.
                for (String line = r.readLine(); line != null; line = r.readLine()) {
                }
                r.close();
                int status = process.waitFor();
                process.destroy();
                // A non-zero exit returns before zipping, so any partial dump file stays on disk.
                if (status != 0) {
                    System.err.println("pg_dump terminou com código " + status);
                    return;
                }
                // The raw dump is deleted only after the zip step returns without throwing.
                ZipadorDeArquivo.ziparUmArquivo(new File(nomeArquivoBackup), new File(nomeArquivoBackupZipado));
                System.out.println("Backup realizado com sucesso....");
                IO.delete(new File(nomeArquivoBackup));
            } catch (IOException e) {
                // Reached, for example, when pb.start() cannot find pg_dump.exe on PATH.
                DialogExcecao.showError("Postgres não está mapeado na variável de ambiente path");
                e.printStackTrace();
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        } else {
            // Reports the base name that was used, which is "galrinia" after the fallback.
            System.err.println("O arquivo " + arquivo + " não possui dados");
        }
    }
    
    /**
     * Asks for a folder and then uses galrinia.properties. servidor.banco must be present, because
     * a null name throws at toUpperCase.
     */
    public static void gerarBackupBancoPadraoSelecionandoLocalSalvar() {
        // A null result is treated as no folder confirmed and leads to the error dialog in the
        // else branch.
        String localSalvar = CapturarDiretorio.capturarEndereco();
        if (localSalvar != null) {
            // Always reads galrinia.properties, whatever folder was chosen.
            ConfiguracaoBancoDeDados configuracao = new ConfiguracaoBancoDeDados();
            configuracao.ler();
            LocalDateTime dataBackup = LocalDateTime.now();
            String nomeBackup = "" + dataBackup.getDayOfMonth()
                    + "_" + StringUtils.leftPad(String.valueOf(dataBackup.getMonth().getValue()), 2, "0")
                    + "_" + dataBackup.getYear()
                    + "_AS_" + dataBackup.getHour()
                    + "_" + dataBackup.getMinute();
            List<String> comandos = new ArrayList<>();
            comandos.add("pg_dump.exe");
            comandos.add("-i");
            comandos.add("-h");
            comandos.add(configuracao.getUrlServidor());
            comandos.add("-p");
            comandos.add(configuracao.getPorta());
            comandos.add("-U");
            comandos.add(configuracao.getUsuario());
            comandos.add("-F");
            comandos.add("c");
            comandos.add("-b");
            comandos.add("-v");
            comandos.add("-f");
            // The dump goes into the selected folder. Nothing is zipped.
            comandos.add(new File(localSalvar, "BACKUP_" + configuracao.getBanco().toUpperCase() + '_' + nomeBackup + ".backup").getPath());
            comandos.add(configuracao.getBanco());
            ProcessBuilder pb = new ProcessBuilder(comandos);
            try {
                pb.environment().put("PGPASSWORD", Encrypter.decriptar(Encrypter.CHAVE, configuracao.getSenha()));
            } catch (EncryptorException ex) {
                Logger.getLogger(BackupBancoDeDadosPostgreSQL.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                Process process = pb.start();
                BufferedReader r = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                for (String line = r.readLine(); line != null; line = r.readLine()) {
                }
                r.close();
                int status = process.waitFor();
                process.destroy();
                // An exit code of 0 means pg_dump succeeded. Any other code is shown in the error
                // dialog.
                if (status == 0) {
                    JOptionPane.showMessageDialog(null, "Backup realizado com sucesso....");
                } else {
                    JOptionPane.showMessageDialog(null, "Falha ao gerar o backup (código " + status + ")", "Backup", JOptionPane.ERROR_MESSAGE);
                }
            } catch (IOException e) {
                // Here an IOException only prints a stack trace and no dialog is shown.
                e.printStackTrace();
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        } else {
            JOptionPane.showMessageDialog(null, "Não foi confirmado um diretório para armazenamento do backup do sistema", "Diretório para backup", JOptionPane.ERROR_MESSAGE);
        }
    }
}
