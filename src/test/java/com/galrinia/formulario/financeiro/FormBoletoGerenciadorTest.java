/*
 * Drives the boleto manager end to end against a mail server on loopback. It seeds a customer, a
 * boleto payment type, one pending receivable and the boleto settings, then loads the settings as
 * the login would. It then issues a title from the receivable, makes the PDF of the listed titles
 * and e-mails the selected one. receber starts first on a background thread and waits for the
 * single connection. recebido.get at the end joins it, and the assertions read its transcript.
 * fecharMensagem waits for a message window with a given text and presses its button until that
 * text goes away. enter posts an Enter key to a field.
 */
package com.galrinia.formulario.financeiro;

import static com.galrinia.PostgresDeTeste.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.financeiro.boleto.FormBoletoNovo;
import com.galrinia.formulario.financeiro.boleto.FormPesquisarContaReceberBoleto;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.formulario.util.RotornaInformacaoErro;
import com.galrinia.helpers.boleto.acbr.BoletoACBrBuscarConfiguracao;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;

import org.junit.Test;

/**
 * Boletos: a title is issued from a pending receivable of a customer, the manager lists it, makes
 * the PDF of the listed boletos and sends the selected one by e-mail through a mail server on
 * loopback.
 */
public class FormBoletoGerenciadorTest {

    private static final String BANCO = "galt_fin_boleto";

    @Test
    public void emiteBoletoGeraPdfEEnviaPorEmail() throws Exception {
        Sessao.entrar(BANCO);
        // Port 0 lets the system choose a free port, which is then written into the boleto
        // settings. The server listens on loopback only, with a backlog of one.
        ServerSocket smtp = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        // Started before anything sends mail, so the accept is already waiting when the manager
        // connects.
        CompletableFuture<String> recebido = CompletableFuture.supplyAsync(() -> receber(smtp));
        // A folder relative to the working directory, used as the exchange directory and for the
        // PDF file checked below.
        String pasta = new File("Boletos").getCanonicalPath();
        // Each insert takes its id from seq_hibernate. tipo_pagamento finds the forma_pagamento
        // just inserted as currval minus 1, which holds only while no other nextval comes between
        // the two inserts. The three ? in the settings row are replaced in order by the folder,
        // the PDF path and the mail port. The last statement reuses the null-filling block of
        // FormContasReceberTest on this test's tables.
        PostgresDeTeste.executar(BANCO,
                "insert into cliente (id, nome_fantasia, razao_social, ativo, tipo_pessoa, cpf_cnpj, email, endereco_rua, endereco_numero, endereco_bairro, endereco_cep, idcidade)"
                + " values (nextval('seq_hibernate'), 'JOAO PEREIRA', 'JOAO PEREIRA', true, 'FISICA', '52998224725', 'joao@cliente.com.br', 'RUA A', '10', 'CENTRO', '80000000', (select min(id) from cidade))",
                "insert into forma_pagamento (id, nome, taxa_atraso, dias_carencia, juros_ao_mes) values (nextval('seq_hibernate'), 'BOLETO', 0, 0, false)",
                "insert into tipo_pagamento (id, nome, receber_conta, gerar_boleto, dividir_em, intervalo_dias, idforma_pagamento) values (nextval('seq_hibernate'), 'BOLETO', true, true, 1, 30, currval('seq_hibernate') - 1)",
                "insert into conta_receber (id, descricao, valor, data_vencimento, data_criacao, estado, parcela, idcliente, idtipo_pagamento)"
                + " values (nextval('seq_hibernate'), 'MENSALIDADE', 123.45, current_date + 30, current_date, 'PENDENTE', 1,"
                + " (select id from cliente where nome_fantasia = 'JOAO PEREIRA'), (select id from tipo_pagamento where nome = 'BOLETO'))",
                // the boleto settings of the support staff: payee, bank, PDF file and mail server
                ("insert into boleto_acbr (id, nome, ativa, diretorio_troca_arquivos_ini, boleto_banco_local_pagamento, boleto_banco_numero,"
                + " boleto_cedente_nome, boleto_cedente_cpf_cnpj, boleto_cedente_agencia, boleto_cedente_conta, boleto_cedente_digito_conta,"
                + " boleto_cedente_convenio, boleto_cedente_codigo_cedente, boleto_cedente_modalidade, boleto_cedente_cidade, boleto_cedente_uf,"
                + " boleto_banco_fcfortes_nome_arquivo, boleto_email_servidor, boleto_email_porta, boleto_email_conta, boleto_email_ssl, boleto_email_tls,"
                + " boleto_banco_tipo_cobranda, boleto_cedente_banco, boleto_cedente_responsavel_emissao, boleto_cedente_tipo_carteira,"
                + " boleto_cedente_tipo_documento, boleto_cedente_tipo_inscricao, boleto_cedente_caracteristica_titulo, boleto_diretorio_leiaute_cnab,"
                + " boleto_diretorio_imprimir_mensagem_padrao, boleto_banco_fcfortes_fitro, boleto_banco_fcfortes_leiaute, boleto_banco_fcfortes_mostrar_preview,"
                + " boleto_banco_fcfortes_mostrar_progresso, boleto_banco_fcfortes_mostrar_setup, boleto_titulo_tipo_dias_protesto, boleto_titulo_tipo_desconto,"
                + " boleto_titulo_codigo_mora, boleto_titulo_tipo_impressao, boleto_titulo_aceite, boleto_titulo_carteira,"
                + " boleto_diretorio_ler_cedente_retorno, boleto_diretorio_remover_acentos_arq_remessa)"
                + " values (1, 'SICREDI', true, ?, 'PAGAVEL EM QUALQUER BANCO', '748', 'LOJA EXEMPLO LTDA', '11222333000181', '0101', '12345', '6',"
                + " '12345', '12345', '1', 'CURITIBA', 'PR', ?, '127.0.0.1', ?, 'boletos@loja.com.br', 'N', 'N',"
                + " 'cobSicred', 'cobSicred', 'tbCliEmite', 'tctRegistrada', 'Tradicional', 'pJuridica', 'COBRANCA_SIMPLES_RAPIDA_COM_REGISTRO', 'CNAB400',"
                + " 'NAO', 'NENHUM', 'lPadrao', 'NAO', 'NAO', 'NAO', 'DIAS_CORRIDO', 'NaoConcederDesconto', 'VALOR_DIRARIO', 'PADRAO', 'NAO', '1', '0', '1')")
                    .replaceFirst("\\?", "'" + pasta + "'").replaceFirst("\\?", "'" + pasta + "/boletos.pdf'").replaceFirst("\\?", "'" + smtp.getLocalPort() + "'"),
                FormContasReceberTest.PRIMITIVAS_VAZIAS.replace("('cliente', 'fornecedor', 'forma_pagamento', 'tipo_pagamento')", "('boleto_acbr', 'cliente', 'forma_pagamento', 'tipo_pagamento', 'empresa')"));
        // what the login does when the company uses boletos
        Sessao.naTela(BoletoACBrBuscarConfiguracao::buscar);

        Window gerenciador = Sessao.abrirMenu("Receber / Pagar", "Boletos");
        Sessao.clicar(gerenciador, "btNovo");
        Window novo = Sessao.esperar(w -> w instanceof FormBoletoNovo, 30);
        Sessao.clicar(novo, "btContaReceber");
        Window pesquisa = Sessao.esperar(w -> w instanceof FormPesquisarContaReceberBoleto, 30);
        // an account code that finds nothing leaves no account to select
        Sessao.naTela(() -> {
            try {
                Piloto.digitar(pesquisa, "txtPesquisaCodigoRegistro", "99999999");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Enter runs the search for the typed code.
        enter(pesquisa, "txtPesquisaCodigoRegistro");
        Sessao.clicar(pesquisa, "jButton6");
        fecharMensagem("Não existem contas selecionadas");
        Sessao.naTela(() -> {
            try {
                // The id of the only receivable, read from the database, so the search finds
                // exactly it.
                Piloto.digitar(pesquisa, "txtPesquisaCodigoRegistro", valor(BANCO, "select id from conta_receber"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        enter(pesquisa, "txtPesquisaCodigoRegistro");
        JTable contas = (JTable) Piloto.campo(pesquisa, "tbRegistros");
        // Selects the single row found before confirming with jButton6.
        Sessao.naTela(() -> contas.setRowSelectionInterval(0, 0));
        Sessao.clicar(pesquisa, "jButton6");
        // the bank rules (nosso número, digitable line) belong to ACBrLib, which is not here: its
        // stand-in refuses them, the program says so and keeps the title
        fecharMensagem("ACBrLib Boleto não está presente");
        // An error detail window follows the notice and is closed.
        Window erro = Sessao.esperar(w -> w instanceof RotornaInformacaoErro, 30);
        Sessao.naTela(erro::dispose);
        // Waits until the new-boleto form holds one title in its list. campo is used because the
        // predicate is a lambda and cannot throw Piloto.campo's checked exception.
        Sessao.esperar(w -> w == novo && ((javax.swing.JList<?>) campo(novo, "lstTitulos")).getModel().getSize() == 1, 30);
        // The title takes the receivable's value and the customer's name and e-mail.
        assertEquals("123.45 JOAO PEREIRA joao@cliente.com.br", valor(BANCO, "select valor_documento || ' ' || sacado_nome || ' ' || sacado_email from boleto_acbr_titulo"));
        Sessao.naTela(novo::dispose);

        // Filtering reloads the manager's list so the new title appears.
        Sessao.clicar(gerenciador, "btFiltrar");
        JTable titulos = (JTable) Piloto.campo(gerenciador, "tbRegistros");
        Sessao.esperar(w -> w == gerenciador && titulos.getRowCount() == 1, 30);
        Sessao.clicar(gerenciador, "btPdf");
        fecharMensagem("PDF Gerados com sucesso");
        // then it opens the file with the Windows shell, which this machine lacks
        fecharMensagem("cmd.exe");
        // More than 1000 bytes is a rough sign that a PDF was actually written to the configured
        // path.
        assertTrue(new File(pasta, "boletos.pdf").length() > 1000);

        // With no row selected, sending is refused with a message.
        Sessao.naTela(titulos::clearSelection);
        Sessao.clicar(gerenciador, "btEnviarEmail");
        fecharMensagem("Selecione um registro");
        Sessao.naTela(() -> titulos.setRowSelectionInterval(0, 0));
        Sessao.clicar(gerenciador, "btEnviarEmail");
        // Confirms the send in the yes/no dialog.
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        fecharMensagem("Boleto enviado com sucesso por e-mail");
        // Blocks until receber returns, which happens after QUIT, end of input or an error.
        String mensagem = recebido.get();
        // The subject check stops at the bar, so whatever follows it is not checked. The
        // attachment is checked by its file name.
        assertTrue(mensagem, mensagem.contains("RCPT TO:<joao@cliente.com.br>") && mensagem.contains("Subject: Boletos - |")
                && mensagem.contains("filename=boletos.pdf"));
        smtp.close();
    }

    /** A mail server for one message: its commands and its data, as received. */
    public static String receber(ServerSocket servidor) {
        // Every received line, message data included, is kept with a trailing newline.
        StringBuilder tudo = new StringBuilder();
        // Accepts one connection only. The resources close the socket and both streams when the
        // method returns.
        try (Socket s = servidor.accept();
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
            // The greeting is sent first, because the client waits for it before it sends EHLO.
            out.print("220 localhost\r\n");
            out.flush();
            // True between DATA and the lone dot, while lines are message content and get no
            // reply.
            boolean dados = false;
            for (String linha; (linha = in.readLine()) != null;) {
                tudo.append(linha).append('\n');
                if (dados) {
                    // A line holding only a dot ends the data and is answered 250.
                    if (linha.equals(".")) {
                        dados = false;
                        out.print("250 OK\r\n");
                    }
                } else if (linha.startsWith("EHLO") || linha.startsWith("HELO")) {
                    out.print("250 localhost\r\n");
                } else if (linha.startsWith("DATA")) {
                    dados = true;
                    out.print("354 go on\r\n");
                } else if (linha.startsWith("QUIT")) {
                    // Answers QUIT and stops reading, which ends the transcript.
                    out.print("221 bye\r\n");
                    out.flush();
                    break;
                } else {
                    // Any other command, such as MAIL FROM or RCPT TO, is simply accepted.
                    out.print("250 OK\r\n");
                }
                // Flushes after each line, because the PrintWriter's autoflush acts on println and
                // not on print. Without this the client would wait for replies that never leave
                // the buffer.
                out.flush();
            }
        } catch (Exception e) {
            // A failure is added to the transcript instead of thrown, so the test's assertion
            // message shows it.
            tudo.append(e);
        }
        return tudo.toString();
    }

    /**
     * Waits up to 60 for any message window and asserts that it contains texto. It then clicks
     * btSim1 every 500 ms while the window still shows texto, for at most 30 seconds, so a slow or
     * repeated message is pressed until it changes.
     */
    private static void fecharMensagem(String texto) throws Exception {
        Window mensagem = Sessao.esperar(w -> w instanceof ExibeMensagem, 60);
        assertTrue(Sessao.textos(mensagem), Sessao.textos(mensagem).contains(texto));
        long fim = System.currentTimeMillis() + 30000;
        while (mensagem.isShowing() && Sessao.textos(mensagem).contains(texto) && System.currentTimeMillis() < fim) {
            Sessao.clicar(mensagem, "btSim1");
            Thread.sleep(500);
        }
    }

    /**
     * Piloto.campo with its checked exception rethrown unchecked, for use inside lambdas.
     */
    private static Object campo(Object janela, String nome) {
        try {
            return Piloto.campo(janela, nome);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends only a KEY_PRESSED Enter, straight to the field on the event thread, with no typed or
     * released event.
     */
    private static void enter(Window janela, String campo) throws Exception {
        Component c = (Component) Piloto.campo(janela, campo);
        Sessao.naTela(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
    }
}
