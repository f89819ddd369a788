/*
 * Shows a keyboard-driven dialog for recording a payment by shortcut code. It loads payment types
 * from TipoPagamentoRepository once per instance and lists those with shortcuts enabled. The
 * operator types a code, presses Enter, types an amount and presses Enter again. The chosen type
 * and amount are handed to the FormFormaPagamentoPDV singleton for processing. A single instance
 * is kept in a static field: ESC, window closing and fechar clear it, so the next getInstancia
 * builds a fresh dialog and rereads the types, while F2 disposes but keeps it.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

public class FormSelecionaTipoPagamentoAtalho extends JDialog {

    /**
     * Font size for the shortcut labels; exibirTipossPagamento lowers it to 18 before building any
     * label when more than seven types are loaded.
     */
    private int tamanhoFonte = 24;
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; null means the next call constructs a new dialog
     * and queries the repository again.
     */
    private static FormSelecionaTipoPagamentoAtalho formSelecionaTipoPagamentoAtalho;
    /**
     * Filled in the constructor in the repository's display order, and that order decides which
     * type retornaTipo returns when two types share a code.
     */
    private List<TipoPagamento> pagamentos = null;
    private TipoPagamentoRepository repository = null;

    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel panelPagamentos;
    private javax.swing.JTextField txtTipoPagamento;
    public javax.swing.JLabel txtTroco;
    public javax.swing.JLabel txtTroco1;
    /**
     * Static, so each construction repoints it at the newest dialog's field; its text is copied
     * into FormFormaPagamentoPDV's own txtValorPago on Enter.
     */
    public static javax.swing.JFormattedTextField txtValorPago;

    public FormSelecionaTipoPagamentoAtalho() {
        // Components must exist before exibirTipossPagamento fills panelPagamentos, and the types
        // must be loaded before it runs, so these three steps keep this order.
        initComponents();
        repository = new TipoPagamentoRepository();
        pagamentos = repository.getAllOrderByOrdemExibir();

        setIconImage(new IconeSistema().iconeDoSistema());

        // Fechar a janela quando pressionar ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference is what makes getInstancia build a new dialog
                // after ESC; disposing alone would keep returning this one.
                janela = null;
                formSelecionaTipoPagamentoAtalho = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes these keys fire while focus is in either text field, not
        // only on the root pane.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Covers closing through the window system, with the same reset as ESC and fechar.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                janela = null;
                formSelecionaTipoPagamentoAtalho = null;
                dispose();
            }
        });

        // Desconto f2
        KeyStroke descontoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        Action descontoAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // F2 disposes without clearing formSelecionaTipoPagamentoAtalho, so getInstancia
                // later returns this same instance; the payment form then runs its discount step.
                dispose();
                FormFormaPagamentoPDV.getInstancia().processarDesconto();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(descontoKeyStroke, "VK_F2");
        this.getRootPane().getActionMap().put("VK_F2", descontoAction);

        exibirTipossPagamento();
    }

    /**
     * Creates the dialog only when no instance is held, so the repository read in the constructor
     * happens only on first use or after a reset.
     */
    public static FormSelecionaTipoPagamentoAtalho getInstancia() {
        if (formSelecionaTipoPagamentoAtalho == null) {
            formSelecionaTipoPagamentoAtalho = new FormSelecionaTipoPagamentoAtalho();
        }
        return formSelecionaTipoPagamentoAtalho;
    }

    private void initComponents() {

        panelPagamentos = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        txtTipoPagamento = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        txtValorPago = new javax.swing.JFormattedTextField();
        jPanel2 = new javax.swing.JPanel();
        txtTroco = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        txtTroco1 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelPagamentos.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelPagamentos.setPreferredSize(new java.awt.Dimension(500, 600));
        panelPagamentos.setLayout(new java.awt.GridLayout(1, 0));
        getContentPane().add(panelPagamentos, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 370, 330));

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtTipoPagamento.setDocument(new TextFieldLimit(3, true));
        txtTipoPagamento.setBackground(new java.awt.Color(255, 255, 204));
        txtTipoPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtTipoPagamento.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtTipoPagamento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTipoPagamento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTipoPagamentoKeyPressed(evt);
            }
        });
        jPanel1.add(txtTipoPagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 140, 51));

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 1, 48)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("R$ ");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 0, 90, 50));

        txtValorPago.setBackground(new java.awt.Color(255, 255, 204));
        txtValorPago.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorPago.setText("0,00");
        txtValorPago.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtValorPago.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
        });
        jPanel1.add(txtValorPago, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 0, 140, 51));

        // Absolute positions stack the header at y 0, the type list at y 30, the code and amount
        // row at y 359 and the change line at y 410, all in a 370-pixel-wide column.
        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 359, 370, 51));

        jPanel2.setBackground(new java.awt.Color(0, 0, 0));
        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.setLayout(new java.awt.BorderLayout());

        txtTroco.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtTroco.setForeground(new java.awt.Color(255, 255, 0));
        txtTroco.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtTroco.setText("TROCO 0,00");
        jPanel2.add(txtTroco, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 410, 370, 61));

        jPanel3.setBackground(new java.awt.Color(0, 0, 0));
        jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.setLayout(new java.awt.BorderLayout());

        txtTroco1.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtTroco1.setForeground(new java.awt.Color(255, 255, 0));
        txtTroco1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtTroco1.setText("TIPOS DE PAGAMENTO");
        jPanel3.add(txtTroco1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 370, 31));

        pack();
    }

    private void txtTipoPagamentoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter on the code only moves on to the amount; the code is checked later, when Enter
            // is pressed in the amount field. selectAll lets the new amount overwrite the old
            // text.
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }
    }

    private void txtValorPagoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The amount reaches the payment form only through its txtValorPago, so it is set
            // before processarValorPagamentoPassando, which receives just the type. This dialog is
            // not closed here, so further codes can be entered.
            TipoPagamento tipo = retornaTipo();
            if (tipo != null) {
                FormFormaPagamentoPDV.getInstancia().txtValorPago.setText(txtValorPago.getText());
                FormFormaPagamentoPDV.getInstancia().processarValorPagamentoPassando(tipo);
                FormFormaPagamentoPDV.getInstancia().verificaPagamentosSelecionado();
            } else {
                // An unknown or empty code shows a message and sends focus back to the code, with
                // its text selected for retyping.
                MensagemUtil.mensagemGrande("Tipo de pagamento informado é inválido");
                txtTipoPagamento.grabFocus();
                txtTipoPagamento.selectAll();
            }
        }
    }

    private void exibirTipossPagamento() {
        // The size test counts all loaded types, while the loop below adds only those with
        // shortcuts active. With the rows fixed at 7, GridLayout derives the column count from the
        // number of labels: for example, 10 labels give 2 columns and 15 give 3.
        if (pagamentos.size() > 7) {
            panelPagamentos.setLayout(new java.awt.GridLayout(7, 2));
            tamanhoFonte = 18;
        } else {
            panelPagamentos.setLayout(new java.awt.GridLayout(7, 1));
        }
        
        pagamentos.stream().filter(pag -> pag.getAtivarAtalhoTecla()).forEach(pag ->{
            JLabel txtPagamento = new JLabel();
            txtPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, tamanhoFonte)); // NOI18N
            // The html wrapper lets long names break across lines inside a grid cell; each label
            // reads as the shortcut name, a hyphen, then the type name.
            txtPagamento.setText("<html>" + pag.getAtalhoTeclaNome() + "-" + pag.getNome() + "</html>");
            txtPagamento.setHorizontalAlignment(javax.swing.JTextField.CENTER);
            panelPagamentos.add(txtPagamento);
        });

       
    }

    /**
     * Resets the code to "0" and the amount to "0,00", then focuses the code with its text
     * selected, so the next keystroke replaces it.
     */
    void limparCampos() {
        txtTipoPagamento.setText("0");
        txtValorPago.setText("0,00");
        txtTipoPagamento.grabFocus();
        txtTipoPagamento.selectAll();
    }

    /**
     * Same reset as ESC: drops the shared instance before disposing, so getInstancia builds a new
     * dialog next time.
     */
    void fechar() {
        janela = null;
        formSelecionaTipoPagamentoAtalho = null;
        dispose();
    }

    /**
     * Compares the trimmed code text case-insensitively with each type's getAtalhoTecla and
     * returns the first match in display order, or null if none matches. The search covers every
     * loaded type, including ones whose label is not shown.
     */
    private TipoPagamento retornaTipo() {
        TipoPagamento tipo = null;
        for (TipoPagamento tp : pagamentos) {
            if (tp.getAtalhoTecla().equalsIgnoreCase(txtTipoPagamento.getText().trim())) {
                tipo = tp;
                break;
            }
        }
        return tipo;
    }
}
