/*
 * Lets the user search accounts receivable by description and hand one of them to the charge
 * registration form. Pressing Enter in the search field runs setarDados, which takes the
 * repository's filtered results from listar and loads them into an ObjectTableModel shown in the
 * table. A double click, Enter on a selected row or the Confirmar button calls setaContaReceber.
 * That method reloads the chosen record by the ID in column 0 and passes it to
 * FormCadastroCobranca. One dialog at a time is kept in a static field through getInstancia, and
 * fechar or a successful selection clears that field and disposes the window, so the next call
 * builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroCobranca;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.repositorio.filtro.ContaReceberFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.GuiUtils;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaContaReceber_Cobranca extends javax.swing.JDialog {

    /**
     * The column spec pairs a property path with its header, and its order fixes the column
     * indices: ID is column 0, which setaContaReceber reads back, and the five entries match the
     * five widths set in the constructor.
     */
    AnnotationResolver resolver = new AnnotationResolver(ContaReceber.class);
    final ObjectTableModel<ContaReceber> tableModel = new ObjectTableModel<ContaReceber>(resolver,
            "id:ID,referencia:REF.,descricao:Descrição,cliente.nomeFantasia:Cliente,valor:VALOR");
    List<ContaReceber> contasReceber = new LinkedList<>();
    /**
     * Holds the single live dialog; while it is null, getInstancia creates one, and fechar or a
     * completed selection set it back to null.
     */
    private static FormPesquisaContaReceber_Cobranca formPesquisaContaReceber;
    private JDialog janela;

    public FormPesquisaContaReceber_Cobranca() {
        // Runs first because the key bindings and table setup below work on the components that
        // initComponents creates.
        initComponents();

        this.setIconImage(new IconeSistema().iconeDoSistema());

        // -------M ATALHO ESCAPE------------//
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever child has focus.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // -------M ATALHO F5------------//
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 from anywhere in the window returns to the search field and selects its text, so
        // typing a new term replaces the old one.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off the preferred widths below are kept; they add up to 850 pixels
        // against a 752-pixel scroll pane, so the table scrolls sideways.
        this.btRegistros.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        this.btRegistros.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // JTable picks a renderer by the model's column class: Long and any other class share the
        // large-letter renderer, while BigDecimal cells get their own.
        this.btRegistros.setDefaultRenderer(Long.class, renderer);
        this.btRegistros.setDefaultRenderer(Object.class, renderer);
        this.btRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Must come before the widths are set: setModel rebuilds the column model from tableModel,
        // and the designer's placeholder model has no columns, so getColumn(0) would fail before
        // this line.
        this.btRegistros.setModel(tableModel);

        this.btRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        this.btRegistros.getColumnModel().getColumn(1).setPreferredWidth(100);
        this.btRegistros.getColumnModel().getColumn(2).setPreferredWidth(250);
        this.btRegistros.getColumnModel().getColumn(3).setPreferredWidth(250);
        this.btRegistros.getColumnModel().getColumn(4).setPreferredWidth(150);

    }

    /**
     * Lazily creates the dialog and returns the same one until fechar or setaContaReceber clears
     * the static field; nothing here makes the dialog visible.
     */
    public static FormPesquisaContaReceber_Cobranca getInstancia() {

        if (formPesquisaContaReceber == null) {
            formPesquisaContaReceber = new FormPesquisaContaReceber_Cobranca();
            // Focus is requested on a later event-queue turn, after the caller has had the chance
            // to show the window, and goes through the static field, which now points at this
            // dialog's search field.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {

                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaContaReceber;
    }//fim getInstancia()

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        btRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();

        // No title bar and DO_NOTHING_ON_CLOSE: within this class the window closes only through
        // fechar or a completed selection, both of which also reset the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa contas a receber");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder with four empty rows and no columns; the constructor replaces it with
        // tableModel.
        btRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        btRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btRegistrosMouseClicked(evt);
            }
        });
        btRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(btRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 760, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel2.setText("Descrição da conta");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        // The button strip sits at y 450, exactly where the table's scroll pane ends (60 + 390).
        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));
        setBounds(0, 0, 771, 523);
    }// </editor-fold>//GEN-END:initComponents

    private void btRegistrosMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_btRegistrosMouseClicked

        // Only a double click confirms; a single click just changes the selected row.
        if (evt.getClickCount() == 2) {
            setaContaReceber();

        }

    }// GEN-LAST:event_btRegistrosMouseClicked

    private void btRegistrosKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_btRegistrosKeyPressed

        // Enter confirms only when a row is selected; the F5 branch below moves focus to the
        // search field without selecting its text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            if (btRegistros.getSelectedRow() != -1) {
                setaContaReceber();

            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();

        }

    }// GEN-LAST:event_btRegistrosKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // Enter runs the search; any other key only edits the text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            setarDados();

        }
    }// GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButton2ActionPerformed

        // Confirmar does nothing while no row is selected.
        if (btRegistros.getSelectedRow() != -1) {
            setaContaReceber();

        }

    }// GEN-LAST:event_jButton2ActionPerformed

    private List<ContaReceber> listar() {
        // The filter carries only the search text as the description; a new repository is created
        // on each call.
        ContaReceberFiltro filtro = new ContaReceberFiltro();

        filtro.setDescricao(txtPesquisaNome.getText());

        ContaReceberRepository contaReceberRepository = new ContaReceberRepository();
        List<ContaReceber> list = new LinkedList<ContaReceber>();

        try {
            list = contaReceberRepository.filtrados(filtro);

        } catch (Exception e) {
            // On failure the error is recorded through ErroERPUtil and the empty list created
            // above is returned, so setarDados loads an empty table instead of stopping with an
            // exception.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

        }

        return list;

    }// FIM DO METODO listar()

    public void setarDados() {
        // Replaces the table contents with a fresh query and moves focus to the table, so Enter
        // and the arrow keys act on the results.
        tableModel.setData(listar());
        btRegistros.requestFocus();
        // Selection is cleared before GuiUtils.selectAndScroll is called with row 0, the first
        // result.
        btRegistros.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(btRegistros, 0);

    }// FIM DO SETAR DADOS

    /**
     * @return the tbContaRecebers
     */
    public javax.swing.JTable getTbContaRecebers() {
        // Returns the live table that the handlers read from.
        return btRegistros;
    }

    /**
     * @param tbContaRecebers the tbContaRecebers to set
     */
    public void setTbContaRecebers(javax.swing.JTable tbContaRecebers) {
        // Only the field is reassigned: the scroll pane keeps showing the table built in
        // initComponents, while methods that read btRegistros, such as setaContaReceber, then use
        // the new one.
        this.btRegistros = tbContaRecebers;
    }


    // -------------SETANDO CONTA A RECEBER NA COBRANCA-------------//
    private void setaContaReceber() {

        // Turns the selected row back into a full record by taking the ID text from column 0,
        // loading the entity by that ID and passing it to the charge form's singleton.
        ContaReceberRepository repository = new ContaReceberRepository();

        try {

            ContaReceber contaReceber = new ContaReceber();

            // Column 0 holds the id property from the column spec; its text is parsed back to a
            // long, so a cell showing 42 loads record 42.
            Optional<String> valorOptional = Optional
                    .of(btRegistros.getValueAt(btRegistros.getSelectedRow(), 0).toString());

            if (valorOptional.isPresent()) {

                valorOptional.get();
                contaReceber = repository.peloId(Long.parseLong(valorOptional.get()));

                // -----LANCANDO CONTA A RECEBER NO FORM CADASTRO COBRANCA----//
                FormCadastroCobranca.getInstancia().setarDadosDaContaReceber(contaReceber);

                // Resetting the static instance before disposing makes the next getInstancia build
                // a new dialog instead of returning this disposed one.
                janela = null;
                formPesquisaContaReceber = null;

            }
            this.dispose();
        } catch (Exception e) {

            // A failure in reading the row, parsing the ID or loading the record is logged,
            // dispose is skipped so the dialog stays open, and focus returns to the search field.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }

    }

    // ------------ FECHAR JANELA------------//
    public void fechar() {
        // Same reset as a completed selection: the static reference is cleared so getInstancia
        // will not hand back the disposed dialog.
        janela = null;
        formPesquisaContaReceber = null;
        dispose();

    }// FIM DO FECHAR

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTable btRegistros;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Public and static so the deferred focus request in getInstancia can reach it; only
     * initComponents assigns it, so it refers to the search field of the most recently built
     * dialog.
     */
    public static javax.swing.JTextField txtPesquisaNome;

    // End of variables declaration//GEN-END:variables

}// FIM DA CLASSE FormPesquisaContaReceber_Cobranca
