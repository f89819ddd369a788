/*
 * Shows an undecorated search dialog for carriers (Transportadora) and passes the one the user
 * picks to FormPreVendaDadosFiscaisVendaFechada. Pressing Enter in the CNPJ field or the name
 * field calls setarDados, which runs listar, loads the table and selects the first row. Pressing
 * Enter on the table or clicking the button calls confirmarTransportadora, which reads the ID
 * column, loads the carrier from the repository, passes it on and closes the dialog. A single
 * instance is kept in a static field through getInstancia, and both Escape and a successful
 * confirmation set that field back to null.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.venda.fiscal.FormPreVendaDadosFiscaisVendaFechada;
import com.galrinia.modelo.Transportadora;
import com.galrinia.repositorio.TransportadoraRepository;
import com.galrinia.repositorio.filtro.TransportadoraFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaTransportadoraVendaFinalizada extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Transportadora.class);
    /**
     * The spec lists "field:Header" pairs separated by commas, giving four columns in this order:
     * id, nomeFantasia, razaoSocial and cnpj. Column 0 holds the ID that confirmarTransportadora
     * parses, and the width settings in the constructor use the same indices.
     */
    final ObjectTableModel<Transportadora> tableModel = new ObjectTableModel<Transportadora>(resolver, "id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cnpj:Cpf/CNPJ");
    List<Transportadora> produtos = new LinkedList<>();
    /**
     * Holds the single shared instance. It is set back to null on Escape and after a confirmation,
     * so the next getInstancia builds a fresh dialog with empty fields and an empty table.
     */
    private static FormPesquisaTransportadoraVendaFinalizada formPesquisaTransportadora;
    private JDialog janela;

    public FormPesquisaTransportadoraVendaFinalizada() {
        initComponents();

        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Escape closes the dialog without choosing a carrier. Clearing the static field here
        // stops the next getInstancia from returning this disposed dialog.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaTransportadora = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the key fire whichever component inside the dialog has
        // focus, including the table and both text fields.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 sends the user back to the name field and selects its text, so the next thing typed
        // replaces the previous query.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the preferred widths below are kept as set. They add up to
        // 100+300+300+150 = 850 pixels, which is wider than the 752-pixel scroll pane, so a
        // horizontal scrollbar appears.
        tbTransportadoras.setAutoResizeMode(tbTransportadoras.AUTO_RESIZE_OFF);
        tbTransportadoras.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        tbTransportadoras.setDefaultRenderer(Long.class, renderer);
        // Long and Object columns share the large-font renderer, and BigDecimal columns use the
        // currency renderer.
        tbTransportadoras.setDefaultRenderer(Object.class, renderer); //Isto é quando a coluna não tem um peso definido
        tbTransportadoras.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // The widths are set after setModel because replacing the model rebuilds the column model,
        // which would discard widths set before it.
        tbTransportadoras.setModel(tableModel);
        tbTransportadoras.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbTransportadoras.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbTransportadoras.getColumnModel().getColumn(2).setPreferredWidth(300); 
        tbTransportadoras.getColumnModel().getColumn(3).setPreferredWidth(150);      

    }

    /**
     * Creates the dialog on the first call only. The focus request is queued with invokeLater so
     * it runs after the current event, normally after the caller has shown the dialog. When an
     * existing instance is returned, focus is not requested again.
     */
    public static FormPesquisaTransportadoraVendaFinalizada getInstancia() {
        if (formPesquisaTransportadora == null) {
            formPesquisaTransportadora = new FormPesquisaTransportadoraVendaFinalizada();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaTransportadora;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbTransportadoras = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaCpf = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();

        // The window has no decorations and ignores the close operation, so it closes only through
        // Escape or a confirmation.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de cliente para venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbTransportadoras.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // This empty placeholder model is replaced by tableModel in the constructor.
        tbTransportadoras.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {},
                    {},
                    {},
                    {}
                },
                new String [] {

                }
        ));
        tbTransportadoras.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbTransportadorasKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbTransportadoras);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 77, 752, 410));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaCpf.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCpf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCpf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCpfKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCpf, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 46, 255, 30));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("Cpf/Cnpj transportadora");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 30, 220, -1));

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 46, 495, 30));

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("DejaVu Sans", 0, 18)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Transportadora para emissão de NFe - Nota Fiscal Eletrônica");
        jPanel2.add(jLabel3, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 30));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel4.setText("Nome da transportadora");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 340, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/devolver.png"))); // NOI18N
        jButton1.setText("Confirmar transportadora selecionada");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 488, 755, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 765, 556);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the CNPJ field runs the search using both fields, not the CNPJ alone.
     */
    private void txtPesquisaCpfKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCpfKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaCpfKeyPressed

    /**
     * Enter confirms only when a row is selected. F5 here moves focus without selecting the text,
     * unlike the binding set up in the constructor.
     */
    private void tbTransportadorasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbTransportadorasKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbTransportadoras.getSelectedRow() != -1) {                
                confirmarTransportadora();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbTransportadorasKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        confirmarTransportadora();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Both fields are passed to the filter as they are, empty strings included. What an empty
     * field matches depends on TransportadoraRepository.filtrados.
     */
    private List<Transportadora> listar() {
        TransportadoraFiltro filtro = new TransportadoraFiltro();
        filtro.setCnpj(txtPesquisaCpf.getText());
        filtro.setRazaoSocial(txtPesquisaNome.getText());

        TransportadoraRepository clienteRepository = new TransportadoraRepository();
        List<Transportadora> list = new LinkedList<Transportadora>();
        try {
            // If the query throws, the error is logged and the empty list created above is
            // returned, so the table is cleared instead of keeping the old results.
            list = clienteRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Returns null when nothing is selected. The view row is used directly as the model row, which
     * is only correct while the table has no row sorter.
     */
    public Transportadora pegaTransportadoraSelecionado() {
        int vwSelected = tbTransportadoras.getSelectedRow();

        if (vwSelected == -1) {
            return null;
        }
        Transportadora transportadora = tableModel.getValue(vwSelected);
        return transportadora;

    }

    /**
     * Selecting row 0 after the reload lets the user confirm the first result straight away by
     * pressing Enter on the table, which already has focus.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbTransportadoras.requestFocus();
        tbTransportadoras.getSelectionModel().clearSelection();
        tbTransportadoras.getSelectionModel().setSelectionInterval(0, 0);
    }

    public javax.swing.JTable getTbTransportadoras() {
        return tbTransportadoras;
    }

    public void setTbTransportadoras(javax.swing.JTable tbTransportadoras) {
        this.tbTransportadoras = tbTransportadoras;
    }

    /**
     * Despite its generic name, this returns the CNPJ field, not the name field.
     */
    public JTextField getTxtPesquisa() {
        return txtPesquisaCpf;
    }

    public void setTxtPesquisa(JTextField txtPesquisa) {
        this.txtPesquisaCpf = txtPesquisa;
    }

    /**
     * Loads the full carrier by its ID instead of using the row object held in the table model.
     * Any exception, such as a failed parse or lookup, is logged before dispose is reached, so the
     * dialog stays open and the singleton is kept.
     */
    private void confirmarTransportadora() {
        TransportadoraRepository repository = new TransportadoraRepository();
        try {
            Transportadora transportadora = new Transportadora();
            // The ID cell is read as text and then parsed: a cell showing 42 becomes "42" and then
            // 42L. The selected view row is first converted to its model index.
            Optional<String> valorOptional = Optional.of(tbTransportadoras.getModel().getValueAt(tbTransportadoras.convertRowIndexToModel(tbTransportadoras.getSelectedRow()), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                transportadora = repository.peloId(Long.parseLong(valorOptional.get()));
                // Hands the loaded carrier to the fiscal-data form through that form's own single
                // instance.
                FormPreVendaDadosFiscaisVendaFechada.getInstancia().setarTransportadora(transportadora);
                janela = null;
                // Clearing the singleton before dispose means the next search starts with a new
                // dialog.
                formPesquisaTransportadora = null;
            }
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbTransportadoras;
    /**
     * Both search fields are public and static, so the Runnable in the static getInstancia can
     * reach the name field. This means every instance of the dialog shares the same two fields.
     */
    public static javax.swing.JTextField txtPesquisaCpf;
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
 
 
}
