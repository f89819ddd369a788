/*
 * Lets the user search Motorista records by name and pass the chosen one to
 * FormMDFeInserirMotorista. Enter in the search field runs setarDados, which fills the table from
 * listar. A double click, Enter on a selected row or the Confirmar button runs setaMotorista,
 * which hands the row's object straight to the insertion form without reloading it. getInstancia
 * keeps one dialog in a static field, and both fechar and a successful setaMotorista clear it
 * before disposing. The search field is static as well, so the F5 shortcut acts on the most
 * recently built dialog.
 */
package com.galrinia.formulario.fiscal.mfde;

import com.galrinia.modelo.Motorista;
import com.galrinia.repositorio.MotoristaRepository;
import com.galrinia.repositorio.filtro.MotoristaFiltro;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaMotoristaInclusaoMDFe extends javax.swing.JDialog {

    /**
     * The spec maps id, nome and cpf to the headers ID, Nome and Cpf. setaMotorista takes the
     * whole object by row index, so column order does not change which record is chosen.
     */
    AnnotationResolver resolver = new AnnotationResolver(com.galrinia.modelo.Motorista.class);
    final ObjectTableModel<Motorista> tableModel = new ObjectTableModel<Motorista>(resolver,
            "id:ID,nome:Nome,cpf:Cpf");
    List<Motorista> registros = new LinkedList<>();
    /**
     * Held by getInstancia until fechar or setaMotorista sets it back to null.
     */
    private static FormPesquisaMotoristaInclusaoMDFe formPesquisaMotorista;
    
    private javax.swing.JDialog janela;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    /**
     * Static and reassigned by each new instance's initComponents, so class-level references reach
     * the latest dialog's field.
     */
    public static javax.swing.JTextField txtPesquisaNome;

    public FormPesquisaMotoristaInclusaoMDFe() {

        super();
        initComponents();

        setIconImage(new com.galrinia.util.IconeSistema().iconeDoSistema());

        // Escape, bound at window level, closes without choosing. With no title bar and
        // DO_NOTHING_ON_CLOSE, Escape and picking a record are the only ways out.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        
        // F5 from anywhere in the window refocuses the search field and selects its text, ready
        // for a new term.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                
               FormPesquisaMotoristaInclusaoMDFe.txtPesquisaNome.grabFocus();
               FormPesquisaMotoristaInclusaoMDFe.txtPesquisaNome.selectAll();
            }
        };
        // Aplica o KeyStroke e a Action ao JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // The widths below total 100 + 350 + 200 = 650 pixels. With auto-resize off they are kept
        // as set, leaving about 100 pixels of the 752-pixel scroll pane empty on the right.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);

        // Define a altura das linhas da JTable
        tbRegistros.setRowHeight(25);
        // Define a fonte das celulas da JTable
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        // Integer and Long columns get the large-font renderer. Without these entries, JTable
        // would fall back to its built-in Number renderer for them.
        tbRegistros.setDefaultRenderer(Integer.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // The column widths must be set after this call, because the column model is rebuilt from
        // tableModel and the placeholder model has no columns.
        tbRegistros.setModel(tableModel);

        // define o tamanho das colunas
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(200);
        
    }

    public static FormPesquisaMotoristaInclusaoMDFe getInstancia() {

        // A new dialog is built only when none is held. The focus request is queued so it runs
        // after the current event, once the caller can have shown the dialog.
        if (formPesquisaMotorista == null) {
            formPesquisaMotorista = new FormPesquisaMotoristaInclusaoMDFe();

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();

                }
            });

        }

        return formPesquisaMotorista;

    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Motoristas");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor swaps in
        // tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {},
                    {},
                    {},
                    {}
                },
                new String [] {

                }
        ));
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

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
        jLabel2.setText("Nome do motorista");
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
    }

    /**
     * Only a double click picks a record; a single click just moves the selection.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {

        if (evt.getClickCount() == 2) {
            setaMotorista();
        }

    }

    /**
     * Enter picks the selected row, and nothing happens when none is selected. F5 here moves focus
     * without selecting the text.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                setaMotorista();
            }

        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();

        }

    }

    /**
     * The query runs only on Enter; typing alone does not filter.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }

    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {

        if (tbRegistros.getSelectedRow() != -1) {
            setaMotorista();
        }

    }
    /**
     * Builds a name filter from the current search text and returns the repository's list in place
     * of the empty ArrayList. Unlike the Fornecedor search, exceptions from filtrados are not
     * caught here and go up through setarDados to the key handler.
     */
    private List<Motorista> listar(){
         MotoristaRepository repository = new MotoristaRepository();
         List<Motorista> motoristas = new ArrayList<>();         
         
         MotoristaFiltro filtro = new MotoristaFiltro();
         filtro.setNome(txtPesquisaNome.getText());
         
         motoristas = repository.filtrados(filtro);
         return motoristas;

    }

    /**
     * Row 0 is selected after loading when there are results, so Enter or Confirmar takes the first
     * match immediately.
     */
    public void setarDados() {
        tableModel.setData(listar());
        // Focus moves to the table so the next Enter reaches tbRegistrosKeyPressed. An empty
        // result leaves no row selected, so Enter and Confirmar then do nothing.
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        if (tableModel.getRowCount() > 0) {
            tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    public JTable getTbMotoristas() {
        return tbRegistros;
    }

    /**
     * Replaces only this field; the table displayed in jScrollPane1 stays the one built in
     * initComponents.
     */
    public void setTbMotoristas(JTable tbMotoristas) {
        this.tbRegistros = tbMotoristas;
    }

    /**
     * Takes the Motorista object stored at the selected row straight from tableModel, so no
     * repository call happens here. The view row index is used as the model index, which matches
     * because no row sorter is set on the table. Failures are recorded and focus returns to the
     * search field.
     */
    private void setaMotorista() {
        try {
            int vwSelected = tbRegistros.getSelectedRow();
            if (vwSelected > -1) {
                Motorista objeto = tableModel.getValue(vwSelected);
               
                FormMDFeInserirMotorista.getInstancia().setarDadosDoMotoristaDescarga(objeto);
                janela = null;
                // Clearing the static instance makes the next getInstancia build a fresh dialog.
                formPesquisaMotorista = null;
            }
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }

    }

    /**
     * Clears the held instance before dispose so that a later getInstancia creates a new dialog;
     * no record is passed to FormMDFeInserirMotorista.
     */
    public void fechar() {
        this.janela = null;
        this.formPesquisaMotorista = null;

        dispose();
    }
}
