package com.galrinia.formulario;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.configuracao.BackupPeloMenuTest;
import com.galrinia.formulario.util.RotornaInformacaoErro;
import com.galrinia.formulario.venda.FormPreVenda;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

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

    private static final String BANCO_FECHAR = "galt_principal_fechar";

    /**
     * The other program: the ERP behind the licence check, as Sessao begins, closed by its title
     * bar; it prints the question asked, the user cancels it, and it prints whether the main window
     * still shows.
     */
    public static class FechamentoPelaBarra {
        public static void main(String[] args) throws Exception {
            System.setProperty("raiz", System.getenv("RAIZ_PROJETO"));
            FormPrincipal principal = Sessao.entrar(BANCO_FECHAR);
            EventQueue.invokeLater(() -> principal.dispatchEvent(new WindowEvent(principal, WindowEvent.WINDOW_CLOSING)));
            Window pergunta = Sessao.esperar(w -> Piloto.textos(w).contains("Deseja finalizar essa operação?"), 60);
            System.out.println("PERGUNTA " + Sessao.textos(pergunta));
            Sessao.clicar(pergunta, "btNao");
            Thread.sleep(3000);
            System.out.println("PRINCIPAL " + principal.isShowing());
            System.exit(0);
        }
    }

    /** The title bar's close asks for confirmation first, and cancelling it keeps the main window. */
    @Test
    public void fecharPelaBarraDeTituloPedeConfirmacao() throws Exception {
        String saida = Piloto.rodar(pasta.getRoot(), Collections.singletonMap("RAIZ_PROJETO", Sessao.raiz().getAbsolutePath()), 240,
                BackupPeloMenuTest.Usuario.class, FechamentoPelaBarra.class);
        PostgresDeTeste.apagar(BANCO_FECHAR);
        assertTrue(saida, saida.contains("Deseja finalizar essa operação?"));
        assertTrue(saida, saida.contains("PRINCIPAL true"));
    }
}
