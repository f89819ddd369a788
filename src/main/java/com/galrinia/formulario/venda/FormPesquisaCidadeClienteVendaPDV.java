/*
 * Shows a modal, borderless dialog for searching cities by name and filling the city on the PDV
 * customer form with the chosen one. Enter in the name field runs listar, which sends the text as
 * a CidadeFiltro to a new CidadeRepository, and setarDados loads the result into a five-column
 * object table with no row selected. A double-click or Enter on a row runs setaCidade. It reads
 * that row's id, reloads the Cidade by id, writes its name and object into the form returned by
 * FormCadastraClienteVendaPDV.getInstancia(), and moves focus to that form's CEP field.
 * getInstancia keeps one dialog in a static field that a successful choice clears.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRendererLetraPequena;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaCidadeClienteVendaPDV extends JDialog  {
        
        AnnotationResolver resolver =
            new AnnotationResolver(Cidade.class);
        /**
         * Each comma-separated entry pairs a property path with a header. Dotted paths such as
         * estado.sigla and estado.pais.nome are followed through the city's state and country,
         * which gives the five columns ID, UF, COD_IBGE, NOME and PAIS.
         */
        final ObjectTableModel<Cidade> tableModel = new ObjectTableModel(resolver, "id:ID"
                  + ",estado.sigla:UF,codigo:COD_IBGE,nome:NOME,estado.pais.nome:PAIS");
          List<Cidade> cidades = new LinkedList<>();
          private JTextField campoDados;
          /**
           * The shared instance for getInstancia. setaCidade resets it to null after a choice, but
           * Escape only disposes, so the same dialog, with its last list and text, is returned on
           * the next call.
           */
          private  static FormPesquisaCidadeClienteVendaPDV formPesquisaCidadeClienteVendaPDV ;
          private javax.swing.JDialog janela;
          
          /**
           * getInstancia passes a null owner and modal true, so making the dialog visible blocks
           * the caller until the dialog is disposed.
           */
          public FormPesquisaCidadeClienteVendaPDV(java.awt.Frame parent, boolean modal) {
          super(parent, modal);
          initComponents();
          
          setIconImage(new IconeSistema().iconeDoSistema());
          
          
          KeyStroke escapeKeyStroke=KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,false);
          Action escapeAction=new AbstractAction(){
              public void actionPerformed(java.awt.event.ActionEvent e)
              {
                  dispose();
              }
              
          };
          getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                  put(escapeKeyStroke,"ESCAPE");
          getRootPane().getActionMap().put("ESCAPE", escapeAction);
          
          // Automatic resizing is off so the five preferred widths below keep their sizes
          // (100+75+100+320+100 = 695 pixels) and the table scrolls sideways inside the
          // 521-pixel-wide dialog.
          tbCidades.setAutoResizeMode(tbCidades.AUTO_RESIZE_OFF);
          
          TableCellRenderer renderer = new MyCellRendererLetraPequena();
          
          // One small-letter renderer covers each column class the model may report. It is
          // registered on the table, so it survives the setModel call below.
          this.tbCidades.setDefaultRenderer(Long.class, renderer);
          this.tbCidades.setDefaultRenderer(Integer.class, renderer);
          this.tbCidades.setDefaultRenderer(Object.class, renderer);
          this.tbCidades.setDefaultRenderer(BigDecimal.class, renderer);
          
          // The designer's model has no columns, so the width settings below need this model in
          // place first.
          this.tbCidades.setModel(tableModel);
          
          // Indexes 0 to 4 follow the spec order ID, UF, COD_IBGE, NOME, PAIS.
          this.tbCidades.getColumnModel().getColumn(0).setPreferredWidth(100);
          this.tbCidades.getColumnModel().getColumn(1).setPreferredWidth(75);
          this.tbCidades.getColumnModel().getColumn(2).setPreferredWidth(100);
          this.tbCidades.getColumnModel().getColumn(3).setPreferredWidth(320);
          this.tbCidades.getColumnModel().getColumn(4).setPreferredWidth(100);
          
          this.tbCidades.changeSelection(this.tbCidades.getRowCount() - 1, 0, false, false);
          
          this.tbCidades.grabFocus();
          
          }
          
          /**
           * Builds the single modal dialog lazily. The focus request is queued on the event
           * thread. When the caller then makes the modal dialog visible, the dialog's own event
           * loop runs it while the dialog is showing, which puts the cursor in the name field.
           */
          public static FormPesquisaCidadeClienteVendaPDV getInstancia(){
              if(formPesquisaCidadeClienteVendaPDV == null ){
                  formPesquisaCidadeClienteVendaPDV = new FormPesquisaCidadeClienteVendaPDV(null, true);
                  SwingUtilities.invokeLater(new Runnable(){
                      public void run(){
                        FormPesquisaCidadeClienteVendaPDV.txtPesquisaNome.requestFocus();
                      }
                  } );
                  
              }
              return formPesquisaCidadeClienteVendaPDV;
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
              tbCidades = new javax.swing.JTable();
              jPanel1 = new javax.swing.JPanel();
              txtPesquisaNome = new javax.swing.JTextField();
              jLabel2 = new javax.swing.JLabel();

              // The close button does nothing and the dialog is undecorated, so it closes only
              // through Escape or a chosen city.
              setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
              setTitle("PESQUISA DE CIDADES");
              setUndecorated(true);
              setResizable(false);

              jInternalFrame1.setTitle("Pesquisa de cidade venda PDV");
              jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
              jInternalFrame1.setVisible(true);

              tbCidades.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
              tbCidades.setModel(new javax.swing.table.DefaultTableModel(
                        new Object [][] {
                                  {},
                                  {},
                                  {},
                                  {}
                        },
                        new String [] {

                        }
                ));
                tbCidades.addMouseListener(new java.awt.event.MouseAdapter() {
                   public void mouseClicked(java.awt.event.MouseEvent evt) {
                        tbCidadesMouseClicked(evt);
                    }
                });
                tbCidades.addKeyListener(new java.awt.event.KeyAdapter() {
                    public void keyPressed(java.awt.event.KeyEvent evt) {
                        tbCidadesKeyPressed(evt);
                   }
                });
                jScrollPane1.setViewportView(tbCidades);

                jInternalFrame1.getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

                jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
                jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

                txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
                txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
                    public void keyPressed(java.awt.event.KeyEvent evt) {
                        txtPesquisaNomeKeyPressed(evt);
                    }
                });
                jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 511, -1));

                jLabel2.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
                jLabel2.setText("Nome da cidade");
                jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 0, 500, 20));

                jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

                getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

                setBounds(0, 0, 521, 251);
          }// </editor-fold>//GEN-END:initComponents
          
          private void tbCidadesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbCidadesMouseClicked
              // A single click only moves the selection, and the second click of a pair accepts
              // the row under the pointer.
              if (evt.getClickCount() == 2) {
                  setaCidade();
              }
          }//GEN-LAST:event_tbCidadesMouseClicked
          
          private void tbCidadesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbCidadesKeyPressed
              // With no row selected, setaCidade fails inside its try and
              // the error is only logged.
              if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                  setaCidade();
              }
          }//GEN-LAST:event_tbCidadesKeyPressed
          
          private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
              // Pressing Enter in the search field runs the query.
              if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                  setarDados();
              }
          }//GEN-LAST:event_txtPesquisaNomeKeyPressed
          
          /**
           * Returns the cities matching the typed name, using a fresh repository on each call. A
           * failed query is logged and yields an empty list, which clears the table.
           */
          private List<Cidade> listar() {
              
              CidadeFiltro filtro = new CidadeFiltro();
              filtro.setNome(txtPesquisaNome.getText());
              
              CidadeRepository repository = new CidadeRepository();
              List<Cidade> list = new LinkedList<>();
              
              try {
                  list = repository.filtrados(filtro);
              } catch (Exception e) {
                  
                  ErroERPUtil erroERPUtil = new ErroERPUtil();
                  erroERPUtil.gravar(e);
              }
              
              return list;
          }
          
          /**
           * Clears the selection after loading, so a row must be picked with the mouse or arrow
           * keys before Enter can accept one.
           */
          public void setarDados(){
            
            tableModel.setData(this.listar());
            
            this.tbCidades.clearSelection();
          
        }
          
         /**
          * Gives other windows access to the results table.
          */
         public JTable getTbCidades() {
          return tbCidades;
         }

         /**
          * Replaces only the field that this class's methods read; the table shown in the scroll
          * pane stays the one initComponents created.
          */
         public void setTbCidades(JTable tbCidades) {
          this.tbCidades = tbCidades;
         }
          
          /**
           * Uses the table only to get an id: column 0 of the selected row holds the ID, which is
           * parsed as a long, and the city is loaded again with peloId rather than taken from the
           * table model. With no selection, a non-numeric id, or a null result from peloId, the
           * exception is logged inside the try and the dialog stays open.
           */
          private void setaCidade(){
              try{
                  Cidade cidade = new Cidade();
                  
                  Optional<String> valorOptional = Optional.of(this.tbCidades.getValueAt(tbCidades.getSelectedRow(), 0).toString());
                  
                  if( valorOptional.isPresent() ){
                      valorOptional.get().trim();
                      
                      CidadeRepository repository = new CidadeRepository();
                      // The cell's text is parsed directly, so an ID cell showing 42 yields 42L
                      // for the lookup.
                      cidade = repository.peloId(Long.parseLong(valorOptional.get()));
                      
                      // The name text, the Cidade object and the focus move all go to the form
                      // returned by FormCadastraClienteVendaPDV.getInstancia(), so the customer
                      // form receives both the displayed name and the object.
                      FormCadastraClienteVendaPDV.getInstancia().txtCidade.setText(cidade.getNome());
                      FormCadastraClienteVendaPDV.getInstancia().cidade = cidade;
                      FormCadastraClienteVendaPDV.getInstancia().txtCep.grabFocus();
                      janela = null;
                      // Clearing the static field makes the next getInstancia build a new, empty
                      // dialog.
                      formPesquisaCidadeClienteVendaPDV = null;
                      this.dispose();
                  }
              }catch( Exception e ){
                  
                  ErroERPUtil erroERPUtil = new ErroERPUtil();
                  erroERPUtil.gravar(e);
              }
          }
          
          // Variables declaration - do not modify//GEN-BEGIN:variables
          private javax.swing.JInternalFrame jInternalFrame1;
          private javax.swing.JLabel jLabel2;
          private javax.swing.JPanel jPanel1;
          private javax.swing.JScrollPane jScrollPane1;
          private javax.swing.JTable tbCidades;
          /**
           * Static and public so getInstancia's queued focus request can reach it through the
           * class name. Each new dialog reassigns it in initComponents.
           */
          public static javax.swing.JTextField txtPesquisaNome;
          // End of variables declaration//GEN-END:variables
          
      }
