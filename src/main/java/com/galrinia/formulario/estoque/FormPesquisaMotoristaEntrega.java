/*
 * Driver search dialog for registering deliveries. Enter in the name field lists the matching
 * drivers. Enter on the table, a double-click or the Confirmar button passes the selected
 * Motorista to FormRegistroDeEntrega through setarDadosDoMotorista. The row's object is taken
 * straight from the table model, with no second repository lookup. One shared dialog is kept in a
 * static field; it is reset to null both on a selection and in fechar, so the next getInstancia
 * builds a fresh dialog. F5 anywhere in the window sends focus back to the search field.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.estoque.entrega.FormRegistroDeEntrega;
import com.galrinia.modelo.Motorista;
import com.galrinia.repositorio.MotoristaRepository;
import com.galrinia.repositorio.filtro.MotoristaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaMotoristaEntrega extends javax.swing.JDialog {
    
    AnnotationResolver resolver = new AnnotationResolver(Motorista.class);
    /**
     * Each "property:Header" pair becomes a column; column headers show exactly as written here.
     */
    final ObjectTableModel<Motorista> tableModel = new ObjectTableModel<>(resolver, "id:ID,nome:NOme,cpf:Cpf");   
    List<Motorista> registros = new LinkedList<Motorista>();  
    /**
     * Shared dialog returned by getInstancia; fechar and setaMotorista set it to null.
     */
    private static FormPesquisaMotoristaEntrega formPesquisaMotorista; 
    private JDialog janela;  

    public FormPesquisaMotoristaEntrega() {
         initComponents();
         setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape goes through fechar rather than plain dispose, so the static instance is also
        // reset.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE",escapeAction);
       KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
             txtPesquisaNome.grabFocus();
             // Selecting the old text lets the next query overwrite it without clearing it first.
             txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5",  f5Action); 
        // With auto-resize off, the widths 100, 300 and 250 set below are kept, and the table
        // scrolls sideways.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
         tbRegistros.setRowHeight(25); 
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaCellRenderer = new MoedaCellRenderGrande();
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class,renderer);
        // This renderer applies only to a column whose model reports the BigDecimal class.
        tbRegistros.setDefaultRenderer(BigDecimal.class,moedaCellRenderer);    
        // Must come before the width calls, since the column model is rebuilt from this model's
        // three columns.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(250);    
    }
    
    public static FormPesquisaMotoristaEntrega getInstancia(){
        if (formPesquisaMotorista== null){
            formPesquisaMotorista = new FormPesquisaMotoristaEntrega();
             // Queued on the Swing event thread so the focus request runs after the current event
             // has been handled; this happens only when the dialog is created.
             SwingUtilities.invokeLater(new Runnable() {
               public void run() {
               txtPesquisaNome.requestFocus();
              }
          });

        }
        return formPesquisaMotorista;
    }

    
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        jPanel1 = new JPanel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jButton2 = new JButton();

        // The window close action is ignored; Escape through fechar or a selection closes the
        // dialog.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Motorista");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        tbRegistros.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Empty placeholder model, replaced by tableModel in the constructor.
        tbRegistros.setModel(new DefaultTableModel(
            new Object[][] {
                {},
                {},
                {},
                {}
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

        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        txtPesquisaNome.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new AbsoluteConstraints(4, 30, 750, 30));

        jLabel2.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Nome do motorista");
        jPanel1.add(jLabel2, new AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new AbsoluteConstraints(0, 450, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }

    private void tbRegistrosMouseClicked(MouseEvent evt) {
        if (evt.getClickCount()==2){
          setaMotorista();
       }
    }

    private void tbRegistrosKeyPressed(KeyEvent evt) {
         if (evt.getKeyCode()==KeyEvent.VK_ENTER){
             // Key listeners see Enter before the table's own binding moves the selection, so the
             // row checked is the one that was selected; with no selection (-1) nothing happens.
             if (tbRegistros.getSelectedRow() != -1){
              setaMotorista();       
             }
           } else if (evt.getKeyCode()==KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
        
    }

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode()==KeyEvent.VK_ENTER){
            setarDados();
         } 
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // Does nothing when no row is selected.
        if (tbRegistros.getSelectedRow() != -1){
              setaMotorista();       
         }      
    }
        /**
         * No exception handling here: an error from the repository goes up to the Enter handler of
         * the search field.
         */
        private List<Motorista> listar(){
        MotoristaRepository repository = new MotoristaRepository();
        List<Motorista> motoristas = new ArrayList<Motorista>();
        MotoristaFiltro filtro = new MotoristaFiltro();
         filtro.setNome(txtPesquisaNome.getText());       
         motoristas = repository.filtrados(filtro);
        return motoristas;
    }
  /**
   * Selects row 0 after each search so Enter or Confirmar acts on the first match; focus moves to
   * the table.
   */
  public void setarDados(){
      tableModel.setData(listar());
      tbRegistros.requestFocus();
      tbRegistros.getSelectionModel().clearSelection();
      tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
  } 
  public JTable getTbMotoristas() {
        return tbRegistros;
    }

    public void setTbMotoristas(JTable tbMotoristas) {
        this.tbRegistros = tbMotoristas;
    }
  /**
   * The view row index goes straight into tableModel.getValue. This works because no row sorter is
   * set in this class, so view and model indexes match. On an exception the error is logged, focus
   * returns to the search field, and the dialog stays open because dispose is inside the try.
   */
  private void setaMotorista(){
       try{
         int vwSelected = tbRegistros.getSelectedRow();
         if (vwSelected > -1){
         Motorista objeto = tableModel.getValue(vwSelected);
         FormRegistroDeEntrega.getInstancia().setarDadosDoMotorista(objeto);
           janela = null;
           formPesquisaMotorista = null;
         }
          dispose();
       } catch (Exception e){
             ErroERPUtil erroERPUtil = new ErroERPUtil();
             erroERPUtil.gravar(e);
             txtPesquisaNome.grabFocus();
         }
  } 
  /**
   * Resets the static instance before disposing, so the next getInstancia creates a new, empty
   * dialog.
   */
  public void fechar(){
  janela = null;
  formPesquisaMotorista = null;
  dispose();
  }
    
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbRegistros;
    /**
     * Static so the static getInstancia and the F5 action can reach it; all instances share this
     * one field.
     */
    public static JTextField txtPesquisaNome;
    
    
}
