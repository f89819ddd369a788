/*
 * Shows a borderless search dialog that lists resellers whose description matches the typed text,
 * then hands the chosen one to the client contract form. Enter in the search field calls
 * setarDados, which fills the grid through listar and moves focus there. Enter on a selected row,
 * the Confirmar button or a double-click calls setaRevenda, which reloads the reseller by the id
 * in column 0 and passes it on. One dialog is shared through a static field that getInstancia
 * builds and that fechar or a successful pick resets. Escape closes the dialog, and F5 returns to
 * the search field with its text selected.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroClienteContrato;
import com.galrinia.modelo.Revenda;
import com.galrinia.repositorio.RevendaRepository;
import com.galrinia.repositorio.filtro.RevendaFiltro;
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
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaRevendaContrato extends javax.swing.JDialog {
    
    private RevendaRepository revendaRepository = new RevendaRepository();


    AnnotationResolver resolver = new AnnotationResolver(Revenda.class);
    /**
     * Columns follow the pair order, so column 0 holds the id that setaRevenda parses back into a
     * Long.
     */
    final ObjectTableModel<Revenda> tableModel = new ObjectTableModel<Revenda>(
            resolver,
                "id:ID,"
              + "descricao:Descrição,"
              + "tipo:Tipo"
    );
    
    List<Revenda> revendas = new LinkedList<Revenda>();
    /**
     * The one shared dialog. getInstancia reuses it until fechar or a pick sets it back to null.
     */
    private static FormPesquisaRevendaContrato formPesquisaRevenda;
    private JDialog janela;
    private javax.swing.JTable btRegistros;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Static, so it points at the search field of the latest dialog built. The F5 action and the
     * focus task in getInstancia reach it through the class.
     */
    public static javax.swing.JTextField txtPesquisaNome;

    public FormPesquisaRevendaContrato() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape works from the field, the grid or the
        // button. It is the keyboard way out, since the dialog has no frame and ignores window
        // close requests.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                fechar();
            }
        };
        
        this.getRootPane().
                getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");

        this.getRootPane().
                getActionMap().
                put("ESCAPE", escapeAction);
        
        // F5 is bound on the root pane so it works from any component in the window. selectAll
        // lets the next typed text replace the old query in one go.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        
        this.getRootPane().
                getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(f5KeyStroke, "F5");

        this.getRootPane().
                getActionMap().
                put("F5", f5Action);
        
        
        
        
        JTable btRegistros = this.btRegistros;
        JTable btRegistros1 = this.btRegistros;
        this.btRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // A 25-pixel row height leaves room for the 16-point table font set in initComponents.
        this.btRegistros.setRowHeight(25);

        // JTable picks renderers by column class: BigDecimal columns get the currency renderer,
        // and Long and Object columns get the large-font renderer.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        this.btRegistros.setDefaultRenderer(Long.class, renderer);
        this.btRegistros.setDefaultRenderer(Object.class, renderer);
        this.btRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // Installing the model rebuilds the columns from tableModel, so the widths must follow it.
        // With AUTO_RESIZE_OFF they stay at 100+400+150 = 650 pixels inside the 752-pixel scroll
        // pane.
        this.btRegistros.setModel(tableModel);
        this.btRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        this.btRegistros.getColumnModel().getColumn(1).setPreferredWidth(400);
        this.btRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
  }

    /**
     * Creates the dialog on first use and queues a focus request for the search field to run after
     * the current event. Later calls return the same open dialog with its last results and query.
     */
    public static FormPesquisaRevendaContrato getInstancia() {
        
        if ( formPesquisaRevenda == null ) {
            
            formPesquisaRevenda = new FormPesquisaRevendaContrato();
            SwingUtilities.invokeLater(
                new Runnable() {
                    @Override
                    public void run() {
                        txtPesquisaNome.requestFocus();
                    }
                }
            );
            
        }
        return formPesquisaRevenda;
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
        btRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa revenda");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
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

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Descrição da revenda");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }// </editor-fold>//GEN-END:initComponents

    private void btRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btRegistrosMouseClicked
        
        if ( evt.getClickCount() == 2 ) {
            setaRevenda();
        }
    }//GEN-LAST:event_btRegistrosMouseClicked

    /**
     * Enter picks only when getSelectedRow is not -1, meaning a row is selected. F5 pressed on the
     * grid also sends focus back to the search field.
     */
    private void btRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_btRegistrosKeyPressed
        
        if ( evt.getKeyCode() == KeyEvent.VK_ENTER ) {
            
            if ( btRegistros.getSelectedRow() != -1 ) {
                setaRevenda();
            }
            
        } else if ( evt.getKeyCode() == KeyEvent.VK_F5 ) {

           txtPesquisaNome.grabFocus();
            
        }
        
    }//GEN-LAST:event_btRegistrosKeyPressed

    /**
     * Enter runs the search; other keys only edit the query text.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed

        if ( evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    /**
     * Confirmar follows the same rule as Enter on the grid: nothing happens until a row is
     * selected.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed

        if ( btRegistros.getSelectedRow() != -1 ) {
            setaRevenda();
        }
    }//GEN-LAST:event_jButton2ActionPerformed
    
    /**
     * Filters only by the description text. The filter is built before the try, and any repository
     * exception is logged and yields an empty list, which leaves the grid empty.
     */
    private List<Revenda> listar() {
        
        RevendaFiltro filtro = new RevendaFiltro();
        filtro.setDescricao(txtPesquisaNome.getText());

        List<Revenda> list = new LinkedList<Revenda>();
        
        try {
            
            list = revendaRepository.filtrados(filtro);
            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }
    
    /*  Seta os valores no grid de revendas
     */
    public void setarDados() {			

        // Focus moves to the grid with row 0 selected so Enter or Confirmar picks the first result
        // at once. With no results no row is marked.
        tableModel.setData(listar());
        btRegistros.requestFocus();
        // Clearing before row 0 is selected drops any row still marked from the previous results.
        btRegistros.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(btRegistros, 0);
    }

    public javax.swing.JTable getTbRevendas() {
        return btRegistros;
    }

    /**
     * Only the field changes. The listeners, renderers and model installed earlier stay on the
     * table created in initComponents.
     */
    public void setTbRevendas(javax.swing.JTable tbRevendas) {
        this.btRegistros = tbRevendas;
    }
    
    /**
     * Reads the id from column 0 of the selected row, reloads the reseller through a new
     * repository, and hands it to the contract form. It then resets the shared instance and
     * disposes the dialog. If reading, parsing, loading or the hand-off throws, dispose is
     * skipped. The error is logged, the dialog stays open, and focus returns to the search field
     * for another try.
     */
    private void setaRevenda () {
   
        RevendaRepository repository = new RevendaRepository();

        try {
            Revenda revenda = new Revenda();
            Optional<String> valorOptional = Optional.of(btRegistros.getValueAt(btRegistros.getSelectedRow(), 0).toString());

            if ( valorOptional.isPresent() ) {

                valorOptional.get();
                revenda = repository.peloId(Long.parseLong(valorOptional.get()));

                FormCadastroClienteContrato.getInstancia().setarDadosDaRevenda(revenda);
                janela = null;
                formPesquisaRevenda = null;

            }

            this.dispose();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    
    }
    
    /**
     * Used by the Escape action. Clearing the static reference before dispose makes the next
     * getInstancia build a new dialog rather than return this disposed one.
     */
    public void fechar() {
        janela = null;
        formPesquisaRevenda = null;
        this.dispose();
    }
 
}
