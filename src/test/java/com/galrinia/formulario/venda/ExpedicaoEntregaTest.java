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

    private static void conferir(Window conferencia, String codigo, String quantidade) throws Exception {
        escrever(conferencia, "txtCodigo", codigo);
        escrever(conferencia, "txtQuantidade", quantidade);
        tecla(conferencia, "txtQuantidade", KeyEvent.VK_ENTER);
    }

    @Test
    public void vendaFechadaConferidaItemAItemParaEntrega() throws Exception {
        Sessao.entrar(BANCO);
        PostgresDeTeste.executar(BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (1, 10, 10, 0, 0, 0), (2, 20, 20, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (1, '1001', 'CIMENTO 50KG', 40.00, 1), (2, '1002', 'AREIA M3', 90.00, 2)",
                "insert into venda (id, descricao, nome_cliente, estado_venda, tipo_venda, local_venda, dt_venda, valor_total) values (1, 'OBRA RUA A', 'OBRA RUA A', 'FECHADA', 'AVISTA', 'PDV', now(), 170)",
                "insert into venda_produto (id, idvenda, idproduto, descricao, quantidade, preco_unidade, valor_total, sequencia_cupom)"
                        + " values (1, 1, 1, 'CIMENTO 50KG', 2, 40, 80, 1), (2, 1, 2, 'AREIA M3', 1, 90, 90, 2)",
                "insert into forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) values (1, 'DINHEIRO', 'DINHEIRO', true, true)",
                "insert into tipo_pagamento (id, nome, idforma_pagamento) values (1, 'DINHEIRO', 1)",
                "insert into venda_pagamento (id, idvenda, idtipo_pagamento, valor) values (1, 1, 1, 170)",
                "update empresa_configuracao set venda_verifica_venda_entrega_item = true");
        for (String tabela : new String[]{"produto", "forma_pagamento", "tipo_pagamento", "venda", "venda_produto", "venda_pagamento"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());

        Window expedicao = Sessao.abrirMenu("Vendas", "Conferência de venda para entrega");
        JTable vendas = (JTable) Piloto.campo(expedicao, "tbRegistros");
        assertEquals(1, vendas.getRowCount());
        Sessao.naTela(() -> vendas.setRowSelectionInterval(0, 0));
        Sessao.clicar(expedicao, "btDetalhar");
        Window conferencia = janela("FormExpedicaoConfirmacao");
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
        Sessao.esperar(w -> !conferencia.isShowing(), 20);
        assertEquals("[t|1|t|t]", linhas(BANCO, "select v.verificado_itens_entrega, v.idusuario_verificacao_item_entrega, v.data_hora_conferencia_item is not null,"
                + " bool_and(p.verificado_item_entrega) from venda v join venda_produto p on p.idvenda = v.id group by v.id").toString());
        assertEquals(0, vendas.getRowCount());
    }
}
