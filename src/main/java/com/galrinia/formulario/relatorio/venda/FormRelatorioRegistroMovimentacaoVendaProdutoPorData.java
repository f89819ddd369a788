/*
 * Shows an undecorated dialog where the user picks one product and a date range, then runs the
 * product sales movement report for them. The product's code and description are held in the
 * public `codigo` and `descricao` fields. They are filled in one of two ways: typing a code and
 * pressing Enter, which looks the product up and runs the report at once, or the public
 * `setarDados` method. `chamarRelatorio` reads those fields together with both calendars and
 * refuses to run until a code is set. A single instance is shared through `getInstancia`, and
 * pressing Escape discards it.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.helpers.venda.BuscarProdutoPorCodigo;
import com.galrinia.modelo.Produto;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioRegistroDeMovimentacaoDeVendasDeProdutos;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ProcessandoRotina;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import org.apache.commons.lang3.StringUtils;

public class FormRelatorioRegistroMovimentacaoVendaProdutoPorData extends javax.swing.JDialog {

    /**
     * Currently selected product. `chamarRelatorio` runs only when `codigo` is not blank. The
     * Enter lookup and `setarDados` set both fields, and the clear button nulls both.
     */
    public String codigo, descricao;

    /**
     * Product search dialog opened from this form. Escape resets it to null.
     */
    private JDialog janela;

    /**
     * Single shared instance returned by `getInstancia`. Escape nulls it, so the next call builds
     * a fresh dialog with new components and both dates reset.
     */
    private static FormRelatorioRegistroMovimentacaoVendaProdutoPorData formRelatorioRegistroMovimentacaoVendaProdutoPorData;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Builds the components and sets the window icon. It then binds Escape on the root pane with
     * `WHEN_IN_FOCUSED_WINDOW`, so Escape closes the dialog whichever child has focus.
     */
    public FormRelatorioRegistroMovimentacaoVendaProdutoPorData() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction;
        escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Both references are cleared before `dispose()`, so a later `getInstancia` does
                // not hand back this disposed dialog.
                janela = null;
                formRelatorioRegistroMovimentacaoVendaProdutoPorData = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Both calendars start at the moment the dialog is constructed. A reused instance keeps
        // whatever dates the user last chose.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
    }

    /**
     * Lazily creates the dialog on first use and returns the same object afterwards. The chosen
     * product and dates therefore persist across openings until Escape clears the static field.
     */
    public static FormRelatorioRegistroMovimentacaoVendaProdutoPorData getInstancia() {
        if (formRelatorioRegistroMovimentacaoVendaProdutoPorData == null) {
            formRelatorioRegistroMovimentacaoVendaProdutoPorData = new FormRelatorioRegistroMovimentacaoVendaProdutoPorData();
        }

        return formRelatorioRegistroMovimentacaoVendaProdutoPorData;
    }

    //<editor-fold defaultstate="collapsed" desc="Generated Code">                          
    @SuppressWarnings("unchecked")
   private void initComponents() {

      grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
      buttonGroup1 = new javax.swing.ButtonGroup();
      jInternalFrame1 = new javax.swing.JInternalFrame();
      jPanel4 = new javax.swing.JPanel();
      btProcessar = new javax.swing.JButton();
      jLabel5 = new javax.swing.JLabel();
      dtInicio = new com.toedter.calendar.JCalendar();
      dtFinal = new com.toedter.calendar.JCalendar();
      jLabel7 = new javax.swing.JLabel();
      jLabel8 = new javax.swing.JLabel();
      jLabel1 = new javax.swing.JLabel();
      txtCodigo = new javax.swing.JTextField();
      jLabel2 = new javax.swing.JLabel();
      txtDescricao = new javax.swing.JTextField();
      jButton1 = new javax.swing.JButton();
      jButton2 = new javax.swing.JButton();

      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setTitle("RELATÓRIO DE VENDAS POR DATA");
      setUndecorated(true);

      jInternalFrame1.setTitle("Relatório de Produtos Vendidos por Data - Comissão");
      jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
      jInternalFrame1.setVisible(true);
      jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

      jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

      jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

      btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
      btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
      btProcessar.setText("Gerar relatório");
      btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
      // The "Gerar relatório" button only delegates to `chamarRelatorio`, so its checks apply here
      // too.
      btProcessar.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            btProcessarActionPerformed(evt);
         }
      });
      jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 690, 40));

      jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
      jLabel5.setText("Data de final");
      jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 170, 210, -1));

      dtInicio.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
      jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, -1, 250));

      dtFinal.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
      jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 190, -1, 250));

      jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
      jLabel7.setText("Data de início");
      jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 210, -1));

      jLabel8.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
      jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      jLabel8.setText("Registro de Movimentação de Vendas de produto");
      jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 650, 30));

      jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
      jLabel1.setText("Código");
      jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, -1, 20));

      txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
      txtCodigo.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
      txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      // Only `keyPressed` is handled, and `txtCodigoKeyPressed` ignores every key except Enter.
      txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
         public void keyPressed(java.awt.event.KeyEvent evt) {
            txtCodigoKeyPressed(evt);
         }
      });
      jInternalFrame1.getContentPane().add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 300, 30));

      jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
      jLabel2.setText("Descrição");
      jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, -1, 20));

      // Read-only; its text comes only from a found product or from `setarDados`, never from
      // typing.
      txtDescricao.setEditable(false);
      txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
      txtDescricao.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
      txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      jInternalFrame1.getContentPane().add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 670, 30));

      jButton1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
      jButton1.setText("Limpar busca do produto");
      jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      jButton1.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButton1ActionPerformed(evt);
         }
      });
      jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(501, 90, 180, 30));

      jButton2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
      jButton2.setText("Buscar produto");
      jButton2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      jButton2.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButton2ActionPerformed(evt);
         }
      });
      jInternalFrame1.getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(311, 90, 180, 30));

      getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

      pack();
   }// </editor-fold>                        

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
        chamarRelatorio();
    }

    /**
     * Opens the product search dialog through `ChamarDialog` and keeps the reference in `janela`.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormBuscaProdutoRelatorioMovimentacaoVendasPorData.getInstancia();
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Drops the selection and empties both text fields, so `chamarRelatorio` shows its "select the
     * product" message until another product is chosen.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        codigo = null;
        descricao = null;
        txtCodigo.setText(null);
        txtDescricao.setText(null);
    }

    /**
     * Runs on Enter in the code field. For input " 123 ", the text is trimmed to "123" and passed
     * to `BuscarProdutoPorCodigo`. If a product comes back, the fields are overwritten with the
     * product's own code and description, and the report runs immediately. If none comes back, an
     * error naming "123" is shown and any earlier `codigo`/`descricao` is left unchanged. Blank
     * input only shows a prompt and performs no lookup.
     */
    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (StringUtils.isNotBlank(txtCodigo.getText().trim())) {
                // The progress indicator is opened only when a lookup will actually happen. Each
                // branch below closes it before showing a message or running the report.
                ProcessandoRotina.exibir();
                BuscarProdutoPorCodigo buscarProdutoPorCodigo = new BuscarProdutoPorCodigo();
                Produto produto = buscarProdutoPorCodigo.buscar(txtCodigo.getText().trim());
                // Equivalent to a null check on the lookup result.
                if (Optional.ofNullable(produto).isPresent()) {
                    this.codigo = produto.getCodigo();
                    this.descricao = produto.getDescricao();
                    // The field is rewritten with the stored code, so what is displayed matches
                    // exactly what the report will receive.
                    this.txtCodigo.setText(this.codigo);
                    this.txtDescricao.setText(this.descricao);
                    // Closed before `chamarRelatorio`, which opens the indicator again for the
                    // report run.
                    ProcessandoRotina.fechar();
                    chamarRelatorio();
                } else {
                    ProcessandoRotina.fechar();
                    MensagemUtil.mensagemGrande("Produto com código " + txtCodigo.getText().trim() + " não encontrado");
                }
            } else {
                MensagemUtil.mensagemGrande("Informe um código para pesquisar");
            }
        }
    }

    /**
     * Public so other code can trigger the report. It uses the calendars' dates as they are at
     * call time, with no check that they are non-null or in order. The report object gets start
     * date, end date, code and description in that order, and `ExecutorRelatorio` runs it.
     */
    public void chamarRelatorio() {
        if (StringUtils.isNotBlank(this.codigo)) {
            ProcessandoRotina.exibir();
            RelatorioRegistroDeMovimentacaoDeVendasDeProdutos relatorio
                = new RelatorioRegistroDeMovimentacaoDeVendasDeProdutos(dtInicio.getDate(), dtFinal.getDate(), this.codigo, this.descricao);
            ExecutorRelatorio.executar(relatorio);
        } else {
            MensagemUtil.mensagemGrande("Selecione o produto para filtrar");
        }
    }

    /**
     * Sets the selection exactly like a successful Enter lookup but does not run the report.
     * `produto` must be non-null because it is dereferenced directly.
     */
    public void setarDados(Produto produto) {
        this.codigo = produto.getCodigo();
        this.descricao = produto.getDescricao();
        this.txtCodigo.setText(this.codigo);
        this.txtDescricao.setText(this.descricao);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btProcessar;
   private javax.swing.ButtonGroup buttonGroup1;
   private com.toedter.calendar.JCalendar dtFinal;
    private com.toedter.calendar.JCalendar dtInicio;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
   private javax.swing.JButton jButton1;
   private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
   private javax.swing.JLabel jLabel7;
   private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDescricao;
    // End of variables declaration                   

}
