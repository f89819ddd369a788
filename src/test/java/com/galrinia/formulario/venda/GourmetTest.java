package com.galrinia.formulario.venda;

import static com.galrinia.formulario.venda.VendaPdvTest.atalho;
import static com.galrinia.formulario.venda.VendaPdvTest.escrever;
import static com.galrinia.formulario.venda.VendaPdvTest.janela;
import static com.galrinia.formulario.venda.VendaPdvTest.tecla;
import static org.junit.Assert.assertEquals;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The gourmet PDV from the main window's menu, behind the licence check: a sale with a discount
 * above the operator's limit, released by the supervisor and paid to the cent.
 */
public class GourmetTest {

    private static final String BANCO = "galt_gourmet_venda";

    /** Two products whose 10,00 discount doesn't spread evenly, cash with its key, the register open, the gourmet PDV on. */
    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
        PostgresDeTeste.executar(BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (1, 10, 10, 0, 0, 0), (2, 20, 20, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (1, '2001', 'PIZZA GRANDE', 48.40, 1), (2, '2002', 'REFRIGERANTE', 8.00, 2)",
                "insert into forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) values (1, 'DINHEIRO', 'DINHEIRO', true, true)",
                "insert into tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, crediario_dias_primeiro_vencimento, permitir_valor_maior_que_total_da_venda, receber_conta, atalho_tecla)"
                        + " values (1, 'DINHEIRO', 1, false, 1, 0, 0, true, true, 'D')");
        for (String tabela : new String[]{"produto", "forma_pagamento", "tipo_pagamento", "empresa_configuracao"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true", "update tipo_pagamento set tipo_cobranca_integracao = 'OUTROS'",
                "update empresa_configuracao set caixa_pdv_ativo = true, venda_quantidade_maxima_lancar = 1000");
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
        VendaPdvTest.abrirCaixa("50,00");
        PostgresDeTeste.executar(BANCO, "update empresa_configuracao set venda_pdv_gourmet = true, venda_pdv_gourmet_habilitar_comanda = true, minutos_atualizar_tela_comanda = 5,"
                + " validar_desconto_por_valor = true, valor_desocnto_validar = 5");
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
    }

    static List<String> linhas(String sql) throws Exception {
        return PostgresDeTeste.linhas(BANCO, sql);
    }

    /** Vendas > PDV opens the gourmet screen; the items go in by code. */
    static Window lancar(String... codigos) throws Exception {
        Window gourmet = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        assertEquals("FormGourmet", gourmet.getClass().getSimpleName());
        Thread.sleep(2000); // the screen loads its categories and products first
        for (String codigo : codigos) {
            escrever(gourmet, "txtPesquisa", codigo);
            tecla(gourmet, "txtPesquisa", KeyEvent.VK_ENTER);
        }
        return gourmet;
    }

    /** The supervisor approves the waiting request from Vendas > FormLiberarOperacao, and the operator queries it. */
    static void liberar(Window processo) throws Exception {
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
        escrever(pagamento, "txtTipoPagamento", "D");
        tecla(pagamento, "txtTipoPagamento", KeyEvent.VK_ENTER);
        tecla(pagamento, "txtValorPago", KeyEvent.VK_ENTER);
        atalho(pagamento, KeyEvent.VK_F5);
    }

    @Test
    public void vendaComDescontoLiberadoPeloSupervisorFechaPagaAoCentavo() throws Exception {
        Window gourmet = lancar("2001", "2002");
        atalho(gourmet, KeyEvent.VK_F2);
        Window pagamento = janela("FormPagamentoGourmet");
        Thread.sleep(1000);
        // F2 there: 10,00 off 56,40, above the 5,00 the operator may give alone
        atalho(pagamento, KeyEvent.VK_F2);
        Window desconto = janela("FormDescontoPagamentoGourmet");
        escrever(desconto, "txtValorDescontoValor", "10,00");
        tecla(desconto, "txtValorDescontoValor", KeyEvent.VK_ENTER);
        liberar(janela("FormLiberacaoProcesso"));
        Sessao.esperar(w -> w == pagamento && Piloto.textos(w).contains("46,40"), 10);
        pagarEmDinheiro(pagamento);
        for (int i = 0; i < 40 && linhas("select id from venda where estado_venda = 'FECHADA'").isEmpty(); i++) {
            Thread.sleep(500);
        }
        assertEquals(Sessao.abertas(), "[56.40000|10.00000|10.00000|FECHADA|46.40000]",
                linhas("select v.valor_total, v.valor_desconto, (select sum(i.valor_desconto) from venda_produto i where i.idvenda = v.id), v.estado_venda, p.valor"
                        + " from venda v join venda_pagamento p on p.idvenda = v.id").toString());
    }
}
