/*
 * Lets the user search issued fiscal notes by recipient name and hand the chosen one to the CT-e
 * emission form. Pressing Enter in the search field runs setarDados, which asks
 * NotaFiscalRepository for matches, loads them into the ObjectTableModel and selects the first
 * row. A double click, Enter on a selected row or the Confirm button then runs setaNotaFiscal.
 * That method reloads the note by the ID in column 0, passes it to FormCteEmissao and disposes the
 * dialog. getInstancia keeps one dialog in a static field, and fechar or a completed choice clears
 * it so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.fiscal.cte;

import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
public class FormPesquisaNFeCte extends javax.swing.JDialog {
    /**
     * Lets the table model read the NotaFiscal properties named in the column spec below for each
     * row.
     */
    AnnotationResolver resolver = new AnnotationResolver(NotaFiscal.class);
    /**
     * Each comma-separated entry is property:header, giving five columns in this order; column 0
     * is id, which setaNotaFiscal reads back, and the constructor's width settings index these
     * same five columns.
     */
    final ObjectTableModel<NotaFiscal> tableModel = new ObjectTableModel<NotaFiscal>(resolver, "id:ID,destinatarioNomeFantasia:Fantasia,total:Total,nNF:Número,dataCriacao:Data");

    List<NotaFiscal> registros = new LinkedList<>();
 
    /**
     * Holds the single live dialog for getInstancia; fechar and a completed choice set it back to
     * null so a closed dialog is not handed out again.
     */
    private static FormPesquisaNFeCte formPesquisaNotaFiscal;
    private JDialog janela;

    /**
     * Order matters: initComponents must create the widgets first, and column widths are set only
     * after setModel, because setModel rebuilds the table's columns from the model and would drop
     * earlier widths.
     */
    public FormPesquisaNFeCte() {  
        
        initComponents();
        
        setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so Escape reaches fechar whichever
        // child has focus; the undecorated window offers no other close control.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {             
                // F5 jumps back to the search field and selects its text, so a newly typed name
                // replaces the old one.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);       
        
        // With auto-resize off, the preferred widths below are kept as given instead of being
        // stretched to fit the viewport.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();

        // JTable picks a renderer by the class each column reports, walking up superclasses, so
        // the Object.class entry covers every column type not listed here.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbRegistros.setDefaultRenderer(LocalDate.class, dataRenderer); 
        
        // Replaces the empty placeholder model installed by initComponents.
        tbRegistros.setModel(tableModel);
        
        
        // Widths for the five columns of the spec: 100 + 350 + 100 + 100 + 200 = 850 pixels,
        // inside the 870-pixel scroll pane.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100); 
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(200);
    }
    
    /**
     * Returns the live dialog or builds one when none exists. The focus request is posted with
     * invokeLater so it runs after the current event finishes, once the caller has had the chance
     * to show the dialog; a focus request on a window not yet displayed may not take.
     */
    public static FormPesquisaNFeCte getInstancia() {
        if (formPesquisaNotaFiscal == null) {
            formPesquisaNotaFiscal = new FormPesquisaNFeCte();
            
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                   
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaNotaFiscal;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        jPanel1 = new JPanel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jButton2 = new JButton();

        // Window close requests are ignored; the dialog closes through fechar or after a completed
        // choice, and both paths clear the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        jInternalFrame1.setTitle("Pesquisa de nota fiscal");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 16));
        // Placeholder model with four empty rows and no columns; the constructor swaps it for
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

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 870, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 17));
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 870, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18));
        jLabel2.setText("Destinatário");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 875, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 880, 490));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        setBounds(0, 0, 885, 523);
    }//GEN-END:initComponents

    /**
     * A double click picks the row; unlike the Enter key and the button, this path does not test
     * the selection before calling setaNotaFiscal.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setaNotaFiscal();
        }
    }

    /**
     * Enter acts only when a row is selected; F5 here moves focus to the search field without
     * selecting its text, unlike the window-level F5 binding.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                setaNotaFiscal();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Enter in the search field runs the query; other keys are left to the text field.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        if (tbRegistros.getSelectedRow() != -1) {
            setaNotaFiscal();
        }
    }     
    
    /**
     * Passes the raw field text to notasEmitidasPorNomeDestinatario, and the empty list created
     * first is replaced by that result.
     */
    private List<NotaFiscal> listar() {
        NotaFiscalRepository repository = new NotaFiscalRepository();
        List<NotaFiscal> notas = new ArrayList<>();
        
            notas = repository.notasEmitidasPorNomeDestinatario(txtPesquisaNome.getText());
        
        
        return notas;
    }    
           
    
    /**
     * An empty field runs no query and sends focus back there. Otherwise the results replace the
     * table contents and focus moves to the table. Row 0 is selected when there is at least one
     * result, so Enter or Confirm right away picks the first note; clearing first leaves no
     * selection when the list is empty.
     */
    public void setarDados() {        
        if (txtPesquisaNome.getText().length() > 0) {
            tableModel.setData(listar());
            tbRegistros.requestFocus();
            tbRegistros.getSelectionModel().clearSelection();
            if (tableModel.getRowCount() > 0) {
                tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
            }
        } else {
            txtPesquisaNome.grabFocus();
            txtPesquisaNome.selectAll();
        }
    }
    
    public JTable getTbNotaFiscals() {
        return tbRegistros;
    }

    /**
     * Replaces only the field reference; the model, renderers and listeners set up earlier stay on
     * the original table, which remains the one shown.
     */
    public void setTbNotaFiscals(JTable tbNotaFiscals) {
        this.tbRegistros = tbNotaFiscals;
    }
    
    /**
     * Reads column 0 of the selected row as text, parses it to a Long and reloads the note through
     * peloId before handing it to FormCteEmissao. On any exception, such as a non-numeric ID or a
     * failed lookup, the error is recorded with ErroERPUtil. The dialog then stays open and focus
     * returns to the search field.
     */
    private void setaNotaFiscal() {
        NotaFiscalRepository repository = new NotaFiscalRepository();
       
        try {
            NotaFiscal registro = new NotaFiscal();
            Optional<String> valorOptional = Optional.of(tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 0).toString());
            
            if(valorOptional.isPresent()) {
                   valorOptional.get();
                    registro = repository.peloId(Long.parseLong(valorOptional.get()));
                      
                    FormCteEmissao.getInstancia().setarDadosDoNotaFiscal(registro);
                    
                    // Cleared before dispose so the next getInstancia builds a new dialog instead
                    // of returning this disposed one.
                    janela = null;
                    formPesquisaNotaFiscal = null;
            }                       
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }
    
    /**
     * Escape path: clears the static instance before disposing, for the same reason as after a
     * choice.
     */
    public void fechar() {
        janela = null;
        formPesquisaNotaFiscal = null;
        dispose();
    }    
    
    // Variables declaration 
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbRegistros;
    /**
     * Static, so it always refers to the field of the most recently built dialog; getInstancia's
     * deferred focus request and the key handlers reach it through this shared reference.
     */
    public static JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
