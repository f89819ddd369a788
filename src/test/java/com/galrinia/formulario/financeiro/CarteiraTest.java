/*
 * Drives the wallet screens against a test database. It sets the main wallet's balance, registers
 * a second wallet through the registration form, posts three movements through lancar, and then
 * checks the stored balances, the movement rows and the on-screen list. lancar opens the
 * new-movement window, fills it, and picks the wallet and type with escolher. It submits with an
 * Enter key on the type combo, then waits for the receipt, closes it and waits for the form to
 * close, so each call leaves the movements window ready for the next.
 */
package com.galrinia.formulario.financeiro;

import static com.galrinia.PostgresDeTeste.valor;
import static com.galrinia.formulario.financeiro.FormChequesTest.digitar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;

import org.junit.Test;

/**
 * Wallets from the menu: a new wallet is registered, then an amount is moved from the company's
 * wallet to it (a debit on one, a credit on the other); a value that is not a number is entered
 * as zero. The movements are listed with the wallet balances they leave.
 */
public class CarteiraTest {

    private static final String BANCO = "galt_fin2_carteira";

    @Test
    public void transfereEntreCarteiras() throws Exception {
        Sessao.entrar(BANCO);
        // Sets the balance the debit is taken from: 100 minus the 40 debit gives the 60.00
        // expected below.
        PostgresDeTeste.executar(BANCO, "update carteira set saldo = 100 where nome = 'CARTEIRA PRINCIPAL'");
        Window cadastro = Sessao.abrirMenu("Cadastros", "FormCadastroCarteira");
        Sessao.clicar(cadastro, "btnovo");
        digitar(cadastro, "txtDescricao", "cofre");
        digitar(cadastro, "txtValorSaldo", "0,00");
        Sessao.clicar(cadastro, "btSalvar");
        // The predicate accepts any window, so this is only a short pause before the new row is
        // queried.
        Sessao.esperar(w -> true, 1);
        // The description was typed in lower case but is expected stored in upper case, with a
        // zero balance.
        assertEquals("COFRE 0.00", valor(BANCO, "select nome || ' ' || saldo from carteira where nome = 'COFRE'"));
        Sessao.naTela(cadastro::dispose);

        Window movimentos = Sessao.abrirMenu("Receber / Pagar", "MOVIMENTAÇÕES DAS CARTEIRAS");
        // A transfer is two movements: a debit on the source wallet and a credit on the target.
        lancar(movimentos, "transferencia para o cofre", "40,00", "CARTEIRA PRINCIPAL", "DEBITO");
        lancar(movimentos, "transferencia para o cofre", "40,00", "COFRE", "CREDITO");
        // A non-numeric amount is stored as a zero credit, so it changes no balance.
        lancar(movimentos, "valor errado", "abc", "COFRE", "CREDITO");
        // Ordered by name so the string is stable: 100 − 40 = 60 on the main wallet, and 0 + 40 +
        // 0 = 40 on the new one.
        assertEquals("CARTEIRA PRINCIPAL 60.00|COFRE 40.00", valor(BANCO, "select string_agg(nome || ' ' || saldo, '|' order by nome) from carteira"));

        // The combo is changed on the event thread, and the checked exception from Piloto.campo is
        // rethrown unchecked because the lambda cannot throw it.
        Sessao.naTela(() -> {
            try {
                ((JComboBox<?>) Piloto.campo(movimentos, "cbCarteira")).setSelectedItem("TODOS");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(movimentos, "btProcessar");
        JTable tabela = (JTable) Piloto.campo(movimentos, "tbMovimentacao");
        // Rows appear only after processing, so the test waits until all three movements are
        // listed.
        Sessao.esperar(w -> tabela.getRowCount() == 3, 20);
        String texto = Sessao.textos(movimentos);
        assertTrue(texto, texto.startsWith("R$ 0,00 |"));
        // The credits on the new wallet carry kind 0 and the debit on the main wallet carries kind
        // 1. Ordered by kind and then value, the zero credit from the bad input comes first.
        assertEquals("0 COFRE 0.00|0 COFRE 40.00|1 CARTEIRA PRINCIPAL 40.00", valor(BANCO,
                "select string_agg(m.tipo_movimento || ' ' || c.nome || ' ' || m.valor, '|' order by m.tipo_movimento, m.valor) from movimento_carteira m join carteira c on c.id = m.idcarteira"));
    }

    /**
     * Creates one movement and returns only after its form has closed.
     */
    private static void lancar(Window movimentos, String descricao, String valor, String carteira, String tipo) throws Exception {
        Sessao.clicar(movimentos, "btCriarMovimento");
        Window novo = Sessao.esperar(w -> w instanceof FormCriaMovimentoCarteira, 20);
        digitar(novo, "txtDescricao", descricao);
        digitar(novo, "txtValorSaldo", valor);
        Sessao.naTela(() -> {
            try {
                escolher((JComboBox<?>) Piloto.campo(novo, "cbCarteira"), carteira);
                JComboBox<?> cbTipo = (JComboBox<?>) Piloto.campo(novo, "cbTipo");
                escolher(cbTipo, tipo);
                // The Enter key is posted with invokeLater, so it reaches the combo after the
                // selections above. This keystroke is what saves the movement.
                java.awt.EventQueue.invokeLater(() -> cbTipo.dispatchEvent(new KeyEvent(cbTipo, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Each saved movement shows a receipt report that must have some text.
        Window comprovante = Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormVisualizaRelatorio"), 30);
        assertTrue(Sessao.textos(comprovante), Sessao.textos(comprovante).length() > 0);
        Sessao.naTela(comprovante::dispose);
        // Waiting for the form to close keeps the next click on btCriarMovimento from reaching an
        // open form.
        Sessao.esperar(w -> !novo.isShowing(), 20);
    }

    /**
     * Selects the item whose display text equals texto. Wallets are compared by getNome and other
     * items by String.valueOf. The loop continues after a match, so with duplicates the last one
     * is selected. With no match, the selection stays as it was.
     */
    private static void escolher(JComboBox<?> combo, String texto) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            Object item = combo.getItemAt(i);
            String nome = item instanceof com.galrinia.modelo.Carteira ? ((com.galrinia.modelo.Carteira) item).getNome() : String.valueOf(item);
            if (texto.equals(nome)) {
                combo.setSelectedIndex(i);
            }
        }
    }
}
