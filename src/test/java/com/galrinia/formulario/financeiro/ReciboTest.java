/*
 * One test walks the cash manager flow against its own database. It seeds a customer and two
 * pending receivables by SQL, then opens a register through the "Visualizar caixa" prompts. From
 * the "Gerenciador de caixa" window it prints a collection receipt, records a withdrawal, filters
 * payments across two registers and reprints a payment receipt. The stages are chained: the
 * manager window and its register table carry over from one stage to the next, and later stages
 * add rows by SQL before they reopen or reload what they need. Changes to the interface run on the
 * event thread through Sessao.naTela.
 */
package com.galrinia.formulario.financeiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormImpressaoEtiquetaTest;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.relatorio.RelatoriosTest;
import com.galrinia.repositorio.EmpresaRepository;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/**
 * The collection receipt of a receivable, from the cash manager's receivables search of the open
 * register: with no row chosen the print is refused; with the receivable found by its code, the
 * A4 receipt is shown and sent to the reports printer (the "PDF" queue), whose PDF names the
 * customer and the amount. A withdrawal from the same manager, with no cost object registered,
 * is recorded once and its dialog closes. The manager's filter tab lists the payments of the
 * register selected, not those of the register clicked before it. The payment receipt reprinted
 * there for a company with a CPF pads the number on the receipt alone.
 */
public class ReciboTest {

    private static final String BANCO = "galt_fin2_recibo";

    @Test
    public void reciboDeCobrancaNaFilaDeImpressao() throws Exception {
        Sessao.entrar(BANCO);
        // Receivable 9101 is 123.45, due in 30 days, and 9102 is 50.00, due in 60; both are
        // pending, with no interest or discount.
        PostgresDeTeste.executar(BANCO,
                "insert into cliente (id, nome_fantasia, razao_social, ativo, tipo_pessoa, idcidade) values (9001, 'MARIA SILVA', 'MARIA SILVA', true, 'FISICA', (select min(id) from cidade))",
                "insert into forma_pagamento (id, nome, taxa_atraso, dias_carencia, juros_ao_mes) values (9201, 'CREDIARIO', 0, 0, false)",
                "insert into tipo_pagamento (id, nome, receber_conta, intervalo_dias, idforma_pagamento) values (9202, 'CREDIARIO', true, 30, 9201)",
                FormContasReceberTest.PRIMITIVAS_VAZIAS,
                "insert into conta_receber (idtipo_pagamento, id, idcliente, nome_cliente, descricao, estado, valor, juros, valor_desconto, valor_recebido, parcela, data_criacao, data_vencimento)"
                        + " values (9202, 9101, 9001, 'MARIA SILVA', 'CREDIARIO VENDA 77', 'PENDENTE', 123.45, 0, 0, 0, 1, current_date, current_date + 30),"
                        + " (9202, 9102, 9001, 'MARIA SILVA', 'CREDIARIO VENDA 78', 'PENDENTE', 50.00, 0, 0, 0, 2, current_date, current_date + 60)");

        Sessao.abrirMenu("Caixa", "Visualizar caixa");
        // Answering yes to the first message brings up the form that opens the register.
        Sessao.clicar(Sessao.esperar(w -> w instanceof ExibeMensagem, 30), "btSim1");
        Window abrir = Sessao.esperar(w -> w instanceof FormAbrirCaixaFormal, 30);
        Sessao.naTela(() -> digitar(abrir, "txtValor", "10,00"));
        Sessao.clicar(abrir, "btConfirma");
        // Opening the register with 10,00 needs a second confirmation; the wait below makes sure
        // the open form has closed.
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        Sessao.esperar(w -> !abrir.isShowing(), 30);
        Window caixa = Sessao.abrirMenu("Caixa", "Gerenciador de caixa");
        JTable caixas = (JTable) Piloto.campo(caixa, "tbCaixa");
        // Waits until the single open register is listed, then selects it before asking to
        // receive.
        Sessao.esperar(w -> caixas.getRowCount() == 1, 30);
        Thread.sleep(1000);
        Sessao.naTela(() -> caixas.setRowSelectionInterval(0, 0));
        Sessao.clicar(caixa, "btReceber");
        Window contas = Sessao.esperar(w -> w instanceof FormPesquisaContaReceberCaixa, 30);
        // jButton6 with no receivable chosen must be refused with a message, which is then closed.
        Sessao.clicar(contas, "jButton6");
        Window recusa = Sessao.esperar(w -> Piloto.textos(w).contains("Não existem contas selecionadas"), 20);
        Sessao.naTela(recusa::dispose);

        JComponent codigo = (JComponent) Piloto.campo(contas, "txtPesquisaCodigoRegistro");
        // The code is typed and Enter is dispatched in one event-thread block, so the key press
        // sees the typed code.
        Sessao.naTela(() -> {
            digitar(contas, "txtPesquisaCodigoRegistro", "9101");
            codigo.dispatchEvent(new KeyEvent(codigo, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        });
        JTable tabela = (JTable) Piloto.campo(contas, "tbRegistros");
        // Only receivable 9101 matches that code, so the list has one row when the print button is
        // clicked again.
        Sessao.esperar(w -> tabela.getRowCount() == 1, 20);
        Sessao.clicar(contas, "jButton6");
        // Answering no to the receipt-type question leads to the report window, which is matched
        // by class name.
        Sessao.clicar(Sessao.esperar(w -> w instanceof FormContaReceberConfirmaTipoRecibo, 20), "btNao");
        Window recibo = Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormVisualizaRelatorio"), 30);

        long antes = System.currentTimeMillis();
        // The reports printer is set to the PDF queue before btImprimir, so the helper finds the
        // printed PDF named after the report.
        FormPrincipal.PARAMETRO_SISTEMA.setImpressoraRelatorios("PDF");
        Sessao.clicar(recibo, "btImprimir");
        File pdf = FormImpressaoEtiquetaTest.impresso(antes, "JasperReports_-_ReciboDeCobranca");
        Sessao.naTela(recibo::dispose);
        String impresso = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        // The PDF must name the customer and show the amount both as 123.45 and in words.
        assertTrue(impresso, impresso.contains("MARIA SILVA") && impresso.contains("123.45") && impresso.contains("Cento e vinte e três reais"));

        Sessao.naTela(contas::dispose);
        Sessao.naTela(() -> caixas.setRowSelectionInterval(0, 0));
        Sessao.clicar(caixa, "btSangria");
        Window sangria = Sessao.esperar(w -> w instanceof FormRegistraSangria, 30);
        Sessao.naTela(() -> digitar(sangria, "txtValor", "5,00"));
        Sessao.clicar(sangria, "btConfirma");
        Sessao.esperar(w -> !sangria.isShowing(), 30);
        // One withdrawal row totalling 5.00 proves that a single confirm records it only once.
        assertEquals("1 5.00", PostgresDeTeste.valor(BANCO, "select count(*) || ' ' || sum(valor)::numeric(12,2) from caixa_sangria"));

        // Adds a second open register, CAIXA B (9402), with one closed 7.00 sale paid by the
        // DINHEIRO type 9203, which the filter picks below.
        PostgresDeTeste.executar(BANCO,
                "insert into forma_pagamento (id, nome, taxa_atraso, dias_carencia, juros_ao_mes, forma_nfe) values (9203, 'DINHEIRO', 0, 0, false, 'DINHEIRO')",
                "insert into tipo_pagamento (id, nome, receber_conta, intervalo_dias, idforma_pagamento) values (9203, 'DINHEIRO', false, 0, 9203)",
                "insert into caixa (id, descricao, dt_abertura, valor_abertura, status, tipo_caixa, idusuario) values (9402, 'CAIXA B', now(), 0, true, 'PDV', 1)",
                "insert into venda (id, descricao, dt_venda, estado_venda, tipo_venda, valor_total, idcaixa) values (9601, 'VB', now(), 'FECHADA', 'AVISTA', 7, 9402)",
                "insert into venda_pagamento (id, idvenda, idtipo_pagamento, valor) values (9701, 9601, 9203, 7)");
        // The manager is closed through its window-closing handling and reopened, so its list can
        // show both registers.
        Sessao.naTela(() -> caixa.dispatchEvent(new WindowEvent(caixa, WindowEvent.WINDOW_CLOSING)));
        Window gerenciador = Sessao.abrirMenu("Caixa", "Gerenciador de caixa");
        JTable lista = (JTable) Piloto.campo(gerenciador, "tbCaixa");
        JTable registros = (JTable) Piloto.campo(gerenciador, "tbRegistrosFiltrados");
        Sessao.esperar(w -> lista.getRowCount() == 2, 30);
        // The row order of the two registers is not fixed, so b is the index of CAIXA B and 1 - b
        // is the other register. For example, if row 0 holds CAIXA A, b is 1 and the other index
        // is 0.
        int b = "CAIXA B".equals(((FormGerenciadorCaixa) gerenciador).tableModel.getValue(0).getDescricao()) ? 0 : 1;
        Sessao.naTela(() -> {
            lista.setRowSelectionInterval(b, b);
            // A synthetic left click at (5,5) follows the selection, so CAIXA B is both the
            // selected and the clicked register.
            lista.dispatchEvent(new MouseEvent(lista, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
            escolherTipo(gerenciador, 9203L);
        });
        Sessao.clicar(gerenciador, "jButton1");
        // Filtering CAIXA B by DINHEIRO lists its one 7.00 payment.
        Sessao.esperar(w -> registros.getRowCount() == 1, 30);
        // Only the selection changes here, with no click. The empty result shows the filter
        // follows the selected register, not the one clicked before it.
        Sessao.naTela(() -> lista.setRowSelectionInterval(1 - b, 1 - b));
        Sessao.clicar(gerenciador, "jButton1");
        Sessao.esperar(w -> registros.getRowCount() == 0, 30);

        // a company registered with a CPF: the receipt of a received account, reprinted from the
        // register's receipts tab, shows the number padded to 14 digits, and the company itself
        // keeps its 11 digits
        PostgresDeTeste.executar(BANCO, "update empresa set cnpj = '12345678901'",
                "insert into caixa_conta_receber (id, data_criacao, nome_cliente, valor, idcaixa, idtipo_pagamento) values (9801, now(), 'MARIA SILVA', 123.45, 9402, 9202)",
                "insert into caixa_conta_receber_conta_receber (id, data_criacao, idcaixa_conta_receber, idconta_receber) values (9802, now(), 9801, 9101)");
        // Reloads the company on the event thread, so the in-memory copy holds the 11-digit number
        // set by SQL above.
        Sessao.naTela(() -> FormPrincipal.EMPRESA = new EmpresaRepository().peloId(FormPrincipal.EMPRESA.getId()));
        JTable recebimentos = (JTable) Piloto.campo(gerenciador, "tbContasReceber");
        JTabbedPane abas = (JTabbedPane) Piloto.campo(gerenciador, "painelCaixas");
        Sessao.naTela(() -> {
            lista.setRowSelectionInterval(b, b);
            lista.dispatchEvent(new MouseEvent(lista, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
            // Clicks CAIXA B again and selects the tab at index 9, whose tbContasReceber the next
            // wait watches for payment 9801.
            abas.setSelectedIndex(9);
        });
        Sessao.esperar(w -> recebimentos.getRowCount() == 1, 30);
        Sessao.naTela(() -> recebimentos.setRowSelectionInterval(0, 0));
        JMenuItem reimprimir = (JMenuItem) Piloto.campo(gerenciador, "menuItemRemoverSuprimento1");
        // invokeLater queues the click and returns at once, so the test thread goes on to wait for
        // the report window.
        EventQueue.invokeLater(reimprimir::doClick);
        Window comprovante = Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormVisualizaRelatorio") && w.isShowing(), 30);
        // The receipt's text is read from the window's JasperPrint, with nothing printed.
        String texto = RelatoriosTest.textos((JasperPrint) Piloto.campo(comprovante, "printer"));
        Sessao.naTela(comprovante::dispose);
        // The 11 digits 12345678901 are padded with three leading zeros to make 14, giving
        // 00012345678901.
        assertTrue(texto, texto.contains("00012345678901"));
        assertEquals("12345678901", FormPrincipal.EMPRESA.getCnpj());
    }

    /**
     * Selects the combo item whose TipoPagamento id equals id. No match leaves the selection
     * unchanged, and with duplicates the last match wins. Any failure, including an item that is
     * not a TipoPagamento, is rethrown as IllegalStateException, so callers, the Sessao.naTela
     * lambdas among them, need not handle a checked exception.
     */
    private static void escolherTipo(Window gerenciador, long id) {
        try {
            JComboBox<?> tipos = (JComboBox<?>) Piloto.campo(gerenciador, "txtTipoPagamento");
            for (int i = 0; i < tipos.getItemCount(); i++) {
                if (((TipoPagamento) tipos.getItemAt(i)).getId() == id) {
                    tipos.setSelectedIndex(i);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Wraps Piloto.digitar the same way, so that it can be called inside the lambdas passed to
     * Sessao.naTela.
     */
    private static void digitar(Window janela, String campo, String texto) {
        try {
            Piloto.digitar(janela, campo, texto);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
