/*
 * Shows a borderless, see-through dialog with a customer's credit position for a sale: the credit
 * limit, the sum of the customer's pending receivable accounts, and the balance left. Callers get
 * the single shared dialog from getInstancia, fill it with informarValores and then display it,
 * because the dialog never makes itself visible. Escape, Enter, the footer button and a
 * window-closing event all run fechar. fechar drops the shared static reference and disposes the
 * window, so the next getInstancia call builds a fresh dialog with new components. The three value
 * labels show "R$ 0,00" until informarValores replaces their text.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.label.ELabelFontResize;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.util.CampoUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormVendaInformarDebitoCliente extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Holds the one live dialog between getInstancia and fechar. It is read and written without
     * synchronization, and fechar sets it back to null so a closed dialog is never handed out
     * again.
     */
    private static FormVendaInformarDebitoCliente formObservacaoVenda;

    // Variables declaration - do not modify                     
    private BotaoLink botaoLink1;
    private javax.swing.JPanel central;
    private javax.swing.JPanel centro1;
    private javax.swing.JPanel direito;
    private javax.swing.JPanel esquerdo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel8;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelDataVencimento;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo1;
    private javax.swing.JLabel txtDebitos;
    private ELabelFontResize txtLimite;
    private javax.swing.JLabel txtSaldo;
    private ELabelFontResize txtTotalContas;

    public FormVendaInformarDebitoCliente() {
        initComponents();
        // A fully transparent background makes the undecorated window itself see-through, so only
        // the rounded, shadowed panels are painted. Java rejects a translucent background on a
        // decorated dialog, so this call must come after initComponents has run
        // setUndecorated(true).
        setBackground(new java.awt.Color(0, 0, 0, 0));

        // One 120x50 size is applied to all four value labels and also caps their maximum. Because
        // it runs after initComponents, it replaces the preferred sizes set there: 150x50 for the
        // debt heading and 192x60 for the two resizing labels.
        Dimension d = new Dimension(120, 50);
        txtDebitos.setPreferredSize(d);
        txtDebitos.setMaximumSize(d);
        txtLimite.setPreferredSize(d);
        txtLimite.setMaximumSize(d);
        txtTotalContas.setPreferredSize(d);
        txtTotalContas.setMaximumSize(d);
        txtSaldo.setPreferredSize(d);
        txtSaldo.setMaximumSize(d);

        // Escape and Enter are both bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so either
        // key closes the dialog from whichever child has focus. Each binding needs the same key
        // string in the input map and the action map.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(enterKeyStroke, "VK_ENTER");
        this.getRootPane().getActionMap().put("VK_ENTER", enterAction);

        // Closing through the window system also goes through fechar so the static reference is
        // cleared. DISPOSE_ON_CLOSE would dispose the window anyway, but without this listener
        // getInstancia would keep returning the disposed dialog.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fechar();
            }
        });

    }

    /**
     * Clears both references before disposing, so the shared field no longer points at a window
     * that is being torn down.
     */
    private void fechar() {
        janela = null;
        formObservacaoVenda = null;
        this.dispose();
    }

    /**
     * Creates the shared dialog lazily. Repeated calls return the same instance until fechar runs,
     * and after that a new one is built: open, close, open again gives two distinct dialog
     * objects.
     */
    public static FormVendaInformarDebitoCliente getInstancia() {
        if (formObservacaoVenda == null) {
            formObservacaoVenda = new FormVendaInformarDebitoCliente();

        }
        return formObservacaoVenda;

    }

    /**
     * Builds the component tree. A grey shadow panel holds a yellow rounded title strip on top and
     * a rounded footer with the close button at the bottom. The white centre holds the limit and
     * debt blocks stacked on the left and a 350x270 balance block on the east. pack() sizes the
     * window to its preferred 747x410, which also equals the fixed minimum and maximum.
     */
    private void initComponents() {

        principal1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel8 = new javax.swing.JLabel();
        centro1 = new javax.swing.JPanel();
        panelCodigo192 = new EPanelShadow();
        esquerdo = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtLimite = new ELabelFontResize();
        central = new javax.swing.JPanel();
        txtDebitos = new javax.swing.JLabel();
        txtTotalContas = new ELabelFontResize();
        panelDataVencimento = new EPanelShadow();
        direito = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtSaldo = new javax.swing.JLabel();
        rodape1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setMaximumSize(new java.awt.Dimension(747, 410));
        setMinimumSize(new java.awt.Dimension(747, 410));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(747, 410));

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(255, 255, 255));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("INFORMAÇÕES DO CLIENTE");
        titulo1.add(jLabel8, java.awt.BorderLayout.CENTER);

        principal1.add(titulo1, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        centro1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro1.setLayout(new java.awt.BorderLayout());

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        // GridLayout(2, 0) means two rows and as many columns as needed; with two children added,
        // the limit block sits above the debt block.
        panelCodigo192.setLayout(new java.awt.GridLayout(2, 0));

        esquerdo.setBackground(new java.awt.Color(255, 255, 255));
        esquerdo.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 15, 15));
        esquerdo.setOpaque(false);
        esquerdo.setPreferredSize(new java.awt.Dimension(200, 200));
        esquerdo.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(102, 102, 102));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x48/icons8_Dollar_Coin_50px.png"))); // NOI18N
        jLabel1.setText("Limite");
        jLabel1.setPreferredSize(new java.awt.Dimension(150, 50));
        esquerdo.add(jLabel1, java.awt.BorderLayout.NORTH);

        txtLimite.setForeground(new java.awt.Color(102, 102, 102));
        txtLimite.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtLimite.setText("R$ 0,00");
        txtLimite.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtLimite.setPreferredSize(new java.awt.Dimension(192, 60));
        esquerdo.add(txtLimite, java.awt.BorderLayout.CENTER);

        panelCodigo192.add(esquerdo);

        central.setBackground(new java.awt.Color(255, 255, 255));
        central.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 15, 15));
        central.setOpaque(false);
        central.setLayout(new java.awt.BorderLayout());

        txtDebitos.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtDebitos.setForeground(new java.awt.Color(102, 102, 102));
        txtDebitos.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtDebitos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x48/icons8_cheque_50px.png"))); // NOI18N
        txtDebitos.setText("Débitos");
        txtDebitos.setMaximumSize(new java.awt.Dimension(150, 50));
        txtDebitos.setMinimumSize(new java.awt.Dimension(150, 50));
        txtDebitos.setPreferredSize(new java.awt.Dimension(150, 50));
        central.add(txtDebitos, java.awt.BorderLayout.NORTH);

        txtTotalContas.setForeground(new java.awt.Color(102, 102, 102));
        txtTotalContas.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtTotalContas.setText("R$ 0,00");
        txtTotalContas.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTotalContas.setPreferredSize(new java.awt.Dimension(192, 60));
        central.add(txtTotalContas, java.awt.BorderLayout.CENTER);

        panelCodigo192.add(central);

        centro1.add(panelCodigo192, java.awt.BorderLayout.CENTER);

        panelDataVencimento.setBackground(new java.awt.Color(255, 255, 204));
        panelDataVencimento.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelDataVencimento.setForeground(new java.awt.Color(255, 255, 204));
        panelDataVencimento.setPreferredSize(new java.awt.Dimension(350, 270));
        panelDataVencimento.setLayout(new java.awt.BorderLayout());

        direito.setBackground(new java.awt.Color(255, 255, 204));
        direito.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 5, 15, 5));
        direito.setPreferredSize(new java.awt.Dimension(100, 100));
        // Two rows with a 5-pixel vertical gap: the Saldo heading is bottom-aligned in the first
        // row and the balance figure sits in the second, so the two read as one block.
        direito.setLayout(new java.awt.GridLayout(2, 0, 0, 5));

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(102, 102, 102));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x48/icons8_estimate_50px.png"))); // NOI18N
        jLabel2.setText("Saldo");
        jLabel2.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        direito.add(jLabel2);

        txtSaldo.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        txtSaldo.setForeground(new java.awt.Color(102, 102, 102));
        txtSaldo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtSaldo.setText("R$ 0,00");
        direito.add(txtSaldo);

        panelDataVencimento.add(direito, java.awt.BorderLayout.CENTER);

        centro1.add(panelDataVencimento, java.awt.BorderLayout.EAST);

        principal1.add(centro1, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        rodape1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setText("Fechar janela");
        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink1);

        principal1.add(rodape1, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Fills the three figures for the sale's customer. A new ContaReceberRepository supplies the
     * sum of that customer's pending accounts. The credit limit and that sum are shown as Real
     * currency text, and the limit minus the sum is shown as the balance. The sale's customer is
     * dereferenced, so it must be non-null, and a null limit or sum makes subtract throw. Only
     * label text changes, so this works before or after the dialog is shown.
     */
    public void informarValores(Venda venda) {
        ContaReceberRepository repository = new ContaReceberRepository();

        BigDecimal totalContas = repository.somaContasPendenteDoCliente(venda.getCliente());

        txtLimite.setText(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getCliente().getValorLimiteCredito()));
        txtTotalContas.setText(CampoUtil.converteBigDecimal2StringMoedaReal(totalContas));

        // The balance is never shown below zero. A limit of 500,00 with 650,00 pending gives
        // -150,00, which is clamped to R$ 0,00, while a limit of 1000,00 with 300,00 pending shows
        // R$ 700,00.
        BigDecimal saldo = venda.getCliente().getValorLimiteCredito().subtract(totalContas);
        if (saldo.compareTo(BigDecimal.ZERO) < 0) {
            saldo = BigDecimal.ZERO;
        }
        txtSaldo.setText(CampoUtil.converteBigDecimal2StringMoedaReal(saldo));
    }

}
