/*
 * Drives the payables screen. A save with only a value is refused; then two accounts are saved,
 * each time waiting on the screen's table model. The rent account is ticked and paid, and the
 * database is checked for states and zero interest. A supplier is then set through SQL, the other
 * account is reloaded from the list, its value is changed and saved, and the supplier id must
 * still be on it. Typing uses FormChequesTest.digitar, and the model is fetched by field name.
 */
package com.galrinia.formulario.financeiro;

import static com.galrinia.formulario.financeiro.FormChequesTest.digitar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.modelo.ContaPagar;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Window;

import javax.swing.JSpinner;
import javax.swing.JTable;

import org.junit.Test;

/**
 * Payables from the menu: a document without a description is refused, two are entered, and one
 * of them is paid in full.
 */
public class FormContaPagarTest {

    /**
     * Database name for the session and every query made through valor.
     */
    private static final String BANCO = "galt_financeiro_pagar";

    @Test
    public void lancaEPagaContas() throws Exception {
        Sessao.entrar(BANCO);
        Window contas = Sessao.abrirMenu("Receber / Pagar", "Contas a pagar");
        Sessao.clicar(contas, "btNovo");
        Thread.sleep(500);
        digitar(contas, "txtValor", "1200,00");
        Sessao.clicar(contas, "btSalvar");
        Window recusa = Sessao.esperar(w -> w instanceof ExibeMensagem, 30);
        assertTrue(Sessao.textos(recusa).contains("Existem campos não preenchidos"));
        Sessao.clicar(recusa, "btSim1");
        // Waits until the refusal dialog is no longer showing before typing into the form.
        Sessao.esperar(w -> !recusa.isShowing(), 30);
        digitar(contas, "txtDescricao", "aluguel da loja");
        Sessao.clicar(contas, "btSalvar");
        @SuppressWarnings("unchecked")
        ObjectTableModel<ContaPagar> tabela = (ObjectTableModel<ContaPagar>) Piloto.campo(contas, "tableModel");
        // The predicate also requires the window checked to be the form itself, with one row
        // listed.
        Sessao.esperar(w -> w == contas && tabela.getRowCount() == 1, 30);
        Sessao.clicar(contas, "btNovo");
        Thread.sleep(500);
        // A new account starts with an interval of 30 days.
        assertEquals(30, ((JSpinner) Piloto.campo(contas, "txtIntervaloDias")).getValue());
        digitar(contas, "txtDescricao", "energia");
        digitar(contas, "txtValor", "250,00");
        Sessao.clicar(contas, "btSalvar");
        Sessao.esperar(w -> w == contas && tabela.getRowCount() == 2, 30);
        // 1200.00 + 250.00 = 1450.00, both still pending.
        assertEquals("1450.00", valor("select sum(valor) from conta_pagar where estado_conta = 'PENDENTE'"));

        // Typed in lower case but compared in upper case; the row order isn't assumed.
        int aluguel = tabela.getValue(0).getDescricao().equals("ALUGUEL DA LOJA") ? 0 : 1;
        Sessao.naTela(() -> tabela.setValueAt(true, aluguel, 0));
        Sessao.clicar(contas, "btPagar");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        Window pagas = Sessao.esperar(w -> w instanceof ExibeMensagem, 30);
        assertTrue(Sessao.textos(pagas).contains("pagas com sucesso"));
        // Ordered by value: ENERGIA at 250 first, then ALUGUEL DA LOJA at 1200, the only one paid.
        assertEquals("ENERGIA PENDENTE | ALUGUEL DA LOJA QUITADA", valor(
                "select string_agg(descricao || ' ' || estado_conta, ' | ' order by valor) from conta_pagar"));
        // Paid on time at its own value: no interest is recorded.
        assertEquals("0.00", valor("select valor_juros from conta_pagar where descricao = 'ALUGUEL DA LOJA'"));

        // Editing an account keeps its supplier.
        PostgresDeTeste.executar(BANCO,
                "insert into fornecedor (id, nome_fantasia, razao_social) values (4242, 'LUZ', 'LUZ SA')",
                "update conta_pagar set idfornecedor = 4242 where descricao = 'ENERGIA'");
        Sessao.clicar(pagas, "btSim1");
        Sessao.esperar(w -> !pagas.isShowing(), 30);
        // Both rows are still listed; picks the index of ENERGIA.
        int energia = tabela.getValue(0).getDescricao().equals("ENERGIA") ? 0 : 1;
        JTable registros = (JTable) Piloto.campo(contas, "tbRegistros");
        // Selecting the row and calling pegaContaSelecionada on the screen thread loads that
        // account into the form.
        Sessao.naTela(() -> {
            registros.setRowSelectionInterval(energia, energia);
            ((FormContaPagar) contas).pegaContaSelecionada();
        });
        // Only the value changes, from 250,00 to 260,00.
        digitar(contas, "txtValor", "260,00");
        Sessao.clicar(contas, "btSalvar");
        // Polls until the edited row, matched by its new value 260, returns supplier 4242.
        assertEquals("4242", PostgresDeTeste.esperarValor(BANCO,
                "select idfornecedor from conta_pagar where descricao = 'ENERGIA' and valor = 260", "4242"));
    }


    /**
     * Single value of a query on this test's database, as text.
     */
    private static String valor(String sql) throws Exception {
        return PostgresDeTeste.valor(BANCO, sql);
    }
}
