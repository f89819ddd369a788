/*
 * Runs the restaurant sales screens against one database shared by every test in the class. The
 * tests therefore run in name order and rely on what earlier ones leave behind. The setup seeds
 * products, cash and a TEF card type and opens the register. s1, t1, t2, t2b, v1 and w1 drive the
 * gourmet PDV that lancar finds or opens. t3 turns the gourmet PDV off and opens the counter PDV,
 * which the u tests reuse, and v1 turns the gourmet PDV back on. Helpers wrap the supervisor's
 * release, cash payment and the PDV's right-click menu, and tests poll the sale tables until the
 * sale is written.
 */
package com.galrinia.formulario.venda;

import static com.galrinia.formulario.venda.VendaPdvTest.atalho;
import static com.galrinia.formulario.venda.VendaPdvTest.escrever;
import static com.galrinia.formulario.venda.VendaPdvTest.janela;
import static com.galrinia.formulario.venda.VendaPdvTest.tecla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.helpers.tef.RetornaTefEstacaoTrabalho;
import com.galrinia.modelo.VendaProdutoAdicional;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;
import com.galrinia.util.DadosEstacao;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The gourmet PDV from the main window's menu, behind the licence check: a sale with a discount
 * above the operator's limit, released by the supervisor and paid to the cent; a TEF card sent to
 * the pin pad.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GourmetTest {

    /**
     * Rows added by one test stay for the next, so later queries pick their sale by value, table,
     * state or product.
     */
    private static final String BANCO = "galt_gourmet_venda";

    /** Two products whose 10,00 discount doesn't spread evenly, a third whose 10 % waiter fee has a fraction of a cent, cash with its key, the register open, the gourmet PDV on. */
    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
        // Prices 48.40, 8.00 and 7.42; payment keys D for cash and C for the card. The card type
        // refuses an amount above the sale's total. The station row's name is
        // DadosEstacao.NOME_MAQUINA, so the lookup in ativarTef finds it for this machine.
        PostgresDeTeste.executar(BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (1, 10, 10, 0, 0, 0), (2, 20, 20, 0, 0, 0), (4, 20, 20, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (1, '2001', 'PIZZA GRANDE', 48.40, 1), (2, '2002', 'REFRIGERANTE', 8.00, 2), (4, '2004', 'SUCO NATURAL', 7.42, 4)",
                "insert into forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) values (1, 'DINHEIRO', 'DINHEIRO', true, true), (2, 'CARTAO', 'CARTAO_DE_CREDITO', true, true)",
                "insert into tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, crediario_dias_primeiro_vencimento, permitir_valor_maior_que_total_da_venda, receber_conta, atalho_tecla)"
                        + " values (1, 'DINHEIRO', 1, false, 1, 0, 0, true, true, 'D'), (2, 'CARTAO TEF', 2, false, 1, 0, 0, false, false, 'C')",
                "update tipo_pagamento set tipo_tef = true, venda_ativar_tef = true, codigo_funcao_tef = 'CREDITO' where id = 2",
                "insert into tef_estacao_trabalho (id, idempresa, codigo_loja, endereco_sitef, nome_estacao, numero_terminal, porta_pimpad, cnpj_loja, cnpj_softhouse, contador)"
                        + " values (1, 1, '00000000', '127.0.0.1', '" + DadosEstacao.NOME_MAQUINA + "', 'PDV001', 'COM1', '99999999999999', '99999999999999', 1)");
        // padroes runs after the inserts and before the updates on the next line.
        for (String tabela : new String[]{"produto", "forma_pagamento", "tipo_pagamento", "tef_estacao_trabalho"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true", "update tipo_pagamento set tipo_cobranca_integracao = 'OUTROS'");
        // Reloaded so the configuration screen and the register opening see the seeded rows.
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
        // Configurações > Configurações da empresa: the PDV's till
        VendaPdvTest.configurar("txtCaixaPdvAtivo", true);
        VendaPdvTest.abrirCaixa("50,00");
        // The discount check by value with a limit of 5. t1 asks for 10,00, which goes above it.
        PostgresDeTeste.executar(BANCO, "update empresa_configuracao set venda_pdv_gourmet = true, venda_pdv_gourmet_habilitar_comanda = true,"
                + " validar_desconto_por_valor = true, valor_desocnto_validar = 5");
        // Reloaded again, since the update above came after the first load.
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
    }

    /** TEF on, and this station's terminal loaded as the login loads it when the company's TEF is on. */
    static void ativarTef() throws Exception {
        // The company's TEF flag is set in the database first, so the reloaded configuration
        // carries it.
        PostgresDeTeste.executar(BANCO, "update empresa_configuracao set venda_ativar_tef = true");
        Sessao.naTela(() -> {
            FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa();
            FormPrincipal.TEF_ESTACAO_TRABALHO = new RetornaTefEstacaoTrabalho().retornaEstacaoDaMaquina();
        });
    }

    static List<String> linhas(String sql) throws Exception {
        return PostgresDeTeste.linhas(BANCO, sql);
    }

    /** Vendas > PDV opens the gourmet screen; the items go in by code. */
    static Window lancar(String... codigos) throws Exception {
        // Reuses a gourmet window still showing from an earlier test; otherwise the menu opens
        // one.
        Window gourmet = Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w instanceof FormGourmet).findFirst().orElse(null);
        gourmet = gourmet != null ? gourmet : Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        assertEquals("FormGourmet", gourmet.getClass().getSimpleName());
        Thread.sleep(2000); // the screen loads its categories and products first
        // Each code is typed and submitted with Enter. With no codes, as in s1, the call only
        // opens the screen.
        for (String codigo : codigos) {
            escrever(gourmet, "txtPesquisa", codigo);
            tecla(gourmet, "txtPesquisa", KeyEvent.VK_ENTER);
        }
        return gourmet;
    }

    /** The supervisor approves the waiting request from Vendas > FormLiberarOperacao, and the operator queries it. */
    static void liberar(Window processo) throws Exception {
        // Approves the request as the supervisor: waits for exactly one pending row, selects it,
        // confirms Sim, and waits for the list to empty. It then closes the screen, queries from
        // the operator's process window, and waits for that window to close.
        Window tela = Sessao.abrirMenu("Vendas", "FormLiberarOperacao");
        JTable tabela = (JTable) Piloto.campo(tela, "tbRegistros");
        Sessao.esperar(w -> tabela.getRowCount() == 1, 10);
        Sessao.naTela(() -> tabela.setRowSelectionInterval(0, 0));
        Sessao.clicar(tela, "btSim");
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Sessao.esperar(w -> tabela.getRowCount() == 0, 20);
        Sessao.clicar(tela, "btFechar");
        Sessao.esperar(w -> !tela.isShowing(), 10);
        Sessao.clicar(processo, "btConsultarLiberacao");
        Sessao.esperar(w -> !processo.isShowing(), 10);
    }

    /** Cash by its key, the amount left to pay, and F5. */
    static void pagarEmDinheiro(Window pagamento) throws Exception {
        // Enter on the value field takes the amount the form offers, and F5 finishes the payment.
        escrever(pagamento, "txtTipoPagamento", "D");
        tecla(pagamento, "txtTipoPagamento", KeyEvent.VK_ENTER);
        tecla(pagamento, "txtValorPago", KeyEvent.VK_ENTER);
        atalho(pagamento, KeyEvent.VK_F5);
    }

    /** Highlights on with photos 1 to 4 and no fifth: each minute's step of the screen's slideshow shows the next, then wraps. */
    @Test
    public void s1DestaquesDoGourmetPassamDeFotoEmFotoSemAQuinta() throws Exception {
        // One 2 × 2 PNG is encoded once, and its bytes serve as all four photos.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        Sessao.naTela(() -> {
            FormPrincipal.EMPRESA.setExibirDestaquesPdvGourmet(true);
            FormPrincipal.EMPRESA.setFotoDestaque1(png.toByteArray());
            FormPrincipal.EMPRESA.setFotoDestaque2(png.toByteArray());
            FormPrincipal.EMPRESA.setFotoDestaque3(png.toByteArray());
            FormPrincipal.EMPRESA.setFotoDestaque4(png.toByteArray());
        });
        Window gourmet = lancar();
        Object slide = Piloto.campo(gourmet, "panelImagemSlide");
        // Waits up to 50 × 200 ms = 10 s for the slideshow to load the four photos.
        for (int i = 0; i < 50 && ((List<?>) Piloto.campo(slide, "imagens")).size() < 4; i++) {
            Thread.sleep(200);
        }
        // the screen's own slideshow step, one per minute: each run posts a step, and the interrupt ends the minute's wait
        Constructor<?> passo = Class.forName(FormGourmet.class.getName() + "$ImagemDestaqueRunnable").getDeclaredConstructor(FormGourmet.class);
        // Makes the inner step class constructible from the test whatever its access modifier.
        passo.setAccessible(true);
        Runnable destaque = (Runnable) passo.newInstance(gourmet);
        StringBuilder mostradas = new StringBuilder();
        // Six runs, one per minute; the value of atual is read after each.
        for (int minuto = 0; minuto < 6; minuto++) {
            Thread t = new Thread(destaque);
            t.start();
            // 300 ms lets the run post its step before the interrupt cuts its wait short.
            Thread.sleep(300);
            t.interrupt();
            t.join();
            // The empty task comes after join so that the step posted to the screen has run before
            // atual is read.
            Sessao.naTela(() -> { });
            mostradas.append(Piloto.campo(slide, "atual"));
        }
        // Turns the highlights off again so later tests don't start with them on.
        Sessao.naTela(() -> FormPrincipal.EMPRESA.setExibirDestaquesPdvGourmet(false));
        // The index shown after each of the six steps.
        assertEquals("012330", mostradas.toString());
    }

    @Test
    public void t1VendaComDescontoLiberadoPeloSupervisorFechaPagaAoCentavo() throws Exception {
        // 48.40 + 8.00 = 56.40.
        Window gourmet = lancar("2001", "2002");
        atalho(gourmet, KeyEvent.VK_F2);
        Window pagamento = janela("FormPagamentoGourmet");
        Thread.sleep(1000);
        // F2 there: 10,00 off 56,40, above the 5,00 the operator may give alone
        atalho(pagamento, KeyEvent.VK_F2);
        Window desconto = janela("FormDescontoPagamentoGourmet");
        escrever(desconto, "txtValorDescontoValor", "10,00");
        tecla(desconto, "txtValorDescontoValor", KeyEvent.VK_ENTER);
        // The discount above the limit opens the process window; liberar approves it.
        liberar(janela("FormLiberacaoProcesso"));
        // 56,40 − 10,00 = 46,40 is what the payment screen shows after the release.
        Sessao.esperar(w -> w == pagamento && Piloto.textos(w).contains("46,40"), 10);
        pagarEmDinheiro(pagamento);
        // Polls up to 40 × 500 ms = 20 s for the sale to be written as closed.
        for (int i = 0; i < 40 && linhas("select id from venda where estado_venda = 'FECHADA'").isEmpty(); i++) {
            Thread.sleep(500);
        }
        // The discount spread over the items must add up to the sale's 10.00, and the single cash
        // payment equals 46.40. Sessao.abertas() is the failure message.
        assertEquals(Sessao.abertas(), "[56.40000|10.00000|10.00000|FECHADA|46.40000]",
                linhas("select v.valor_total, v.valor_desconto, (select sum(i.valor_desconto) from venda_produto i where i.idvenda = v.id), v.estado_venda, p.valor"
                        + " from venda v join venda_pagamento p on p.idvenda = v.id").toString());
    }

    @Test
    public void t2CartaoVaiAoPinPadQueRecusaEAVendaFechaEmDinheiro() throws Exception {
        ativarTef();
        Window gourmet = lancar("2002");
        atalho(gourmet, KeyEvent.VK_F2);
        Window pagamento = janela("FormPagamentoGourmet");
        Thread.sleep(1000);
        // C picks the TEF card type, and Enter on the value field submits the 8,00 offered.
        escrever(pagamento, "txtTipoPagamento", "C");
        tecla(pagamento, "txtTipoPagamento", KeyEvent.VK_ENTER);
        tecla(pagamento, "txtValorPago", KeyEvent.VK_ENTER);
        // the CliSiTef stand-in refuses the card: no payment is kept
        Window aviso = Sessao.esperar(w -> Piloto.textos(w).contains("Houve um erro ao transacionar venda a cartão"), 20);
        Sessao.clicar(aviso, "btSim1");
        Thread.sleep(1000);
        // The refused card leaves the payments table empty.
        assertEquals(0, ((JTable) Piloto.campo(pagamento, "tbPagamentos")).getRowCount());
        pagarEmDinheiro(pagamento);
        // valor_total = 8 picks this sale apart from the earlier ones in the shared database.
        for (int i = 0; i < 40 && linhas("select id from venda where valor_total = 8 and estado_venda = 'FECHADA'").isEmpty(); i++) {
            Thread.sleep(500);
        }
        // One payment, of type 1 (cash) and 8.00, so nothing from the card was kept.
        assertEquals(Sessao.abertas(), "[1|8.00000]", linhas("select p.idtipo_pagamento, p.valor from venda v join venda_pagamento p on p.idvenda = v.id where v.valor_total = 8").toString());
    }

    @Test
    public void t3ModoAlimentoLancaNoPdvOCodigoDigitado() throws Exception {
        // Configurações > Parâmetros do sistema: restaurant mode (venda.habilitar_modo_alimento); the counter PDV, not the gourmet one
        Window parametros = Sessao.abrirMenu("Configurações", "Parâmetros do sistema");
        // Ticks restaurant mode on the parameters screen and saves. The success message confirms
        // the save before both windows are disposed.
        JCheckBox modoAlimento = (JCheckBox) Piloto.campo(parametros, "txtVendaModoAlimentos");
        Sessao.naTela(() -> modoAlimento.setSelected(true));
        Sessao.clicar(parametros, "btSalvar");
        Window aviso = Sessao.esperar(w -> Piloto.textos(w).contains("gravados com sucesso"), 20);
        Sessao.naTela(() -> {
            aviso.dispose();
            parametros.dispose();
        });
        // With the gourmet flag off and the configuration reloaded, the same menu item opens the
        // counter PDV.
        PostgresDeTeste.executar(BANCO, "update empresa_configuracao set venda_pdv_gourmet = false");
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        escrever(pdv, "txtCodigo", "2001");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        // One PIZZA GRANDE at 48,40; jlTotal is read statically from FormVendaTabela.
        assertEquals(Sessao.abertas(), "48,40", FormVendaTabela.jlTotal.getText());
    }

    /** Named to run before t3, which leaves the gourmet PDV for the counter one. */
    @Test
    public void t2bFechamentoOfereceOCupomDaVenda() throws Exception {
        // Turns on the coupon print in PDF, so closing the sale asks whether to print.
        VendaPdvTest.imprimirCupom(true, "PDF");
        try {
            Window gourmet = lancar("2001");
            atalho(gourmet, KeyEvent.VK_F2);
            Window pagamento = janela("FormPagamentoGourmet");
            Thread.sleep(1000);
            pagarEmDinheiro(pagamento);
            Sessao.clicar(janela("FormConfirmaImpressaoDaVenda"), "btNao");
            // Polls until the sale of 48.40 reads FECHADA.
            assertEquals("FECHADA", PostgresDeTeste.esperarValor(BANCO, "select estado_venda from venda where valor_total = 48.40", "FECHADA"));
        } finally {
            // Turns the print off in finally, so a failure here doesn't leave the question for
            // later tests.
            VendaPdvTest.imprimirCupom(false, "");
        }
    }

    /** The item of the PDV's right-click menu, chosen as the user does, without waiting for what it opens. */
    static void menuDoPdv(Window pdv, String item) throws Exception {
        JComponent painel = (JComponent) Piloto.campo(pdv, "panelPdv");
        // Matches the item's text exactly; the first match is clicked.
        for (Component c : painel.getComponentPopupMenu().getComponents()) {
            if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
                // The click is queued on the event thread, so the test thread isn't held by a
                // window the item may open.
                EventQueue.invokeLater(((JMenuItem) c)::doClick);
                return;
            }
        }
        throw new AssertionError("item não encontrado: " + item);
    }

    /** The PDV menu's "Lançar pagamento da taxa do garçom", Sim, and the total the sale then reads. */
    static void taxaDoGarcom(Window pdv, String total) throws Exception {
        menuDoPdv(pdv, "Lançar pagamento da taxa do garçom");
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        // Waits up to 20 for the sale's total label to read the expected value.
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals(total), 20);
    }

    @Test
    public void u1TaxaDoGarcomLancadaPeloMenuDoPdvEntraNoTotalQueAVendaFecha() throws Exception {
        // t3 left this PDV open with 2001 at 48,40 still in the sale.
        Window pdv = janela("FormVendaTabela");
        escrever(pdv, "txtCodigo", "2004");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        // 48,40 + 7,42 = 55,82.
        assertEquals(Sessao.abertas(), "55,82", FormVendaTabela.jlTotal.getText());
        // the company's 10 % on each item, in cents: 4,84 + 0,74 (of 0,742)
        taxaDoGarcom(pdv, "61,40");
        // F2, cash with the value offered, and F5 closes the sale at that total
        VendaPdvTest.pagarEmDinheiro(pdv);
        // The fee is kept as valor_acrescimento: 4,84 + 0,74 = 5,58, and 55,82 + 5,58 = 61,40 is
        // what the payments sum to.
        assertEquals("[55.82000|5.58000|FECHADA|61.40000]", linhas("select valor_total, valor_acrescimento, estado_venda,"
                + " (select sum(valor) from venda_pagamento p where p.idvenda = v.id) from venda v order by id desc limit 1").toString());
    }

    @Test
    public void u2MesasDoPdvMostramAsMesasCadastradasEAOcupadaQueReabreComATaxaEmCentavos() throws Exception {
        // Two active tables, 41 and 42; u3 and u4 rely on them.
        PostgresDeTeste.executar(BANCO, "insert into mesa (id, numero, ativa, descricao) values (1, 41, true, 'VARANDA'), (2, 42, true, 'SALAO')");
        Window pdv = janela("FormVendaTabela");
        // a new sale (u1 closed its own) with the waiter fee, 0,74 of 0,742, goes to table 41 and is saved there (Ctrl+S)
        escrever(pdv, "txtCodigo", "2004");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        // 7,42 + 0,74 = 8,16.
        taxaDoGarcom(pdv, "8,16");
        Sessao.clicar(pdv, "btMensa");
        Window numero = janela("FormInformarNumeroMesaPDV");
        escrever(numero, "txtNumeroVenda", "41");
        tecla(numero, "txtNumeroVenda", KeyEvent.VK_ENTER);
        JRootPane raiz = ((RootPaneContainer) pdv).getRootPane();
        // Finds the action bound to Ctrl+S in the window's root pane and calls it directly, as the
        // key would.
        Object salvar = raiz.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        // Queued so the test can poll the database while the save runs.
        EventQueue.invokeLater(() -> raiz.getActionMap().get(salvar).actionPerformed(new ActionEvent(raiz, 0, "")));
        // Polls up to 20 s for a sale in progress on table 41.
        for (int i = 0; i < 40 && linhas("select id from venda where mesa = '41' and estado_venda = 'ANDAMENTO'").isEmpty(); i++) {
            Thread.sleep(500);
        }
        menuDoPdv(pdv, "Exibir mesas");
        Window mesas = janela("FormMesaPDV");
        // Waits until the buttons for both tables are on the screen.
        Sessao.esperar(w -> w == mesas && VendaPdvTest.achar(w, "41") != null && VendaPdvTest.achar(w, "42") != null, 10);
        // the occupied table carries its sale, the free one nothing
        assertEquals(linhas("select id from venda where mesa = '41' and estado_venda = 'ANDAMENTO'").get(0), ((JComponent) VendaPdvTest.achar(mesas, "41")).getToolTipText());
        assertEquals(null, ((JComponent) VendaPdvTest.achar(mesas, "42")).getToolTipText());
        // the table's sale comes back without its fee, which is charged again, and saved: the item keeps the fee in cents
        JButton quarentaEUm = (JButton) VendaPdvTest.achar(mesas, "41");
        Sessao.naTela(() -> EventQueue.invokeLater(quarentaEUm::doClick));
        // The total back at 7,42 shows the fee was dropped when the sale was reopened.
        Sessao.esperar(w -> w == pdv && !mesas.isShowing() && FormVendaTabela.jlTotal.getText().equals("7,42"), 20);
        taxaDoGarcom(pdv, "8,16");
        // Run through naTela, so the save has finished before the query below reads the item.
        Sessao.naTela(() -> raiz.getActionMap().get(salvar).actionPerformed(new ActionEvent(raiz, 0, "")));
        // A single row, with the fee of 0.74 once.
        assertEquals("[0.74000]", linhas("select valor_acrescimo from venda_produto where idproduto = 4 and idvenda in (select id from venda where mesa = '41')").toString());
    }

    @Test
    public void u3UltimosPedidosLancadosNasMesasPeloMenuDoPdv() throws Exception {
        menuDoPdv(janela("FormVendaTabela"), "Últimos pedidos lançados nas mesas");
        Window ultimos = janela("FormUltimosProdutosLancadosMesa");
        JTable itens = (JTable) Piloto.campo(ultimos, "tbProdutosVenda");
        // One order, the item saved to table 41 by u2.
        assertEquals(1, itens.getRowCount());
        StringBuilder linha = new StringBuilder();
        // Joins the cells with '|', so "|41|" matches a whole cell and not part of a longer
        // number.
        for (int i = 0; i < itens.getColumnCount(); i++) {
            linha.append(itens.getValueAt(0, i)).append('|');
        }
        assertTrue(linha.toString(), linha.toString().contains("|41|") && linha.toString().contains("SUCO NATURAL"));
        Sessao.naTela(ultimos::dispose);
    }

    @Test
    public void u4MesaOcupadaAlteradaPelasMesasRecusaUmNumeroSemCadastroEPassaParaAMesaLivre() throws Exception {
        // The sale that u2 left in progress on table 41.
        menuDoPdv(janela("FormVendaTabela"), "Exibir mesas");
        Window mesas = janela("FormMesaPDV");
        Sessao.esperar(w -> w == mesas && VendaPdvTest.achar(w, "41") != null, 10);
        // Each table button carries its own popup menu, with "Alterar mesa" and the table's
        // number.
        JMenuItem alterar = (JMenuItem) Arrays.stream(((JButton) VendaPdvTest.achar(mesas, "41")).getComponentPopupMenu().getComponents())
                .filter(c -> c instanceof JMenuItem && "Alterar mesa 41".equals(((JMenuItem) c).getText())).findFirst().get();
        EventQueue.invokeLater(alterar::doClick);
        Window dialogo = janela("FormVendaAlterarMesa");
        // 43 is no registered table: refused, and the sale stays on 41
        escrever(dialogo, "txtMesaUniao", "43");
        Sessao.clicar(dialogo, "btUnirMesa");
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("Mesa 43 não encontrada"), 10), "btSim1");
        // A single sale in progress, still on 41.
        assertEquals("[41]", linhas("select mesa from venda where estado_venda = 'ANDAMENTO'").toString());
        escrever(dialogo, "txtMesaUniao", "42");
        Sessao.clicar(dialogo, "btUnirMesa");
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("realizada"), 10), "btSim1");
        // The same sale is now on 42.
        assertEquals("[42]", linhas("select mesa from venda where estado_venda = 'ANDAMENTO'").toString());
        Sessao.naTela(mesas::dispose);
    }

    // The restaurant switches of Configurações > Configurações da empresa, turned on there.

    @Test
    public void v1CodigoDeBalancaLigadoNaConfiguracaoLancaOPesoDaEtiquetaNoGourmet() throws Exception {
        // Product 3 with code '201' at 40.00.
        PostgresDeTeste.executar(BANCO, "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (3, 10, 10, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (3, '201', 'QUEIJO MUSSARELA KG', 40.00, 3)");
        PostgresDeTeste.padroes(BANCO, "produto");
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true");
        // Turns the gourmet PDV back on after t3 and enables scale codes.
        VendaPdvTest.configurar("txtVendaPdvGourmet", true, "txtPdvAtivarCodigoBalanca", true);
        // the scale's label: item 201, 1,500 kg
        Window gourmet = lancar("2000201015005");
        // 1,500 kg × 40,00 = 60,00 shows on the line.
        Sessao.esperar(w -> w == gourmet && Piloto.textos(w).contains("QUEIJO MUSSARELA KG") && Piloto.textos(w).contains("60,00"), 20);
        atalho(gourmet, KeyEvent.VK_F2);
        Window pagamento = janela("FormPagamentoGourmet");
        Thread.sleep(1000);
        pagarEmDinheiro(pagamento);
        for (int i = 0; i < 40 && linhas("select id from venda_produto where idproduto = 3").isEmpty(); i++) {
            Thread.sleep(500);
        }
        // Quantity and total as written for product 3.
        assertEquals(Sessao.abertas(), "[1.50000|60.00000]", linhas("select quantidade, valor_total from venda_produto where idproduto = 3").toString());
    }

    /** A product that takes extras goes into the gourmet sale while the snack-bar screen holds its own extras buttons. */
    @Test
    public void w1ProdutoComAdicionaisLancaComOsBotoesDeAdicionaisDaLanchonete() throws Exception {
        PostgresDeTeste.executar(BANCO, "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (5, 10, 10, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (5, '2005', 'XBURGUER', 20.00, 5)");
        PostgresDeTeste.padroes(BANCO, "produto");
        // Only product 5 takes extras.
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true, permitir_adicionais = (id = 5)");
        VendaProdutoAdicional bacon = new VendaProdutoAdicional();
        bacon.setNome("BACON");
        // Gives the snack-bar screen one extras button, BACON, before the gourmet sale.
        Sessao.naTela(() -> FormVendaTabelaLanchonete.getInstancia().adicionarBotoesVendaAdicinais(Arrays.asList(bacon)));
        Window gourmet = lancar("2005");
        // The test passes once XBURGUER shows in the gourmet sale.
        Sessao.esperar(w -> w == gourmet && Piloto.textos(w).contains("XBURGUER"), 10);
    }
}
