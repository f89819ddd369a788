/*
 * Drives the main window through Sessao on one seeded Postgres database, and the four tests share
 * both that database and the static principal. entrar logs in and then inserts one product priced
 * 25,50, its stock row and a cash payment type. The tests run in name order. t1 sells that product
 * at the PDV and closes the cash register. t2 and t3 read that same sale on the dashboard and the
 * charts, with t3 adding a closed sale in another month. t4 adds a restricted group and user,
 * switches to it, and checks what stays visible. grafico and achar find chart panels and
 * components in the Swing trees.
 */
package com.galrinia.formulario;

import static com.galrinia.formulario.venda.VendaPdvTest.abrirCaixa;
import static com.galrinia.formulario.venda.VendaPdvTest.atalho;
import static com.galrinia.formulario.venda.VendaPdvTest.escrever;
import static com.galrinia.formulario.venda.VendaPdvTest.janela;
import static com.galrinia.formulario.venda.VendaPdvTest.pagar;
import static com.galrinia.formulario.venda.VendaPdvTest.tecla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoTest;
import com.galrinia.formulario.grafico.FormGraficoChart;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.formulario.util.FormDashboard;
import com.galrinia.formulario.util.FormDashboardAtalhos;
import com.galrinia.formulario.util.FormDashboardDialog;
import com.galrinia.formulario.util.FormRegistro;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;
import com.galrinia.util.Encrypter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.MeterPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.dial.DialPlot;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The main window's jobs, behind the licence check: the cash register closed from the PDV (F12,
 * F10) stores the closing value the screen shows; Arquivos > Dashboard shows the dashboard with its
 * values; the month and ticket charts of Relatórios show the sales made here; after the user
 * switch, the group's permissions hide its menus, toolbar buttons and screen items, and the
 * shortcut dashboard refuses the Clientes tile with the user's own message.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the sale of the first feeds the dashboard and the charts; the last switches the user
public class FormPrincipalGrupoTest {

    /**
     * Every test uses this same database, so rows written by an earlier test are still there for
     * the later ones.
     */
    private static final String BANCO = "galt_finprin_principal";

    /**
     * Set once by the login in entrar; t4 looks up its menus and toolbar buttons by field name.
     */
    private static FormPrincipal principal;

    @BeforeClass
    public static void entrar() throws Exception {
        principal = Sessao.entrar(BANCO);
        // The insert order follows the references: the stock row comes before the product that
        // points to it with idproduto_estoque 1, and forma_pagamento 1 comes before the
        // tipo_pagamento that points to it.
        PostgresDeTeste.executar(BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (1, 10, 10, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, preco_custo, idproduto_estoque) values (1, '1001', 'ARROZ 5KG', 25.50, 0, 1)",
                "insert into forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) values (1, 'DINHEIRO', 'DINHEIRO', true, true)",
                "insert into tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, permitir_valor_maior_que_total_da_venda)"
                        + " values (1, 'DINHEIRO', 1, false, 1, 0, true)");
        // Only the three tables named here go through PostgresDeTeste.padroes; produto_estoque
        // does not. The updates that follow run after it.
        for (String tabela : new String[]{"produto", "forma_pagamento", "tipo_pagamento"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true", "update tipo_pagamento set tipo_cobranca_integracao = 'OUTROS'");
        // The configuration is read again into the static FormPrincipal.EMPRESA_CONFIGURACAO, so
        // the screens see the configuration rows as they are after the seeding above.
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
        FormRecebimentoProdutoTest.configurarEmpresa("txtCaixaPdvAtivo");
    }

    @Test
    public void t1FechamentoDoCaixaNoPdvGravaOValorDaTela() throws Exception {
        // The register opens with 100,00. After one 25,50 sale the screen should show 100,00 +
        // 25,50 = 125,50, which is asserted below.
        abrirCaixa("100,00");
        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        // Typing the seeded product's code and pressing Enter adds one unit at 25,50.
        escrever(pdv, "txtCodigo", "1001");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        atalho(pdv, KeyEvent.VK_F2);
        pagar(janela("FormFormaPagamentoPDV"), "DINHEIRO", null);
        atalho(janela("FormFormaPagamentoPDV"), KeyEvent.VK_F5);
        // The sale counts as finished once the sale screen's total label goes back to 0,00; the
        // wait gives up after 30.
        Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormVendaTabela") && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);

        atalho(pdv, KeyEvent.VK_F12);
        Window caixa = janela("FormCaixa");
        String saldo = ((JLabel) Piloto.campo(caixa, "jlSaldoAtual")).getText();
        // The opening value 100,00 plus the single sale of 25,50.
        assertEquals("125,50", saldo);
        atalho(caixa, KeyEvent.VK_F10);
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        // The database stores the closing value with a dot decimal, so 125,50 on screen is 125.50
        // here. Only a row with a closing value above zero matches, so the query waits for the
        // close that F10 confirmed.
        assertEquals("125.50", PostgresDeTeste.esperarValor(BANCO, "select round(valor_fechamento, 2) from caixa where valor_fechamento > 0"));
    }

    @Test
    public void t2DashboardEmDialogoMostraOsValores() throws Exception {
        Sessao.abrirMenu("Arquivos", "Dashboard");
        Window dialogo = Sessao.esperar(w -> w instanceof FormDashboardDialog, 60);
        // The dashboard is nested inside the dialog's panelInterno, so achar searches that subtree
        // for it.
        Component dashboard = achar(((FormDashboardDialog) dialogo).panelInterno, c -> c instanceof FormDashboard);
        String textos = Sessao.textos((Container) dashboard);
        // R$ 25,50 is the sale t1 made. The whole text goes in the failure message so a mismatch
        // shows what was there.
        assertTrue(textos, textos.contains("CNPJ : 99999999999999") && textos.contains("R$ 25,50"));
        // The dialog is closed so that t3 starts without it open.
        Sessao.naTela(((FormDashboardDialog) dialogo)::fecharFormulario);
    }

    @Test
    public void t3GraficosMostramAsVendas() throws Exception {
        // a closed sale of another month of this year, the year that the ticket chart reads
        LocalDate outroMes = LocalDate.now().withDayOfMonth(10).withMonth(LocalDate.now().getMonthValue() == 1 ? 2 : 1);
        // id 900 marks this extra sale. Its 12.75 total sits in a month other than the current
        // one.
        PostgresDeTeste.executar(BANCO,
                "insert into venda (id, dt_venda, estado_venda, tipo_venda, valor_total, valor_total_processado) values (900, '" + outroMes + " 10:00', 'FECHADA', 'AVISTA', 12.75, 12.75)",
                "insert into venda_produto (id, idvenda, idproduto, quantidade, valor_total_processado) values (900, 900, 1, 1, 12.75)");
        PiePlot ticket = (PiePlot) grafico("GraficoTicketMedioPorMes").getChart().getPlot();
        // The pie's keys carry the average ticket with a dot decimal. The other month holds only
        // the 12.75 sale, so its key shows R$ 12.75.
        assertTrue(ticket.getDataset().getKeys().toString(), ticket.getDataset().getKeys().toString().contains("R$ 12.75"));

        CategoryPlot lucro = (CategoryPlot) grafico("Gráfico de Lucro de Vendas X Despesas Fixas").getChart().getPlot();
        // With a cost price of 0, the current month's profit is the whole 25,50 sale. The other
        // month's 12.75 is not counted in it.
        assertEquals("[Despesas Fixa R$ 0,00, Lucro Vendas R$ 25,50]", lucro.getDataset().getRowKeys().toString());

        MeterPlot meta = (MeterPlot) grafico("Meta de Vendas").getChart().getPlot();
        // The meter reads this month's 25.5 in sales; its range is asserted as it stands.
        assertEquals(25.5, meta.getDataset().getValue().doubleValue(), 0.001);
        assertEquals(11500.0, meta.getRange().getUpperBound(), 0.001);

        DialPlot venda = (DialPlot) grafico("Total Venda do Mês X Valor Meta de Vendas").getChart().getPlot();
        assertEquals(25.5, venda.getDataset(0).getValue().doubleValue(), 0.001);
    }

    @Test
    public void t4GrupoDoUsuarioOcultaMenusEBotoes() throws Exception {
        // The group CAIXAS has true only for the columns listed. Every other permission column
        // gets what padroes leaves on the new row. The user's password is stored encrypted with
        // Encrypter.CHAVE.
        PostgresDeTeste.executar(BANCO,
                "insert into usuario_grupo (id, nome, visualizar_barra_de_menus, visualizar_barra_de_botoes, visualizar_dashboard, menu_arquivo, menu_financeiro,"
                        + " bt_pagar, telas_pagamentos) values (2, 'CAIXAS', true, true, true, true, true, true, true)",
                "insert into usuario (id, username, password, ativo, avatar, idfuncionario, idgrupo) values (2, 'CAIXA', '"
                        + Encrypter.encriptar(Encrypter.CHAVE, "1234") + "', true, '1', 1, 2)");
        PostgresDeTeste.padroes(BANCO, "usuario_grupo");
        // The configuration is reloaded, and then the company setting for the shortcut dashboard
        // is switched on through configurarEmpresa.
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
        FormRecebimentoProdutoTest.configurarEmpresa("txtEmpresaExibirDashboardAtalhos");

        Window login = Sessao.abrirMenu("Arquivos", "Trocar de usuario");
        Piloto.digitar(login, "txtUsername", "CAIXA");
        // The password field is the static FormLogin.txtSenha, set through Sessao.naTela rather
        // than typed with Piloto.digitar.
        Sessao.naTela(() -> FormLogin.txtSenha.setText("1234"));
        Sessao.clicar(login, "jButton2");
        // the licence check refuses again: behind it, as at the start
        Window registro = Sessao.esperar(w -> w instanceof FormRegistro, 60);
        Sessao.naTela(() -> {
            registro.setVisible(false);
            login.dispose();
        });
        assertEquals("CAIXA", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        // These menus and buttons belong to permission columns the group did not set to true, so
        // they must be hidden.
        String[] ocultos = {"menuCadastros", "menuEstoque", "menuVendas", "btFinanceiroContasReceber", "btCadastrosClientes", "menuItemContaReceber"};
        for (String nome : ocultos) {
            assertTrue(nome, !((JComponent) Piloto.campo(principal, nome)).isVisible());
        }
        // These match the true columns menu_arquivo, menu_financeiro, bt_pagar and
        // telas_pagamentos, so they stay visible.
        for (String nome : new String[]{"menuArquivo", "menuFinanceiro", "btFinanceiroContasPagar", "menuItemContaPagar"}) {
            assertTrue(nome, ((JComponent) Piloto.campo(principal, nome)).isVisible());
        }
        // Menu items live in the JMenu's popup menu, not among its children, so the search for the
        // Dashboard item starts from getPopupMenu.
        Component dashboard = achar(((JMenu) Piloto.campo(principal, "menuArquivo")).getPopupMenu(),
                c -> c instanceof AbstractButton && "Dashboard".equals(((AbstractButton) c).getText()));
        assertTrue(!dashboard.isVisible());

        // the shortcut dashboard: the Clientes tile refuses with the logged-in user's own message
        Sessao.naTela(principal::preencherDashboard);
        // The shortcut dashboard that preencherDashboard just built is found by searching the
        // content pane.
        Component atalhos = achar(principal.getContentPane(), c -> c instanceof FormDashboardAtalhos);
        Sessao.clicar(atalhos, "jButton9");
        Window mensagem = Sessao.esperar(w -> w instanceof ExibeMensagem, 30);
        // The refusal must carry the logged-in username, CAIXA, at the start of the message text.
        assertTrue(Sessao.textos(mensagem), Sessao.textos(mensagem).contains("CAIXA * sem permiss"));
        Sessao.clicar(mensagem, "btSim1");
    }

    /** Opens the chart's item of Relatórios and returns the chart it shows, closing its window. */
    private static ChartPanel grafico(String item) throws Exception {
        // Opens the Relatórios item named by the caller; it waits up to 60 for a FormGraficoChart.
        Sessao.abrirMenu("Relatórios", item);
        Window janela = Sessao.esperar(w -> w instanceof FormGraficoChart, 60);
        // Returns the first ChartPanel inside painelGrafico's content pane. Callers read only that
        // panel's chart and plot, which they use after the window below is disposed.
        ChartPanel grafico = (ChartPanel) achar(((FormGraficoChart) janela).painelGrafico.getContentPane(), c -> c instanceof ChartPanel);
        Sessao.naTela(janela::dispose);
        return grafico;
    }

    /** The first component under the container that the test accepts. */
    private static Component achar(Container c, Predicate<Component> qual) {
        // The search is depth first: a child is tested before its own children, and a whole child
        // subtree is searched before the next sibling. For example, for a panel holding a label
        // and then a ChartPanel, a ChartPanel test checks the label, then the label's children,
        // then returns the ChartPanel.
        for (Component f : c.getComponents()) {
            if (qual.test(f)) {
                return f;
            }
            if (f instanceof Container) {
                Component achado = achar((Container) f, qual);
                if (achado != null) {
                    return achado;
                }
            }
        }
        // Returns null when nothing in the tree matches. The callers use the result directly.
        return null;
    }
}
