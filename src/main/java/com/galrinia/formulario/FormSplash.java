/*
 * Startup splash window that, once shown, runs the boot sequence on a SwingWorker and writes
 * progress into a status label. The sequence may launch an external updater, checks that every
 * expected jar is in lib, loads company parameters, and checks the database connection. main
 * stores up to four positional connection arguments in static fields and shows the single instance
 * on the event thread. The constructor must finish before the window opens, because the worker
 * reads EProp, which the constructor creates. Several labels are static so the static updater
 * methods can write progress, and they exist only after initComponents has run.
 */
package com.galrinia.formulario;

import com.galrinia.dao.VerificaConexaoDB;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.integracao.atualizador.ClienteFTP;
import com.galrinia.integracao.atualizador.ErpConfig;
import com.galrinia.integracao.atualizador.ErpProp;
import com.galrinia.integracao.atualizador.ErpUtil;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.IdiomaStartup;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.formulario.pontodevenda.gourmet.util.ResourceUtil;
import com.galrinia.util.VerificaArquivo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.LineBorder;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * An undecorated dialog whose windowOpened event starts iniciar; leaving through ESC or the close
 * button ends the whole process with System.exit(0), not just this window.
 */
public class FormSplash extends javax.swing.JDialog {

/**
 * Database name taken from the first command-line argument; it stays null when main gets no
 * arguments.
 */
public static String BANCO_DE_DADOS;
/**
 * Database user from the second argument; null when fewer than two are given.
 */
public static String BANCO_DE_DADOS_USUARIO;
/**
 * Database password from the third argument; null when fewer than three are given.
 */
public static String BANCO_DE_DADOS_SENHA;
/**
 * Database server from the fourth argument; null when fewer than four are given.
 */
public static String BANCO_DE_DADOS_SERVIDOR;
/**
 * Company parameters that iniciar loads from parametros.properties; null until the worker reaches
 * that step.
 */
public static ParametroSistema parametroSistema;
/**
 * Assigned in the constructor before the window can open; iniciar reads galrinia.updated and
 * galrinia.dev through it.
 */
public static ErpProp EProp;
    
/**
 * Shared by the static and instance methods; the constructor sets its level to INFO.
 */
static Logger log = Logger.getLogger(FormSplash.class.getName());
public JDialog janela;
/**
 * The single instance that getInstancia creates on its first call.
 */
public static FormSplash formSplash;
    
public static boolean retorno;
 
/**
 * Order matters here. The locale is set before components are built, initComponents must run
 * before validarLogoSplash because it creates txtLogo, and EProp is assigned before the window
 * opens and starts the worker.
 */
public FormSplash() {

    log.setLevel(Level.INFO);
    log.info("Iniciando aplicação");
    // Sets pt-BR again so the default also holds when the splash is built without going through
    // main.
    Locale ptBr = new Locale("pt", "BR");              
    Locale.setDefault(ptBr);
    initComponents();    
    setTitle("NEXORA - SISTEMA PARA ADMINISTRAÇÃO DE PEQUENAS EMPRESAS");
    setIconImage(new IconeSistema().iconeDoSistema());
    validarLogoSplash();
    // Alpha 0 makes the undecorated window's own background fully transparent.
    setBackground(new Color(0, 0, 0, 0));

    // Configura a tecla ESC para fechar a aplicação
    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    Action escapeAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            System.exit(0); // Fecha a aplicação ao pressionar ESC
        }
    };
    // WHEN_IN_FOCUSED_WINDOW makes ESC work anywhere in the dialog, not only when the root pane
    // has focus.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(escapeKeyStroke, "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", escapeAction);
    
    EProp = new ErpProp();
    // ErpConfig.init runs only when EthernetUtil's check returns true; if it fails, a dialog is
    // shown and construction still completes.
    if (EthernetUtil.conexaoGoogle()) {
        try {
            ErpConfig.init();
        } catch (Exception ex) {
            DialogExcecao.showInformacao("Problemas ao obter configurações iniciais\n"+ex.getMessage());
        }    
    }    
}

/**
 * Creates the FormSplash lazily on the first call and returns that same object afterwards, so the
 * constructor's side effects, such as the locale and ErpConfig.init, run once per instance.
 */
public static FormSplash getInstancia() {
    if (formSplash == null) {
        formSplash = new FormSplash();
    } 
    return formSplash;
}

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        btFechar = new SJButtonFlat();
        lbMensagem = new JLabel();
        jPanel2 = new JPanel();
        jLabel6 = new JLabel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        jLabel4 = new JLabel();
        lbLicenciado = new JLabel();
        jLabel1 = new JLabel();
        txtLogo = new JLabel();
        lbImagem = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);
        // windowOpened fires when the dialog is first shown, and that event is what starts the
        // background startup.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        // The true argument gives the 4-pixel border rounded corners, in the same dark blue (24,
        // 44, 97) as the footer.
        jPanel1.setBorder(new LineBorder(new java.awt.Color(24, 44, 97), 4, true));
        jPanel1.setForeground(new java.awt.Color(24, 44, 97));
        jPanel1.setLayout(new AbsoluteLayout());

        btFechar.setForeground(new java.awt.Color(255, 255, 255));
        // Icons load from the classpath; getResource returns null for a missing path and ImageIcon
        // then throws, so every path here must exist in the jar.
        btFechar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_cancel_24px_1.png"))); // NOI18N
        btFechar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btFechar.setHorizontalAlignment(SwingConstants.RIGHT);
        btFechar.setVerticalAlignment(SwingConstants.TOP);
        btFechar.setVerticalTextPosition(SwingConstants.TOP);
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        // A -1 size in AbsoluteConstraints means the preferred size is used for that dimension.
        jPanel1.add(btFechar, new AbsoluteConstraints(490, 10, 60, -1));

        lbMensagem.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        lbMensagem.setForeground(new java.awt.Color(24, 44, 97));
        lbMensagem.setHorizontalAlignment(SwingConstants.CENTER);
        // Initial text only; each startup step in iniciar overwrites it.
        lbMensagem.setText("Incializando o sistema");
        jPanel1.add(lbMensagem, new AbsoluteConstraints(5, 230, 550, 40));

        jPanel2.setBackground(new java.awt.Color(24, 44, 97));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.setForeground(new java.awt.Color(34, 38, 47));
        jPanel2.setLayout(new AbsoluteLayout());

        jLabel6.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel6.setText("Nexora ERP - Sistema de Automação Comercial");
        // The footer labels stack at 20-pixel steps, from y 20 to y 100, inside jPanel2.
        jPanel2.add(jLabel6, new AbsoluteConstraints(20, 60, 530, 20));

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel3.setText("® Nexora Consultoria e Serviços de Informática");
        jPanel2.add(jLabel3, new AbsoluteConstraints(20, 20, 530, 20));

        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel5.setText("NEXORA SOFTWARE E SERVIÇOS  CNPJ: 00.000.000/0000-00  Inscrição Municipal: 000000");
        jPanel2.add(jLabel5, new AbsoluteConstraints(20, 40, 530, 20));

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel4.setText("Contatos - contato@nexora.example - Cidade Exemplo - Estado Exemplo - Brasil");
        jPanel2.add(jLabel4, new AbsoluteConstraints(20, 80, 530, 20));

        lbLicenciado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        lbLicenciado.setForeground(new java.awt.Color(255, 255, 255));
        lbLicenciado.setHorizontalAlignment(SwingConstants.LEFT);
        // Default licence text; iniciar replaces it with the company name and CNPJ read from
        // parametros.properties.
        lbLicenciado.setText("SOFTWARE LICENCIADO NEXORA CONSULTORIA E SERVIÇOS DE INFORMÁTICA");
        jPanel2.add(lbLicenciado, new AbsoluteConstraints(20, 100, 530, 20));

        // The footer spans the full width, starting at y 270 and 140 pixels tall, so it ends
        // exactly at the window's 410-pixel bottom edge.
        jPanel1.add(jPanel2, new AbsoluteConstraints(0, 270, 560, 140));

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/util/gif-iniciar.gif"))); // NOI18N
        // The animated image sits just above the status line at y 230.
        jPanel1.add(jLabel1, new AbsoluteConstraints(5, 190, 550, 40));

        txtLogo.setHorizontalAlignment(SwingConstants.CENTER);
        txtLogo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/logo/LOGO_NOVA.png"))); // NOI18N
        txtLogo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Bundled default logo; validarLogoSplash replaces it when a logo_splash file exists in
        // the application path.
        jPanel1.add(txtLogo, new AbsoluteConstraints(0, 0, 560, 260));

        lbImagem.setHorizontalAlignment(SwingConstants.CENTER);
        lbImagem.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/util/background-luz.png"))); // NOI18N
        lbImagem.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Swing paints children added earlier on top, so this full-size background, added last,
        // stays behind every other component.
        jPanel1.add(lbImagem, new AbsoluteConstraints(0, 0, 560, 410));

        getContentPane().add(jPanel1, BorderLayout.CENTER);
        // The size matches the panel's 560x410 coordinate space; setLocationRelativeTo(null)
        // centres the window using that size, so it must come after setSize.
        setSize(new Dimension(560, 410));
        setLocationRelativeTo(null);
    }                        

    /**
     * Runs on the event thread when the window first appears; iniciar only schedules the worker,
     * so the window keeps repainting.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        iniciar();           
}

    /**
     * Ends the whole JVM, not just the splash.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        System.exit(0);
    }    
    
    /**
     * Records the connection arguments and then shows the splash; nothing else in main reads them.
     */
    public static void main(String args[]) throws UnsupportedLookAndFeelException {
        
        Locale ptBr = new Locale("pt", "BR");              
        Locale.setDefault(ptBr);
        
         // Position fixes meaning: 0 is the database, 1 the user, 2 the password, 3 the server.
         // Arguments past the fourth match no case and are ignored, and missing ones leave their
         // fields null; for {"db","u"} only BANCO_DE_DADOS and BANCO_DE_DADOS_USUARIO are set.
         if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                switch (i) {
                    case 0:
                        FormSplash.BANCO_DE_DADOS = String.valueOf(args[0]);
                        break;
                    case 1:
                        FormSplash.BANCO_DE_DADOS_USUARIO = String.valueOf(args[1]);
                        break;
                    case 2:
                        FormSplash.BANCO_DE_DADOS_SENHA = String.valueOf(args[2]);
                        break;
                    case 3:
                        FormSplash.BANCO_DE_DADOS_SERVIDOR= String.valueOf(args[3]);
                        break;
                }
            }
        }  
        
        // The dialog is created and shown on the event dispatch thread, as Swing expects;
        // setVisible raises windowOpened, which starts iniciar.
        EventQueue.invokeLater(() -> {
            FormSplash form = FormSplash.getInstancia();
            form.toFront();
            form.setVisible(true);              
        });        
    }
    
/**
 * Runs startup on a SwingWorker thread so the splash keeps painting while each step updates
 * lbMensagem. The order is: updater checks, only when EthernetUtil's check passes; then language
 * and parameter loading; then timed status messages; and last the database connection check. Any
 * path that starts the updater ends the process there, because iniciarAtualizador calls
 * System.exit(0) once the launch succeeds.
 */
private void iniciar() {  
        
    SwingWorker worker = new SwingWorker() {
        @Override
        protected Object doInBackground() throws Exception {
            
            if (EthernetUtil.conexaoGoogle()) {
                // galrinia.updated defaults to true and galrinia.dev to false, so with neither key
                // set nothing is launched here; the updater starts only when updated is false and
                // dev is not true.
                boolean isAtualizado = EProp.prop().getBoolean("galrinia.updated",true);
                boolean isDev = EProp.prop().getBoolean("galrinia.dev",false);
                if (!isAtualizado && !isDev) {
                    iniciarAtualizador();
                }
                // Verificando libs.
                lbMensagem.setText("Verificando bibliotecas aguarde...");
                // Any jar missing from lib also starts the updater unless dev mode is set; a
                // failed check returns false and startup carries on.
                boolean isBaixarLibs = isBaixarAtualizaLibs();
                if (isBaixarLibs && !isDev) {
                    iniciarAtualizador();
                }
            } 
            
            // Any exception while loading language or company parameters stops startup: it is
            // logged, a message is shown, and the process exits.
            try {
                IdiomaStartup idioma = new IdiomaStartup();
                idioma.iniciaIdioma();
                // The parameters file is read from the application path that PathAplicacao
                // returns, not from the working directory.
                parametroSistema = new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
                parametroSistema.lerParametrosEmpresa();
                // Shows the licensed company's razão social and CNPJ in the footer as soon as the
                // parameters are read.
                lbLicenciado.setText("SOFTWARE LICENCIADO PARA "
                        + parametroSistema.getRazaoSocialEmpresa() + " - CNPJ " + parametroSistema.getCnpjEmpresa());
                lbMensagem.setText("Inicializando o sistema");
                // One-second pauses keep each status message on screen long enough to read.
                TimeUnit.SECONDS.sleep(1);
            } catch (Exception ex) {
                log.error("Nao conseguiu conectar ao banco de dados.\n" + ExceptionUtils.getStackTrace(ex), ex);
                log.error("Nao conseguiu conectar ao banco de dados.", ex);
                MensagemUtil.mensagemGrande("Problemas com acesso ao banco de dados.<br/>Informe ao administrador do sistema!");
                // Exits with status 0 even though startup failed.
                System.exit(0);
            }

            boolean login = Boolean.FALSE;
            try {
                lbMensagem.setText("Carregando módulos");
                TimeUnit.SECONDS.sleep(1);
                login = Boolean.TRUE;

            } catch (InterruptedException ex) {
                login = false;
                log.error("Problemas ao ler o auxiliar.txt", ex);
                log.error("Nao conseguiu conectar ao banco de dados.\n" + ExceptionUtils.getStackTrace(ex), ex);
                MensagemUtil.mensagemGrande("Problemas com a integridade fisica dos dados.<br/>Informe ao administrador do sistema!");
            }
            lbMensagem.setText("Validando integridade dos dados");

            try {

                TimeUnit.SECONDS.sleep(1);
                lbMensagem.setText("Carregando módulos");
                TimeUnit.SECONDS.sleep(1);
                lbMensagem.setText("Validando licença do sistema");
                lbMensagem.setText("Estabelencendo comunicação com o servidor");
                // run() is called directly, so the connection check runs on this worker thread
                // before doInBackground returns.
                VerificaConexaoDB conexaoDB = new VerificaConexaoDB();
                conexaoDB.run();
            } catch (InterruptedException ex) {
                log.error("Nao conseguiu conectar ao banco de dados.\n" + ExceptionUtils.getStackTrace(ex), ex);
                log.error("Problemas ao carregar caixa", ex);
            }

            return true;
        }
    };
    // execute schedules doInBackground on a worker thread and returns at once.
    worker.execute();
}  
 
/**
 * Reads galrinia.secretKey from a classpath resource named .properties through the thread's
 * context class loader. A missing resource makes load throw, which is caught, so a missing file
 * and a missing key both return null.
 */
public static String getGalriNiaSecretKey() {

    Properties properties = new Properties();
    String token;
    try {                
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        properties.load(loader.getResourceAsStream(".properties"));
        token = properties.getProperty("galrinia.secretKey");
    } catch (Exception ex) {
        token = null;
    }
    return token;
}

/**
 * Returns true when any jar named by obterListaDeLibs is absent from the lib folder under
 * user.dir. Removing the regular files found from the expected list leaves only the missing names:
 * if lib lacks only xz-1.9.jar, libs ends as [xz-1.9.jar] and true is returned. Extra files in lib
 * are ignored, and names compare exactly, case included. Any failure, such as a missing lib
 * folder, shows a dialog and returns false, so no update is triggered.
 */
public static boolean isBaixarAtualizaLibs() {
    try {
        List<String> libs = obterListaDeLibs();
        List<String> arquivos;
        // try-with-resources closes the Files.list stream, which keeps the directory open until it
        // is closed.
        try (Stream<Path> lista = Files.list(Paths.get(System.getProperty("user.dir") + File.separator + "lib"))) {
            arquivos = lista
                .filter(caminho -> Files.isRegularFile(caminho))
                .map(file -> file.getFileName().toString())
                .collect(Collectors.toList());
        }
        // removeAll changes the list in place, which is why obterListaDeLibs builds a new list on
        // each call.
        libs.removeAll(arquivos);
        // Prints the names still missing; the output is [] when every jar is present.
        System.out.println(Arrays.toString(libs.toArray()));
        return !libs.isEmpty();
    } catch (Exception ex) {
        DialogExcecao.showInformacao("Problemas ao verificar libs!\n"+ex.getMessage());
        return false;
    }    
}

/**
 * Checks whether Atualizador.exe is running by running a VBScript under cscript with the quoted
 * process name. Only a first output line equal to that quoted name, quotes included, counts as
 * running. No output, any other text, or any exception yields false, the exception case after a
 * dialog.
 */
private static boolean isProcessoEmAberto() {
    try {
        String processo = "\"Atualizador.exe\"";
        Path detectarProcessos = Paths.get(System.getProperty("user.dir") + File.separator + "bin"+File.separator+"detectar-processos.vbs");
        if (!Files.exists(detectarProcessos)) {
            // The bundled script is written only when no copy exists in bin, so an existing copy
            // there is kept.
            InputStream copiarDetectarProcessos = ResourceUtil.get("detectar-processos.vbs").arquivos().toInputStream();
            FileUtils.copyInputStreamToFile(copiarDetectarProcessos, detectarProcessos.toFile());
        }
        // //NoLogo suppresses the cscript banner, so the first line read is the script's own
        // output.
        Process p = Runtime.getRuntime().exec(new String[]{"cscript", "//NoLogo", detectarProcessos.toFile().getPath(), processo});
        try (BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String line = input.readLine();
            return line != null && line.equals(processo);
        }
    } catch (Exception ex) {
        DialogExcecao.showInformacao("Problemas ao tentar detectar os processos!\n"+ex.getMessage());
        return false;
    }
}

/**
 * Waits for any running updater, downloads and unpacks Atualizador.exe when it is absent, launches
 * it with the package name and restart argument, then exits this process. It writes to the static
 * lbMensagem, so a FormSplash must already have been built. On any exception it shows a dialog and
 * returns, and the caller's startup continues.
 */
public static void iniciarAtualizador() {
    try {
        boolean isAtualizadorAberto = isProcessoEmAberto();
        if (isAtualizadorAberto) {
            lbMensagem.setText("Atualizador ainda aberto, aguarde...");
            // Polls every five seconds with no limit; the loop ends only when the check reports no
            // updater, which includes a failed check.
            while (isAtualizadorAberto) {
                TimeUnit.SECONDS.sleep(5);
                isAtualizadorAberto = isProcessoEmAberto();
            }            
        }
        lbMensagem.setText("Inicializando atualizador, aguarde...");
        Path atualizador2Exe = Paths.get(System.getProperty("user.dir") + File.separator + "Atualizador.exe");
        // Downloads only when the exe is missing from user.dir; an existing exe is used as it is.
        if (!Files.exists(atualizador2Exe)) {
            ClienteFTP server = new ClienteFTP();
            server.open();
            Path atualizador2Zip = Paths.get(System.getProperty("user.dir") + File.separator + "Atualizador.zip");
            // finally disconnects the FTP client even when the download throws; the exception then
            // reaches the outer catch, and the unzip is skipped.
            try {
                server.downloadFile("Atualizador.zip", atualizador2Zip.toFile(), false);
            } finally {
                server.disconnect();
            }
            // Unpacks into user.dir, where the exe is looked up, then deletes the zip.
            ErpUtil.unZipFolder(atualizador2Zip, Paths.get(System.getProperty("user.dir") + File.separator));
            Files.deleteIfExists(atualizador2Zip);
        }
        // cmd's start takes the first quoted argument as a window title, so the empty "" keeps the
        // exe path from being read as one; start returns without waiting for the updater.
        Runtime.getRuntime().exec(new String[]{"cmd.exe", "/c", "start", "\"\"", System.getProperty("user.dir")
                + File.separator + "Atualizador.exe", "galrinia-pdv.zip", "restart"});
        // Exits right after the launch, so startup never continues past a started updater.
        System.exit(0);
    } catch (Exception ex) {
        DialogExcecao.showInformacao("Problemas ao iniciar atualizador!\n"+ex.getMessage());
    }
}

/**
 * Builds a new, mutable list of jar file names on each call, because isBaixarAtualizaLibs removes
 * entries from it. Each name must match a file name in lib exactly, so a renamed jar there counts
 * as missing.
 */
private static List<String> obterListaDeLibs() {
    List<String> libs = new ArrayList<>();
    libs.add("AbsoluteLayout-1.0.jar");
    libs.add("ACBrLibBAL-1.0.jar");
    libs.add("ACBrLibBoleto-1.0.jar");
    libs.add("ACBrLibETQ-1.0.jar");
    libs.add("ACBrMonitorPlus-1.0.jar");
    libs.add("ACBr_Common-1.0.jar");
    libs.add("activation-1.1.1.jar");
    libs.add("annotations-13.0.jar");
    libs.add("antlr-2.7.7.jar");
    libs.add("aopalliance-1.0.jar");
    libs.add("apache-log4j-extras-1.2.17.jar");
    libs.add("apache-mime4j-core-0.7.2.jar");
    libs.add("autocomplete-3.1.0.jar");
    libs.add("axiom-api-1.2.20.jar");
    libs.add("axiom-dom-1.2.20.jar");
    libs.add("axiom-impl-1.2.20.jar");
    libs.add("axis2-adb-1.7.5.jar");
    libs.add("axis2-jaxws-1.7.5.jar");
    libs.add("axis2-kernel-1.7.5.jar");
    libs.add("axis2-metadata-1.7.5.jar");
    libs.add("axis2-saaj-1.7.5.jar");
    libs.add("axis2-transport-http-1.7.5.jar");
    libs.add("axis2-transport-local-1.7.5.jar");
    libs.add("barbecue-1.5-beta1.jar");
    libs.add("bcprov-jdk15on-1.70.jar");
    libs.add("c3p0-0.9.5.2.jar");
    libs.add("castor-core-1.3.3.jar");
    libs.add("castor-xml-1.3.3.jar");
    libs.add("classmate-1.3.4.jar");
    libs.add("coffeepot-bean-wr-1.2.0-FINAL.jar");
    libs.add("coffeepot-br-sintegra-1.0.1-RC1.jar");
    libs.add("CommonBase-1.0.8.jar");
    libs.add("commons-beanutils-1.9.4.jar");
    libs.add("commons-codec-1.4.jar");
    libs.add("commons-collections-3.2.1.jar");
    libs.add("commons-compress-1.21.jar");
    libs.add("commons-configuration2-2.6.jar");
    libs.add("commons-csv-1.7.jar");
    libs.add("commons-digester-2.1.jar");
    libs.add("commons-email-1.5.jar");
    libs.add("commons-fileupload-1.4.jar");
    libs.add("commons-httpclient-3.1.jar");
    libs.add("commons-io-2.1.jar");
    libs.add("commons-lang-2.6.jar");
    libs.add("commons-lang3-3.1.jar");
    libs.add("commons-logging-1.1.1.jar");
    libs.add("commons-net-3.6.jar");
    libs.add("commons-pool-1.6.jar");
    libs.add("commons-text-1.8.jar");
    libs.add("commons-validator-1.7.jar");
    libs.add("core-3.4.0.jar");
    libs.add("directory-watcher-0.16.1.jar");
    libs.add("dom4j-1.6.1.jar");
    libs.add("dom4j-2.1.0.jar");
    libs.add("dynamic-logger-1.0.3.jar");
    libs.add("ecj-4.3.1.jar");
    libs.add("ehcache-core-2.4.3.jar");
    libs.add("expressible-1.1.1.jar");
    libs.add("FastInfoset-1.2.16.jar");
    libs.add("feign-core-10.11.jar");
    libs.add("feign-form-3.8.0.jar");
    libs.add("feign-form-spring-3.8.0.jar");
    libs.add("feign-gson-11.8.jar");
    libs.add("feign-okhttp-10.11.jar");
    libs.add("flatlaf-2.3.jar");
    libs.add("flyway-core-6.2.3.jar");
    libs.add("fontbox-2.0.0.jar");
    libs.add("genson-1.6.jar");
    libs.add("geronimo-activation_1.1_spec-1.0.2.jar");
    libs.add("geronimo-annotation_1.0_spec-1.1.jar");
    libs.add("geronimo-javamail_1.4_spec-1.6.jar");
    libs.add("geronimo-jaxws_2.2_spec-1.0.jar");
    libs.add("geronimo-jta_1.1_spec-1.1.1.jar");
    libs.add("geronimo-saaj_1.3_spec-1.0.1.jar");
    libs.add("geronimo-stax-api_1.0_spec-1.0.1.jar");
    libs.add("geronimo-ws-metadata_2.0_spec-1.1.2.jar");
    libs.add("gluegen-rt-v2.4.0-rc-20210111.jar");
    libs.add("grizzly-framework-2.2.16.jar");
    libs.add("grizzly-http-2.2.16.jar");
    libs.add("grizzly-http-server-2.2.16.jar");
    libs.add("grizzly-rcm-2.2.16.jar");
    libs.add("gson-2.8.9.jar");
    libs.add("guava-19.0.jar");
    libs.add("guice-4.1.0.jar");
    libs.add("guice-assistedinject-4.1.0.jar");
    libs.add("hibernate-c3p0-5.2.8.Final.jar");
    libs.add("hibernate-commons-annotations-5.0.1.Final.jar");
    libs.add("hibernate-core-5.0.8.Final.jar");
    libs.add("hibernate-ehcache-5.0.8.Final.jar");
    libs.add("hibernate-entitymanager-5.0.8.Final.jar");
    libs.add("hibernate-java8-5.0.8.Final.jar");
    libs.add("hibernate-jpa-2.1-api-1.0.2.Final.jar");
    libs.add("hibernate-validator-6.0.13.Final.jar");
    libs.add("httpclient-4.5.13.jar");
    libs.add("httpclient-cache-4.5.13.jar");
    libs.add("httpclient-win-4.5.13.jar");
    libs.add("httpcore-4.4.15.jar");
    libs.add("httpmime-4.5.13.jar");
    libs.add("ini4j-0.5.4.jar");
    libs.add("istack-commons-runtime-3.0.8.jar");
    libs.add("itext-2.1.7.jar");
    libs.add("jACBrFramework-1.0.jar");
    libs.add("jackson-annotations-2.13.2.jar");
    libs.add("jackson-core-2.13.2.jar");
    libs.add("jackson-databind-2.13.2.2.jar");
    libs.add("jackson-datatype-jsr310-2.13.2.jar");
    libs.add("jacob-1.0.jar");
    libs.add("jai-imageio-core-1.4.0.jar");
    libs.add("jakarta-regexp-1.4.jar");
    libs.add("jakarta.activation-api-1.2.1.jar");
    libs.add("jakarta.xml.bind-api-2.3.2.jar");
    libs.add("jandex-2.0.0.Final.jar");
    libs.add("jasperreports-6.2.0.jar");
    libs.add("jasperreports-fonts-6.19.0.jar");
    libs.add("jasypt-1.9.3.jar");
    libs.add("java-boletos-1.0.4-SNAPSHOT.jar");
    libs.add("java-cte-3.00.10.jar");
    libs.add("java-efd-contribuicoes-1.32.0.jar");
    libs.add("java-efd-icms-3.12.2.jar");
    libs.add("java-mdfe-3.00.9.jar");
    libs.add("java-nfe-4.00.26.jar");
    libs.add("javase-3.4.0.jar");
    libs.add("javassist-3.18.1-GA.jar");
    libs.add("javax.el-3.0.0.jar");
    libs.add("javax.inject-1.jar");
    libs.add("javax.mail-1.5.6.jar");
    libs.add("javax.servlet-api-3.1.0.jar");
    libs.add("java_certificado-2.11.jar");
    libs.add("jaxb-api-2.2.6.jar");
    libs.add("jaxb-core-2.3.0.1.jar");
    libs.add("jaxb-impl-2.3.2.jar");
    libs.add("jaxb-runtime-2.3.2.jar");
    libs.add("jaxb-xjc-2.3.1.jar");
    libs.add("jaxen-1.1.6.jar");
    libs.add("jaxws-tools-2.1.3.jar");
    libs.add("jboss-logging-3.3.0.Final.jar");
    libs.add("jcalendar-1.0.jar");
    libs.add("jcef-api-jcef-87476e9+cef-110.0.25+g75b1c96+chromium-110.0.5481.78.jar");
    libs.add("jcefmaven-110.0.25.jar");
    libs.add("jclisitef-1.0.jar");
    libs.add("jcommander-1.72.jar");
    libs.add("jcommon-1.0.23.jar");
    libs.add("jdom2-2.0.6.1.jar");
    libs.add("jetty-http-9.2.21.v20170120.jar");
    libs.add("jetty-io-9.2.21.v20170120.jar");
    libs.add("jetty-server-9.2.21.v20170120.jar");
    libs.add("jetty-util-9.2.21.v20170120.jar");
    libs.add("jfreechart-1.0.19.jar");
    libs.add("jfreechart-antigo-1.0.jar");
    libs.add("jfreechart-novo-1.0.jar");
    libs.add("jjwt-0.9.1.jar");
    libs.add("jna-4.5.2.jar");
    libs.add("jna-platform-4.5.2.jar");
    libs.add("joda-time-2.0.jar");
    libs.add("jogl-all-v2.4.0-rc-20210111.jar");
    libs.add("journalist-1.0.10.jar");
    libs.add("json-20090211.jar");
    libs.add("jsr311-api-1.1.1.jar");
    libs.add("kotlin-stdlib-1.4.10.jar");
    libs.add("kotlin-stdlib-common-1.4.0.jar");
    libs.add("LGoodDatePicker-11.2.1.jar");
    libs.add("linuxenv-1.0.0-1.0.jar");
    libs.add("locality-uuid-1.0.0.jar");
    libs.add("log4j-1.2.17.jar");
    libs.add("logback-classic-1.2.3.jar");
    libs.add("logback-core-1.2.3.jar");
    libs.add("lombok-1.18.10.jar");
    libs.add("lucene-analyzers-common-4.5.1.jar");
    libs.add("lucene-core-4.5.1.jar");
    libs.add("lucene-queries-4.5.1.jar");
    libs.add("lucene-queryparser-4.5.1.jar");
    libs.add("lucene-sandbox-4.5.1.jar");
    libs.add("mail-1.4.7.jar");
    libs.add("mchange-commons-java-0.2.11.jar");
    libs.add("neethi-3.0.3.jar");
    libs.add("okhttp-4.9.1.jar");
    libs.add("okio-2.8.0.jar");
    libs.add("olap4j-0.9.7.309-JS-3.jar");
    libs.add("org-jdesktop-animation-timing-1.0-201002281504.jar");
    libs.add("panda-utilities-0.5.0-alpha.jar");
    libs.add("panda-utilities-0.5.1-alpha-1.0.jar");
    libs.add("panda-utilities-0.5.1-alpha.jar");
    libs.add("pandomium-1.1.4-JCEF-v1.0.10-84.3.8+gc8a556f+chromium-84.0.4147.105.jar");
    libs.add("poi-3.11.jar");
    libs.add("poi-ooxml-3.9.jar");
    libs.add("poi-ooxml-schemas-3.9.jar");
    libs.add("postgresql-42.2.8.jar");
    libs.add("quartz-2.4.0-SNAPSHOT.jar");
    libs.add("quartz-jobs-2.4.0-SNAPSHOT.jar");
    libs.add("rsyntaxtextarea-3.1.0.jar");
    libs.add("slf4j-api-2.0.0-alpha5.jar");
    libs.add("slf4j-log4j12-2.0.0-alpha5.jar");
    libs.add("galrinia-boleto-1.0.0.jar");
    libs.add("galrinia-lojaintegrada-api-1.0.jar");
    libs.add("spring-aop-3.0.6.RELEASE.jar");
    libs.add("spring-asm-3.0.6.RELEASE.jar");
    libs.add("spring-beans-5.1.5.RELEASE.jar");
    libs.add("spring-context-3.0.6.RELEASE.jar");
    libs.add("spring-core-5.1.5.RELEASE.jar");
    libs.add("spring-expression-3.0.6.RELEASE.jar");
    libs.add("spring-jcl-5.1.5.RELEASE.jar");
    libs.add("spring-web-5.1.5.RELEASE.jar");
    libs.add("stax-1.2.0.jar");
    libs.add("stax-api-1.0-2.jar");
    libs.add("stax-api-1.0.1.jar");
    libs.add("stax-ex-1.8.1.jar");
    libs.add("stax2-api-3.1.1.jar");
    libs.add("swingx-1.0.jar");
    libs.add("timingframework-1.0.jar");
    libs.add("towel-project-1.0.0.jar");
    libs.add("txw2-2.3.2.jar");
    libs.add("UGComp-1.0.jar");
    libs.add("UGLibrary-1.0.jar");
    libs.add("UtilImpressao-1.0.jar");
    libs.add("validation-api-2.0.1.Final.jar");
    libs.add("velocity-1.7.jar");
    libs.add("velocity-tools-generic-1.1.jar");
    libs.add("woden-core-1.0M10.jar");
    libs.add("woodstox-core-asl-4.2.0.jar");
    libs.add("wsdl4j-1.6.2.jar");
    libs.add("xalan-2.7.0.jar");
    libs.add("xml-apis-1.4.01.jar");
    libs.add("xml-resolver-1.2.jar");
    libs.add("xmlbeans-2.3.0.jar");
    libs.add("xmlschema-core-2.2.1.jar");
    libs.add("xz-1.9-1.0.jar");
    libs.add("xz-1.9.jar");
    return libs;
}

/**
 * Replaces the bundled logo with the first file found in the application path, trying
 * logo_splash.jpg, then .jpeg, then .png, and passing 350 and 150 as the size. When none exists,
 * the logo set in initComponents stays.
 */
private void validarLogoSplash() {
    if (VerificaArquivo.arquivoExiste(PathAplicacao.path()+File.separator+"logo_splash.jpg")) {
        InserirImagemJLabel.setarImagem(PathAplicacao.path()+File.separator+"logo_splash.jpg", txtLogo, 350, 150);
    } else if (VerificaArquivo.arquivoExiste(PathAplicacao.path()+File.separator+"logo_splash.jpeg")){
        InserirImagemJLabel.setarImagem(PathAplicacao.path()+File.separator+"logo_splash.jpeg", txtLogo, 350, 150);
    } else if (VerificaArquivo.arquivoExiste(PathAplicacao.path()+File.separator+"logo_splash.png")){
        InserirImagemJLabel.setarImagem(PathAplicacao.path()+File.separator+"logo_splash.png", txtLogo, 350, 150);
    }
}
    private SJButtonFlat btFechar;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * The static labels are assigned in initComponents, so they stay null until the first
     * FormSplash is built.
     */
    public static JLabel lbImagem;
    /**
     * Replaced in iniciar with the licensed company's name and CNPJ.
     */
    private static JLabel lbLicenciado;
    /**
     * Status line that every startup step and iniciarAtualizador write to, from the worker thread
     * and from static code.
     */
    public static JLabel lbMensagem;
    /**
     * Holds the bundled logo or a logo_splash file chosen by validarLogoSplash.
     */
    public static JLabel txtLogo;
}
