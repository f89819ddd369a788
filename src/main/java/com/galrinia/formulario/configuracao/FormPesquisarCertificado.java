/*
 * Shows the certificates that CertificadoService reads from the Windows store and returns the one
 * the user picks to a SelecionaCertificadoDigital set through informarJanela. The list is read
 * once, in the constructor, through listarRegistros. A double-click, Enter in the table or the
 * confirm button all call selecionarCertificado, which passes the selected row's Certificado to
 * the callback and closes the dialog. getInstancia reuses a static instance until ESC or a
 * confirmed selection sets it to null.
 */
package com.galrinia.formulario.configuracao;

import br.com.swconsultoria.certificado.Certificado;
import br.com.swconsultoria.certificado.CertificadoService;
import br.com.swconsultoria.certificado.exception.CertificadoException;

import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.interfaces.SelecionaCertificadoDigital;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.LocalDate;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisarCertificado extends javax.swing.JDialog {

    /**
     * Receives the chosen certificate inside selecionarCertificado, so informarJanela must be
     * called before the user confirms.
     */
    private SelecionaCertificadoDigital selecionaCertificadoDigital;
    private JDialog janela;

    /**
     * Shared instance; ESC and a confirmed selection set it to null, so the next getInstancia
     * builds a new dialog, which also reads the certificate list again.
     */
    private static FormPesquisarCertificado formPesquisarCertificado;

    AnnotationResolver resolver = new AnnotationResolver(Certificado.class);

    /**
     * Each property:Header pair becomes one column in that order, giving the four columns whose
     * widths the constructor sets by index 0 to 3.
     */
    final ObjectTableModel<Certificado> tableModel = new ObjectTableModel(resolver,
            "vencimento:Vencimento,nome:Nome,diasRestantes:Dias restantes,valido:Válido");

    public FormPesquisarCertificado() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        // With auto-resize off the four preferred widths add up to 150+450+100+100 = 800 pixels,
        // wider than the 750-pixel panel, so the table scrolls horizontally instead of shrinking
        // columns.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(40);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();
        TableCellRenderer selecionadoRenderer = new SelecionaCellRender();

        // Renderers are chosen by the class each column reports: Boolean cells get the selection
        // renderer, LocalDate cells the date renderer, and Long, Double, EUnidadeMedida and every
        // other class the large-font renderer.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Boolean.class, selecionadoRenderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(LocalDate.class, dataRenderer);
        tbRegistros.setDefaultRenderer(Double.class, renderer);
        tbRegistros.setDefaultRenderer(EUnidadeMedida.class, renderer);
        tbRegistros.setModel(tableModel);
        // Keeps the first column, the vencimento date, from being edited in the table.
        tableModel.setColEditable(0, false);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(100);

//        tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clears the static instance and the window reference before disposing; the binding uses
        // WHEN_IN_FOCUSED_WINDOW, so ESC works whichever component has focus.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisarCertificado = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // The list is read during construction, so a dialog reused through getInstancia shows the
        // certificates found when it was built until listarRegistros is called again.
        listarRegistros();

    }

    /**
     * Returns the existing dialog when there is one, so the certificate store is not read again;
     * only the first call or a call after the instance was cleared runs the constructor.
     */
    public static FormPesquisarCertificado getInstancia() {

        if (formPesquisarCertificado == null) {
            formPesquisarCertificado = new FormPesquisarCertificado();
        }
        return formPesquisarCertificado;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel7 = new JPanel();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        jLabel1 = new JLabel();
        btImprimir1 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new java.awt.Color(204, 255, 255));
        setUndecorated(true);

        jInternalFrame1.setTitle("Certificado digital");
        jInternalFrame1.setVisible(true);
        jPanel7.setLayout(new AbsoluteLayout());

        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.setLayout(new BorderLayout());

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Empty placeholder model; the constructor installs tableModel in its place.
        tbRegistros.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);
        if (tbRegistros.getColumnModel().getColumnCount() > 0) {
            tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        jPanel7.add(jPanel1, new AbsoluteConstraints(0, 32, 750, 330));

        jLabel1.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel1.setText("Selecione o certificado digital");
        jPanel7.add(jLabel1, new AbsoluteConstraints(10, 0, 460, 30));

        btImprimir1.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        btImprimir1.setText("Confirmar certificado selecionado");
        btImprimir1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btImprimir1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btImprimir1ActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimir1, new AbsoluteConstraints(488, 1, 260, 30));

        jInternalFrame1.getContentPane().add(jPanel7, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btImprimir1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImprimir1ActionPerformed
        selecionarCertificado();
    }//GEN-LAST:event_btImprimir1ActionPerformed

    private void tbRegistrosKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        // Enter confirms the current selection; selecionarCertificado itself does nothing when no
        // row is selected.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selecionarCertificado();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getClickCount() == 2) {
            selecionarCertificado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btImprimir1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JTable tbRegistros;

    // End of variables declaration//GEN-END:variables
    public void informarJanela(SelecionaCertificadoDigital janela) {
        this.selecionaCertificadoDigital = janela;
    }

    /**
     * On a CertificadoException the error is shown in a dialog and logged at SEVERE, and setData
     * is skipped, so the table keeps the rows it had, none on the first load.
     */
    public void listarRegistros() {

        try {
            tableModel.setData(CertificadoService.listaCertificadosWindows());
        } catch (CertificadoException ex) {
            DialogExcecao.show(ex);
            Logger.getLogger(FormPesquisarCertificado.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns true when the selection is empty, so callers test its negation to act only when a
     * row is selected.
     */
    private boolean registroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * The selected view row index is used directly on the model's data list; for example, row 2
     * gives the third certificate the store returned. The callback receives the certificate before
     * the null check. A non-null certificate then clears the shared instance and closes the
     * dialog, and a null one leaves it open with a message asking the user to select a row.
     */
    private void selecionarCertificado() {
        if (!registroSelecionado()) {
            Certificado certificado;

            certificado = tableModel.getData().get(tbRegistros.getSelectedRow());

            selecionaCertificadoDigital.selecionarCertificado(certificado);

            if (Optional.ofNullable(certificado).isPresent()) {
                formPesquisarCertificado = null;
                janela = null;
                this.dispose();
            } else {
                MensagemUtil.mensagemGrande("Selecione um registro para poder confirmar a seleção.");
            }
        }

    }

}
