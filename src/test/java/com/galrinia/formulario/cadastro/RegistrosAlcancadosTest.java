/*
 * Seeds one database with a customer, a bank and account, a customer contract, and a payment form
 * and type, all at fixed ids 8001–8006. Each test then opens a register from the menu, fills it,
 * answers its pickers through escolher, and compares the saved row, joined back to the rows it
 * references, with an expected string. Some tests add their own rows at higher ids, reusing the
 * seeded ids as foreign keys. The @After method closes every window, so each test starts again
 * from the menu.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.importacao.FormImportarContatoWhats;
import com.github.lgooddatepicker.components.DatePicker;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The registers that only their own pickers referred to (table reservations, charges, charge
 * contracts, WhatsApp contacts and their import, product taxes, product vehicles, customer history),
 * from the menu behind the licence check: each saves with what its pickers hand back and finds it
 * again. Also the payment forms' fees and the names that the payment type and grade lists show.
 */
public class RegistrosAlcancadosTest {

    @BeforeClass
    public static void entrar() throws Exception {
        FormCadastrosTest.BANCO = "galt_cad_registros";
        Sessao.entrar(FormCadastrosTest.BANCO);
        // Fixed ids let later inserts point at these rows: venda and conta_receber use customer
        // 8001 and payment type 8006, and the contract uses customer 8001.
        PostgresDeTeste.executar(FormCadastrosTest.BANCO,
                "insert into cliente (id, nome_fantasia, razao_social, cpf_cnpj, celular, ativo) values (8001, 'MARIA SOUZA', 'MARIA SOUZA', '52998224725', '11999990000', true)",
                "insert into banco (id, codigo, nome) values (8002, '001', 'BANCO DO BRASIL')",
                "insert into conta_bancaria (id, nome, descricao, agencia, numero, idbanco) values (8003, 'CONTA LOJA', 'CONTA MOVIMENTO', '1234', '99887', 8002)",
                "insert into cliente_contrato (id, nome, estado, data_inicio, idcliente_contratante, idempresa) values (8004, 'CONTRATO MANUTENCAO', 'ATIVO', current_date, 8001, 1)",
                "insert into forma_pagamento (id, nome) values (8005, 'CREDIARIO')",
                "insert into tipo_pagamento (id, nome, idforma_pagamento) values (8006, 'CREDIARIO LOJA', 8005)");
        PostgresDeTeste.padroes(FormCadastrosTest.BANCO, "cliente");
        for (String tabela : new String[]{"cliente_contrato", "forma_pagamento", "tipo_pagamento"}) {
            PostgresDeTeste.padroes(FormCadastrosTest.BANCO, tabela);
        }
    }

    @After
    public void fecharJanelas() throws Exception {
        // Runs after every test, even a failed one, so no dialog stays open to be found by the
        // next test's waits.
        new FormCadastrosTest().fecharJanelas();
    }

    @Test
    public void reservaDeMesaSalvaComAMesaEOClienteEscolhidos() throws Exception {
        PostgresDeTeste.executar(FormCadastrosTest.BANCO, "insert into mesa (id, numero, descricao, ativa) values (8101, 7, 'MESA VARANDA', true)");
        Window lista = Sessao.abrirMenu("Vendas", "Cadastro de reserva de mesas");
        Sessao.clicar(lista, "btNovo");
        Window w = Sessao.esperar(j -> j instanceof FormCadastrarReservaDeMesa, 20);
        // Saving before anything is picked checks the screen's own validation message. The pickers
        // and the date then supply mesa and data.
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("Informe a mesa e a data da reserva"));
        Sessao.clicar(w, "btMesa");
        escolher(Sessao.esperar(j -> j instanceof FormPesquisaMesaCadastroReservaDeMesa, 20), "txtNumero", "7", "tbMesas");
        Sessao.clicar(w, "btCliente");
        escolher(Sessao.esperar(j -> j instanceof FormPesquisaClienteCadastroReservaDeMesa, 20), "txtPesquisaNome", "MARIA", "tbClientes");
        digitar(w, "txtDescricao", "aniversario");
        LocalDate dia = LocalDate.now().plusDays(3);
        DatePicker data = (DatePicker) Piloto.campo(w, "txtDataReserva");
        // The date picker is set on the screen's thread through Sessao.naTela rather than typed.
        Sessao.naTela(() -> data.setDate(dia));
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("Reserva gravada com sucesso"));
        // The typed "aniversario" comes back upper-case. The phone 11999990000 is the seeded
        // customer's celular, although no phone was typed, and the date is printed in LocalDate's
        // ISO form.
        assertEquals("[7|MARIA SOUZA|ANIVERSARIO|11999990000|RESERVADA|" + dia + "]", PostgresDeTeste.linhas(FormCadastrosTest.BANCO,
                "select m.numero, c.nome_fantasia, r.descricao, r.telefone, r.estado, r.data_reserva from mesa_reservada r join mesa m on m.id = r.idmesa join cliente c on c.id = r.idcliente").toString());
        // The list window that opened the form must also show the new reservation.
        esperarTabela(lista, "tbRegistros", 1);
    }

    @Test
    public void cobrancaSalvaComContratoContaEContaAReceberEscolhidos() throws Exception {
        // Adds a sale dated 40 days back and a pending receivable due in ten days, both for
        // customer 8001 and payment type 8006, for the receivable picker to find by "MARCO".
        PostgresDeTeste.executar(FormCadastrosTest.BANCO,
                "insert into venda (id, descricao, idcliente, dt_venda, estado_venda, tipo_venda, valor_total) values (8200, 'MARIA SOUZA', 8001, now() - interval '40 days', 'FECHADA', 'CREDITO', 150.00)",
                "insert into conta_receber (id, descricao, referencia, valor, estado, data_vencimento, idcliente, idvenda, idtipo_pagamento) values (8201, 'MENSALIDADE MARCO', 'REF-03', 150.00, 'PENDENTE', current_date + 10, 8001, 8200, 8006)");
        PostgresDeTeste.padroes(FormCadastrosTest.BANCO, "venda");
        PostgresDeTeste.padroes(FormCadastrosTest.BANCO, "conta_receber");
        Window w = Sessao.abrirMenu("Cadastros", "FormCadastroCobranca");
        Sessao.clicar(w, "btNovo");
        digitar(w, "txtDescricao", "cobranca marco");
        Sessao.clicar(w, "btSalvar");
        // Saving without an account opens FormValidador, whose text must mention the bank account.
        // It is disposed on the screen's thread before the pickers are used.
        Window validador = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormValidador"), 20);
        assertTrue(Sessao.textos(validador).contains("conta bancária"));
        Sessao.naTela(validador::dispose);
        Sessao.clicar(w, "btBuscarContrato");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaContratoCliente_Cobranca"), 20), "txtPesquisaNome", "MANUT", "btRegistros");
        Sessao.clicar(w, "btBuscarConta");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaContaBancaria_Cobranca"), 20), "txtPesquisaNome", "LOJA", "btRegistros");
        Sessao.clicar(w, "btBuscarContaReceber");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaContaReceber_Cobranca"), 20), "txtPesquisaNome", "MARCO", "btRegistros");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("Registro gravado com sucesso"));
        // The value 150.00000 is the chosen receivable's valor, although no value was typed. It
        // carries five decimal places in the printed row.
        assertEquals("[COBRANCA MARCO|CONTRATO MANUTENCAO|CONTA LOJA|MENSALIDADE MARCO|150.00000]", PostgresDeTeste.linhas(FormCadastrosTest.BANCO,
                "select c.descricao, k.nome, b.nome, r.descricao, c.valor from cobranca c join cliente_contrato k on k.id = c.idcontrato"
                + " join conta_bancaria b on b.id = c.idconta_bancaria join conta_receber r on r.id = c.idconta_receber").toString());
        esperarTabela(w, "tbRegistros", 1);
    }

    @Test
    public void contratoDeCobrancaSalvaComContratoEContaEscolhidos() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "FormCadastroContratoCobranca");
        Sessao.clicar(w, "btNovo");
        digitar(w, "txtDescricao", "plano mensal");
        // The comma decimal "89,90" is stored as 89.90000, as the assertion below checks.
        digitar(w, "txtValor", "89,90");
        DatePicker vencimento = (DatePicker) Piloto.campo(w, "txtVencimento");
        Sessao.naTela(() -> vencimento.setDate(LocalDate.now().plusDays(30)));
        Sessao.clicar(w, "btBuscarContrato");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaContratoCliente_ContratoCobranca"), 20), "txtPesquisaNome", "MANUT", "btRegistros");
        Sessao.clicar(w, "btBuscarConta");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaContaBancaria_ContratoCobranca"), 20), "txtPesquisaNome", "LOJA", "btRegistros");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("sucesso"));
        assertEquals("[PLANO MENSAL|CONTRATO MANUTENCAO|CONTA LOJA|89.90000]", PostgresDeTeste.linhas(FormCadastrosTest.BANCO,
                "select c.descricao, k.nome, b.nome, c.valor from contrato_cobranca c join cliente_contrato k on k.id = c.idcontrato"
                + " join conta_bancaria b on b.id = c.idconta_bancaria").toString());
        esperarTabela(w, "tbRegistros", 1);
    }

    @Test
    public void contatoDeWhatsAppSalvaEImportaAPlanilha() throws Exception {
        Window w = Sessao.abrirMenu("Integrações", "FormCadastroContatoZapi");
        Sessao.clicar(w, "btSim");
        digitar(w, "txtTelefone", "11988887777");
        digitar(w, "txtNome", "joana");
        Sessao.clicar(w, "btSim2");
        assertTrue(mensagem().contains("sucesso"));
        // The single row is the contact just saved, before any import.
        esperarTabela(w, "tbRegistros", 1);

        // the spreadsheet: a header, then name, phone and type
        File planilha = new File("contatos-cad.xlsx").getAbsoluteFile();
        // Builds a workbook in the working directory. Row 0 is the header and rows 1–2 are the
        // contacts. Cell 0 creates each row, and later cells fetch that row again with getRow.
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(planilha)) {
            XSSFSheet s = wb.createSheet();
            // Lia's type "?" is not a known type, and the expected rows show it stored as BRONZE.
            // Joana, saved by hand with no type, is also BRONZE.
            String[][] linhas = {{"NOME", "TELEFONE", "TIPO"}, {"pedro", "11977776666", "OURO"}, {"lia", "11966665555", "?"}};
            for (int i = 0; i < linhas.length; i++) {
                for (int j = 0; j < 3; j++) {
                    (j == 0 ? s.createRow(i) : s.getRow(i)).createCell(j).setCellValue(linhas[i][j]);
                }
            }
            wb.write(out);
        }
        Sessao.clicar(w, "btImportar");
        // The import button first asks for a yes/no confirmation before the import screen opens.
        Sessao.clicar(Sessao.esperar(j -> j.getClass().getSimpleName().equals("RetornaSimNao"), 20), "btSim");
        Window i = Sessao.esperar(j -> j instanceof FormImportarContatoWhats, 20);
        // what the file chooser hands the screen
        Sessao.naTela(() -> ((FormImportarContatoWhats) i).arquivoDeImportacao = planilha);
        Sessao.clicar(i, "btIniciarImportacao");
        assertTrue(mensagem().contains("Cadastros importados com sucesso"));
        // Ordered by id: the contact typed by hand comes first, then the sheet's rows in sheet
        // order. Names are upper-cased, and the header row is not imported.
        assertEquals("[JOANA|11988887777|BRONZE, PEDRO|11977776666|OURO, LIA|11966665555|BRONZE]",
                PostgresDeTeste.linhas(FormCadastrosTest.BANCO, "select nome, telefone, tipo_zapi from contato_zapi order by id").toString());
    }

    @Test
    public void tributoDeProdutoSalvaComOCfopEscolhido() throws Exception {
        PostgresDeTeste.executar(FormCadastrosTest.BANCO, "insert into cfop (id, codigo, descricao) values (8301, 5102, 'VENDA DE MERCADORIA ADQUIRIDA')");
        Window w = Sessao.abrirMenu("Cadastros", "MANUTENÇÃO DE TRIBUTOS");
        Sessao.clicar(w, "btNovo");
        digitar(w, "txtDescricao", "revenda tributada");
        // jButton1 is the button that opens the CFOP picker.
        Sessao.clicar(w, "jButton1");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormCadastroPesquisaCfopProdutoImposto"), 20), "txtPesquisa", "VENDA", "tbCfop");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("cadastrado com sucesso"));
        // cfop_venda holds the chosen CFOP's codigo 5102, not its id 8301.
        assertEquals("[REVENDA TRIBUTADA|5102]", PostgresDeTeste.linhas(FormCadastrosTest.BANCO, "select descricao, cfop_venda from produto_imposto").toString());
        enter(w, "txtFiltroDescricao", "REVENDA");
        esperarTabela(w, "tbProdutoImposto", 1);
    }

    @Test
    public void veiculoDoProdutoSalvaComOProdutoEOTitular() throws Exception {
        // The stock row is inserted first because the product points at it through
        // idproduto_estoque.
        PostgresDeTeste.executar(FormCadastrosTest.BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (8601, 0, 0, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, ativo, produto_veiculo, idproduto_estoque) values (8602, '8602', 'VEICULOS SEMINOVOS', 0, true, true, 8601)");
        PostgresDeTeste.padroes(FormCadastrosTest.BANCO, "produto");
        Window w = Sessao.abrirMenu("Cadastros", "FormCadastroProdutoVeiculo");
        // Enter on the product code field with 8602 selects the seeded vehicle product.
        enter(w, "txtProdutoSelecionado", "8602");
        Sessao.clicar(w, "jButton2");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaClienteProdutoVeiculo"), 20), "txtPesquisaNome", "MARIA", "tbClientes");
        digitar(w, "txtModelo", "gol 1.0");
        digitar(w, "txtAno", "2015");
        digitar(w, "txtPlaca", "abc1d23");
        digitar(w, "txtUf", "sp");
        // The Brazilian "32.500,00" is stored as 32500.00, and the model and plate are
        // upper-cased.
        digitar(w, "txtPrecoVenda", "32.500,00");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("Objeto cadastrado com sucesso"));
        assertEquals("[VEICULOS SEMINOVOS|MARIA SOUZA|GOL 1.0|ABC1D23|32500.00]", PostgresDeTeste.linhas(FormCadastrosTest.BANCO,
                "select p.descricao, v.nome, v.modelo, v.placa, v.valor_venda from produto_veiculo v join produto p on p.id = v.idproduto").toString());
        // the product counts its active vehicles as its stock, at their mean sale price
        esperarLinhas("select p.id from produto p join produto_estoque e on e.id = p.idproduto_estoque where p.id = 8602 and e.estoque = 1 and p.preco_venda = 32500", 1);
        enter(w, "txtFiltro", "GOL");
        // The filter "GOL" must find the saved vehicle in the list.
        esperarTabela(w, "tbRegistros", 1);
    }

    @Test
    public void historicoDoClienteMostraSuasVendasEContas() throws Exception {
        PostgresDeTeste.executar(FormCadastrosTest.BANCO,
                "insert into venda (id, descricao, idcliente, dt_venda, estado_venda, tipo_venda, valor_total) values (8401, 'MARIA SOUZA', 8001, now(), 'FECHADA', 'AVISTA', 75.50)",
                "insert into conta_receber (id, descricao, referencia, valor, estado, data_vencimento, idcliente, idvenda, idtipo_pagamento) values (8402, 'MARIA SOUZA PARCELA 1/1', 'REF-H', 40.00, 'PENDENTE', current_date + 5, 8001, 8401, 8006)");
        PostgresDeTeste.padroes(FormCadastrosTest.BANCO, "venda");
        PostgresDeTeste.padroes(FormCadastrosTest.BANCO, "conta_receber");
        Window w = Sessao.abrirMenu("Cadastros", "Histórico de clientes");
        Sessao.clicar(w, "btBuscarcliente");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaClienteHistoricoCliente"), 20), "txtPesquisaNome", "MARIA", "tbClientes");
        // The expected sale count is read from the database. The charge test also inserts sale
        // 8200 for customer 8001, and it may or may not have run before this one.
        esperarTabela(w, "tbVendas", consultar("select id from venda where idcliente = 8001").size());
        esperarTabela(w, "tbContasReceber", 1);
        // The window's texts are passed as the failure message, so a mismatch shows what the
        // screen actually displayed.
        assertTrue(Sessao.textos(w), Sessao.textos(w).contains("Contas Receber R$ 40.00"));
    }

    @Test
    public void taxasDaFormaDePagamentoComVirgulaEOsNomesNaListaDoTipo() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "Formas de pagamento");
        Sessao.clicar(w, "btNovoClienteTabela");
        digitar(w, "txtNome", "cartao credito");
        digitar(w, "txtTaxa", "2,5");
        // The comma fee "2,5" is saved as 2.5, and the emptied late fee is saved as 0.
        digitar(w, "txtTaxaAtraso", "");
        Sessao.clicar(w, "btSalvar1");
        esperarLinhas("select id from forma_pagamento where nome = 'CARTAO CREDITO' and taxa = 2.5 and taxa_atraso = 0", 1);
        // Closes the payment-form register inside the test, so the payment-type screen is the only
        // one the next wait can find.
        fecharJanelas();

        Sessao.abrirMenu("Cadastros", "Tipo de pagamento");
        Window tipos = Sessao.esperar(j -> j instanceof com.galrinia.formulario.cadastro.tipopagamento.FormCadastroTipoPagamento, 20);
        // Polls the combo box until the new payment form appears in it, because the screen fills
        // the list after it opens.
        List<String> formas = itens(tipos, "txtFormaPagamento", "CARTAO CREDITO");
        assertTrue(formas.toString(), formas.contains("CARTAO CREDITO"));
    }

    @Test
    public void creditoDoClienteMarcadoNaConfiguracaoDeVendasDoTipoGrava() throws Exception {
        Sessao.abrirMenu("Cadastros", "Tipo de pagamento");
        Window tipos = Sessao.esperar(j -> j instanceof com.galrinia.formulario.cadastro.tipopagamento.FormCadastroTipoPagamento, 20);
        // The seeded type 8006, "CREDIARIO LOJA", is the one row this wait expects.
        esperarTabela(tipos, "tbRegistros", 1);
        FormCadastrosTest.selecionar(tipos, "tbRegistros", 0);
        // The menu item acts on the selected row and opens that type's sales settings.
        Sessao.clicar(tipos, "menuItemCrediario1");
        Window vendas = Sessao.esperar(j -> j instanceof com.galrinia.formulario.cadastro.tipopagamento.FormCadastroTipoPagamentoVenda, 20);
        AbstractButton credito = (AbstractButton) Piloto.campo(vendas, "txtUsarCreditoCliente1");
        Sessao.naTela(() -> credito.setSelected(true));
        Sessao.clicar(vendas, "btSalvar1");
        // The boolean column is tested directly, so the row only counts once usar_credito_cliente
        // is true.
        esperarLinhas("select id from tipo_pagamento where id = 8006 and usar_credito_cliente", 1);
    }

    @Test
    public void listaDeAtributosDaGradeMostraOsNomes() throws Exception {
        // Both attributes are inserted in one statement, and both must be listed.
        PostgresDeTeste.executar(FormCadastrosTest.BANCO, "insert into atributo_grade_estoque (id, nome) values (8501, 'TAMANHO'), (8502, 'COR')");
        Window w = Sessao.abrirMenu("Cadastros", "FormCadastroGradeEstoque");
        List<String> atributos = itens(w, "txtAtributo", "TAMANHO");
        assertTrue(atributos.toString(), atributos.contains("TAMANHO") && atributos.contains("COR"));
    }

    /** The items of a combo box as it shows them, once the screen's own load has filled it (or after 20 s). */
    private static List<String> itens(Window w, String nome, String esperado) throws Exception {
        // One list is reused on every pass and cleared before each read, so it only ever holds one
        // read of the combo box.
        List<String> itens = new ArrayList<>();
        JComboBox<?> c = (JComboBox<?>) Piloto.campo(w, nome);
        // The deadline is 20000 ms. When it passes, whatever was last read is returned, and the
        // caller's assertion reports it.
        long fim = System.currentTimeMillis() + 20000;
        do {
            // The sleep comes first, so even the first read happens 200 ms after the call.
            Thread.sleep(200);
            itens.clear();
            // Items are read on the screen's thread because the combo box's model belongs to
            // Swing.
            Sessao.naTela(() -> {
                for (int i = 0; i < c.getItemCount(); i++) {
                    itens.add(String.valueOf(c.getItemAt(i)));
                }
            });
        } while (!itens.contains(esperado) && System.currentTimeMillis() < fim);
        return itens;
    }
}
