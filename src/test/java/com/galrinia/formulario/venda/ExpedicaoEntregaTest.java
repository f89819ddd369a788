/*
 * Drives the sales screens against a test database to check that a closed pre-sale waits for a
 * per-item dispatch check. The test seeds two products and cash, turns the check on, and closes a
 * sale of 2 × 1001 and 1 × 1002 through the helpers of VendaPdvTest. It then confirms the items in
 * the check window and reads the result back from venda and venda_produto. The steps must run in
 * this order, because each window is looked up only after the step before it has opened it.
 */
package com.galrinia.formulario.venda;

import static com.galrinia.formulario.venda.VendaPdvTest.escrever;
import static com.galrinia.formulario.venda.VendaPdvTest.janela;
import static com.galrinia.PostgresDeTeste.linhas;
import static com.galrinia.formulario.venda.VendaPdvTest.tecla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The dispatch check of a closed sale before delivery, from the Vendas menu: the sale's items are
 * confirmed one by one by code and quantity, and the sale is marked checked by the user.
 */
public class ExpedicaoEntregaTest {

    private static final String BANCO = "galt_vda_expedicao";

    /**
     * Confirms one item the way the operator does: code, then quantity, then Enter on the quantity
     * field to submit the pair.
     */
    private static void conferir(Window conferencia, String codigo, String quantidade) throws Exception {
        escrever(conferencia, "txtCodigo", codigo);
        escrever(conferencia, "txtQuantidade", quantidade);
        tecla(conferencia, "txtQuantidade", KeyEvent.VK_ENTER);
    }

    @Test
    public void vendaFechadaConferidaItemAItemParaEntrega() throws Exception {
        Sessao.entrar(BANCO);
        // Stock of 10 and 20 covers the quantities sold. The last update turns on the per-item
        // variant of the check.
        PostgresDeTeste.executar(BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (1, 10, 10, 0, 0, 0), (2, 20, 20, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (1, '1001', 'CIMENTO 50KG', 40.00, 1), (2, '1002', 'AREIA M3', 90.00, 2)",
                "insert into forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) values (1, 'DINHEIRO', 'DINHEIRO', true, true)",
                "insert into tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, crediario_dias_primeiro_vencimento, permitir_valor_maior_que_total_da_venda, receber_conta)"
                        + " values (1, 'DINHEIRO', 1, false, 1, 0, 0, true, true)",
                "update empresa_configuracao set venda_verifica_venda_entrega_item = true");
        for (String tabela : new String[]{"produto", "forma_pagamento", "tipo_pagamento"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true", "update tipo_pagamento set tipo_cobranca_integracao = 'OUTROS'");
        // The in-memory configuration is reloaded after the direct SQL so the screens read the new
        // flag.
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
        // the company's sales wait for the check, ticked on its configuration; a pre-sale is closed on the register opened
        VendaPdvTest.configurar(BANCO, "venda_verifica_venda_entrega", "txtVendaVerificaVendaEntrega", "txtCaixaPdvAtivo");
        VendaPdvTest.abrirCaixa("100,00");
        Window preVenda = Sessao.abrirMenu("Vendas", "Pedidos / Pré-Venda ");
        // Two of 1001 at 40,00 and one of 1002 at 90,00.
        VendaPdvTest.lancar(preVenda, "2", "1001");
        VendaPdvTest.lancar(preVenda, "1", "1002");
        VendaPdvTest.atalho(preVenda, KeyEvent.VK_F2);
        VendaPdvTest.pagarPreVenda();
        // 2 × 40.00 + 1 × 90.00 = 170.00; the sale is closed but not yet checked.
        assertEquals("[170.00000|FECHADA|f]", linhas(BANCO, "select valor_total, estado_venda, verificado_itens_entrega from venda").toString());
        Sessao.naTela(preVenda::dispose);

        Window expedicao = Sessao.abrirMenu("Vendas", "Conferência de venda para entrega");
        JTable vendas = (JTable) Piloto.campo(expedicao, "tbRegistros");
        // The closed sale is the only one waiting for the check.
        assertEquals(1, vendas.getRowCount());
        Sessao.naTela(() -> vendas.setRowSelectionInterval(0, 0));
        Sessao.clicar(expedicao, "btDetalhar");
        Window conferencia = janela("FormExpedicaoConfirmacao");
        // Only the first item is confirmed, so one is still pending.
        conferir(conferencia, "1001", "2");
        // finishing with an item still pending is refused
        Sessao.clicar(conferencia, "btDetalhar1");
        Window aviso = Sessao.esperar(w -> Piloto.textos(w).contains("Existem itens pendentes ainda"), 10);
        Sessao.naTela(aviso::dispose);
        conferir(conferencia, "1002", "1");
        Sessao.clicar(conferencia, "btDetalhar1");
        // the conference coupon (Relatorios/expedicao/CupomConferencia.jasper) is shown, then the check closes
        Window cupom = janela("FormVisualizaRelatorio");
        assertTrue(Sessao.textos(cupom).contains("Conferência de produtos para entrega"));
        Sessao.naTela(cupom::dispose);
        // Waits up to 20 for the check window to close after the coupon.
        Sessao.esperar(w -> !conferencia.isShowing(), 20);
        // The sale is flagged and stamped with user 1 and a time, and bool_and is true only when
        // every joined item is flagged.
        assertEquals("[t|1|t|t]", linhas(BANCO, "select v.verificado_itens_entrega, v.idusuario_verificacao_item_entrega, v.data_hora_conferencia_item is not null,"
                + " bool_and(p.verificado_item_entrega) from venda v join venda_produto p on p.idvenda = v.id group by v.id").toString());
        // Once checked, the sale leaves the list of sales waiting.
        assertEquals(0, vendas.getRowCount());
    }
}
