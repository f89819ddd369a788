/*
 * Backs up the PostgreSQL database by running pg_dump as a child process inside a SwingWorker, in
 * two variants. The first writes a custom-format dump into a Backup folder under the configured
 * backup directory or the application path, zips it, deletes the raw dump and then calls the main
 * form's fecharSistemaTotal. The second asks the user for a folder and leaves the unzipped dump
 * there. Both read connection data from FormPrincipal's static fields and share the static
 * FormRotina window through informarMsg and fechar.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.ConfiguracaoBancoDeDados;
import com.galrinia.util.notification.NotifyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

public class BackupBancoDeDadosPostgreSQL {
	/**
	 * Window shared by both backups; informarMsg recreates it only when null, and fechar disposes
	 * it without clearing the field.
	 */
	private static FormRotina rotina = FormRotina.getInstancia();
	static final Logger log = Logger.getLogger(BackupBancoDeDadosPostgreSQL.class.getName());
	
	
	public BackupBancoDeDadosPostgreSQL() {
		// Sets the logger level only when an instance is built; the static backup methods here
		// never construct one.
		log.setLevel(Level.INFO);
	}

	public static void gerarBackupBancoPadrao(){
		SwingWorker worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				final String MSG_PROCESSANDO = "Realizando backup...";
				final String FINALIZAR_BACKUP = "Backup finalizado";

				/*********************************************************
				 * RECUPERANDO LOCAL BACKUP
				 *********************************************************/
				try {
					FormPrincipal.getInstancia().deixarInvisivel();
					
					informarMsg(MSG_PROCESSANDO);

					log.info("Realizando backup do banco de dados");

					ConfiguracaoBancoDeDados configuracao = new ConfiguracaoBancoDeDados();
					configuracao.ler();

					// Falls back to the application path when no backup directory is configured;
					// mkdirs also creates any missing parent folders.
					File localBackup = new File((configuracao.getDiretorioBackup() != null ? configuracao.getDiretorioBackup() : PathAplicacao.path()) + File.separator + "Backup");
					if (!localBackup.exists()) {
						localBackup.mkdirs();
					}
					
					LocalDateTime dataBackup = LocalDateTime.now();
					String nomeBackup = "";
					
					int mes = dataBackup.getMonth().getValue();
					String mesStr = StringUtils.leftPad(String.valueOf(mes), 2, "0");

					// Only the month is zero-padded: day 5, month 3, hour 9 and minute 7 give
					// 5_03_<year>_AS_9_7, so two runs in the same minute produce the same name.
					nomeBackup = dataBackup.getDayOfMonth()+"_"+ mesStr +"_"+dataBackup.getYear()+"_AS_"+
							dataBackup.getHour()+"_"+dataBackup.getMinute();
					/*********************************************************
					 * ESCREVENDO O COMANDO DE BACKUP
					 *********************************************************/
					List<String> comandos = new ArrayList<>();
					comandos.add("pg_dump.exe");
					comandos.add("-i");
					comandos.add("-h");
					String SERVIDOR = FormPrincipal.BANCO_URL.replaceAll("jdbc:postgresql://", "");
					SERVIDOR = SERVIDOR.replaceAll(":"+FormPrincipal.BANCO_PORTA+"/"+FormPrincipal.BANCO_DADOS, "");
					comandos.add(SERVIDOR);
					comandos.add("-p");
					comandos.add(FormPrincipal.BANCO_PORTA);
					comandos.add("-U");
					comandos.add(FormPrincipal.BANCO_USUARIO);
					// -F c selects pg_dump's custom archive format, -b includes large objects and
					// -v writes progress to standard error, which is drained below.
					comandos.add("-F");
					comandos.add("c");					
					comandos.add("-b");
					comandos.add("-v");
					comandos.add("-f");					
					
					
					String nomeArquivoBackup = (configuracao.getDiretorioBackup() != null ? configuracao.getDiretorioBackup() : PathAplicacao.path()) + File.separator + "Backup" + File.separator + "BACKUP_" + FormPrincipal.BANCO_DADOS.toUpperCase()
					+"_"+nomeBackup+".backup";

					comandos.add(nomeArquivoBackup);
					comandos.add(FormPrincipal.BANCO_DADOS);


					/*
					 * gerando o processo do backup
					 */
					ProcessBuilder pb = new ProcessBuilder(comandos);
					// pg_dump reads the password from the PGPASSWORD environment variable, so it
					// is decrypted into the child's environment instead of the argument list.
					pb.environment().put("PGPASSWORD", Encrypter.decriptar(Encrypter.CHAVE, FormPrincipal.BANCO_SENHA));
					Process process = pb.start();

					// consome a saída de erro para o processo não travar
					try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {

						// Reads standard error to its end so the child does not block on a full
						// pipe; the lines are discarded.
						for (String line = r.readLine(); line != null; line = r.readLine()) {

						}
					}

					/*
					 * fechando o processo
					 */
					int codigoSaida = process.waitFor();
					process.destroy();
					// A non-zero exit becomes an IOException, which skips the zip step and reaches
					// the error dialog in the catch.
					if (codigoSaida != 0) {
						throw new IOException("pg_dump terminou com código " + codigoSaida);
					}
					
					/**
					 * Após gerar o backup, vamos zipa-lo e excluir o arquivo não zipado
					 */
					String nomeArquivoBackupZipado = (configuracao.getDiretorioBackup() != null ? configuracao.getDiretorioBackup() : PathAplicacao.path()) + File.separator + "Backup" + File.separator + "BACKUP_" + FormPrincipal.BANCO_DADOS.toUpperCase()
					+"_"+nomeBackup+".backup.zip";
					
					// The zip gets the dump's name plus .zip in the same folder; the raw .backup
					// file is deleted only after zipping returns.
					ZipadorDeArquivo.ziparUmArquivo(new File(nomeArquivoBackup), new File(nomeArquivoBackupZipado));
					
					IO.delete(new File(nomeArquivoBackup));

					fechar();
					log.info(FINALIZAR_BACKUP);

					MensagemUtil.mensagemGrande("Backup realizado com sucesso....");
					FormPrincipal.getInstancia().fecharSistemaTotal();

				} catch (InterruptedException | IOException e) {
					// Only InterruptedException and IOException reach the dialog; the finally
					// block closes ProcessandoRotina again on every path.
					ProcessandoRotina.fechar();
					DialogExcecao.show(e);
				} finally {
					ProcessandoRotina.fechar();
				}

				return null;
			}

		};

		worker.execute();

	}
	
	public static void gerarBackupBancoPadraoSelecionandoLocalSalvar() {
		SwingWorker worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground()  {
				try {
					String MSG_PROCESSANDO = "Realizando backup...";

					/*********************************************************
					 * RECUPERANDO LOCAL BACKUP
					 *********************************************************/
					informarMsg(MSG_PROCESSANDO);
					// A null folder from the chooser skips the dump and shows the error message in
					// the else branch.
					String localSalvar = CapturarDiretorio.abrirDiretorioAcessadoUsuario(FormPrincipal.getInstancia());
					ProcessandoRotina.exibir("Processando o backup...");
					
					if(localSalvar != null) {
						
						ConfiguracaoBancoDeDados configuracao = new ConfiguracaoBancoDeDados();
						configuracao.ler();

						
						LocalDateTime dataBackup = LocalDateTime.now();
						String nomeBackup = "";
						
						int mes = dataBackup.getMonth().getValue();
						String mesStr = StringUtils.leftPad(String.valueOf(mes), 2, "0");

						nomeBackup = dataBackup.getDayOfMonth()+"_"+ mesStr +"_"+dataBackup.getYear()+"_AS_"+
								dataBackup.getHour()+"_"+dataBackup.getMinute();
						/*********************************************************
						 * ESCREVENDO O COMANDO DE BACKUP
						 *********************************************************/
						List<String> comandos = new ArrayList<>();
						comandos.add("pg_dump.exe");
						comandos.add("-i");
						comandos.add("-h");
						String SERVIDOR = FormPrincipal.BANCO_URL.replaceAll("jdbc:postgresql://", "");
						SERVIDOR = SERVIDOR.replaceAll(":"+FormPrincipal.BANCO_PORTA+"/"+FormPrincipal.BANCO_DADOS, "");
						comandos.add(SERVIDOR);
						comandos.add("-p");
						comandos.add(FormPrincipal.BANCO_PORTA);
						comandos.add("-U");
						comandos.add(FormPrincipal.BANCO_USUARIO);
						comandos.add("-F");
						comandos.add("c");					
						comandos.add("-b");
						comandos.add("-v");
						// Unlike the default backup, the file name keeps the database name's
						// original case and the dump is left unzipped in the chosen folder.
						comandos.add("-f");	
						
						/*
						 * nome do backup: BACKUP_<BANCO>_<DATA DO BACKUP>
						 */
						comandos.add(localSalvar + File.separator + "BACKUP_" + FormPrincipal.BANCO_DADOS + "_" + nomeBackup+".backup");
						comandos.add(FormPrincipal.BANCO_DADOS);

						System.out.println(comandos.toString());

						/*
						 * gerando o processo do backup
						 */
						ProcessBuilder pb = new ProcessBuilder(comandos);
						pb.environment().put("PGPASSWORD", Encrypter.decriptar(Encrypter.CHAVE, FormPrincipal.BANCO_SENHA));
						Process process = pb.start();

						// consome a saída de erro para o processo não travar
						try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {

							for (String line = r.readLine(); line != null; line = r.readLine()) {
							}

						}

						/*
						 * fechando o processo
						 */
						int codigoSaida = process.waitFor();
						process.destroy();
						if (codigoSaida != 0) {
							throw new IOException("pg_dump terminou com código " + codigoSaida);
						}
						
						ProcessandoRotina.fechar();
						fechar();
						
						NotifyManager.sucesso("Backup realizado com sucesso....");
						
					}else {
						fechar();
						MensagemUtil.mensagemGrande("Não foi confirmado um diretório para armazenamento do backup do sistema", "Diretório para backup", JOptionPane.ERROR_MESSAGE);
					}

				} catch (Exception e) {
					// Any exception here, including a non-zero pg_dump exit, disposes the window
					// and is shown in the dialog.
					fechar();
					DialogExcecao.show(e);
				}

				return null;
			}

		};

		worker.execute();
	}

	private static void informarMsg(String texto) {

		// Recreates the window only if the field is null; a window already disposed by fechar is
		// reused as is.
		if (rotina == null) {
			rotina = FormRotina.getInstancia();
		}

		rotina.setarFrase(texto);
	}

	private static void fechar() {
		if (rotina != null) {
			rotina.dispose();
		}
	}

}
