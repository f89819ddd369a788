/*
 * Opens native file and folder dialogs through JnaFileChooser and returns the chosen path as text,
 * or the chooser itself for the caller to query. Each method builds a new single-selection
 * chooser, gives it a start folder, a mode and sometimes an extension filter, and reads
 * getSelectedFile only when showOpenDialog reports a choice. One group starts in the working
 * directory, the C:/ root or the home directory. The other group starts in the folder kept by
 * DiretorioAcessado, using the home directory when that folder is blank or missing, and most of
 * these write the new choice back with setDiretorio and gravar.
 */
package com.galrinia.util;

import com.galrinia.modelo.DiretorioAcessado;
import com.galrinia.util.filechooser.api.JnaFileChooser;
import com.galrinia.util.filechooser.api.JnaFileChooser.Mode;

import java.awt.Window;
import java.io.File;

import javax.swing.filechooser.FileSystemView;

import org.apache.commons.lang3.StringUtils;

public class CapturarDiretorio {

	/**
	 * Lets the user pick one .csv file, starting in the working directory, and returns its
	 * absolute path; diretorio stays null when the dialog is cancelled.
	 */
	public String capturaCSV(Window window) {
		String diretorio = null;
		JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));
		fc.setMultiSelectionEnabled(false);
		fc.addFilter("Arquivo CSV", "csv");
		fc.setMultiSelectionEnabled(false);
		fc.setMode(Mode.Files);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
		}
		return diretorio;
	}

	/**
	 * Picks a folder, starting in the working directory, and returns its absolute path, or null on
	 * cancel.
	 */
	public static String capturarEndereco(Window window) {
		String diretorio = null;
		JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));
		fc.setMultiSelectionEnabled(false);
		fc.setMode(Mode.Directories);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
		}
		return diretorio;
	}

	/**
	 * Same folder pick as capturarEndereco, except that the result comes from getPath rather than
	 * getAbsolutePath.
	 */
	public static String capturarEnderecoPasta(Window window) {
		String diretorio = null;
		JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));
		fc.setMultiSelectionEnabled(false);
		fc.setMode(Mode.Directories);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getPath();
		}
		return diretorio;
	}

	/**
	 * Starts the folder dialog in the stored folder and saves a new choice through gravar. On
	 * cancel it returns the stored value rather than null, because diretorio already holds it.
	 */
	public static String abrirDiretorioAcessadoUsuario(Window window) {
		String diretorio = null;
		DiretorioAcessado diretorioAcessado = new DiretorioAcessado();
		diretorioAcessado.recuperarDiretorio();
		diretorio = diretorioAcessado.getDiretorio();
		File file = new File(diretorio);
		JnaFileChooser fc = null;
		// A stored folder is reused only if it is not blank and still exists on disk. Otherwise
		// the dialog opens in the FileSystemView home directory.
		if (StringUtils.isNotBlank(diretorio) && file.exists()) {
			fc = new JnaFileChooser(diretorio);
		} else {
			FileSystemView system = FileSystemView.getFileSystemView();
			fc = new JnaFileChooser(system.getHomeDirectory().getPath());
		}
		fc.setMultiSelectionEnabled(false);
		fc.setMode(Mode.Directories);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
			// Saving the choice makes the next dialog that reads DiretorioAcessado open where the
			// user last went.
			diretorioAcessado.setDiretorio(diretorio);
			diretorioAcessado.gravar();
		}
		return diretorio;
	}

	/**
	 * Instance form of capturarEndereco: a folder from the working directory, its absolute path,
	 * or null on cancel.
	 */
	public String capturar(Window window) {
		String diretorio = null;
		JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));
		fc.setMultiSelectionEnabled(false);
		fc.setMode(Mode.Directories);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
		}
		return diretorio;
	}

	/**
	 * Offers .xml files from the working directory under a dialog title; no mode is set here,
	 * unlike most methods in this class.
	 */
	public String capturarPath(Window window) {
		String diretorio = null;
		JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));
		fc.setMultiSelectionEnabled(false);
		fc.setTitle("Notas fiscal em XML");
		fc.addFilter("Notas fiscal em XML", "xml");
		fc.setMultiSelectionEnabled(false);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
		}
		return diretorio;
	}
	
	/**
	 * Like the one-argument form, but it starts in the caller's folder endereco and uses a
	 * different title.
	 */
	public String capturarPath(Window window, String endereco) {
		String diretorio = null;
		JnaFileChooser fc = new JnaFileChooser(endereco);
		fc.setMultiSelectionEnabled(false);
		fc.setTitle("Notas fiscais de entrada");
		fc.addFilter("Notas fiscal em XML", "xml");
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
		}
		return diretorio;
	}

	/**
	 * Runs in Files mode under the title "Selecionar diretório". The full path of the chosen file
	 * is both returned and saved as the stored directory, and on cancel the stored value is
	 * returned.
	 */
	public static String capturarEnderecoDesktop(Window window) {
		// Criar o objeto File e associar o caminho do arquivo
		String diretorio = null;
		DiretorioAcessado diretorioAcessado = new DiretorioAcessado();
		diretorioAcessado.recuperarDiretorio();
		diretorio = diretorioAcessado.getDiretorio();
		File file = new File(diretorio);
		JnaFileChooser fc = null;
		if (StringUtils.isNotBlank(diretorio) && file.exists()) {
			fc = new JnaFileChooser(diretorio);
		} else {
			FileSystemView system = FileSystemView.getFileSystemView();
			fc = new JnaFileChooser(system.getHomeDirectory().getPath());
		}
		fc.setMultiSelectionEnabled(false);
		fc.setMode(Mode.Files);
		fc.setTitle("Selecionar diretório");
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
			diretorioAcessado.setDiretorio(diretorio);
			diretorioAcessado.gravar();
		}
		return diretorio;
	}

	/**
	 * Same start folder and file pick as capturarEnderecoDesktop, but the choice is never saved,
	 * so the stored folder stays unchanged.
	 */
	public String capturarBuscandoDesktop(Window window) {
		// Criar o objeto File e associar o caminho do arquivo
		String diretorio = null;
		DiretorioAcessado diretorioAcessado = new DiretorioAcessado();
		diretorioAcessado.recuperarDiretorio();
		diretorio = diretorioAcessado.getDiretorio();
		File file = new File(diretorio);
		JnaFileChooser fc = null;
		if (StringUtils.isNotBlank(diretorio) && file.exists()) {
			fc = new JnaFileChooser(diretorio);
		} else {
			FileSystemView system = FileSystemView.getFileSystemView();
			fc = new JnaFileChooser(system.getHomeDirectory().getPath());
		}
		fc.setMultiSelectionEnabled(false);
		fc.setMode(Mode.Files);
		fc.setTitle("Selecionar diretório");
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
		}
		return diretorio;
	}

	/**
	 * Folder form of the stored-folder group: picks a directory, saves its absolute path and
	 * returns it, or returns the stored value on cancel.
	 */
	public static String coletarDiretorio(Window window) {
		// Criar o objeto File e associar o caminho do arquivo
		String diretorio = null;
		DiretorioAcessado diretorioAcessado = new DiretorioAcessado();
		diretorioAcessado.recuperarDiretorio();
		diretorio = diretorioAcessado.getDiretorio();
		File file = new File(diretorio);
		JnaFileChooser fc = null;
		if (StringUtils.isNotBlank(diretorio) && file.exists()) {
			fc = new JnaFileChooser(diretorio);
		} else {
			FileSystemView system = FileSystemView.getFileSystemView();
			fc = new JnaFileChooser(system.getHomeDirectory().getPath());
		}
		fc.setMultiSelectionEnabled(false);
		fc.setMode(Mode.Directories);
		fc.setTitle("Selecionar diretório");
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
			diretorioAcessado.setDiretorio(diretorio);
			diretorioAcessado.gravar();
		}
		return diretorio;
	}

	/**
	 * Returns the chooser itself so the caller can read the selection. What gets stored is the
	 * parent of the chosen file: picking dados/a.xml stores dados.
	 */
	public static JnaFileChooser abrirDiretorioRecente(Window window) {
		String diretorio = null;
		DiretorioAcessado diretorioAcessado = new DiretorioAcessado();
		diretorioAcessado.recuperarDiretorio();
		diretorio = diretorioAcessado.getDiretorio();
		File file = new File(diretorio);
		JnaFileChooser fc = null;
		if (StringUtils.isNotBlank(diretorio) && file.exists()) {
			fc = new JnaFileChooser(diretorio);
		} else {
			FileSystemView system = FileSystemView.getFileSystemView();
			fc = new JnaFileChooser(system.getHomeDirectory().getPath());
		}
		fc.setMode(Mode.Files);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getParent();
			diretorioAcessado.setDiretorio(diretorio);
			diretorioAcessado.gravar();
		}
		return fc;
	}

	/**
	 * Adds a filter built from descricao and the extensions in extesao. The chooser is returned
	 * whether or not a file was chosen.
	 */
	public static JnaFileChooser abrirDiretorioRecente(Window window, String descricao, String... extesao) {
		String diretorio = null;
		DiretorioAcessado diretorioAcessado = new DiretorioAcessado();
		diretorioAcessado.recuperarDiretorio();
		diretorio = diretorioAcessado.getDiretorio();
		File file = new File(diretorio);
		JnaFileChooser fc = null;
		if (StringUtils.isNotBlank(diretorio) && file.exists()) {
			fc = new JnaFileChooser(diretorio);
		} else {
			FileSystemView system = FileSystemView.getFileSystemView();
			fc = new JnaFileChooser(system.getHomeDirectory().getPath());
		}
		fc.addFilter(descricao, extesao);
		fc.setMode(Mode.Files);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getParent();
			diretorioAcessado.setDiretorio(diretorio);
			diretorioAcessado.gravar();
		}
		return fc;
	}

	/**
	 * Runs in Directories mode but stores getParent of the chosen folder: picking dados/notas
	 * stores dados, so the next dialog opens one level higher.
	 */
	public static JnaFileChooser abrirDiretorioRecentePath(Window window, String descricao) {
		String diretorio = null;
		DiretorioAcessado diretorioAcessado = new DiretorioAcessado();
		diretorioAcessado.recuperarDiretorio();
		diretorio = diretorioAcessado.getDiretorio();
		File file = new File(diretorio);
		JnaFileChooser fc = null;
		if (StringUtils.isNotBlank(diretorio) && file.exists()) {
			fc = new JnaFileChooser(diretorio);
		} else {
			FileSystemView system = FileSystemView.getFileSystemView();
			fc = new JnaFileChooser(system.getHomeDirectory().getPath());
		}
		fc.setMode(Mode.Directories);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getParent();
			diretorioAcessado.setDiretorio(diretorio);
			diretorioAcessado.gravar();
		}
		return fc;
	}

	/**
	 * Opens no dialog. It loads the caller's DiretorioAcessado and returns its folder when that
	 * folder is not blank and exists, and otherwise the home directory path.
	 */
	public static String retornaDiretorioRecente(DiretorioAcessado diretorioAcessado) {
		String diretorio = null;
		diretorioAcessado.recuperarDiretorio();
		diretorio = diretorioAcessado.getDiretorio();
		File file = new File(diretorio);
		if (!(StringUtils.isNotBlank(diretorio) && file.exists())) {
			FileSystemView system = FileSystemView.getFileSystemView();
			diretorio = system.getHomeDirectory().getPath();
		}
		return diretorio;
	}

	/**
	 * Image pick from the working directory that accepts png, gif, jpg, jpeg and jfif.
	 * FilesAndDirectories mode lets a folder path come back as well.
	 */
	public static String capturarFilePath(Window window) {
		String diretorio = null;
		JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));
		fc.setMultiSelectionEnabled(false);
		fc.addFilter("Imagem", "png", "gif", "jpg", "jpeg", "jfif");
		fc.setMultiSelectionEnabled(false);
		fc.setMode(Mode.FilesAndDirectories);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
		}
		return diretorio;
	}

	/**
	 * Same image pick, but it starts in the FileSystemView home directory instead of the working
	 * directory.
	 */
	public static String capturarFilePathDesktop(Window window) {
		FileSystemView system = FileSystemView.getFileSystemView();
		String diretorio = null;
		JnaFileChooser fc = new JnaFileChooser(system.getHomeDirectory().getPath());
		fc.setMultiSelectionEnabled(false);
		fc.addFilter("Imagem", "png", "gif", "jpg", "jpeg", "jfif");
		fc.setMultiSelectionEnabled(false);
		fc.setMode(Mode.FilesAndDirectories);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
		}
		return diretorio;
	}

	/**
	 * CSV pick from the working directory in FilesAndDirectories mode, so the returned path may
	 * name a folder.
	 */
	public static String capturarFilePathCSV(Window window) {
		String diretorio = null;
		JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));
		fc.setMultiSelectionEnabled(false);
		fc.addFilter("Planilha", "csv");
		fc.setMultiSelectionEnabled(false);
		fc.setMode(Mode.FilesAndDirectories);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
		}
		return diretorio;
	}

	/**
	 * Certificate pick limited to pfx and p12 files; returns null on cancel.
	 */
	public String capturarPathPFX(Window window) {
		String diretorio = null;
		JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));
		fc.setMultiSelectionEnabled(false);
		fc.addFilter("Certificado digital", "pfx", "p12");
		fc.setMultiSelectionEnabled(false);
		fc.setMode(Mode.Files);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
		}
		return diretorio;
	}

	/**
	 * Wider certificate pick that also accepts cer, pem and key files.
	 */
	public static String capturaCertificado(Window window) {
		String diretorio = null;
		JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));
		fc.setMultiSelectionEnabled(false);
		fc.addFilter("Certificado digital", "pfx", "p12", "cer", "pem", "key");
		fc.setMultiSelectionEnabled(false);
		fc.setMode(Mode.Files);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
		}
		return diretorio;
	}

	/**
	 * Starts at the C:/ root with an exe filter and returns the chosen absolute path, or null on
	 * cancel.
	 */
	public String capturarPathEXE(Window window) {
		String diretorio = null;
		JnaFileChooser fc = new JnaFileChooser("C:/");
		fc.setMode(Mode.Directories);
		fc.setMultiSelectionEnabled(false);
		fc.addFilter("ACBrMonitor executável", "exe");
		fc.setMultiSelectionEnabled(false);
		fc.setMode(Mode.FilesAndDirectories);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
		}
		return diretorio;
	}

	/**
	 * Same shape as capturarPathEXE, but filtered to .jasper report files.
	 */
	public String capturarPathJasper(Window window) {
		String diretorio = null;
		JnaFileChooser fc = new JnaFileChooser("C:/");
		fc.setMode(Mode.Directories);
		fc.setMultiSelectionEnabled(false);
		fc.addFilter("Relatório personalizado", "jasper");
		fc.setMultiSelectionEnabled(false);
		fc.setMode(Mode.FilesAndDirectories);
		if (fc.showOpenDialog(window)) {
			diretorio = fc.getSelectedFile().getAbsolutePath();
		}
		return diretorio;
	}

}
