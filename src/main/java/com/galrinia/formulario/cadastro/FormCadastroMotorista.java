/*
 * Swing dialog for maintaining drivers (Motorista). It loads them from a MotoristaRepository into
 * a table, lets the user filter that table by name, load a row into the edit fields, save those
 * fields as a record, and delete the selected row through a popup menu. Every table refresh goes
 * through listar, which builds a MotoristaFiltro from the filter box, and every save goes through
 * getMotorista, which reads the edit fields back into a new entity. The class keeps one shared
 * dialog through getInstancia. The Escape key, the window-closing event and the Sair button each
 * clear that reference before disposing, so the next getInstancia call builds a new dialog with
 * freshly loaded data.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.enumerador.EstadoContratoCliente;
import com.galrinia.enumerador.TipoContratoCliente;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Motorista;
import com.galrinia.modelo.Revenda;
import com.galrinia.repositorio.MotoristaRepository;
import com.galrinia.repositorio.filtro.MotoristaFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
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
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Undecorated dialog whose whole content is a single internal frame, so the visible title and
 * layout come from that frame.
 */
public class FormCadastroMotorista extends javax.swing.JDialog {
     /**
      * Shared instance handed out by getInstancia. The three close paths in this class reset it to
      * null, so a disposed dialog is never returned again.
      */
     private static FormCadastroMotorista formMotorista;
     private JDialog janela;
     public Cliente clienteContratoSelecionado;
     public Revenda revendaSelecionada;
     
     /**
      * Reads Motorista's properties by name so the table model can pull column values from each
      * entity.
      */
     AnnotationResolver resolver = new AnnotationResolver(Motorista.class);
     /**
      * Each "property:Title" pair becomes one column in the order given, so columns 0 to 3 are id,
      * nome, cpf and dataCadastro. The width calls in the constructor depend on that order.
      */
     final ObjectTableModel<Motorista> tableModel = new ObjectTableModel<Motorista>(resolver, "id:Código,nome:Nome,cpf:Cpf,dataCadastro:Dt_cadastro");
     MotoristaRepository objetoRepository;
     
     public FormCadastroMotorista() {
        // Must run first, because the lines below use tbRegistros and the text fields that it
        // creates.
        initComponents();
        objetoRepository     = new MotoristaRepository();
        setIconImage (new IconeSistema().iconeDoSistema());
        // Initial load with an empty filter. This call has no try block, unlike listar, so an
        // exception from the repository escapes the constructor.
        tableModel.setData(objetoRepository.filtrados(new MotoristaFiltro()));  
        
        // With auto-resize off, the preferred widths set below are kept as given. A total wider
        // than the viewport scrolls horizontally instead of being squeezed.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer rendererData = new LocalDateTimeCellRendererGrande();
        
        // JTable picks a default renderer by the column class the model reports. The large-font
        // renderer covers Long, enum and any other Object column, while LocalDateTime columns get
        // the date renderer.
        tbRegistros.setDefaultRenderer(Long.class,renderer); 
        tbRegistros.setDefaultRenderer(Object.class,renderer); 
        tbRegistros.setDefaultRenderer(EstadoContratoCliente.class,renderer); 
        tbRegistros.setDefaultRenderer(TipoContratoCliente.class,renderer); 
        tbRegistros.setDefaultRenderer(LocalDateTime.class,rendererData); 
        
        // Replaces the placeholder model built in initComponents. The column model is rebuilt from
        // the new model here, so the width settings must come after this line.
        tbRegistros.setModel(tableModel);
        // Widths follow the column order of the tableModel spec: code 70, name 300, CPF 200,
        // registration date 200.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbRegistros.setRowHeight(20);
        
        // Bound under WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog whichever field has
        // focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                formMotorista = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Handles the window-closing event with the same singleton reset as Escape and Sair.
        addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                formMotorista = null;
                janela = null;
                dispose();
            }
          });
        
        // Starts with empty fields and focus requested on the name box.
        limparCampos();
    }
     
     /**
      * Builds the dialog lazily, on the first call or after a close has cleared the shared
      * reference. Otherwise it returns the existing one, whatever its field contents are.
      */
     public static FormCadastroMotorista getInstancia() {
     if (formMotorista == null) {
      formMotorista = new FormCadastroMotorista();
     }
     return formMotorista;
   }
    

      /**
       * Creates and positions every component with absolute coordinates (x, y, width, height). The
       * table receives only a throwaway two-column model, which the constructor replaces.
       */
      private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtDataAtualizado = new javax.swing.JTextField();
        txtDataCadastro = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        txtFiltroNome = new javax.swing.JTextField();
        jSeparator1 = new javax.swing.JSeparator();
        txtCpf = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();

        // The table's context-menu item. It runs deletar, which removes the currently selected
        // table row.
        jMenuItem1.setText("Excluir revenda selecionada");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // Without window decorations there is no native title bar or close box, so users close the
        // dialog with Escape or the Sair button.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de motoristas");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Placeholder four-row model whose cells are all non-editable. It stays in place only
        // until the constructor calls setModel.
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
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        // A 16-point monospaced font. The constructor's row height of 20 is sized to fit it.
        tbRegistros.setFont(new java.awt.Font("Monospaced", 0, 16)); // NOI18N
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        // The table sits at y=160, below the filter box at y=130 and the separator at y=120. All
        // three span the 755-pixel width.
        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 160, 755, 180));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Código");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, -1, -1));

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 47, 100, 25));

        jLabel2.setText("Nome");
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 30, -1, -1));

        txtNome.setBackground(new java.awt.Color(255, 255, 204));
        txtNome.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 47, 440, 25));

        jLabel6.setText("Data cadastro");
        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 75, 100, -1));

        jLabel7.setText("Data alteração");
        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 75, 100, -1));

        txtDataAtualizado.setEditable(false);
        txtDataAtualizado.setBackground(new java.awt.Color(255, 255, 204));
        txtDataAtualizado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataAtualizado.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtDataAtualizado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDataAtualizadoActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDataAtualizado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 150, 25));

        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 204));
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataCadastro.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 90, 150, 25));

        // One row of four equal cells, so each of the four buttons gets a quarter of the 760-pixel
        // bar.
        jPanel2.setLayout(new java.awt.GridLayout(1, 4));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);

        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(SwingConstants.LEFT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSair.setHorizontalAlignment(SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        jPanel2.add(btSair);

        // Small negative offsets push the button bar slightly past the frame's top-left edge.
        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(-4, -3, 760, 30));

        txtFiltroNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroNome.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtFiltroNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroNomeKeyPressed(evt);
            }
        });
        // Filter box. Pressing Enter here reloads the table using its text.
        jInternalFrame1.getContentPane().add(txtFiltroNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 130, 755, 25));

        jSeparator1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 755, 1));

        txtCpf.setBackground(new java.awt.Color(255, 255, 204));
        txtCpf.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtCpf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCpf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCpfKeyPressed(evt);
            }
        });
        // The CPF field's key handler is empty, so Enter does nothing here.
        jInternalFrame1.getContentPane().add(txtCpf, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 47, 200, 25));

        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel20.setText("Cpf");
        jInternalFrame1.getContentPane().add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 30, 200, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Fixed 766x371 size, centred on the screen because the reference component is null.
        setSize(new java.awt.Dimension(766, 371));
        setLocationRelativeTo(null);
    }

    /**
     * Swing delivers a count of 1 for the first click of a double-click and 2 for the second. A
     * double-click therefore loads the row once, and the second event is ignored.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {                                         
       if (evt.getClickCount() == 1) {
          pegaMotoristaSelecionado();
        }
    }                                        

    private void txtDataAtualizadoActionPerformed(java.awt.event.ActionEvent evt) {                                                  
    }                                                 

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {                                           
       
        // Only the popup menu item reaches this.
        deletar();
    }                                          

    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {                                   
      // Enter moves focus from name to CPF.
      if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
         txtCpf.grabFocus();
      }
    }                                  

    /**
     * The filter runs only on Enter, not while typing.
     */
    private void txtFiltroNomeKeyPressed(java.awt.event.KeyEvent evt) {                                         
      if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
         listarRegistros();
      }
    }                                        

    /**
     * Same cleanup as the Escape action and the window listener.
     */
    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {                                       
        this.janela    = null;
        formMotorista = null;
        this.dispose();
    }                                      

    /**
     * Clears the edit fields and the filter box but does not reload the table, so rows from the
     * last filter stay visible.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {                                           
      limparCampos();
    }                                          

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {                                         
        salvar();
    }                                        

    /**
     * limparCampos already requests focus on txtNome; this repeats the request after it.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {                                       
       limparCampos();
       txtNome.grabFocus();
    }                                      

    private void txtCpfKeyPressed(java.awt.event.KeyEvent evt) {                                  
    }                                 

   /**
    * Turns the filter box into a name filter that is trimmed and upper-cased, so "  silva "
    * becomes "SILVA". Any repository exception is recorded through ErroERPUtil, and the method
    * then returns the empty list, which clears the table.
    */
   public List<Motorista> listar() {
       List<Motorista> list = new ArrayList<>();
       MotoristaFiltro filtro       = new MotoristaFiltro();
       filtro.setNome(this.txtFiltroNome.getText().trim().toUpperCase());
       try {
           list = objetoRepository.filtrados(filtro);
       } catch (Exception e) {
           ErroERPUtil erroERPUtil = new ErroERPUtil();
           erroERPUtil.gravar(e);
       }
       return list;
   }
   
   /**
    * Single refresh path used after filter, save and delete.
    */
   public void listarRegistros() {
       tableModel.setData(listar());
   }
     
   /**
    * Clears every field, including the filter box, then fills them from the entity. The two
    * timestamps are converted to text through DataUtil for the read-only fields.
    */
   public void setarMotorista(Motorista objeto) {
       limparCampos();
       txtCodigo.setText(String.valueOf(objeto.getId()));
       txtNome.setText(objeto.getNome());
       txtCpf.setText(objeto.getCpf());       
       txtDataAtualizado.setText(DataUtil.asString(objeto.getDataAlteracao()));
       txtDataCadastro.setText(DataUtil.asString(objeto.getDataCadastro()));
   }
   
   /**
    * Builds a new entity from the form rather than editing the loaded one. The id comes from the
    * read-only code field, which only setarMotorista fills. A blank code leaves the id unset,
    * while a loaded row keeps its id. Timestamps are not copied, and the company always comes from
    * FormPrincipal.EMPRESA.
    */
   public Motorista getMotorista() {
       Motorista objeto = new Motorista();
       if (txtCodigo.getText().length() > 0) {
          objeto.setId(Long.parseLong(txtCodigo.getText()));
       }
       objeto.setEmpresa(FormPrincipal.EMPRESA);
       // Name and CPF are stored trimmed and upper-cased.
       objeto.setNome(txtNome.getText().trim().toUpperCase());
       objeto.setCpf(txtCpf.getText().trim().toUpperCase());
       return objeto;
   }
   
   /**
    * setText(null) leaves each field empty. The filter box is cleared too, which affects any
    * listarRegistros call made afterwards.
    */
   private void limparCampos() {
       txtCodigo.setText(null);
       txtNome.setText(null);
       txtDataCadastro.setText(null);
       txtDataAtualizado.setText(null);
       txtCpf.setText(null);
       txtFiltroNome.setText(null);
       txtNome.grabFocus();
   }
   
   public void pegaMotoristaSelecionado() {
       // No row sorter is installed, so the selected view row index matches the model row index
       // given to getValue. The value is -1 when nothing is selected.
       int vwSelected = tbRegistros.getSelectedRow();  
       if (vwSelected > -1) {
           Motorista objeto = tableModel.getValue(vwSelected);
           setarMotorista(objeto);
       }
       
   }
   
     /**
      * Saves the form as one record. The name must be non-empty, and on success the table is
      * reloaded and the form cleared. Any exception, including a parse failure of the code field,
      * ends up as a message box.
      */
     public void cadastrar(){
      try {
             Motorista objeto = new Motorista();
             objeto        = getMotorista();
             // Checks the raw text before trimming, while getMotorista stores the trimmed value.
             if (txtNome.getText().length() > 0) {
                 objetoRepository.salvar(objeto);
                 MensagemUtil.mensagemGrande("Registro cadastrado com sucesso..");
                 // Reloads before limparCampos, so the refreshed list still uses the current
                 // filter text; the filter box is cleared only afterwards.
                 listarRegistros();
                 limparCampos();
             } else {
                 MensagemUtil.mensagemGrande("Informe o nome");
             }
             
       } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
       }
    }

    /**
     * Deletes the row selected in the table, not the record shown in the edit fields; the two can
     * differ after editing or clicking elsewhere.
     */
    public void deletar(){
      int vwSelected = tbRegistros.getSelectedRow();  
      if (vwSelected > -1) {
          Motorista objeto = tableModel.getValue(vwSelected);
           try {
              objetoRepository.excluir(objeto);
              MensagemUtil.mensagemGrande("Registro removido com sucesso...");
              // Clears first, which empties the filter box, so the reload that follows lists every
              // driver, not only the filtered ones.
              limparCampos();
              listarRegistros();
           } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
           }
      } else {
         MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
      }
    }
    
    /**
     * Wrapper used by the Salvar button. cadastrar already catches its own exceptions, so this
     * outer catch receives only what escapes from it.
     */
    public void salvar(){
      try {
            cadastrar();
      } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
      }
    }
    
   
    // Variables declaration - do not modify                     
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    /**
     * After construction, this table's model is tableModel, and row indexes from it are passed
     * straight to tableModel.getValue.
     */
    private javax.swing.JTable tbRegistros;
    /**
     * Read-only field holding the id of the loaded record; getMotorista parses it back with
     * Long.parseLong.
     */
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCpf;
    private javax.swing.JTextField txtDataAtualizado;
    private javax.swing.JTextField txtDataCadastro;
    /**
     * Its text is read by listar on every refresh, not only when Enter is pressed in this box.
     */
    private javax.swing.JTextField txtFiltroNome;
    private javax.swing.JTextField txtNome;
    // End of variables declaration                   
}
