package com.galrinia.formulario;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.util.FormRegistro;
import com.galrinia.formulario.util.RotornaInformacaoErro;
import com.galrinia.formulario.venda.FormPreVenda;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job: behind the licence check the main window shows ADMIN's menus and toolbar, and the
 * dashboard that the login fills after a passed check fills without an error; F6 on its support
 * panel opens the pre-sale.
 */
public class FormPrincipalTest {

    @Test
    public void mostraMenusEBarraEPreencheODashboard() throws Exception {
        FormPrincipal principal = Sessao.entrar("galt_principal");
        AtomicReference<Throwable> erro = new AtomicReference<>();
        AtomicReference<Boolean> barras = new AtomicReference<>();
        Sessao.naTela(() -> {
            barras.set(principal.getJMenuBar().isShowing() && principal.getJMenuBar().getMenuCount() > 5 && FormPrincipal.barraBotoes.isShowing());
            try {
                principal.preencherDashboard();
            } catch (Throwable t) {
                erro.set(t);
            }
        });
        assertTrue(Sessao.abertas(), barras.get());
        assertTrue(String.valueOf(erro.get()), erro.get() == null);
        Thread.sleep(2000);
        assertFalse(Sessao.abertas(), Sessao.abertas().contains(RotornaInformacaoErro.class.getName()));

        // F6 pressed on the support panel of the main window opens the pre-sale
        Component quadro = (Component) Piloto.campo(Piloto.campo(principal, "panelCentral"), "panelQuadroSuporte");
        EventQueue.invokeLater(() -> quadro.dispatchEvent(new KeyEvent(quadro, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F6, KeyEvent.CHAR_UNDEFINED)));
        Sessao.naTela(Sessao.esperar(w -> w instanceof FormPreVenda, 30)::dispose);
    }

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /**
     * In the child: logs ADMIN in, and behind the refused licence (as Sessao begins) closes the
     * main window by its title bar; at the confirmation it asks, cancels and then prints whether
     * the main window still shows.
     */
    public static class Fechar implements Predicate<Window> {
        private Window login;

        @Override
        public boolean test(Window w) {
            try {
                if (w instanceof FormLogin) {
                    login = w;
                    Piloto.digitar(w, "txtUsername", "ADMIN");
                    FormLogin.txtSenha.setText(new SimpleDateFormat("ddMMyyyyHH").format(new Date()));
                    EventQueue.invokeLater(((AbstractButton) Piloto.campo(w, "jButton2"))::doClick);
                    return true;
                }
                if (w instanceof FormRegistro) {
                    w.setVisible(false);
                    login.dispose();
                    FormPrincipal principal = FormPrincipal.getInstancia();
                    EventQueue.invokeLater(() -> principal.dispatchEvent(new WindowEvent(principal, WindowEvent.WINDOW_CLOSING)));
                    return true;
                }
                if (Piloto.textos(w).contains("Deseja finalizar essa operação?")) {
                    EventQueue.invokeLater(((AbstractButton) Piloto.campo(w, "btNao"))::doClick);
                    new Thread(() -> {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            // ends below
                        }
                        System.out.println("PRINCIPAL " + FormPrincipal.getInstancia().isShowing());
                        System.exit(0);
                    }).start();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(1);
            }
            return false;
        }
    }

    /** The title bar's close asks for confirmation first, and cancelling it keeps the main window. */
    @Test
    public void fecharPelaBarraDeTituloPedeConfirmacao() throws Exception {
        String banco = "galt_principal_fechar";
        File app = pasta.getRoot();
        PostgresDeTeste.criar(banco);
        PostgresDeTeste.arquivoConexao(app, "erp", banco, PostgresDeTeste.SENHA, app.getPath());
        Files.write(new File(app, "bancos.config").toPath(), "erp\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(app, "galrinia.properties").toPath(), "galrinia.updated=true\ngalrinia.dev=true\n".getBytes(StandardCharsets.UTF_8));
        for (String arquivo : new String[]{"parametros.properties", "log4j.properties", "logon.properties"}) {
            Files.copy(new File(Sessao.raiz(), "app/" + arquivo).toPath(), new File(app, arquivo).toPath());
        }
        String saida = Piloto.rodar(app, Collections.emptyMap(), 240, Fechar.class, FormSplash.class);
        PostgresDeTeste.apagar(banco);
        assertTrue(saida, saida.contains("Deseja finalizar essa operação?"));
        assertTrue(saida, saida.contains("PRINCIPAL true"));
    }
}
