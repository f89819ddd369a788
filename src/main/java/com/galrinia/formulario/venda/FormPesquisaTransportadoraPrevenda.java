/*
 * Shows an undecorated search dialog where the user types a carrier name or CPF/CNPJ, presses
 * Enter to load matching carriers into a table, and confirms one for the pre-sale fiscal data
 * form. A single dialog is kept in a static field and handed out by getInstancia. Enter in either
 * search field calls setarDados, which runs listar against the repository and selects the first
 * row. Enter on the table or the confirm button calls confirmarTransportadora, which reloads the
 * carrier by the ID in column 0, passes it to FormPreVendaDadosFiscais, clears the static instance
 * and disposes the dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Transportadora;
import com.galrinia.repositorio.TransportadoraRepository;
import com.galrinia.repositorio.filtro.TransportadoraFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaTransportadoraPrevenda extends javax.swing.JDialog {
    
    /**
     * Column spec "property:Header" maps Transportadora properties to columns in order, so ID is
     * always model column 0, which confirmarTransportadora relies on.
     */
    AnnotationResolver resolver = new AnnotationResolver(Transportadora.class);
    final ObjectTableModel<Transportadora> tableModel = new ObjectTableModel<Transportadora>(resolver, "id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cnpj:Cpf/CNPJ");
    
    List<Transportadora> produtos = new LinkedList<Transportadora>();
    /**
     * Shared instance for getInstancia; every close path sets it to null so the next call builds a
     * fresh dialog.
     */
    private static FormPesquisaTransportadoraPrevenda formPesquisaTransportadora;
    private javax.swing.JDialog janela;
    
    /**
     * initComponents must run first because it creates tbTransportadoras and the text fields that
     * the key bindings and table setup below use.
     */
    public FormPesquisaTransportadoraPrevenda() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        // Se pressionar ESC fecha a tela
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Because the dialog is undecorated and DO_NOTHING_ON_CLOSE, ESC is one of only
                // two ways to close it, so it also resets the shared instance.
                janela = null;
                formPesquisaTransportadora = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes ESC and F5 work whichever child component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Ao pressionar F5 seleciona o campo de nome
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        
        // editar as dimensões da tabela
        tbTransportadoras.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbTransportadoras.setRowHeight(25);
        
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        
        // Long and plain values use the large-font renderer; BigDecimal values would use the
        // currency renderer, though none of the four mapped columns is shown to be BigDecimal.
        tbTransportadoras.setDefaultRenderer(Long.class, renderer);
        tbTransportadoras.setDefaultRenderer(Object.class, renderer);
        tbTransportadoras.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        
        // Replaces the empty placeholder model from initComponents; widths are set after this
        // because setModel rebuilds the column model and would discard earlier widths.
        tbTransportadoras.setModel(tableModel);
        tbTransportadoras.getColumnModel().getColumn(0).setPreferredWidth(100);  // ID
        tbTransportadoras.getColumnModel().getColumn(1).setPreferredWidth(300);  // FANTASIA
        tbTransportadoras.getColumnModel().getColumn(2).setPreferredWidth(300);  // RAZÃO SOCIAL
        tbTransportadoras.getColumnModel().getColumn(3).setPreferredWidth(150);  // CPF/CNPJ
        
    }
    
    /**
     * Lazily creates the dialog; the focus request is queued with invokeLater so it runs after the
     * caller has had a chance to show the window.
     */
    public static FormPesquisaTransportadoraPrevenda getInstancia(){
        if(formPesquisaTransportadora == null){
            formPesquisaTransportadora = new FormPesquisaTransportadoraPrevenda();
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaTransportadora;
    }
    
    @SuppressWarnings("unchecked")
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
        
        // With no window decorations and the close button disabled, the dialog closes only through
        // ESC or a confirmed selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        
        jInternalFrame1.setTitle("Pesquisa de cliente para venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        
        tbTransportadoras.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor replaces it with
        // tableModel.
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
    }
    
    /**
     * Enter in the CPF/CNPJ field runs the same combined search as the name field, because listar
     * reads both fields every time.
     */
    private void txtPesquisaCpfKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            setarDados();
        }
    }
    
    /**
     * Enter only confirms when a row is selected; F5 here moves focus but, unlike the root pane
     * binding, does not select the field's text.
     */
    private void tbTransportadorasKeyPressed(KeyEvent evt) {
        
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            if(tbTransportadoras.getSelectedRow() != -1){
                confirmarTransportadora();
            }
        } else if(evt.getKeyCode() == KeyEvent.VK_F5){
            txtPesquisaNome.grabFocus();
        }
    }
    
    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {
        
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            setarDados();
        }
    }
    
    private void jButton1ActionPerformed(ActionEvent evt) {
        confirmarTransportadora();
    }
    
    /**
     * Builds a filter from both fields (CPF field into cnpj, name field into razaoSocial) and
     * queries the repository; on any exception the error is recorded and an empty list is
     * returned, so the table simply shows no rows.
     */
    private List<Transportadora> listar(){
        
        TransportadoraFiltro filtro = new TransportadoraFiltro();
        filtro.setCnpj(txtPesquisaCpf.getText());
        filtro.setRazaoSocial(txtPesquisaNome.getText());
        
        TransportadoraRepository clienteRepository = new TransportadoraRepository();
        List<Transportadora> list = new LinkedList<Transportadora>();
        try {
            list = clienteRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }
    
    /**
     * Returns null when nothing is selected; the view row index is used directly as the model
     * index, which holds because no sorter is installed on the table.
     */
    public Transportadora pegaTransportadoraSelecionado(){
        
        int vwSelected= tbTransportadoras.getSelectedRow();
        if (vwSelected ==-1 ){
            return null;
        } else {
            Transportadora transportadora = tableModel.getValue(vwSelected);
            return transportadora;
        }
    }
    
    /**
     * Loads the results, then moves focus to the table and selects row 0, so a second Enter
     * confirms the first match right away.
     */
    public void setarDados(){
        tableModel.setData(listar());
        tbTransportadoras.requestFocus();
        // Clearing first makes sure only row 0 remains selected after the data is replaced.
        tbTransportadoras.getSelectionModel().clearSelection();
        tbTransportadoras.getSelectionModel().setSelectionInterval(0,0);
    }
    
    public JTable getTbTransportadoras() {
        return tbTransportadoras;
    }
    
    public void setTbTransportadoras(JTable tbTransportadoras) {
        this.tbTransportadoras = tbTransportadoras;
    }
    
    /**
     * Despite the generic name, these accessors work on the CPF/CNPJ field, not the name field.
     */
    public JTextField getTxtPesquisa() {
        return txtPesquisaCpf;
    }
    
    public void setTxtPesquisa(JTextField txtPesquisa) {
        this.txtPesquisaCpf = txtPesquisa;
    }
    
    /**
     * Any exception, such as no row selected (row -1) or a non-numeric ID, is recorded and dispose
     * is skipped, so the dialog stays open.
     */
    private void confirmarTransportadora() {
        TransportadoraRepository repository = new TransportadoraRepository();
        try {
            Transportadora transportadora = new Transportadora();
            // Reads the ID from view column 0 of the selected row; Optional.of throws on a null
            // cell value, which the catch below then records.
            Optional<String> valorOptional = Optional.of(tbTransportadoras.getValueAt(tbTransportadoras.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()) {
                valorOptional.get();
                // The carrier is fetched again from the repository by ID instead of being taken
                // from the table model.
                transportadora = repository.peloId(Long.parseLong(valorOptional.get()));
                // Pushes the chosen carrier into the fiscal data form's shared instance before
                // this dialog clears its own instance.
                FormPreVendaDadosFiscais.getInstancia().setarTransportadora(transportadora);
                janela = null;
                formPesquisaTransportadora = null;
            }
            // Runs after the block whenever no exception occurred, so the dialog closes once the
            // carrier has been handed over.
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
    
    // Variables declaration - do not modify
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
     * Static so that the static getInstancia can reach txtPesquisaNome from its Runnable; each new
     * dialog overwrites both fields with its own components.
     */
    public static javax.swing.JTextField txtPesquisaCpf;
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration
    
}
