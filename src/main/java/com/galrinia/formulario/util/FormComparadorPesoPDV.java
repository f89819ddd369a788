/*
 * Shows a modal weighing-confirmation panel that compares a label weight with a counter weight and
 * shows their difference. The value labels are public static fields. A caller gets the dialog
 * through getInstancia, writes the product name, message and weights straight into those labels,
 * then makes the dialog visible. Because the dialog is modal, that call blocks until Enter or
 * Escape runs fechar. fechar clears the cached instance, so the next getInstancia builds a fresh
 * dialog whose initComponents replaces every static label with a new one.
 */
package com.galrinia.formulario.util;

import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormComparadorPesoPDV extends JDialog {

    public JDialog janela;
    /**
     * Cached instance for getInstancia; it is null before first use and after fechar.
     */
    public static FormComparadorPesoPDV formAguarde;
    public static boolean fecharComEsc = Boolean.TRUE;

    public FormComparadorPesoPDV() {
        setIconImage(new IconeSistema().iconeDoSistema());
        initComponents();
        // Modal, so setVisible(true) blocks the calling thread until the dialog is hidden or
        // disposed.
        setModal(true);
        
        //---- instrução para teclas de atalho ----
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // Bound with WHEN_IN_FOCUSED_WINDOW so the key works whichever component in the dialog has
        // focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Enter is bound to the same closing step as Escape, so either key acknowledges the
        // comparison.
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
        this.getRootPane().getActionMap().put("ENTER", enterAction);

    }

    /**
     * Creates the dialog on first use and reuses it until fechar clears the field.
     */
    public static FormComparadorPesoPDV getInstancia() {
        if (formAguarde == null) {
            formAguarde = new FormComparadorPesoPDV();
        }
        return formAguarde;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        jInternalFrame1 = new JInternalFrame();
        painelImagem = new JPanel();
        jPanel3 = new JPanel();
        txtNomeProduto = new JLabel();
        jPanel4 = new JPanel();
        txtInformacao = new JLabel();
        jPanel1 = new JPanel();
        jLabel5 = new JLabel();
        txtPesoEtiqueta = new JLabel();
        jLabel6 = new JLabel();
        txtPesoConfirmacao = new JLabel();
        jPanel2 = new JPanel();
        txtPesoEtiqueta3 = new JLabel();
        txtVariacaoKg = new JLabel();

        jLabel1.setText("jLabel1");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Processando...");
        // The dialog itself has no title bar; the internal frame added below supplies the visible
        // one.
        setUndecorated(true);

        jInternalFrame1.setTitle("Confirmação de pesagem");
        jInternalFrame1.setFont(new Font("SansSerif", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);

        painelImagem.setBackground(new Color(255, 255, 255));
        painelImagem.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The absolute layout stacks four 420-pixel-wide bands at y = 0, 50, 100 and 200. They are
        // the 50-pixel header, the 50-pixel message, the 100-pixel weight grid (two 50-pixel rows)
        // and the 50-pixel difference, 250 pixels high in total.
        painelImagem.setLayout(new AbsoluteLayout());

        jPanel3.setBackground(new Color(0, 0, 0));
        jPanel3.setLayout(new BorderLayout());

        txtNomeProduto.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtNomeProduto.setForeground(new Color(255, 255, 0));
        txtNomeProduto.setHorizontalAlignment(SwingConstants.CENTER);
        txtNomeProduto.setText("Produto");
        jPanel3.add(txtNomeProduto, BorderLayout.CENTER);

        painelImagem.add(jPanel3, new AbsoluteConstraints(0, 0, 420, 50));

        jPanel4.setBackground(new Color(255, 255, 0));
        jPanel4.setLayout(new BorderLayout());

        txtInformacao.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        txtInformacao.setForeground(new Color(0, 0, 0));
        txtInformacao.setHorizontalAlignment(SwingConstants.CENTER);
        txtInformacao.setText("Comparação de pesos");
        txtInformacao.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel4.add(txtInformacao, BorderLayout.CENTER);

        painelImagem.add(jPanel4, new AbsoluteConstraints(0, 50, 420, 50));

        jPanel1.setBackground(new Color(0, 0, 0));
        // GridLayout fills cells row by row in add order. The four adds below therefore put
        // Etiqueta and its weight on row one, and Balcão and its weight on row two.
        jPanel1.setLayout(new GridLayout(2, 2));

        jLabel5.setBackground(new Color(255, 255, 255));
        jLabel5.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel5.setForeground(Color.white);
        jLabel5.setText(" Etiqueta");
        jPanel1.add(jLabel5);

        txtPesoEtiqueta.setBackground(new Color(255, 255, 255));
        txtPesoEtiqueta.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        txtPesoEtiqueta.setForeground(Color.white);
        txtPesoEtiqueta.setHorizontalAlignment(SwingConstants.LEFT);
        // Placeholder shown until a caller writes the label weight into this static field.
        txtPesoEtiqueta.setText("0,00");
        jPanel1.add(txtPesoEtiqueta);

        jLabel6.setBackground(new Color(255, 255, 255));
        jLabel6.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setForeground(Color.white);
        jLabel6.setText(" Balcão");
        jPanel1.add(jLabel6);

        txtPesoConfirmacao.setBackground(new Color(255, 255, 255));
        txtPesoConfirmacao.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        txtPesoConfirmacao.setForeground(Color.white);
        txtPesoConfirmacao.setHorizontalAlignment(SwingConstants.LEFT);
        txtPesoConfirmacao.setText("0,00");
        jPanel1.add(txtPesoConfirmacao);

        painelImagem.add(jPanel1, new AbsoluteConstraints(0, 100, 420, 100));

        jPanel2.setBackground(new Color(0, 0, 0));
        // One row with two cells: the caption on the left and the difference value on the right.
        jPanel2.setLayout(new GridLayout(1, 2));

        txtPesoEtiqueta3.setBackground(new Color(255, 255, 255));
        txtPesoEtiqueta3.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        txtPesoEtiqueta3.setForeground(Color.white);
        txtPesoEtiqueta3.setHorizontalAlignment(SwingConstants.LEFT);
        txtPesoEtiqueta3.setText(" Peso diferença");
        jPanel2.add(txtPesoEtiqueta3);

        txtVariacaoKg.setBackground(new Color(255, 255, 255));
        txtVariacaoKg.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        txtVariacaoKg.setForeground(Color.white);
        txtVariacaoKg.setHorizontalAlignment(SwingConstants.LEFT);
        txtVariacaoKg.setText("0,00");
        jPanel2.add(txtVariacaoKg);

        painelImagem.add(jPanel2, new AbsoluteConstraints(0, 200, 420, 50));

        jInternalFrame1.getContentPane().add(painelImagem, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // pack sizes the dialog to the preferred size of the internal frame and its absolutely
        // placed bands.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel painelImagem;
    /**
     * Public and static so callers can set the texts without holding the instance. Each
     * construction reassigns them, so a reference taken before getInstancia builds a new dialog
     * points at a label that is no longer shown.
     */
    public static JLabel txtInformacao;
    public static JLabel txtNomeProduto;
    public static JLabel txtPesoConfirmacao;
    public static JLabel txtPesoEtiqueta;
    public static JLabel txtPesoEtiqueta3;
    public static JLabel txtVariacaoKg;
    // End of variables declaration//GEN-END:variables

    public void fechar() {
        // Clearing the cached instance before dispose makes the next getInstancia build a new
        // dialog instead of returning a disposed one.
        janela = null;
        formAguarde = null;
        this.dispose();
    }
}
