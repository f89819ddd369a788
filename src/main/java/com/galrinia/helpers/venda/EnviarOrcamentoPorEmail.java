/*
 * Runs on its own thread to e-mail a sale or quote as a PDF, showing progress in the shared
 * FormProcesso dialog. run reloads the sale with its items, builds the A4 report with either the
 * quote or the sale builder, and exports it to ORCAMENTO_EMAIL.pdf in the system temp directory.
 * It then sends the file to the customer's stored address or to one the user types in. enviar sets
 * the body text, asking for it optionally and otherwise using a default built from the company
 * names, and hands everything to CorreioEletronico.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormProcesso;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CorreioEletronico;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.awt.HeadlessException;
import java.io.File;
import java.time.LocalDate;
import java.util.Optional;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;

public class EnviarOrcamentoPorEmail extends Thread {

    /**
     * mes, ano and pathGravar are fixed when the object is created; for month 3 the month is
     * padded to "03" and placed after the four-digit year.
     */
    int mes = LocalDate.now().getMonth().getValue();
    int ano = LocalDate.now().getYear();
    String path;
    String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");
    /**
     * Replaced in run by the reloaded sale, so the later steps use the repository copy with its
     * items.
     */
    private Venda venda;

    public EnviarOrcamentoPorEmail(Venda venda) {
        this.venda = venda;
    }

    /**
     * The dialog is made non-modal before it is shown, so setVisible returns and run can keep
     * appending progress. The processing indicator is closed first so it does not stay on screen.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(false);
        formulario.toFront();
        ProcessandoRotina.fechar();
        formulario.setVisible(true);
        formulario.setAlwaysOnTop(true);
    }

    @Override
    public void run() {
        JDialog janela = FormProcesso.getInstancia();
        chamarFormDialog(janela);
        FormProcesso.getInstancia().panelAlerta.setTitle("Enviado documento por e-mail...\n");
        FormProcesso.getInstancia().getLbMensagem().append("Enviando documento por e-mail...\n");
        FormProcesso.getInstancia().setLocation(10, 10);
        VendaRepository repository = new VendaRepository();
        // The query is chosen by getVendaComCliente; in that branch the send step later reads
        // venda.getCliente().
        if (venda.getVendaComCliente()) {
            venda = repository.comItens(venda.getId());
        } else {
            venda = repository.comItensSemCliente(venda.getId());
        }

        try {
            FormProcesso.getInstancia().getLbMensagem().append("Criando arquivo para envio....\n");
            VendaCriarArquivoImpressaoA4 criadorImpressaoVenda = new VendaCriarArquivoImpressaoA4();
            OrcamentoCriarArquivoImpressaoA4 criadorImpressao = new OrcamentoCriarArquivoImpressaoA4();
            Optional<JasperPrint> orcamento = null;
            // Quotes and sales use different A4 report builders. A null result skips the export and the send.
            if (venda.isOrcamento()){
                 orcamento = Optional.ofNullable(criadorImpressao.criar(venda));
            }else{
                 orcamento = Optional.ofNullable(criadorImpressaoVenda.criar(venda));
            }
            if (orcamento.isPresent()) {
                // The file name is fixed, so each run overwrites the previous temp PDF. enviar is
                // given only the base name "ORCAMENTO_EMAIL".
                JasperExportManager.exportReportToPdfFile(orcamento.get(), System.getProperty("java.io.tmpdir")
                        + File.separator + "ORCAMENTO_EMAIL.pdf");
            } else {
                // When the builder returns null, the dialog is closed and the thread ends without
                // sending or showing a message.
                FormProcesso.getInstancia().fechar();
                return;
            }

            FormProcesso.getInstancia().getLbMensagem().append("Iniciando envio....\n");
            boolean enviado = false;
            if (venda.getVendaComCliente()) {
                // Any non-null stored address is used as it is; the prompt appears only when the
                // address is null.
                if (venda.getCliente().getEmail() != null) {
                    this.enviar("ORCAMENTO_EMAIL", venda.getCliente().getEmail());
                    enviado = true;
                } else {
                    // A cancelled input dialog returns null, which leaves enviado false, so no
                    // success message is shown.
                    Optional<String> email = Optional.ofNullable(JOptionPane.showInputDialog("Informe o endereço de e-mail"));
                    if (email.isPresent()) {
                        this.enviar("ORCAMENTO_EMAIL", email.get());
                        enviado = true;
                    }
                }
            } else {
                Optional<String> email = Optional.ofNullable(JOptionPane.showInputDialog("Informe o endereço de e-mail"));
                if (email.isPresent()) {
                    this.enviar("ORCAMENTO_EMAIL", email.get());
                    enviado = true;
                }
            }
            FormProcesso.getInstancia().fechar();
            if (enviado) {
                MensagemUtil.mensagemGrande("E-mail enviado com sucesso....");
            }
        } catch (HeadlessException | JRException e) {
            FormProcesso.getInstancia().getLbMensagem().append("Houve um erro durante o processo!\n");
            FormProcesso.getInstancia().getLbMensagem().append(e.getMessage());
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            DialogExcecao.show(e);
        }
    }

    /**
     * arquivo is the attachment's base name. In the subject, toUpperCase applies only to the
     * literal suffix, not to the trade name.
     */
    private void enviar(String arquivo, String email) {
        String texto = null;
        if (MensagemUtil.confirmacao("Deseja informar o texto do e-mail ?")){
            texto = JOptionPane.showInputDialog("Texto e-mail");
        }
        // A cancelled prompt (null) and an empty entry both fall back to the default company text,
        // which is then upper-cased.
        if (texto == null || texto.length() < 1) {
            texto = "Seque anexo o orçamento/venda de produtos/serviços da empresa "
                    + FormPrincipal.EMPRESA.getNomeFantasia() + " RAZÃO SOCIAL " + FormPrincipal.EMPRESA.getRazaoSocial();
            texto = texto.toUpperCase();
        }

        CorreioEletronico enviadorEmail = new CorreioEletronico(FormPrincipal.EMPRESA.getNomeFantasia()
                + " - Orçamento/Venda de Produtos".toUpperCase(), texto, arquivo, email);

        enviadorEmail.enviar();
    }
}
