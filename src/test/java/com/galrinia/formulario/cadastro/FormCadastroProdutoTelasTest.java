/*
 * Drives the product screens, the grades and the promotions through the user interface against the
 * "galt_cad_produto" database. The one-time setup inserts the supplier GAMA and the brand ACME by
 * SQL. It opens the product register once, keeps it in a static field, and saves REFRIGERANTE 2L
 * and ACUCAR 1KG through it, picking the supplier once by name and once by CNPJ digits. Tests
 * reuse that window and those two products, so they re-filter it before picking a row. After each
 * test only the windows whose class names match a pattern are disposed. A screen outside the
 * pattern disposes itself at the end of its test.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static com.galrinia.formulario.cadastro.FormCadastrosTest.consultar;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.digitar;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.enter;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.escolher;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.esperarLinhas;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.esperarTabela;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.mensagem;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.selecionar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The product's own screens (taxes, composition, extra prices, weekly promotion), the grades and
 * the promotions (by product, by category and weekly), behind the licence check, opened from the
 * menus as the user opens them.
 */
public class FormCadastroProdutoTelasTest {

    /**
     * The product register opened in the setup and shared by the tests. Its filter and selection
     * stay from one test to the next, so helpers such as abrirDoProduto filter again before
     * selecting.
     */
    private static Window produtos;

    @BeforeClass
    public static void entrar() throws Exception {
        FormCadastrosTest.BANCO = "galt_cad_produto";
        Sessao.entrar(FormCadastrosTest.BANCO);
        // The supplier's CNPJ begins with "11222333", the text the second product's supplier
        // search uses.
        PostgresDeTeste.executar(FormCadastrosTest.BANCO, "insert into fornecedor (id, nome_fantasia, razao_social, cnpj) values (nextval('seq_hibernate'), 'GAMA', 'GAMA LTDA', '11222333000181')");
        PostgresDeTeste.executar(FormCadastrosTest.BANCO, "insert into produto_marca (id, nome) values (nextval('seq_hibernate'), 'ACME')");
        produtos = Sessao.abrirMenu("Cadastros", "Produtos");
        // Each row holds barcode, description and supplier search text. "GAMA" finds the supplier
        // by name and "11222333" by CNPJ, and each must give exactly one row.
        for (String[] p : new String[][]{{"7891000100103", "REFRIGERANTE 2L", "GAMA"}, {"7891000100110", "ACUCAR 1KG", "11222333"}}) {
            Sessao.clicar(produtos, "menuItemNovo");
            // Starting a new product asks a yes/no question, and it is answered yes before typing.
            Sessao.clicar(Sessao.esperar(j -> j.getClass().getSimpleName().equals("RetornaSimNao"), 20), "btSim");
            Thread.sleep(1500);
            digitar(produtos, "txtCodigo", p[0]);
            digitar(produtos, "txtDescricao", p[1]);
            digitar(produtos, "txtPrecoVenda", "8,00");
            Sessao.clicar(produtos, "btFornecedor");
            Window f = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaFornecedor"), 20);
            // the supplier search finds by name and by CNPJ
            enter(f, "txtPesquisaNome", p[2]);
            esperarTabela(f, "tbRegistros", 1);
            selecionar(f, "tbRegistros", 0);
            Sessao.clicar(f, "btSelecionar");
            Thread.sleep(1000);
            Sessao.clicar(produtos, "btSalvar");
            // The barcode is put into the query, and exactly one product with it must exist after
            // each save.
            esperarLinhas("select id from produto where codigo = '" + p[0] + "'", 1);
        }
    }

    @After
    public void fecharJanelas() throws Exception {
        Sessao.naTela(() -> {
            for (Window w : Window.getWindows()) {
                // Matches class names starting with FormProduto, or FormCadastro followed by
                // Grade, Atributo, Promocao, ProdutoPromocao or Vincula. For example
                // FormCadastroPromocaoSemanal matches, but FormCadastroProdutoRecebimentoProduto
                // and FormPesquisaProduto do not.
                if (w.isShowing() && w.getClass().getSimpleName().matches("FormProduto.*|FormCadastro(Grade|Atributo|Promocao|ProdutoPromocao|Vincula).*")) {
                    w.dispose();
                }
            }
        });
    }

    @Test
    public void tributacaoComposicaoEPrecosDoProdutoGravam() throws Exception {
        // jMenuItem37 of the register opens the tax screen for the selected product.
        Window t = abrirDoProduto("jMenuItem37", "FormProdutoTributacao");
        digitar(t, "txtCFOPVenda", "5102");
        digitar(t, "txtICMSCst", "102");
        digitar(t, "txtICMSpICMS", "18,00");
        digitar(t, "txtPisCofinsCST", "49");
        digitar(t, "txtIPICST", "53");
        // botaoLink3 saves only after the yes/no confirmation that confirmar answers.
        confirmar(t, "botaoLink3");
        // "18,00" typed with a decimal comma must be stored as the number 18 in
        // alicota_icms_saida.
        esperarLinhas("select id from produto where codigo = '7891000100103' and cfop_venda = '5102' and icms_saida = '102' and alicota_icms_saida = 18 and pis_cofins_cst = '49' and ipi_saida = '53'", 1);

        Window c = abrirDoProduto("jMenuItem6", "FormProdutoComposicao");
        digitar(c, "txtCodigoProdutoComposicao", "7891000100110");
        // Typing ACUCAR's barcode and pressing Enter on a quantity of 2 adds one composition row.
        enter(c, "txtQuantidadeProdutoComposicao", "2");
        esperarTabela(c, "tbRegistros", 1);
        // a product picked in the search comes with a quantity of one, not its price
        Sessao.clicar(c, "btBuscar");
        Window busca = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaProduto"), 20);
        enter(busca, "txtPesquisa", "ACUCAR");
        esperarTabela(busca, "tbRegistros", 1);
        Sessao.clicar(busca, "btSim2");
        // Enter is sent on the quantity field with null instead of new text, after the search has
        // filled that field.
        enter(c, "txtQuantidadeProdutoComposicao", null);
        // Still one row, so picking the same product again replaces its line instead of adding a
        // second.
        esperarTabela(c, "tbRegistros", 1);
        confirmar(c, "btSim2");
        esperarLinhas("select pc.id from produto_composicao pc join produto p on p.id = pc.idproduto_composicao where p.codigo = '7891000100110' and pc.quantidade = 2", 0);
        // After saving, no line with quantity 2 is left and one line with quantity 1 is, so the
        // replaced line is what was stored.
        esperarLinhas("select pc.id from produto_composicao pc join produto p on p.id = pc.idproduto_composicao where p.codigo = '7891000100110' and pc.quantidade = 1", 1);

        Window p = abrirDoProduto("jMenuItem46", "FormProdutoPrecos");
        digitar(p, "txtNomePreco2", "atacado");
        digitar(p, "txtPrecoVenda2", "7,50");
        confirmar(p, "botaoLink3");
        // "atacado" and "7,50" are stored upper-cased and as 7.5.
        esperarLinhas("select id from produto where nome_preco_venda_2 = 'ATACADO' and preco_venda_2 = 7.5", 1);
    }

    /** The quick product register: a product typed after one was loaded by its barcode and F5 pressed is a new product. */
    @Test
    public void cadastroRapidoAposF5InsereOProdutoNovo() throws Exception {
        // new products here start from the loose-sale product, which then needs a CEST and a supplier
        PostgresDeTeste.executar(FormCadastrosTest.BANCO, "update produto set cest = '0000000' where codigo = '999999'", "insert into produto_fornecedor (id, idfornecedor, idproduto)"
                + " select nextval('seq_hibernate'), f.id, p.id from fornecedor f, produto p where f.nome_fantasia = 'GAMA' and p.codigo = '999999'");
        // This window's class falls outside the after-hook pattern, which is why the test disposes
        // it itself at the end.
        Window w = Sessao.abrirMenu("Cadastros", "FormCadastroProdutoRecebimentoProduto");
        enter(w, "txtCodigo", "7891000100103");
        // Enter on a known barcode must load that product's description into the form.
        assertEquals("REFRIGERANTE 2L", ((JTextComponent) Piloto.campo(w, "txtDescricao")).getText());
        // The F5 action is taken from the dialog's root-pane action map and run on the event
        // thread with a null event, in place of a key press.
        Sessao.naTela(() -> ((javax.swing.JDialog) w).getRootPane().getActionMap().get("VK_F5").actionPerformed(null));
        digitar(w, "txtCodigo", "7891000100127");
        digitar(w, "txtDescricao", "CAFE 500G");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("sucesso"));
        esperarLinhas("select id from produto where codigo = '7891000100127' and descricao = 'CAFE 500G'", 1);
        // The loaded product must keep its code and description, which shows the save inserted a
        // new row instead of overwriting it.
        esperarLinhas("select id from produto where codigo = '7891000100103' and descricao = 'REFRIGERANTE 2L'", 1);
        Sessao.naTela(w::dispose);
    }

    @Test
    public void promocaoSemanalCadastradaELancadaNoProdutoPelaSuaBusca() throws Exception {
        Window s = Sessao.abrirMenu("Cadastros", "FormCadastroPromocaoSemanal");
        Sessao.clicar(s, "btNovo");
        digitar(s, "txtNome", "terca da carne");
        // Active, by-day and Tuesday are ticked with setSelected on the event thread instead of by
        // clicking.
        for (String marcar : new String[]{"txtAtivo", "txtPorDia", "txtTerca"}) {
            AbstractButton b = (AbstractButton) Piloto.campo(s, marcar);
            Sessao.naTela(() -> b.setSelected(true));
        }
        Sessao.clicar(s, "btSalvar");
        assertTrue(mensagem().contains("registrado com sucesso"));
        enter(s, "txtFiltroDescricao", "TERCA");
        esperarTabela(s, "tbPromocaoSemana", 1);
        // the next promotion starts with no mode ticked
        digitar(s, "txtNome", "quarta livre");
        Sessao.clicar(s, "btSalvar");
        // The message is dismissed without being checked; the row query below is the check.
        mensagem();
        // The second promotion was saved without ticking anything, so by-day must be false in its
        // row.
        esperarLinhas("select id from promocao_semana where nome = 'QUARTA LIVRE' and not ativar_por_dia", 1);

        // the product on screen takes the promotion picked in the weekly promotion search
        enter(produtos, "txtPesquisar", "REFRI");
        selecionar(produtos, "tbRegistros", 0);
        // Enter is sent on the results table with REFRIGERANTE's row selected.
        enter(produtos, "tbRegistros", null);
        JMenuItem item = null;
        JMenuBar barra = (JMenuBar) Piloto.campo(produtos, "barraMenu");
        // Looks through every menu of the bar for the item with that text; if several matched, the
        // last one would be kept.
        for (int i = 0; i < barra.getMenuCount(); i++) {
            for (Component m : barra.getMenu(i).getMenuComponents()) {
                if (m instanceof JMenuItem && "Promoção semanal".equals(((JMenuItem) m).getText())) {
                    item = (JMenuItem) m;
                }
            }
        }
        // Queued with invokeLater, so the test thread does not wait for the click and goes
        // straight on to wait for the search window.
        EventQueue.invokeLater(item::doClick);
        Window busca = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaPromocaoSemanalProduto"), 20);
        enter(busca, "txtPesquisa", "TER");
        esperarTabela(busca, "tbPromocaoSemanas", 1);
        selecionar(busca, "tbPromocaoSemanas", 0);
        Component tabela = (Component) Piloto.campo(busca, "tbPromocaoSemanas");
        EventQueue.invokeLater(() -> {
            // A KEY_PRESSED Enter is built and handed straight to the table's key listeners, so
            // only those listeners see it and not the table's key bindings.
            KeyEvent e = new KeyEvent(tabela, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
            for (KeyListener k : tabela.getKeyListeners()) {
                k.keyPressed(e);
            }
        });
        Window valor = Sessao.esperar(j -> j.getClass().getSimpleName().equals("RetornaTexto"), 20);
        // The promotion price "6,99" is asked for in a RetornaTexto window and must be stored as
        // 6.99.
        digitar(valor, "txtInformacao", "6,99");
        Sessao.clicar(valor, "btConfirmar");
        esperarLinhas("select sp.id from promocao_semana_produto sp join promocao_semana s on s.id = sp.idpromocao where s.nome = 'TERCA DA CARNE' and sp.valor = 6.99", 1);

        Window v = Sessao.abrirMenu("Cadastros", "FormCadastroVinculaProdutoEmPromocaoSemanal");
        // Lower-case "acucar" must list ACUCAR 1KG on the link screen.
        enter(v, "txtFiltroDescricao", "acucar");
        esperarTabela(v, "tbRegistros", 1);
    }

    @Test
    public void promocaoDeProdutoPedeDescontoValidoESalva() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "FormCadastroProdutoPromocao");
        Sessao.clicar(w, "btNovo");
        digitar(w, "txtNome", "QUEIMA");
        // "dez" is not a number, so the save is refused with the discount message.
        digitar(w, "txtValorDesconto", "dez");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("Informe um valor para o desconto"));
        Sessao.clicar(w, "btNovo");
        digitar(w, "txtNome", "QUEIMA DE ESTOQUE");
        digitar(w, "txtValorDesconto", "10,00");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("registrado com sucesso"));
        enter(w, "txtFiltroDescricao", "QUEIMA DE");
        esperarTabela(w, "tbProdutoPromocao", 1);
        // One value, 10.00, proves the refused "QUEIMA" was never stored and the second one was.
        assertEquals("[10.00]", consultar("select valor_desconto from produto_promocao where nome like 'QUEIMA%'").toString());
        // The after hook is called here to close the promotion screens before the category part of
        // the test.
        fecharJanelas();

        // the category screen puts the active promotion on every product of a category
        PostgresDeTeste.executar(FormCadastrosTest.BANCO, "insert into produto_categoria (id, descricao) values (nextval('seq_hibernate'), 'MERCEARIA')",
            "update produto set idproduto_categoria = currval('seq_hibernate') where codigo = '7891000100110'");
        Window categorias = Sessao.abrirMenu("Cadastros", "Categorias");
        Sessao.clicar(categorias, "jButton1");
        // Matched with instanceof, since that class is in this package.
        Window vincula = Sessao.esperar(j -> j instanceof FormCadastroVinculaPromocaoEmProdutosPorCategoria, 20);
        AbstractButton ativar = (AbstractButton) Piloto.campo(vincula, "cbAtivarPromocao");
        Sessao.naTela(() -> ativar.setSelected(true));
        Sessao.clicar(vincula, "btProcessar");
        assertTrue(mensagem().contains("Processo concluído com sucesso"));
        // A single row means only ACUCAR, the one product in MERCEARIA, took QUEIMA DE ESTOQUE
        // with ativar_promocao true.
        assertEquals("[7891000100110 QUEIMA DE ESTOQUE true]", consultar("select p.codigo || ' ' || pp.nome || ' ' || p.ativar_promocao from produto p join produto_promocao pp on pp.id = p.idproduto_promocao").toString());
        Sessao.naTela(categorias::dispose);
    }

    @Test
    public void produtoSemMarcaNaoGravaADoProdutoAbertoAntes() throws Exception {
        // REFRIGERANTE gets the brand ACME and ACUCAR gets none, so a brand kept from the earlier
        // product would show up on ACUCAR.
        PostgresDeTeste.executar(FormCadastrosTest.BANCO, "update produto set idproduto_marca = (select id from produto_marca where nome = 'ACME') where codigo = '7891000100103'",
            "update produto set idproduto_marca = null where codigo = '7891000100110'");
        escolher(produtos, "txtPesquisar", "REFRI", "tbRegistros");
        Sessao.clicar(produtos, "btVoltarPesquisa");
        // ACUCAR is opened right after REFRIGERANTE was loaded and the register went back to its
        // search.
        escolher(produtos, "txtPesquisar", "ACUCAR", "tbRegistros");
        digitar(produtos, "txtPrecoVenda", "5,55");
        Sessao.clicar(produtos, "btSalvar");
        esperarLinhas("select id from produto where codigo = '7891000100110' and preco_venda = 5.55", 1);
        // After the save ACUCAR's brand must still be null.
        assertEquals("[null]", consultar("select idproduto_marca from produto where codigo = '7891000100110'").toString());
    }

    @Test
    public void buscaDeFornecedorFechadaSemEscolhaNaoTrazOAnterior() throws Exception {
        Sessao.clicar(produtos, "menuItemNovo");
        Sessao.clicar(Sessao.esperar(j -> j.getClass().getSimpleName().equals("RetornaSimNao"), 20), "btSim");
        Thread.sleep(1500);
        Sessao.clicar(produtos, "btFornecedor");
        // The supplier search is closed with btFechar without picking a row.
        Sessao.clicar(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaFornecedor"), 20), "btFechar");
        Thread.sleep(1000);
        JTextComponent fornecedor = (JTextComponent) Piloto.campo(produtos, "txtFornecedor");
        // The supplier field stays empty, so nothing chosen in an earlier search comes back.
        assertEquals("", fornecedor.getText());
        // Returns to the search so the product left unsaved does not stay open for later tests.
        Sessao.clicar(produtos, "btVoltarPesquisa");
    }

    @Test
    public void gradeComAtributoSalvaBuscaERemove() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "FormCadastroGradeEstoque");
        // btConfirmarGrade1 opens the attribute screen, where the attribute COR is created.
        Sessao.clicar(w, "btConfirmarGrade1");
        Window a = Sessao.esperar(j -> j instanceof FormCadastroAtributoGradeEstoque, 20);
        Sessao.clicar(a, "btnovo");
        digitar(a, "txtNome", "cor");
        Sessao.clicar(a, "btSalvar");
        assertTrue(mensagem().contains("registrada com sucesso"));
        Sessao.clicar(a, "btSair");
        Thread.sleep(1000);
        for (String nome : new String[]{"AZUL", "VERDE"}) {
            Sessao.clicar(w, "btNovo");
            digitar(w, "txtNome", nome);
            Sessao.clicar(w, "btSalvar");
            mensagem();
        }
        // Both grades typed afterwards must be stored linked to COR, the attribute just created.
        esperarLinhas("select g.id from grade_estoque g join atributo_grade_estoque a on a.id = g.idatributo_grade_estoque where a.nome = 'COR'", 2);
        enter(w, "txtFiltroDescricao", "AZ");
        esperarTabela(w, "tbGradeEstoque", 1);
        selecionar(w, "tbGradeEstoque", 0);
        // "AZ" matches only AZUL, so deleting the one row leaves VERDE alone, as the next checks
        // require.
        confirmar(w, "btExcluir");
        esperarLinhas("select nome from grade_estoque", 1);
        assertEquals("[VERDE]", consultar("select nome from grade_estoque").toString());
    }

    /** Opens one of the product's own screens from the register's menu on the product REFRIGERANTE. */
    private static Window abrirDoProduto(String item, String tela) throws Exception {
        // Filters the shared register by "REFRI" and requires one row before selecting it, so the
        // menu item acts on REFRIGERANTE and not on a row left from another test.
        enter(produtos, "txtPesquisar", "REFRI");
        esperarTabela(produtos, "tbRegistros", 1);
        selecionar(produtos, "tbRegistros", 0);
        Sessao.clicar(produtos, item);
        // Waits for the screen that opens by the simple name of its class, the same way the tests
        // wait for other windows.
        return Sessao.esperar(j -> j.getClass().getSimpleName().equals(tela), 20);
    }

    /** Presses the button and answers yes to the screen's confirmation. */
    private static void confirmar(Window w, String botao) throws Exception {
        Sessao.clicar(w, botao);
        Sessao.clicar(Sessao.esperar(j -> j.getClass().getSimpleName().equals("RetornaSimNao"), 20), "btSim");
    }
}
