/*
 * Swing dialog for keeping TefEstacaoTrabalho records: a search table lists records from
 * TefEstacaoTrabalhoRepository, and a details panel above it edits one record at a time. Clicking
 * a row copies that entity into the text fields through setarTefEstacaoTrabalho. Saving builds a
 * new entity from the fields through getTefEstacaoTrabalho, hands it to the repository, then
 * refreshes the table and clears the form. The table model, the form fields and the repository are
 * the state that every handler shares. One instance is kept in a static field, handed out by
 * getInstancia and dropped when the dialog is closed with Escape or a window-closing event.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.enumerador.EstadoContratoCliente;
import com.galrinia.enumerador.TipoContratoCliente;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.TefEstacaoTrabalho;
import com.galrinia.repositorio.TefEstacaoTrabalhoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * getInstancia reuses the instance held in formTefEstacaoTrabalho while that field is non-null;
 * the constructor is public, so building the dialog directly skips that field.
 */
public class FormCadastroTefEstacaoTrabalho extends javax.swing.JDialog {
    /**
     * Cached instance for getInstancia. The Escape action and the windowClosing listener set it
     * back to null, so the next call builds a new dialog with freshly loaded rows.
     */
    private static FormCadastroTefEstacaoTrabalho formTefEstacaoTrabalho;
    private JDialog janela;
    private final AnnotationResolver resolver;
    /**
     * Holds the list shown in tbRegistros. Row indexes from the table are passed straight to
     * getValue, so the order of the model's list is the order on screen.
     */
    private final ObjectTableModel<TefEstacaoTrabalho> tableModel;
    /**
     * Every listing, save and removal in this form goes through this one repository object.
     */
    private final TefEstacaoTrabalhoRepository repository;

    public FormCadastroTefEstacaoTrabalho() {        
        // Must run first: tbRegistros and every text field are created here, and each line below
        // uses them.
        initComponents();         
        resolver = new AnnotationResolver(TefEstacaoTrabalho.class);
        // Each comma-separated entry pairs a TefEstacaoTrabalho property with a column heading,
        // giving five columns in this order: id, nomeEstacao, numeroTerminal, portaPimPad,
        // contador. Adding or removing an entry changes the column count that the width settings
        // below index into, from 0 to 4.
        tableModel = new ObjectTableModel(resolver, "id:Código," +
                                                    "nomeEstacao:Nome," +
                                                    "numeroTerminal:Núm. terminal,"+
                                                    "portaPimPad:Porta,"+
                                                    "contador:Contador");
        repository = new TefEstacaoTrabalhoRepository();
        
        setIconImage(new IconeSistema().iconeDoSistema());
        // With auto-resize off, the preferred widths below become the real column widths
        // (70+375+100+100+100 = 745 px), and wider content scrolls sideways instead of squeezing
        // the columns.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer rendererData = new LocalDateTimeCellRendererGrande();
        
        // JTable chooses a default renderer from the class the model reports for each column, so
        // Long, enum and other Object columns get the large-font renderer and LocalDateTime
        // columns get the date renderer.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);        
        tbRegistros.setDefaultRenderer(EstadoContratoCliente.class, renderer);
        tbRegistros.setDefaultRenderer(TipoContratoCliente.class, renderer);
        tbRegistros.setDefaultRenderer(LocalDateTime.class, rendererData);
                
        
        // Replaces the two-column placeholder model from initComponents. The column model is
        // rebuilt from the new model during this call, which is why the widths are set only after
        // it.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(375);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbRegistros.setRowHeight(20);
        
        //fecha a janela ESC..        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clears the static instance before dispose, so getInstancia never hands back a disposed
        // dialog.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                formTefEstacaoTrabalho = null;
                janela = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has
        // focus, text fields included.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction); 
        
        // Repeats the Escape cleanup for close requests that arrive as a window-closing event.
        // DISPOSE_ON_CLOSE would dispose the dialog anyway, but only this listener resets the
        // static instance.
        addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent we) {
                 formTefEstacaoTrabalho = null;
                 janela = null;
                 dispose();
             }
         });
        
        // First load, with an empty filter string. It has no try block, so a repository exception
        // leaves the constructor: getInstancia then throws, the static field stays null, and the
        // next call tries again.
        tableModel.setData(repository.getAllByNomeEstacao(""));      
        // Resets the form and puts focus on Código loja, the first field of the Enter chain.
        limparCampos();
    }
    
    /**
     * Creates the dialog lazily on the first call, or on the first call after it was closed.
     * Nothing here or in the constructor makes it visible, so the caller shows it.
     */
    public static FormCadastroTefEstacaoTrabalho getInstancia() {
        if(formTefEstacaoTrabalho == null){
            formTefEstacaoTrabalho = new FormCadastroTefEstacaoTrabalho();
        }
        return formTefEstacaoTrabalho;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel2 = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        jXTitledPanel1 = new org.jdesktop.swingx.JXTitledPanel();
        txtFiltroNome = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jXTitledPanel2 = new org.jdesktop.swingx.JXTitledPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtPortaPinPad = new javax.swing.JTextField();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        txtNumeroTerminal = new javax.swing.JTextField();
        txtCodigoLoja = new javax.swing.JTextField();
        txtEnderecoSiTef = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtNomeEstacao = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtMultiplosCupons = new javax.swing.JCheckBox();
        jLabel21 = new javax.swing.JLabel();
        txtContador = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtCnpjLoja = new javax.swing.JTextField();
        txtCnpjSofthouse = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();

        jMenuItem1.setText("Excluir registro");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        // The JDialog runs window listeners before it applies this close operation, so the
        // constructor's windowClosing listener clears the static instance before the dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // With no native title bar, the user sees the inner JInternalFrame's title, and Escape is
        // the keyboard way to close the dialog.
        setUndecorated(true);

        jInternalFrame1.setTitle("Estações de tef");
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout puts each child at fixed pixel bounds: the button bar at y=0 (30 high),
        // the details panel at y=30 (121 high) and the search panel at y=150 (188 high). Moving
        // one block means editing the others' constraints too.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.setLayout(new java.awt.GridLayout(1, 4));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setBorderPainted(false);
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setBorderPainted(false);
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setBorderPainted(false);
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(-1, 0, 764, 30));

        jXTitledPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jXTitledPanel1.setTitle("Pesquisa dos registros");
        jXTitledPanel1.setTitleFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        jXTitledPanel1.getContentContainer().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtFiltroNome.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtFiltroNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroNomeKeyPressed(evt);
            }
        });
        jXTitledPanel1.getContentContainer().add(txtFiltroNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(-1, 0, 760, 25));

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new java.awt.Font("Monospaced", 0, 16)); // NOI18N
        // Placeholder model. The constructor swaps in the ObjectTableModel before the dialog can
        // be shown, so these two columns never appear.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Title 1", "Title 2"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Right-click menu whose only item, Excluir registro, deletes the selected row through
        // deletar.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jXTitledPanel1.getContentContainer().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(-1, 24, 760, 139));

        jInternalFrame1.getContentPane().add(jXTitledPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 760, 188));

        jXTitledPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jXTitledPanel2.setTitle("Detalhes do registro");
        jXTitledPanel2.setTitleFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        jXTitledPanel2.getContentContainer().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Código");
        jXTitledPanel2.getContentContainer().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 80, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("Porta PinPad");
        jXTitledPanel2.getContentContainer().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(139, 44, 80, -1));

        txtPortaPinPad.setBackground(new java.awt.Color(255, 255, 204));
        txtPortaPinPad.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtPortaPinPad.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPortaPinPad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPortaPinPadActionPerformed(evt);
            }
        });
        jXTitledPanel2.getContentContainer().add(txtPortaPinPad, new org.netbeans.lib.awtextra.AbsoluteConstraints(139, 60, 161, 25));

        // Código is read-only. Only limparCampos and setarTefEstacaoTrabalho write it, and whether
        // it is empty is how getTefEstacaoTrabalho tells a new record from an existing one.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jXTitledPanel2.getContentContainer().add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 91, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Código loja");
        jXTitledPanel2.getContentContainer().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 5, -1, -1));

        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel20.setText("Terminal");
        jXTitledPanel2.getContentContainer().add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 5, 100, -1));

        txtNumeroTerminal.setBackground(new java.awt.Color(255, 255, 204));
        txtNumeroTerminal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtNumeroTerminal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNumeroTerminal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroTerminalKeyPressed(evt);
            }
        });
        jXTitledPanel2.getContentContainer().add(txtNumeroTerminal, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 20, 100, 25));

        txtCodigoLoja.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigoLoja.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtCodigoLoja.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigoLoja.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoLojaKeyPressed(evt);
            }
        });
        jXTitledPanel2.getContentContainer().add(txtCodigoLoja, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 20, 202, 25));

        txtEnderecoSiTef.setBackground(new java.awt.Color(255, 255, 204));
        txtEnderecoSiTef.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtEnderecoSiTef.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtEnderecoSiTef.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEnderecoSiTefKeyPressed(evt);
            }
        });
        jXTitledPanel2.getContentContainer().add(txtEnderecoSiTef, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 130, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Endereço SiTef");
        jXTitledPanel2.getContentContainer().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(11, 44, 90, -1));

        txtNomeEstacao.setBackground(new java.awt.Color(255, 255, 204));
        txtNomeEstacao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtNomeEstacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNomeEstacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeEstacaoKeyPressed(evt);
            }
        });
        jXTitledPanel2.getContentContainer().add(txtNomeEstacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(301, 20, 260, 25));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Nome estação de trabalho");
        jXTitledPanel2.getContentContainer().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(299, 5, -1, -1));

        txtMultiplosCupons.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtMultiplosCupons.setText("Multiplos cupons");
        jXTitledPanel2.getContentContainer().add(txtMultiplosCupons, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 60, 130, -1));

        jLabel21.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel21.setText("Contador");
        jXTitledPanel2.getContentContainer().add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(659, 5, 85, -1));

        txtContador.setBackground(new java.awt.Color(255, 255, 204));
        txtContador.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtContador.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtContador.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtContadorKeyPressed(evt);
            }
        });
        jXTitledPanel2.getContentContainer().add(txtContador, new org.netbeans.lib.awtextra.AbsoluteConstraints(659, 20, 85, 25));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("Cnpj loja");
        jXTitledPanel2.getContentContainer().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(299, 44, 70, -1));

        txtCnpjLoja.setBackground(new java.awt.Color(255, 255, 204));
        txtCnpjLoja.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        txtCnpjLoja.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCnpjLoja.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCnpjLojaActionPerformed(evt);
            }
        });
        jXTitledPanel2.getContentContainer().add(txtCnpjLoja, new org.netbeans.lib.awtextra.AbsoluteConstraints(299, 60, 141, 25));

        txtCnpjSofthouse.setBackground(new java.awt.Color(255, 255, 204));
        txtCnpjSofthouse.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        txtCnpjSofthouse.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCnpjSofthouse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCnpjSofthouseActionPerformed(evt);
            }
        });
        jXTitledPanel2.getContentContainer().add(txtCnpjSofthouse, new org.netbeans.lib.awtextra.AbsoluteConstraints(439, 60, 120, 25));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("Cnpj softhouse");
        jXTitledPanel2.getContentContainer().add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(439, 44, 120, -1));

        jInternalFrame1.getContentPane().add(jXTitledPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 760, 121));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Leaves room around the 760-pixel panels for the internal frame's border;
        // setLocationRelativeTo(null) centres the dialog on the screen.
        setSize(new java.awt.Dimension(770, 371));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A double click fires this with count 1 and then with count 2, so the record loads once, on
     * the first click. Moving the selection with the keyboard never reaches this handler, so the
     * form keeps the old record.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getClickCount() == 1) {
            pegaTefEstacaoTrabalhoSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * Empty handler: Enter in Porta PinPad does nothing, and this field is not part of the Enter
     * focus chain.
     */
    private void txtPortaPinPadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtPortaPinPadActionPerformed
    }//GEN-LAST:event_txtPortaPinPadActionPerformed

    /**
     * The only caller of deletar is this popup menu item.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        deletar();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    /**
     * Start of the Enter chain: Código loja, then Terminal, then Endereço SiTef, where Enter
     * saves.
     */
    private void txtCodigoLojaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoLojaKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumeroTerminal.grabFocus();
        }
    }//GEN-LAST:event_txtCodigoLojaKeyPressed

    /**
     * Only Enter runs the search; typing alone leaves the table as it is.
     */
    private void txtFiltroNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroNomeKeyPressed
        if(evt.getKeyCode() == (KeyEvent.VK_ENTER)) {
            listarRegistros();
        }
    }//GEN-LAST:event_txtFiltroNomeKeyPressed

    /**
     * Clears the form but does not reload the table, so the rows from the last search stay on
     * screen while the filter box is emptied.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Starts a new record: clearing txtCodigo makes the next save build an entity without an id.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
        txtCodigoLoja.grabFocus();
    }//GEN-LAST:event_btNovoActionPerformed

    private void txtNumeroTerminalKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumeroTerminalKeyPressed
        if(evt.getKeyCode() == (KeyEvent.VK_ENTER)) {
            txtEnderecoSiTef.grabFocus();
        }
    }//GEN-LAST:event_txtNumeroTerminalKeyPressed

    /**
     * Enter in the last field of the chain saves at once, with whatever the fields that were
     * skipped hold.
     */
    private void txtEnderecoSiTefKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtEnderecoSiTefKeyPressed
        if(evt.getKeyCode() == (KeyEvent.VK_ENTER)) {
            salvar();
        }
    }//GEN-LAST:event_txtEnderecoSiTefKeyPressed

    /**
     * Empty handler; Enter in Nome estação does not move focus.
     */
    private void txtNomeEstacaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeEstacaoKeyPressed
    }//GEN-LAST:event_txtNomeEstacaoKeyPressed

    /**
     * Empty handler; Enter in Contador does not move focus.
     */
    private void txtContadorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtContadorKeyPressed
    }//GEN-LAST:event_txtContadorKeyPressed

    /**
     * Empty handler for the Cnpj loja field.
     */
    private void txtCnpjLojaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCnpjLojaActionPerformed
    }//GEN-LAST:event_txtCnpjLojaActionPerformed

    /**
     * Empty handler for the Cnpj softhouse field.
     */
    private void txtCnpjSofthouseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCnpjSofthouseActionPerformed
    }//GEN-LAST:event_txtCnpjSofthouseActionPerformed



    /**
     * The filter is the search box text, trimmed and upper-cased; for example "  caixa " becomes
     * "CAIXA". On any exception the error dialog is shown and the empty list created above is
     * returned, so listarRegistros empties the table instead of keeping old rows.
     */
    public List<TefEstacaoTrabalho> listar() {
        List<TefEstacaoTrabalho> list = new ArrayList<>();
        try {            
             list = repository.getAllByNomeEstacao(txtFiltroNome.getText().trim().toUpperCase());
        } catch (Exception e) {
            DialogExcecao.show(e);
        }
        return list;
    }
    
    /**
     * Reads the current text of the filter box, so a caller that clears the form first gets a list
     * built with an empty filter.
     */
    public void listarRegistros() {
        tableModel.setData(listar());
    }

    /**
     * limparCampos runs first and also empties the search box. After a row is picked, the table
     * still shows the old search results while the filter text is gone.
     */
    public void setarTefEstacaoTrabalho(TefEstacaoTrabalho objeto) {
        limparCampos();        
        txtNomeEstacao.setText(objeto.getNomeEstacao());
        // This text is what getTefEstacaoTrabalho parses back with Long.parseLong, so the id
        // survives a load and save unchanged.
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtCodigoLoja.setText(objeto.getCodigoLoja());
        txtEnderecoSiTef.setText(objeto.getEnderecoSitef());
        txtNumeroTerminal.setText(objeto.getNumeroTerminal());
        txtPortaPinPad.setText(objeto.getPortaPimPad());
        txtCnpjLoja.setText(objeto.getCnpjLoja());
        txtCnpjSofthouse.setText(objeto.getCnpjSofthouse());
        // Contador goes through CampoUtil both ways: converterParaString here, and converteLong
        // when the entity is rebuilt.
        txtContador.setText(CampoUtil.converterParaString(objeto.getContador()));
        txtMultiplosCupons.setSelected(objeto.getMultiplosCupom());
    }

    /**
     * Builds a new entity from the fields instead of editing the loaded one. A property that has
     * no field here is not copied over from the record that was loaded.
     */
    public TefEstacaoTrabalho getTefEstacaoTrabalho() {
        TefEstacaoTrabalho objeto = new TefEstacaoTrabalho();
        // An empty Código means a new record and the id stays unset. Otherwise the loaded id is
        // copied, so the repository gets the existing key.
        if(txtCodigo.getText().length() > 0 ) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        // Text values are trimmed and upper-cased before they are stored; the SiTef address below
        // is only trimmed and keeps its case.
        objeto.setNomeEstacao(txtNomeEstacao.getText().trim().toUpperCase());
        // The company comes from the static FormPrincipal.EMPRESA, not from any field on this
        // form.
        objeto.setEmpresa(FormPrincipal.EMPRESA);
        objeto.setCodigoLoja(txtCodigoLoja.getText().trim().toUpperCase());
        objeto.setEnderecoSitef(txtEnderecoSiTef.getText().trim());
        objeto.setNumeroTerminal(txtNumeroTerminal.getText().trim().toUpperCase());
        objeto.setPortaPimPad(txtPortaPinPad.getText().trim().toUpperCase());
        objeto.setCnpjLoja(txtCnpjLoja.getText().trim().toUpperCase());
        objeto.setCnpjSofthouse(txtCnpjSofthouse.getText().trim().toUpperCase());
        objeto.setContador(CampoUtil.converteLong(txtContador));
        objeto.setMultiplosCupom(txtMultiplosCupons.isSelected());      
        return objeto;
    }
    
    /**
     * This resets every text field, including the search filter, and the multiple-coupons
     * checkbox, but does not reload the table.
     */
    private void limparCampos() {
        // Emptying Código is what makes the next save a new record; see getTefEstacaoTrabalho.
        txtCodigo.setText(null);
        txtCnpjSofthouse.setText(null);
        txtCnpjLoja.setText(null);
        txtCodigoLoja.setText(null);
        txtEnderecoSiTef.setText(null);
        txtNomeEstacao.setText(null);
        txtPortaPinPad.setText(null);
        txtNumeroTerminal.setText(null);
        txtContador.setText(null);
        txtMultiplosCupons.setSelected(false);
        txtFiltroNome.setText(null);
        // The constructor and btNovo rely on this focus call to start the Enter chain at Código
        // loja.
        txtCodigoLoja.grabFocus();
    }

    /**
     * The selected view row is passed straight to the model; with no row selected nothing is loaded.
     * It expects that no sorter reorders the rows.
     */
    public void pegaTefEstacaoTrabalhoSelecionado(){
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        TefEstacaoTrabalho objeto = tableModel.getValue(vwSelected);
        setarTefEstacaoTrabalho(objeto);
    }
    
    /**
     * Checks, saves, reloads and resets, in that order. The only check is that Código loja is not
     * empty. It tests the raw text, so a value of only spaces passes and ends up on the entity as
     * an empty string after the trim in getTefEstacaoTrabalho.
     */
    public void cadastrar(){
        try {
            TefEstacaoTrabalho objeto = new TefEstacaoTrabalho();
            objeto = getTefEstacaoTrabalho();
            if(txtCodigoLoja.getText().length() > 0){
                repository.salvar(objeto);
                MensagemUtil.mensagemGrande("Registro cadastrado com sucesso..");
                // The table reloads before the form is cleared, so the reload still uses the
                // filter that was in effect. For example, after a search for CAIXA a save keeps
                // showing the CAIXA results, and only then is the filter box emptied.
                listarRegistros();
                limparCampos();
            }else{
                MensagemUtil.mensagemGrande("Informe o nome");
            }            
        } catch (Exception ex) {
            // Any exception thrown during the save, including one from the repository, appears
            // only as a message box with the exception's text. The fields keep their values, so
            // the user can correct them and save again.
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }   
    
    /**
     * Deletes the row selected in the table. If the selection was moved with the keyboard, this
     * can differ from the record shown in the form.
     */
    public void deletar(){
        int vwSelected = tbRegistros.getSelectedRow();
        if(vwSelected > -1) {
            TefEstacaoTrabalho objeto = tableModel.getValue(vwSelected);
            try {
                repository.remover(objeto);
                MensagemUtil.mensagemGrande("Registro removido com sucesso...");
                // Here the form is cleared first, so the reload below runs with an empty filter.
                // After a search for CAIXA, a delete shows the empty-filter list, whereas a save
                // keeps the CAIXA results.
                limparCampos();
                listarRegistros();
            } catch (Exception ex) {              
                DialogExcecao.show(ex);
            }            
        }else{
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }
    
    /**
     * Called by the Salvar button and by Enter in Endereço SiTef. It hands off to cadastrar, which
     * reports its own exceptions; DialogExcecao is the outer handler.
     */
    public void salvar() {
        try {            
            cadastrar();
        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private org.jdesktop.swingx.JXTitledPanel jXTitledPanel1;
    private org.jdesktop.swingx.JXTitledPanel jXTitledPanel2;
    /**
     * Filled only through tableModel. Its row indexes feed pegaTefEstacaoTrabalhoSelecionado and
     * deletar directly.
     */
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtCnpjLoja;
    private javax.swing.JTextField txtCnpjSofthouse;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCodigoLoja;
    private javax.swing.JTextField txtContador;
    private javax.swing.JTextField txtEnderecoSiTef;
    /**
     * Search box. limparCampos clears it, so it is emptied after a save, a delete, Cancelar or
     * Novo, and whenever a row is loaded.
     */
    private javax.swing.JTextField txtFiltroNome;
    private javax.swing.JCheckBox txtMultiplosCupons;
    private javax.swing.JTextField txtNomeEstacao;
    private javax.swing.JTextField txtNumeroTerminal;
    private javax.swing.JTextField txtPortaPinPad;
    // End of variables declaration//GEN-END:variables

}
