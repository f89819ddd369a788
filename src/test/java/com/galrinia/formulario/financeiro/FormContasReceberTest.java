/*
 * Seeds a client, a payment method with 3% a month late interest and a cash payment type. On the
 * standalone screen it creates receivables: one refused for lack of a client, one of 150.00 due
 * ten days ago, and one of 80.00. On the receivables screen it looks up the client and checks the
 * overdue account's updated value. It receives that account in full with change, receives 50.00 of
 * the other, then adds a 20.00 account and pays exactly 20.00 over two ticked accounts. Screens
 * are found through window predicates, and results are read from the table model and from SQL,
 * often polled with esperarValor.
 */
package com.galrinia.formulario.financeiro;

import static com.galrinia.formulario.financeiro.FormChequesTest.digitar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.modelo.ContaReceber;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;

import javax.swing.JComboBox;
import javax.swing.SwingWorker;

import com.toedter.calendar.JDateChooser;

import org.junit.Test;

/**
 * Receivables from the menu: two accounts entered by hand (once without a client, which the
 * screen refuses), listed by client with the late interest of the overdue one, that one received
 * in full with change, the other received in part, which leaves a new account for the rest.
 */
public class FormContasReceberTest {

    /**
     * Database name for the session and every query made through valor.
     */
    private static final String BANCO = "galt_financeiro_receber";

    /** Rows written by hand leave null the columns that the entities read into primitives. */
    static final String PRIMITIVAS_VAZIAS = "do $$ declare c record; begin for c in select table_name, column_name, data_type"
            + " from information_schema.columns where table_schema = 'public' and column_name not like 'id%'"
            + " and table_name in ('cliente', 'fornecedor', 'forma_pagamento', 'tipo_pagamento')"
            + " and data_type in ('boolean', 'integer', 'bigint', 'numeric', 'double precision') loop"
            + " execute format('update %I set %I = %L where %I is null', c.table_name, c.column_name,"
            + " case when c.data_type = 'boolean' then 'false' else '0' end, c.column_name); end loop; end $$";

    @Test
    public void lancaERecebeContas() throws Exception {
        Sessao.entrar(BANCO);
        // Ids come from seq_hibernate; the payment type finds its method through currval - 1,
        // which holds only because the method insert took the previous value just before.
        // PRIMITIVAS_VAZIAS runs last so these new rows have no nulls in its columns.
        PostgresDeTeste.executar(BANCO,
                "insert into cliente (id, nome_fantasia, razao_social, ativo, tipo_pessoa, idcidade) values (nextval('seq_hibernate'), 'MARIA SILVA', 'MARIA SILVA', true, 'FISICA', (select min(id) from cidade))",
                "insert into forma_pagamento (id, nome, taxa_atraso, dias_carencia, juros_ao_mes) values (nextval('seq_hibernate'), 'CREDIARIO', 3, 0, true)",
                "insert into tipo_pagamento (id, nome, receber_conta, intervalo_dias, idforma_pagamento) values (nextval('seq_hibernate'), 'DINHEIRO', true, 0, currval('seq_hibernate') - 1)",
                PRIMITIVAS_VAZIAS);

        Window nova = Sessao.abrirMenu("Receber / Pagar", "FormCriarContaReceberAvulsa");
        JComboBox<?> cliente = (JComboBox<?>) Piloto.campo(nova, "cbCliente");
        // Index -1 leaves no client chosen, so the validator must name the missing client.
        Sessao.naTela(() -> cliente.setSelectedIndex(-1));
        digitar(nova, "txtValor", "150,00");
        Sessao.clicar(nova, "btCadastrar");
        Window erros = Sessao.esperar(w -> w instanceof FormValidador, 30);
        assertTrue(Sessao.textos(erros), Sessao.textos(erros).contains("Falta preencher o cliente"));
        Sessao.naTela(erros::dispose);
        Sessao.naTela(() -> {
            // Index 0 picks the first listed client, and the due date is set ten days before
            // today.
            cliente.setSelectedIndex(0);
            try {
                ((JDateChooser) Piloto.campo(nova, "txtDataVencimento")).setDate(java.sql.Date.valueOf(LocalDate.now().minusDays(10)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(nova, "btCadastrar");
        // The first save makes the 150,00 account; after its message closes, only the value
        // changes to 80,00 for a second account.
        Sessao.clicar(Sessao.esperar(w -> w instanceof ExibeMensagem, 30), "btSim1");
        digitar(nova, "txtValor", "80,00");
        Sessao.clicar(nova, "btCadastrar");
        Sessao.clicar(Sessao.esperar(w -> w instanceof ExibeMensagem, 30), "btSim1");
        Sessao.naTela(nova::dispose);

        FormContasReceber contas = (FormContasReceber) Sessao.abrirMenu("Receber / Pagar", "Contas a receber");
        Sessao.clicar(contas, "btBuscarCliente");
        Window pesquisa = Sessao.esperar(w -> w instanceof FormPesquisaCliente, 30);
        digitar(pesquisa, "txtPesquisaNome", "MARIA");
        // Enter in the name field runs the search; Enter on the result table picks the client.
        enter(pesquisa, "txtPesquisaNome");
        enter(pesquisa, "tbClientes");
        // The worker field is read after the search starts; the wait needs it done and two rows
        // listed.
        SwingWorker<?, ?> busca = (SwingWorker<?, ?>) Piloto.campo(contas, "swingTrabalho");
        Sessao.esperar(w -> w == contas && busca.isDone() && contas.tableModel.getRowCount() == 2, 30);
        // 3% a month on 150.00 is 0.15 a day: ten days late give 1.50 of interest
        ContaReceber vencida = contas.tableModel.getValue(0);
        // compareTo ignores scale, so 151.5 and 151.50 match; row 0 must be the 150.00 account.
        assertEquals(0, new BigDecimal("151.50").compareTo(vencida.getValorAtualizado()));

        Sessao.naTela(() -> contas.tableModel.setValueAt(true, 0, 0));
        Sessao.clicar(contas, "btReceberIntegral");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        Window recebimento = Sessao.esperar(w -> w instanceof FormContaReceberConfirmarRecebimento, 30);
        // 160.00 paid on 151.50 gives 8.50 change, shown as 8,50.
        digitar(recebimento, "txtValorPago", "160,00");
        Sessao.clicar(recebimento, "botaoLink3");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        Window troco = Sessao.esperar(w -> w instanceof FormPainelTrocoRecebimento, 30);
        assertTrue(Sessao.textos(troco), Sessao.textos(troco).contains("8,50"));
        Sessao.clicar(troco, "btFechar");
        Sessao.esperar(w -> !troco.isShowing(), 30);
        assertEquals("QUITADA", PostgresDeTeste.esperarValor(BANCO, "select estado from conta_receber where id = " + vencida.getId(), "QUITADA"));
        // The whole updated value is recorded as received, with the 1.50 of interest.
        assertEquals("151.50 1.50", valor("select valor_recebido || ' ' || juros from conta_receber where id = " + vencida.getId()));

        // Unticks the settled row and ticks the 80.00 account.
        Sessao.naTela(() -> {
            contas.tableModel.setValueAt(false, 0, 0);
            contas.tableModel.setValueAt(true, 1, 0);
        });
        Sessao.clicar(contas, "btReceberParcial");
        Window parcial = Sessao.esperar(w -> w instanceof FormContaReceberConfirmarRecebimento, 30);
        // 50.00 of 80.00 leaves 30.00, which the message shows and which becomes a new pending
        // account.
        digitar(parcial, "txtValorPago", "50,00");
        Sessao.clicar(parcial, "botaoLink3");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        Window resto = Sessao.esperar(w -> w instanceof ExibeMensagem, 30);
        assertTrue(Sessao.textos(resto), Sessao.textos(resto).contains("30,00"));
        Sessao.clicar(resto, "btSim1");
        // Rows after the first account: the 80.00 one QUITADA with 50.00 received, then the 30.00
        // rest; coalesce shows the received value where one is set.
        assertEquals("QUITADA 50.00 | PENDENTE 30.00", PostgresDeTeste.esperarValor(BANCO, 
                "select string_agg(estado || ' ' || coalesce(valor_recebido, valor), ' | ' order by id) from conta_receber where id > " + vencida.getId(),
                "QUITADA 50.00 | PENDENTE 30.00"));

        // a part equal to the first of two selected accounts settles that one and leaves the other
        long ultima = Long.parseLong(valor("select max(id) from conta_receber"));
        // The screen is opened, then its window is found by type.
        Sessao.abrirMenu("Receber / Pagar", "FormCriarContaReceberAvulsa");
        Window outra = Sessao.esperar(w -> w instanceof FormCriarContaReceberAvulsa, 30);
        Sessao.naTela(() -> {
            try {
                ((JComboBox<?>) Piloto.campo(outra, "cbCliente")).setSelectedIndex(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // A new 20,00 account for the first client, saved and confirmed.
        digitar(outra, "txtValor", "20,00");
        Sessao.clicar(outra, "btCadastrar");
        Sessao.clicar(Sessao.esperar(w -> w instanceof ExibeMensagem, 30), "btSim1");
        Sessao.naTela(outra::dispose);
        Sessao.clicar(contas, "btBuscarCliente");
        Window outraPesquisa = Sessao.esperar(w -> w instanceof FormPesquisaCliente, 30);
        digitar(outraPesquisa, "txtPesquisaNome", "MARIA");
        enter(outraPesquisa, "txtPesquisaNome");
        enter(outraPesquisa, "tbClientes");
        SwingWorker<?, ?> outraBusca = (SwingWorker<?, ?>) Piloto.campo(contas, "swingTrabalho");
        // Waits until the 30.00 rest and the new 20.00 account are both listed as pending.
        Sessao.esperar(w -> w == contas && outraBusca.isDone() && contas.tableModel.getData().stream()
                .filter(c -> "PENDENTE".equals(c.getEstado().name())).count() == 2, 30);
        Sessao.naTela(() -> {
            // Ticks every pending row and unticks the rest, whatever the row order.
            for (int i = 0; i < contas.tableModel.getRowCount(); i++) {
                contas.tableModel.setValueAt("PENDENTE".equals(contas.tableModel.getValue(i).getEstado().name()), i, 0);
            }
        });
        Sessao.clicar(contas, "btReceberParcial");
        Window exata = Sessao.esperar(w -> w instanceof FormContaReceberConfirmarRecebimento, 30);
        // Pays 20.00 over the two ticked accounts, 30.00 and 20.00.
        digitar(exata, "txtValorPago", "20,00");
        Sessao.clicar(exata, "botaoLink3");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        // Because id > ultima - 1, the 30.00 rest (id ultima) is included: it stays pending, and
        // the 20.00 account is settled.
        assertEquals("PENDENTE 30.00 | QUITADA 20.00", PostgresDeTeste.esperarValor(BANCO,
                "select string_agg(estado || ' ' || coalesce(valor_recebido, valor), ' | ' order by id) from conta_receber where id > " + ultima + " - 1",
                "PENDENTE 30.00 | QUITADA 20.00"));
    }


    /**
     * Sends a KEY_PRESSED Enter to a named component on the screen thread.
     */
    private static void enter(Window janela, String campo) throws Exception {
        Component c = (Component) Piloto.campo(janela, campo);
        Sessao.naTela(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
    }

    /**
     * Single value of a query on this test's database, as text.
     */
    private static String valor(String sql) throws Exception {
        return PostgresDeTeste.valor(BANCO, sql);
    }
}
