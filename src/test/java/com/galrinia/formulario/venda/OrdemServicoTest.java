/*
 * Drives the O.S. window opened from the main toolbar through a full service order, against its
 * own Postgres test database. The setup seeds products, a customer, a cash payment type,
 * equipment, brand, model and a technician, reloads the company configuration and turns on the PDV
 * cash desk. The order is kept as a venda row whose os_estado moves from ORCAMENTO to APROVADA and
 * CONCLUIDA as its card's main button is confirmed. The concluded order is then loaded into the
 * PDV with F1 and paid, which closes the same row. The helper cartao finds the order's card in the
 * window, and avancar pushes it one state on and waits until the database shows that state.
 */
package com.galrinia.formulario.venda;

import static com.galrinia.formulario.venda.VendaPdvTest.abrirCaixa;
import static com.galrinia.formulario.venda.VendaPdvTest.atalho;
import static com.galrinia.formulario.venda.VendaPdvTest.escolher;
import static com.galrinia.formulario.venda.VendaPdvTest.escrever;
import static com.galrinia.formulario.venda.VendaPdvTest.janela;
import static com.galrinia.PostgresDeTeste.linhas;
import static com.galrinia.formulario.venda.VendaPdvTest.tecla;
import static org.junit.Assert.assertEquals;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoTest;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.ordemservico.SJPanelCardOS;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A service order from the toolbar's O.S. button, behind the licence check: opened with two parts,
 * approved and concluded on its card, then billed at the PDV, which lists concluded orders.
 */
public class OrdemServicoTest {

    /**
     * Login and all queries use this database; the assertions read the whole venda table, so they
     * expect the single order this test creates.
     */
    private static final String BANCO = "galt_vda_os";

    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
        // Ids 1 and 2 with stocks 10 and 20 are what the final stock assertion, 9 and 19, compares
        // against.
        PostgresDeTeste.executar(BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (1, 10, 10, 0, 0, 0), (2, 20, 20, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (1, '1001', 'TELA 15 POL', 300.00, 1), (2, '1002', 'MAO DE OBRA', 80.00, 2)",
                "insert into cliente (id, nome_fantasia, razao_social, idcidade) values (1, 'MARIA SOUZA', 'MARIA SOUZA', (select id from cidade where codigo = 3550308))",
                "insert into forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) values (1, 'DINHEIRO', 'DINHEIRO', true, true)",
                "insert into tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, crediario_dias_primeiro_vencimento, permitir_valor_maior_que_total_da_venda, receber_conta)"
                        + " values (1, 'DINHEIRO', 1, false, 1, 0, 0, true, true)",
                "insert into os_equipamento (id, nome) values (1, 'NOTEBOOK')", "insert into os_marca (id, nome) values (1, 'DELL')",
                "insert into os_modelo (id, nome) values (1, 'INSPIRON')", "insert into vendedor (id, nome, comissao) values (1, 'CARLOS TECNICO', 0)");
        for (String tabela : new String[]{"produto", "cliente", "forma_pagamento", "tipo_pagamento", "vendedor"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        // Run after the padroes pass so these values hold even if that pass writes the same
        // columns.
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true", "update cliente set ativo = true", "update tipo_pagamento set tipo_cobranca_integracao = 'OUTROS'");
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
        // Hands the PDV cash-desk field name to the shared company configuration helper, ahead of
        // opening the till and the PDV sale at the end of the test.
        FormRecebimentoProdutoTest.configurarEmpresa("txtCaixaPdvAtivo");
    }

    /**
     * Depth-first search that returns the first SJPanelCardOS under the container, or null when
     * there is none; the filter loop below relies on that null to tell that no order is listed.
     */
    private static SJPanelCardOS cartao(Container c) {
        for (Component f : c.getComponents()) {
            if (f instanceof SJPanelCardOS) {
                return (SJPanelCardOS) f;
            }
            SJPanelCardOS achado = f instanceof Container ? cartao((Container) f) : null;
            if (achado != null) {
                return achado;
            }
        }
        return null;
    }

    /** The card's main button (Aprovar, Concluir), confirmed. */
    private static void avancar(Window os, String estado) throws Exception {
        // Takes the first card found, so it expects exactly the one order of this test on screen.
        SJPanelCardOS card = cartao(os);
        Sessao.clicar(card, "btFinalizar");
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        // Polls up to 40 times, 500 ms apart, about 20 seconds, for the row to reach the state;
        // the state is concatenated into the SQL, and callers pass fixed names. If it never
        // arrives the loop just ends and the later assertion fails. The extra second lets the
        // window catch up with the database.
        for (int i = 0; i < 40 && linhas(BANCO, "select id from venda where os_estado = '" + estado + "'").isEmpty(); i++) {
            Thread.sleep(500);
        }
        Thread.sleep(1000);
    }

    @Test
    public void ordemDeServicoAbertaAprovadaConcluidaEFaturadaNoPdv() throws Exception {
        // The PDV sale at the end needs an open till; it is opened here with 50,00.
        abrirCaixa("50,00");

        Sessao.clicar(FormPrincipal.getInstancia(), "btOrdemServico");
        Window os = janela("FormOrdemServico");
        // the customer search (F4) is refused while no order is open
        atalho(os, KeyEvent.VK_F4);
        Sessao.esperar(w -> Piloto.textos(w).contains("Não é possível buscar cliente"), 10);
        // A new order is started and confirmed before any search, since the customer search is
        // refused while none is open.
        Sessao.clicar(os, "btNovaOrdemServicoLancamento");
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Thread.sleep(1000);
        // Each search is opened by its button, filtered by the text and taken from the named
        // table, filling customer, equipment, brand, model and technician.
        escolher(os, "btBuscarCliente", "FormPesquisaCliente", "tbClientes", "MARIA");
        escolher(os, "btBuscarEquipamentoVeiculo", "FormPesquisaOsEquipamento", "tbRegistros", "NOTE");
        escolher(os, "btBuscarMarca", "FormPesquisaOsMarca", "tbRegistros", "DELL");
        escolher(os, "btBuscarModelo", "FormPesquisaOsModelo", "tbRegistros", "INSP");
        escolher(os, "btBuscarTecnico", "FormPesquisaVendedor", "tbRegistros", "CARLOS");
        escrever(os, "txtDefeito", "TELA QUEBRADA");
        escrever(os, "txtPlacaNumeroSerie", "SN9");
        // The items tab is opened and given a moment before codes are typed into it.
        Sessao.clicar(os, "btItensLancados");
        Thread.sleep(800);
        // a dot before letters searches the description
        escrever(os, "txtCodigo", ".TELA");
        tecla(os, "txtCodigo", KeyEvent.VK_ENTER);
        // The description search for the screen finds exactly one product.
        assertEquals(1, ((JTable) Piloto.campo(os, "tbRegistrosPesquisaItem")).getRowCount());
        // Both products are launched once each, which gives the total of 300 + 80 = 380 asserted
        // after the save.
        for (String codigo : new String[]{".1001", ".1002"}) {
            escrever(os, "txtCodigo", codigo);
            tecla(os, "txtCodigo", KeyEvent.VK_ENTER);
        }
        Sessao.clicar(os, "btSalvar");
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Sessao.esperar(w -> Piloto.textos(w).contains("Ordem de Serviço Registrada com sucesso"), 20);
        // The saved order is a sale row still in progress, with the order in ORCAMENTO and the 380
        // total.
        assertEquals("[ORCAMENTO|ANDAMENTO|380.00000]", linhas(BANCO, "select os_estado, estado_venda, valor_total from venda").toString());
        // the serial/plate filter lists only that serial's orders
        for (String serie : new String[]{"SN0", "SN9"}) {
            escrever(os, "txtFiltroNumeroSeriePlaca", serie);
            Sessao.clicar(os, "btFiltroNumeroSerie");
            // SN0 matches no order, so no card may be shown; SN9 is this order's serial, so its
            // card must be back. The wait compares the card's presence with whether the serial is
            // SN9.
            Sessao.esperar(w -> w == os && (cartao(os) != null) == serie.equals("SN9"), 10);
        }

        // Approve and then conclude, each waiting for its state in the database.
        avancar(os, "APROVADA");
        avancar(os, "CONCLUIDA");
        // Concluding stamps os_data_finalizado with today's date while the sale itself is still in
        // progress.
        assertEquals("[CONCLUIDA|ANDAMENTO|t]", linhas(BANCO, "select os_estado, estado_venda, os_data_finalizado = current_date from venda").toString());
        Sessao.naTela(os::dispose);

        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        // F1 opens the search of sales in progress; Enter with an empty name lists them, and the
        // concluded order must be the only one.
        atalho(pdv, KeyEvent.VK_F1);
        Window andamento = janela("FormPesquisaVendasAndamento");
        tecla(andamento, "txtPesquisaNome", KeyEvent.VK_ENTER);
        JTable tabela = (JTable) Piloto.campo(andamento, "tbOrcamentos");
        assertEquals(1, tabela.getRowCount());
        tecla(andamento, "tbOrcamentos", KeyEvent.VK_ENTER);
        // The static total label of the PDV, in Brazilian format, shows the order's 380 once it is
        // loaded.
        assertEquals("380,00", FormVendaTabela.jlTotal.getText());
        atalho(pdv, KeyEvent.VK_F2);
        Window pagamento = janela("FormFormaPagamentoPDV");
        JComboBox<?> tipos = FormFormaPagamentoPDV.txtTipoPagamento;
        Sessao.naTela(() -> tipos.setSelectedIndex(0));
        tecla(pagamento, "txtTipoPagamento", KeyEvent.VK_ENTER);
        tecla(pagamento, "txtValorPago", KeyEvent.VK_ENTER);
        Thread.sleep(1000);
        atalho(pagamento, KeyEvent.VK_F5);
        // The label going back to 0,00 is what shows the sale was closed and the PDV cleared.
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);
        // Paying closes the same venda row for customer 1; the order state stays CONCLUIDA.
        assertEquals("[CONCLUIDA|FECHADA|380.00000|1]", linhas(BANCO, "select os_estado, estado_venda, valor_total, idcliente from venda").toString());
        // One unit of each product left stock: 10 to 9 and 20 to 19.
        assertEquals("[9.00, 19.00]", linhas(BANCO, "select estoque from produto_estoque order by id").toString());
    }
}
