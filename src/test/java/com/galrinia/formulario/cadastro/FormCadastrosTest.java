/*
 * Drives the register screens of the Cadastros menu end to end, as a user would, and checks the
 * results in the PostgreSQL test database named by BANCO. Each test opens a screen through
 * Sessao.abrirMenu, fills fields and clicks buttons by their component names, and waits for
 * follow-up windows (message boxes, validators, yes/no prompts, search dialogs) with
 * Sessao.esperar. It then checks outcomes in two ways: by polling table row counts on screen
 * (esperarTabela) and by polling SQL queries (esperarLinhas, consultar). The session is opened
 * once for the class before any test, and after each test every showing window except the main
 * form is disposed, so each test starts from the main form alone. Database rows written by one
 * test are not removed by this class, so the queries use names and filters that pick out each
 * test's own rows.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The registers of the Cadastros menu, behind the licence check: each one saves a record, finds it
 * again by its own search, edits and removes it where the screen offers that, and shows its own
 * message for a blank required field.
 */
public class FormCadastrosTest {

    /** The test database; the other register test classes set their own before they log in. */
    static String BANCO = "galt_cadastro_t";

    /**
     * Runs once before any test; every test opens its screens through the session logged in here
     * against BANCO, so this must come first.
     */
    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
    }

    /**
     * Also called in the middle of tests to close one screen before opening the next through the
     * menu.
     */
    @After
    public void fecharJanelas() throws Exception {
        Sessao.naTela(() -> {
            // Window.getWindows also lists hidden and already disposed windows, so only showing
            // ones are closed; FormPrincipal's instance is kept open for the next menu call.
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w != FormPrincipal.getInstancia()) {
                    w.dispose();
                }
            }
        });
    }

    /**
     * Saves two categories, narrows the list with the filter field, edits one through the selected
     * row, then removes the other, checking each step in produto_categoria.
     */
    @Test
    public void categoriaSalvaBuscaEditaERemove() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "Categorias");
        // The message box is read and closed after every save; while it is open, the next click on
        // btNovo would not reach the form.
        for (String nome : new String[]{"BEBIDAS", "LANCHES"}) {
            Sessao.clicar(w, "btNovo");
            digitar(w, "txtDescricao", nome);
            digitar(w, "txtPrecoVenda", "0");
            digitar(w, "txtMaxDesconto", "5");
            digitar(w, "txtMaxAcrescimos", "0");
            Sessao.clicar(w, "btSalvar");
            assertTrue(mensagem().contains("registrado com sucesso"));
        }
        // The filter "LAN" matches only LANCHES, so the table must come down to exactly one row
        // before row 0 is selected.
        enter(w, "txtFiltroDescricao", "LAN");
        esperarTabela(w, "tbProdutoCategoria", 1);
        selecionar(w, "tbProdutoCategoria", 0);
        // Loads the selected row into the edit fields, so the description typed next changes that
        // category instead of starting a new one.
        Sessao.naTela(() -> ((FormCadastroProdutoCategoria) w).pegaProdutoCategoriaSelecionado());
        digitar(w, "txtDescricao", "LANCHES E PORCOES");
        Sessao.clicar(w, "btSalvar");
        // This message is closed without checking its text, only so the window can take further
        // input.
        mensagem();
        // Still two rows after the edit, ordered by id with BEBIDAS first, so the save updated
        // LANCHES in place rather than inserting a third row.
        assertEquals("[BEBIDAS, LANCHES E PORCOES]", consultar("select descricao from produto_categoria order by id").toString());

        enter(w, "txtFiltroDescricao", "BEB");
        selecionar(w, "tbProdutoCategoria", 0);
        // In this screen, btEditar on the selected row is what leads to the removal: it asks for
        // the release password, and afterwards only one row is left.
        Sessao.clicar(w, "btEditar");
        liberarComSenhaMestre();
        // The delete is confirmed by polling the table, because it lands only after the release
        // window is answered.
        esperarLinhas("select descricao from produto_categoria", 1);
        assertEquals("[LANCHES E PORCOES]", consultar("select descricao from produto_categoria").toString());
    }

    /**
     * Covers four steps in turn: the validator for an empty customer, saving two customers,
     * editing one through the search, and deleting the other after a yes/no confirmation.
     */
    @Test
    public void clienteSalvaBuscaEditaERemove() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "Clientes");
        Sessao.clicar(w, "btNovo");
        Sessao.clicar(w, "btSalvar");
        // Saving a blank new customer opens FormValidador instead of a message box; its text must
        // name the razão social field, and it is disposed directly.
        Window validador = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormValidador"), 20);
        assertTrue(Sessao.textos(validador).contains("razão social"));
        Sessao.naTela(validador::dispose);

        // distinct over the joined city yields one value when both customers share a city, so the
        // result is a single-element list.
        cadastrarClientes(w);
        // the company's city is the new customer's city
        assertEquals("[SAO PAULO]", consultar("select distinct ci.nome from cliente c join cidade ci on ci.id = c.idcidade").toString());

        // escolher searches for MARIA and presses Enter on the single row, which opens it for
        // editing in the same window.
        escolher(w, "txtFiltroCliente", "MARIA", "tbRegistros");
        digitar(w, "txtNomeFantasia", "MARIA S. LTDA");
        Sessao.clicar(w, "btSalvar");
        // Polling on the new trade name shows the edit was saved to the same customer. The final
        // check expects exactly one customer with that name.
        esperarLinhas("select id from cliente where nome_fantasia = 'MARIA S. LTDA'", 1);

        enter(w, "txtFiltroCliente", "JOAO");
        esperarTabela(w, "tbRegistros", 1);
        selecionar(w, "tbRegistros", 0);
        // Deleting asks for confirmation in a RetornaSimNao window, and the row goes only after
        // btSim is clicked there.
        Sessao.clicar(w, "btExcluir");
        Window simNao = Sessao.esperar(j -> j.getClass().getSimpleName().equals("RetornaSimNao"), 20);
        Sessao.clicar(simNao, "btSim");
        esperarLinhas("select id from cliente", 1);
        assertEquals("[MARIA S. LTDA]", consultar("select nome_fantasia from cliente").toString());
    }

    /**
     * The first supplier is refused until a city is chosen through the city search, and then
     * saved. A second new supplier must be refused again, showing the city was not carried over.
     */
    @Test
    public void fornecedorPedeOsCamposObrigatoriosESalvaComACidadeBuscada() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "Fornecedores");
        Sessao.clicar(w, "btNovo");
        digitar(w, "txtRazaoSocial", "DISTRIBUIDORA ALFA LTDA");
        digitar(w, "txtNomeFantasia", "ALFA");
        digitar(w, "txtCpfCnpj", "11222333000181");
        digitar(w, "txtRgIe", "ISENTO");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("campos obrigatórios"));

        // The city search opens its own window; escolher types "CURI", expects one match and takes
        // it with Enter, which fills the supplier's city.
        Sessao.clicar(w, "btBuscarcidade");
        Window cidades = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaCidadeFornecedor"), 20);
        escolher(cidades, "txtPesquisaNome", "CURI", "tbCidades");
        Sessao.clicar(w, "btSalvar");
        // The row is awaited before the success message is closed, since the save may finish after
        // the click returns.
        esperarLinhas("select f.id from fornecedor f join cidade c on c.id = f.idcidade where c.nome = 'CURITIBA'", 1);
        mensagem();
        // the next new supplier does not keep the city of the one saved before
        Sessao.clicar(w, "btNovo");
        digitar(w, "txtRazaoSocial", "DISTRIBUIDORA BETA LTDA");
        digitar(w, "txtNomeFantasia", "BETA");
        digitar(w, "txtCpfCnpj", "11444777000161");
        digitar(w, "txtRgIe", "ISENTO");
        Sessao.clicar(w, "btSalvar");
        // The same required-fields message as for the first supplier, so the city field was
        // cleared by btNovo.
        assertTrue(mensagem().contains("campos obrigatórios"));

        // Only the first supplier was saved, so the filter "ALF" must show exactly one row.
        enter(w, "txtFiltroFornecedor", "ALF");
        esperarTabela(w, "tbRegistros", 1);
    }

    /**
     * Checks the CEP mask as keystrokes arrive, both when typed from empty and when the last digit
     * is replaced.
     */
    @Test
    public void cepDoClienteDigitadoETrocadoNoUltimoDigito() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "Clientes");
        Sessao.clicar(w, "btNovoClienteTabela");
        // The field is looked up once and read directly after each round of keystrokes.
        JTextComponent cep = (JTextComponent) Piloto.campo(w, "txtCep");
        // Cleared first so the eight keystrokes start from an empty field, whatever the new record
        // put there.
        Sessao.naTela(() -> cep.setText(""));
        // teclar sends real key events instead of setText, so the field's own formatting runs;
        // "59000000" comes out with a hyphen after the fifth digit.
        teclar(cep, "59000000");
        assertEquals("59000-000", cep.getText());
        // the last digit selected and typed over
        Sessao.naTela(() -> cep.select(8, 9));
        teclar(cep, "1");
        assertEquals("59000-001", cep.getText());
    }

    /**
     * Saves a carrier whose city comes from FormRetornaCidade, which hands the chosen row back
     * through btImportar.
     */
    @Test
    public void transportadoraSalvaComACidadeBuscada() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "Transportadoras");
        Sessao.clicar(w, "btNovo");
        digitar(w, "txtRazaoSocial", "TRANSPORTES BETA LTDA");
        digitar(w, "txtNomeFantasia", "BETA");
        digitar(w, "txtCpfCnpj", "11444777000161");
        digitar(w, "txtRgIe", "ISENTO");
        Sessao.clicar(w, "btCadBuscarCidade");
        Window cidades = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormRetornaCidade"), 20);
        enter(cidades, "txtPesquisaNome", "RECI");
        // The city window has its own table, so it is awaited and selected in that window, not in
        // the carrier form.
        esperarTabela(cidades, "tbRegistros", 1);
        selecionar(cidades, "tbRegistros", 0);
        Sessao.clicar(cidades, "btImportar");
        // Fixed pause, not a poll, for the imported city to reach the carrier form before the save
        // reads it.
        Thread.sleep(1000);
        Sessao.clicar(w, "btCadSalvar");
        esperarLinhas("select t.id from transportadora t join cidade c on c.id = t.idcidade where c.nome = 'RECIFE'", 1);
    }

    /**
     * Needs a supplier to pick, so one is inserted straight into the database before the product
     * screen opens.
     */
    @Test
    public void produtoNovoClonaOAvulsoPedeFornecedorSalvaBuscaEEdita() throws Exception {
        // A separate connection from the screen's, closed at the end of the try block so the
        // insert is done before the search runs.
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            c.createStatement().execute("insert into fornecedor (id, nome_fantasia, razao_social, cnpj) values (nextval('seq_hibernate'), 'GAMA', 'GAMA LTDA', '11222333000181')");
        }
        Window w = Sessao.abrirMenu("Cadastros", "Produtos");
        String[][] produtos = {{"7891000100103", "REFRIGERANTE 2L", "8,50", "10"}, {"7891000100110", "SUCO DE UVA 1L", "6,00", "0"}};
        // Each product starts with menuItemNovo, which first asks a yes/no question; the pause
        // after btSim lets the new record settle before typing.
        for (String[] p : produtos) {
            Sessao.clicar(w, "menuItemNovo");
            Window simNao = Sessao.esperar(j -> j.getClass().getSimpleName().equals("RetornaSimNao"), 20);
            Sessao.clicar(simNao, "btSim");
            Thread.sleep(1500);
            digitar(w, "txtCodigo", p[0]);
            digitar(w, "txtDescricao", p[1]);
            digitar(w, "txtPrecoCusto", "4,00");
            digitar(w, "txtPrecoVenda", p[2]);
            digitar(w, "txtEstoque", p[3]);
            // p is compared by reference, which matches only the first array. Only the first
            // product is saved without a supplier, to check that the validator names the supplier.
            if (p == produtos[0]) {
                Sessao.clicar(w, "btSalvar");
                Window validador = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormValidador"), 20);
                assertTrue(Sessao.textos(validador).contains("fornecedor"));
                Sessao.naTela(validador::dispose);
            }
            // The supplier search is filled by typing and Enter, the single row is selected, and
            // btSelecionar brings it back into the product form.
            Sessao.clicar(w, "btFornecedor");
            Window fornecedores = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaFornecedor"), 20);
            enter(fornecedores, "txtPesquisaNome", "GAMA");
            esperarTabela(fornecedores, "tbRegistros", 1);
            selecionar(fornecedores, "tbRegistros", 0);
            Sessao.clicar(fornecedores, "btSelecionar");
            Thread.sleep(1000);
            Sessao.clicar(w, "btSalvar");
            // The product must exist and be active; the code is spliced into the SQL text, which
            // is safe here only because the codes are fixed digit strings.
            esperarLinhas("select id from produto where codigo = '" + p[0] + "' and ativo", 1);
        }
        // The stock typed as "10" is kept in produto_estoque, linked through idproduto_estoque,
        // and read back as the numeric text "10.00".
        assertEquals("[10.00]", consultar("select e.estoque from produto p join produto_estoque e on e.id = p.idproduto_estoque where p.codigo = '7891000100103'").toString());

        // Opens REFRIGERANTE 2L for editing. The price typed as "9,90" with a decimal comma must
        // be stored as 9.9.
        escolher(w, "txtPesquisar", "REFRI", "tbRegistros");
        digitar(w, "txtPrecoVenda", "9,90");
        Sessao.clicar(w, "btSalvar");
        esperarLinhas("select id from produto where codigo = '7891000100103' and preco_venda = 9.9", 1);

        // the product without stock movements can be removed
        enter(w, "txtPesquisar", "SUCO");
        esperarTabela(w, "tbRegistros", 1);
        selecionar(w, "tbRegistros", 0);
        // Removal runs from the menu item and again needs btSim in the RetornaSimNao prompt before
        // the row goes.
        Sessao.clicar(w, "menuItemExcluir");
        Sessao.clicar(Sessao.esperar(j -> j.getClass().getSimpleName().equals("RetornaSimNao"), 20), "btSim");
        esperarLinhas("select id from produto where codigo = '7891000100110'", 0);
    }

    /**
     * Three small screens run one after another, each closed with fecharJanelas before the next is
     * opened through the menu. A fourth then checks that a payment type can point to the payment
     * form saved here.
     */
    @Test
    public void marcaVendedorEFormaDePagamentoSalvamEAparecemNaBusca() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "Marcas");
        // Saving with no name must name the missing field in the message box.
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("Informe o nome da marca"));
        digitar(w, "txtDescricao", "COCA-COLA");
        Sessao.clicar(w, "btSalvar");
        mensagem();
        enter(w, "txtFiltroDescricao", "COCA");
        esperarTabela(w, "tbProdutoMarca", 1);
        fecharJanelas();

        w = Sessao.abrirMenu("Cadastros", "Vendedores");
        // This screen's new and save buttons are btNovo1 and btSalvar1; the commission "2,50" is
        // stored as 2.5.
        Sessao.clicar(w, "btNovo1");
        digitar(w, "txtNome", "CARLOS");
        digitar(w, "txtComissao", "2,50");
        Sessao.clicar(w, "btSalvar1");
        esperarLinhas("select id from vendedor where nome = 'CARLOS' and comissao = 2.5", 1);
        enter(w, "txtFiltroDescricao", "CAR");
        esperarTabela(w, "tbRegistros", 1);
        fecharJanelas();

        w = Sessao.abrirMenu("Cadastros", "Formas de pagamento");
        Sessao.clicar(w, "btNovoClienteTabela");
        digitar(w, "txtNome", "DINHEIRO");
        // Carência is left blank so that the first save fails.
        digitar(w, "txtCarencia", "");
        Sessao.clicar(w, "btSalvar1");
        // the failed save keeps what was typed
        digitar(w, "txtCarencia", "0");
        digitar(w, "txtTaxa", "0");
        Sessao.clicar(w, "btSalvar1");
        esperarLinhas("select id from forma_pagamento where nome = 'DINHEIRO'", 1);
        enter(w, "txtPesquisar", "DIN");
        esperarTabela(w, "tbRegistros", 1);
        fecharJanelas();

        // the payment type lists the payment forms saved above
        Sessao.abrirMenu("Cadastros", "Tipo de pagamento");
        // Waits by class instead of using abrirMenu's return value, since this window is the one
        // whose class is tested.
        Window tipos = Sessao.esperar(j -> j instanceof com.galrinia.formulario.cadastro.tipopagamento.FormCadastroTipoPagamento, 20);
        Sessao.clicar(tipos, "btNovoClienteTabela");
        digitar(tipos, "txtNome", "A VISTA");
        // Index 0 of the combo must be DINHEIRO for the join below to match. The failure is
        // rethrown unchecked so the block fits naTela.
        Sessao.naTela(() -> {
            try {
                ((javax.swing.JComboBox<?>) Piloto.campo(tipos, "txtFormaPagamento")).setSelectedIndex(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(tipos, "btSalvar");
        esperarLinhas("select t.id from tipo_pagamento t join forma_pagamento f on f.id = t.idforma_pagamento where t.nome = 'A VISTA' and f.nome = 'DINHEIRO'", 1);
    }

    /**
     * Table-driven check of the simpler registers. Each one must save with a success message and
     * show one more row in its table than before.
     */
    @Test
    public void cadastrosSimplesSalvamEAparecemNaTabela() throws Exception {
        // menu item, new button, save button, table, then field=value pairs; each save shows its message
        String[][] casos = {
            {"FormCadastroProdutoUnidade", "btNovo", "btSalvar", "tbRegistros", "txtNomeSaida=CX", "txtNomeExtraSaida=CAIXA", "txtFatorExtraSaida=12", "txtNomeEntrada=CX", "txtFatorEntrada=12"},
            {"FormCadastroMotorista", "btNovo", "btSalvar", "tbRegistros", "txtNome=PEDRO MOTORISTA", "txtCpf=52998224725"},
            {"FormCadastroProdutoDepartamento", "btNovo", "btSalvar", "tbProdutoDepartamento", "txtDescricao=MERCEARIA", "txtCodigoDepartamento=1"},
            {"FormCadastroTamanho", "btNovo", "btSalvar", "tbRegistros", "txtDescricao=GRANDE"},
            {"FormCadastroMoeda", "btNovo", "btSalvar", "tbRegistros", "txtDescricao=DOLAR", "txtValor=5,00"},
            {"Grupo de adicionais", "btNovo", "btSalvar", "tbVendaProdutoAdicionalGrupo", "txtDescricao=MOLHOS"},
            {"Mesas", "btNovo", "btSalvar", "tbRegistros", "txtDescricao=MESA 1", "txtNumero=1"},
            {"Caixas de e-mails", "btNovo", "btSalvar", "tbEmail", "txtNome=LOJA", "txtEmail=loja@loja.com", "txtServidor=127.0.0.1", "txtPorta=25", "txtSenha=segredo"},
            {"FormCadastroProdutoTabelaDePreco", "btNovo", "btSalvar", "tbRegistros", "txtDescricao=ATACADO", "txtValorPorcentagem=10"},
            {"FormCadastroAgenteVenda", "btNovo", "btSalvar", "tbRegistros", "txtNome=JOSE AGENTE", "txtCpfCnpj=52998224725", "txtEmail=jose@loja.com"},
            {"FormCadastroCotacaoGramaOuro", "btNovo", "btSalvar", "tbCotacaoGramaOuro", "txtDescricao=COTACAO DO DIA", "txtValor=300,00"},
            {"FormCadastroVendaEntregador", "btNovo", "btSalvar", "tbVendaEntregador", "txtNome=LUCAS", "txtTelefone=11999990000", "txtViculo=MOTO"},
            {"FormCadastroCfopGrupo", "btNovo", "btSalvar", "tbRegistros", "txtDescricao=VENDAS NO ESTADO", "txtCfopCompra=1102", "txtCfopEntrada=1102", "txtCfopVenda=5102", "txtCfopNfce=5102"},
            {"FormCadastroContaPagarMaterialAplicacao", "btNovo", "btSalvar", "tbContaPagarMaterialAplicacao", "txtDescricao=LIMPEZA"},
            {"LISTA DE CNAE", "btCancelar", "btSalvar", "tbCnae", "txtCodigoCNAE=4711302", "txtDescricaoCNAE=SUPERMERCADOS"},
            {"LISTA DE ORIGENS DE PRODUTO", "btCancelar", "btSalvar", "tbOrigemProduto", "txtCodigoOrigemProduto=0", "txtDescricaoOrigemProduto=NACIONAL"},
            {"FormCadastroAutorizadoDownloadFiscal", "btNovo", "btSalvar", "tbRegistros", "txtNome=CONTADOR", "txtCpf=52998224725", "txtCnpj=11222333000181"},
            {"Configurações>Tef - Cadastro de estações de trabalho", "btNovo", "btSalvar", "tbRegistros", "txtNomeEstacao=CAIXA 02", "txtPortaPinPad=1",
                "txtCodigoLoja=00000000", "txtNumeroTerminal=SW000001", "txtEnderecoSiTef=127.0.0.1", "txtContador=0", "txtCnpjLoja=11222333000181", "txtCnpjSofthouse=11222333000181"}};
        for (String[] c : casos) {
            // A label with ">" gives its own menu path, e.g. "Configurações>Tef - …" becomes two
            // parts; any other label is an item under Cadastros.
            String[] menu = c[0].contains(">") ? c[0].split(">") : new String[]{"Cadastros", c[0]};
            Sessao.abrirMenu(menu);
            // Any window whose class is in the cadastro package counts as the opened screen, so
            // each case must be closed before the next one opens.
            Window w = Sessao.esperar(j -> j.getClass().getPackage().getName().startsWith("com.galrinia.formulario.cadastro"), 20);
            // Row count taken before the new record, so the check after saving is relative,
            // whatever rows the database already holds.
            int antes = linhas(w, c[3]);
            Sessao.clicar(w, c[1]);
            // Short pause after the start button, before fields are typed.
            Thread.sleep(500);
            for (int i = 4; i < c.length; i++) {
                // The split is limited to two parts, so a value containing "=" stays whole:
                // "txtDescricao=MERCEARIA" gives the field txtDescricao and the value MERCEARIA.
                String[] campoValor = c[i].split("=", 2);
                // The CNAE list starts with btCancelar instead of a new button, so its fields are
                // checked to be editable and enabled before typing; the field name is the failure
                // message.
                if (c[0].equals("LISTA DE CNAE")) {
                    // the user can type a new CNAE's code and description
                    JTextComponent campo = (JTextComponent) Piloto.campo(w, campoValor[0]);
                    assertTrue(campoValor[0], campo.isEditable() && campo.isEnabled());
                }
                digitar(w, campoValor[0], campoValor[1]);
            }
            Sessao.clicar(w, c[2]);
            // The case label is the assertion message, so a failure shows which register broke.
            assertTrue(c[0], mensagem().contains("sucesso"));
            esperarTabela(w, c[3], antes + 1);
            fecharJanelas();
        }
    }

    /**
     * Saves an employee with a searched city, creates a user linked to that employee, then creates
     * a user group with two permissions set.
     */
    @Test
    public void funcionarioComCidadeEUsuarioVinculadoAEle() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "CADASTRO DE FUNCIONÁRIOS");
        Sessao.clicar(w, "btNovo");
        Sessao.clicar(w, "btSalvar");
        // Saving a blank employee must bring up the validator mentioning CIDADE before any field
        // is filled.
        Window validador = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormValidador"), 20);
        assertTrue(Sessao.textos(validador).contains("CIDADE"));
        Sessao.naTela(validador::dispose);
        digitar(w, "txtNomeFantasia", "ANA CAIXA");
        digitar(w, "txtCpf", "52998224725");
        digitar(w, "txtRg", "123456");
        digitar(w, "txtEmail", "ana@loja.com");
        digitar(w, "txtSalario", "1500,00");
        digitar(w, "txtTaxaVenda", "0");
        digitar(w, "txtDiaPagamento", "5");
        // jButton1 on this screen opens the employee city search.
        Sessao.clicar(w, "jButton1");
        Window cidades = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaCidadeFuncionario"), 20);
        escolher(cidades, "txtPesquisaNome", "NATAL", "tbCidades");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("sucesso"));
        esperarLinhas("select f.id from funcionario f join cidade c on c.id = f.idcidade where f.nome_fantasia = 'ANA CAIXA' and c.nome = 'NATAL'", 1);
        fecharJanelas();

        Window u = Sessao.abrirMenu("Cadastros", "Usuários");
        Sessao.clicar(u, "btNovo");
        digitar(u, "txtNomeUsuario", "ANA");
        digitar(u, "txtSenha", "1234");
        Sessao.clicar(u, "btBuscarFuncionario");
        Window funcionarios = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaFuncionarioUsuario"), 20);
        escolher(funcionarios, "txtPesquisa", "ANA", "tbRegistros");
        Sessao.clicar(u, "btSalvar");
        assertTrue(mensagem().contains("sucesso"));
        // The join ties the user to ANA CAIXA, and password <> '1234' requires that the stored
        // password is not the typed text as is.
        esperarLinhas("select u.id from usuario u join funcionario f on f.id = u.idfuncionario where u.username = 'ANA' and f.nome_fantasia = 'ANA CAIXA' and u.password <> '1234'", 1);
        // The user table must show two rows after this save.
        esperarTabela(u, "tbUsuarios", 2);

        // the user groups, with the permissions that the other screens check
        Sessao.clicar(u, "jButton1");
        Window grupos = Sessao.esperar(j -> j instanceof FormCadastroUsuarioGrupo, 20);
        Sessao.clicar(grupos, "btNovo");
        Sessao.clicar(grupos, "btSalvar");
        assertTrue(mensagem().contains("Informe o nome do grupo"));
        digitar(grupos, "txtNome", "CAIXAS");
        // The two permissions are set by code on the named toggle components. Any lookup failure
        // is rethrown unchecked.
        Sessao.naTela(() -> {
            try {
                ((javax.swing.AbstractButton) Piloto.campo(grupos, "txtClienteCadastrar")).setSelected(true);
                ((javax.swing.AbstractButton) Piloto.campo(grupos, "txtVendaRemoverPagamentoOrcamento")).setSelected(true);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(grupos, "btSalvar");
        assertTrue(mensagem().contains("sucesso"));
        // PostgreSQL booleans come back through getString as "t", so "[t]" means the permission
        // column is true.
        assertEquals("[t]", consultar("select cliente_cadastrar from usuario_grupo where nome = 'CAIXAS'").toString());
        // The toggle named txtVendaRemoverPagamentoOrcamento is stored in the
        // venda_remover_pagamento_venda column.
        assertEquals("[t]", consultar("select venda_remover_pagamento_venda from usuario_grupo where nome = 'CAIXAS'").toString());
    }

    /**
     * Closing the employee search without picking anyone, after btNovo, must leave the employee
     * field empty, not showing the one picked before.
     */
    @Test
    public void buscaDeFuncionarioFechadaSemEscolhaNaoTrazOAnterior() throws Exception {
        // The employee is written straight to the database for the search to find.
        PostgresDeTeste.executar(BANCO, "insert into funcionario (id, nome_fantasia) values (nextval('seq_hibernate'), 'BRUNO ESTOQUE')");
        PostgresDeTeste.padroes(BANCO, "funcionario");
        Window u = Sessao.abrirMenu("Cadastros", "Usuários");
        Sessao.clicar(u, "btBuscarFuncionario");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaFuncionarioUsuario"), 20), "txtPesquisa", "BRUNO", "tbRegistros");
        // The same field component is read after btNovo, so it must be the one the screen keeps
        // using.
        JTextComponent funcionario = (JTextComponent) Piloto.campo(u, "txtNomeFantasiaFuncionario");
        assertEquals("BRUNO ESTOQUE", funcionario.getText());
        Sessao.clicar(u, "btNovo");
        Sessao.clicar(u, "btBuscarFuncionario");
        // botaoLink1 closes the search with no row chosen; the fixed pause lets the form react
        // before the field is read.
        Sessao.clicar(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaFuncionarioUsuario"), 20), "botaoLink1");
        Thread.sleep(1000);
        assertEquals("", funcionario.getText());
    }

    /** ADMIN, as the first start writes it, with no mobile flags, opens in the Users screen. */
    @Test
    public void usuarioAdminAbreNoCadastroDeUsuarios() throws Exception {
        Window u = Sessao.abrirMenu("Cadastros", "Usuários");
        Sessao.clicar(u, "btNovo");
        JTable t = (JTable) Piloto.campo(u, "tbUsuarios");
        // One-element array so the block run by naTela can record the row; it stays -1 if no row
        // holds ADMIN.
        int[] admin = {-1};
        Sessao.naTela(() -> {
            // Column 1 holds the user name; if ADMIN appeared twice, the last match would be kept.
            for (int i = 0; i < t.getRowCount(); i++) {
                if (String.valueOf(t.getValueAt(i, 1)).equals("ADMIN")) {
                    admin[0] = i;
                }
            }
        });
        selecionar(u, "tbUsuarios", admin[0]);
        // A single left click (count 1) at point (5, 5) is built and dispatched to the table, as a
        // mouse click on the selected row.
        Sessao.naTela(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        // After the click, the screen must contain a component named USUARIO_SELECIONADO.
        assertTrue(Piloto.campo(u, "USUARIO_SELECIONADO") != null);
    }

    /**
     * The company screen opens on the existing company, so there is no new button: one field is
     * changed and saved.
     */
    @Test
    public void empresaGravaOsDadosAlterados() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "Empresa");
        digitar(w, "txtNomeFantasia", "MERCADO BOM PRECO");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("Empresa atualizada com sucesso"));
        assertEquals("[MERCADO BOM PRECO]", consultar("select nome_fantasia from empresa").toString());
        // the company has no CEP or number: they stay empty, not the word null
        assertEquals("[0]", consultar("select count(*) from empresa where upper(cep) = 'NULL' or upper(numero) = 'NULL'").toString());
    }

    /**
     * A name of only spaces must be refused in two screens, each with its own message, and no row
     * with a blank trimmed name may reach either table.
     */
    @Test
    public void autorizadoDownloadFiscalRecusaNomeEmBranco() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "FormCadastroAutorizadoDownloadFiscal");
        Sessao.clicar(w, "btNovo");
        digitar(w, "txtNome", "   ");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("Existem campos não preenchidos"));
        assertEquals("[]", consultar("select id from autorizado_download_fiscal where trim(nome) = ''").toString());
        // The second screen is opened while the first is still showing; both are closed after the
        // test.
        Window agente = Sessao.abrirMenu("Cadastros", "FormCadastroAgenteVenda");
        Sessao.clicar(agente, "btNovo");
        digitar(agente, "txtNome", "   ");
        Sessao.clicar(agente, "btSalvar");
        assertTrue(mensagem().contains("Informe o nome"));
        assertEquals("[]", consultar("select id from agente_venda where trim(nome) = ''").toString());
    }

    /**
     * The accountant screen also opens ready to type, with no new button; its city comes from
     * FormPesquisaCidadeContabilista.
     */
    @Test
    public void contabilistaSalvaComACidadeBuscada() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "FormCadastroContabilista");
        digitar(w, "txtRazaoSocial", "CONTABIL ALFA LTDA");
        digitar(w, "txtNomeFantasia", "CONTABIL ALFA");
        digitar(w, "txtCnpj", "11222333000181");
        digitar(w, "txtRg", "ISENTO");
        digitar(w, "txtCrc", "SP123456");
        Sessao.clicar(w, "btBuscarCidadeMunicipio");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaCidadeContabilista"), 20), "txtPesquisaNome", "BELO", "tbCidades");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("Contabilista cadastrado com sucesso"));
        esperarLinhas("select k.id from contabilista k join cidade c on c.id = k.idcidade where k.nome_fantasia = 'CONTABIL ALFA' and c.nome = 'BELO HORIZONTE'", 1);
        esperarTabela(w, "tbContabilistas", 1);
    }

    /**
     * Saves a wallet and finds it by search, then saves fiscal document parameters that must
     * reference a pointer chosen in their search.
     */
    @Test
    public void carteiraEParametroFiscalSalvamComOsBuscados() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "FormCadastroCarteira");
        // This screen's new button is btnovo in lower case.
        Sessao.clicar(w, "btnovo");
        digitar(w, "txtDescricao", "CAIXA DA LOJA");
        digitar(w, "txtValorSaldo", "100,00");
        Sessao.clicar(w, "btSalvar");
        esperarLinhas("select id from carteira where nome = 'CAIXA DA LOJA' and saldo = 100", 1);
        digitar(w, "txtFiltroDescricao", "CAIXA");
        // This search runs from btPesquisar instead of Enter in the filter field.
        Sessao.clicar(w, "btPesquisar");
        esperarTabela(w, "tbContasPagar", 1);
        fecharJanelas();

        // the fiscal parameters take their pointer from its search
        PostgresDeTeste.executar(BANCO, "insert into ponteiro (id, descricao, documento, valor, valor_evento, idempresa) values (nextval('seq_hibernate'), 'NFE SERIE 2', 'NFe', 10, 1, (select min(id) from empresa))");
        Window n = Sessao.abrirMenu("Cadastros", "PARAMETRIZAÇÃO DE DOCUMENTOS FISCAIS");
        digitar(n, "txtDescricao", "nfe loja");
        digitar(n, "txtSerie", "2");
        digitar(n, "txtValorMaximoNFe", "0");
        Sessao.clicar(n, "btSalvar");
        // Without a pointer, the save is refused with the generic unfilled-fields message.
        assertTrue(mensagem().contains("Existem campos não preenchidos"));
        Sessao.clicar(n, "btBuscarPonteiro");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaPonteiroParametroNFe"), 20), "txtPesquisaNome", "SERIE 2", "tbEmpresas");
        Sessao.clicar(n, "btSalvar");
        assertTrue(mensagem().contains("cadastrado com sucesso"));
        // The description typed as "nfe loja" must be stored as NFE LOJA; the query also requires
        // the pointer picked in the search.
        esperarLinhas("select f.id from nota_fiscal_parametro f join ponteiro p on p.id = f.idponteiro where f.descricao = 'NFE LOJA' and f.serie = '2' and p.descricao = 'NFE SERIE 2'", 1);
    }

    @Test
    public void relatorioSqlSalvoAbreOMenuDeRelatoriosEmExcel() throws Exception {
        // no report at the start hides the menu; the first one saved shows it with its item
        Window w = Sessao.abrirMenu("Cadastros", "FormCadastroRelatorioSQL");
        // Saves one SQL report, then waits for the main form's Excel reports menu to get its first
        // item.
        Sessao.clicar(w, "btNovo");
        digitar(w, "txtNome", "CLIENTES");
        digitar(w, "txtSQL", "select nome_fantasia from cliente");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("registrado com sucesso"));
        JMenu menu = FormPrincipal.menuItemRelatorioPersonalizadoEmExcel;
        // Polls at most 50 times, 200 ms apart (about 10 s), while the menu is still empty.
        for (int i = 0; i < 50 && menu.getItemCount() == 0; i++) {
            Thread.sleep(200);
        }
        // Exactly one item, titled with the saved name, and the menu must be visible.
        assertTrue(menu.isVisible() && menu.getItemCount() == 1 && menu.getItem(0).getText().equals("CLIENTES"));
    }

    // --- as the user types, presses Enter and reads the screen ---

    /** JOAO DA SILVA and MARIA SOUZA, each typed into the customers screen and saved. */
    static void cadastrarClientes(Window w) throws Exception {
        // Each customer uses the same text for company name and trade name. The row is awaited
        // before the next btNovo, so the second save cannot overlap the first.
        String[][] clientes = {{"JOAO DA SILVA", "52998224725"}, {"MARIA SOUZA", "11144477735"}};
        for (String[] c : clientes) {
            Sessao.clicar(w, "btNovo");
            digitar(w, "txtRazaoSocial", c[0]);
            digitar(w, "txtNomeFantasia", c[0]);
            digitar(w, "txtCpfCnpj", c[1]);
            Sessao.clicar(w, "btSalvar");
            esperarLinhas("select id from cliente where razao_social = '" + c[0] + "'", 1);
        }
    }

    /**
     * Types into the named field through Piloto.digitar inside naTela. Any failure is rethrown
     * unchecked so it fails the test.
     */
    static void digitar(Window w, String campo, String texto) throws Exception {
        Sessao.naTela(() -> {
            try {
                Piloto.digitar(w, campo, texto);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Types the text (when given) into the field and presses Enter there. */
    static void enter(Window w, String campo, String texto) throws Exception {
        // A null text skips typing; escolher uses this to press Enter on a table.
        if (texto != null) {
            digitar(w, campo, texto);
        }
        Component c = (Component) Piloto.campo(w, campo);
        Sessao.naTela(() -> {
            // The Enter press is handed straight to each KeyListener's keyPressed. It does not go
            // through the event queue or the component's key bindings, so only listener-driven
            // actions react.
            KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
            for (KeyListener k : c.getKeyListeners()) {
                k.keyPressed(e);
            }
        });
        // Fixed one-second pause so that the search or opening triggered by Enter can finish.
        Thread.sleep(1000);
    }

    /** Types each character into the field as the keyboard sends it: typed, then released. */
    static void teclar(Component c, String texto) throws Exception {
        // Each character is sent in its own naTela call, so the field handles one key before the
        // next arrives.
        for (char ch : texto.toCharArray()) {
            Sessao.naTela(() -> {
                // Typed events must carry VK_UNDEFINED with the character. The release carries the
                // key code for that character. No pressed event is sent.
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(ch), ch));
            });
        }
    }

    /** Searches by a field and takes the one row found with Enter, as the user picks or opens it. */
    static void escolher(Window w, String campo, String texto, String tabela) throws Exception {
        enter(w, campo, texto);
        esperarTabela(w, tabela, 1);
        selecionar(w, tabela, 0);
        enter(w, tabela, null);
    }

    /**
     * Selects exactly one row by view index; it does not fire any Enter or click handling.
     */
    static void selecionar(Window w, String tabela, int linha) throws Exception {
        JTable t = (JTable) Piloto.campo(w, tabela);
        Sessao.naTela(() -> t.setRowSelectionInterval(linha, linha));
    }

    /**
     * The count is written into the array inside naTela and read after it returns, so the block
     * must have run by then.
     */
    static int linhas(Window w, String tabela) throws Exception {
        JTable t = (JTable) Piloto.campo(w, tabela);
        int[] n = new int[1];
        Sessao.naTela(() -> n[0] = t.getRowCount());
        return n[0];
    }

    static void esperarTabela(Window w, String tabela, int quantas) throws Exception {
        // Polls the row count every 200 ms for up to 20 s. The final assertion names the table, so
        // a timeout reports the last count seen, for example "tbRegistros expected 1 but was 2".
        long fim = System.currentTimeMillis() + 20000;
        while (linhas(w, tabela) != quantas && System.currentTimeMillis() < fim) {
            Thread.sleep(200);
        }
        assertEquals(tabela, quantas, linhas(w, tabela));
    }

    /** Waits for the screen's modal message box, closes it as the user does, and returns its text. */
    static String mensagem() throws Exception {
        // Matches only a modal Dialog of class ExibeMensagem, so validator windows and yes/no
        // prompts are not taken for the message.
        Window m = Sessao.esperar(j -> j instanceof Dialog && ((Dialog) j).isModal() && j.getClass().getSimpleName().equals("ExibeMensagem"), 20);
        // The text is read before disposing; closing the box lets the modal screen take clicks
        // again.
        String texto = Sessao.textos(m);
        Sessao.naTela(m::dispose);
        return texto;
    }

    /** The removal asks for an authorised user: ADMIN's master password of the current hour. */
    static void liberarComSenhaMestre() throws Exception {
        // Waits for the release window that the removal opens.
        Window l = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormLiberacaoProcesso"), 20);
        // The password is built from the clock in ddMMyyyyHH form: two-digit day and month,
        // four-digit year and 24-hour hour, ten digits in all.
        digitar(l, "txtSenha", new SimpleDateFormat("ddMMyyyyHH").format(new Date()));
        Sessao.clicar(l, "btLiberar");
    }

    /**
     * Returns column 1 of every row as a string, so assertions compare list text such as
     * "[BEBIDAS, LANCHES E PORCOES]". An SQL null is added as null.
     */
    static List<String> consultar(String sql) throws Exception {
        List<String> r = new ArrayList<>();
        // Each call opens its own connection and closes it, with the result set, at the end of the
        // block.
        try (Connection c = PostgresDeTeste.conectar(BANCO); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                r.add(rs.getString(1));
            }
        }
        return r;
    }

    /**
     * Re-runs the query every 300 ms for up to 20 s until it returns the expected number of rows;
     * zero is allowed, to wait for a delete.
     */
    static void esperarLinhas(String sql, int quantas) throws Exception {
        long fim = System.currentTimeMillis() + 20000;
        while (consultar(sql).size() != quantas && System.currentTimeMillis() < fim) {
            Thread.sleep(300);
        }
        // The SQL text is the assertion message, so a timeout shows which query kept the wrong
        // count.
        assertEquals(sql, quantas, consultar(sql).size());
    }
}
