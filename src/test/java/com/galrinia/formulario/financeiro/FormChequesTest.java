/*
 * Drives the bank and cheque screens against a test database. A bank is saved, and a cheque with
 * only a number and value is stopped by the validator. The complete cheque is then saved and
 * checked through SQL joins with its bank and payable. A cancelled copy of it is inserted by SQL,
 * the list is reloaded, and the test checks the state column's icon and that the cancelled row
 * can't be saved. Paying the pending row must compensate it and settle its payable. Waits poll
 * either a window predicate or a database value, up to a 30-second limit.
 */
package com.galrinia.formulario.financeiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.enumerador.EstadoCheque;
import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.formulario.util.RetornaSimNao;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

/**
 * Banks and cheques from the menu: a bank is registered, a cheque without its account data is
 * refused, and the company's own cheque drawn on that bank is saved with the payable it makes.
 */
public class FormChequesTest {

    /**
     * Database name for both the session and every query made through valor.
     */
    private static final String BANCO = "galt_financeiro_cheques";

    @Test
    public void registraBancoECheque() throws Exception {
        Sessao.entrar(BANCO);
        Window bancos = Sessao.abrirMenu("Receber / Pagar", "FormBanco");
        Sessao.clicar(bancos, "btnovo");
        // Fixed pause after the new-record button, before any field is typed.
        Thread.sleep(500);
        digitar(bancos, "txtCodigoBancario", "748");
        digitar(bancos, "txtDescricao", "BANCO COOPERATIVO");
        Sessao.clicar(bancos, "btSalvar");
        // The saved bank is confirmed by an ExibeMensagem dialog whose texts must contain the
        // success line.
        Window salvo = Sessao.esperar(w -> w instanceof ExibeMensagem, 30);
        assertTrue(Sessao.textos(salvo).contains("Banco registrado com sucesso"));
        Sessao.clicar(salvo, "btSim1");
        Sessao.naTela(bancos::dispose);

        Window cheques = Sessao.abrirMenu("Receber / Pagar", "FormCheques");
        Sessao.clicar(cheques, "btnovo");
        Thread.sleep(500);
        digitar(cheques, "txtNumeroCheque", "000123");
        digitar(cheques, "txtValor", "350,00");
        Sessao.clicar(cheques, "btSalvar");
        // A save with only number and value opens FormValidador; the assertion message prints all
        // its texts if the bank line is missing.
        Window erros = Sessao.esperar(w -> w instanceof FormValidador, 30);
        assertTrue(Sessao.textos(erros), Sessao.textos(erros).contains("Não foi informado o banco do cheque"));
        Sessao.naTela(erros::dispose);

        digitar(cheques, "txtCodigoBanco", "748");
        Component codigo = (Component) Piloto.campo(cheques, "txtCodigoBanco");
        // Sends a KEY_PRESSED Enter to the bank code field on the screen thread, as a user
        // pressing Enter after typing 748, before the remaining account fields.
        Sessao.naTela(() -> codigo.dispatchEvent(new KeyEvent(codigo, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
        digitar(cheques, "txtComp", "001");
        digitar(cheques, "txtAgencia", "0101");
        digitar(cheques, "txtC1", "1");
        digitar(cheques, "txtNumeroConta", "12345");
        digitar(cheques, "txtC2", "2");
        digitar(cheques, "txtC3", "3");
        Sessao.clicar(cheques, "btSalvar");
        // The test can't see when the save ends, so it polls the cheque count every 300 ms for up
        // to 30 s; if it is still 0, the next assertEquals fails.
        long fim = System.currentTimeMillis() + 30000;
        while (valor("select count(*) from cheque").equals("0") && System.currentTimeMillis() < fim) {
            Thread.sleep(300);
        }
        // Typed as 350,00 and read back as 350.00; the trimmed payable description CHEQUE 000123
        // shows the payable is tied to this cheque's number.
        assertEquals("000123 350.00 BANCO COOPERATIVO | CHEQUE 000123 350.00", valor(
                "select c.numero_cheque || ' ' || c.valor || ' ' || b.nome || ' | ' || trim(p.descricao) || ' ' || p.valor"
                + " from cheque c join banco b on b.id = c.idbanco join conta_pagar p on p.id = c.idconta_pagar"));

        // a cancelled cheque drawn after a pending one shows no state icon, not the pending one's
        PostgresDeTeste.executar(BANCO, "create temporary table outro as select * from cheque",
                "update outro set id = id + 1, estado = 'CANCELADO'", "insert into cheque select * from outro");
        // The table is read only after btPesquisar reloads it, and the test waits until it holds
        // both rows.
        JTable tabela = (JTable) Piloto.campo(cheques, "tbCheques");
        Sessao.clicar(cheques, "btPesquisar");
        Sessao.esperar(w -> tabela.getRowCount() == 2, 30);
        // One-element array so the lambda run on the screen thread can hand the icon back.
        Icon[] icone = new Icon[1];
        Sessao.naTela(() -> {
            // Row order isn't assumed. The pending row is rendered first and the cancelled one
            // second, so an icon left over from the first render would appear on the second and
            // fail assertNull.
            int pendente = tabela.getValueAt(0, 2) == EstadoCheque.PENDENTE ? 0 : 1;
            tabela.prepareRenderer(tabela.getCellRenderer(pendente, 2), pendente, 2);
            icone[0] = ((JLabel) tabela.prepareRenderer(tabela.getCellRenderer(1 - pendente, 2), 1 - pendente, 2)).getIcon();
        });
        assertNull(icone[0]);

        // the cancelled cheque, picked in the list and saved again, stays cancelled
        Sessao.naTela(() -> {
            // Finds the cancelled row, selects it and dispatches one MOUSE_CLICKED at (5,5), as a
            // click on the row would.
            int cancelado = tabela.getValueAt(0, 2) == EstadoCheque.CANCELADO ? 0 : 1;
            tabela.setRowSelectionInterval(cancelado, cancelado);
            tabela.dispatchEvent(new MouseEvent(tabela, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        Sessao.clicar(cheques, "btSalvar");
        Window recusa = Sessao.esperar(w -> w instanceof ExibeMensagem, 30);
        assertTrue(Sessao.textos(recusa), Sessao.textos(recusa).contains("Não é permitido realizar alterações em cheques cancelados"));
        // Ordered by id, the original cheque comes first and the copy second; both states must be
        // unchanged after the refusal.
        assertEquals("PENDENTE CANCELADO", valor("select string_agg(estado, ' ' order by id) from cheque"));
        Sessao.clicar(recusa, "btSim1");

        // the own cheque, ticked and compensated, pays its payable although it has no cost object
        Sessao.naTela(() -> tabela.setValueAt(true, tabela.getValueAt(0, 2) == EstadoCheque.PENDENTE ? 0 : 1, 0));
        // The true set in column 0 of the pending row ticks it for payment; the RetornaSimNao
        // confirmation is answered with btSim.
        Sessao.clicar(cheques, "btPagar");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        fim = System.currentTimeMillis() + 30000;
        // The first row by id is the original cheque; the loop polls until it reads COMPENSADO or
        // 30 s pass.
        while (!valor("select estado from cheque order by id limit 1").equals("COMPENSADO") && System.currentTimeMillis() < fim) {
            Thread.sleep(300);
        }
        // The payable is reached through the cheque's idconta_pagar, so only that cheque's payable
        // must be QUITADA.
        assertEquals("COMPENSADO QUITADA", valor("select c.estado || ' ' || p.estado_conta from cheque c join conta_pagar p on p.id = c.idconta_pagar order by c.id limit 1"));
    }

    /**
     * Types into a named field on the screen thread; package-level so other tests import it
     * statically.
     */
    static void digitar(Window janela, String campo, String texto) throws Exception {
        Sessao.naTela(() -> {
            try {
                Piloto.digitar(janela, campo, texto);
            } catch (Exception e) {
                // The Runnable can't throw checked exceptions, so failures from Piloto.digitar are
                // rethrown wrapped.
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Returns one value as text, so comparisons depend on Postgres text form, such as 350.00.
     */
    private static String valor(String sql) throws Exception {
        return PostgresDeTeste.valor(BANCO, sql);
    }
}
