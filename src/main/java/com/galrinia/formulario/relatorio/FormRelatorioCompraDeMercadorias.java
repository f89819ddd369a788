/*
 * Lets the user pick a receipt state, a date range, an optional supplier and a fiscal-only flag,
 * then builds a purchase report from the matching product receipts. getInstancia hands out one
 * shared dialog. Pressing Escape disposes it and clears that shared reference, so the next call
 * builds a new one. The Buscar button opens a supplier search dialog, and setarDadosFornecedor
 * stores a supplier in fornecedorFiltro and shows its name. Processar checks both dates, then
 * chamarRelatorio turns the widgets and fornecedorFiltro into a RecebimentoProdutoFiltro, queries
 * the repository, wraps each receipt as a report row and opens the report viewer.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.RelatorioComprasMercadoriaModelo;
import com.galrinia.relatorio.estoque.RelatorioCompraDeMercadoria;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.repositorio.filtro.RecebimentoProdutoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.towel.time.DateUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioCompraDeMercadorias extends javax.swing.JDialog {

    /**
     * Holds the supplier search dialog last opened by the Buscar button; Escape sets it back to
     * null.
     */
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. It is null until the first request and again after
     * Escape, so the next request builds a fresh dialog with its fields reset.
     */
    private static FormRelatorioCompraDeMercadorias formRelatorioCompraDeMercadorias;
    /**
     * Receipt repository used by chamarRelatorio; it is created once per dialog in the
     * constructor.
     */
    private RecebimentoProdutoRepository repository;
    /**
     * Supplier the report is restricted to; null means chamarRelatorio sets no supplier on the
     * filter. setarDadosFornecedor sets it and the X button clears it.
     */
    private Fornecedor fornecedorFiltro;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * initComponents must run first because it creates the widgets that the icon, the key binding
     * and listarEstados act on; listarEstados then replaces the placeholder combo items.
     */
    public FormRelatorioCompraDeMercadorias() {
        initComponents();
        repository = new RecebimentoProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke
                = KeyStroke.getKeyStroke(
                        KeyEvent.VK_ESCAPE, 0, false);

        // Escape clears both references before disposing, so getInstancia builds a new dialog next
        // time instead of returning the disposed one.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioCompraDeMercadorias = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child component has focus, not only
        // when the root pane itself is focused.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        listarEstados();
    }

    /**
     * Creates the dialog lazily on the first call and returns that same object until Escape clears
     * the static reference.
     */
    public static FormRelatorioCompraDeMercadorias getInstancia() {
        if (formRelatorioCompraDeMercadorias == null) {
            formRelatorioCompraDeMercadorias = new FormRelatorioCompraDeMercadorias();
        }
        return formRelatorioCompraDeMercadorias;
    }
    
    
      
    /**
     * Places every widget at fixed pixel positions inside an internal frame on an undecorated
     * dialog. The button and checkbox listeners only forward to the handler methods below.
     */
    private void initComponents() {

        grupoSelecaoStatus = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jLabel1 = new javax.swing.JLabel();
        cbEstado = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        btProcessar = new javax.swing.JButton();
        cbFiscal = new javax.swing.JCheckBox();
        txtInicio = new com.toedter.calendar.JCalendar();
        txtFinal = new com.toedter.calendar.JCalendar();
        jButton2 = new javax.swing.JButton();
        txtFornecedor = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Compra de mercadorias");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setText("Estado do recebimento");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 270, 21));

        cbEstado.setFont(new java.awt.Font("Tahoma", 1, 20)); // NOI18N
        cbEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jInternalFrame1.getContentPane().add(cbEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 21, 790, 35));

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel2.setText("Data de inicio");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 230, 20));

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 120, 230, 20));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 380, 810, 60));

        cbFiscal.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        cbFiscal.setText("Somente recebimentos fiscais ( Registrados Nota Fiscal de Entrada)");
        cbFiscal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbFiscalActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(cbFiscal, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 350, 800, -1));

        txtInicio.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 390, 210));

        txtFinal.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 140, 390, 210));

        jButton2.setFont(new java.awt.Font("Dialog", 1, 36)); // NOI18N
        jButton2.setText("X");
        jButton2.setToolTipText("Limpar cliente selecionado");
        jButton2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 37, 40));

        txtFornecedor.setEditable(false);
        txtFornecedor.setBackground(new java.awt.Color(255, 255, 255));
        txtFornecedor.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        txtFornecedor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtFornecedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(46, 80, 670, 40));

        jButton1.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jButton1.setText("Buscar");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 80, 90, 40));

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabel6.setText("Fornecedor selecionado");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 600, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Runs the report only when both calendars hold a date, because chamarRelatorio converts and
     * formats both; otherwise it shows a message and does nothing else.
     */
    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed
        if( txtInicio.getDate() != null && txtFinal.getDate() != null){
            chamarRelatorio();
        } else{
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
        }
    }//GEN-LAST:event_btProcessarActionPerformed

    private void cbFiscalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbFiscalActionPerformed
    }//GEN-LAST:event_cbFiscalActionPerformed

    /**
     * Removes the supplier restriction. With fornecedorFiltro null, chamarRelatorio leaves the
     * filter's supplier unset, and the text field is emptied to match.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        fornecedorFiltro = null;
        txtFornecedor.setText(null);
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Opens the shared supplier search dialog and keeps it in janela so that Escape can clear the
     * reference.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        janela = FormBuscaFornecedorRelatorioCompraMercadoria.getInstancia();
        ChamarDialog.chamar(janela, Boolean.FALSE);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Loads every receipt state in enum declaration order and preselects the second one. The enum
     * therefore needs at least two constants, or setSelectedIndex throws IllegalArgumentException.
     */
    private void listarEstados() {
        List<EEstadoRecebimentoProduto> estados = Arrays.asList(EEstadoRecebimentoProduto.values());
        cbEstado.removeAllItems();
        estados.stream().forEach(estado -> cbEstado.addItem(estado));
        cbEstado.setSelectedIndex(1);
    }

    /**
     * Builds the filter from the widgets, fetches all matching receipts with no row limit, wraps
     * each one in a report row and opens the viewer. The fiscal flag and the supplier are set only
     * when chosen, so otherwise the filter keeps its own defaults for them.
     */
    public void chamarRelatorio() {
        try {
            String titulo = "Compras de Mercadorias";
            List<RecebimentoProduto> recebimentos = new ArrayList<>();
            List<RelatorioComprasMercadoriaModelo> compras = new ArrayList<>();
            
            RecebimentoProdutoFiltro filtro = new RecebimentoProdutoFiltro();
            // After listarEstados the combo holds only EEstadoRecebimentoProduto values, so this
            // cast matches what was added.
            filtro.setEstado((EEstadoRecebimentoProduto) cbEstado.getSelectedItem());
            // The range is widened to whole days: the start goes to 00:00:00.000 and the end to
            // 23:59:59.999999, the last microsecond PostgreSQL keeps (more nanoseconds would round
            // up to the next midnight). A day picked at 14:35 thus covers that whole day.
            filtro.setDataRecebimentoInicio(DataUtil.asLocalDateTime(
                    txtInicio.getDate()).withHour(0).withMinute(0).withSecond(0).withNano(0));
            filtro.setDataRecebimentoFinal(DataUtil.asLocalDateTime(
                    txtFinal.getDate()).withHour(23).withMinute(59).withSecond(59).withNano(999_999_000));
            // Set only when the box is checked; when it is unchecked, the field keeps whatever
            // default RecebimentoProdutoFiltro gives it.
            if( cbFiscal.isSelected() ){
                filtro.setRecebimentoFiscal(cbFiscal.isSelected());
            }
            if( Optional.ofNullable(fornecedorFiltro).isPresent() ){
                filtro.setFornecedor(fornecedorFiltro);
            }
            recebimentos = repository.filtradosSemLimite(filtro);
            
            // If the repository returns null, the loop is skipped and compras stays empty, so the
            // viewer receives an empty list rather than failing here.
            if( Optional.ofNullable(recebimentos).isPresent() ){
                recebimentos.stream().forEach(recebimento -> {
                    RelatorioComprasMercadoriaModelo relatorioCompra = new RelatorioComprasMercadoriaModelo();
                    relatorioCompra.setRecebimentoProduto(recebimento);
                    compras.add(relatorioCompra);
                });
            }
            
            // The subtitle shows only the picked days as day/month/four-digit year. It omits the
            // whole-day times added to the filter above.
            String filtroData = "Filtro "+
                    DateUtils.format(txtInicio.getDate(), "dd/MM/yyyy")+
                    " - "+
                    DateUtils.format(txtFinal.getDate(), "dd/MM/yyyy");

            // The report title is the fixed text followed directly by the selected state's
            // toString.
            RelatorioCompraDeMercadoria.visualizar(
                    compras,
                    titulo + cbEstado.getSelectedItem().toString(), filtroData);

        } catch (NullPointerException e) {
            // Only NullPointerException is caught here. It is shown to the user and logged with
            // the stack of the current thread at this point; any other exception propagates to the
            // caller.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }
    }
    
    
    /**
     * Stores the supplier as the report filter and shows its trade name in upper case, falling
     * back to the legal name when the trade name is null. fornecedor must not be null, and the
     * legal name must not be null when the trade name is.
     */
    void setarDadosFornecedor(Fornecedor fornecedor){
        fornecedorFiltro = fornecedor;
        txtFornecedor.setText(fornecedor.getNomeFantasia() != null ?
                fornecedor.getNomeFantasia().toUpperCase() :
                fornecedor.getRazaoSocial().toUpperCase());
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btProcessar;
    private javax.swing.JComboBox cbEstado;
    private javax.swing.JCheckBox cbFiscal;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private com.toedter.calendar.JCalendar txtFinal;
    /**
     * Static, so this one field is shared by every instance of the dialog and can be reached from
     * outside the class. Each constructor run replaces it with that dialog's text field.
     */
    public static javax.swing.JTextField txtFornecedor;
    private com.toedter.calendar.JCalendar txtInicio;
    // End of variables declaration//GEN-END:variables
}
