/*
 * Collects static helpers that a desktop client uses for files, folders, images, external
 * processes and its own error log. Most file and process methods catch their exceptions, pass the
 * message and the current stack to gravaLogErroPdv, and report failure as false, null or a fixed
 * string instead of throwing. Several helpers start Windows commands (rundll32, explorer,
 * TASKKILL, tasklist, cmd.exe) through Runtime.exec, and the two choosers that cast to
 * WindowsFileChooserUI need the Windows Swing look and feel. gravaLogErroPdv writes a daily file
 * under logs/ and, on the first write of each day, calls limpaArquivos to delete log files older
 * than 60 days.
 */
package com.galrinia.util;

import com.sun.java.swing.plaf.windows.WindowsFileChooserUI;

import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ManipularFile {
	/**
	 * Left-pads conteudo with caract until it reaches quantidade characters; e.g. ("0", "42", 5)
	 * appends "0" three times and gives "00042". caract is appended once per missing position, so
	 * a two-character caract gives a longer result. Content already at or past quantidade comes
	 * back unchanged and is never cut.
	 */
	public static String concatEsq(String caract, String conteudo,
			int quantidade) {
		StringBuilder result = new StringBuilder();
		if (conteudo.length() >= quantidade) {
			return conteudo;
		}
		int tam = conteudo.length();
		for (int i = tam; i < quantidade; i++) {
			result.append(caract);
		}
		return result.toString() + conteudo;
	}

	/**
	 * Fits the image at the URL into at most 250 by 250 pixels: a side larger than 250 becomes 250
	 * and a smaller side keeps its size. drawImage stretches the picture onto that canvas, so the
	 * aspect ratio is not kept; e.g. 500x100 becomes 250x100. TYPE_INT_RGB has no alpha channel.
	 * If reading fails, the error is logged and an icon of the unscaled URL is returned.
	 */
	public static ImageIcon redimencionaImagem(URL imagem) {
		try {
			int new_w = 250;
			int new_h = 250;
			BufferedImage imagemBuffer = ImageIO.read(imagem);
			if (imagemBuffer.getWidth() < 250) {
				new_w = imagemBuffer.getWidth();
			}
			if (imagemBuffer.getHeight() < 250) {
				new_h = imagemBuffer.getHeight();
			}
			BufferedImage new_img = new BufferedImage(new_w, new_h,
					BufferedImage.TYPE_INT_RGB);

			Graphics2D g = new_img.createGraphics();
			g.drawImage(imagemBuffer, 0, 0, new_w, new_h, null);
			return new ImageIcon(new_img);
		} catch (IOException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread()
					.getStackTrace());
			return new javax.swing.ImageIcon(imagem);
		}
	}

	/**
	 * Same fitting as the URL version, but new_w comes from largura and new_h from altura, the
	 * reverse of the parameter order; e.g. altura 100 and largura 300 on a 200x200 image give
	 * 200x100. On a read error it logs and returns null, so callers must check the result.
	 */
	public static ImageIcon redimencionaImagem(File imagem, int altura,
			int largura) {
		try {
			int new_w = largura;
			int new_h = altura;
			BufferedImage imagemBuffer = ImageIO.read(imagem);
			if (imagemBuffer.getWidth() < new_w) {
				new_w = imagemBuffer.getWidth();
			}
			if (imagemBuffer.getHeight() < new_h) {
				new_h = imagemBuffer.getHeight();
			}
			BufferedImage new_img = new BufferedImage(new_w, new_h,
					BufferedImage.TYPE_INT_RGB);

			Graphics2D g = new_img.createGraphics();
			g.drawImage(imagemBuffer, 0, 0, new_w, new_h, null);
			return new ImageIcon(new_img);
		} catch (IOException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread()
					.getStackTrace());
			return null;
		}
	}

	/**
	 * Right-pad counterpart of concatEsq: ("_", "ab", 4) gives "ab__". The same rules hold:
	 * content that is already long enough comes back unchanged, and each missing position receives
	 * the whole caract.
	 */
	public static String concatDir(String caract, String conteudo,
			int quantidade) {
		StringBuilder result = new StringBuilder();
		if (conteudo.length() >= quantidade) {
			return conteudo;
		}
		int tam = conteudo.length();
		for (int i = tam; i < quantidade; i++) {
			result.append(caract);
		}
		return conteudo + result.toString();
	}

	/**
	 * Replaces the file at caminho with conteudo through FileWriter, so the platform default
	 * charset is used and any old content is lost. Returns true only after the writer is flushed
	 * and closed; on any exception it logs and returns false. The finally block closes the writer
	 * when the failure came before the close calls.
	 */
	public static boolean gravaArquivo(String conteudo, String caminho) {
		FileWriter write = null;
		try {
			write = new FileWriter(caminho);
			BufferedWriter buffWrite = new BufferedWriter(write);
			buffWrite.write(conteudo);
			buffWrite.flush();
			buffWrite.close();
			write.close();
			return true;
		} catch (IOException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread()
					.getStackTrace());
		} catch (Exception e) {
			gravaLogErroPdv(e.getMessage(), Thread.currentThread()
					.getStackTrace());
		} finally {
			fecha(write);
		}
		return false;
	}

	/**
	 * Same write as gravaArquivo, but with no finally block, so the writer is closed only on the
	 * success path.
	 */
	public static boolean gravaArquivoXmlPendente(String conteudo,
			String caminho) {
		try {
			FileWriter write = new FileWriter(caminho);
			BufferedWriter buffWrite = new BufferedWriter(write);
			buffWrite.write(conteudo);
			buffWrite.flush();
			buffWrite.close();
			write.close();
			return true;
		} catch (IOException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread()
					.getStackTrace());
		} catch (Exception e) {
			gravaLogErroPdv(e.getMessage(), Thread.currentThread()
					.getStackTrace());
		}
		return false;
	}

	/**
	 * PARA COPIAR ARQUIVO ENTRE PASTAS
	 */
	@SuppressWarnings("static-access")
	public static boolean copiaArquivoInputStrem(String caminhoOr, String caminhoDest) {
		// Streams caminhoOr into caminhoDest through a small fixed buffer and overwrites the
		// destination; the loop stops when read returns -1. The finally block closes both streams
		// whatever the outcome, and any failure is logged and gives false.
		InputStream fi = null;
		FileOutputStream fo = null;
		try {
			fi = new FileInputStream(new File(caminhoOr));
			fo = new FileOutputStream(new File(caminhoDest));
			byte[] b = new byte[43 + 20];
			byte[] buf = new byte[43 + 20];
			int len;
			while ((len = fi.read(buf)) > 0) {
				fo.write(buf, 0, len);
			}
			fo.close();
			fi.close();
			return true;
		} catch (IOException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread()
					.getStackTrace());
			return false;
		} catch (Exception e) {
			gravaLogErroPdv(e.getMessage(), Thread.currentThread()
					.getStackTrace());
			return false;
		} finally {
			fecha(fo);
			fecha(fi);
		}
	}
	
	
	/**
	 * COPIA O ARQUIVO PASSADO POR PARAMETRO
	 */
	@SuppressWarnings("static-access")
	public static boolean copiaArquivo(String caminhoOr, String caminhoDest) {
		// caminhoOr is parsed as a URL, so it needs a scheme such as file: or http:. A plain path
		// throws MalformedURLException, which falls into the IOException branch and gives false.
		// The streams are closed only on the success path.
		try {
			URL url = new URL(caminhoOr);
			InputStream fi = url.openStream();
			FileOutputStream fo = new FileOutputStream(new File(caminhoDest));
			byte[] b = new byte[43 + 20];
			int i = -1;
			while ((i = fi.read(b)) != -1) {
				// b is reallocated after every read. Only the i bytes filled by the read are
				// written.
				fo.write(b, 0, i);
				b = new byte[43 + 20];
			}
			fo.close();
			fi.close();
			return true;
		} catch (IOException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread()
					.getStackTrace());
			return false;
		} catch (Exception e) {
			gravaLogErroPdv(e.getMessage(), Thread.currentThread()
					.getStackTrace());
			return false;
		}
	}

	/**
	 * Same loop as copiaArquivo, but caminhoOr is a local path opened with FileInputStream instead
	 * of a URL. The streams are closed only on the success path.
	 */
	@SuppressWarnings("static-access")
	public static boolean copiaArquivoInput(String caminhoOr, String caminhoDest) {
		try {
			InputStream fi = new FileInputStream(caminhoOr);
			FileOutputStream fo = new FileOutputStream(new File(caminhoDest));
			byte[] b = new byte[43 + 20];
			int i = -1;
			while ((i = fi.read(b)) != -1) {
				fo.write(b, 0, i);
				b = new byte[43 + 20];
			}
			fo.close();
			fi.close();
			return true;
		} catch (IOException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread()
					.getStackTrace());
			return false;
		} catch (Exception e) {
			gravaLogErroPdv(e.getMessage(), Thread.currentThread()
					.getStackTrace());
			return false;
		}
	}

	/**
	 * File.renameTo returns false rather than throwing when the rename cannot be done, and that
	 * false is passed back. Exceptions here are printed to the console, not written to the log.
	 */
	public static boolean moveArquivo(String caminhoOrigem, String caminhoDest) {
		try {
			File arquivoOrigem = new File(caminhoOrigem);
			File arquivoDestino = new File(caminhoDest);
			boolean ok = arquivoOrigem.renameTo(arquivoDestino);
			if (!ok) {
				return false;
			}
			return true;
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Shows a modal save dialog with a single filter, which uses nomeTipo as its description and
	 * tipo as its one allowed extension, and fills in arq as the file name. Returns the chosen
	 * File, or null when the user cancels or closes the dialog.
	 */
	public static File dirArqSalvar(String cabecario, String arq,
			String nomeTipo, String tipo) {
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(cabecario);
		fc.setApproveButtonText("Salvar");
		fc.setSelectedFile(new File(arq));
		fc.setAcceptAllFileFilterUsed(false);
		fc.setFileFilter(new FileNameExtensionFilter(nomeTipo, tipo));
		int res = fc.showSaveDialog(null);
		if (res == JFileChooser.APPROVE_OPTION) {
			return fc.getSelectedFile();
		} else {
			return null;
		}
	}

	// FUNÇÃO RESPONSAVEL POR RETORNA O DIRETORIO ESCOLHIDO
	public static java.io.File retornaCaminhoDirEscolhido() {
		// cria um JFrame
		Frame f = new JFrame();
		// The cast needs the Windows look and feel; with another UI the ClassCastException is not
		// caught here. Reflection then reaches the private filenameTextField of
		// WindowsFileChooserUI and disables it, so the user can pick a folder only by navigating,
		// not by typing a name. If the field cannot be found or read, the error is logged and null
		// is returned without showing the dialog.
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser
				.setFileSelectionMode(jFileChooser.DIRECTORIES_ONLY);
		WindowsFileChooserUI ui = (WindowsFileChooserUI) jFileChooser
				.getUI();
		Field field = null;
		try {
			field = com.sun.java.swing.plaf.windows.WindowsFileChooserUI.class
					.getDeclaredField("filenameTextField");
			field.setAccessible(true);
			JTextField tf = null;
			tf = (JTextField) field.get(ui);
			tf.setEditable(false);
			tf.setEnabled(false);
			// Starts one level above the chooser's default directory.
			jFileChooser.changeToParentDirectory();
			// The temporary JFrame only serves as the dialog's parent and is disposed once the
			// dialog closes; null means the user cancelled or closed the dialog.
			int res = jFileChooser.showDialog(f, "Salvar em...");
			f.dispose();
			if (res == jFileChooser.APPROVE_OPTION) {
				return jFileChooser.getSelectedFile();
			}
			return null;
		} catch (IllegalArgumentException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread()
					.getStackTrace());
		} catch (IllegalAccessException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread()
					.getStackTrace());
		} catch (NoSuchFieldException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread()
					.getStackTrace());
		} catch (SecurityException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread()
					.getStackTrace());
		}
		return null;
	}

	/**
	 * Same chooser with the name field locked as retornaCaminhoDirEscolhido, but limited to files
	 * and with nomeButton as the approve-button text. The same look-and-feel cast applies, and the
	 * same cases return null.
	 */
	public static File retornaCaminhoARQDirEscolhido(String nomeButton) {
		// cria um JFrame
		Frame f = new JFrame();
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setFileSelectionMode(jFileChooser.FILES_ONLY);
		WindowsFileChooserUI ui = (WindowsFileChooserUI)jFileChooser.getUI();
		Field field = null;
		try {
			field = com.sun.java.swing.plaf.windows.WindowsFileChooserUI.class.getDeclaredField("filenameTextField");
			field.setAccessible(true);
			JTextField tf = null;
			tf = (JTextField)field.get(ui);
			tf.setEditable(false);
			tf.setEnabled(false);
			jFileChooser.changeToParentDirectory();
			int res = jFileChooser.showDialog(f, nomeButton);
			f.dispose();
			if (res == JFileChooser.APPROVE_OPTION) {
				return jFileChooser.getSelectedFile();
			}else{
				return null;
			}
		} catch (IllegalArgumentException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
		} catch (IllegalAccessException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
		} catch (NoSuchFieldException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
		} catch (SecurityException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
		}
		return null;
	}
	

	/**
	 * arq sets the starting folder, not a preselected file. The accept-all filter is turned off
	 * and no other filter is set here. Both files and folders can be chosen, and cancelling gives
	 * null.
	 */
	public static File dirArqAbrir(String cabecario, String arq) {
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fc.setDialogTitle(cabecario);
		fc.setCurrentDirectory(new File(arq));
		fc.setApproveButtonText("Abrir");
		fc.setAcceptAllFileFilterUsed(false);
		int res = fc.showOpenDialog(null);
		if (res == JFileChooser.APPROVE_OPTION) {
			return fc.getSelectedFile();
		} else {
			return null;
		}
	}

	/**
	 * arquivo is taken relative to the working directory: new File("") resolves to that directory,
	 * and a backslash joins it to arquivo before rundll32 asks the Windows shell to open the file
	 * with its associated program. true means only that the process was started. If the launch
	 * fails, the user also sees a message dialog.
	 */
	public static boolean abrirArquivos(String arquivo) {
		File f = new File("");
		try {
			Runtime.getRuntime().exec(
					"rundll32 SHELL32.DLL,ShellExec_RunDLL "
							+ f.getAbsolutePath() + "\\" + arquivo);
			return true;
		} catch (Exception e) {
			gravaLogErroPdv(e.getMessage(), Thread.currentThread()
					.getStackTrace());
			MensagemUtil
					.mensagemGrande("Ocorreu um erro inesperado!Por favor,entre em contato com o Fornecedor do seu Sistema de Gest\ufffdo On-line!");
		}
		return false;
	}

	/**
	 * The existence test uses new File(arquivo), which resolves against the same working
	 * directory, so it checks the file the command would open. The alternative is opened without a
	 * check, and the caller is not told which of the two was used.
	 */
	public static void abrirArquivos(String arquivo, String arquivo_alternativo) {
		File f = new File("");
		try {
			File f_aux = new File(arquivo);
			if (f_aux.exists()) {
				Runtime.getRuntime().exec(
						"rundll32 SHELL32.DLL,ShellExec_RunDLL "
								+ f.getAbsolutePath() + "\\" + arquivo);
			} else {
				Runtime.getRuntime().exec(
						"rundll32 SHELL32.DLL,ShellExec_RunDLL "
								+ f.getAbsolutePath() + "\\"
								+ arquivo_alternativo);
			}
		} catch (Exception e) {
			gravaLogErroPdv(e.getMessage(), Thread.currentThread()
					.getStackTrace());
			MensagemUtil
					.mensagemGrande("Ocorreu um erro inesperado!Por favor,entre em contato com o Fornecedor do seu Sistema de Gest\ufffdo On-line!");
		}
	}

	/**
	 * Runtime.exec splits the command string on whitespace, so a path that contains spaces reaches
	 * explorer as several arguments.
	 */
	public static void abrirPasta(File arquivo) {
		try {
			Runtime.getRuntime().exec("explorer " + arquivo.getAbsolutePath());
		} catch (Exception e) {
			gravaLogErroPdv(e.getMessage(), Thread.currentThread()
					.getStackTrace());
		}
	}

	/**
	 * Runs the file itself as a program, with its own folder as the working directory, instead of
	 * opening it through the shell association. true means the process started.
	 */
	public static boolean abrirArquivosAbsoluto(File arquivo) {
		try {
			Runtime.getRuntime().exec(arquivo.getAbsolutePath(), null,
					arquivo.getParentFile());
			return true;
		} catch (Exception e) {
			gravaLogErroPdv(e.getMessage(), Thread.currentThread()
					.getStackTrace());
		}
		return false;
	}

	/**
	 * Opens an absolute File through its shell association, using the same rundll32 call as the
	 * relative versions but without the working-directory prefix.
	 */
	public static void abrirArquivos(File arquivo) {
		try {
			Runtime.getRuntime().exec(
					"rundll32 SHELL32.DLL,ShellExec_RunDLL "
							+ arquivo.getAbsolutePath());
		} catch (Exception e) {
			gravaLogErroPdv(e.getMessage(), Thread.currentThread()
					.getStackTrace());
			MensagemUtil
					.mensagemGrande("Ocorreu um erro inesperado!Por favor,entre em contato com o Fornecedor do seu Sistema de Gest\ufffdo On-line!");
		}
	}

	/**
	 * METODO RESPONSAVEL POR FECHAR AQUIVOS NO SISTEMA WINDOWS
	 */
	public static void fechaArquivos(String arq) {
		// Force-ends every process whose image name equals arq, e.g. "app.exe". Launch errors go
		// only to standard output, and the command's output is not read, so the caller cannot tell
		// whether anything was ended.
		try {
			Runtime.getRuntime().exec("TASKKILL /F /IM " + arq);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * VERIFICA SE O PROCESSO ESTA RODANDO
	 */
	public static boolean verificaArquivosRodando(String nome_servico) {
		// Runs tasklist filtered by image name and reads its output. Any line that starts with
		// INFO counts as no match and returns false at once; otherwise any output at all means
		// running. Exceptions are swallowed and give false.
		Process proc = null;
		BufferedReader buf = null;
		try {
			proc = Runtime.getRuntime().exec(
					"tasklist /FI \"IMAGENAME eq " + nome_servico + "\"");
			buf = new BufferedReader(new InputStreamReader(
					proc.getInputStream()));
			String linha = "";
			boolean possui_conteudo = false;
			while ((linha = buf.readLine()) != null) {
				possui_conteudo = true;
				if (linha.matches("^INFO.*")) {
					return false;
				}
			}
			// linha is always null once the loop ends, so only possui_conteudo decides the result:
			// some output without an INFO line returns true.
			if (linha != null && !linha.equals("") || possui_conteudo) {
				return true;
			}
		} catch (Exception e) {
		} finally {
			// Closing the output reader and the process's other two streams releases the pipes
			// opened by exec; the process is neither waited for nor destroyed.
			fecha(buf);
			if (proc != null) {
				fecha(proc.getOutputStream());
				fecha(proc.getErrorStream());
			}
		}
		return false;
	}

	/**
	 * Runs comando and joins its standard output lines with no separator, so the lines "a" and "b"
	 * come back as "ab". Errors are ignored, and the method returns whatever was read so far,
	 * possibly "". Standard error is not read.
	 */
	public static String returnoLinhaComando(String comando) {
		StringBuilder retorno = new StringBuilder();
		Process proc = null;
		BufferedReader buf = null;
		try {
			proc = Runtime.getRuntime().exec(comando);
			buf = new BufferedReader(new InputStreamReader(
					proc.getInputStream()));
			String linha = "";
			while ((linha = buf.readLine()) != null) {
				retorno.append(linha);
			}
		} catch (Exception e) {

		} finally {
			fecha(buf);
			if (proc != null) {
				fecha(proc.getOutputStream());
				fecha(proc.getErrorStream());
			}
		}
		return retorno.toString();
	}

	/**
	 * METODO RESPONSAVEL POR LIDA COM O ARQUIVO TXT
	 *
	 * @param caminho
	 *            ,o caminho é uma string com caminho do arquivo
	 */
	public static String leArquivo(String caminho) {
		// Reads while ready() reports data and appends each line without its line break, so two
		// lines "a" and "b" give "ab", and an empty file gives "". FileReader uses the platform
		// charset. An I/O error is logged and returns null.
		BufferedReader in = null;
		try {
			File file = new File(caminho);
			in = new BufferedReader(new FileReader(file));
			StringBuilder str = new StringBuilder();
			while (in.ready()) {
				str.append(in.readLine());
			}
			in.close();
			return str.toString();
		} catch (IOException e) {
			gravaLogErroPdv(e.getMessage(), Thread.currentThread()
					.getStackTrace());
		} finally {
			fecha(in);
		}
		return null;
	}

	/**
	 * Reads the whole file into memory one small chunk at a time and returns its bytes. A missing
	 * file or a read error is logged and gives null, so callers must handle null.
	 */
	public static byte[] loadBytes(String name) {
		FileInputStream in = null;
		ByteArrayOutputStream buffer = null;
		try {
			// this next line will throw is the file cant be found
			in = new java.io.FileInputStream(name);
			buffer = new java.io.ByteArrayOutputStream();
			int bytesread = 0;
			byte[] tbuff = new byte[43 + 20];
			while (true) {
				bytesread = in.read(tbuff);
				if (bytesread == -1) {
					break;
				}
				buffer.write(tbuff, 0, bytesread);
			}
			in.close();
			return buffer.toByteArray();
		} catch (IOException e) {
			gravaLogErroPdv(e.getMessage(), Thread.currentThread()
					.getStackTrace());
			if (in != null) {
				try {
					in.close();
				} catch (IOException e2) {
					gravaLogErroPdv(e2.getMessage(), Thread.currentThread()
							.getStackTrace());
				}
			}
		}
		return null;
	}

	/**
	 * Deletes depth-first, removing the contents before their folder, because File.delete cannot
	 * remove a folder that still has entries. f itself is deleted last, so a folder passed in is
	 * removed along with its files. Every failure, including a folder that cannot be listed, is
	 * ignored without a message.
	 */
	public static void removerArquivosDiretorio(File f) {
		try {
			// get all the files from a directory
			if (f.isDirectory()) {
				File[] files = f.listFiles();
				for (File file : files) {
					removerArquivosDiretorio(file);
				}
			}
			f.delete();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the folder's entries, or null when the path is not a directory or cannot be read,
	 * since listFiles gives null in those cases.
	 */
	public static File[] listFilesDireitorio(String diretorio) {
		try {
			File f = new File(diretorio);
			return f.listFiles();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Sorts the entries newest first by lastModified: when o1 is newer than o2 the comparator
	 * returns -1, so o1 comes first, and equal times give 0. A path that does not exist returns
	 * null before listing.
	 */
	public static File[] listFilesDireitorioOrd(String diretorio) {
		File f = new File(diretorio);
		if(!f.exists()){
			return null;
		}
		File[] list = f.listFiles();
		Arrays.sort(list, new Comparator() {

			public int compare(Object o1, Object o2) {

				if (((File) o1).lastModified() > ((File) o2).lastModified()) {
					return -1;
				} else if (((File) o1).lastModified() < ((File) o2)
						.lastModified()) {
					return +1;
				} else {
					return 0;
				}

			}

		});
		return list;
	}

	public static boolean copyFiles(String diretorioOrigem,
			String diretorioDestino) {
		// diretorioDestino is joined to the file name with no separator, so it must end with one.
		// A source folder that cannot be listed gives false; otherwise true, and a failed file is only logged.
		File[] listOrigem = listFilesDireitorio(diretorioOrigem);
		if (listOrigem == null) {
			return false;
		}
        for (File f : listOrigem) {
            byte[] bt = loadBytes(f.getAbsolutePath());
            salvaArquivo(bt, diretorioDestino + f.getName());
        }
		return true;
	}

	public static boolean moveFiles(String diretorioOrigem,
			String diretorioDestino) {
		// diretorioDestino must end with a separator. A failed rename is not reported, and the
		// result is true unless the source folder cannot be listed.
		File[] listOrigem = listFilesDireitorio(diretorioOrigem);
		if (listOrigem == null) {
			return false;
		}
        for (File f : listOrigem) {
            moveArquivo(f.getAbsolutePath(), diretorioDestino + f.getName());
        }
		return true;
	}

	/**
	 * Maps a value to the character 55 code points above it: 10 gives 65, 'A', and 35 gives 90,
	 * 'Z', so the values 10 to 35 become capital letters.
	 */
	private static char getCaracter(int value) {
		int i = value + 55;
		char c = (char) i;
		return c;
	}

	/**
	 * Encodes the three numbers as one character each: 0 to 9 as a digit and anything above 9
	 * through getCaracter. For example dia 25, mes 3, ano 14 gives 'P' (25+55=80), "3" and 'E'
	 * (14+55=69), so the result is "P3E". A value above 35 falls outside A to Z.
	 */
	public static String patternFinalArqImp(int dia, int mes, int ano) {
		StringBuilder result = new StringBuilder();
		if (dia > 9) {
			result.append(getCaracter(dia));
		} else {
			result.append(dia);
		}
		if (mes > 9) {
			result.append(getCaracter(mes));
		} else {
			result.append(mes);
		}
		if (ano > 9) {
			result.append(getCaracter(ano));
		} else {
			result.append(ano);
		}
		return result.toString();
	}

	/**
	 * Joins the file's lines with "\r\n". The separator is added only once the builder is
	 * non-empty, so leading empty lines collapse: the lines "", "" and "x" give "x". Unlike
	 * leArquivo, a read error returns the text "Erro no XML." instead of null.
	 */
	public static String getConteudoXml(String caminho) {
		BufferedReader in = null;
		try {
			File file = new File(caminho);
			in = new BufferedReader(new FileReader(file));
			StringBuilder conteudo = new StringBuilder();
			while (in.ready()) {
				if (!conteudo.toString().equals("")) {
					conteudo.append("\r\n");
				}
				conteudo.append(in.readLine());
			}
			in.close();
			return conteudo.toString();
		} catch (IOException e) {
			gravaLogErroPdv(e.getMessage(), Thread.currentThread()
					.getStackTrace());
			return "Erro no XML.";
		} finally {
			fecha(in);
		}
	}

	/**
	 * For each file in pasta, adds dias to its modification date and deletes the file once the
	 * current time is past that point; with dias 60, a file is removed once more than 60 days have
	 * passed since the day it was last changed. pasta must be an existing directory, otherwise
	 * listFilesDireitorio returns null and the loop throws NullPointerException to the caller.
	 * Failed deletes are not reported.
	 */
	public static void limpaArquivos(String pasta, int dias) {
		File[] list = ManipularFile.listFilesDireitorio(pasta);
        for (File f : list) {
            Date dataArq = new Date(f.lastModified());
            Date dataAtual = new Date();
            // The modification date is formatted by DateUtils.getDataReq, split on "/", and passed
            // to DateUtils.getData as parts 2, 1 and 0, so this relies on that formatter producing
            // three slash-separated fields.
            String[] date_arq = DateUtils.getDataReq(dataArq).split("/");
            Calendar date_arq_mod = DateUtils.getData(date_arq[2],
                    date_arq[1], date_arq[0]);
            date_arq_mod.add(Calendar.DAY_OF_MONTH, dias);
            if (dataAtual.getTime() > date_arq_mod.getTime().getTime()) {
                f.delete();
            }
        }
	}

	/**
	 * Writes the whole array to nome and replaces any file already there. Errors are caught and
	 * logged here, not thrown, and the caller gets no result to check.
	 */
	public static void salvaArquivo(byte[] list_byte, String nome) {
		FileOutputStream in = null;
		try {
			File file = new File(nome);
			in = new FileOutputStream(file);
			in.write(list_byte);
			in.close();
		} catch (FileNotFoundException ex) {
			gravaLogErroPdv(ex.getMessage(), Thread.currentThread()
					.getStackTrace());
		} catch (Exception e) {
			gravaLogErroPdv(e.getMessage(), Thread.currentThread()
					.getStackTrace());
		} finally {
			fecha(in);
		}
	}

	/**
	 * Passes link to the Windows start command through cmd.exe, which opens it with the associated
	 * program. Only launch errors are logged.
	 */
	public static void abrirLinks(String link) {
		try {
			Runtime.getRuntime()
					.exec("cmd.exe /C start " + link);
		} catch (IOException e1) {
			gravaLogErroPdv(e1.getMessage(), Thread.currentThread()
					.getStackTrace());
		}
	}

	/**
	 * Treats the URL as existing when a connection opens and its input stream can be obtained;
	 * that stream is closed at once without being read. For HTTP, an error status such as 404
	 * makes getInputStream throw an IOException, which gives false. The 5000 ms limit covers reads
	 * only, since no connect timeout is set.
	 */
	public static boolean verificaExisteArqURL(String stringUrl) {
		try {
			URL url = new URL(stringUrl);
			URLConnection con = url.openConnection();
			con.setReadTimeout(5000);
			con.connect();
			con.getInputStream().close();
			return true;
		} catch (UnknownHostException e1) {
			System.out.println(e1.getMessage());
			return false;
		} catch (IOException ioe) {
			return false;
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return false;
		} 
	}
	
	/**
	 * Tries parte_caminho under each file-system root in the order File.listRoots returns them and
	 * returns the first path that exists; with roots C:\ and D:\ and "dados\a.txt", C:\dados\a.txt
	 * is tested before D:\dados\a.txt. Root strings already end with a separator, so parte_caminho
	 * should not start with one. null means no root has the file.
	 */
	public static File  buscaArquivoNasUnidades(String parte_caminho){
		 File[] roots = File.listRoots();
		 for (int i = 0; i < roots.length; i++) {
			 File file = new File(roots[i]+""+parte_caminho);
			 if(file.exists()){
				return file; 
			 }
		 }
		 return null;
	}
	
	/**
	 * Opening with "rws" is the test, and it creates the file when it does not exist. Only a
	 * FileNotFoundException, which RandomAccessFile throws when the file cannot be opened or
	 * created, gives true. If the channel opens, it is closed and false is returned. Any other
	 * exception also ends in false, because the finally block then returns verificadorEspecifico,
	 * which is still false.
	 */
	public static boolean isFileInUse(File file) {
	     boolean verificadorEspecifico = false;
	 
	     FileChannel channel = null;
	     try {
	         channel = new RandomAccessFile(file, "rws").getChannel();
	     } catch (FileNotFoundException fnfe) {	    	
	    	System.out.println(fnfe.toString());
	        verificadorEspecifico = true;
	     } catch (Exception e) {
	    	 System.out.println(e.toString());
	    	 return false;
	     } finally {
	    	 // A return inside finally replaces any return from a catch block, so this line sets
	    	 // the result whenever the open failed.
	    	 if(channel==null){
		 		return verificadorEspecifico;
		 	}
	         if (channel != null) {
	             try {
	                 channel.close();
	             } catch (IOException ioe) {
	                 System.out.println(ioe.toString());
	             }
	         }
	     }
	     return false;
	}
	
	/**
	 * Closes recurso when it is not null and discards any IOException, so cleanup in finally
	 * blocks cannot replace the method's result.
	 */
	private static void fecha(java.io.Closeable recurso) {
		if (recurso != null) {
			try {
				recurso.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Writes to "logs/log_<day>.galrinia" under the working directory. An empty message writes
	 * nothing.
	 */
	public static void gravaLogErroPdv(String log, StackTraceElement[] list_Stacks) {
		// Any error here, a null log included, is printed to standard error and never rethrown.
		// The header with operating system, Java version and user name is written only when
		// today's file does not yet exist, and that same first write of the day runs limpaArquivos
		// on logs/ with 60 days.
		try {
			if (log.length() > 0) {
				StringBuilder aux = new StringBuilder();
				File logs = new File("logs/");
				if (!logs.exists()) {
					// mkdir creates only the single logs folder, resolved against the working
					// directory.
					logs.mkdir();
				}
				Date dt = new Date();
				String data = DateUtils.getDataLog(dt);
				if (!(new File("logs/log_" + data + ".galrinia")).exists()) {
					aux.append("INFO:\n");
					aux.append("-----------------------------------------------------\n");
					aux.append(" SO: ").append(System.getProperty("os.name"))
							.append(" JRE: ")
							.append(System.getProperty("java.version"));
					aux.append(" USER: ").append(System.getProperty("user.name"))
							.append("\n");
					aux.append("-----------------------------------------------------\n");
					limpaArquivos("logs/", 60);
				}
				// The FileWriter opens in append mode, so each call adds to the day's file. The
				// file name is built again from a new Date instead of reusing data.
				PrintWriter out = new PrintWriter(new BufferedWriter(
						new FileWriter("logs/log_"
								+ DateUtils.getDataLog(new Date()) + ".galrinia",
								true)));
				if (!aux.toString().equals("")) {
					out.append(aux.toString());
				}
				// Entries need a non-empty stack: the message line is followed by up to five
				// frames, indexes 1 to 5. Index 0 is skipped because callers pass
				// Thread.currentThread().getStackTrace(), whose first element is the getStackTrace
				// call itself, so index 1 names the method that logged. With a null or empty stack
				// only the header, if one is due, is written.
				if (list_Stacks != null && list_Stacks.length > 0) {
					out.append(DateUtils.getDataHoraString(new Date())
									+ "  [ERROR] >> " + log);
					out.append("\n");
					if (list_Stacks.length > 1) {
						out.append(DateUtils.getDataHoraString(new Date())
										+ "          >> "
										+ list_Stacks[1].toString());
						out.append("\n");
					}
					if (list_Stacks.length > 2) {
						out.append(DateUtils.getDataHoraString(new Date())
										+ "          >> "
										+ list_Stacks[2].toString());
						out.append("\n");
					}
					if (list_Stacks.length > 3) {
						out.append(DateUtils.getDataHoraString(new Date())
										+ "          >> "
										+ list_Stacks[3].toString());
						out.append("\n");
					}
					if (list_Stacks.length > 4) {
						out.append(DateUtils.getDataHoraString(new Date())
										+ "          >> "
										+ list_Stacks[4].toString());
						out.append("\n");
					}
					if (list_Stacks.length > 5) {
						out.append(DateUtils.getDataHoraString(new Date())
										+ "          >> "
										+ list_Stacks[5].toString());
						out.append("\n");
					}
				}
				out.close();
			}
		} catch (IOException ex) {
			System.err.println(ex.getMessage());
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}
	}
}
