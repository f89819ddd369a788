/*
 * Undecorated dialog that takes a customer name and CPF/CNPJ for a sale and writes them into the
 * Venda object held in the public venda field. getInstancia hands out one cached instance. Closing
 * with Esc, a window-closing request or the close icon runs fechar, which drops that cache so the
 * next call builds a fresh dialog. Confirming with F5, the button or Enter in the CPF/CNPJ field
 * runs inserirDados. That method fills a default document number when the field is blank, copies
 * the uppercased, trimmed texts into the sale and its ClienteVenda, and then closes the same way.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.util.TextFieldLimit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormIdentificacaoClienteVenda extends JDialog {

    /**
     * Sale being identified. inserirDados dereferences it directly, so the caller has to assign it
     * before F5, Enter or the confirm button can fire.
     */
    public Venda venda;
    
     private JDialog janela;
    /**
     * Cached instance returned by getInstancia. Every closing path resets it to null, so one
     * dialog object is reused only until it is closed.
     */
    private static FormIdentificacaoClienteVenda formObservacaoVenda;

    private SJButtonFlat btConfirmar;
    private JButton btFechar2;
    private JPanel centro1;
    /**
     * These labels are static, so after several constructions they refer to the components of the
     * most recently built dialog.
     */
    public static JLabel lbMensagem1;
    public static JLabel lbMensagem2;
    public static JLabel lbMensagem5;
    private EPanelShadow panelCodigo;
    private EPanelShadow panelCodigo1;
    private JPanel panelLancamento;
    private EPanelShadow principal1;
    private PanelRound rodape1;
    private PanelRound titulo1;
    private JTextField txtCpfCnpj;
    private JTextField txtRazaoSocial;

    public FormIdentificacaoClienteVenda() {
        
        // Components must exist before the key bindings and focus calls below, which use the root
        // pane and txtRazaoSocial.
        initComponents();
        
         setBackground(new Color(0,0,0,0));//set da transparencia
          
        //######################################################### TECLA ESC P/ SAIR ###########################################################
        KeyStroke eccKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // The binding sits in the WHEN_IN_FOCUSED_WINDOW map, so Esc closes the dialog whichever
        // child holds focus, including either text field.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(eccKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //######################################################### EVENTO DE X(FECHAR) ############################################
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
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
        // F5 confirms from anywhere in the window, the same as the confirm button or Enter in the
        // CPF/CNPJ field.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyPress, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", pressAction);

        // Starts with the cursor in the name field and its default text selected, so typing
        // replaces "CONSUMIDOR FINAL" instead of appending to it.
        txtRazaoSocial.grabFocus();
        txtRazaoSocial.selectAll();

    }

    /**
     * Creates the dialog on the first call, or after a close has reset formObservacaoVenda.
     * Otherwise it returns the same object, with whatever text and venda it still holds.
     */
    public static FormIdentificacaoClienteVenda getInstancia() {
        if (formObservacaoVenda == null) {
            formObservacaoVenda = new FormIdentificacaoClienteVenda();
        }
        return formObservacaoVenda;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal1 = new EPanelShadow();
        titulo1 = new PanelRound();
        lbMensagem5 = new JLabel();
        btFechar2 = new JButton();
        centro1 = new JPanel();
        panelLancamento = new JPanel();
        lbMensagem1 = new JLabel();
        panelCodigo = new EPanelShadow();
        txtRazaoSocial = new JTextField();
        panelCodigo1 = new EPanelShadow();
        txtCpfCnpj = new JTextField();
        lbMensagem2 = new JLabel();
        rodape1 = new PanelRound();
        btConfirmar = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setMaximumSize(new java.awt.Dimension(769, 371));
        // Minimum, maximum and preferred sizes are all 769x371, so the dialog keeps one fixed
        // size, and pack at the end resizes it to that preferred size.
        setMinimumSize(new java.awt.Dimension(769, 371));
        // Undecorated must be set before the dialog becomes displayable, which pack at the end of
        // this method does. The call has to stay ahead of pack.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(769, 371));
        setSize(new java.awt.Dimension(769, 371));

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new BorderLayout());

        lbMensagem5.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem5.setText("IDENTIFICAÇÃO DO CLIENTE");
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo1.add(lbMensagem5, BorderLayout.CENTER);

        btFechar2.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        // Not focusable, so clicking the close icon never pulls focus away from the text fields.
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo1.add(btFechar2, BorderLayout.EAST);

        principal1.add(titulo1, BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        centro1.setLayout(new BorderLayout());

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        panelLancamento.setLayout(new AbsoluteLayout());

        lbMensagem1.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem1.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem1.setHorizontalAlignment(SwingConstants.LEFT);
        lbMensagem1.setText("Razão Social / Nome Fantasia do cliente");
        panelLancamento.add(lbMensagem1, new AbsoluteConstraints(20, 10, 530, -1));

        panelCodigo.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo.setLayout(new BorderLayout());

        txtRazaoSocial.setBackground(new java.awt.Color(255, 255, 204));
        txtRazaoSocial.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        // Pre-filled name. Pressing Enter here moves to CPF/CNPJ, and Enter there on an empty
        // field confirms with this name and the default eleven-nine document.
        txtRazaoSocial.setText("CONSUMIDOR FINAL");
        txtRazaoSocial.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtRazaoSocial.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtRazaoSocialFocusGained(evt);
            }
        });
        txtRazaoSocial.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtRazaoSocialKeyPressed(evt);
            }
        });
        panelCodigo.add(txtRazaoSocial, BorderLayout.CENTER);

        // Name box at x=10, y=40, 720 wide and 70 high. The CPF/CNPJ box sits at y=140, with its
        // label at y=110 between the two boxes.
        panelLancamento.add(panelCodigo, new AbsoluteConstraints(10, 40, 720, 70));

        panelCodigo1.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo1.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo1.setLayout(new BorderLayout());

        txtCpfCnpj.setDocument(new TextFieldLimit(14));
        txtCpfCnpj.setBackground(new java.awt.Color(255, 255, 204));
        txtCpfCnpj.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtCpfCnpj.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtCpfCnpj.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCpfCnpjKeyPressed(evt);
            }
        });
        panelCodigo1.add(txtCpfCnpj, BorderLayout.CENTER);

        panelLancamento.add(panelCodigo1, new AbsoluteConstraints(10, 140, 720, 70));

        lbMensagem2.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem2.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem2.setHorizontalAlignment(SwingConstants.LEFT);
        lbMensagem2.setText("Cpf / Cnpj do cliente");
        panelLancamento.add(lbMensagem2, new AbsoluteConstraints(20, 110, 245, -1));

        centro1.add(panelLancamento, BorderLayout.CENTER);

        principal1.add(centro1, BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setPreferredSize(new java.awt.Dimension(75, 75));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        FlowLayout flowlayout1 = new FlowLayout();
        flowlayout1.setAlignOnBaseline(true);
        rodape1.setLayout(flowlayout1);

        btConfirmar.setBackground(new java.awt.Color(255, 102, 102));
        btConfirmar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btConfirmar.setForeground(new java.awt.Color(255, 255, 255));
        btConfirmar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btConfirmar.setText(" CONFIRMAR IDENTIFICAÇÃO");
        btConfirmar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btConfirmar.setPreferredSize(new java.awt.Dimension(550, 54));
        btConfirmar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        rodape1.add(btConfirmar);

        principal1.add(rodape1, BorderLayout.SOUTH);

        getContentPane().add(principal1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the CPF/CNPJ field is the last step of keyboard entry and confirms directly.
     */
    private void txtCpfCnpjKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCpfCnpjKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            inserirDados();
        }
    }//GEN-LAST:event_txtCpfCnpjKeyPressed

    /**
     * Enter in the name field only moves focus on to CPF/CNPJ; it never confirms.
     */
    private void txtRazaoSocialKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtRazaoSocialKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCpfCnpj.grabFocus();
        }
    }//GEN-LAST:event_txtRazaoSocialKeyPressed

    /**
     * Selects the whole name on every focus gain, so returning to the field overwrites the text
     * rather than appending.
     */
    private void txtRazaoSocialFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtRazaoSocialFocusGained
       txtRazaoSocial.selectAll();
    }//GEN-LAST:event_txtRazaoSocialFocusGained

    private void btConfirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        inserirDados();
    }//GEN-LAST:event_btConfirmarActionPerformed

    private void btFechar2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFechar2ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar2ActionPerformed

    //######################### METODOS ######################################################
    private void inserirDados() {

        // A blank or all-space document field is replaced by eleven nines. The document half of
        // the next check therefore always passes, and only an empty name can skip the update.
        if (txtCpfCnpj.getText().trim().length() == 0) {
            txtCpfCnpj.setText("99999999999");
        }
        // If the trimmed name is empty, the sale is left untouched, but the dialog still closes
        // below.
        if (txtCpfCnpj.getText().trim().length() > 0 && txtRazaoSocial.getText().trim().length() > 0) {
            // Changes the sale's existing ClienteVenda in place, or builds and attaches a new one
            // when the sale has none yet.
            if (venda.getClienteVenda() == null) {
                ClienteVenda clienteVenda = new ClienteVenda();
                // Uppercasing happens before trimming. For example, "  loja azul " is stored as
                // "LOJA AZUL".
                clienteVenda.setNome(txtRazaoSocial.getText().toUpperCase().trim());
                clienteVenda.setCpfCnpj(txtCpfCnpj.getText().toUpperCase().trim());
                venda.setClienteVenda(clienteVenda);
                
            }else{
                venda.getClienteVenda().setNome(txtRazaoSocial.getText().toUpperCase().trim());
                venda.getClienteVenda().setCpfCnpj(txtCpfCnpj.getText().toUpperCase().trim());
            }
            // The sale's own customer name and description both receive the same normalized name,
            // in addition to the ClienteVenda record.
            venda.setNomeCliente(txtRazaoSocial.getText().toUpperCase().trim());
            venda.setDescricao(txtRazaoSocial.getText().toUpperCase().trim());
        }
        
      // Closes exactly as fechar does, so the cached instance and the text typed into it are
      // discarded together.
      janela = null;
        formObservacaoVenda = null;
       dispose();

    }

    /**
     * Shared by Esc, window closing and the close icon. It clears the static cache so getInstancia
     * builds a new dialog next time, then disposes this one and leaves venda as it was.
     */
    private void fechar() {
        janela = null;
        formObservacaoVenda = null;
        dispose();
    }

}
