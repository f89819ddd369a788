package com.galrinia.formulario.financeiro;

import static com.galrinia.PostgresDeTeste.valor;
import static com.galrinia.PostgresDeTeste.esperarValor;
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
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormQRCodePix;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;
import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.net.InetSocketAddress;

import org.junit.Test;

import pix.ServidorPixJuno;

/**
 * PIX at the PDV: the sale's PIX payment makes a Juno charge at the PIX API's replacement, the QR
 * code window shows it and polls the charge until the payer pays it, and the payment is approved.
 */
public class PixPdvTest {

    private static final String BANCO = "galt_fin_pix_pdv";

    @Test
    public void pixNoPdvAguardaPagamento() throws Exception {
        Sessao.entrar(BANCO);
        ServidorPixJuno juno = new ServidorPixJuno("CLIENTE1", "SEGREDO1", "RECURSO1", "LOJA EXEMPLO", "CURITIBA");
        System.setProperty("juno.url", juno.endereco());
        // the connectivity probe that the charge makes first
        HttpServer internet = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        internet.createContext("/", t -> {
            t.sendResponseHeaders(200, -1);
            t.close();
        });
        internet.start();
        System.setProperty("conexao.internet.url", "http://127.0.0.1:" + internet.getAddress().getPort() + "/");
        PostgresDeTeste.executar(BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (1, 10, 10, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (1, '1001', 'ARROZ 5KG', 25.50, 1)",
                "insert into forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) values (1, 'PIX', 'PIX', true, true)",
                "insert into tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, permitir_valor_maior_que_total_da_venda,"
                        + " criar_cobranca_integracao, tipo_cobranca_integracao) values (1, 'PIX JUNO', 1, false, 1, 0, false, true, 'JUNO_PIX')");
        for (String tabela : new String[]{"produto", "forma_pagamento", "tipo_pagamento"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true",
                "update empresa_configuracao set caixa_pdv_ativo = true, venda_quantidade_maxima_lancar = 1000, integracao_pix_tempo_aguardar = 300,"
                + " juno_cliente_id = 'CLIENTE1', juno_secret_id = 'SEGREDO1', juno_token_privado = 'RECURSO1', juno_pix_key = 'loja@exemplo.com.br'");
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());

        abrirCaixa("0,00");
        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        escrever(pdv, "txtCodigo", "1001");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        atalho(pdv, KeyEvent.VK_F2);
        Window pagamento = janela("FormFormaPagamentoPDV");
        pagar(pagamento, "PIX JUNO", null);

        Window qr = Sessao.esperar(w -> w instanceof FormQRCodePix, 60);
        assertTrue(Sessao.textos(qr), Sessao.textos(qr).contains("25,50"));
        String txid = valor(BANCO, "select tx_id_pix from cobranca_integracao");
        assertEquals("ATIVA", juno.cobrancas.get(txid).get("status").getAsString());
        assertTrue(juno.cobrancas.get(txid).get("brcode").getAsString().contains("540525.50"));
        // the sale waits for the payment
        assertEquals("0", valor(BANCO, "select count(*) from venda"));
        juno.pagar(txid);
        Window aprovado = Sessao.esperar(w -> Piloto.textos(w).contains("Pagamento aprovado"), 30);
        Sessao.clicar(aprovado, "btSim1");
        assertEquals("CONCLUIDA", valor(BANCO, "select estatus_cobranca from cobranca_integracao"));
        assertEquals("FECHADA 25.50 PIX JUNO 25.50", esperarValor(BANCO, "select v.estado_venda || ' ' || round(v.valor_total, 2) || ' ' || t.nome || ' ' || round(p.valor, 2)"
                + " from venda v join venda_pagamento p on p.idvenda = v.id join tipo_pagamento t on t.id = p.idtipo_pagamento"));
        internet.stop(0);
        juno.parar();
    }

}
