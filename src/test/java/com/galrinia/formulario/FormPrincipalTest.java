package com.galrinia.formulario;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.Sessao;
import com.galrinia.formulario.util.RotornaInformacaoErro;
import com.galrinia.formulario.venda.FormPreVenda;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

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
}
