/*
 * Shows a client's registration data as read-only labels in a borderless dialog that callers share
 * as a single instance. getInstancia builds the dialog on first use, and setarDadosCliente then
 * copies a Cliente's fields into the value labels. fecharFormulario, reached by Escape or a
 * window-closing event, disposes the dialog and clears the shared reference. The value labels are
 * static, so they belong to whichever dialog was constructed last, and setarDadosCliente needs a
 * dialog to exist first. Each row pairs a right-aligned caption with a bold value label beside it.
 */
package com.galrinia.formulario.util;

import com.galrinia.modelo.Cliente;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormDadosCliente extends javax.swing.JDialog {

    private javax.swing.JDialog janela;
    /**
     * Shared instance handed out by getInstancia. It is null until the first call and again after
     * fecharFormulario, which lets the next call build a new dialog.
     */
    private static FormDadosCliente formDadosCliente = null;

    /**
     * Components are built first so that the root pane and labels exist before the icon, the
     * Escape binding and the close listener are attached.
     */
    public FormDadosCliente() {
        initComponents();
        //colocando icone ao sistema
        setIconImage(new IconeSistema().iconeDoSistema());
        //dando a função fecha para o ESC
        KeyStroke teclaEscape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Action run by the Escape binding. It closes through fecharFormulario rather than dispose
        // alone, so the shared instance is cleared as well.
        Action actionListener = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                fecharFormulario();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component in the dialog has focus.
        // The "ESCAPE" key in the input map must match the key used in the action map, or the
        // keystroke finds no action.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(teclaEscape, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", actionListener);

        //fecha ao apertar o [x]
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {

                // Sending window-close requests through fecharFormulario clears the shared
                // reference on this path too, so getInstancia does not keep returning a dialog
                // that is already closed.
                fecharFormulario();
            }
        });
    }

    /**
     * Lazily creates the dialog on the first call and returns that same object until
     * fecharFormulario sets the reference back to null.
     */
    public static FormDadosCliente getInstancia() {
        if (formDadosCliente == null) {
            formDadosCliente = new FormDadosCliente();
        }
        return formDadosCliente;
    }
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    /**
     * The value labels are static, and every constructor call replaces them. setarDadosCliente
     * therefore writes into the dialog built last, and the labels stay null until the first
     * construction.
     */
    private static javax.swing.JLabel txtBairro;
    private static javax.swing.JLabel txtCep;
    private static javax.swing.JLabel txtCidade;
    private static javax.swing.JLabel txtCodigo;
    private static javax.swing.JLabel txtCpfCnpj;
    private static javax.swing.JLabel txtEmail;
    private static javax.swing.JLabel txtEndereco;
    private static javax.swing.JLabel txtNomeFantasia;
    private static javax.swing.JLabel txtNumero;
    private static javax.swing.JLabel txtRazaoSocial;
    private static javax.swing.JLabel txtRgIe;
    private static javax.swing.JLabel txtTelefoneCelular;
    private static javax.swing.JLabel txtTipo;
    private static javax.swing.JLabel txtUnidadeFederativa;
    private static javax.swing.JLabel txtUnidadeFederativa1;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {
        // Every label is created before any of them is configured, so all fields are non-null by
        // the time the layout code below runs.
        jPanel1 = new javax.swing.JPanel();
        txtCodigo = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtNomeFantasia = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtRazaoSocial = new javax.swing.JLabel();
        txtTipo = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        txtCpfCnpj = new javax.swing.JLabel();
        txtRgIe = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        txtEmail = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        txtTelefoneCelular = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        txtEndereco = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        txtNumero = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        txtBairro = new javax.swing.JLabel();
        txtCep = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        txtCidade = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        txtUnidadeFederativa = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        txtUnidadeFederativa1 = new javax.swing.JLabel();

        // Closing through the window system disposes the dialog, and the listener added in the
        // constructor also clears the shared instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        // Without decorations there is no title bar, so Escape is the keyboard route to close the
        // dialog.
        setUndecorated(true);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // AbsoluteConstraints take x, y, width and height in pixels, and a height of -1 uses the
        // label's preferred height. Captions sit at x 20 with width 130 and end at 150, where the
        // 520-wide value column starts. Rows step by 15, from y 10 for Código to y 205 for Unidade
        // Federativa.
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtCodigo.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        // The text set on each value label here stays on screen until setarDadosCliente replaces
        // it.
        txtCodigo.setText("1818");
        jPanel1.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 10, 520, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Código : ");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 130, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Nome Fantasia : ");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 25, 130, -1));

        txtNomeFantasia.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        txtNomeFantasia.setText("FULANO DE TAL");
        jPanel1.add(txtNomeFantasia, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 25, 520, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Razão Social : ");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, 130, -1));

        txtRazaoSocial.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        txtRazaoSocial.setText("FULANO DE TAL");
        jPanel1.add(txtRazaoSocial, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 40, 520, -1));

        txtTipo.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        txtTipo.setText("JURIDICA");
        jPanel1.add(txtTipo, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 55, 520, -1));

        jLabel8.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Tipo pessoa : ");
        jPanel1.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 55, 130, -1));

        jLabel9.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Cpf/Cnpj : ");
        jPanel1.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 70, 130, -1));

        txtCpfCnpj.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        txtCpfCnpj.setText("00000000000000");
        jPanel1.add(txtCpfCnpj, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 70, 520, -1));

        txtRgIe.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        txtRgIe.setText("00000000");
        jPanel1.add(txtRgIe, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 85, 520, -1));

        jLabel12.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Rg/Insc. Estadual : ");
        jPanel1.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 85, 130, -1));

        jLabel13.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("E-mail : ");
        jPanel1.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 100, 130, -1));

        txtEmail.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        txtEmail.setText("contato@empresa.example");
        jPanel1.add(txtEmail, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 100, 520, -1));

        jLabel15.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("Telefone/Celular : ");
        jPanel1.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 115, 130, -1));

        txtTelefoneCelular.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        txtTelefoneCelular.setText("00 0000-0000");
        jPanel1.add(txtTelefoneCelular, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 115, 520, -1));

        jLabel17.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("Endereço : ");
        jPanel1.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 130, 130, -1));

        txtEndereco.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        txtEndereco.setText("Rua Exemplo");
        jPanel1.add(txtEndereco, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 130, 520, -1));

        jLabel19.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Número : ");
        jPanel1.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 145, 130, -1));

        txtNumero.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        txtNumero.setText("100");
        jPanel1.add(txtNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 145, 520, -1));

        jLabel21.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("Bairro : ");
        jPanel1.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 160, 130, -1));

        txtBairro.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        txtBairro.setText("Bairro Exemplo");
        jPanel1.add(txtBairro, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 160, 520, -1));

        txtCep.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        txtCep.setText("00000-000");
        jPanel1.add(txtCep, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 175, 520, -1));

        jLabel24.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel24.setText("Cep : ");
        jPanel1.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 175, 130, -1));

        txtCidade.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        txtCidade.setText("Cidade Exemplo");
        jPanel1.add(txtCidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 190, 520, -1));

        jLabel26.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel26.setText("Cidade : ");
        jPanel1.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 190, 130, -1));

        jLabel27.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel27.setText("Unidade Federativa : ");
        jPanel1.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 205, 130, -1));

        txtUnidadeFederativa.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        txtUnidadeFederativa.setText("Mato Grosso");
        jPanel1.add(txtUnidadeFederativa, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 205, 520, -1));

        jLabel28.setFont(new java.awt.Font("Tahoma Cn", 0, 12));
        jLabel28.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // This caption and the value label after it have no text and a fixed height of 10, which
        // adds an empty 10-pixel row at y 220 below the last field.
        jPanel1.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 220, 130, 10));

        txtUnidadeFederativa1.setFont(new java.awt.Font("Tahoma Cn", 1, 12));
        jPanel1.add(txtUnidadeFederativa1, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 220, 520, 10));

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to the panel's preferred size, and the absolute positions above
        // determine that size.
        pack();

    }

    /**
     * Copies the client's fields into the static value labels, so a dialog must have been
     * constructed first; before that the labels are null. getCidade, getId, getEnderecoNumero,
     * getTipoPessoa and the city's getEstado are dereferenced, so each must return non-null or a
     * NullPointerException is thrown.
     */
    public static void setarDadosCliente(Cliente cliente) {
        txtBairro.setText(cliente.getEnderecoBairro());
        txtCep.setText(cliente.getEnderecoCep());
        txtCidade.setText(cliente.getCidade().getNome());
        // The id and the street number go through toString, so an id of 1818 appears as "1818".
        txtCodigo.setText(cliente.getId().toString());
        txtCpfCnpj.setText(cliente.getCpfCnpj());
        txtEmail.setText(cliente.getEmail());
        txtEndereco.setText(cliente.getEnderecoRua());
        txtNomeFantasia.setText(cliente.getNomeFantasia());
        txtNumero.setText(cliente.getEnderecoNumero().toString());
        txtRazaoSocial.setText(cliente.getRazaoSocial());
        txtRgIe.setText(cliente.getRgIe());
        // A null part is shown as empty text, e.g. "65 1234-5678 / " when there is no mobile
        // number.
        txtTelefoneCelular.setText((cliente.getTelefone() == null ? "" : cliente.getTelefone()) + " / "
                + (cliente.getCelular() == null ? "" : cliente.getCelular()));
        // The person type is shown through its getDescricao text.
        txtTipo.setText(cliente.getTipoPessoa().getDescricao());
        // The federative unit comes from the state of the client's city, so it follows getCidade
        // rather than a field of its own.
        txtUnidadeFederativa.setText(cliente.getCidade().getEstado().getNome());
    }

    /**
     * Clears the shared reference so that the next getInstancia call builds a new dialog with new
     * labels, then disposes this one. It is reached from the Escape action and from windowClosing.
     */
    public void fecharFormulario() {
        formDadosCliente = null;
        janela = null;
        dispose();
    }
}
