/*
 * Shows the digital certificates returned by CertificadoService.listaCertificadosWindows in a
 * table and lets the user pick one. The pick is published in the static field
 * certificadoSelecionado, so it outlives the dialog. The constructor builds the Swing layout,
 * installs renderers by column type, binds an ObjectTableModel over Certificado and loads the rows
 * at once. A choice is made by double-clicking a row, by the Selecionar button, or by Escape,
 * which falls back to the first row. getInstancia keeps one dialog in a static field, and the
 * Selecionar and Escape paths clear it before dispose, so the next call builds a new dialog and
 * lists the certificates again.
 */
package com.galrinia.formulario.fiscal.nfe;

import br.com.swconsultoria.certificado.Certificado;
import br.com.swconsultoria.certificado.CertificadoService;
import br.com.swconsultoria.certificado.exception.CertificadoException;

import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.LocalDateCellRenderer;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class FormCertificadoDigitalNFe extends javax.swing.JDialog {

    /**
     * Result of the dialog, static so it can still be read after the window is disposed; this
     * class never resets it, so it keeps its last value from one dialog to the next.
     */
    public static Certificado certificadoSelecionado;
    
    private JDialog janela;
    /**
     * Single live instance handed out by getInstancia; the Escape and Selecionar paths set it back
     * to null so a closed dialog is not returned again.
     */
    private static FormCertificadoDigitalNFe formCertificadoDigitalNFe;
    AnnotationResolver resolver = new AnnotationResolver(Certificado.class);
    /**
     * Columns come from the comma-separated property:header pairs, resolved against Certificado by
     * the AnnotationResolver; their order fixes the indexes used below, so vencimento is column 0
     * and valido column 3.
     */
    final ObjectTableModel<Certificado> tableModel 
            = new ObjectTableModel(resolver, "vencimento:Vencimento,"
                    + "nome:Nome,diasRestantes:Dias restantes,valido:Válido");
    private javax.swing.JButton btImprimir1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbCertificados;
    
    public FormCertificadoDigitalNFe() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        tbCertificados.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbCertificados.setRowHeight(15);
        
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer dataRenderer = new LocalDateCellRenderer();
        TableCellRenderer selecionadoRenderer = new SelecionaCellRender();
        
        // JTable chooses a renderer by each column's class, so these lines map the model's column
        // types to renderers; Object.class is the fallback for any class not listed.
        tbCertificados.setDefaultRenderer(Long.class, renderer);
        tbCertificados.setDefaultRenderer(Boolean.class, selecionadoRenderer);
        tbCertificados.setDefaultRenderer(Object.class, renderer);
        tbCertificados.setDefaultRenderer(LocalDate.class, dataRenderer);
        tbCertificados.setDefaultRenderer(Double.class, renderer);
        tbCertificados.setDefaultRenderer(EUnidadeMedida.class, renderer);
        
        // Replaces the empty placeholder model set in initComponents; the width settings below
        // must come after this, because the column model is rebuilt from tableModel's four
        // columns.
        tbCertificados.setModel(tableModel);
        // Only the first column, vencimento, is made editable.
        tableModel.setColEditable(0, true);
        
        tbCertificados.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbCertificados.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbCertificados.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbCertificados.getColumnModel().getColumn(3).setPreferredWidth(100);
        
        // ************* ESC PARA SAIR **************
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape still yields a result: when at least one certificate is listed it takes
                // row 0 whatever is selected, overwriting any certificate chosen earlier by
                // double-click; with an empty list the previous value stays.
                if (!tableModel.getData().isEmpty()) {
                    certificadoSelecionado = tableModel.getData().get(0);
                }
                janela = null;
                formCertificadoDigitalNFe = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Rows are loaded last, once the model and renderers are in place.
        listarRegistros();
        
    }

    /**
     * Lazily creates the dialog; until Escape or Selecionar clears the static field, every call
     * returns the same window with its current rows instead of listing certificates again.
     */
    public static FormCertificadoDigitalNFe getInstancia(){
        if (formCertificadoDigitalNFe == null) {
            formCertificadoDigitalNFe = new FormCertificadoDigitalNFe();
        }
        return formCertificadoDigitalNFe;
    }
    
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel7 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbCertificados = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();
        btImprimir1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new java.awt.Color(204, 255, 255));
        setUndecorated(true);

        jInternalFrame1.setTitle("Certificado digital");
        jInternalFrame1.setVisible(true);

        jPanel7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setLayout(new java.awt.BorderLayout());

        tbCertificados.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbCertificados.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tbCertificados.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbCertificadosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbCertificados);
        // The placeholder model has no columns, so the count here is zero and these widths are
        // skipped; the widths that take effect are set in the constructor.
        if (tbCertificados.getColumnModel().getColumnCount() > 0) {
            tbCertificados.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbCertificados.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 22, 750, 200));

        jLabel1.setFont(new java.awt.Font("Open Sans", 0, 14)); // NOI18N
        jLabel1.setText("Selecione o certificado");
        jPanel7.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 640, 20));

        btImprimir1.setText("Selecionar");
        btImprimir1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimir1ActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimir1, new org.netbeans.lib.awtextra.AbsoluteConstraints(630, 0, 120, 20));

        jInternalFrame1.getContentPane().add(jPanel7, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btImprimir1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImprimir1ActionPerformed
        selecionarCertificado();
    }//GEN-LAST:event_btImprimir1ActionPerformed

    private void tbCertificadosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbCertificadosMouseClicked
        // A double-click records the selected row as the choice but leaves the dialog open, so the
        // user still closes it with Selecionar or Escape.
        if ( evt.getClickCount() == 2 ) {
            Certificado certificado = tableModel.getValue(tbCertificados.getSelectedRow());
            certificadoSelecionado = certificado;
            System.out.println("\n\n\n" + certificadoSelecionado.getNome() + "\n\n\n");
        }
    }//GEN-LAST:event_tbCertificadosMouseClicked

    /**
     * Replaces all table rows with the certificates the library lists; on CertificadoException the
     * error dialog is shown and setData is never reached, so the previous rows stay.
     */
    public void listarRegistros(){
        try {
            tableModel.setData(CertificadoService.listaCertificadosWindows());
        } catch (CertificadoException ex) {
            DialogExcecao.show(ex);
        }
    }
    
    /**
     * Returns true when no row is selected, so selecionarCertificado proceeds only when it returns
     * false.
     */
    private boolean registroSelecionado(){
        ListSelectionModel selecao = tbCertificados.getSelectionModel();
        return selecao.isSelectionEmpty();
    }
    
    private void selecionarCertificado(){
        // With no row selected the click does nothing and the dialog stays open; otherwise the
        // selected row becomes the result, the static instance is cleared and the window is
        // disposed.
        if (registroSelecionado() == false) {
            Certificado certificado = tableModel.getValue(tbCertificados.getSelectedRow());
            certificadoSelecionado = certificado;
            formCertificadoDigitalNFe = null;
            janela = null;
            dispose();
        }
    }
    
}
