/*
 * Runs the same scenario over each fiscal table register described in one data array. The scenario
 * is: a blank save, two records, each filter alone finding the second record, then a click on the
 * table row to edit it and save it again. After each step it checks both the screen's message and
 * the database rows. A separate test saves two CFOPs and deletes one through the register's delete
 * button. FormCadastrosTest.BANCO is set to this class's database before the session is entered,
 * and windows are closed after each test.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.Piloto;
import com.galrinia.Sessao;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static com.galrinia.formulario.cadastro.FormCadastrosTest.consultar;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.digitar;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.enter;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.esperarLinhas;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.esperarTabela;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.mensagem;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.selecionar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The fiscal tables (CFOP, NCM, CEST, ICMS, IPI, PIS, COFINS, ANP) from the menu, behind the licence
 * check: a blank save shows the screen's message, two records are saved, each filter finds its
 * record, the record picked in the table is edited and saved again, and CFOP removes it.
 */
public class TabelasFiscaisTest {

    @BeforeClass
    public static void entrar() throws Exception {
        FormCadastrosTest.BANCO = "galt_cad2_fiscal";
        Sessao.entrar(FormCadastrosTest.BANCO);
    }

    @After
    public void fecharJanelas() throws Exception {
        new FormCadastrosTest().fecharJanelas();
    }

    @Test
    public void tabelasFiscaisSalvamBuscamPorCadaFiltroEEditam() throws Exception {
        // menu item, db table, new button, table, code field, description field, filters (field=value
        // of the second record), then the two records' code and description, other fields after them
        String[][][] casos = {
            {{"FormCadastroCFOP", "cfop", "btSalvar1", "tbNcm", "txtCodigoCFOP", "txtDescricaoCFOP"},
                {"txtFiltroCodigo=6102", "txtFiltroDescricao=FORA"}, {"5102", "VENDA DENTRO DO ESTADO"}, {"6102", "VENDA FORA DO ESTADO"}},
            {{"LISTA DE NCM", "ncm", "btCancelar", "tbNcm", "txtCodigoNCM", "txtDescricaoNCM"},
                {"txtFiltroCodigo=22021000", "txtFiltroDescricao=AGUAS"}, {"19059090", "PAES E BISCOITOS"}, {"22021000", "AGUAS MINERAIS"}},
            {{"FormCadastroCEST", "cest", "btCancelar", "tbNcm", "txtCodigoCEST", "txtDescricaoCEST"},
                {"txtFiltro=0300700", "txtFiltroDescricao=MINERAL", "txtFiltroNCM=22021000"},
                {"1700100", "BISCOITOS", "txtNcmCEST=19059090"}, {"0300700", "AGUA MINERAL", "txtNcmCEST=22021000"}},
            {{"LISTA DE ICMS", "icms", "btCancelar", "tbNcm", "txtCodigoICMS", "txtDescricaoICMS"},
                {"txtFiltroCodigo=500", "txtFiltroDescricao=ANTERIORMENTE"}, {"102", "SIMPLES SEM CREDITO"}, {"500", "COBRADO ANTERIORMENTE"}},
            {{"LISTA DE IPI", "ipi", "btCancelar", "tbIpi", "txtCodigoIPI", "txtDescricaoIPI"},
                {"txtFiltroCodigo=53", "txtFiltroDescricao=TRIBUTAVEL"}, {"50", "SAIDA TRIBUTADA"}, {"53", "SAIDA NAO TRIBUTAVEL"}},
            {{"LISTA DE PIS", "pis", "btCancelar", "tbPis", "txtCodigoPIS", "txtDescricaoPIS"},
                {"txtFiltroCodigo=49", "txtFiltroDescricao=OUTRAS"}, {"01", "ALIQUOTA BASICA"}, {"49", "OUTRAS SAIDAS"}},
            {{"LISTA DE COFINS", "cofins", "btCancelar", "tbCofins", "txtCodigoCOFINS", "txtDescricaoCOFINS"},
                {"txtFiltroCodigo=49", "txtFiltroDescricao=OUTRAS"}, {"01", "ALIQUOTA BASICA"}, {"49", "OUTRAS SAIDAS"}},
            {{"FormCadastroAnp", "anp", "btNovo", "tbAnp", "txtCodigo", "txtDescrica"},
                {"txtFiltro=820101034", "txtFiltroDescricao=DIESEL"},
                {"210203001", "GASOLINA C COMUM", "txtCodigoAutoriazao=1"}, {"820101034", "OLEO DIESEL B S10", "txtCodigoAutoriazao=2"}}};
        // c[0] describes the screen, c[1] holds its filters, and c[2] and c[3] hold the two
        // records, each as code, description, then extra "field=value" pairs.
        for (String[][] c : casos) {
            String[] tela = c[0];
            Sessao.abrirMenu("Cadastros", tela[0]);
            // Waits for any window from the cadastro package, because the menu entry is sometimes
            // a label and sometimes a class name.
            Window w = Sessao.esperar(j -> j.getClass().getPackage().getName().startsWith("com.galrinia.formulario.cadastro"), 20);
            // The button that starts a new record differs per screen, so it comes from index 2 of
            // the screen row.
            Sessao.clicar(w, tela[2]);
            Sessao.clicar(w, "btSalvar");
            assertTrue(tela[0], mensagem().contains("Existem campos não preenchidos"));
            for (int r = 2; r < c.length; r++) {
                Sessao.clicar(w, tela[2]);
                digitar(w, tela[4], c[r][0]);
                digitar(w, tela[5], c[r][1]);
                for (int i = 2; i < c[r].length; i++) {
                    // Extra fields are split at '=', so "txtNcmCEST=19059090" types 19059090 into
                    // txtNcmCEST. A value that contains '=' would be cut short.
                    digitar(w, c[r][i].split("=")[0], c[r][i].split("=")[1]);
                }
                Sessao.clicar(w, "btSalvar");
                assertTrue(tela[0], mensagem().contains("sucesso"));
            }
            // Selects both saved codes, for example '5102' and '6102' for CFOP. Its count is
            // checked again after the edit.
            String ambos = "select id from " + tela[1] + " where codigo in ('" + c[2][0] + "', '" + c[3][0] + "')";
            assertEquals(tela[0], 2, consultar(ambos).size());

            // each filter alone finds the second record
            for (String filtro : c[1]) {
                // Every filter field is emptied first, so only the one being tested narrows the
                // table.
                for (String outro : c[1]) {
                    digitar(w, outro.split("=")[0], "");
                }
                // Enter on the filter runs the search. All filters point at the second record, so
                // exactly one row must remain.
                enter(w, filtro.split("=")[0], filtro.split("=")[1]);
                esperarTabela(w, tela[3], 1);
            }

            // picked in the table, edited and saved again
            selecionar(w, tela[3], 0);
            // The last filter is still applied, so row 0 is the second record. The click lets the
            // screen load it into its fields.
            clicarNaTabela(w, tela[3]);
            digitar(w, tela[5], c[3][1] + " II");
            Sessao.clicar(w, "btSalvar");
            assertTrue(tela[0], mensagem().contains("sucesso"));
            // For CFOP, the description must now read "VENDA FORA DO ESTADO II".
            esperarLinhas("select id from " + tela[1] + " where codigo = '" + c[3][0] + "' and descricao = '" + c[3][1] + " II'", 1);
            // Still two rows, which shows the edit updated the record instead of adding a third.
            assertEquals(tela[0], 2, consultar(ambos).size());
            fecharJanelas();
        }
    }

    @Test
    public void cfopExcluiORegistroEscolhido() throws Exception {
        Sessao.abrirMenu("Cadastros", "FormCadastroCFOP");
        Window w = Sessao.esperar(j -> j instanceof FormCadastroCFOP, 20);
        // On this screen btCancelar deletes, so with nothing selected it answers that no record is
        // selected.
        Sessao.clicar(w, "btCancelar");
        assertTrue(mensagem().contains("Nenhum registro selecionado"));
        for (String codigo : new String[]{"1102", "2102"}) {
            Sessao.clicar(w, "btSalvar1");
            digitar(w, "txtCodigoCFOP", codigo);
            digitar(w, "txtDescricaoCFOP", "COMPRA " + codigo);
            Sessao.clicar(w, "btSalvar");
            // The success message is read only to dismiss it, before the next record is typed.
            mensagem();
        }
        // The description filter is emptied so that the code filter alone selects 2102.
        digitar(w, "txtFiltroDescricao", "");
        enter(w, "txtFiltroCodigo", "2102");
        esperarTabela(w, "tbNcm", 1);
        selecionar(w, "tbNcm", 0);
        Sessao.clicar(w, "btCancelar");
        assertTrue(mensagem().contains("CFOP excluido com sucesso"));
        // After the delete, the filtered table must be empty.
        esperarTabela(w, "tbNcm", 0);
        assertEquals("[]", consultar("select id from cfop where codigo = '2102'").toString());
        // Only 2102 is gone, and 1102 remains.
        assertEquals(1, consultar("select id from cfop where codigo = '1102'").size());
    }

    /** A single click on the selected row, as the user picks a record to edit. */
    static void clicarNaTabela(Window w, String tabela) throws Exception {
        Component t = (Component) Piloto.campo(w, tabela);
        Sessao.naTela(() -> {
            // Builds a single left-button click at (5, 5) with no modifiers. It is handed straight
            // to the table's listeners on the screen's thread, instead of being posted to the
            // event queue.
            MouseEvent e = new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1);
            for (MouseListener l : t.getMouseListeners()) {
                l.mouseClicked(e);
            }
        });
        // The short pause gives the listeners' work time to reach the fields before they are typed
        // into.
        Thread.sleep(300);
    }
}
