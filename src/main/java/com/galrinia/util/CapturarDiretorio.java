package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.DiretorioAcessado;
import com.galrinia.util.filechooser.api.JnaFileChooser;

import java.awt.Window;
import java.io.File;

import javax.swing.filechooser.FileSystemView;

import org.apache.commons.lang3.StringUtils;
import com.galrinia.util.filechooser.api.JnaFileChooser.Mode;

/**
 * Opens native choosers through JnaFileChooser and returns what the user picked. Most methods
 * return null on cancel. The methods that first read the stored last directory return that stored
 * value instead, and the abrirDiretorioRecente variants return the chooser itself.
 */
public class CapturarDiretorio {

    /**
     * Exibe um dialogo de selecao de diretorio, retornando o endereço
     * absoluto do diretorio selecionado.
     *
     * @return String
     */
    public static String capturarEndereco() {
        //ativa o fechar em rotinas
        ProcessandoRotina.fechar();
        String diretorio = null;
        // Starts in the process working directory, not in the directory stored by
        // DiretorioAcessado.
        JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));
        fc.setMultiSelectionEnabled(false);
        fc.setMode(JnaFileChooser.Mode.Directories);
        if (fc.showOpenDialog()) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;

    }

    /**
     * Same dialog as capturarEndereco, but it returns getPath() instead of getAbsolutePath(), so
     * the string keeps whatever path form the chooser's File carries.
     */
    public static String capturarEnderecoPasta() {
        //ativa o fechar em rotinas
        ProcessandoRotina.fechar();
        String diretorio = null;
        JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));
        fc.setMultiSelectionEnabled(false);
        fc.setMode(JnaFileChooser.Mode.Directories);
        if (fc.showOpenDialog()) {
            diretorio = fc.getSelectedFile().getPath();
        }
        return diretorio;
    }

    /**
     * Opens a directory chooser at the last directory the user picked and saves the new choice for
     * the next call. On cancel it returns the stored value, which may be blank or point to a
     * folder that no longer exists.
     */
    public static String abrirDiretorioAcessadoUsuario() {
        //ativa o fechar em rotinas
        ProcessandoRotina.fechar();

        //criando um diretorio acessado do usuário para recuperar o diretorio que o mesmo abrio
        String diretorio = null;
        DiretorioAcessado diretorioAcessado = new DiretorioAcessado();
        diretorioAcessado.recuperarDiretorio();
        diretorio = diretorioAcessado.getDiretorio();
        // getDiretorio() must not return null here, because new File(null) throws
        // NullPointerException before the blank check below runs.
        File file = new File(diretorio);

        JnaFileChooser fc = null;
        //verificando se o mesmo esta em branco ou se ja foi deletado do sistema
        if (StringUtils.isNotBlank(diretorio) && file.exists()) {
            fc = new JnaFileChooser(diretorio);
        } else {
            // A blank or deleted stored directory falls back to the user's home directory as
            // reported by FileSystemView.
            FileSystemView system = FileSystemView.getFileSystemView();
            fc = new JnaFileChooser(system.getHomeDirectory().getPath());
        }

        fc.setMultiSelectionEnabled(false);
        fc.setMode(JnaFileChooser.Mode.Directories);

        // Only a confirmed choice overwrites and persists the stored directory; cancelling leaves
        // it unchanged.
        if (fc.showOpenDialog()) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
            diretorioAcessado.setDiretorio(diretorio);
            diretorioAcessado.gravar();
        }
        return diretorio;
    }

    /**
     * Same as the no-argument version, but the dialog is shown with an owner window.
     */
    public static String abrirDiretorioAcessadoUsuario(Window window) {
        //ativa o fechar em rotinas
        ProcessandoRotina.fechar();

        //criando um diretorio acessado do usuário para recuperar o diretorio que o mesmo abrio
        String diretorio = null;
        DiretorioAcessado diretorioAcessado = new DiretorioAcessado();
        diretorioAcessado.recuperarDiretorio();
        diretorio = diretorioAcessado.getDiretorio();
        File file = new File(diretorio);

        JnaFileChooser fc = null;
        //verificando se o mesmo esta em branco ou se ja foi deletado do sistema
        if (StringUtils.isNotBlank(diretorio) && file.exists()) {
            fc = new JnaFileChooser(diretorio);
        } else {
            FileSystemView system = FileSystemView.getFileSystemView();
            fc = new JnaFileChooser(system.getHomeDirectory().getPath());
        }

        fc.setMultiSelectionEnabled(false);
        fc.setMode(JnaFileChooser.Mode.Directories);

        // A null or hidden owner is replaced by the main form, so the dialog's parent is either a
        // visible window or FormPrincipal's instance.
        if (window != null) {
            if (!window.isVisible()) {
                window = FormPrincipal.getInstancia();
            }
        } else {
            //usando a janela principal como dona do dialogo
            window = FormPrincipal.getInstancia();
        }

        if (fc.showOpenDialog(window)) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
            diretorioAcessado.setDiretorio(diretorio);
            diretorioAcessado.gravar();
        }
        return diretorio;
    }

    public String capturar() {
        //ativa o fechar em rotinas
        ProcessandoRotina.fechar();

        String diretorio = null;
        JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));
        fc.setMultiSelectionEnabled(false);
        fc.setMode(JnaFileChooser.Mode.Directories);
        if (fc.showOpenDialog()) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;
    }

    /**
     * Opens a chooser filtered to XML invoices from the working directory. No mode is set here,
     * unlike the directory methods.
     */
    public String capturarPath() {
        //ativa o fechar em rotinas
        ProcessandoRotina.fechar();

        String diretorio = null;
        JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));

        fc.setMultiSelectionEnabled(false);

        //configurando o filtro da caixa de dialogo
        fc.setTitle("Notas fiscal em XML");
        fc.addFilter("Notas fiscal em XML", "xml");
        fc.setMultiSelectionEnabled(false);
        if (fc.showOpenDialog()) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }

        return diretorio;

    }

    /**
     * Same XML filter, but it starts at the caller's endereco and shows a different title.
     */
    public String capturarPath(String endereco) {
        //ativa o fechar em rotinas
        ProcessandoRotina.fechar();

        String diretorio = null;
        JnaFileChooser fc = new JnaFileChooser(endereco);
        fc.setMultiSelectionEnabled(false);
        fc.setTitle("Notas fiscais de entrada");
        fc.addFilter("Notas fiscal em XML", "xml");
        if (fc.showOpenDialog()) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;

    }

    /**
     * Unlike abrirDiretorioAcessadoUsuario, this runs in Files mode, so the stored value becomes
     * the chosen file's full path, not its folder, and the next call starts from that path. It
     * does not call ProcessandoRotina.fechar().
     */
    public static String capturarEnderecoDesktop() {
        String diretorio = null;
        //criando um diretorio acessado do usuário para recuperar o diretorio que o mesmo abrio
        DiretorioAcessado diretorioAcessado = new DiretorioAcessado();
        diretorioAcessado.recuperarDiretorio();
        diretorio = diretorioAcessado.getDiretorio();
        File file = new File(diretorio);

        JnaFileChooser fc = null;
        //verificando se o mesmo esta em branco ou se ja foi deletado do sistema
        if (StringUtils.isNotBlank(diretorio) && file.exists()) {
            fc = new JnaFileChooser(diretorio);
        } else {
            FileSystemView system = FileSystemView.getFileSystemView();
            fc = new JnaFileChooser(system.getHomeDirectory().getPath());
        }

        fc.setMultiSelectionEnabled(false);
        fc.setMode(JnaFileChooser.Mode.Files);
        fc.setTitle("Selecionar diretório");
        if (fc.showOpenDialog()) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
            diretorioAcessado.setDiretorio(diretorio);
            diretorioAcessado.gravar();
        }
        return diretorio;
    }

    /**
     * Instance twin of capturarEnderecoDesktop, with the same Files mode, storage and cancel
     * behaviour.
     */
    public String capturarBuscandoDesktop() {

        String diretorio = null;

        //criando um diretorio acessado do usuário para recuperar o diretorio que o mesmo abrio
        DiretorioAcessado diretorioAcessado = new DiretorioAcessado();
        diretorioAcessado.recuperarDiretorio();
        diretorio = diretorioAcessado.getDiretorio();
        File file = new File(diretorio);

        JnaFileChooser fc = null;
        //verificando se o mesmo esta em branco ou se ja foi deletado do sistema
        if (StringUtils.isNotBlank(diretorio) && file.exists()) {
            fc = new JnaFileChooser(diretorio);
        } else {
            FileSystemView system = FileSystemView.getFileSystemView();
            fc = new JnaFileChooser(system.getHomeDirectory().getPath());
        }

        fc.setMultiSelectionEnabled(false);
        fc.setMode(JnaFileChooser.Mode.Files);
        fc.setTitle("Selecionar diretório");
        if (fc.showOpenDialog()) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
            diretorioAcessado.setDiretorio(diretorio);
            diretorioAcessado.gravar();
        }
        return diretorio;
    }

    /**
     * Returns the chooser whether or not the user confirmed, so callers must check the selection
     * themselves. Only the parent folder of the chosen file is stored. For example, choosing
     * C:/notas/a.xml stores C:/notas.
     */
    public static JnaFileChooser abrirDiretorioRecente() {
        String diretorio = null;

        //criando um diretorio acessado do usuário para recuperar o diretorio que o mesmo abrio
        DiretorioAcessado diretorioAcessado = new DiretorioAcessado();
        diretorioAcessado.recuperarDiretorio();
        diretorio = diretorioAcessado.getDiretorio();
        File file = new File(diretorio);

        JnaFileChooser fc = null;
        //verificando se o mesmo esta em branco ou se ja foi deletado do sistema
        if (StringUtils.isNotBlank(diretorio) && file.exists()) {
            fc = new JnaFileChooser(diretorio);
        } else {
            FileSystemView system = FileSystemView.getFileSystemView();
            fc = new JnaFileChooser(system.getHomeDirectory().getPath());
        }

        fc.setMode(JnaFileChooser.Mode.Files);

        if (fc.showOpenDialog()) {

            diretorio = fc.getSelectedFile().getParent();
            diretorioAcessado.setDiretorio(diretorio);
            diretorioAcessado.gravar();
        }
        //retornando o seletor usado pelo usuário
        return fc;
    }

    public static JnaFileChooser abrirDiretorioRecente(String descricao, String... extesao) {
        String diretorio = null;

        //criando um diretorio acessado do usuário para recuperar o diretorio que o mesmo abrio
        DiretorioAcessado diretorioAcessado = new DiretorioAcessado();
        diretorioAcessado.recuperarDiretorio();
        diretorio = diretorioAcessado.getDiretorio();
        File file = new File(diretorio);

        JnaFileChooser fc = null;
        //verificando se o mesmo esta em branco ou se ja foi deletado do sistema
        if (StringUtils.isNotBlank(diretorio) && file.exists()) {
            fc = new JnaFileChooser(diretorio);
        } else {
            FileSystemView system = FileSystemView.getFileSystemView();
            fc = new JnaFileChooser(system.getHomeDirectory().getPath());
        }

        // The filter is added before the dialog opens; extesao is passed straight through as the
        // accepted extensions for descricao.
        fc.addFilter(descricao, extesao);
        fc.setMode(JnaFileChooser.Mode.Files);

        if (fc.showOpenDialog()) {

            diretorio = fc.getSelectedFile().getParent();
            diretorioAcessado.setDiretorio(diretorio);
            diretorioAcessado.gravar();
        }
        //retornando o seletor usado pelo usuário
        return fc;
    }

    /**
     * Reads the last stored directory without opening any dialog. Returns the home directory when
     * the stored one is blank or no longer exists.
     */
    public static String retornaDiretorioRecente(DiretorioAcessado diretorioAcessado) {

        String diretorio = null;

        //recuperando o diretorio que o usuário abriu por ultimo
        diretorioAcessado.recuperarDiretorio();
        diretorio = diretorioAcessado.getDiretorio();

        File file = new File(diretorio);
        //verificando se o mesmo esta em branco ou se ja foi deletado do sistema
        if (!StringUtils.isNotBlank(diretorio) || !file.exists()) {
            FileSystemView system = FileSystemView.getFileSystemView();
            diretorio = system.getHomeDirectory().getPath();

        }
        //retornando o diretorio recente ou o diretorio inicial do usuário
        return diretorio;
    }

    public static String capturarFilePath() {
        //ativa o fechar em rotinas
        ProcessandoRotina.fechar();

        String diretorio = null;
        JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));

        fc.setMultiSelectionEnabled(false);

        //configurando o filtro da caixa de dialogo
        fc.addFilter("Imagem", "png", "gif", "jpg", "jpeg", "jfif");
        fc.setMultiSelectionEnabled(false);
        // FilesAndDirectories lets a folder be returned as well as an image, so callers cannot
        // assume the path is a file.
        fc.setMode(JnaFileChooser.Mode.FilesAndDirectories);
        if (fc.showOpenDialog()) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;

    }

    /**
     * Same as capturarFilePath, but it starts in the home directory instead of the working
     * directory.
     */
    public static String capturarFilePathDesktop() {
        //ativa o fechar em rotinas
        ProcessandoRotina.fechar();

        FileSystemView system = FileSystemView.getFileSystemView();

        String diretorio = null;
        JnaFileChooser fc = new JnaFileChooser(system.getHomeDirectory().getPath());

        fc.setMultiSelectionEnabled(false);

        //configurando o filtro da caixa de dialogo
        fc.addFilter("Imagem", "png", "gif", "jpg", "jpeg", "jfif");
        fc.setMultiSelectionEnabled(false);
        fc.setMode(JnaFileChooser.Mode.FilesAndDirectories);
        if (fc.showOpenDialog()) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;

    }

    public static String capturarFilePathCSV() {
        //ativa o fechar em rotinas
        ProcessandoRotina.fechar();

        String diretorio = null;
        JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));

        fc.setMultiSelectionEnabled(false);

        //configurando o filtro da caixa de dialogo
        fc.addFilter("Planilha", "csv");
        fc.setMultiSelectionEnabled(false);
        fc.setMode(JnaFileChooser.Mode.FilesAndDirectories);
        if (fc.showOpenDialog()) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;

    }

    public String capturarPathPFX() {
        //ativa o fechar em rotinas
        ProcessandoRotina.fechar();

        String diretorio = null;
        JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));

        fc.setMultiSelectionEnabled(false);

        //configurando o filtro da caixa de dialogo
        fc.addFilter("Certificado digital", "pfx", "p12");
        fc.setMultiSelectionEnabled(false);
        fc.setMode(JnaFileChooser.Mode.Files);
        if (fc.showOpenDialog()) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;
    }

    /**
     * Broader certificate filter than capturarPathPFX, which accepts only pfx and p12.
     */
    public static String capturaCertificado() {
        //ativa o fechar em rotinas
        ProcessandoRotina.fechar();

        String diretorio = null;
        JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));

        fc.setMultiSelectionEnabled(false);

        //configurando o filtro da caixa de dialogo
        fc.addFilter("Certificado digital", "pfx", "p12", "cer", "pem", "key");
        fc.setMultiSelectionEnabled(false);
        fc.setMode(JnaFileChooser.Mode.Files);
        if (fc.showOpenDialog()) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;

    }

    public String capturarPathEXE() {
        //ativa o fechar em rotinas
        ProcessandoRotina.fechar();

        String diretorio = null;
        JnaFileChooser fc = new JnaFileChooser("C:/");
        fc.setMode(JnaFileChooser.Mode.Directories);
        fc.setMultiSelectionEnabled(false);
        //configurando o filtro da caixa de dialogo
        fc.addFilter("ACBrMonitor executável", "exe");
        fc.setMultiSelectionEnabled(false);
        // Only this last setMode is in effect when the dialog opens. It replaces the Directories
        // mode set above, so both .exe files and folders can be picked. The dialog starts at the
        // C: drive root.
        fc.setMode(JnaFileChooser.Mode.FilesAndDirectories);
        if (fc.showOpenDialog()) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;
    }

    public String capturarPathJasper() {
        //ativa o fechar em rotinas
        ProcessandoRotina.fechar();

        String diretorio = null;
        JnaFileChooser fc = new JnaFileChooser("C:/");
        fc.setMode(JnaFileChooser.Mode.Directories);
        fc.setMultiSelectionEnabled(false);
        //configurando o filtro da caixa de dialogo
        fc.addFilter("Relatório personalizado", "jasper");
        fc.setMultiSelectionEnabled(false);
        // As in capturarPathEXE, FilesAndDirectories replaces the earlier Directories mode.
        fc.setMode(JnaFileChooser.Mode.FilesAndDirectories);
        if (fc.showOpenDialog()) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;
    }

	/**
	 * Starts in the JVM working directory and accepts one CSV file. Returns its absolute path.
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
	 * Directory mode, but it saves the parent of the chosen directory. Choosing C:\dados\xml
	 * stores C:\dados.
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

}
