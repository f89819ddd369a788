/*
 * Dialog for identifying the customer of an already recorded sale. It takes a name and CPF/CNPJ,
 * writes them into the Venda in venda and into the ViewVendasRegistradas object in selecionado,
 * and then hands the sale to VendaRepository.salvar. Like the open-sale form, getInstancia keeps
 * it as one cached instance, and every close drops that cache. F5, the confirm toggle button and
 * Enter in the CPF/CNPJ field run inserirDados. Esc and a window-closing request dispose the
 * dialog without saving.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.ClienteVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.TextFieldLimit;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormIdentificacaoClienteVendaFechada extends JDialog {

   
    /**
     * Both this and selecionado must be set by the caller before confirming. inserirDados writes
     * into both and then saves venda.
     */
    public Venda venda;
    public ViewVendasRegistradas selecionado;
    
    private JDialog janela;
    /**
     * Cached instance. Esc, window closing and inserirDados all reset it to null.
     */
    private static FormIdentificacaoClienteVendaFechada formObservacaoVenda;

    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JToggleButton jToggleButton1;
    private JTextField txtCpfCnpj;
    private JTextField txtRazaoSocial;

    public FormIdentificacaoClienteVendaFechada() {
        initComponents();

        // The window icon comes from IconeSistema and is applied after the components are built.
        this.setIconImage(new IconeSistema().iconeDoSistema());

        //######################################################### TECLA ESC P/ SAIR ###########################################################
        KeyStroke eccKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Closes without saving. These are the same reset-and-dispose steps as the end of
                // inserirDados, minus the repository call.
                janela = null;
                formObservacaoVenda = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(eccKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //######################################################### EVENTO DE X(FECHAR) ############################################
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // A window-closing request likewise discards the dialog without saving.
                janela = null;
                formObservacaoVenda = null;
                dispose();
            }
        });

        //######################################################### TECLA F5 ############################################################
        KeyStroke keyPress = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action pressAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                inserirDados();
            }
        };
        // Bound for the whole focused window, so F5 saves whichever field has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyPress, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", pressAction);

    }

    /**
     * Builds a new dialog only when none is cached. A reused one keeps its previous field text and
     * references.
     */
    public static FormIdentificacaoClienteVendaFechada getInstancia() {
        if (formObservacaoVenda == null) {
            formObservacaoVenda = new FormIdentificacaoClienteVendaFechada();
        }
        return formObservacaoVenda;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        txtRazaoSocial = new JTextField();
        txtCpfCnpj = new JTextField();
        jLabel3 = new JLabel();
        jToggleButton1 = new JToggleButton();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        // Set before pack makes the dialog displayable. The visible heading comes from the
        // internal frame's own title bar instead.
        setUndecorated(true);

        jInternalFrame1.setTitle("Identificação do cliente");
        jInternalFrame1.setToolTipText("");
        // A JInternalFrame starts hidden, so it is shown here before being placed in the dialog's
        // content pane.
        jInternalFrame1.setVisible(true);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Open Sans", 0, 18)); // NOI18N
        jLabel2.setText("Razão Social / Nome Fantasia do cliente");
        jPanel1.add(jLabel2, new AbsoluteConstraints(10, 30, 450, 30));

        txtRazaoSocial.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtRazaoSocial.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtRazaoSocial.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtRazaoSocialKeyPressed(evt);
            }
        });
        // Fields are 680 wide: the name at y=62, the document at y=140 and the confirm button at
        // y=190. The yellow heading strip takes y=0 to 30.
        jPanel1.add(txtRazaoSocial, new AbsoluteConstraints(0, 62, 680, 50));

        txtCpfCnpj.setDocument(new TextFieldLimit(14));
        txtCpfCnpj.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtCpfCnpj.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCpfCnpj.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCpfCnpjKeyPressed(evt);
            }
        });
        jPanel1.add(txtCpfCnpj, new AbsoluteConstraints(0, 140, 680, 50));

        jLabel3.setFont(new java.awt.Font("Open Sans", 0, 18)); // NOI18N
        jLabel3.setText("Cpf / Cnpj do cliente");
        jPanel1.add(jLabel3, new AbsoluteConstraints(10, 110, 450, 30));

        jToggleButton1.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jToggleButton1.setForeground(new java.awt.Color(0, 0, 0));
        jToggleButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btOk.gif"))); // NOI18N
        jToggleButton1.setText("Confirmar identificação");
        jToggleButton1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jToggleButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
        // A toggle button serving as the confirm button; only its action event is used in this
        // dialog.
        jToggleButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jToggleButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jToggleButton1, new AbsoluteConstraints(0, 190, 680, 50));

        jPanel2.setBackground(new java.awt.Color(255, 255, 102));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.setForeground(new java.awt.Color(255, 255, 0));
        jPanel2.setLayout(new BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("IDENTIFICAÇÃO DO CLIENTE");
        jPanel2.add(jLabel1, BorderLayout.CENTER);

        jPanel1.add(jPanel2, new AbsoluteConstraints(0, 0, 680, 30));

        jInternalFrame1.getContentPane().add(jPanel1, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jToggleButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jToggleButton1ActionPerformed

        inserirDados();

    }//GEN-LAST:event_jToggleButton1ActionPerformed

    private void txtCpfCnpjKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCpfCnpjKeyPressed
        // Enter in the CPF/CNPJ field confirms and saves directly.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            inserirDados();

        }
    }//GEN-LAST:event_txtCpfCnpjKeyPressed

    private void txtRazaoSocialKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtRazaoSocialKeyPressed
        // Enter in the name field only moves focus on to CPF/CNPJ.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCpfCnpj.grabFocus();

        }
    }//GEN-LAST:event_txtRazaoSocialKeyPressed

    //######################### METODOS ######################################################
    private void inserirDados() {

        // A blank document becomes eleven nines, so only an empty name can fail the next check.
        if (txtCpfCnpj.getText().trim().length() == 0) {
            txtCpfCnpj.setText("99999999999");
        }
        // With an empty trimmed name, nothing is copied, but the sale is still saved and the
        // dialog closed below.
        if (txtCpfCnpj.getText().trim().length() > 0 && txtRazaoSocial.getText().trim().length() > 0) {
             // Changes the existing ClienteVenda in place, or creates and attaches one when the
             // sale has none.
             if (venda.getClienteVenda() == null) {
                ClienteVenda clienteVenda = new ClienteVenda();
                clienteVenda.setNome(txtRazaoSocial.getText().toUpperCase().trim());
                clienteVenda.setCpfCnpj(txtCpfCnpj.getText().toUpperCase().trim());
                venda.setClienteVenda(clienteVenda);
                
            }else{
                venda.getClienteVenda().setNome(txtRazaoSocial.getText().toUpperCase().trim());
                venda.getClienteVenda().setCpfCnpj(txtCpfCnpj.getText().toUpperCase().trim());
            }
            // Name is uppercased, then trimmed. For example, " ana " becomes "ANA", and it goes
            // into both the customer name and the description.
            venda.setNomeCliente(txtRazaoSocial.getText().toUpperCase().trim());
            venda.setDescricao(txtRazaoSocial.getText().toUpperCase().trim());
            // Keeps selecionado's name and description equal to the values just written into the
            // sale.
            selecionado.setNomeCliente(txtRazaoSocial.getText().toUpperCase().trim());
            selecionado.setDescricao(txtRazaoSocial.getText().toUpperCase().trim());
            
            

        }

        // Runs whether or not the block above did, so confirming with a blank name still passes
        // the sale to salvar unchanged.
        VendaRepository repository = new VendaRepository();

        repository.salvar(venda);

        // Same reset as the Esc path, so the next getInstancia call builds a new dialog.
        janela = null;
        formObservacaoVenda = null;
        dispose();

    }

}
