/*
 * Runs on its own thread to build an HTML summary of a cash register closing and e-mail it to the
 * address set in the company configuration. The constructor only stores the register and the
 * totals. run checks the register, shows the shared progress dialog unless silent mode is on,
 * calls enviar, then closes the dialog. enviar builds the message from the register, the logged-in
 * user, the company and the stored totals, sends it, and adds a success line to the dialog when
 * not in silent mode.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormProcesso;
import com.galrinia.modelo.Caixa;
import com.galrinia.util.BigDecimalFormatado;
import com.galrinia.util.CorreioEletronico;
import com.towel.time.DateUtils;

import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JDialog;

public class EnviarEmailFechamentoCaixa extends Thread {

    /**
     * Register being closed. run does nothing when it is null, but enviar reads its id,
     * description, station and opening date directly, so calling enviar by itself needs a non-null
     * register.
     */
    private Caixa caixa;
    private BigDecimal valorFechamento;
    private BigDecimal valorCartaoDeCredito;
    private BigDecimal valorCartaoDeDebito;
    private BigDecimal valorCheque;
    private BigDecimal valorCreditoLoja;
    private BigDecimal valorOutros;
    private BigDecimal valorDinheiro;
    private BigDecimal valorSangrias;
    private BigDecimal valorSuprimentos;

    /**
     * The first amount, valor, is the closing total, and sangrias and suprimentos are the
     * withdrawal and top-up totals. No value is computed here: all of them are printed in the
     * message as passed in.
     */
    public EnviarEmailFechamentoCaixa(Caixa caixa, BigDecimal valor, BigDecimal valorCartaoDeCredito, BigDecimal valorCartaoDeDebito, BigDecimal valorCheque, BigDecimal valorCreditoLoja, BigDecimal valorOutros, BigDecimal valorDinheiro, BigDecimal sangrias, BigDecimal suprimentos) {

        this.caixa = caixa;
        this.valorFechamento = valor;
        this.valorCartaoDeCredito = valorCartaoDeCredito;
        this.valorCartaoDeDebito = valorCartaoDeDebito;
        this.valorCheque = valorCheque;
        this.valorCreditoLoja = valorCreditoLoja;
        this.valorOutros = valorOutros;
        this.valorDinheiro = valorDinheiro;
        this.valorSangrias = sangrias;
        this.valorSuprimentos = suprimentos;
    }

    public void chamarFormDialog(JDialog formulario) {

        formulario.setLocationRelativeTo(null);
        // The dialog is non-modal so setVisible returns at once. A modal dialog would block this
        // thread until it was closed, and the e-mail would not be sent meanwhile.
        formulario.setModal(false);
        formulario.toFront();
        formulario.setVisible(true);
        formulario.setAlwaysOnTop(true);
    }

    @Override
    public void run() {

        if (caixa != null) {
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarEmailFechamentoDeCaixaModoSilencioso()) {
                // apresenta a janela de processamento de dados
                JDialog janela = FormProcesso.getInstancia();
                chamarFormDialog(janela);
                FormProcesso.getInstancia().panelAlerta.setTitle("Enviado fechamento de caixa por e-mail...\n");
                FormProcesso.getInstancia().getLbMensagem().append("Enviando fechamento de caixa por e-mail...\n");
                FormProcesso.getInstancia().setAlwaysOnTop(true);
                // Moves the dialog to the top-left corner, replacing the centering done in
                // chamarFormDialog.
                FormProcesso.getInstancia().setLocation(10, 10);

            }

            // envia o fechamento por e-mail
            enviar();

            // Silent mode is read from the configuration again here rather than kept from the
            // first check.
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarEmailFechamentoDeCaixaModoSilencioso()) {
                // fecha a dialog
                FormProcesso.getInstancia().fechar();
            }
        }
    }

    public void enviar() {

        StringBuffer texto = new StringBuffer();
        texto.append("<html><font face=\"verdana\" color=\"green\">");
        texto.append("<b>" + FormPrincipal.EMPRESA.getNomeFantasia() + " - " + FormPrincipal.EMPRESA.getCnpj() + "</b><br/>");
        texto.append("<b>Fechamento de caixa</b><br/>");
        texto.append("<b>Dados do caixa</b><br/>");
        texto.append("Usuario  fechamento        : " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + "<br/>");
        texto.append("Codigo Caixa               : " + caixa.getId().toString() + "<br/>");
        texto.append("Descricao do caixa         : " + caixa.getDescricao() + "<br/>");
        texto.append("Nome Caixa                : " + caixa.getEstacaoTrabalho() + "<br/>");
        texto.append("Data  de abertura          : " + DateUtils.format(caixa.getDtAbertura(), "dd/MM/yyyy HH:mm:ss") + "<br/>");
        // The closing time is the moment the message is built; it is not read from the register.
        texto.append("Data  de fechamento        : " + DateUtils.format(new Date(), "dd/MM/yyyy HH:mm:ss") + "<br/>");
        texto.append("TOTAIS DO CAIXA<br/>");
        // Every amount is passed through BigDecimalFormatado.retornoString2Casas in a fixed order,
        // starting with the closing total and followed by the withdrawal, top-up and
        // payment-method totals.
        texto.append("Valor de fechamento         : " + BigDecimalFormatado.retornoString2Casas(valorFechamento) + "<br/>");
        texto.append("Valor de Sangrias           : " + BigDecimalFormatado.retornoString2Casas(valorSangrias) + "<br/>");
        texto.append("Valor de Suprimentos        : " + BigDecimalFormatado.retornoString2Casas(valorSuprimentos) + "<br/>");
        texto.append("Total dinheiro              : " + BigDecimalFormatado.retornoString2Casas(valorDinheiro) + "<br/>");
        texto.append("Total cartão crédito        : " + BigDecimalFormatado.retornoString2Casas(valorCartaoDeCredito) + "<br/>");
        texto.append("Total cartão débito         : " + BigDecimalFormatado.retornoString2Casas(valorCartaoDeDebito) + "<br/>");
        texto.append("Total cheque                : " + BigDecimalFormatado.retornoString2Casas(valorCheque) + "<br/>");
        texto.append("Total crédito loja          : " + BigDecimalFormatado.retornoString2Casas(valorCreditoLoja) + "<br/>");
        texto.append("Total outras formas         : " + BigDecimalFormatado.retornoString2Casas(valorOutros) + "<br/>");
        texto.append("</font><hr/></html>");

        // Envia o email
        CorreioEletronico enviadorEmail = new CorreioEletronico(FormPrincipal.EMPRESA_CONFIGURACAO.getTituloEmailFechamentoDeCaixa() + "-" + caixa.getEstacaoTrabalho() + " COD " + caixa.getId(), texto.toString(), null, FormPrincipal.EMPRESA_CONFIGURACAO.getEmailEnvioFechamentoDeCaixa());
        // Sends the message built above. The subject is the configured title, a hyphen, the
        // station and the register id; for example, title Fechamento, station CX1 and id 7 give
        // "Fechamento-CX1 COD 7".
        enviadorEmail.enviarOffHtml();

        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarEmailFechamentoDeCaixaModoSilencioso()) {
            FormProcesso.getInstancia().getLbMensagem().append("\nFechamento enviado com sucesso\n");
        }

        try {
            // Waits two seconds so the success line stays visible before the dialog is closed. If
            // the thread is interrupted, the error is only printed and the method goes on.
            Thread.sleep(2000);
        } catch (InterruptedException ex) {
            System.out.println(getClass() + " - " + ex.getMessage());
        }

        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarEmailFechamentoDeCaixaModoSilencioso()) {
            // fecha a dialog
            FormProcesso.getInstancia().fechar();
        }

    }
}
