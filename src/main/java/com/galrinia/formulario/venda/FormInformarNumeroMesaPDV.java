/*
 * Shows a small undecorated dialog where the operator types a table number for the sale currently
 * open in FormVendaTabela. Pressing Enter in the field runs informarNumeroMesa. It refuses the
 * number if the open sale already has a table other than "0", or if the repository returns a sale
 * for that number. Otherwise it stores the number on the open sale, shows it on FormVendaTabela's
 * static label and closes. getInstancia keeps one shared dialog in a static field, and fecharForm
 * clears that field so the next call builds a new dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class FormInformarNumeroMesaPDV extends JDialog {

    private JDialog janela;
    /**
     * Shared instance: null until getInstancia creates it, and set back to null by fecharForm.
     */
    private static FormInformarNumeroMesaPDV formInformarNumeroMesaPDV;
    /**
     * Each dialog gets its own repository, which informarNumeroMesa uses for the table lookup.
     */
    private VendaRepository repository = new VendaRepository();

    // ============================================================
    // CONSTRUTOR
    // ============================================================
    public FormInformarNumeroMesaPDV() {
        // initComponents must run first because it creates txtNumeroVenda, which the focus request
        // below uses.
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires even while the
        // text field has focus. It closes through fecharForm, so the static instance is cleared as
        // well.
        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action acao = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };
        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(esc, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", acao);
        
        txtNumeroVenda.grabFocus();
    }

    // ============================================================
    // SINGLETON
    // ============================================================
    public static FormInformarNumeroMesaPDV getInstancia() {
        // Builds the dialog lazily on the first call, or again after fecharForm has reset the
        // field.
        if (formInformarNumeroMesaPDV == null) {
            formInformarNumeroMesaPDV = new FormInformarNumeroMesaPDV();
        }
        return formInformarNumeroMesaPDV;
    }

    
    // ============================================================
    // INIT COMPONENTS
    // ============================================================
    private void initComponents() {
        principal = new JPanel();
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        painelMesas = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        txtNumeroVenda = new JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The window is undecorated, so this title never shows in a title bar.
        setTitle("Mapas de mesas do sistema");
        setMinimumSize(new Dimension(430, 135));
        setUndecorated(true);
        // Minimum, preferred and current size are all 430x135, so pack below keeps that size.
        setPreferredSize(new Dimension(430, 135));
        setSize(new Dimension(430, 135));

        principal.setBackground(new Color(255, 255, 255));
        principal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), BorderFactory.createLineBorder(new Color(51, 153, 255))));
        principal.setLayout(new BorderLayout());

        jPanel1.setBackground(new Color(51, 153, 255));

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel3.setForeground(new Color(255, 255, 255));
        jLabel3.setText("LANÇAMENTO DE MESA");
        jPanel1.add(jLabel3);

        principal.add(jPanel1, BorderLayout.NORTH);

        painelMesas.setBackground(new Color(255, 255, 255));
        painelMesas.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        painelMesas.setLayout(new BorderLayout());

        jPanel2.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(100, 100));
        jPanel2.setLayout(new BorderLayout());

        jLabel1.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel1.setForeground(new Color(0, 0, 0));
        jLabel1.setText("NÚMERO DA MESA");
        jPanel2.add(jLabel1, BorderLayout.NORTH);

        // Replaces the field's default document, so the input limits come from TextFieldLimit
        // rather than JTextField.
        txtNumeroVenda.setDocument(new TextFieldLimit(10, true));
        txtNumeroVenda.setBackground(new Color(255, 255, 204));
        txtNumeroVenda.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtNumeroVenda.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        // keyPressed is forwarded to txtNumeroVendaKeyPressed, where only Enter leads to
        // informarNumeroMesa.
        txtNumeroVenda.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNumeroVendaKeyPressed(evt);
            }
        });
        jPanel2.add(txtNumeroVenda, BorderLayout.CENTER);

        painelMesas.add(jPanel2, BorderLayout.CENTER);

        principal.add(painelMesas, BorderLayout.CENTER);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    // ============================================================
    // EVENTOS
    // ============================================================
    private void txtNumeroVendaKeyPressed(KeyEvent evt) {
        // Enter is the only key that submits.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            informarNumeroMesa();
        }
    }
    
    /**
     * Clears the static instance before disposing, so getInstancia builds a new dialog on its next
     * call.
     */
    public void fecharForm() {
        formInformarNumeroMesaPDV = null;
        janela = null;
        dispose();
    }

    // ============================================================
    // LOGICA
    // ============================================================
    private void informarNumeroMesa() {
        // Uppercases and then trims, so " a5 " becomes "A5". Input made only of spaces becomes
        // empty, and the length check below ignores it without any message.
        String numeroMesa = txtNumeroVenda.getText().toUpperCase().trim();
    
        if (numeroMesa.length() > 0) {
            
            // "0" on the open sale means no table is linked yet, and any other value blocks the
            // change. FormVendaTabela's vendaOperacao and its getMesa() must be non-null here.
            if (!FormVendaTabela.getInstancia().vendaOperacao.getMesa().equals("0")) {
                // Refocusing and selecting the text lets the operator type a new number straight
                // over the old one.
                txtNumeroVenda.grabFocus();
                txtNumeroVenda.selectAll();
                MensagemUtil.mensagemGrande("A venda em operação já está vinculada na mesa " + FormVendaTabela.getInstancia().vendaOperacao.getMesa());
            } else {
                // A null result from the repository becomes an empty Optional, meaning no sale is
                // linked to that number.
                Optional<Venda> vendaBanco = Optional.ofNullable(repository.comItensSemPagamentoPorMesa(numeroMesa));
                
                if (vendaBanco.isPresent()) {
                    txtNumeroVenda.grabFocus();
                    txtNumeroVenda.selectAll();
                    // The message uses the raw field text, so it can show lowercase letters or
                    // spaces that numeroMesa no longer has.
                    MensagemUtil.mensagemGrande("Já existe uma venda vinculada a mesa " + txtNumeroVenda.getText());
                } else {
                    // The table and the description both get the normalized number.
                    FormVendaTabela.getInstancia().vendaOperacao.setMesa(numeroMesa);
                    FormVendaTabela.getInstancia().vendaOperacao.setDescricao(numeroMesa);
                    // For example, "12" gives "** MESA [ 12 ] **".
                    FormVendaTabela.lbMesa.setText("** MESA [ " + numeroMesa + " ] **");
                    FormVendaTabela.lbMesa.setVisible(true);
                    // The dialog closes only on success. Both rejections above leave it open.
                    fecharForm();
                }
            }
        }
    }

    // ============================================================
    // VARIÁVEIS
    // ============================================================
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * Static field: each new dialog overwrites it.
     */
    private static JPanel painelMesas;
    private JPanel principal;
    /**
     * Public and static, so it holds the field of the most recently built dialog.
     */
    public static JTextField txtNumeroVenda;

}
