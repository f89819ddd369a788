/*
 * Lets the user search carrier vehicles by plate and pass the chosen one to the MDF-e emission
 * form. Pressing Enter in the search field runs setarDados, which queries the repository through
 * listar, fills the table model and preselects the first row. A double click, Enter on the table
 * or the confirm button then calls setaVeiculoTransportadora, which hands the selected row to
 * FormMdfeEmissao and closes the dialog. A static field holds one shared dialog that getInstancia
 * builds lazily, and both closing paths reset it to null so the next call builds a fresh, empty
 * dialog.
 */
package com.galrinia.formulario.fiscal.mfde;

import com.galrinia.modelo.VeiculoTransportadora;
import com.galrinia.repositorio.VeiculoTransportadoraRepository;
import com.galrinia.repositorio.filtro.VeiculoTransportadoraFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaVeiculoRNTRMDFe extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(VeiculoTransportadora.class);
    /**
     * The column spec pairs a property path with a header, comma separated, giving four columns in
     * this order: ID, the carrier's trade name (reached through transportadora), plate and RNTRC;
     * the width settings in the constructor index columns by this order.
     */
    final ObjectTableModel<VeiculoTransportadora> tableModel = new ObjectTableModel<VeiculoTransportadora>(resolver, "id:ID,transportadora.nomeFantasia:Transportadora,placa:PLaca,rntc:RNTRC");
    
    List<VeiculoTransportadora> registros = new LinkedList<>();    
    private static FormPesquisaVeiculoRNTRMDFe formPesquisaVeiculoTransportadora;
    private JDialog janela;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    /**
     * Static, so each construction reassigns it and it points at the search field of the most
     * recently built dialog; getInstancia reaches the field through this reference.
     */
    public static javax.swing.JTextField txtPesquisaNome;

    public FormPesquisaVeiculoRNTRMDFe() {
        
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes through fechar
        // whichever child has focus; the dialog is undecorated and ignores the window close
        // request.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        javax.swing.Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);


        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        javax.swing.Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {                
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        
        // With auto resize off, the preferred widths below are kept as given (100+250+150+200 =
        // 700 pixels, inside the 752-pixel viewport) instead of being stretched to fill the
        // viewport.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);        
        tbRegistros.setRowHeight(25);
        
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);        
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);        
        
        // The model must be installed before the widths are set, because getColumn indexes the
        // column model built from it; the placeholder model from initComponents has no column
        // names, so getColumn(0) would fail against it.
        tbRegistros.setModel(tableModel);
        
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);
        
    }

    /**
     * Builds the dialog only when no instance is held. The focus request is queued with
     * invokeLater so it runs after the current event handling, normally after the caller shows the
     * dialog; it is queued only on creation, not when an existing instance is returned.
     */
    public static FormPesquisaVeiculoRNTRMDFe getInstancia() {
        if (formPesquisaVeiculoTransportadora == null) {
            formPesquisaVeiculoTransportadora = new FormPesquisaVeiculoRNTRMDFe();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                          txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaVeiculoTransportadora;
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

        jInternalFrame1.setTitle("Veículo");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {

            }
        ));
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        // The scroll pane is added before jPanel1, which covers the whole frame, so the scroll
        // pane is painted above the panel where they overlap; the search field sits above it and
        // the button row below it, at y 450.
        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 760, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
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

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }

    private void tbRegistrosMouseClicked(MouseEvent evt) {

        if (evt.getClickCount() == 2) {
            setaVeiculoTransportadora();
        }

    }

    private void tbRegistrosKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // getSelectedRow returns -1 when nothing is selected, so Enter on an empty table does
            // nothing.
            if (tbRegistros.getSelectedRow() != -1) {
                setaVeiculoTransportadora();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }

    }

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }

    }

    private void jButton2ActionPerformed(ActionEvent evt) {

        if (tbRegistros.getSelectedRow() != -1) {
            setaVeiculoTransportadora();
        }

    }

    /**
     * The filter carries only the plate text exactly as typed, without trimming; the repository
     * decides what counts as a match.
     */
    private List<VeiculoTransportadora> listar() {
        VeiculoTransportadoraRepository repository = new VeiculoTransportadoraRepository();

        List<VeiculoTransportadora> veiculos = new ArrayList<>();
        VeiculoTransportadoraFiltro filtro = new VeiculoTransportadoraFiltro();

        filtro.setPlaca(txtPesquisaNome.getText());
        veiculos = repository.filtrados(filtro);

        return veiculos;
    }

    public void setarDados() {
        tableModel.setData(listar());

        // Focus moves to the table so Enter can confirm at once. The selection is cleared and row
        // 0 is selected only when there are results: three matches leave the first one highlighted
        // and Enter picks it, while zero matches leave nothing selected and Enter is ignored.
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
     * Only the field changes: the table shown in the scroll pane, which has the listeners
     * attached, stays the one built in initComponents, while methods that read tbRegistros
     * afterwards use the table passed in.
     */
    public void setTbVeiculoTransportadoras(JTable tbVeiculoTransportadoras) {
        this.tbRegistros = tbVeiculoTransportadoras;
    }


    private void setaVeiculoTransportadora() {

        try {
            // The view row is passed straight to tableModel.getValue as a model index; view and
            // model rows agree because no sorter or filter is installed on the table.
            int vwSelected = tbRegistros.getSelectedRow();

            if (vwSelected > -1) {
                VeiculoTransportadora objeto = tableModel.getValue(vwSelected);
                FormMdfeEmissao.getInstancia().setarDadosDoVeiculoTransportadora(objeto);
                janela = null;
                formPesquisaVeiculoTransportadora = null;
            }

            // Runs even when no row is selected, so in that case the dialog closes without a
            // choice. It is skipped if the hand-off throws, which leaves the dialog open.
            dispose();

        } catch (Exception e) {
            // Failures are logged with ErroERPUtil instead of being propagated, and focus returns
            // to the search field.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }

    }

    public void fechar() {
        janela = null;
        formPesquisaVeiculoTransportadora = null;
        dispose();
    }
}
