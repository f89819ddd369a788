/*
 * Registers customers, salespeople and service-order equipment, brands and models through the
 * menu, then opens a new service order and uses each of its search dialogs to find and pick those
 * rows back. The setup points the shared FormCadastrosTest.BANCO at this class's own database
 * before entering the session, and the helpers imported from FormCadastrosTest run against that
 * name. Each step waits for a window, a table size or a database row before it moves on, instead
 * of assuming the screen is ready.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.Piloto;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Window;

import org.junit.BeforeClass;
import org.junit.Test;

import static com.galrinia.formulario.cadastro.FormCadastrosTest.digitar;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.enter;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.esperarLinhas;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.esperarTabela;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.selecionar;

/**
 * The searches of formulario.pesquisa as the service order opens them, behind the licence check:
 * each finds, by each filter it offers, the rows that the registers saved from the menu.
 */
public class PesquisasTest {

    @BeforeClass
    public static void entrar() throws Exception {
        // The shared static field is set before Sessao.entrar, so the database entered and the
        // name held in FormCadastrosTest.BANCO are the same for the rest of this class.
        FormCadastrosTest.BANCO = "galt_cad2_pesquisa";
        Sessao.entrar(FormCadastrosTest.BANCO);
    }

    @Test
    public void pesquisasDaOrdemDeServicoAchamOQueOsCadastrosSalvaram() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "Clientes");
        FormCadastrosTest.cadastrarClientes(w);
        // fecharJanelas is an instance method of the other test, so a throwaway instance is made
        // to close the customer register before the next menu item opens.
        new FormCadastrosTest().fecharJanelas();
        w = Sessao.abrirMenu("Cadastros", "Vendedores");
        for (String nome : new String[]{"CARLOS TECNICO", "PAULO VENDAS"}) {
            Sessao.clicar(w, "btNovo1");
            digitar(w, "txtNome", nome);
            digitar(w, "txtComissao", "0");
            Sessao.clicar(w, "btSalvar1");
            // Waiting for exactly one row with this name makes sure the save has reached the
            // database before Novo is clicked again for the next salesperson.
            esperarLinhas("select id from vendedor where nome = '" + nome + "'", 1);
        }
        new FormCadastrosTest().fecharJanelas();
        // Each row holds the menu item, the database table, and then the descriptions to save. The
        // inner loop starts at index 2 for that reason, so another description only needs another
        // element.
        String[][] os = {{"O.S | Equipamentos", "os_equipamento", "NOTEBOOK", "IMPRESSORA"}, {"O.S | Marcas", "os_marca", "DELL", "EPSON"},
            {"O.S | Modelos", "os_modelo", "INSPIRON", "L3150"}};
        for (String[] r : os) {
            w = Sessao.abrirMenu("Cadastros", r[0]);
            for (int i = 2; i < r.length; i++) {
                Sessao.clicar(w, "btNovo1");
                digitar(w, "txtDescricao", r[i]);
                Sessao.clicar(w, "btSalvar1");
                // The text typed into txtDescricao is looked up in the table's nome column.
                esperarLinhas("select id from " + r[1] + " where nome = '" + r[i] + "'", 1);
            }
            new FormCadastrosTest().fecharJanelas();
        }

        Sessao.clicar(FormPrincipal.getInstancia(), "btOrdemServico");
        Window ordem = janela("FormOrdemServico");
        Sessao.clicar(ordem, "btNovaOrdemServicoLancamento");
        // Confirms the yes/no dialog that the new order raises. The fixed one-second pause gives
        // the new order time before its search buttons are clicked.
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Thread.sleep(1000);

        // the customer search finds by name and by CPF
        Sessao.clicar(ordem, "btBuscarCliente");
        Window clientes = janela("FormPesquisaCliente");
        enter(clientes, "txtPesquisaNome", "MARIA");
        esperarTabela(clientes, "tbClientes", 1);
        // The name filter is cleared so that the CPF alone decides the single row.
        digitar(clientes, "txtPesquisaNome", "");
        enter(clientes, "txtPesquisaCpf", "52998224725");
        esperarTabela(clientes, "tbClientes", 1);
        selecionar(clientes, "tbClientes", 0);
        // Enter on the table, with no text to type, hands the selected row back to the order.
        enter(clientes, "tbClientes", null);
        // The wait only passes once the order window's texts include the picked customer. A failed
        // read gives "" from texto, so the wait keeps polling.
        Sessao.esperar(j -> j == ordem && texto(j).contains("JOAO DA SILVA"), 20);

        // equipment, brand, model and technician by name
        String[][] buscas = {{"btBuscarEquipamentoVeiculo", "FormPesquisaOsEquipamento", "IMPRE", "IMPRESSORA"},
            {"btBuscarMarca", "FormPesquisaOsMarca", "EPS", "EPSON"}, {"btBuscarModelo", "FormPesquisaOsModelo", "L31", "L3150"},
            {"btBuscarTecnico", "FormPesquisaVendedor", "CARL", "CARLOS TECNICO"}};
        // Each entry gives the order's button, the dialog's class name, a partial name to type,
        // and the full name that must then show on the order. For example, "CARL" must bring back
        // "CARLOS TECNICO".
        for (String[] b : buscas) {
            Sessao.clicar(ordem, b[0]);
            Window d = janela(b[1]);
            enter(d, "txtPesquisaNome", b[2]);
            esperarTabela(d, "tbRegistros", 1);
            selecionar(d, "tbRegistros", 0);
            enter(d, "tbRegistros", null);
            Sessao.esperar(j -> j == ordem && texto(j).contains(b[3]), 20);
        }
    }

    private static Window janela(String nome) throws Exception {
        // Matches on the simple class name, so a dialog is found without importing its class. It
        // uses the same limit of 20 as the other waits.
        return Sessao.esperar(j -> j.getClass().getSimpleName().equals(nome), 20);
    }

    /** The window's texts, read on the screen's thread by the wait. */
    private static String texto(Window w) {
        try {
            // Any exception while reading counts as no text, which leaves the wait's condition
            // false.
            return Piloto.textos(w);
        } catch (Exception e) {
            return "";
        }
    }
}
