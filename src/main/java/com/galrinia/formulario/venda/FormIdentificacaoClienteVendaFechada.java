/*
 * Edits the customer name and CPF/CNPJ of an already recorded sale, updating both the Venda and
 * its list-row object, saving the sale and refreshing the sales list. It follows the same
 * single-instance pattern as the open-sale dialog: getInstancia builds the dialog lazily, and
 * Escape, window closing and confirmation clear the static field before disposing. Callers set the
 * public venda and selecionado fields. Enter in the CPF/CNPJ field, F5 or the confirm button then
 * run inserirDados, which writes the values, persists them through VendaRepository and notifies
 * the FormVendasRealizadas table model.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.ClienteVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormIdentificacaoClienteVendaFechada extends javax.swing.JDialog {
    
    /**
     * Sale to modify and persist; it must be assigned before any confirmation, since inserirDados
     * dereferences it directly.
     */
    public Venda venda;
    /**
     * Row object from the sales list; it must also be set before confirming, and it receives the
     * same name and description as venda.
     */
    public ViewVendasRegistradas selecionado;
    private JDialog janela;
    private static FormIdentificacaoClienteVendaFechada formIdentificacaoClienteVendaFechada;

    /**
     * Returns the cached dialog, building one on the first call or after a close reset the static
     * field.
     */
    public static FormIdentificacaoClienteVendaFechada getInstancia( ) {
        if (formIdentificacaoClienteVendaFechada == null) {
            formIdentificacaoClienteVendaFechada = new FormIdentificacaoClienteVendaFechada();
        }
        return formIdentificacaoClienteVendaFechada;
    }
    
    public FormIdentificacaoClienteVendaFechada() {
        initComponents();
        
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // Escape discards the edits: nothing is written to venda and nothing is saved.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formIdentificacaoClienteVendaFechada = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                janela = null;
                formIdentificacaoClienteVendaFechada = null;
                dispose();
            }
        });
        
        // F5 confirms and saves from whichever component has focus.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        
        Action f5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                inserirDados();
            }
        };
        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5);
    }

                          
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtRazaoSocial = new javax.swing.JTextField();
        txtCpfCnpj = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jToggleButton1 = new javax.swing.JToggleButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        // The dialog is undecorated; the inner JInternalFrame shows a title bar reading
        // "Identificação do cliente" instead.
        setUndecorated(true);

        jInternalFrame1.setTitle("Identificação do cliente");
        jInternalFrame1.setToolTipText("");
        // Internal frames start hidden, so this one must be made visible to appear inside the
        // dialog.
        jInternalFrame1.setVisible(true);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Open Sans", 0, 18));
        jLabel2.setText("Razão Social / Nome Fantasia do cliente");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 450, 30));

        txtRazaoSocial.setFont(new java.awt.Font("Tahoma", 0, 36));
        txtRazaoSocial.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtRazaoSocial.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRazaoSocialKeyPressed(evt);
            }
        });
        jPanel1.add(txtRazaoSocial, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 62, 680, 50));

        // Uses the same 14-argument TextFieldLimit document as the open-sale form, matching the
        // digit count of an unpunctuated CNPJ.
        txtCpfCnpj.setDocument(new TextFieldLimit(14));
        txtCpfCnpj.setFont(new java.awt.Font("Tahoma", 0, 36));
        txtCpfCnpj.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCpfCnpj.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCpfCnpjKeyPressed(evt);
            }
        });
        jPanel1.add(txtCpfCnpj, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 140, 680, 50));

        jLabel3.setFont(new java.awt.Font("Open Sans", 0, 18));
        jLabel3.setText("Cpf / Cnpj do cliente");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 450, 30));

        jToggleButton1.setFont(new java.awt.Font("Tahoma", 0, 36));
        jToggleButton1.setForeground(new java.awt.Color(0, 0, 0));
        jToggleButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btOk.gif"))); // NOI18N
        jToggleButton1.setText("Confirmar identificação");
        jToggleButton1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jToggleButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Each click of the toggle button runs inserirDados; its selected state plays no part in
        // the result.
        jToggleButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jToggleButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 190, 680, 50));

        jPanel2.setBackground(new java.awt.Color(255, 255, 102));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.setForeground(new java.awt.Color(255, 255, 0));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("IDENTIFICAÇÃO DO CLIENTE");
        jPanel2.add(jLabel1, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 680, 30));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }
    
    private void jToggleButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        inserirDados();
    }

    private void txtCpfCnpjKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            inserirDados();
        }
    }

    /**
     * Enter in the name field moves focus to CPF/CNPJ without confirming.
     */
    private void txtRazaoSocialKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCpfCnpj.grabFocus();
        }
    }
    
    /**
     * Unlike the open-sale version, this also saves venda and refreshes the sales list, even when
     * a blank name skipped the field updates.
     */
    private void inserirDados () {
        
        // A blank CPF/CNPJ becomes a fixed digit string, which leaves the name as the only value
        // that can skip the update below.
        if (txtCpfCnpj.getText( ).trim( ).length() == 0) {
            txtCpfCnpj.setText("99999999999");
        }
        
        if (txtCpfCnpj.getText( ).trim( ).length() > 0 &&
            txtRazaoSocial.getText( ).trim( ).length() > 0) {
         
            if (venda.getClienteVenda() == null) {
                ClienteVenda v = new ClienteVenda();
                v.setNome(txtRazaoSocial.getText().toUpperCase().trim());
                v.setCpfCnpj(txtCpfCnpj.getText().toUpperCase().trim());
                venda.setClienteVenda(v);
            } else {
                venda.getClienteVenda().setNome(txtRazaoSocial.getText().toUpperCase().trim());
                venda.getClienteVenda().setCpfCnpj(txtCpfCnpj.getText().toUpperCase().trim());
            }

            venda.setNomeCliente(txtRazaoSocial.getText().toUpperCase().trim());
            venda.setDescricao(txtRazaoSocial.getText().toUpperCase().trim());
            
            // Copies the name into the list-row object as well, so the row and the sale carry the
            // same values.
            selecionado.setNomeCliente(txtRazaoSocial.getText().toUpperCase().trim());
            selecionado.setDescricao(txtRazaoSocial.getText().toUpperCase().trim());
        }
        
        // The processing indicator wraps the save; if salvar throws, fechar, dispose and the table
        // refresh below are not reached.
        ProcessandoRotina.exibir();
        VendaRepository r = new VendaRepository();
        r.salvar(venda);
        ProcessandoRotina.fechar();
        
        // The singleton is reset before dispose, so a later getInstancia call builds a fresh
        // dialog.
        janela = null;
        formIdentificacaoClienteVendaFechada = null;
        dispose();
        
        // Notifies the sales list's table model after the save so the edited row is redrawn; this
        // does not depend on the dialog just disposed.
        FormVendasRealizadas.getInstancia().tableModel.fireTableDataChanged();
    }

    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JToggleButton jToggleButton1;
    private javax.swing.JTextField txtCpfCnpj;
    private javax.swing.JTextField txtRazaoSocial;
}
