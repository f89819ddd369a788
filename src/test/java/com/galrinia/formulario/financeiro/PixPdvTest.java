/*
 * Runs two PDV sales that create payment charges against one ServidorPixJuno server. The server is
 * started once for the class, and its address is put in the juno.url property before either test
 * runs. Each test seeds products and payment types by SQL, types settings into the company
 * configuration, rings up an item and pays with a charge-creating payment type. It then checks
 * both what the server recorded and the resulting database rows. A loopback HttpServer from
 * internet() answers the connectivity probe during each test and is stopped at that test's end.
 * Name order runs the PIX test first, and the boleto test reuses the register and, when it is
 * still showing, the PDV window.
 */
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
import com.galrinia.formulario.estoque.FormRecebimentoProdutoTest;
import com.galrinia.formulario.util.FormQRCodePix;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;
import com.google.gson.JsonObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.InetSocketAddress;

import javax.swing.JTable;
import javax.swing.JWindow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import pix.ServidorPixJuno;

/**
 * Juno's charges at the PDV, with Juno's keys typed on the company configuration: the sale's PIX
 * payment makes a Juno charge at the API's replacement, the QR code window shows it and polls the
 * charge until the payer pays it, the payment is approved and its receipt printed; a credit sale
 * paid by a Juno boleto issues the boleto at Juno once Juno's charges are on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the PIX sale first: it counts the sales and charges of an empty database
public class PixPdvTest {

    /**
     * Database name used by Sessao.entrar and by every query in both tests.
     */
    private static final String BANCO = "galt_fin_pix_pdv";

    /** The Juno replacement of both tests: the program keeps the API's address it first reads. */
    private static ServidorPixJuno juno;

    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
        // These credentials match the Juno client, secret and private token values that both tests
        // type into the company configuration.
        juno = new ServidorPixJuno("CLIENTE1", "SEGREDO1", "RECURSO1", "LOJA EXEMPLO", "CURITIBA");
        // The address is set once, before any test runs, because the field's comment says the
        // program keeps the first address it reads.
        System.setProperty("juno.url", juno.endereco());
    }

    @AfterClass
    public static void parar() {
        // Stops the server after both tests have finished.
        juno.parar();
    }

    @Test
    public void pixNoPdvAguardaPagamento() throws Exception {
        HttpServer internet = internet();
        // Seeds product 1001 at 25.50 with a stock of 10, and a PIX payment type. That type
        // creates a JUNO_PIX charge, makes no receivable and has one installment.
        PostgresDeTeste.executar(BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (1, 10, 10, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (1, '1001', 'ARROZ 5KG', 25.50, 1)",
                "insert into forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) values (1, 'PIX', 'PIX', true, true)",
                "insert into tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, permitir_valor_maior_que_total_da_venda,"
                        + " criar_cobranca_integracao, tipo_cobranca_integracao) values (1, 'PIX JUNO', 1, false, 1, 0, false, true, 'JUNO_PIX')");
        for (String tabela : new String[]{"produto", "forma_pagamento", "tipo_pagamento"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        // Marks every seeded product as active before the PDV searches for it.
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true");
        // Reloads the in-memory company configuration on the event thread, so it matches the
        // database before the configuration form is driven.
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
        // Juno's keys, the wait and the approved payment's receipt, from the company configuration
        FormRecebimentoProdutoTest.configurarEmpresa("txtCaixaPdvAtivo", "txtJunoAtivarCobranca", "txtJunoClienteId=CLIENTE1", "txtJunoSecretId=SEGREDO1",
                "txtJunoTokenPrivado=RECURSO1", "txtJunoPixKey=loja@exemplo.com.br", "txtIntegracaoPixTempoAguardar=300", "txtJunoApiImprimirComprovantePixAprovado");
        // the wait cleared and saved is refused with a warning that names it, and the stored wait stays
        Window configuracao = Sessao.abrirMenu("Configurações", "Configurações da empresa");
        escrever(configuracao, "txtIntegracaoPixTempoAguardar", "");
        Sessao.clicar(configuracao, "btSalvar");
        // The refusal is recognised as a JWindow whose texts name the field's label.
        Sessao.esperar(w -> w instanceof JWindow && Piloto.textos(w).contains("Tempo para aguardar o Pix (segundos)"), 10);
        // Escape leaves the form without a valid save. The query below then proves that the 300
        // stored by configurarEmpresa was kept.
        atalho(configuracao, KeyEvent.VK_ESCAPE);
        assertEquals("300", valor(BANCO, "select integracao_pix_tempo_aguardar from empresa_configuracao"));

        // The register must be open before the PDV can sell; it opens with 0,00.
        abrirCaixa("0,00");
        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        escrever(pdv, "txtCodigo", "1001");
        // Enter after the code adds product 1001 to the sale; F2 then opens the payment window.
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        atalho(pdv, KeyEvent.VK_F2);
        Window pagamento = janela("FormFormaPagamentoPDV");
        pagar(pagamento, "PIX JUNO", null);

        // The QR window shows the total as 25,50 with a comma, while the database and the server
        // use 25.50.
        Window qr = Sessao.esperar(w -> w instanceof FormQRCodePix, 60);
        assertTrue(Sessao.textos(qr), Sessao.textos(qr).contains("25,50"));
        // The database started empty, so cobranca_integracao holds one row, and its txid is the
        // key into the server's charges.
        String txid = valor(BANCO, "select tx_id_pix from cobranca_integracao");
        // Before payment, the server still holds the charge as ATIVA, and its brcode text includes
        // the 25.50 total.
        assertEquals("ATIVA", juno.cobrancas.get(txid).get("status").getAsString());
        assertTrue(juno.cobrancas.get(txid).get("brcode").getAsString().contains("540525.50"));
        // the sale waits for the payment
        assertEquals("0", valor(BANCO, "select count(*) from venda"));
        // the receipt printed, on the PIX printer of the settings (the print queue "PDF")
        FormPrincipal.PARAMETRO_SISTEMA.setHabilitarImpressaoCupom(true);
        // Both print settings are set before juno.pagar, so the receipt printed after approval
        // goes to the PDF queue.
        FormPrincipal.PARAMETRO_SISTEMA.setImpressoraQrCodePix("PDF");
        // Marks the charge as paid on the server; the QR window's polling is what brings up the
        // approval message.
        juno.pagar(txid);
        Window aprovado = Sessao.esperar(w -> Piloto.textos(w).contains("Pagamento aprovado"), 30);
        // The timestamp is taken after the approval appears and before btSim1 is clicked, so the
        // PDF found is the one that click prints.
        long antes = System.currentTimeMillis();
        Sessao.clicar(aprovado, "btSim1");
        // the approved payment's receipt, printed
        File pdf = FormImpressaoEtiquetaTest.impresso(antes, "JasperReports_-_ComprovantePagamentoPix");
        String comprovante = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        // The printed receipt uses a point decimal, 25.50, unlike the QR window.
        assertTrue(comprovante, comprovante.contains("Comprovante Pagamento Pix") && comprovante.contains("25.50"));
        // After payment, the stored charge state moves to CONCLUIDA.
        assertEquals("CONCLUIDA", valor(BANCO, "select estatus_cobranca from cobranca_integracao"));
        // The sale, absent before payment, must now exist: closed, 25.50, with a single PIX JUNO
        // payment of 25.50.
        assertEquals("FECHADA 25.50 PIX JUNO 25.50", esperarValor(BANCO, "select v.estado_venda || ' ' || round(v.valor_total, 2) || ' ' || t.nome || ' ' || round(p.valor, 2)"
                + " from venda v join venda_pagamento p on p.idvenda = v.id join tipo_pagamento t on t.id = p.idtipo_pagamento"));
        // the closed sale offers its receipt, as the station's settings now say: not this time
        Sessao.clicar(janela("FormConfirmaImpressaoDaVenda"), "btNao");
        // Stops the probe server at once, with a delay of 0.
        internet.stop(0);
    }

    @Test
    public void vendaAPrazoGeraBoletoJunoComACobrancaAtivada() throws Exception {
        HttpServer internet = internet();
        // Seeds product 1002 at 80.00 and customer MARIA SOUZA with a mixed-case email. It also
        // adds a BOLETO type that makes a receivable with one installment due in 30 days. Its
        // criar_cobranca_integracao flag is false, so the boleto comes from the company's charge
        // switch.
        PostgresDeTeste.executar(BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (2, 10, 10, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (2, '1002', 'FEIJAO 1KG', 80.00, 2)",
                "insert into cliente (id, nome_fantasia, razao_social, cpf_cnpj, email, celular, idcidade)"
                        + " values (1, 'MARIA SOUZA', 'MARIA SOUZA', '52998224725', 'Maria@Exemplo.com.br', '41999990000', (select id from cidade where codigo = 4106902))",
                "insert into forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) values (2, 'BOLETO', 'CREDITO_LOJA', true, true)",
                "insert into tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, crediario_dias_primeiro_vencimento,"
                        + " permitir_valor_maior_que_total_da_venda, criar_cobranca_integracao, tipo_cobranca_integracao) values (2, 'BOLETO JUNO', 2, true, 1, 30, 30, false, false, 'JUNO_BOLETO_PIX')");
        for (String tabela : new String[]{"produto", "cliente", "forma_pagamento", "tipo_pagamento"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true", "update cliente set ativo = true");
        // Juno's charges on, with its keys, from the company configuration
        FormRecebimentoProdutoTest.configurarEmpresa("txtJunoAtivarCobranca", "txtJunoClienteId=CLIENTE1", "txtJunoSecretId=SEGREDO1",
                "txtJunoTokenPrivado=RECURSO1", "txtJunoPixKey=loja@exemplo.com.br");
        // A register is opened only when none exists, so this test also runs on its own; after the
        // PIX test, one already exists.
        if ("0".equals(valor(BANCO, "select count(*) from caixa"))) {
            abrirCaixa("0,00");
        }

        // the PDV that the PIX sale left open, or opened from the menu
        Window pdv = FormVendaTabela.getInstancia().isShowing() ? FormVendaTabela.getInstancia() : Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        escrever(pdv, "txtCodigo", "1002");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        // F4 opens the customer search.
        atalho(pdv, KeyEvent.VK_F4);
        Window clientes = janela("FormPesquisaCliente");
        escrever(clientes, "txtPesquisa", "MARIA");
        tecla(clientes, "txtPesquisa", KeyEvent.VK_ENTER);
        JTable tabela = (JTable) Piloto.campo(clientes, "tbClientes");
        // The search for MARIA must list one row before that row is selected and confirmed with
        // jButton2.
        Sessao.esperar(w -> tabela.getRowCount() == 1, 20);
        Sessao.naTela(() -> tabela.setRowSelectionInterval(0, 0));
        Sessao.clicar(clientes, "jButton2");
        atalho(pdv, KeyEvent.VK_F2);
        Window pagamento = janela("FormFormaPagamentoPDV");
        pagar(pagamento, "BOLETO JUNO", null);
        // F5 comes after BOLETO JUNO is chosen. The prompt that the next wait expects, offering to
        // view the generated charges, follows it.
        atalho(pagamento, KeyEvent.VK_F5);
        // the sale's boleto is issued at Juno, and the charge keeps what Juno gave it
        Window visualizar = Sessao.esperar(w -> Piloto.textos(w).contains("Visualizar cobranças geradas"), 60);
        // Declines to view the charges.
        Sessao.clicar(visualizar, "btNao");
        // The server must have issued exactly one boleto for this sale.
        assertEquals(1, juno.boletos.size());
        JsonObject boleto = juno.boletos.values().iterator().next();
        assertEquals("52998224725|maria@exemplo.com.br|80.00|loja@exemplo.com.br", boleto.getAsJsonObject("billing").get("document").getAsString() + "|"
                + boleto.getAsJsonObject("billing").get("email").getAsString() + "|" + boleto.getAsJsonObject("emitida").get("amount").getAsString() + "|"
                + boleto.getAsJsonObject("charge").get("pixKey").getAsString());
        JsonObject emitida = boleto.getAsJsonObject("emitida");
        // The server's id, payNumber and code must be stored as charge_id, codigo_boleto and
        // plataforma_code, with a non-empty byte_boleto giving "true". The filter on charge_id
        // keeps the PIX test's row out.
        assertEquals(emitida.get("id").getAsString() + "|" + emitida.get("payNumber").getAsString() + "|" + emitida.get("code").getAsString() + "|true",
                esperarValor(BANCO, "select charge_id || '|' || codigo_boleto || '|' || plataforma_code || '|' || (length(byte_boleto) > 0) from cobranca_integracao where charge_id is not null"));
        // The closed 80.00 sale is linked to the chosen customer.
        assertEquals("FECHADA 80.00 MARIA SOUZA", valor(BANCO, "select v.estado_venda || ' ' || round(v.valor_total, 2) || ' ' || c.nome_fantasia from venda v join cliente c on c.id = v.idcliente"));
        internet.stop(0);
    }

    /** The connectivity probe that a charge makes first, answered on loopback. */
    private static HttpServer internet() throws Exception {
        // Port 0 lets the operating system pick a free loopback port, which is read back for the
        // property below.
        HttpServer internet = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        internet.createContext("/", t -> {
            // Status 200 with length -1 sends no body, and close ends the exchange.
            t.sendResponseHeaders(200, -1);
            t.close();
        });
        internet.start();
        // Points the program's connectivity probe at this server for the rest of the test.
        System.setProperty("conexao.internet.url", "http://127.0.0.1:" + internet.getAddress().getPort() + "/");
        return internet;
    }
}
