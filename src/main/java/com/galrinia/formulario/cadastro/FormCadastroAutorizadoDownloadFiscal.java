/*
 * Swing dialog that lists, edits and deletes AutorizadoDownloadFiscal records (name, CPF, CNPJ and
 * dates) through AutorizadoDownloadFiscalRepository. getInstancia keeps at most one instance in a
 * static field. Each closing path (ESC, window closing, Sair) nulls that field, so the next call
 * builds a new dialog with a freshly loaded list. The constructor loads the table through
 * listarFormasPagamento, which also creates objetoRepository, so the save and delete paths rely on
 * that call having run first. Clicking a row copies the record into the fields, Salvar validates
 * and saves the fields as an entity and reloads the table, and the table's popup menu deletes the
 * selected row.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.AutorizadoDownloadFiscal;
import com.galrinia.repositorio.AutorizadoDownloadFiscalRepository;
import com.galrinia.repositorio.filtro.AutorizadoDownloadFiscalFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormCadastroAutorizadoDownloadFiscal extends javax.swing.JDialog {

    /*
     INSTANCIA DO FORM
     */
    private static FormCadastroAutorizadoDownloadFiscal formAutorizadoDownloadFiscal;
    private JDialog janela;
    /**
     * Result flag of the last cadastrar call. It is reset to false at its start and set to true
     * only after the repository save returns without an exception; salvar reads it to decide
     * whether to clear the form.
     */
    private boolean cadastrado;
    
    /**
     * Reads the annotations of AutorizadoDownloadFiscal so the table model can map the column
     * specification below to the entity's properties.
     */
    AnnotationResolver resolver = new AnnotationResolver(AutorizadoDownloadFiscal.class);
    /**
     * Each "property:Header" pair becomes one column, in this order: Código, Nome, Cpf, Cnpj,
     * Dt_cadastro. The column indexes used for widths in the constructor follow this order.
     */
    final ObjectTableModel<AutorizadoDownloadFiscal> tableModel = new ObjectTableModel<AutorizadoDownloadFiscal>(resolver, "id:Código,nome:Nome,cpf:Cpf,cnpj:Cnpj,dataCadastro:Dt_cadastro");
    /*
     PROPRIEDADES
     */
    AutorizadoDownloadFiscalRepository objetoRepository;

    /*
     CONSTRUTOR
     */
    public FormCadastroAutorizadoDownloadFiscal() {
        // initComponents must run first, since every widget used below, tbRegistros included, is
        // created there.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // monta o formulario
        tableModel.setData(listarFormasPagamento());
        // With auto-resize off, the preferred widths set below are kept as given, and a table
        // wider than the view scrolls horizontally instead of shrinking its columns.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        // The same renderer is registered for Long and for Object cells, so columns whose class is
        // reported as either one are drawn by it.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the placeholder model that initComponents installs, so the widths must be set
        // after this line to apply to the real columns.
        tbRegistros.setModel(tableModel);
        
        // Indexes 0, 1 and 2 are Código, Nome and Cpf (70, 300 and 200 pixels). Cnpj and
        // Dt_cadastro keep the table's default width.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbRegistros.setRowHeight(20);
        // um escutador pra registrar a tecla ESC
        final KeyStroke ESC_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clearing the static instance before dispose makes the next getInstancia build a new
        // dialog instead of returning the disposed one.
        Action escAction = new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {
                formAutorizadoDownloadFiscal = null;
                janela = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets ESC fire whichever child component holds focus, not only the
        // root pane.
        getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW
        ).put(ESC_KEY_STROKE, "ESCAPE");

        getRootPane().getActionMap().put("ESCAPE", escAction);

        // um escutador para os eventos da janela
        addWindowListener(new WindowAdapter() {
            // With DISPOSE_ON_CLOSE set, this listener runs before the dialog is disposed, so the
            // singleton is reset on this path as well.
            public void windowClosing(WindowEvent e) {
                // torna a instancia da tela inexistente
                // assim ela sera criada novamente na proxima vez que você a instanciar
                formAutorizadoDownloadFiscal = null;
                janela = null;
                dispose();
            }
        });
        
        // Starts with an empty form and asks for focus on the name field.
        limparCampos();
        
    }

    /*
     INSTANCIA ÚNICA
     */
    public static FormCadastroAutorizadoDownloadFiscal getInstancia() {
        // se não houver uma instancia anterior
        if (formAutorizadoDownloadFiscal == null) {
            // cria a instancia
            formAutorizadoDownloadFiscal = new FormCadastroAutorizadoDownloadFiscal();
        }
        //retorna a instancia
        return formAutorizadoDownloadFiscal;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Builds the widget tree with absolute pixel positions. The dialog holds an internal frame
        // whose upper part (y 0 to 200) has the button row and the fields, and whose lower part (y
        // 200 to 400) has the scrolled table.
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtCpf = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtDataAtualizado = new javax.swing.JTextField();
        txtDataCadastro = new javax.swing.JTextField();
        txtCnpj = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();

        jMenuItem1.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
        jMenuItem1.setText("Excluir registro");
        // The only item of the table's popup menu; it deletes the currently selected row through
        // deletar.
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // Undecorated, the dialog has no native title bar, so the ESC key and the Sair button are
        // the visible ways to close it.
        setUndecorated(true);
        // AbsoluteConstraints take x, y, width and height in pixels; -1 means the component's
        // preferred size for that dimension.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de entidades autorizadas a realizar dowload dos documentos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // One row with four cells gives the Novo, Salvar, Cancelar and Sair buttons equal widths
        // across the 490-pixel strip.
        jPanel2.setLayout(new java.awt.GridLayout(1, 4));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btSair.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        jPanel2.add(btSair);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 490, 30));

        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Código");
        jPanel3.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        // The code is read-only: it is filled only from a selected row, and
        // getAutorizadoDownloadFiscal sets the entity id only when this field is non-empty.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 101, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Nome");
        jPanel3.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 10, -1, -1));

        txtNome.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 30, 360, 30));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Cpf");
        jPanel3.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 65, 70, -1));

        txtCpf.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtCpf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtCpf, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 85, 230, 30));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Data cadastro");
        jPanel3.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 115, 228, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("Data alteração");
        jPanel3.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 115, 100, -1));

        // Both date fields are read-only and are filled only by setarAutorizadoDownloadFiscal from
        // the record's stored dates.
        txtDataAtualizado.setEditable(false);
        txtDataAtualizado.setBackground(new java.awt.Color(255, 255, 204));
        txtDataAtualizado.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtDataAtualizado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataAtualizado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDataAtualizadoActionPerformed(evt);
            }
        });
        jPanel3.add(txtDataAtualizado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 230, 30));

        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 204));
        txtDataCadastro.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 130, 228, 30));

        txtCnpj.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtCnpj.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtCnpj, new org.netbeans.lib.awtextra.AbsoluteConstraints(239, 85, 230, 30));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Cnpj");
        jPanel3.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(239, 65, 230, -1));

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 490, 170));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 490, 200));

        tbRegistros.setFont(new java.awt.Font("Monospaced", 0, 16)); // NOI18N
        // Placeholder two-column model; the constructor replaces it with tableModel right after
        // initComponents.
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
        // Attaching the popup here opens the delete item on a right click over the table.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 490, 200));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 500, -1));

        // 499 by 434 pixels covers the 400-pixel-high internal frame plus room for its title bar.
        setSize(new java.awt.Dimension(499, 434));
        setLocationRelativeTo(null);
    }// </editor-fold>                        

    /**
     * Clearing the form also empties txtCodigo, so the next save builds an entity with no id set.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {                                       
       limparCampos();
       txtNome.grabFocus();
    }                                      

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {                                         
        salvar();
    }                                        

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {                                           
        limparCampos();
    }                                          

    /**
     * Same reset as the ESC and window-closing paths, so getInstancia creates a new dialog next
     * time.
     */
    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {                                       
        janela        = null;
        formAutorizadoDownloadFiscal = null;
        dispose();
    }                                      

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {                                         
        // A double click also delivers a first event with count 1, so any click on a row loads it
        // into the fields.
        if (evt.getClickCount() == 1) {
            pegaAutorizadoDownloadFiscalSelecionado();
        }
    }                                        

    private void txtDataAtualizadoActionPerformed(java.awt.event.ActionEvent evt) {                                                  
    }                                                 

    /**
     * Reached from the "Excluir registro" popup item on the table.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {                                           
       deletar();
    }                                          

    /**
     * Also (re)creates objetoRepository, which cadastrar and deletar use, so it must run before
     * either of them; the constructor ensures this. An empty filter is passed, and any failure is
     * written through ErroERPUtil and yields an empty list, so the table shows no rows instead of
     * the error reaching the caller.
     */
    public List<AutorizadoDownloadFiscal> listarFormasPagamento() {
        objetoRepository = new AutorizadoDownloadFiscalRepository();
        List<AutorizadoDownloadFiscal> list = new ArrayList<AutorizadoDownloadFiscal>();
        // configura objeto consulta
        AutorizadoDownloadFiscalFiltro filtro = new AutorizadoDownloadFiscalFiltro();
        // dispara pesquisa
        try {
            list = objetoRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Reloads every row from the repository; it is called after each successful save or delete so
     * the table shows the stored state.
     */
    public void pesquisarFormasPagamento() {
        // seta o conteudo da tabela
        tableModel.setData(listarFormasPagamento());
    }

    /**
     * Clears the form first so a field the record leaves unset does not keep the previous record's
     * text. For example, an id of 15 is shown as "15" in txtCodigo.
     */
    public void setarAutorizadoDownloadFiscal(AutorizadoDownloadFiscal objeto) {
        limparCampos();
        // checos e passadno dados para os campos
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtNome.setText(objeto.getNome());
        txtCpf.setText(objeto.getCpf());
        txtCnpj.setText(objeto.getCnpj());
        txtDataAtualizado.setText(DataUtil.asString(objeto.getDataAlteracao()));
        txtDataCadastro.setText(DataUtil.asString(objeto.getDataCadastro()));  
    }

    /**
     * The only required field is the name. A name of only spaces does not pass.
     */
    public boolean validaCampos() {
        Boolean retorno = Boolean.FALSE;
        if (txtNome.getText().equals(null) || txtNome.getText().trim().length() <= 0 ){
            retorno = Boolean.FALSE;
        }
        else{
            retorno = Boolean.TRUE;
        }
         
        return retorno;
    }

    /**
     * Builds a new entity from the fields. For example, txtCodigo "15" gives id 15L, and a name
     * typed as "  ana souza " is stored as "ANA SOUZA". An empty txtCodigo leaves the id unset,
     * which is how a new record differs from one loaded from the table. The dates are not copied
     * from the form.
     */
    public AutorizadoDownloadFiscal getAutorizadoDownloadFiscal() {
        AutorizadoDownloadFiscal objeto = new AutorizadoDownloadFiscal();
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }                 
        objeto.setNome    (txtNome  .getText().trim().toUpperCase());
        objeto.setCpf     (txtCpf   .getText().trim().toUpperCase());
        objeto.setCnpj    (txtCnpj   .getText().trim().toUpperCase());
        
        return objeto;
    }
    
    /**
     * Setting null on a text field leaves it empty; the focus request puts the cursor on the name,
     * the only field validaCampos checks.
     */
    private void limparCampos(){
        txtCodigo        .setText(null);
        txtNome          .setText(null);
        txtDataAtualizado.setText(null);
        txtDataCadastro  .setText(null);  
        txtCpf           .setText(null);
        txtCnpj           .setText(null);
        txtNome.grabFocus();
    }
    
    /**
     * getSelectedRow returns -1 when nothing is selected, which is ignored. No row sorter is
     * installed here, so the view row index equals the model row index passed to getValue.
     */
    public void pegaAutorizadoDownloadFiscalSelecionado(){
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        AutorizadoDownloadFiscal objeto = tableModel.getValue(vwSelected);
        setarAutorizadoDownloadFiscal(objeto);
    }
    
    /**
     * The table is reloaded and the success message shown only after salvar returns. Any exception
     * skips them, leaves cadastrado false and shows its message instead of propagating.
     */
    public void cadastrar(){
        cadastrado = false;
        try{ 
            AutorizadoDownloadFiscal objeto = new AutorizadoDownloadFiscal();
            objeto = getAutorizadoDownloadFiscal();
            objetoRepository.salvar(objeto);
            cadastrado = true;
            pesquisarFormasPagamento();
            MensagemUtil.mensagemGrande("Registro cadastrado com sucesso..");
        }
        catch(Exception ex){
           MensagemUtil.mensagemGrande(ex.getMessage()); 
        }        
    }
    
    /**
     * Deletes the entity held by the model at the selected row. On success the message comes
     * first, then the form is cleared and the table reloaded. On failure the form and table are
     * left as they were.
     */
    public void deletar(){
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            AutorizadoDownloadFiscal objeto = tableModel.getValue(vwSelected);
            try {
                objetoRepository.excluir(objeto);
                MensagemUtil.mensagemGrande("Registro removida com sucesso...");
                limparCampos();
                pesquisarFormasPagamento();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }
    
    /**
     * Saves only when validaCampos passes. The fields are cleared only when the save succeeded,
     * since cadastrar reports its own errors.
     */
    public void salvar(){
        try{
          if(validaCampos()){
              cadastrar();
              if (cadastrado) {
                  limparCampos();
              }
          }
          else{
              // This overload also passes a dialog title and JOptionPane.ERROR_MESSAGE as the
              // message type.
              MensagemUtil.mensagemGrande("Existem campos não preenchidos","Validação de formulário",JOptionPane.ERROR_MESSAGE);
          } 
        }catch(Exception ex){
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
       
    }
    
    
    /**
     * Saves when the name is filled, like salvar. Unlike salvar, it shows no validation message
     * when the name is empty and does not clear the fields after a save; cadastrar already shows
     * its own errors and reloads the table on success.
     */
    public void confirmacao(){
        if (validaCampos()) {
            try {
                cadastrar();
                pesquisarFormasPagamento();
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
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
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    public  javax.swing.JTextField txtCnpj;
    private javax.swing.JTextField txtCodigo;
    public  javax.swing.JTextField txtCpf;
    private javax.swing.JTextField txtDataAtualizado;
    private javax.swing.JTextField txtDataCadastro;
    private javax.swing.JTextField txtNome;
    // End of variables declaration                   
}
