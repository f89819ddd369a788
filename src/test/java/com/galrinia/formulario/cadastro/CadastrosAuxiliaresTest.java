/*
 * Drives four auxiliary register screens from the menu: customer groups, messages, workstations
 * and pointers. It uses FormCadastrosTest's static helpers, which share that class's static BANCO,
 * set here to this class's database. After each test the open windows are closed, but the database
 * rows stay for the next test. Where a screen needs a row that no screen shown here writes, the
 * test inserts it directly. Saved names come back in uppercase, so the assertions compare
 * uppercase text. linhaCom finds a table row by cell text when the row order is not fixed.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.relatorio.RelatoriosTest;

import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static com.galrinia.formulario.cadastro.FormCadastrosTest.consultar;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.digitar;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.enter;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.escolher;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.esperarLinhas;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.esperarTabela;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.liberarComSenhaMestre;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.linhas;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.mensagem;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.selecionar;
import static com.galrinia.formulario.cadastro.TabelasFiscaisTest.clicarNaTabela;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Customer groups, messages, workstations and document number pointers from the menu, behind the
 * licence check: each saves two records, finds and edits one, removes it where the screen offers
 * that, and shows its own message for a blank or repeated entry.
 */
public class CadastrosAuxiliaresTest {

    @BeforeClass
    public static void entrar() throws Exception {
        // The static FormCadastrosTest.BANCO is set before the login, so Sessao.entrar and the
        // direct inserts below all use this one database.
        FormCadastrosTest.BANCO = "galt_cad2_apoio";
        Sessao.entrar(FormCadastrosTest.BANCO);
    }

    @After
    public void fecharJanelas() throws Exception {
        // A new FormCadastrosTest instance is made only to call its instance method fecharJanelas
        // after each test.
        new FormCadastrosTest().fecharJanelas();
    }

    @Test
    public void grupoDeClientesSalvaBuscaEEdita() throws Exception {
        Sessao.abrirMenu("Cadastros", "FormCadastroClienteGrupo");
        Window w = Sessao.esperar(j -> j instanceof FormCadastroClienteGrupo, 20);
        Sessao.clicar(w, "btNovo");
        // Saving a new empty record must be refused with the screen's own message.
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("Informe o nome do grupo"));
        // The names are typed in lowercase; the query below shows them stored in uppercase.
        for (String nome : new String[]{"atacado", "varejo"}) {
            Sessao.clicar(w, "btNovo");
            digitar(w, "txtDescricao", nome);
            Sessao.clicar(w, "btSalvar");
            assertTrue(mensagem().contains("registrado com sucesso"));
        }
        // The filter VAR matches only VAREJO, so the table should hold exactly one row.
        enter(w, "txtFiltroDescricao", "VAR");
        esperarTabela(w, "tbClienteGrupo", 1);
        selecionar(w, "tbClienteGrupo", 0);
        // Clicking the row loads it into the form. Saving then edits it instead of adding a third
        // group, which is why the query finds exactly two names.
        clicarNaTabela(w, "tbClienteGrupo");
        digitar(w, "txtDescricao", "varejo centro");
        Sessao.clicar(w, "btSalvar");
        // The save message is read and dropped, so the query below runs only after the save has
        // answered.
        mensagem();
        // Ordered by id, ATACADO comes first because it was saved first.
        assertEquals("[ATACADO, VAREJO CENTRO]", consultar("select nome from cliente_grupo order by id").toString());

        // the report by customer group lists the groups by name
        Window r = Sessao.abrirMenu("Relatórios", "FormRelatorioClientesPorGrupo");
        // The combo items are copied through Sessao.naTela; that lambda calls campo, which throws
        // no checked exceptions.
        List<String> grupos = new ArrayList<>();
        Sessao.naTela(() -> {
            JComboBox<?> c = (JComboBox<?>) campo(r, "txtGrupo");
            for (int i = 0; i < c.getItemCount(); i++) {
                grupos.add(String.valueOf(c.getItemAt(i)));
            }
        });
        assertEquals("[ATACADO, VAREJO CENTRO]", grupos.toString());

        // a customer given a group and a price table in the register is found by the search by
        // group, shows both again when opened, and is listed by the report by group
        PostgresDeTeste.executar(FormCadastrosTest.BANCO, "insert into produto_tabela_de_preco (id, nome, ativo, modo_porcentagem, valor_porcentagem) values (1, 'REVENDA', true, true, 10)");
        Window c = Sessao.abrirMenu("Cadastros", "Clientes");
        Sessao.clicar(c, "btNovo");
        digitar(c, "txtRazaoSocial", "JOAO DA SILVA");
        digitar(c, "txtNomeFantasia", "JOAO DA SILVA");
        digitar(c, "txtCpfCnpj", "52998224725");
        // Index 2 of the group combo and index 1 of the price table combo pick VAREJO CENTRO and
        // REVENDA, as the join query below confirms.
        Sessao.naTela(() -> {
            ((JComboBox<?>) campo(c, "cbGrupo")).setSelectedIndex(2);
            ((JComboBox<?>) campo(c, "cbTabelaDePreco")).setSelectedIndex(1);
        });
        Sessao.clicar(c, "btSalvar");
        // The save is confirmed through the database: exactly one customer must join that group
        // and that price table.
        esperarLinhas("select c.id from cliente c join cliente_grupo g on g.id = c.idcliente_grupo join produto_tabela_de_preco t on t.id = c.idtabela_de_preco where g.nome = 'VAREJO CENTRO' and t.nome = 'REVENDA'", 1);
        Sessao.naTela(() -> ((JComboBox<?>) campo(c, "txtFiltroGrupo")).setSelectedIndex(1));
        Sessao.clicar(c, "btBuscarItemPorCategoria");
        esperarTabela(c, "tbRegistros", 1);
        selecionar(c, "tbRegistros", 0);
        // Enter on the table with no text opens the selected customer in the form.
        enter(c, "tbRegistros", null);
        List<String> escolhidos = new ArrayList<>();
        Sessao.naTela(() -> {
            escolhidos.add(String.valueOf(((JComboBox<?>) campo(c, "cbGrupo")).getSelectedItem()));
            escolhidos.add(String.valueOf(((JComboBox<?>) campo(c, "cbTabelaDePreco")).getSelectedItem()));
        });
        assertEquals("[VAREJO CENTRO, REVENDA]", escolhidos.toString());
        // The report combo listed [ATACADO, VAREJO CENTRO], so index 1 picks VAREJO CENTRO.
        Sessao.naTela(() -> ((JComboBox<?>) campo(r, "txtGrupo")).setSelectedIndex(1));
        Sessao.clicar(r, "btProcessar");
        Window visor = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormVisualizaRelatorio"), 60);
        // The report viewer keeps the filled JasperPrint in its field printer, and the customer's
        // name must appear among its texts.
        assertTrue(RelatoriosTest.textos((JasperPrint) Piloto.campo(visor, "printer")).contains("JOAO DA SILVA"));
    }

    @Test
    public void mensagemSalvaBuscaEditaERemove() throws Exception {
        // ANA's id comes from the sequence seq_hibernate, so it cannot collide with the user that
        // is logged in.
        PostgresDeTeste.executar(FormCadastrosTest.BANCO, "insert into usuario (id, username, password, ativo) values (nextval('seq_hibernate'), 'ANA', 'x', true)");
        Sessao.abrirMenu("Cadastros", "FormCadastroMensagem");
        Window w = Sessao.esperar(j -> j instanceof FormCadastroMensagem, 20);
        Sessao.clicar(w, "btNovo");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("Informe a mensagem"));
        // the other active users are offered as recipients, by name
        List<String> destinatarios = new ArrayList<>();
        Sessao.naTela(() -> {
            JComboBox<?> c = (JComboBox<?>) campo(w, "txtDestinatario");
            for (int i = 0; i < c.getItemCount(); i++) {
                destinatarios.add(String.valueOf(c.getItemAt(i)));
            }
        });
        // Only ANA is offered as a recipient.
        assertEquals("[ANA]", destinatarios.toString());
        for (String texto : new String[]{"REUNIAO AS 10H", "CONFERIR ESTOQUE"}) {
            Sessao.clicar(w, "btNovo");
            digitar(w, "txtMensagem", texto);
            Sessao.clicar(w, "btSalvar");
            assertTrue(mensagem().contains("registrado com sucesso"));
        }
        enter(w, "txtFiltroDescricao", "ESTOQUE");
        esperarTabela(w, "tbMensagem", 1);
        selecionar(w, "tbMensagem", 0);
        clicarNaTabela(w, "tbMensagem");
        digitar(w, "txtMensagem", "CONFERIR ESTOQUE DA LOJA");
        Sessao.clicar(w, "btSalvar");
        mensagem();
        assertEquals("[REUNIAO AS 10H, CONFERIR ESTOQUE DA LOJA]", consultar("select mensagem from mensagem order by id").toString());
        // DISTINCT folds the two messages into their single recipient.
        assertEquals("[ANA]", consultar("select distinct u.username from mensagem m join usuario u on u.id = m.idusuario_destinatario").toString());

        enter(w, "txtFiltroDescricao", "REUNIAO");
        esperarTabela(w, "tbMensagem", 1);
        selecionar(w, "tbMensagem", 0);
        // On this screen btEditar, once the master password releases it, removes the selected
        // message. One row is left in the database, and the table filtered by REUNIAO becomes
        // empty.
        Sessao.clicar(w, "btEditar");
        liberarComSenhaMestre();
        esperarLinhas("select id from mensagem", 1);
        esperarTabela(w, "tbMensagem", 0);
    }

    @Test
    public void estacaoDeTrabalhoRecusaNomeRepetidoEditaERemove() throws Exception {
        Window w = Sessao.abrirMenu("Configurações", "Estação de trabalho");
        Sessao.clicar(w, "btNovo");
        digitar(w, "txtNome", "CAIXA 02");
        Sessao.clicar(w, "btSalvar");
        // A name without an identifier is refused.
        assertTrue(mensagem().contains("Existem campos não preenchidos"));
        // Rows already present are counted first, so the later counts are relative to them.
        int antes = linhas(w, "tbRegistros");
        for (String[] e : new String[][]{{"caixa 02", "CX02"}, {"caixa 03", "CX03"}}) {
            Sessao.clicar(w, "btNovo");
            digitar(w, "txtNome", e[0]);
            digitar(w, "txtIdentificador", e[1]);
            Sessao.clicar(w, "btSalvar");
            assertTrue(mensagem().contains("gravada com sucesso"));
        }
        esperarTabela(w, "tbRegistros", antes + 2);
        Sessao.clicar(w, "btNovo");
        digitar(w, "txtNome", "CAIXA 03");
        digitar(w, "txtIdentificador", "OUTRO");
        Sessao.clicar(w, "btSalvar");
        // The stored name is CAIXA 03, so typing it in uppercase must hit the repeated-name check.
        assertTrue(mensagem().contains("Já existe uma estação de trabalho com esse nome"));

        // The row is found by its text because the table order is not fixed.
        selecionar(w, "tbRegistros", linhaCom(w, "tbRegistros", "CAIXA 03"));
        clicarNaTabela(w, "tbRegistros");
        digitar(w, "txtIdentificador", "CX03-B");
        Sessao.clicar(w, "btSalvar");
        mensagem();
        esperarLinhas("select id from estacao_de_trabalho where nome = 'CAIXA 03' and identificador = 'CX03-B'", 1);

        selecionar(w, "tbRegistros", linhaCom(w, "tbRegistros", "CAIXA 02"));
        // jMenuItem1 removes the selected workstation.
        Sessao.clicar(w, "jMenuItem1");
        assertTrue(mensagem().contains("removida com sucesso"));
        esperarLinhas("select id from estacao_de_trabalho where nome = 'CAIXA 02'", 0);
        // One of the two added rows is left.
        esperarTabela(w, "tbRegistros", antes + 1);
    }

    @Test
    public void ponteiroSalvaDoisEEditaOEscolhido() throws Exception {
        Sessao.abrirMenu("Configurações", "Ponteiros");
        Window senha = Sessao.esperar(j -> j.getClass().getSimpleName().equals("RetornaTexto"), 20);
        // The password screen takes the master password: the current date and hour in the form
        // ddMMyyyyHH.
        digitar(senha, "txtInformacao", new SimpleDateFormat("ddMMyyyyHH").format(new Date()));
        Sessao.clicar(senha, "btConfirmar");
        Window p = Sessao.esperar(j -> j instanceof FormCadastroPonteiro, 20);
        Sessao.clicar(p, "btBuscarEmpresa");
        // An empty search text lists the companies, and one of them is chosen from tbEmpresas.
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaEmpresaPonteiro"), 20), "txtPesquisaNome", "", "tbEmpresas");
        digitar(p, "txtDescricao", "nfe serie 1");
        digitar(p, "txtValor", "5");
        Sessao.clicar(p, "btSalvar");
        // Without txtNumeroEvento the save is refused.
        assertTrue(mensagem().contains("campos não preenchidos"));
        for (String[] d : new String[][]{{"nfe serie 2", "10"}, {"nfce serie 3", "20"}}) {
            // Each of the two entries starts with btCancelar and then types all three fields,
            // event number included.
            Sessao.clicar(p, "btCancelar");
            digitar(p, "txtDescricao", d[0]);
            digitar(p, "txtValor", d[1]);
            digitar(p, "txtNumeroEvento", "1");
            Sessao.clicar(p, "btSalvar");
            assertTrue(mensagem().contains("salvos com sucesso"));
        }
        // The table should show as many rows as the ponteiro table holds, however many existed
        // before.
        esperarTabela(p, "tbPonteiros", consultar("select id from ponteiro").size());
        selecionar(p, "tbPonteiros", linhaCom(p, "tbPonteiros", "NFCE SERIE 3"));
        clicarNaTabela(p, "tbPonteiros");
        digitar(p, "txtValor", "25");
        Sessao.clicar(p, "btSalvar");
        mensagem();
        esperarLinhas("select id from ponteiro where descricao = 'NFCE SERIE 3' and valor = 25", 1);
        // The other pointer still has its value of 10, so the edit changed only the chosen row.
        esperarLinhas("select id from ponteiro where descricao = 'NFE SERIE 2' and valor = 10", 1);
    }

    /**
     * Piloto.campo's checked exceptions are rethrown unchecked, so the lambdas above can call this
     * method.
     */
    private static Object campo(Window w, String nome) {
        try {
            return Piloto.campo(w, nome);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row of the table that shows the text in one of its cells. */
    static int linhaCom(Window w, String tabela, String texto) throws Exception {
        JTable t = (JTable) Piloto.campo(w, tabela);
        // The result is kept in a one-element array because the lambda cannot assign to a local
        // variable.
        int[] achada = {-1};
        Sessao.naTela(() -> {
            for (int r = 0; r < t.getRowCount(); r++) {
                for (int c = 0; c < t.getColumnCount(); c++) {
                    // Cells are compared by String.valueOf, so an empty cell reads as "null". The
                    // rows are scanned in order, and the first row with a matching cell wins.
                    if (texto.equals(String.valueOf(t.getValueAt(r, c)))) {
                        achada[0] = r;
                        return;
                    }
                }
            }
        });
        // With no match the row stays -1, and the assertion fails with the searched text as its
        // message.
        assertTrue(texto, achada[0] >= 0);
        return achada[0];
    }
}
