/*
 * Drives dialogs of the sales area through the running application, all against one Postgres test
 * database that the tests share and change in turn. The setup seeds two products, the first asking
 * for an extra "COR" value, a customer, cash and crediário payment types, a driver, a carrier,
 * O.S. records and a technician, then reloads the company configuration and turns on the PDV till.
 * Tests run in name order and build on one another: t1's PDV sale is sale 1, which vendas()
 * selects for t2, t4, t4b, v4 and v5, and t7 counts the sales written by t1, t3 and t5. Several
 * tests change empresa_configuracao with SQL and call recarregar so the forms see it, and some put
 * the change back at the end. Small helpers wrap the repeated steps: popup menu items, message
 * boxes, the carrier search, the sales list, pre-sale payment and the small search window
 * parameter.
 */
package com.galrinia.formulario.venda;

import static com.galrinia.formulario.venda.VendaPdvTest.abrirCaixa;
import static com.galrinia.formulario.venda.VendaPdvTest.atalho;
import static com.galrinia.formulario.venda.VendaPdvTest.escolher;
import static com.galrinia.formulario.venda.VendaPdvTest.escrever;
import static com.galrinia.formulario.venda.VendaPdvTest.janela;
import static com.galrinia.formulario.venda.VendaPdvTest.pagar;
import static com.galrinia.formulario.venda.VendaPdvTest.pesquisarNoPdv;
import static com.galrinia.formulario.venda.VendaPdvTest.tecla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormBoletoGerenciadorTest;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.relatorio.RelatoriosTest;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;
import com.galrinia.util.Encrypter;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The sales dialogs that the PDV, the pre-sale, the sales list and the O.S. card lead to, behind
 * the licence check: the delivery confirmation and record when a PDV sale closes, the fiscal data
 * (carrier) of a pre-sale and of a closed sale, cancelling an item of a closed sale, the sales
 * filter, the quick-access products with the simple customer register, and the O.S. receipt.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the first sells what the sales list then changes
public class VendaDialogosTest {

    /**
     * The login and every query use this database, and assertions such as "select idtransportadora
     * from venda" expect only the sales these tests make.
     */
    private static final String BANCO = "galt_vendas_dialogos";

    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
        // Prices 25.50 and 8.00 give t1's 33.50 and t5's 24.00 for three units. The second payment
        // type makes a receivable and is the crediário t1 pays with. setval moves seq_cliente on
        // to 10 before the UI registers a customer in t5.
        PostgresDeTeste.executar(BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (1, 10, 10, 0, 0, 0), (2, 20, 20, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (1, '1001', 'ARROZ 5KG', 25.50, 1), (2, '1002', 'FEIJAO 1KG', 8.00, 2)",
                "insert into cliente (id, nome_fantasia, razao_social, idcidade) values (1, 'JOAO DA SILVA', 'JOAO DA SILVA', (select id from cidade where codigo = 3550308))",
                "insert into forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) values (1, 'DINHEIRO', 'DINHEIRO', true, true), (2, 'CREDIARIO', 'CREDITO_LOJA', true, true)",
                "insert into tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, crediario_dias_primeiro_vencimento, permitir_valor_maior_que_total_da_venda, receber_conta)"
                        + " values (1, 'DINHEIRO', 1, false, 1, 0, 0, true, true), (2, 'CREDIARIO', 2, true, 1, 30, 30, false, false)",
                "select setval('seq_cliente', 10)",
                "insert into motorista (id, nome, cpf) values (1, 'PEDRO MOTORISTA', '11111111111')",
                "insert into transportadora (id, nome_fantasia, razao_social) values (1, 'RAPIDO SUL', 'RAPIDO SUL LTDA')",
                "insert into produto_informacao_extra_venda (id, idproduto, nome, sequencia, obrigatorio) values (1, 1, 'COR', 1, true)",
                "insert into os_equipamento (id, nome) values (1, 'NOTEBOOK')", "insert into os_marca (id, nome) values (1, 'DELL')",
                "insert into os_modelo (id, nome) values (1, 'INSPIRON')", "insert into vendedor (id, nome, comissao) values (1, 'CARLOS TECNICO', 0)");
        for (String tabela : new String[]{"produto", "cliente", "forma_pagamento", "tipo_pagamento", "transportadora", "vendedor"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        // Only product 1 asks for extra information on launch, the COR value t3 fills in.
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true", "update produto set item_com_informacao_extra = true where id = 1", "update cliente set ativo = true",
                "update tipo_pagamento set tipo_cobranca_integracao = 'OUTROS'");
        // The static configuration is reloaded after the updates above so the forms read the
        // seeded state.
        recarregar();
        // Configurações > Configurações da empresa: the PDV's till
        VendaPdvTest.configurar("txtCaixaPdvAtivo", true);
    }

    private static void recarregar() throws Exception {
        // Every direct SQL change to empresa_configuracao in this class is followed by this call,
        // so the static copy the forms read matches the table.
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
    }

    /**
     * Each row comes back as one string with its columns joined by "|", which is what the expected
     * lists compare against.
     */
    private static List<String> linhas(String sql) throws Exception {
        return PostgresDeTeste.linhas(BANCO, sql);
    }

    /** The item of a table's right-click menu, chosen as the user does, without waiting for what it opens. */
    private static void menu(Window janela, String tabela, String item) throws Exception {
        // Looks through the table's popup menu for an item with exactly this text; the table must
        // have a popup menu set. The click is posted so a modal window it opens cannot hold the
        // test thread, and a missing item fails with an AssertionError.
        JTable t = (JTable) Piloto.campo(janela, tabela);
        for (Component c : t.getComponentPopupMenu().getComponents()) {
            if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
                EventQueue.invokeLater(((JMenuItem) c)::doClick);
                return;
            }
        }
        throw new AssertionError("item não encontrado: " + item);
    }

    /** The message box with that text, closed with its OK. */
    private static void mensagem(String texto) throws Exception {
        // Waits up to 20 for any window showing the text, then presses its btSim1.
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains(texto), 20), "btSim1");
    }

    /** The carrier searched by name and taken with Enter, in the search that the fiscal data dialog opens. */
    private static void transportadora(Window dados, String pesquisa) throws Exception {
        // The fiscal data dialogs open their carrier search with jButton3; the search window
        // differs between pre-sale and closed sale, hence the name as a parameter. The wait ends
        // when the carrier's name shows in the fiscal data dialog.
        Sessao.clicar(dados, "jButton3");
        Window busca = janela(pesquisa);
        escrever(busca, "txtPesquisaNome", "RAPIDO");
        tecla(busca, "txtPesquisaNome", KeyEvent.VK_ENTER);
        tecla(busca, "tbTransportadoras", KeyEvent.VK_ENTER);
        Sessao.esperar(w -> Piloto.textos(w).contains("RAPIDO SUL") && w == dados, 10);
    }

    @Test
    public void t1VendaDoPdvConfirmaAEntregaDosItensERegistraAEntregaComOMotoristaEscolhido() throws Exception {
        // Turns on item delivery checking, the PDV delivery confirmation, the delivery record and
        // the driver choice, then reloads the static copy; the last flag is also set through its
        // configuration field.
        PostgresDeTeste.executar(BANCO, "update empresa_configuracao set venda_verifica_venda_entrega_item = true,"
                + " venda_confirmar_entrega_item_pdv = true, venda_registrar_entrega_pdv = true, venda_selecionar_motorista_para_entrega = true");
        recarregar();
        VendaPdvTest.configurar(BANCO, "venda_verifica_venda_entrega", "txtVendaVerificaVendaEntrega");
        // The till is opened with 100,00 before the PDV is used.
        abrirCaixa("100,00");
        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        for (String codigo : new String[]{"1001", "1002"}) {
            escrever(pdv, "txtCodigo", codigo);
            tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        }
        atalho(pdv, KeyEvent.VK_F2);
        Window pagamento = janela("FormFormaPagamentoPDV");
        // Paying with the crediário type, which generates a receivable, makes F5 show a message
        // and then the customer search before the sale can close.
        pagar(pagamento, "CREDIARIO", null);
        atalho(pagamento, KeyEvent.VK_F5);
        Sessao.clicar(janela("ExibeMensagem"), "btSim1");
        Window clientes = janela("FormPesquisaCliente");
        escrever(clientes, "txtPesquisa", "JOAO");
        tecla(clientes, "txtPesquisa", KeyEvent.VK_ENTER);
        JTable tabela = (JTable) Piloto.campo(clientes, "tbClientes");
        Sessao.naTela(() -> tabela.setRowSelectionInterval(0, 0));
        // jButton2 takes the selected customer; after a pause F5 is pressed again to close the
        // sale, now with its customer.
        Sessao.clicar(clientes, "jButton2");
        Thread.sleep(1000);
        atalho(pagamento, KeyEvent.VK_F5);
        // the items' delivery is confirmed while the sale is written, then the delivery is registered
        Sessao.clicar(janela("FormVendaConfirmarEntregaItem"), "btSim");
        Sessao.clicar(janela("FormVendaConfirmaRegistroEntrega"), "btSim");
        Window motoristas = janela("FormPesquisaMotoristaRegistraEntrega");
        escrever(motoristas, "txtPesquisaNome", "PEDRO");
        tecla(motoristas, "txtPesquisaNome", KeyEvent.VK_ENTER);
        tecla(motoristas, "tbRegistros", KeyEvent.VK_ENTER);
        mensagem("Entrega registrada com sucesso");
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);
        // The sale is 25.50 + 8.00 = 33.50, closed, for customer 1, with its items' delivery
        // checked.
        assertEquals("[33.50000|FECHADA|1|t]", linhas("select valor_total, estado_venda, idcliente, verificado_itens_entrega from venda").toString());
        // The delivery record links sale 1, customer 1 and driver 1.
        assertEquals("[1|1|1]", linhas("select r.idvenda, r.idcliente, r.idmotorista from registro_de_entrega r").toString());
        // The two PDV delivery steps are switched off again and the static copy reloaded, as the
        // later PDV sale of v1CamposAdicionais goes straight to payment.
        PostgresDeTeste.executar(BANCO, "update empresa_configuracao set venda_confirmar_entrega_item_pdv = false, venda_registrar_entrega_pdv = false");
        recarregar();
        // Escape closes the PDV, and the test waits until it is off screen.
        atalho(pdv, KeyEvent.VK_ESCAPE);
        Sessao.esperar(w -> !pdv.isShowing(), 10);
    }

    /**
     * Opens the registered sales list, whose load runs in a worker that shows its own banner
     * window, read from the worker's rotina field.
     */
    private static Window vendas() throws Exception {
        Window lista = Sessao.abrirMenu("Vendas", "Vendas Registradas");
        JTable tabela = (JTable) Piloto.campo(lista, "tbRegistros");
        Window aviso = (Window) Piloto.campo(Piloto.campo(lista, "worker"), "rotina");
        // the load fills the table and closes its banner, then selects its first row
        Sessao.esperar(w -> tabela.getRowCount() > 0 && !aviso.isShowing(), 20);
        Thread.sleep(300);
        // the PDV sale of the first test
        Sessao.naTela(() -> {
            // Column 2 holds the sale's code; the row of sale 1 is selected. The loop does not
            // stop at a match, and with no match the list keeps whatever selection the load made.
            for (int i = 0; i < tabela.getRowCount(); i++) {
                if ("1".equals(String.valueOf(tabela.getValueAt(i, 2)))) {
                    tabela.setRowSelectionInterval(i, i);
                }
            }
        });
        return lista;
    }

    @Test
    public void t2DadosFiscaisDaVendaFechadaGravamATransportadora() throws Exception {
        Window lista = vendas();
        // The popup item acts on the selected row, sale 1.
        menu(lista, "tbRegistros", "Dados fiscais da venda");
        Window dados = janela("FormPreVendaDadosFiscaisVendaFechada");
        transportadora(dados, "FormPesquisaTransportadoraVendaFinalizada");
        Sessao.clicar(dados, "btGravarVolumes");
        mensagem("Venda alterada dados fiscais");
        // At this point venda holds only t1's sale, so the query needs no filter.
        assertEquals("[1]", linhas("select idtransportadora from venda").toString());
        Sessao.naTela(lista::dispose);
    }

    @Test
    public void t3InformacaoExtraDoItemDaPreVendaAlterada() throws Exception {
        // The boolean expression makes product 1 the only one in the quick-access screen and
        // clears the flag on the others.
        PostgresDeTeste.executar(BANCO, "update produto set exibir_na_tela_acesso_rapido = (id = 1)");
        Window preVenda = Sessao.abrirMenu("Vendas", "Pedidos / Pré-Venda ");
        menu(preVenda, "tbRegistros", "Produtos de acesso rápido");
        Window rapido = janela("FormPesquisaProdutoAcessoRapido");
        // The first quantity field belongs to the only product listed, and one unit is launched
        // with F5 and confirmed.
        escrever(rapido, "txtQuantidadeProduto1", "1");
        atalho(rapido, KeyEvent.VK_F5);
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        // the product asks its extra information as it is launched
        Window cor = janela("FormInformacaoExtra");
        escrever(cor, "txtValor", "azul");
        tecla(cor, "txtValor", KeyEvent.VK_ENTER);
        Sessao.esperar(w -> w == preVenda && Piloto.textos(w).contains("ARROZ 5KG"), 20);
        JTable itens = (JTable) Piloto.campo(preVenda, "tbRegistros");
        Sessao.naTela(() -> itens.setRowSelectionInterval(0, 0));
        menu(preVenda, "tbRegistros", "Informações extras do item");
        Window lista = janela("FormVendaProdutosInformacaoExtra");
        JTable extras = (JTable) Piloto.campo(lista, "tbProdutosVenda");
        // Column 2 of the extras list holds the value, stored in upper case from the typed "azul".
        assertEquals("AZUL", String.valueOf(extras.getValueAt(0, 2)));
        // A double click is simulated with one MOUSE_CLICKED event whose click count is 2; it is
        // posted so the edit dialog it opens cannot block the test thread.
        Runnable duploClique = () -> {
            extras.setRowSelectionInterval(0, 0);
            extras.dispatchEvent(new MouseEvent(extras, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1));
        };
        EventQueue.invokeLater(duploClique);
        // the save button keeps the typed value, as Enter does
        Window gravar = janela("FormAlterarInformacaoExtra");
        escrever(gravar, "txtValorInformacaoExtra", "roxo");
        // btCancelarItens is the button pressed here, and the value typed before it, upper-cased,
        // must be in the list afterwards.
        Sessao.clicar(gravar, "btCancelarItens");
        Sessao.esperar(w -> !gravar.isShowing(), 10);
        assertEquals("ROXO", String.valueOf(extras.getValueAt(0, 2)));
        // The second edit goes through Enter, and its value is the one that reaches the database
        // after payment.
        EventQueue.invokeLater(duploClique);
        Window alterar = janela("FormAlterarInformacaoExtra");
        escrever(alterar, "txtValorInformacaoExtra", "verde");
        tecla(alterar, "txtValorInformacaoExtra", KeyEvent.VK_ENTER);
        Sessao.esperar(w -> !alterar.isShowing(), 10);
        Sessao.naTela(lista::dispose);
        atalho(preVenda, KeyEvent.VK_F2);
        pagarPreVenda();
        // The sold item's extra is saved by the pre-sale payment, with the name COR and the last
        // value VERDE.
        assertEquals("[COR|VERDE]", linhas("select p.nome, e.valor from venda_produto_informacao_extra_venda e join produto_informacao_extra_venda p on p.id = e.idproduto_informacao_extra").toString());
        Sessao.naTela(preVenda::dispose);
    }

    /** The pre-sale paid in cash with F2's payment screen and closed with F5. */
    private static void pagarPreVenda() throws Exception {
        // Two payment types exist here, so the combo is searched for the item containing DINHEIRO;
        // with no break the last match wins. Enter on the type, then Enter on the amount, then F5
        // after a pause; the helper returns when the payment window closes, within 30.
        Window pagamento = janela("FormPagamentoPreVenda");
        Thread.sleep(1500);
        JComboBox<?> tipos = FormPagamentoPreVenda.txtTipoPagamento;
        Sessao.naTela(() -> {
            for (int i = 0; i < tipos.getItemCount(); i++) {
                if (tipos.getItemAt(i).toString().contains("DINHEIRO")) {
                    tipos.setSelectedIndex(i);
                }
            }
        });
        tecla(pagamento, "txtTipoPagamento", KeyEvent.VK_ENTER);
        tecla(pagamento, "txtValorPago", KeyEvent.VK_ENTER);
        Thread.sleep(1000);
        atalho(pagamento, KeyEvent.VK_F5);
        Sessao.esperar(w -> !pagamento.isShowing(), 30);
    }

    @Test
    public void t4CancelamentoDeUmItemDaVendaFechada() throws Exception {
        Window lista = vendas();
        menu(lista, "tbRegistros", "Cancelar itens da venda");
        Window itens = janela("FormVendaProdutosCancelamento");
        JTable tabela = (JTable) Piloto.campo(itens, "tbProdutosVenda");
        // Sale 1 has its two items.
        assertEquals(2, tabela.getRowCount());
        // The FEIJAO row is found by its code in column 3 rather than by position, since row order
        // is not assumed.
        int feijao = "1002".equals(String.valueOf(tabela.getValueAt(0, 3))) ? 0 : 1;
        Sessao.naTela(() -> {
            // Column 0 is the cancel check box; the row is ticked and selected before the cancel
            // button is pressed.
            tabela.setValueAt(true, feijao, 0);
            tabela.setRowSelectionInterval(feijao, feijao);
        });
        Sessao.clicar(itens, "btCancelarItens");
        // The first window containing "cancelad" is taken; when it is the notice about cancelled
        // items it is confirmed, and then the success message is closed.
        Window aviso = Sessao.esperar(w -> Piloto.textos(w).contains("cancelad"), 20);
        if (Piloto.textos(aviso).contains("Itens da venda cancelada")) {
            Sessao.clicar(aviso, "btSim1");
            Thread.sleep(1000);
        }
        mensagem("Produtos cancelados com sucesso");
        // Only product 2 is cancelled and sale 1 stays closed.
        assertEquals("[1|f, 2|t]", linhas("select idproduto, cancelado from venda_produto where idvenda = 1 order by idproduto").toString());
        assertEquals("FECHADA", PostgresDeTeste.valor(BANCO, "select estado_venda from venda where id = 1"));
        Sessao.naTela(() -> {
            itens.dispose();
            lista.dispose();
        });
    }

    @Test
    public void t4bGrupoQueSoVeAsVendasNaoCancelaItens() throws Exception {
        // The cancel permission is taken from the logged-in user's group in memory and given back
        // in finally, so the tests after this one keep it even when this one fails.
        FormPrincipal.USUARIO_AUTENTICADO.getGrupo().setVendaCancelar(false);
        // the banner closed by the last cancel is made again before the list, as the list's load shows it
        Sessao.naTela(FormRotina::getInstancia);
        try {
            Window lista = vendas();
            menu(lista, "tbRegistros", "Cancelar itens da venda");
            Window itens = janela("FormVendaProdutosCancelamento");
            JTable tabela = (JTable) Piloto.campo(itens, "tbProdutosVenda");
            Sessao.naTela(() -> {
                // Row 0 is ticked whichever product it is, since the cancel is refused before any
                // item changes.
                tabela.setValueAt(true, 0, 0);
                tabela.setRowSelectionInterval(0, 0);
            });
            Sessao.clicar(itens, "btCancelarItens");
            mensagem("sem permissão");
            // The rows are the same as t4 left them.
            assertEquals("[1|f, 2|t]", linhas("select idproduto, cancelado from venda_produto where idvenda = 1 order by idproduto").toString());
            Sessao.naTela(() -> {
                itens.dispose();
                lista.dispose();
            });
        } finally {
            FormPrincipal.USUARIO_AUTENTICADO.getGrupo().setVendaCancelar(true);
        }
    }

    @Test
    public void t5PreVendaComProdutosDeAcessoRapidoClienteSimplesETransportadora() throws Exception {
        // Now only product 2 is in the quick-access screen, so product 1 does not appear there.
        PostgresDeTeste.executar(BANCO, "update produto set exibir_na_tela_acesso_rapido = (id = 2)");
        Window preVenda = Sessao.abrirMenu("Vendas", "Pedidos / Pré-Venda ");
        menu(preVenda, "tbRegistros", "Produtos de acesso rápido");
        Window rapido = janela("FormPesquisaProdutoAcessoRapido");
        // The window's texts are the failure message, to show what it listed.
        assertTrue(Sessao.textos(rapido), Sessao.textos(rapido).contains("FEIJAO 1KG"));
        // F4: the customer registered in a few fields goes to the pre-sale
        atalho(rapido, KeyEvent.VK_F4);
        Window cliente = janela("FormCadastraClienteVendaSimples");
        escrever(cliente, "txtNome", "MARIA RAPIDA");
        escrever(cliente, "txtCpfCnpj", "52998224725");
        escrever(cliente, "txtPlacaVeiculo", "ABC1234");
        escrever(cliente, "txtCelular", "1199998888");
        // jButton1 saves the simple customer, who becomes the pre-sale's customer.
        Sessao.clicar(cliente, "jButton1");
        mensagem("Cliente cadastrado com sucesso");
        // Three units of product 2: 3 × 8.00 = 24.00 in the assertion below.
        escrever(rapido, "txtQuantidadeProduto1", "3");
        atalho(rapido, KeyEvent.VK_F5);
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Sessao.esperar(w -> w == preVenda && Piloto.textos(w).contains("FEIJAO 1KG"), 20);

        menu(preVenda, "tbRegistros", "Dados fiscais da venda");
        Window dados = janela("FormPreVendaDadosFiscais");
        transportadora(dados, "FormPesquisaTransportadoraPrevenda");
        Sessao.clicar(dados, "btGravarVolumes");
        // Saving the pre-sale's fiscal data closes the dialog with no message, unlike the closed
        // sale in t2.
        Sessao.esperar(w -> !dados.isShowing(), 10);

        atalho(preVenda, KeyEvent.VK_F2);
        pagarPreVenda();
        // Polls up to 40 × 500 ms for the closed back-office sale carrying carrier 1, as closing
        // runs after the payment window is gone.
        for (int i = 0; i < 40 && linhas("select id from venda where idtransportadora = 1 and local_venda = 'RETAGUARDA' and estado_venda = 'FECHADA'").isEmpty(); i++) {
            Thread.sleep(500);
        }
        // The latest sale: 24.00, the name typed for the new customer, carrier 1 and quantity 3.
        assertEquals("[24.00000|MARIA RAPIDA|1|3.00000]", linhas("select v.valor_total, c.nome_fantasia, v.idtransportadora, p.quantidade from venda v"
                + " join cliente c on c.id = v.idcliente join venda_produto p on p.idvenda = v.id where v.id = (select max(id) from venda)").toString());
        Sessao.naTela(preVenda::dispose);
    }

    @Test
    public void t6ImpressaoDaOrdemDeServicoPeloCartaoTrazORecibo() throws Exception {
        Sessao.clicar(FormPrincipal.getInstancia(), "btOrdemServico");
        Window os = janela("FormOrdemServico");
        // The order is built as in the O.S. flow, with one part, product 1001.
        Sessao.clicar(os, "btNovaOrdemServicoLancamento");
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Thread.sleep(1000);
        escolher(os, "btBuscarCliente", "FormPesquisaCliente", "tbClientes", "JOAO");
        escolher(os, "btBuscarEquipamentoVeiculo", "FormPesquisaOsEquipamento", "tbRegistros", "NOTE");
        escolher(os, "btBuscarMarca", "FormPesquisaOsMarca", "tbRegistros", "DELL");
        escolher(os, "btBuscarModelo", "FormPesquisaOsModelo", "tbRegistros", "INSP");
        escolher(os, "btBuscarTecnico", "FormPesquisaVendedor", "tbRegistros", "CARLOS");
        escrever(os, "txtDefeito", "NAO LIGA");
        escrever(os, "txtPlacaNumeroSerie", "SN1");
        Sessao.clicar(os, "btItensLancados");
        Thread.sleep(800);
        escrever(os, "txtCodigo", ".1001");
        tecla(os, "txtCodigo", KeyEvent.VK_ENTER);
        Sessao.clicar(os, "btSalvar");
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Sessao.esperar(w -> Piloto.textos(w).contains("Ordem de Serviço Registrada com sucesso"), 20);
        // The card is found by its class name and its print control read from the btReimprimir
        // field; one MOUSE_CLICKED event is dispatched, posted so the test can wait for the report
        // window.
        Component cartao = VendaPdvTest.achar(os, "SJPanelCardOS");
        Component imprimir = (Component) Piloto.campo(cartao, "btReimprimir");
        EventQueue.invokeLater(() -> imprimir.dispatchEvent(new MouseEvent(imprimir, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        Window cupom = janela("FormVisualizaRelatorio");
        // The viewer keeps the filled report in its printer field; it must have one page and list
        // the part's description.
        JasperPrint impresso = (JasperPrint) Piloto.campo(cupom, "printer");
        // the quote's receipt, with the O.S.'s part
        assertEquals(1, impresso.getPages().size());
        assertTrue(RelatoriosTest.textos(impresso), RelatoriosTest.textos(impresso).contains("ARROZ 5KG"));
        Sessao.naTela(() -> {
            cupom.dispose();
            os.dispose();
        });
    }

    @Test
    public void t7FiltroDeVendasPeloCodigo() throws Exception {
        // Runs after t1, t3 and t5, which wrote the three sales of the day.
        Window lista = vendas();
        JTable tabela = (JTable) Piloto.campo(lista, "tbRegistros");
        // the day's list holds the PDV sale and the two pre-sales; the filter by code keeps one
        assertEquals(3, tabela.getRowCount());
        menu(lista, "tbRegistros", "Filtrar vendas");
        Window filtro = janela("FormFiltrarVendasPorData");
        // Filtering by code 1 leaves only t1's sale, code in column 2.
        escrever(filtro, "txtCodigoDaVenda", "1");
        tecla(filtro, "txtCodigoDaVenda", KeyEvent.VK_ENTER);
        Sessao.esperar(w -> !filtro.isShowing(), 10);
        assertEquals(1, tabela.getRowCount());
        assertEquals("1", String.valueOf(tabela.getValueAt(0, 2)));
        Sessao.naTela(lista::dispose);
    }

    @Test
    public void t8PerguntaFechadaPelaJanelaNaoConfirmaMesmoDepoisDeUmSim() throws Exception {
        // "Fechar janela ?" answered yes closes the filter; the next one closed by its window's
        // close control is no, and the filter stays
        for (boolean sim : new boolean[]{true, false}) {
            // The filter window is opened from the menu by class name; btNao asks whether to close
            // the window. The first pass answers yes, the second closes the question by its window
            // instead.
            Window filtro = Sessao.abrirMenu("Arquivos", "FormFiltraVendasSemNFe");
            Sessao.clicar(filtro, "btNao");
            Window pergunta = janela("RetornaSimNao");
            if (sim) {
                Sessao.clicar(pergunta, "btSim");
            } else {
                Sessao.naTela(() -> pergunta.dispatchEvent(new WindowEvent(pergunta, WindowEvent.WINDOW_CLOSING)));
            }
            // After a second the filter must be gone after yes and still shown after the closed
            // question; it is disposed either way so the next pass starts fresh.
            Thread.sleep(1000);
            assertEquals(!sim, filtro.isShowing());
            Sessao.naTela(filtro::dispose);
        }
    }

    @Test
    public void t9VeiculoDesmarcadoNaPesquisaDaTransportadoraDaNFe() throws Exception {
        // A vehicle for carrier 1 is added so the carrier search lists one.
        PostgresDeTeste.executar(BANCO, "insert into veiculo_transportadora (id, placa, uf, idtransportadora) values (1, 'ABC1D23', 'SP', 1)");
        Window busca = Sessao.abrirMenu("Vendas", "FormPesquisaTransportadoraNFeVenda");
        escrever(busca, "txtPesquisaNome", "RAPIDO");
        tecla(busca, "txtPesquisaNome", KeyEvent.VK_ENTER);
        tecla(busca, "tbTransportadoras", KeyEvent.VK_ENTER);
        JTable veiculos = (JTable) Piloto.campo(busca, "tabelaVeiculo");
        Sessao.esperar(w -> w == busca && veiculos.getRowCount() == 1, 10);
        // a click on the vehicle, then a Ctrl+click on it, which unselects it
        for (int modificador : new int[]{0, InputEvent.CTRL_DOWN_MASK}) {
            Sessao.naTela(() -> {
                for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    veiculos.dispatchEvent(new MouseEvent(veiculos, id, System.currentTimeMillis(), modificador, 5, 5, 1, false, MouseEvent.BUTTON1));
                }
            });
        }
        // After the Ctrl click no vehicle row is selected.
        assertEquals(-1, veiculos.getSelectedRow());
        Sessao.naTela(busca::dispose);
    }

    /** Parâmetros do sistema: the PDV's product search in its small window, on or off. */
    private static void janelaPequena(boolean pequena) throws Exception {
        // Sets the parameter, saves, waits up to 20 for the success message and closes both
        // windows.
        Window parametros = Sessao.abrirMenu("Configurações", "Parâmetros do sistema");
        JCheckBox opcao = (JCheckBox) Piloto.campo(parametros, "txtVendaExibirJanelaPesquisaProdutoPequena");
        Sessao.naTela(() -> opcao.setSelected(pequena));
        Sessao.clicar(parametros, "btSalvar");
        Window aviso = Sessao.esperar(w -> Piloto.textos(w).contains("gravados com sucesso"), 20);
        Sessao.naTela(() -> {
            aviso.dispose();
            parametros.dispose();
        });
    }

    @Test
    public void v1DetalhesDeValoresDoItemPeloPNaPesquisaDoPdv() throws Exception {
        // Turned on so the PDV's search opens in the small window, and turned off again at the
        // end.
        janelaPequena(true);
        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        // The PDV search is opened with F5 and searched for ARROZ; P on the result table opens the
        // item's value details.
        Window pesquisa = pesquisarNoPdv(pdv, "1002", KeyEvent.VK_F5, "FormPesquisaProdutoJanelaPequena", "txtPesquisa", "ARROZ", "tbProdutos");
        tecla(pesquisa, "tbProdutos", KeyEvent.VK_P);
        // the sale price and the cost, with the company's cost rate, which ships at none
        Window detalhes = janela("FormDetalhesItemVenda");
        assertEquals("25,50|0,00", ((JTextField) Piloto.campo(detalhes, "txtPrecoVenda")).getText() + "|" + ((JTextField) Piloto.campo(detalhes, "txtPrecoCusto")).getText());
        Sessao.naTela(() -> {
            detalhes.dispose();
            pesquisa.dispose();
        });
        janelaPequena(false);
    }

    @Test
    public void v2OrcamentoDaPreVendaEnviadoPorEmailComOPdf() throws Exception {
        // A server socket on the loopback address, on a free port with a backlog of 1, stands in
        // for the mail server; its whole conversation is read in the background by the helper, and
        // the port goes into the mail box row with its password encrypted by Encrypter.
        ServerSocket smtp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        CompletableFuture<String> recebido = CompletableFuture.supplyAsync(() -> FormBoletoGerenciadorTest.receber(smtp));
        PostgresDeTeste.executar(BANCO, "insert into caixa_email (id, nome, padrao, porta, senha, servidor, ssl, tipo, usuario, idempresa) values (1, 'VENDAS', true, '"
                + smtp.getLocalPort() + "', '" + Encrypter.encriptar(Encrypter.CHAVE, "segredo") + "', '127.0.0.1', false, 'INFORMATIVO', 'vendas@loja.com.br', 1)");
        Window preVenda = Sessao.abrirMenu("Vendas", "Pedidos / Pré-Venda ");
        escrever(preVenda, "txtQuantidade", "2");
        escrever(preVenda, "txtCodigo", ".1002");
        tecla(preVenda, "txtCodigo", KeyEvent.VK_ENTER);
        // The static "send by e-mail" box of the pre-sale is ticked before F10 saves the quote.
        Sessao.naTela(() -> FormPreVenda.cbEnviarPorEmail.setSelected(true));
        atalho(preVenda, KeyEvent.VK_F10);
        pagarPreVenda();
        // the quote has no customer: the address is asked, then whether to write the text
        Window endereco = Sessao.esperar(w -> VendaPdvTest.achar(w, "JOptionPane") != null, 30);
        // The address is asked in a JOptionPane found by class name; setting the input and then
        // the OK value answers it as typing and OK would.
        JOptionPane pergunta = (JOptionPane) VendaPdvTest.achar(endereco, "JOptionPane");
        Sessao.naTela(() -> {
            pergunta.setInputValue("cliente@exemplo.com.br");
            pergunta.setValue(JOptionPane.OK_OPTION);
        });
        // No extra text is written, so the mail goes with the default body.
        Sessao.clicar(janela("RetornaSimNao"), "btNao");
        mensagem("E-mail enviado com sucesso");
        // Waits up to 60 seconds for the conversation the background reader collected.
        String mensagem = recebido.get(60, TimeUnit.SECONDS);
        assertTrue(mensagem, mensagem.contains("RCPT TO:<cliente@exemplo.com.br>"));
        // the quote's PDF attached ("%PDF-" in base64)
        assertTrue(mensagem, mensagem.contains("filename=ORCAMENTO_EMAIL.pdf") && mensagem.contains("\nJVBERi0"));
        smtp.close();
        Sessao.naTela(preVenda::dispose);
    }

    // Vendas: impressões, conferências e campos da venda

    @Test
    public void v1CamposAdicionaisDaVendaPedidosNoFechamentoDoPdvComONomeDaConfiguracao() throws Exception {
        // Turns on additional sale fields with field 1 active; the entry with "=" gives field 1
        // the name that the dialog must show.
        VendaPdvTest.configurar(BANCO, "venda_habilitar_campo_adicional", "txtVendaHabilitarCampoAdicional", "txtVendaAtivarCampo1", "txtVendaNomeCampo1=PLACA DO VEICULO");
        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        escrever(pdv, "txtCodigo", "1002");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        atalho(pdv, KeyEvent.VK_F2);
        Window campos = janela("FormVendaCamposAdicionais");
        assertTrue(Sessao.textos(campos), Sessao.textos(campos).contains("PLACA DO VEICULO"));
        escrever(campos, "txtValorCampo1", "ABC1D23");
        // jButton1 confirms the fields, and the PDV's payment window opens next.
        Sessao.clicar(campos, "jButton1");
        Window pagamento = janela("FormFormaPagamentoPDV");
        pagar(pagamento, "DINHEIRO", null);
        atalho(pagamento, KeyEvent.VK_F5);
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);
        // The value typed for field 1 is stored in campo1 of the 8.00 sale of product 2.
        assertEquals("[ABC1D23|8.00000]", linhas("select campo1, valor_total from venda where id = (select max(id) from venda)").toString());
        atalho(pdv, KeyEvent.VK_ESCAPE);
        Sessao.esperar(w -> !pdv.isShowing(), 10);
    }

    @Test
    public void v2ItemDaPreVendaComCnhDoClienteEscolhida() throws Exception {
        // A third product and an active CNH of customer 1 are added here, and the product's
        // defaults are filled again.
        PostgresDeTeste.executar(BANCO, "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (3, 10, 10, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (3, '1003', 'EXAME DE DIRECAO', 50.00, 3)",
                "insert into cliente_cnh (id, numero, nome, validade, idcliente, ativo) values (1, '04512345678', 'JOAO DA SILVA', '2030-05-01', 1, true)");
        PostgresDeTeste.padroes(BANCO, "produto");
        // Product 3 is the only CNH item and the only quick-access product.
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true, item_cnh = (id = 3), exibir_na_tela_acesso_rapido = (id = 3)");
        VendaPdvTest.configurar(BANCO, "venda_selecionar_cnh_veiculo", "txtVendaSelecionarCnhVeiculo");
        Window preVenda = Sessao.abrirMenu("Vendas", "Pedidos / Pré-Venda ");
        // F4 sets the pre-sale's customer first, since the CNH offered for the item is one of that
        // customer's.
        atalho(preVenda, KeyEvent.VK_F4);
        Window clientes = janela("FormPesquisaCliente");
        escrever(clientes, "txtPesquisaNome", "JOAO");
        tecla(clientes, "txtPesquisaNome", KeyEvent.VK_ENTER);
        tecla(clientes, "tbClientes", KeyEvent.VK_ENTER);
        Sessao.esperar(w -> !clientes.isShowing(), 10);
        menu(preVenda, "tbRegistros", "Produtos de acesso rápido");
        Window rapido = janela("FormPesquisaProdutoAcessoRapido");
        escrever(rapido, "txtQuantidadeProduto1", "1");
        atalho(rapido, KeyEvent.VK_F5);
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        // the item asks which of the customer's CNHs it is for
        Window cnh = janela("FormVendaProdutoSelecionarCNH");
        // jButton1 takes the CNH offered, the only one seeded.
        Sessao.clicar(cnh, "jButton1");
        Sessao.esperar(w -> w == preVenda && !cnh.isShowing(), 20);
        atalho(preVenda, KeyEvent.VK_F2);
        pagarPreVenda();
        // The item's description gets the CNH number and holder appended, and veiculo_cliente
        // holds 1.
        assertEquals("[EXAME DE DIRECAO - CNH 04512345678 - JOAO DA SILVA|1]", linhas("select descricao, veiculo_cliente from venda_produto where idproduto = 3").toString());
        Sessao.naTela(preVenda::dispose);
    }

    @Test
    public void v3OrcamentoDaPreVendaOfereceAFichaDeDiagnostico() throws Exception {
        VendaPdvTest.configurar(BANCO, "imprimir_ficha_servico_venda_orcamento", "txtImprimirFichaServicoVendaOrcamento");
        Window preVenda = Sessao.abrirMenu("Vendas", "Pedidos / Pré-Venda ");
        // Two units of product 2 are launched, 2 × 8.00 = 16.00.
        VendaPdvTest.lancar(preVenda, "2", "1002");
        // F10 saves the quote, which then offers its diagnostic sheet
        atalho(preVenda, KeyEvent.VK_F10);
        // This is VendaPdvTest's payment helper, not this class's.
        VendaPdvTest.pagarPreVenda();
        Sessao.clicar(janela("FormConfirmarImpressaoFichaDeDiagnostico"), "btSim");
        Window ficha = janela("FormVisualizaRelatorio");
        JasperPrint impresso = (JasperPrint) Piloto.campo(ficha, "printer");
        assertTrue(RelatoriosTest.textos(impresso), RelatoriosTest.textos(impresso).contains("Ficha de Diagnóstico"));
        Sessao.naTela(() -> {
            ficha.dispose();
            preVenda.dispose();
        });
        // The saved quote is the latest sale, 16.00 of type ORCAMENTO.
        assertEquals("[16.00000|ORCAMENTO]", linhas("select valor_total, tipo_venda from venda where id = (select max(id) from venda)").toString());
    }

    @Test
    public void v4FolhaA4DaVendaTrazAListaDeSeparacao() throws Exception {
        // Turns on the separation list in configuration and for the sale.
        VendaPdvTest.configurar(BANCO, "venda_imprimir_lista_de_separacao_venda", "txtVendaImprimirListaDeSeparacao", "txtVendaImprimirListaDeSeparacaoVenda");
        Window lista = vendas();
        Sessao.clicar(lista, "btFolhaA4");
        // Yes to the offered list, so the A4 sheet carries it next to the sale's product.
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("Exibir lista de separação"), 30), "btSim");
        Window folha = janela("FormVisualizaRelatorio");
        String impresso = RelatoriosTest.textos((JasperPrint) Piloto.campo(folha, "printer"));
        assertTrue(impresso, impresso.contains("ARROZ 5KG") && impresso.contains("Lista De Separacao"));
        Sessao.naTela(() -> {
            folha.dispose();
            lista.dispose();
        });
    }

    @Test
    public void v5FolhaA4DaVendaNoCrediarioTrazADuplicata() throws Exception {
        VendaPdvTest.configurar(BANCO, "venda_fechamento_imprimir_duplicata", "txtVendaFechamentoImprimirDuplicata");
        // the PDV sale of the first test, paid in the crediário
        Window lista = vendas();
        Sessao.clicar(lista, "btFolhaA4");
        // No to the list this time: the sheet must carry the promissory note for t1's crediário
        // total of 33.50 and no separation list.
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("Exibir lista de separação"), 30), "btNao");
        Window folha = janela("FormVisualizaRelatorio");
        String impresso = RelatoriosTest.textos((JasperPrint) Piloto.campo(folha, "printer"));
        assertTrue(impresso, impresso.contains("Promissoria A4") && impresso.contains("valor: 33.50") && !impresso.contains("Lista De Separacao"));
        Sessao.naTela(() -> {
            folha.dispose();
            lista.dispose();
        });
    }

    @Test
    public void v6QuantidadeAcimaDaPermitidaNaPreVendaNaoMudaOPrecoDoItemSeguinte() throws Exception {
        // The launch limit is set to 10 and reloaded, so a quantity of 50 is refused.
        PostgresDeTeste.executar(BANCO, "update empresa_configuracao set venda_quantidade_maxima_lancar = 10");
        recarregar();
        Window preVenda = Sessao.abrirMenu("Vendas", "Pedidos / Pré-Venda ");
        VendaPdvTest.lancar(preVenda, "50", "1001");
        mensagem("Quantidade lançada é maior que a permitida");
        // the refused quantity goes back to one, and the next item keeps the product's price
        assertEquals("1", ((JTextField) Piloto.campo(preVenda, "txtQuantidade")).getText());
        VendaPdvTest.lancar(preVenda, "1", "1001");
        Thread.sleep(1000);
        // With one unit of product 1 launched after the refusal, the total must end in its price,
        // 25,50.
        String total = ((JLabel) Piloto.campo(preVenda, "txtValorTotal")).getText();
        assertTrue(total, total.endsWith("25,50"));
        atalho(preVenda, KeyEvent.VK_F2);
        pagarPreVenda();
        Sessao.naTela(preVenda::dispose);
        // After the sale a much larger limit is set and reloaded, so the limit of 10 holds only in
        // this test.
        PostgresDeTeste.executar(BANCO, "update empresa_configuracao set venda_quantidade_maxima_lancar = 99999999999999999.99");
        recarregar();
    }

    /** A product flagged for the weekly promotion with no promotion keeps its price, from both product searches of the pre-sale. */
    @Test
    public void v7ProdutoEmPromocaoSemPromocaoCadastradaVaiParaAPreVendaComOPrecoDeVenda() throws Exception {
        PostgresDeTeste.executar(BANCO, "update produto set promocao_semana = true where id = 2");
        // Both product searches are opened from the menu by class name and searched for FEIJ,
        // which must find one product.
        for (String tela : new String[]{"FormPesquisaProdutoPreVenda", "FormPesquisaProdutoAlterarProdutoVenda"}) {
            Window pesquisa = Sessao.abrirMenu("Vendas", tela);
            escrever(pesquisa, "txtPesquisa", "FEIJ");
            tecla(pesquisa, "txtPesquisa", KeyEvent.VK_ENTER);
            JTable encontrados = (JTable) Piloto.campo(pesquisa, "tbProdutos");
            Sessao.esperar(w -> encontrados.getRowCount() == 1, 10);
            Sessao.naTela(() -> {
                // The pre-sale's code and price fields are emptied first, so the assertion reads
                // only what the search wrote into them.
                FormPreVenda.getInstancia().txtCodigo.setText(null);
                FormPreVenda.txtPreco.setText(null);
            });
            // the pre-sale's search confirms with Enter, the change of a launched item with its button
            if (tela.equals("FormPesquisaProdutoPreVenda")) {
                tecla(pesquisa, "tbProdutos", KeyEvent.VK_ENTER);
            } else {
                Sessao.clicar(pesquisa, "jButton1");
            }
            Sessao.esperar(w -> !pesquisa.isShowing(), 10);
            // The code 1002 and the sale price 8,00 reach the pre-sale from either search.
            assertEquals(tela, "1002|8,00", FormPreVenda.getInstancia().txtCodigo.getText() + "|" + FormPreVenda.txtPreco.getText());
        }
        // The promotion flag is cleared again after both searches.
        PostgresDeTeste.executar(BANCO, "update produto set promocao_semana = false where id = 2");
    }
}
