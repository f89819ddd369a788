package com.galrinia;

import com.galrinia.formulario.FormLogin;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.FormSplash;
import com.galrinia.formulario.util.FormRegistro;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;

/**
 * Test helper: the ERP's start as a user runs it, in this JVM, up to the main window behind the
 * licence check. The working directory is the application folder (surefire's target/app).
 */
public class Sessao {

    /** The repository root: surefire and the try script set -Draiz. */
    public static File raiz() {
        return new File(System.getProperty("raiz", ".."));
    }

    /**
     * Lays out the application folder as the README's start does (bancos.config naming "erp",
     * erp.properties on the new empty database banco, the updater off, the shipped settings
     * files), runs FormSplash.main, logs in ADMIN with the master password at the login, and when
     * the licence check refuses and opens FormRegistro, hides it and closes the login: the test begins
     * behind the check, where the login reads the settings and this station's configurations. Returns the main window, showing ADMIN's menus.
     */
    public static FormPrincipal entrar(String banco) throws Exception {
        File app = new File(".").getCanonicalFile();
        PostgresDeTeste.criar(banco);
        PostgresDeTeste.arquivoConexao(app, "erp", banco, PostgresDeTeste.SENHA, app.getPath());
        Files.write(new File(app, "bancos.config").toPath(), "erp\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(app, "galrinia.properties").toPath(), "galrinia.updated=true\ngalrinia.dev=true\n".getBytes(StandardCharsets.UTF_8));
        for (String arquivo : new String[]{"parametros.properties", "log4j.properties", "logon.properties", "Imagens/imagem.png"}) {
            new File(app, arquivo).getParentFile().mkdirs();
            Files.copy(new File(raiz(), "app/" + arquivo).toPath(), new File(app, arquivo).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        FormSplash.main(new String[0]);
        Window login = esperar(w -> w instanceof FormLogin, 180);
        naTela(() -> {
            try {
                Piloto.digitar(login, "txtUsername", "ADMIN");
                FormLogin.txtSenha.setText(new SimpleDateFormat("ddMMyyyyHH").format(new Date()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        clicar(login, "jButton2");
        Window registro = esperar(w -> w instanceof FormRegistro, 120);
        // hidden, not closed: closing FormRegistro ends the program, as the licence check means
        naTela(() -> {
            registro.setVisible(false);
            login.dispose();
            // what the login does first when the check passes: the settings and this station's
            // configurations (registered at this first login)
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
            FormPrincipal.getInstancia().verificarEstacao();
        });
        return FormPrincipal.getInstancia();
    }

    /** Runs the code on the event thread and waits for it. */
    public static void naTela(Runnable codigo) throws Exception {
        EventQueue.invokeAndWait(codigo);
    }

    /** Presses a button field of a window as the user does, without waiting for what it opens. */
    public static void clicar(Object janela, String botao) throws Exception {
        AbstractButton b = (AbstractButton) Piloto.campo(janela, botao);
        EventQueue.invokeLater(b::doClick);
    }

    /** Waits for a showing window that the test accepts; fails after the timeout. */
    public static Window esperar(Predicate<Window> qual, long segundos) throws Exception {
        long fim = System.currentTimeMillis() + segundos * 1000;
        while (System.currentTimeMillis() < fim) {
            AtomicReference<Window> achada = new AtomicReference<>();
            naTela(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && qual.test(w)) {
                        achada.set(w);
                    }
                }
            });
            if (achada.get() != null) {
                if (achada.get() instanceof Dialog && ((Dialog) achada.get()).isModal()) {
                    // as a user reads it first: a modal box shown from a worker thread and closed
                    // before that thread enters its modal loop keeps the thread waiting
                    Thread.sleep(200);
                }
                return achada.get();
            }
            Thread.sleep(200);
        }
        throw new AssertionError("nenhuma janela esperada; abertas: " + abertas());
    }

    /** The showing windows with their texts, for failure messages. */
    public static String abertas() throws Exception {
        StringBuilder sb = new StringBuilder();
        naTela(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing()) {
                    sb.append("\n").append(w.getClass().getName()).append(" | ").append(Piloto.textos(w));
                }
            }
        });
        return sb.toString();
    }

    /**
     * Opens a menu item of the main window as the user does: the path is the menu's text and then
     * the item's text. Returns the first window that was not showing before and now is.
     */
    public static Window abrirMenu(String... caminho) throws Exception {
        Set<Window> antes = new HashSet<>();
        AtomicReference<JMenuItem> item = new AtomicReference<>();
        naTela(() -> {
            antes.addAll(Arrays.asList(Window.getWindows()));
            antes.removeIf(w -> !w.isShowing());
            item.set(achar(FormPrincipal.getInstancia().getJMenuBar(), caminho, 0));
        });
        if (item.get() == null) {
            throw new AssertionError("menu não encontrado: " + String.join(" > ", caminho));
        }
        EventQueue.invokeLater(item.get()::doClick);
        return esperar(w -> !antes.contains(w), 60);
    }

    private static JMenuItem achar(MenuElement menu, String[] caminho, int nivel) {
        for (MenuElement e : menu.getSubElements()) {
            Component c = e.getComponent();
            if (c instanceof JMenuItem && caminho[nivel].equals(((JMenuItem) c).getText())) {
                return nivel == caminho.length - 1 ? (JMenuItem) c : achar(e, caminho, nivel + 1);
            }
            if (!(c instanceof JMenuItem)) {
                JMenuItem achado = achar(e, caminho, nivel);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    /** The texts of a window or panel (labels, buttons, fields), as Piloto prints them. */
    public static String textos(Container c) throws Exception {
        AtomicReference<String> t = new AtomicReference<>();
        naTela(() -> t.set(Piloto.textos(c)));
        return t.get();
    }
}
