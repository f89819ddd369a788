/*
 * Drives the running application through its Swing windows against a Postgres test database, for
 * the prisma-based service order. The class setup seeds two products with stock, a customer, a
 * cash payment type and one equipment, turns on the quick-access panel and the PDV cash desk in
 * the company configuration window, and redraws the dashboard. The single test then takes the
 * order from that panel through the board, the header dialog and its searches, the item search,
 * finalization and billing in the pre-sale. It asserts on the database after each stage. The
 * helpers find buttons by text, pick a row through a search dialog, and reopen prisma 001 on the
 * board, which the test does before each action on the saved order.
 */
package com.galrinia.formulario.venda;

import static com.galrinia.formulario.venda.VendaPdvTest.atalho;
import static com.galrinia.formulario.venda.VendaPdvTest.escrever;
import static com.galrinia.formulario.venda.VendaPdvTest.janela;
import static com.galrinia.PostgresDeTeste.linhas;
import static com.galrinia.formulario.venda.VendaPdvTest.tecla;
import static org.junit.Assert.assertEquals;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The second edition of the service order, behind the licence check: the company shows the
 * quick-access button panel, whose O.S. button opens the prisma board; an order is opened on a
 * prisma with its equipment, customer and mechanic, gets a part and a service, is saved pending,
 * finalized, and billed through the pre-sale into a closed sale of the customer.
 */
public class OrdemServicoSegundaEdicaoTest {

    /**
     * The login and every query go to this database; the assertions read whole tables, such as the
     * single ordem_servico row with numero_os 1, so they expect it to hold only what this class
     * writes.
     */
    private static final String BANCO = "galt_os2_prisma";

    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
        // Fixed ids 1 and 2 are what the later assertions on idproduto,
        // idequipamento_ordem_servico and the stock ordered by id compare against; stocks 10 and
        // 20 become 9 and 19 once one unit of each is billed.
        PostgresDeTeste.executar(BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (1, 10, 10, 0, 0, 0), (2, 20, 20, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (1, '1001', 'TELA 15 POL', 300.00, 1), (2, '1002', 'MAO DE OBRA', 80.00, 2)",
                "insert into cliente (id, nome_fantasia, razao_social, cpf_cnpj, idcidade) values (1, 'MARIA SOUZA', 'MARIA SOUZA', '52998224725', (select id from cidade where codigo = 3550308))",
                "insert into forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) values (1, 'DINHEIRO', 'DINHEIRO', true, true)",
                "insert into tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, crediario_dias_primeiro_vencimento, permitir_valor_maior_que_total_da_venda, receber_conta)"
                        + " values (1, 'DINHEIRO', 1, false, 1, 0, 0, true, true)",
                "insert into equipamento_ordem_servico (id, nome, placa) values (1, 'NOTEBOOK DELL', 'SN9')");
        for (String tabela : new String[]{"produto", "cliente", "forma_pagamento", "tipo_pagamento", "equipamento_ordem_servico"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        // These updates run after the padroes pass, so products and the customer end up active and
        // the payment type gets its integration billing value even if that pass writes the same
        // columns.
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true", "update cliente set ativo = true", "update tipo_pagamento set tipo_cobranca_integracao = 'OUTROS'");
        // Reloads the static company configuration from the freshly seeded database before the
        // configuration window opens and the test reads it.
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
        // Configurações > Configurações da empresa: the PDV's cash desk and the quick-access buttons, which the main window shows as the login fills it
        Window configuracao = Sessao.abrirMenu("Configurações", "Configurações da empresa");
        // Both check boxes are looked up by component name in the open configuration window.
        JCheckBox acessoRapido = (JCheckBox) Piloto.campo(configuracao, "txtExibirMenuAcessoRapido");
        JCheckBox caixaPdv = (JCheckBox) Piloto.campo(configuracao, "txtCaixaPdvAtivo");
        // Both boxes are set in one task on the UI thread, before the save button reads them.
        Sessao.naTela(() -> {
            acessoRapido.setSelected(true);
            caixaPdv.setSelected(true);
        });
        Sessao.clicar(configuracao, "btSalvar");
        // Polls the saved column until it reads Postgres' boolean text "t", so the window is only
        // disposed after the save has reached the database.
        assertEquals("t", PostgresDeTeste.esperarValor(BANCO, "select exibir_menu_acesso_rapido from empresa_configuracao", "t"));
        // Redrawing the dashboard after the save is what puts the quick-access panel, with the
        // O.S. button the test clicks, on the main window.
        Sessao.naTela(() -> {
            configuracao.dispose();
            FormPrincipal.getInstancia().preencherDashboard();
        });
    }

    /** The showing button with this text under a container. */
    private static AbstractButton botao(Container c, String texto) {
        // Searches the tree depth-first and returns the first match, or null when none; buttons
        // that are not on screen are skipped even when their text matches, and texto must not be
        // null since equals is called on it.
        for (Component f : c.getComponents()) {
            if (f instanceof AbstractButton && texto.equals(((AbstractButton) f).getText()) && f.isShowing()) {
                return (AbstractButton) f;
            }
            AbstractButton achado = f instanceof Container ? botao((Container) f, texto) : null;
            if (achado != null) {
                return achado;
            }
        }
        return null;
    }

    /**
     * Enter in the code field opens the named search dialog; the text is typed and searched with
     * Enter, then the first result row is selected and taken with Enter. The search must return at
     * least one row, since selecting row 0 of an empty table throws.
     */
    private static void escolher(Window w, String campo, String dialogo, String pesquisa, String texto, String tabela) throws Exception {
        tecla(w, campo, KeyEvent.VK_ENTER);
        Window d = janela(dialogo);
        escrever(d, pesquisa, texto);
        tecla(d, pesquisa, KeyEvent.VK_ENTER);
        JTable t = (JTable) Piloto.campo(d, tabela);
        Sessao.naTela(() -> t.setRowSelectionInterval(0, 0));
        tecla(d, tabela, KeyEvent.VK_ENTER);
    }

    /** Prisma 001 of the board as it now stands. */
    private static void clicarPrisma(Window prisma) throws Exception {
        // The button is looked up again on each call rather than kept, so the one clicked is the
        // one showing now.
        AbstractButton p1 = botao(prisma, "001");
        // The click is posted to the event queue so this thread is not held by what it opens; the
        // wait that follows allows up to 20 for the board to show the prisma, and the half-second
        // sleep lets it finish loading.
        EventQueue.invokeLater(p1::doClick);
        Sessao.esperar(w -> w == prisma && Piloto.textos(w).contains("PRISMA 001"), 20);
        Thread.sleep(500);
    }

    @Test
    public void ordemAbertaNoPrismaComServicoEPecaFinalizadaEFaturada() throws Exception {
        // The dashboard's split pane is read from its field; its left side holds the quick-access
        // buttons, among them the O.S. one.
        Component painel = (Component) Piloto.campo(FormPrincipal.panelDashboard, "slipe");
        Sessao.clicar(((JSplitPane) painel).getLeftComponent(), "btOrdemServico");
        Window prisma = janela("FormPrismaOrdemServico");
        AbstractButton p1 = botao(prisma, "001");
        // Posted rather than clicked in place so the test thread can go on and wait for the window
        // this click opens.
        EventQueue.invokeLater(p1::doClick);
        Window nova = janela("FormNovaOrdemServicoSimples");
        // no customer yet: the header is refused
        Sessao.clicar(nova, "btConfirma");
        // The refusal is a separate window found by its text; it is disposed so the header dialog
        // can be used again.
        Window aviso = Sessao.esperar(w -> Piloto.textos(w).contains("Informe o cliente da O.S"), 10);
        Sessao.naTela(aviso::dispose);
        escolher(nova, "txtCodigoObjeto", "FormPesquisaObjetoPrisma", "txtPesquisaNome", "NOTE", "tbEquipamentoOrdemServicos");
        escolher(nova, "txtCodigoCliente", "FormPesquisaClienteOrdemServicoSimples", "txtPesquisaNome", "MARIA", "tbClientes");
        escolher(nova, "txtCodigoMecanico", "FormPesquisaMecanicoPrincipalOrdemServicoSimples", "txtPesquisaNome", "ADMIN", "tbFuncioario");
        Sessao.clicar(nova, "btConfirma");
        // the header saved with its mechanic is pending: the board lists it and takes its items
        Sessao.esperar(w -> w == prisma && Piloto.textos(w).contains("PRISMA 001"), 20);
        // The header copies the customer's name and document and the equipment's name and plate
        // into the order row, which gets number 1 on prisma 001 in state PENDENTE.
        assertEquals("[1|001|MARIA SOUZA|52998224725|1|NOTEBOOK DELL|SN9|PENDENTE]",
                linhas(BANCO, "select numero_os, prisma, nome_cliente, cpf_cnpj_cliente, idequipamento_ordem_servico, objeto_nome, objeto_placa, estado from ordem_servico").toString());
        Sessao.clicar(prisma, "btBuscarProduto");
        Window produtos = janela("FormPesquisaProdutosPrisma");
        // For each product: type the search text, Enter to search, Enter on the result to take it,
        // Enter on the description to add it, one unit each.
        for (String produto : new String[]{"TELA", "MAO"}) {
            escrever(produtos, "txtCodigo", produto);
            tecla(produtos, "txtCodigo", KeyEvent.VK_ENTER);
            tecla(produtos, "tbRegistros", KeyEvent.VK_ENTER);
            tecla(produtos, "txtDescricao", KeyEvent.VK_ENTER);
        }
        Sessao.clicar(produtos, "btFechar");
        Sessao.clicar(prisma, "btSalvar");
        Sessao.esperar(w -> Piloto.textos(w).contains("O.S gravada com sucesso.."), 20);
        // 380 is the 300 of the screen plus the 80 of the labour, and the order is not yet billed.
        assertEquals("[PENDENTE|380.00000|f]", linhas(BANCO, "select estado, total, faturado from ordem_servico").toString());
        assertEquals("[TELA 15 POL|1.00000|300.00000, MAO DE OBRA|1.00000|80.00000]",
                linhas(BANCO, "select descricao, quantidade, total from ordem_servico_item where idordem_servico = 1 order by id").toString());

        // a unit price that is no number is refused: the item keeps its price
        clicarPrisma(prisma);
        // Row 0 is the first item added, the one at 300.
        JTable itens = (JTable) Piloto.campo(prisma, "tbOrdemServico");
        Sessao.naTela(() -> itens.setRowSelectionInterval(0, 0));
        Sessao.clicar(prisma, "btAlterarVlrUnidade");
        Window preco = janela("FormOrdemDeServicoAlterarPrecoItem");
        escrever(preco, "txtPreco", "abc");
        tecla(preco, "txtPreco", KeyEvent.VK_ENTER);
        // After the non-numeric price both item totals still read 300 and 80.
        assertEquals("[300.00000, 80.00000]", linhas(BANCO, "select total from ordem_servico_item where idordem_servico = 1 order by id").toString());
        Sessao.naTela(preco::dispose);

        // the pending prisma loads the order, which is finalized; the finalized prisma loads it to bill
        clicarPrisma(prisma);
        Sessao.clicar(prisma, "btFinalizar");
        // Finalizing asks for confirmation in a yes/no window, answered yes.
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Sessao.esperar(w -> Piloto.textos(w).contains("O.S Finalizada!"), 20);
        assertEquals("[FINALIZADA|f]", linhas(BANCO, "select estado, faturado from ordem_servico").toString());
        // The finalized order must be loaded on the board again before it can be billed.
        clicarPrisma(prisma);
        Sessao.clicar(prisma, "btFaturar");
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Window preVenda = janela("FormPreVenda");
        // Fixed pauses here, as no text on these windows is waited for before the keys are sent.
        Thread.sleep(1500);
        atalho(preVenda, KeyEvent.VK_F2);
        Window pagamento = janela("FormPagamentoPreVenda");
        Thread.sleep(1500);
        // The payment type combo is a static field of the payment form; index 0 is expected to be
        // the single cash type seeded above.
        JComboBox<?> tipos = FormPagamentoPreVenda.txtTipoPagamento;
        Sessao.naTela(() -> tipos.setSelectedIndex(0));
        tecla(pagamento, "txtTipoPagamento", KeyEvent.VK_ENTER);
        tecla(pagamento, "txtValorPago", KeyEvent.VK_ENTER);
        Thread.sleep(1000);
        atalho(pagamento, KeyEvent.VK_F5);
        // Declining the print offer lets billing finish without a report window.
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("Imprimir Ordem de Serviço ?"), 30), "btNao");
        assertEquals("[FINALIZADA|t]", linhas(BANCO, "select estado, faturado from ordem_servico").toString());
        // Billing writes a closed back-office sale of 380 for customer 1, linked to order 1, and
        // flags the order as billed while it stays FINALIZADA.
        assertEquals("[380.00000|FECHADA|RETAGUARDA|1|1]", linhas(BANCO, "select valor_total, estado_venda, local_venda, idcliente, idordem_servico from venda").toString());
        assertEquals("[1|300.00000, 2|80.00000]", linhas(BANCO, "select idproduto, valor_total from venda_produto order by idproduto").toString());
        // Each stock drops by the one unit billed: 10 to 9 and 20 to 19.
        assertEquals("[9.00, 19.00]", linhas(BANCO, "select estoque from produto_estoque order by id").toString());
    }
}
