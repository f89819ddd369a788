/*
 * Lets the user search carrier vehicles by plate and hand the chosen one to the CT-e emission
 * form. Pressing Enter in the search field runs setarDados. That method builds a
 * VeiculoTransportadoraFiltro from the typed plate, loads the repository's matches into the
 * ObjectTableModel and selects the first row. A double click, Enter on a selected row or the
 * Confirm button runs setaVeiculoTransportadora, which takes the row's object straight from the
 * table model, passes it to FormCteEmissao and disposes the dialog. getInstancia keeps one dialog
 * in a static field, and fechar or a completed choice clears it.
 */
package com.galrinia.formulario.fiscal.cte;

import com.galrinia.modelo.VeiculoTransportadora;
import com.galrinia.repositorio.VeiculoTransportadoraRepository;
import com.galrinia.repositorio.filtro.VeiculoTransportadoraFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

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
public class FormPesquisaVeiculoRNTRCCte extends javax.swing.JDialog {
    AnnotationResolver resolver = new AnnotationResolver(VeiculoTransportadora.class);
    /**
     * Four columns in this order: id, the carrier's nomeFantasia reached through the nested
     * transportadora property, placa and rntc; the constructor's widths index these same columns.
     */
    final ObjectTableModel<VeiculoTransportadora> tableModel = new ObjectTableModel<VeiculoTransportadora>(resolver, "id:ID,transportadora.nomeFantasia:Transportadora,placa:PLaca,rntc:RNTRC");

    List<VeiculoTransportadora> registros = new LinkedList<>();
      
    /**
     * Single live dialog for getInstancia; fechar and a completed choice set it to null so later
     * calls build a fresh one.
     */
    private static FormPesquisaVeiculoRNTRCCte formPesquisaVeiculoTransportadora;
    private JDialog janela;

    /**
     * initComponents runs first to create the widgets; widths are set only after setModel, because
     * setModel rebuilds the columns from the model and would drop earlier widths.
     */
    public FormPesquisaVeiculoRNTRCCte() {  
        
        initComponents();
        
        setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // Root-pane binding with WHEN_IN_FOCUSED_WINDOW, so Escape reaches fechar from any focused
        // child; the undecorated window offers no other close control.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {             
                // Returns to the search field with its text selected, so the next plate typed
                // replaces the previous one.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);       
        
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        // Renderer lookup follows the class each column reports, falling back through superclasses
        // to the Object.class entry.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);   
        
        tbRegistros.setModel(tableModel);
        
        // Widths are 100 + 250 + 150 + 200 = 700 pixels, within the 752-pixel scroll pane; with
        // auto-resize off they stay as given.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100); 
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);
    }
    
    /**
     * Returns the live dialog or builds one. Focusing the search field is posted with invokeLater
     * so it runs after the current event, once the caller has had the chance to show the dialog.
     */
    public static FormPesquisaVeiculoRNTRCCte getInstancia() {
        if (formPesquisaVeiculoTransportadora == null) {
        	formPesquisaVeiculoTransportadora = new FormPesquisaVeiculoRNTRCCte();
            
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                   
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaVeiculoTransportadora;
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

        // Close requests from the window system are ignored; the dialog closes through fechar or
        // after a choice, and both paths clear the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Veículo");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 16));
        // Empty placeholder model, replaced by tableModel in the constructor.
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

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 17));
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 760, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18));
        jLabel2.setText("Placa");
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

        // A width of -1 in AbsoluteConstraints makes the internal frame take its preferred width,
        // with the height fixed at 523.
        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }//GEN-END:initComponents

    /**
     * A double click picks the row; setaVeiculoTransportadora itself checks that a row is
     * selected.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setaVeiculoTransportadora();
        }
    }

    /**
     * Enter acts only on a selected row; F5 here just moves focus to the search field, without the
     * text selection done by the window-level F5 binding.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                setaVeiculoTransportadora();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        if (tbRegistros.getSelectedRow() != -1) {
            setaVeiculoTransportadora();
        }
    }     
    
    /**
     * The typed text goes into the filter's placa criterion, and repository.filtrados returns the
     * matching vehicles; the empty list created first is replaced by that result.
     */
    private List<VeiculoTransportadora> listar() {
    	VeiculoTransportadoraRepository repository = new VeiculoTransportadoraRepository();
        List<VeiculoTransportadora> veiculos = new ArrayList<>();
        VeiculoTransportadoraFiltro filtro = new VeiculoTransportadoraFiltro();
        filtro.setPlaca(txtPesquisaNome.getText());
        
        veiculos = repository.filtrados(filtro);
      
        return veiculos;
    }
    
    /**
     * The text is not checked, so an empty field still runs the query with an empty plate. The
     * result replaces the table contents and focus moves to the table. Row 0 is selected when
     * there is at least one match, ready for Enter or Confirm.
     */
    public void setarDados() {
        	 tableModel.setData(listar());
             tbRegistros.requestFocus();
             tbRegistros.getSelectionModel().clearSelection();
             if (tableModel.getRowCount() > 0) {
                 tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
             }
    }
    
    public JTable getTbVeiculoTransportadoras() {
        return tbRegistros;
    }

    /**
     * Swaps only the field reference; the model, renderers and listeners stay on the original
     * table, which remains the one shown.
     */
    public void setTbVeiculoTransportadoras(JTable tbVeiculoTransportadoras) {
        this.tbRegistros = tbVeiculoTransportadoras;
    }    
    
    /**
     * Uses the selected view row directly as the model index, which matches because no row sorter
     * is installed on the table. dispose runs whether or not a row was selected, but the static
     * instance is cleared only when one was. Any exception is recorded through ErroERPUtil, and
     * the dialog stays open with focus on the search field.
     */
    private void setaVeiculoTransportadora() {
        
        try {
        	int vwSelected = tbRegistros.getSelectedRow();
			if(vwSelected > -1)
			{
				VeiculoTransportadora objeto = tableModel.getValue(vwSelected);
            
            	FormCteEmissao.getInstancia().setarDadosDoVeiculoTransportadora(objeto);
            
            	janela = null;
            	formPesquisaVeiculoTransportadora = null;
			}           
            
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }        
    
    /**
     * Escape path: clears the static instance, then disposes, so the next getInstancia builds a
     * new dialog.
     */
    public void fechar() {
        janela = null;
        formPesquisaVeiculoTransportadora = null;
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
     * Static, so it refers to the field of the most recently built dialog; getInstancia's deferred
     * focus request and the key handlers use this shared reference.
     */
    public static JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
