/*
 * Dialog for choosing one driver to add to an MDF-e. The Buscar button opens a driver search
 * dialog. The public setarDadosDoMotoristaDescarga puts a driver's name in the text field and
 * keeps the object in the public motorista field. The insert button then hands that driver to the
 * MDF-e emission form. One dialog is shared through a static field. Escape, window closing and the
 * close button each clear that field, so the next getInstancia call builds a fresh, empty dialog.
 */
package com.galrinia.formulario.fiscal.mfde;

import com.galrinia.modelo.Motorista;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class FormMDFeInserirMotorista extends javax.swing.JDialog {

    /**
     * Search dialog last opened by the Buscar button; every close path drops this reference.
     */
    private JDialog janela;
    /**
     * Shared instance for getInstancia; null means the next call constructs a new dialog.
     */
    private static FormMDFeInserirMotorista formMDFeInserirMotorista;
    /**
     * Null until setarDadosDoMotoristaDescarga stores a driver; incluirMotorista refuses to
     * proceed while it is null.
     */
    public Motorista motorista;
    private JButton btBuscarCidade;
    private JButton btFechar;
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel2;
    private JTextField txtMotorista;

    public FormMDFeInserirMotorista() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // Clearing the static instance before disposing makes getInstancia build a new
                // dialog next time instead of reusing this disposed one with its old text and
                // driver.
                formMDFeInserirMotorista = null;
                janela = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // DISPOSE_ON_CLOSE already disposes the window; this listener is still needed to clear the
        // static reference, for the same reason as the Escape action.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formMDFeInserirMotorista = null;
                janela = null;
                dispose();
            }
        });
        txtMotorista.grabFocus();
        txtMotorista.selectAll();
    }

    /**
     * Lazily creates the dialog or returns the existing one unchanged, including any name and
     * driver it still holds.
     */
    public static FormMDFeInserirMotorista getInstancia() {
        if (formMDFeInserirMotorista == null) {
            formMDFeInserirMotorista = new FormMDFeInserirMotorista();
        }
        return formMDFeInserirMotorista;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel2 = new JPanel();
        btSalvar = new JButton();
        btFechar = new JButton();
        txtMotorista = new JTextField();
        jLabel2 = new JLabel();
        btBuscarCidade = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        // Undecorated, so there is no title bar; the user closes it with Escape, Fechar or a
        // successful insert.
        setUndecorated(true);

        jInternalFrame1.setTitle("Motorista de MDf-e");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setLayout(new java.awt.GridLayout(1, 3));

        btSalvar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Inserir Motorista no  MDFe");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btFechar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("Fechar formulário");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        // AbsoluteConstraints take x, y, width and height in pixels; the button row sits below the
        // text field at y 20 and height 25.
        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 53, 520, 40));

        txtMotorista.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        txtMotorista.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtMotorista.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtMotoristaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtMotorista, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 400, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Nome do motorista");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 240, -1));

        btBuscarCidade.setText("Buscar");
        btBuscarCidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btBuscarCidade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarCidadeActionPerformed(evt);
            }
        });
        btBuscarCidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btBuscarCidadeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btBuscarCidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 20, 110, 25));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {                                         
                incluirMotorista();       
    }                                        

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {                                         
        formMDFeInserirMotorista = null;
        janela = null;
        dispose();        
    }                             

    private void txtMotoristaKeyPressed(java.awt.event.KeyEvent evt) {                                        
    }                                       

    private void btBuscarCidadeActionPerformed(java.awt.event.ActionEvent evt) {                                          
            // Opens the driver search through its shared instance and keeps it in janela.
            janela = FormPesquisaMotoristaInclusaoMDFe.getInstancia();
            ChamarDialog.chamar(janela, Boolean.TRUE);        
    }                                         

    private void btBuscarCidadeKeyPressed(java.awt.event.KeyEvent evt) {                                          
    }

    /**
     * A null argument throws at getNome before motorista is assigned, so the field keeps its
     * previous value.
     */
    public void setarDadosDoMotoristaDescarga(Motorista objeto){
            txtMotorista.setText(objeto.getNome());                 
            this.motorista = objeto;
    }
    
     /**
      * Optional.ofNullable(...).isPresent() here is simply a null check on the stored driver.
      */
     private void incluirMotorista(){  
        if (Optional.ofNullable(motorista).isPresent() ){
                // Hands the driver to the emission form's shared instance, then closes this
                // dialog.
                FormMdfeEmissao.getInstancia().incluirMotorista(motorista);
                // Unlike the other close paths, this does not clear the static instance. The next
                // getInstancia returns this same dialog with its name and driver still set.
                dispose(); 
        }else{
                MensagemUtil.mensagemGrande("Informe o motorista para incluir");
        }
        
     }
         
}
