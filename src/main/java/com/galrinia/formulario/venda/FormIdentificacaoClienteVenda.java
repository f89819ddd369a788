/*
 * Collects a customer name and CPF/CNPJ for an open sale in an undecorated, touch-oriented dialog
 * and writes them into the Venda held in the public venda field. The dialog is kept as a lazily
 * built single instance. Escape, window closing, the exit button and a finished confirmation each
 * clear that static reference and dispose, so the next getInstancia call builds a fresh dialog
 * with default field values. Enter in the name field moves to the CPF/CNPJ field. Enter there, F5,
 * the confirm button and the CPF/CNPJ keyboard callback all lead into inserirDados, so callers
 * must assign venda before any of them can fire.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoAbntVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.TextFieldLimit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormIdentificacaoClienteVenda extends javax.swing.JDialog {
    
    /**
     * Sale that inserirDados updates; it is read without a null check, so it must be set before
     * the user can confirm.
     */
    public Venda venda;
    private JDialog janela;
    /**
     * Cached dialog returned by getInstancia; every close path resets it to null, so a disposed
     * dialog is not handed out again.
     */
    private static FormIdentificacaoClienteVenda formIdentificacaoClienteVenda;

    /**
     * Builds the dialog on the first call or after a close cleared the static field; repeated
     * calls while it is open return the same object, including any text already typed.
     */
    public static FormIdentificacaoClienteVenda getInstancia( ) {
        if (formIdentificacaoClienteVenda == null) {
            formIdentificacaoClienteVenda = new FormIdentificacaoClienteVenda();
        }
        return formIdentificacaoClienteVenda;
    }
    
    public FormIdentificacaoClienteVenda() {
        // Components must exist before the keyboards, key bindings and focus calls below reference
        // them.
        initComponents();
        
        // Attaches the on-screen keyboard to the name field and its button; the callback passed in
        // moves focus to the CPF/CNPJ field, as Enter in the name field does, and also selects
        // that field's text.
        SJTecladoAbntVirtual.build(new JFrame(), txtRazaoSocial, 1, btTecladoNome, true, ()->{
            txtCpfCnpj.grabFocus();
            txtCpfCnpj.selectAll();
        });
        
        // The CPF/CNPJ keyboard gets a callback that confirms the data, the same step Enter or F5
        // performs.
        SJTecladoVirtual.build(new JFrame(), txtCpfCnpj, 1, btTecladoCpfCnpj, true, ()->{
            inserirDados();
        });
        
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // Escape closes without writing anything to venda; WHEN_IN_FOCUSED_WINDOW makes the
        // binding work whichever child component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formIdentificacaoClienteVenda = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Handles close requests from the window system and clears the same references as the
        // other close paths.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                janela = null;
                formIdentificacaoClienteVenda = null;
                dispose();
            }
        });
        
        // F5 is a window-wide shortcut for confirming, bound the same way as Escape.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        
        Action f5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                inserirDados();
            }
        };
        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5);
        
        // Focus starts on the name field with its default text selected, so typing replaces it
        // instead of appending.
        txtRazaoSocial.grabFocus();
        txtRazaoSocial.selectAll();
    }

    private void initComponents() {
        principal = new JPanel( );
        titulo = new JPanel( );
        jLabel1 = new JLabel( );
        centro = new JPanel( );
        jLabel2 = new JLabel( );
        txtRazaoSocial = new JTextField( );
        txtCpfCnpj = new JTextField( );
        jLabel3 = new JLabel( );
        btTecladoNome = new SJButtonFlat( );
        btTecladoCpfCnpj = new SJButtonFlat( );
        rodape = new JPanel( );
        btConfirmar = new SJButtonFlat( );
        btFechar = new SJButtonFlat( );

        // The dialog has no title bar, so Escape and the exit button are the visible ways to close
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setMinimumSize(new java.awt.Dimension(769, 330));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(769, 330));
        setSize(new java.awt.Dimension(769, 330));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setMinimumSize(new java.awt.Dimension(769, 333));
        principal.setPreferredSize(new java.awt.Dimension(769, 333));
        principal.setLayout(new BorderLayout( ));

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setLayout(new BorderLayout( ));

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36));
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("IDENTIFICAÇÃO DO CLIENTE");
        titulo.add(jLabel1, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 30, 10, 10));
        centro.setLayout(new AbsoluteLayout( ));

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
        jLabel2.setText("Razão Social / Nome Fantasia do cliente");
        centro.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 20, 450, 40));

        txtRazaoSocial.setBackground(new java.awt.Color(255, 255, 204));
        txtRazaoSocial.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36));
        // Prefilled name; if left untouched it is what gets stored on confirm.
        txtRazaoSocial.setText("CONSUMIDOR FINAL");
        txtRazaoSocial.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        // Selecting all text whenever the field gains focus lets the user overwrite the current
        // name directly.
        txtRazaoSocial.addFocusListener(new FocusAdapter( ) {
            public void focusGained(FocusEvent evt) {
                txtRazaoSocialFocusGained(evt);
            }
        });
        txtRazaoSocial.addKeyListener(new KeyAdapter( ) {
            public void keyPressed(KeyEvent evt) {
                txtRazaoSocialKeyPressed(evt);
            }
        });
        // The field spans x 40 to 660 (40 + 620), so the keyboard button placed at x 660 sits
        // against its right edge; the CPF/CNPJ row repeats this at y 150.
        centro.add(txtRazaoSocial, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 60, 620, 50));

        // Installs a TextFieldLimit document built with 14, the digit count of an unpunctuated
        // CNPJ; an 11-digit CPF also fits.
        txtCpfCnpj.setDocument(new TextFieldLimit(14));
        txtCpfCnpj.setBackground(new java.awt.Color(255, 255, 204));
        txtCpfCnpj.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36));
        txtCpfCnpj.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtCpfCnpj.addKeyListener(new KeyAdapter( ) {
            public void keyPressed(KeyEvent evt) {
                txtCpfCnpjKeyPressed(evt);
            }
        });
        centro.add(txtCpfCnpj, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 150, 620, 50));

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
        jLabel3.setText("Cpf / Cnpj do cliente");
        centro.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 110, 450, 40));

        btTecladoNome.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new java.awt.Color(204, 204, 204)));
        btTecladoNome.setIcon(new ImageIcon(getClass( ).getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png")));
        btTecladoNome.setMaximumSize(new java.awt.Dimension(52, 52));
        btTecladoNome.setMinimumSize(new java.awt.Dimension(52, 52));
        btTecladoNome.setPreferredSize(new java.awt.Dimension(52, 52));
        btTecladoNome.addActionListener(new ActionListener( ) {
            public void actionPerformed(ActionEvent evt) {
                btTecladoNomeActionPerformed(evt);
            }
        });
        centro.add(btTecladoNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 60, 80, 50));

        btTecladoCpfCnpj.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new java.awt.Color(204, 204, 204)));
        btTecladoCpfCnpj.setIcon(new ImageIcon(getClass( ).getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png")));
        btTecladoCpfCnpj.setMaximumSize(new java.awt.Dimension(52, 52));
        btTecladoCpfCnpj.setMinimumSize(new java.awt.Dimension(52, 52));
        btTecladoCpfCnpj.setPreferredSize(new java.awt.Dimension(52, 52));
        btTecladoCpfCnpj.addActionListener(new ActionListener( ) {
            public void actionPerformed(ActionEvent evt) {
                btTecladoCpfCnpjActionPerformed(evt);
            }
        });
        centro.add(btTecladoCpfCnpj, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 150, 80, 50));

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));

        btConfirmar.setBackground(new java.awt.Color(255, 102, 102));
        btConfirmar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btConfirmar.setForeground(new java.awt.Color(255, 255, 255));
        btConfirmar.setIcon(new ImageIcon(getClass( ).getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png")));
        btConfirmar.setText(" CONFIRMAR IDENTIFICAÇÃO");
        btConfirmar.setFont(new Font("Segoe UI Semibold", 1, 36));
        btConfirmar.setPreferredSize(new Dimension(550, 54));
        btConfirmar.addActionListener(new ActionListener( ) {
            public void actionPerformed(ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        rodape.add(btConfirmar);

        btFechar.setBackground(new java.awt.Color(102, 102, 102));
        btFechar.setForeground(new java.awt.Color(255, 255, 255));
        btFechar.setIcon(new ImageIcon(getClass( ).getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png")));
        btFechar.setFont(new Font("Segoe UI Semibold", 1, 24));
        btFechar.setPreferredSize(new Dimension(75, 54));
        btFechar.addActionListener(new ActionListener( ) {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane( ).add(principal, BorderLayout.CENTER);

        // pack sizes the dialog from the preferred sizes of the components after all of them have
        // been added.
        pack( );
    }

    /**
     * Enter in the CPF/CNPJ field is the keyboard path to confirming.
     */
    private void txtCpfCnpjKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            inserirDados();
        }
    }

    /**
     * Enter here only moves focus onward; it does not confirm.
     */
    private void txtRazaoSocialKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCpfCnpj.grabFocus();
        }
    }

    private void txtRazaoSocialFocusGained(FocusEvent evt) {
        txtRazaoSocial.selectAll();
    }

    private void btConfirmarActionPerformed(ActionEvent evt) {
        inserirDados();
    }

    /**
     * Closes without touching venda.
     */
    private void btFecharActionPerformed(ActionEvent evt) {
        janela = null;
        formIdentificacaoClienteVenda = null;
        dispose();
    }

    private void btTecladoNomeActionPerformed(ActionEvent evt) {
        
    }

    private void btTecladoCpfCnpjActionPerformed(ActionEvent evt) {
        
    }
    
    /**
     * Copies the typed values into venda, then closes the dialog whether or not anything was
     * written.
     */
    private void inserirDados () {
        
        // A blank CPF/CNPJ is replaced by a fixed digit string, so after this step the CPF/CNPJ
        // half of the next test is always true and only a blank name can skip the update.
        if (txtCpfCnpj.getText( ).trim( ).length() == 0) {
            txtCpfCnpj.setText("99999999999");
        }
        
        // With a blank name nothing on venda changes, yet the dialog still closes below.
        if (txtCpfCnpj.getText( ).trim( ).length() > 0 &&
            txtRazaoSocial.getText( ).trim( ).length() > 0) {
         
            // An existing ClienteVenda is reused and only its name and CPF/CNPJ are overwritten.
            // For example, a name typed as "  maria silva " is stored as "MARIA SILVA".
            if (venda.getClienteVenda() == null) {
                ClienteVenda v = new ClienteVenda();
                v.setNome(txtRazaoSocial.getText().toUpperCase().trim());
                v.setCpfCnpj(txtCpfCnpj.getText().toUpperCase().trim());
                venda.setClienteVenda(v);
            } else {
                venda.getClienteVenda().setNome(txtRazaoSocial.getText().toUpperCase().trim());
                venda.getClienteVenda().setCpfCnpj(txtCpfCnpj.getText().toUpperCase().trim());
            }

            // The sale's own customer name and description both receive the same uppercased,
            // trimmed name, keeping them in step with ClienteVenda.
            venda.setNomeCliente(txtRazaoSocial.getText().toUpperCase().trim());
            venda.setDescricao(txtRazaoSocial.getText().toUpperCase().trim());
        }

        // Clearing the static reference makes the next getInstancia call build a new dialog
        // instead of returning this disposed one.
        janela = null;
        formIdentificacaoClienteVenda = null;
        dispose();
    }
    
    private JPanel centro;
    private JPanel principal;
    private JPanel rodape;
    private JPanel titulo;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField txtCpfCnpj;
    private JTextField txtRazaoSocial;
    private SJButtonFlat btConfirmar;
    private SJButtonFlat btFechar;
    private SJButtonFlat btTecladoCpfCnpj;
    private SJButtonFlat btTecladoNome;
}
