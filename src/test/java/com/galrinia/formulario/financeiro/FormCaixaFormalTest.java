/*
 * Exercises the cash register screens on one database opened once in entrar. The methods run in
 * ascending name order, so each test starts from the registers and wallet movements the earlier
 * ones left. The first opens a register, records a supply and a withdrawal, checks the totals and
 * closes it. The next two filter and re-total that closed register, then open and close a second
 * register from the manager. The fourth closes an old open register automatically, and the last
 * e-mails the PDV register's closing to a mail server on loopback. valor queries this class's
 * database, and cadastrarCaixaDeEmail is public so other tests can reuse it.
 */
package com.galrinia.formulario.financeiro;

import static com.galrinia.formulario.financeiro.FormChequesTest.digitar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.enumerador.ETipoEmail;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoTest;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.formulario.util.RotornaInformacaoErro;
import com.galrinia.formulario.venda.VendaPdvTest;
import com.galrinia.modelo.Caixa;
import com.toedter.calendar.JDateChooser;
import com.towel.swing.table.ObjectTableModel;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The cash register from the menu: open it with a starting balance, a supply, a withdrawal (once
 * with a zero amount, which the screen refuses), the totals of the register, and the closing,
 * which credits the register's amount to the company's wallet (its print is declined: the closing
 * report's template is not in the repository).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the first counts the only register and wallet movement
public class FormCaixaFormalTest {

    private static final String BANCO = "galt_financeiro_caixa";

    @BeforeClass
    public static void entrar() throws Exception {
        // Logs in once for the whole class; all tests share this session and database.
        Sessao.entrar(BANCO);
    }

    @Test
    public void abreMovimentaEFechaOCaixa() throws Exception {
        // With no register open, the menu first shows a message. Confirming it leads to the
        // opening form.
        Sessao.abrirMenu("Caixa", "Visualizar caixa");
        Sessao.clicar(Sessao.esperar(w -> w instanceof ExibeMensagem, 30), "btSim1");
        Window abrir = Sessao.esperar(w -> w instanceof FormAbrirCaixaFormal, 30);
        digitar(abrir, "txtValor", "100,00");
        Sessao.clicar(abrir, "btConfirma");
        // The yes/no confirmation completes the opening.
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        Sessao.esperar(w -> !abrir.isShowing(), 30);

        Window caixa = Sessao.abrirMenu("Caixa", "Visualizar caixa");
        assertTrue(Sessao.textos(caixa), Sessao.textos(caixa).contains("(ABERTO)"));
        Sessao.clicar(caixa, "btSuprimento");
        Window suprimento = Sessao.esperar(w -> w instanceof FormRegistraSuprimentoFormal, 30);
        digitar(suprimento, "txtValor", "50,00");
        digitar(suprimento, "txtDescricaoSuprimento", "troco extra");
        Sessao.clicar(suprimento, "btSim");
        // Waits until the supply form is gone and the register window is current again.
        Sessao.esperar(w -> !suprimento.isShowing() && w == caixa, 30);

        Sessao.clicar(caixa, "btSangria");
        Window sangria = Sessao.esperar(w -> w instanceof FormRegistraSangriaFormalSemObjetoDeCusto, 30);
        // A zero amount is refused with an invalid-value message, and the withdrawal form stays
        // open for a corrected value.
        digitar(sangria, "txtValor", "0,00");
        digitar(sangria, "txtDescricao", "deposito");
        Sessao.clicar(sangria, "btSim");
        Window recusa = Sessao.esperar(w -> w instanceof ExibeMensagem, 30);
        assertTrue(Sessao.textos(recusa).contains("Valor inválido"));
        Sessao.clicar(recusa, "btSim1");
        digitar(sangria, "txtValor", "30,00");
        Sessao.clicar(sangria, "btSim");
        Sessao.esperar(w -> !sangria.isShowing() && w == caixa, 30);
        String totais = Sessao.textos(caixa);
        // The opening 100 and the supply 50 show together as 150 in supplies, and 150 − 30 leaves
        // 120 in the register.
        assertTrue(totais, totais.contains("Suprimentos | 150,00 | Sangrias | 30,00 | Total do caixa | 120,00"));

        Sessao.clicar(caixa, "btFecharCaixa");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        // Declining the print skips the closing report.
        Sessao.clicar(Sessao.esperar(w -> w instanceof FormConfirmaImpressaoFechamentoCaixa, 30), "btNao");
        Sessao.esperar(w -> !caixa.isShowing(), 30);
        // False status means closed. valor_fechamento is stored with five decimal places, hence
        // 120.00000.
        assertEquals("false 120.00000", valor("select status || ' ' || valor_fechamento from caixa"));
        // The closing credited 120 to the wallet. That is the only movement and the whole balance
        // so far, which the query's single row relies on.
        assertEquals("120.00 120.00", valor("select m.valor || ' ' || c.saldo from movimento_carteira m join carteira c on c.id = m.idcarteira"));
    }


    /**
     * Caixa > Gerenciador de caixa filtered by the end date of opening alone: the register opened
     * today is listed up to today and left out up to yesterday.
     */
    @Test
    public void caixaFiltradoSoPelaDataFinalDeAbertura() throws Exception {
        // Filters closed registers by the end date of opening only.
        Window gerenciador = Sessao.abrirMenu("Caixa", "Gerenciador de caixa");
        JComboBox<?> estado = (JComboBox<?>) Piloto.campo(gerenciador, "cbEstadoCaixa");
        JDateChooser fim = (JDateChooser) Piloto.campo(gerenciador, "txtDataAberturaFinal");
        JTable caixas = (JTable) Piloto.campo(gerenciador, "tbCaixa");
        try {
            Sessao.naTela(() -> {
                estado.setSelectedItem("FECHADO");
                // Up to today, the list includes the register opened in the first test.
                fim.setDate(new Date());
            });
            Sessao.clicar(gerenciador, "btBuscarRegistros");
            Sessao.esperar(w -> caixas.getRowCount() == 1, 30);
            // 86400000 ms is one day, so the end date becomes yesterday, before that opening.
            Sessao.naTela(() -> fim.setDate(new Date(System.currentTimeMillis() - 86400000L)));
            Sessao.clicar(gerenciador, "btBuscarRegistros");
            Sessao.esperar(w -> caixas.getRowCount() == 0, 30);
        } finally {
            Sessao.naTela(() -> fim.setDate(null));
            Sessao.naTela(gerenciador::dispose);
        }
    }

    /**
     * Caixa > Gerenciador de caixa: the closed register, totalized from its details, gets the
     * register's total as its closing value; a register closed from its details stores its total
     * and credits it to the company's wallet.
     */
    @Test
    public void caixaTotalizadoEFechadoPeloGerenciador() throws Exception {
        // A wrong closing value that totalizing must overwrite with the computed 120.
        PostgresDeTeste.executar(BANCO, "update caixa set valor_fechamento = 1");
        Window gerenciador = Sessao.abrirMenu("Caixa", "Gerenciador de caixa");
        JComboBox<?> estado = (JComboBox<?>) Piloto.campo(gerenciador, "cbEstadoCaixa");
        Sessao.naTela(() -> estado.setSelectedItem("FECHADO"));
        Sessao.clicar(gerenciador, "btBuscarRegistros");
        JTable caixas = (JTable) Piloto.campo(gerenciador, "tbCaixa");
        Sessao.esperar(w -> caixas.getRowCount() == 1, 30);
        Sessao.naTela(() -> caixas.setRowSelectionInterval(0, 0));
        Sessao.clicar(gerenciador, "menuItemTotalizarCaixa");
        Window detalhes = Sessao.esperar(w -> w instanceof FormCaixaDetalhes, 30);
        Sessao.clicar(detalhes, "btFecharCaixa");
        Window totalizado = Sessao.esperar(w -> w instanceof ExibeMensagem, 30);
        assertTrue(Sessao.textos(totalizado), Sessao.textos(totalizado).contains("Caixa totalizado com sucesso"));
        Sessao.clicar(totalizado, "btSim1");
        // Back to 120, the total of the register closed in the first test.
        assertEquals("120.00000", valor("select valor_fechamento from caixa"));

        // Opens a second register with 40 so that the manager has an open one to close.
        Sessao.abrirMenu("Caixa", "Visualizar caixa");
        Sessao.clicar(Sessao.esperar(w -> w instanceof ExibeMensagem, 30), "btSim1");
        Window abrir = Sessao.esperar(w -> w instanceof FormAbrirCaixaFormal, 30);
        digitar(abrir, "txtValor", "40,00");
        Sessao.clicar(abrir, "btConfirma");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        Sessao.esperar(w -> !abrir.isShowing(), 30);
        // Reuses the manager window from above and changes only its state filter.
        Sessao.naTela(() -> estado.setSelectedItem("ABERTO"));
        Sessao.clicar(gerenciador, "btBuscarRegistros");
        ObjectTableModel<?> registros = (ObjectTableModel<?>) Piloto.campo(gerenciador, "tableModel");
        // Waits until the only listed register is loaded from the table model and is open.
        Sessao.esperar(w -> caixas.getRowCount() == 1 && ((Caixa) registros.getValue(0)).getStatus(), 30);
        Sessao.naTela(() -> caixas.setRowSelectionInterval(0, 0));
        // A double click (click count 2) at (5, 5) on the selected row opens its details. It is
        // posted with invokeLater so it runs on the event thread.
        EventQueue.invokeLater(() -> caixas.dispatchEvent(new MouseEvent(caixas, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), InputEvent.BUTTON1_MASK, 5, 5, 2, false, MouseEvent.BUTTON1)));
        Sessao.clicar(Sessao.esperar(w -> w instanceof FormCaixaDetalhes, 30), "btFecharCaixa");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        Sessao.clicar(Sessao.esperar(w -> w instanceof FormConfirmaImpressaoFechamentoCaixa, 30), "btNao");
        // Polls until the newest register is closed with value 40.
        assertEquals("false 40.00000", PostgresDeTeste.esperarValor(BANCO, "select status || ' ' || valor_fechamento from caixa order by id desc", "false 40.00000"));
        // Movements in id order: 120 from the first closing, then 40 from this one.
        assertEquals("120.00 40.00", valor("select string_agg(valor::text, ' ' order by id) from movimento_carteira"));
        Sessao.naTela(gerenciador::dispose);
    }

    /**
     * Shortcut for PostgresDeTeste.valor on this class's database, visible in the package.
     */
    static String valor(String sql) throws Exception {
        return PostgresDeTeste.valor(BANCO, sql);
    }

    /**
     * The closing of the PDV's register e-mailed to the address set on Configurações >
     * Configurações da empresa, through the mailbox registered in Cadastros > Caixas de e-mails (a
     * mail server on loopback).
     */
    @Test
    public void fechamentoDoCaixaDoPdvEnviadoPorEmail() throws Exception {
        // A loopback server on a free port, already receiving in the background before the closing
        // sends mail.
        ServerSocket smtp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        CompletableFuture<String> recebido = CompletableFuture.supplyAsync(() -> FormBoletoGerenciadorTest.receber(smtp));
        // The mailbox points at that port.
        cadastrarCaixaDeEmail(smtp.getLocalPort());
        // Bare field names and name=value pairs go to the company settings screen. The query below
        // checks that the flag and the recipient were saved.
        FormRecebimentoProdutoTest.configurarEmpresa("txtCaixaPdvAtivo", "txtEnviarEmailFechamentoDeCaixa",
                "txtEmailEnvioFechamentoDeCaixa=gerente@loja.com.br", "txtTituloEmailFechamentoDeCaixa=FECHAMENTO DA LOJA");
        assertEquals("true gerente@loja.com.br", valor("select enviar_email_fechamento_de_caixa || ' ' || email_envio_fechamento_de_caixa from empresa_configuracao"));

        // Opens the PDV register with 80, which the final query expects as its closing value.
        VendaPdvTest.abrirCaixa("80,00");
        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        // F12 on the PDV opens its register window, whose jButton1 starts the closing.
        VendaPdvTest.atalho(pdv, KeyEvent.VK_F12);
        Window caixa = VendaPdvTest.janela("FormCaixa");
        Sessao.clicar(caixa, "jButton1");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        Sessao.clicar(Sessao.esperar(w -> w instanceof FormConfirmaImpressaoFechamentoCaixa, 30), "btNao");
        // Waits at most 90 seconds for the message, so a missing send fails the test instead of
        // hanging it.
        String mensagem = recebido.get(90, TimeUnit.SECONDS);
        // The expected subject is not the title entered in the settings above.
        assertTrue(mensagem, mensagem.contains("RCPT TO:<gerente@loja.com.br>") && mensagem.contains("Subject: Fechamento de Caixa detalhado"));
        assertEquals("false 80.00000", valor("select status || ' ' || valor_fechamento from caixa order by id desc"));
        smtp.close();
    }

    /**
     * A register left open longer than the hours set on Configurações > Configurações da empresa
     * is closed when the cash register is next opened from the menu, after the user confirms.
     */
    @Test
    public void fechamentoAutomaticoDoCaixaAbertoHaMaisHoras() throws Exception {
        // Turns on automatic closing after 8 hours.
        FormRecebimentoProdutoTest.configurarEmpresa("txtCaixaFecharCaixaAutomatico", "txtCaixaHorasFecharCaixaAutomatico=8");
        assertEquals("true 8", valor("select caixa_fechar_caixa_automatico || ' ' || caixa_horas_fechar_caixa_automatico from empresa_configuracao"));
        Sessao.abrirMenu("Caixa", "Visualizar caixa");
        Sessao.clicar(Sessao.esperar(w -> w instanceof ExibeMensagem, 30), "btSim1");
        Window abrir = Sessao.esperar(w -> w instanceof FormAbrirCaixaFormal, 30);
        digitar(abrir, "txtValor", "30,00");
        Sessao.clicar(abrir, "btConfirma");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        Sessao.esperar(w -> !abrir.isShowing(), 30);
        // the register was opened ten hours ago
        PostgresDeTeste.executar(BANCO, "update caixa set dt_abertura = now() - interval '10 hours' where status = true");

        // Reopening the menu checks the open register's age: 10 hours is more than the 8 set
        // above, so a warning comes first.
        Sessao.abrirMenu("Caixa", "Visualizar caixa");
        Window aviso = Sessao.esperar(w -> w instanceof ExibeMensagem, 30);
        assertTrue(Sessao.textos(aviso), Sessao.textos(aviso).contains("Caixa aberto por 10 horas"));
        Sessao.clicar(aviso, "btSim1");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        // Declines the print, as in the other closings.
        Sessao.clicar(Sessao.esperar(w -> w instanceof FormConfirmaImpressaoFechamentoCaixa, 30), "btNao");
        Window fechado = Sessao.esperar(w -> w instanceof RotornaInformacaoErro, 30);
        assertTrue(Sessao.textos(fechado), Sessao.textos(fechado).contains("Caixa acabou de ser fechado"));
        // The boolean comes back as f when read alone. In the other queries it is concatenated and
        // cast to text, where it reads false.
        assertEquals("f", PostgresDeTeste.esperarValor(BANCO, "select status from caixa order by id desc", "f"));
        Sessao.naTela(fechado::dispose);
    }

    /** Cadastros > Caixas de e-mails: the company's default informative mailbox on a mail server of this machine. */
    public static void cadastrarCaixaDeEmail(int porta) throws Exception {
        Window caixas = Sessao.abrirMenu("Cadastros", "Caixas de e-mails");
        digitar(caixas, "txtNome", "FECHAMENTOS");
        digitar(caixas, "txtEmail", "caixa@loja.com.br");
        digitar(caixas, "txtSenha", "segredo");
        digitar(caixas, "txtPorta", String.valueOf(porta));
        digitar(caixas, "txtServidor", "127.0.0.1");
        JComboBox<?> tipo = (JComboBox<?>) Piloto.campo(caixas, "cbTipo");
        JCheckBox padrao = (JCheckBox) Piloto.campo(caixas, "cbPadrao");
        // The combo and the check box are set on the event thread.
        Sessao.naTela(() -> {
            tipo.setSelectedItem(ETipoEmail.INFORMATIVO);
            padrao.setSelected(true);
        });
        Sessao.clicar(caixas, "btSalvar");
        Window salvo = Sessao.esperar(w -> w instanceof ExibeMensagem, 30);
        // The save is confirmed by the message text before the message and the form are both
        // closed.
        assertTrue(Sessao.textos(salvo), Sessao.textos(salvo).contains("cadastrado com sucesso"));
        Sessao.naTela(salvo::dispose);
        Sessao.naTela(caixas::dispose);
    }
}
