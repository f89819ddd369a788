/*
 * Records a partial receipt from one client as a processed credit movement in a wallet, then
 * closes. The caller gets the dialog through getInstancia and sets cliente, valorRecebido and,
 * optionally, tipoPagamento. The amount stored comes from valorRecebido, not from the label on
 * screen. The button credits the wallet chosen in cbCarteira, while a confirmed Escape or window
 * close credits the company's default wallet instead. Both paths persist the movement, call
 * movimentarSaldo on it and dispose the dialog, which clears the cached instance.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.enumerador.EEstadoMovimentoCarteira;
import com.galrinia.enumerador.ETipoMovimentoCarteira;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Carteira;
import com.galrinia.modelo.MovimentoCarteira;
import com.galrinia.repositorio.MovimentoCarteiraRepository;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Directs a partial receipt (valorRecebido from cliente, paid with tipoPagamento) into a chosen
 * wallet as a credit movement. Leaving without choosing credits the company's default wallet.
 */
public class FormCriarMovimentoRecebimentoParcial extends JDialog {

    private MovimentoCarteiraRepository repository;
    /**
     * Optional. When null, the description simply omits the payment type suffix.
     */
    public TipoPagamento tipoPagamento;
    /**
     * Must be set before either save runs, because descricao reads its trade name.
     */
    public Cliente cliente;
    /**
     * Starts at zero, so a save made before the caller assigns an amount records a zero credit.
     */
    public BigDecimal valorRecebido = BigDecimal.ZERO;
    private JDialog janela;
    /**
     * Cached dialog returned by getInstancia. fecharFormulario sets it back to null, so a later
     * call builds a fresh dialog and a fresh wallet list.
     */
    private static FormCriarMovimentoRecebimentoParcial formPagarContaParcial;
    public FormCriarMovimentoRecebimentoParcial() {
        initComponents();
        repository = new MovimentoCarteiraRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        // The false argument makes the binding fire on key press rather than on release.
        KeyStroke escapeKeyStroke
                = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, Boolean.FALSE);
        
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Any answer but Yes leaves the dialog open and saves nothing.
                if (MensagemUtil.mensagemConfirmacao("Confirma a sáida ?\nSerá gerado um movimento com a carteira padrão da empresa.") == JOptionPane.YES_OPTION) {
                    // salvarCarteiraPadrao already ends by calling fecharFormulario, so the next
                    // line repeats the same reset and dispose.
                    salvarCarteiraPadrao();
                    fecharFormulario();
                }
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape work whichever child component holds the focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Paired with DO_NOTHING_ON_CLOSE in initComponents, so the window's close request only
        // closes the dialog through this confirmation.
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                if (MensagemUtil.mensagemConfirmacao("Confirma a sáida ?\nSerá gerado um movimento com a carteira padrão da empresa.") == JOptionPane.YES_OPTION) {
                    salvarCarteiraPadrao();
                    fecharFormulario();
                }
            }
        });
        // Runs after repository is assigned, since listarCarteiras reads the wallets through it.
        listarCarteiras();
    }
    /**
     * Builds the dialog only when none is cached. A returned instance keeps the cliente,
     * valorRecebido and tipoPagamento set earlier until it is closed.
     */
    public static FormCriarMovimentoRecebimentoParcial getInstancia() {
        if (formPagarContaParcial == null) {
            formPagarContaParcial = new FormCriarMovimentoRecebimentoParcial();
        }
        return formPagarContaParcial;
    }
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        lbTotalContas = new javax.swing.JLabel();
        cbCarteira = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // With no native decoration, the inner JInternalFrame supplies the visible title bar.
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Recebimento parcial");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbTotalContas.setFont(new java.awt.Font("Tahoma Mono", 0, 36)); // NOI18N
        lbTotalContas.setForeground(new java.awt.Color(204, 0, 0));
        lbTotalContas.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Display only. valor ignores this label, so it shows the amount only if the caller writes
        // it here.
        lbTotalContas.setText("R$ 0,00");
        lbTotalContas.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Valor total dos registros", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 12))); // NOI18N
        jPanel3.add(lbTotalContas, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 230, 80));

        cbCarteira.setFont(new java.awt.Font("Open Sans", 0, 24)); // NOI18N
        jPanel3.add(cbCarteira, new org.netbeans.lib.awtextra.AbsoluteConstraints(245, 28, 330, 60));

        jLabel2.setFont(new java.awt.Font("Tahoma Mono", 0, 18)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(204, 0, 51));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("CARTEIRA PARA DIRECIONAR");
        jPanel3.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 0, 330, -1));

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 580, 100));

        jPanel4.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel4.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma Mono", 0, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("DIRECIONAMENTO DE RECEBIMENTO PARCIAL");
        jPanel4.add(jLabel1, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 620, 30));

        jPanel2.setLayout(new java.awt.BorderLayout());

        // getResource returns null when the image is absent from the classpath, and the ImageIcon
        // constructor then fails while the dialog is being built.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btTudo.gif"))); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 40, 40, 100));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 640, 150));

        // The -1 width and height tell AbsoluteLayout to use the internal frame's preferred size,
        // and pack then sizes the dialog from it.
        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        salvar();
    }//GEN-LAST:event_jButton1ActionPerformed
    /**
     * lbTotalContas is static and reassigned on each construction, so this returns the label of
     * the most recently built dialog.
     */
    public static JLabel getLbTotalContas() {
        return lbTotalContas;
    }
    public static void setLbTotalContas(JLabel aLbTotalContas) {
        lbTotalContas = aLbTotalContas;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cbCarteira;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    public static javax.swing.JLabel lbTotalContas;
    // End of variables declaration//GEN-END:variables

    private void listarCarteiras() {
        // Adds each wallet in the order the repository returns them. The first one added becomes
        // the combo's selection.
        repository.getCarteiras().stream().forEach(cateira -> cbCarteira.addItem(cateira));
        // JComboBox keeps its current selection when no listed item equals the default wallet, so
        // a mismatch leaves the first wallet selected.
        cbCarteira.setSelectedItem(FormPrincipal.EMPRESA.getCarteira());
    }
    /**
     * Credits whichever wallet is selected in cbCarteira. The cast requires every combo item to be
     * a Carteira.
     */
    public void salvar() {
        MovimentoCarteira movimento = new MovimentoCarteira();
        movimento.setCarteira((Carteira) cbCarteira.getSelectedItem());
        // The two now() calls are separate, so the creation and change times can differ slightly.
        movimento.setDataCriacao(LocalDateTime.now());
        movimento.setDataAlteracao(LocalDateTime.now());
        movimento.setEstadoMovimento(EEstadoMovimentoCarteira.PROCESSADO);
        movimento.setValor(valor());
        movimento.setDescricao(descricao());
        movimento.setTipoMovimento(ETipoMovimentoCarteira.CREDITO);
        // The movement is persisted before movimentarSaldo runs on it. The dialog closes only if
        // neither call throws.
        repository.salvar(movimento);
        movimento.movimentarSaldo();
        fecharFormulario();
    }
    /**
     * Same steps as salvar except for the wallet, which comes from FormPrincipal.EMPRESA whatever
     * the combo shows.
     */
    public void salvarCarteiraPadrao() {
        MovimentoCarteira movimento = new MovimentoCarteira();
        movimento.setCarteira(FormPrincipal.EMPRESA.getCarteira());
        movimento.setDataCriacao(LocalDateTime.now());
        movimento.setDataAlteracao(LocalDateTime.now());
        movimento.setEstadoMovimento(EEstadoMovimentoCarteira.PROCESSADO);
        movimento.setValor(valor());
        movimento.setDescricao(descricao());
        movimento.setTipoMovimento(ETipoMovimentoCarteira.CREDITO);
        repository.salvar(movimento);
        movimento.movimentarSaldo();
        fecharFormulario();
    }

    private BigDecimal valor() {
        // Returns the field exactly as the caller set it, with no parsing of the label text.
        return valorRecebido;
    }

    private String descricao() {
        // A client named ACME paying with a type named PIX gives "RECEBIMENTO PARCIAL DO CLIENTE
        // ACME - PIX". With no tipoPagamento, the text ends after ACME.
        return "RECEBIMENTO PARCIAL DO CLIENTE " + cliente.getNomeFantasia()
                + (tipoPagamento != null ? " - " + tipoPagamento.getNome() : "");
    }

    private void fecharFormulario() {
        // Clears the cached instance before disposing, so the next getInstancia builds a new
        // dialog instead of reusing this one.
        janela = null;
        formPagarContaParcial = null;
        this.dispose();
    }
}
