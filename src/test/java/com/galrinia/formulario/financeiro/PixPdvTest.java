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
import com.galrinia.formulario.estoque.FormImpressaoEtiquetaTest;
import com.galrinia.formulario.util.FormQRCodePix;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.InetSocketAddress;

import javax.swing.JCheckBox;
import javax.swing.text.JTextComponent;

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
                "update empresa_configuracao set caixa_pdv_ativo = true, venda_quantidade_maxima_lancar = 1000");
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
        // Juno's keys, the wait and the approved payment's receipt, from the company configuration
        configurar(BANCO, "juno_api_imprimir_comprovante_pix_aprovado", "txtJunoAtivarCobranca", "txtJunoClienteId=CLIENTE1", "txtJunoSecretId=SEGREDO1",
                "txtJunoTokenPrivado=RECURSO1", "txtJunoPixKey=loja@exemplo.com.br", "txtIntegracaoPixTempoAguardar=300", "txtJunoApiImprimirComprovantePixAprovado");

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
        // the receipt printed, on the PIX printer of the settings (the print queue "PDF")
        FormPrincipal.PARAMETRO_SISTEMA.setHabilitarImpressaoCupom(true);
        FormPrincipal.PARAMETRO_SISTEMA.setImpressoraQrCodePix("PDF");
        juno.pagar(txid);
        Window aprovado = Sessao.esperar(w -> Piloto.textos(w).contains("Pagamento aprovado"), 30);
        long antes = System.currentTimeMillis();
        Sessao.clicar(aprovado, "btSim1");
        // the approved payment's receipt, printed
        File pdf = FormImpressaoEtiquetaTest.impresso(antes, "JasperReports_-_ComprovantePagamentoPix");
        String comprovante = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        assertTrue(comprovante, comprovante.contains("Comprovante Pagamento Pix") && comprovante.contains("25.50"));
        assertEquals("CONCLUIDA", valor(BANCO, "select estatus_cobranca from cobranca_integracao"));
        assertEquals("FECHADA 25.50 PIX JUNO 25.50", esperarValor(BANCO, "select v.estado_venda || ' ' || round(v.valor_total, 2) || ' ' || t.nome || ' ' || round(p.valor, 2)"
                + " from venda v join venda_pagamento p on p.idvenda = v.id join tipo_pagamento t on t.id = p.idtipo_pagamento"));
        internet.stop(0);
        juno.parar();
    }

    // Integrações: cobrança, Cosmos, Domínio, CheckApp

    /**
     * Configurações > Configurações da empresa as the user fills it: the check boxes named ticked and
     * the fields given as "campo=texto" typed, saved until the column is true, closed with Esc.
     */
    public static void configurar(String banco, String coluna, String... campos) throws Exception {
        Window configuracao = Sessao.abrirMenu("Configurações", "Configurações da empresa");
        for (String campo : campos) {
            String[] par = campo.split("=", 2);
            Object c = Piloto.campo(configuracao, par[0]);
            Sessao.naTela(() -> {
                if (c instanceof JCheckBox) {
                    ((JCheckBox) c).setSelected(true);
                } else {
                    ((JTextComponent) c).setText(par[1]);
                }
            });
        }
        Sessao.clicar(configuracao, "btSalvar");
        assertEquals("t", esperarValor(banco, "select " + coluna + " from empresa_configuracao", "t"));
        atalho(configuracao, KeyEvent.VK_ESCAPE);
    }
}
