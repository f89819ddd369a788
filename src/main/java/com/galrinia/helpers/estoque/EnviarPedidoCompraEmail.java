/*
 * Runs on its own thread to turn a purchase order into a PDF and email it, reporting progress in
 * the shared processing dialog. run opens that dialog and builds the printable order. It then
 * exports the order to the system temp folder and calls enviar with the file's base name and the
 * order's email address. Success and incident messages close the dialog first, while failures are
 * logged, appended to the dialog and shown to the user.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormProcesso;
import com.galrinia.modelo.PedidoCompra;
import com.galrinia.relatorio.estoque.ImpressaoPedidoCompra;
import com.galrinia.relatorio.estoque.VisualizarImpressaoPedidoCompra;
import com.galrinia.util.CorreioEletronico;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.time.LocalDate;
import java.util.Optional;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;

public class EnviarPedidoCompraEmail extends Thread {

   /**
    * Month and year are captured once, when the object is constructed.
    */
   int mes = LocalDate.now().getMonth().getValue();

   int ano = LocalDate.now().getYear();

   String path;

   /**
    * Joins the year with a two-digit month, so month 3 contributes "03" after the four-digit year.
    */
   String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");

   private PedidoCompra pedido;

   public EnviarPedidoCompraEmail(PedidoCompra pedido) {
      this.pedido = pedido;
   }

   /**
    * Centres the dialog and makes it non-modal, so setVisible returns and run continues. The
    * dialog is then brought to the front and kept above other windows.
    */
   private void chamarFormDialog(JDialog formulario) {
      formulario.setLocationRelativeTo(null);
      formulario.setModal(false);
      formulario.toFront();
      formulario.setVisible(true);
      formulario.setAlwaysOnTop(true);
   }

   @Override
   public void run() {
      JDialog janela = FormProcesso.getInstancia();
      chamarFormDialog(janela);
      FormProcesso.getInstancia().panelAlerta.setTitle("Enviado pedido de compra por e-mail...\n");
      // Moves the dialog to the top-left corner after chamarFormDialog centred it.
      FormProcesso.getInstancia().setLocation(10, 10);
      try {
         FormProcesso.getInstancia().getLbMensagem().append("Estruturando arquivo para envio....\n");
         ImpressaoPedidoCompra impressao = new ImpressaoPedidoCompra(pedido);
         // A null from criar becomes an empty Optional and leads to the incident message instead
         // of an export.
         Optional<JasperPrint> orcamento = Optional.ofNullable(VisualizarImpressaoPedidoCompra.criar(impressao));
         if (orcamento.isPresent()) {
            // Slashes in the order code become hyphens for the file name. For example, code 12/2
            // gives "PEDIDO COMPRA 12-2 " followed by the company's trade name.
            String nomeArquivo = "PEDIDO COMPRA " + pedido.getCodigoPedido().replaceAll("/", "-") + " " + FormPrincipal.EMPRESA.getNomeFantasia();
            // The PDF is written to the JVM temp directory, and enviar receives only the base name
            // without the extension.
            JasperExportManager.exportReportToPdfFile(orcamento.get(), System.getProperty("java.io.tmpdir") + File.separator + nomeArquivo + ".pdf");
            FormProcesso.getInstancia().getLbMensagem().append("Iniciando envio....\n");
            enviar(nomeArquivo, pedido.getEmail());
            FormProcesso.getInstancia().fechar();
            MensagemUtil.mensagemGrande("Pedido enviado por email");
         } else {
            FormProcesso.getInstancia().fechar();
            MensagemUtil.mensagemGrande("Houve um incidente ao enviar o pedido de compra, informe seu suporte.");
         }
      } catch (Exception e) {
         // The error is recorded, appended to the dialog text, logged with the current thread's
         // stack, and shown in a dialog. On this path the processing dialog is not closed.
         ErroERPUtil erroERPUtil = new ErroERPUtil();
         erroERPUtil.gravar(e);
         FormProcesso.getInstancia().getLbMensagem().append("Houve um erro durante o processo!\n");
         FormProcesso.getInstancia().getLbMensagem().append(e.getMessage());
         ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
         DialogExcecao.show(e);
      }
   }

   /**
    * Composes the email body from the company's registered name, the order code, the order's
    * creation date and the company's reply address. It then sends that body, the file name and the
    * recipient through CorreioEletronico.
    */
   private void enviar(String arquivo, String email) {
      String texto = "Pedido de compra \n"
              + "Empresa " + FormPrincipal.EMPRESA.getRazaoSocial() + "\n"
              + "Código pedido " + pedido.getCodigoPedido() + "\n"
              + "Data " + DataUtil.asString(pedido.getDataCriacao()) + "\n"
              + "E-mail de retorno : " + FormPrincipal.EMPRESA.getEmail();
      if (texto == null || texto.length() < 1) {
         texto = "Pedido de Compra  " + FormPrincipal.EMPRESA.getNomeFantasia();
         texto = texto.toUpperCase();
      }
      // Only the literal subject suffix is upper-cased, so the trade name keeps its own case.
      CorreioEletronico enviadorEmail = new CorreioEletronico(FormPrincipal.EMPRESA.getNomeFantasia() + " - Pedido de Compra de Produtos".toUpperCase(), texto, arquivo, email);
      enviadorEmail.enviar();
   }
}
