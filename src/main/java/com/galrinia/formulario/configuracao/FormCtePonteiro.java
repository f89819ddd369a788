/*
 * A Swing dialog for keeping CtePonteiro records, each with an id, a name, the number of the last
 * CT-e, a series and the company's CNPJ. On opening, every record the repository returns for an
 * empty filter is loaded into a table. Clicking a row copies that record into the text fields.
 * Salvar checks the fields, builds a CtePonteiro from them and passes it to the controller: as a
 * new record when the read-only code field is empty, as a change otherwise. The table is then
 * reloaded. The text fields are the only store for the record being edited, and the static
 * instance is cleared on every way of closing, so the next getInstancia call builds a fresh dialog
 * with fresh data.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.controller.CtePonteiroController;
import com.galrinia.modelo.CtePonteiro;
import com.galrinia.modelo.Empresa;
import com.galrinia.repositorio.CtePonteiroRepository;
import com.galrinia.repositorio.filtro.CtePonteiroFiltro;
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
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormCtePonteiro extends JDialog {    
    //opcional
    private JDialog janela;
    public Empresa empresaSelecionada;
    /**
     * Shared instance handed out by getInstancia. Escape, window closing and Fechar set it back to
     * null, so a closed dialog is never reused.
     */
    private static FormCtePonteiro formCtePonteiro;
    AnnotationResolver resolver=new AnnotationResolver(CtePonteiro.class);
    /**
     * Each "property:Header" pair makes one column, in this order: id, nome, numeroUltimoCte,
     * serie and empresa.cnpj (a nested property path). The column indexes 0 to 4 used for widths,
     * and column 0 read by deletar for the id, depend on this order.
     */
    final ObjectTableModel<CtePonteiro> tableModel =new ObjectTableModel<>(resolver,"id:Id,nome:Nome,numeroUltimoCte:Número Cte,serie:Série,empresa.cnpj:Empresa");    
    /**
     * Replaced with a new repository on every listarCtePonteiros call; not kept between loads.
     */
    CtePonteiroRepository ponteiroRepository;
    /**
     * Replaced with a new controller on every cadastrar or deletar call.
     */
    CtePonteiroController ponteiroController;
    private JButton btCancelar;
    private JButton btFechar;
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JTable tbRegistros;
    /**
     * Read-only field showing the id of the loaded record. Empty means the fields describe a new
     * record, and cadastrar uses that to choose between salvar and alterar.
     */
    private JTextField txtCodigo;
    private JTextField txtDescricao;
    private JTextField txtSerie;
    private JTextField txtValor;    

    public FormCtePonteiro() {
        // Must run first: the table and the text fields used below are null until initComponents
        // creates them.
        initComponents();        
        //ícone do sistema        
        setIconImage(new IconeSistema().iconeDoSistema());
        tableModel.setData(listarCtePonteiros());        
        // With auto resize off, columns keep the preferred widths set below and the table scrolls
        // sideways instead of squeezing them.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        // Renderers are chosen by column class. Long and Integer columns get this renderer
        // explicitly, and Object is the fallback for every other class.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(Integer.class, renderer);
        
        // Replaces the empty placeholder model from initComponents. Setting the model rebuilds the
        // table's columns, so the widths below must be set after this line or they would be lost.
        tbRegistros.setModel(tableModel);
        // Widths follow the column order of the model spec: id 70, nome 200, número 100, série
        // 100, empresa 200.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(200);
        tbRegistros.setRowHeight(20);       

        // Bound with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog whichever field or table
        // has focus. Like Fechar, it also resets the shared instance.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
          @Override
          public void actionPerformed(ActionEvent e) {
            formCtePonteiro=null;
            janela=null;
            dispose();
          }
        };        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing the window clears the shared instance the same way as Escape and Fechar.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
              formCtePonteiro=null;
              janela=null;
              //logic to run when you try and close
              dispose();
            }
        });
         // Start with empty fields, so the first Salvar inserts a new record unless a row has been
         // clicked first.
         limparCampos();
    }
    
    /**
     * Creates the dialog on the first call, or after a close has reset the static field. Otherwise
     * it returns the same open dialog, with its current field contents.
     */
    public static FormCtePonteiro getInstancia(){
        if(formCtePonteiro == null){
            formCtePonteiro = new FormCtePonteiro();
        }
        return formCtePonteiro;
    }                         

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        txtValor = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtSerie = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MANUTENCAO DE PONTEIROS DO SISTEMA");
        // Without native decorations, the visible title bar and frame come from the internal frame
        // that fills the dialog.
        setUndecorated(true);
        // AbsoluteLayout places components by fixed (x, y, width, height) constraints; -1 means
        // the component's preferred size.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Ponteiro Cte");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel1.setText("Código");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtCodigo.setForeground(new java.awt.Color(0, 0, 0));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 85, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel3.setText("Descrição do ponteiro");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(95, 20, 530, -1));

        txtDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(95, 40, 530, 25));

        txtValor.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 110, 25));

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel4.setText("Número do doc.");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 110, -1));

        txtSerie.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtSerie.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtSerie, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 90, 110, 25));

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel5.setText("Série");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 70, 110, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 640, 120));

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Empty placeholder model; the constructor swaps in the ObjectTableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 165, 640, 260));

        // With a nonzero row count, GridLayout works out the columns from the number of
        // components, so the three buttons share the row in equal widths.
        jPanel2.setLayout(new java.awt.GridLayout(1, 4));

        btSalvar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btFechar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("Fechar");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 3, 630, 30));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        //se clicado uma vez apenas                                 
        if (evt.getClickCount() == 1) { 
            pegaCtePonteiroSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        // Same close path as Escape and window closing: reset the shared instance, then dispose.
        formCtePonteiro=null;
        janela=null;
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed
    
    /**
     * Reloads every row from the repository, replacing what the table shows.
     */
    public void pesquisarCtePonteiros(){
        tableModel.setData(listarCtePonteiros());
    }          
    
    //listar todos os registros
    public List<CtePonteiro> listarCtePonteiros(){
        ponteiroRepository=new CtePonteiroRepository();
        List<CtePonteiro> list = new ArrayList<>();        
        
        CtePonteiroFiltro filtro=new CtePonteiroFiltro();
        
        try {
            // If the query throws, the error is recorded and the empty list is returned, so the
            // table just shows no rows.
            list=ponteiroRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil=new ErroERPUtil();
            erroERPUtil.gravar(e);
        }                                                
        return  list;              
    }    
    
    /**
     * Clears first, so a field the record has no value for does not keep text from an earlier
     * record. Filling txtCodigo marks the form as an update for cadastrar.
     */
    public void setarCtePonteiro(CtePonteiro ponteiro){
        limparCampos();
        txtDescricao.setText(ponteiro.getNome());
        txtValor.setText(String.valueOf(ponteiro.getNumeroUltimoCte()));
        txtSerie.setText(ponteiro.getSerie());
        txtCodigo.setText(String.valueOf(ponteiro.getId()));
    }
    
    //valida se os campos obrigatórios estão preenchidos
    public boolean validaCampos(){
        //começa verdadeiro; se algum campo estiver vazio, passa a falso
        Boolean retorno=true;
        
        // Only descrição and número are required; série may be empty. The length check counts
        // spaces, so a text of only spaces passes here.
        if (txtDescricao.getText().equals(null) || txtDescricao.getText().length()<1) { retorno= false; };
        if (txtValor.getText().equals(null) || txtValor.getText().length()<1) { retorno= false; };                
        
        return retorno;
    }
    
    //monta o ponteiro a partir dos campos do formulário
    public CtePonteiro getCtePonteiro(){
        CtePonteiro ponteiro=new CtePonteiro();
        
        // With no code, the id is left unset and the record is treated as new.
        if(txtCodigo.getText().length()>0){                
            ponteiro.setId(Long.parseLong(txtCodigo.getText()));
        }
        
        // The name is saved trimmed and in upper case, e.g. " cte sp " becomes "CTE SP".
        ponteiro.setNome(txtDescricao.getText().trim().toUpperCase());
        // Throws NumberFormatException for text such as "12a". cadastrar catches it, records it
        // and leaves the fields filled.
        ponteiro.setNumeroUltimoCte(Integer.parseInt(txtValor.getText()));
        // The series is stored exactly as typed, without trimming.
        ponteiro.setSerie(txtSerie.getText());
        
        return ponteiro;
    }
    
    //limpar campos
    private void limparCampos(){
        // setText(null) leaves an empty document, so getText afterwards returns "" and not null.
        // salvar and cadastrar rely on those empty checks.
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtValor.setText(null);
        txtSerie.setText(null);
    }  
    
    public void pegaCtePonteiroSelecionado(){
        // Returns -1 when no row is selected. The view row is used directly as the model row,
        // which holds while the table is neither sorted nor filtered.
        int vwSelected=tbRegistros.getSelectedRow();
        if(vwSelected<0){
            return;
        }
        // Reads the CtePonteiro object behind the row, not the cell texts, so setarCtePonteiro
        // gets every property.
        CtePonteiro ponteiro=tableModel.getValue(vwSelected);     
        setarCtePonteiro(ponteiro);
    }            
    
    public void cadastrar(){        
        try {
            ponteiroController=new CtePonteiroController();
            CtePonteiro c=new CtePonteiro();
            c=getCtePonteiro();
            
            // The code field is checked before limparCampos runs. An empty code inserts, a filled
            // one updates the record with that id.
            if(txtCodigo.getText().length()<=0){
                ponteiroController.salvar(c);
            }else{
                ponteiroController.alterar(c);
            }
            // Reached only when saving did not throw. The cleared fields are what salvar reads as
            // success.
            limparCampos();
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil=new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }
    }       
    
    public void deletar(){                
       /* A classe java.util.Optional do Java SE 8 e posterior*/
        int linhaSelecionada = tbRegistros.getSelectedRow();
        // Takes the id from column 0 of the selected row as text and parses it as a Long. With no
        // selection, the Optional stays empty and the message below is shown.
        Optional<String> codigo = linhaSelecionada < 0 ? Optional.empty()
                : Optional.ofNullable(tbRegistros.getValueAt(linhaSelecionada,0).toString());
        if(codigo.isPresent()){
          String valor = codigo.get();
          Long id=Long.parseLong(valor);
          
          try {
              ponteiroController=new CtePonteiroController();
              // On success, a message is shown, the fields are cleared and the table is reloaded.
              // On an exception, the error is recorded and the table is left as it was.
              ponteiroController.excluir(id);
              MensagemUtil.mensagemGrande("Registro excluido com sucesso...");
              limparCampos();
              id=null;
              pesquisarCtePonteiros();
          } catch (Exception ex) {
            ErroERPUtil erroERPUtil=new ErroERPUtil();
            erroERPUtil.gravar(ex);
          }
       } else {                
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
       }                                                  
    }
    
    public void salvar(){        
        try {            
                // cadastrar catches and logs its own exceptions and clears the fields only on
                // success, so the cleared fields tell which message to show.
                if(validaCampos()){                
                    // Worked case: número "abc" passes validaCampos, but parseInt throws inside
                    // cadastrar. The fields stay filled, txtValor is not empty, and the error
                    // message is shown. The table is reloaded whether the save worked or not.
                    cadastrar();
                    pesquisarCtePonteiros();
                    if(txtValor.getText().isEmpty()){
                        MensagemUtil.mensagemGrande("Registro gravado com sucesso..");
                    }else{
                        MensagemUtil.mensagemGrande("Não foi possível gravar o registro", "Gravação", JOptionPane.ERROR_MESSAGE);
                    }
                }else{
                    // When validation fails, the controller is never called and the fields are
                    // kept for correction.
                    MensagemUtil.mensagemGrande("Existem campos não preenchidos", "Validação de formulário", JOptionPane.ERROR_MESSAGE);  
                }                                   
            }catch (Exception ex) {
            ErroERPUtil erroERPUtil=new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }
    }                 
    
    /**
     * Same validate, save and reload steps as salvar, but with no messages for success, failure or
     * empty fields.
     */
    public void confirmacao(){
        if(validaCampos()){
            try {
                cadastrar();
                pesquisarCtePonteiros();
             } catch (Exception e) {
                 ErroERPUtil erroERPUtil=new ErroERPUtil();
                 erroERPUtil.gravar(e);
             }
        }
    }
    
    /**
     * Centers the given dialog on the screen and makes it modal. setVisible(true) then blocks the
     * caller until that dialog is closed.
     */
    public void chamarFormDialog(JDialog formulario){
        //chamada de um form dentro de outro
        formulario.setLocationRelativeTo(null);//centraliza
        formulario.setModal(true);
        formulario.toFront();//traz para a frente
        formulario.setVisible(true);
    }            
}
