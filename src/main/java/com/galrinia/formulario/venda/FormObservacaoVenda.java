/*
 * Shows an undecorated, fixed-size dialog where the operator types a free-text note for the
 * current sale, then confirms it or closes without saving. One shared instance is kept in a static
 * field. getInstancia creates it on demand, and fechar clears the field and disposes the window,
 * so the next getInstancia builds a fresh dialog with an empty text area. Confirming goes through
 * inserirObservacao, which writes the uppercased text into the sale held by FormVendaTabela and
 * then closes. The Esc, F5 and Enter shortcuts call the same handlers as the buttons, so keyboard
 * and mouse follow one path.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.util.GalriNiaUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class FormObservacaoVenda extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared slot for getInstancia; it is null before first use and null again after each fechar.
     */
    private static FormObservacaoVenda formObservacaoVenda;

    /**
     * Single exit path for both cancel and confirm. Clearing the static reference before dispose
     * means a later getInstancia never hands back the disposed window.
     */
    private void fechar() {
        janela = null;
        this.formObservacaoVenda = null;
        dispose();
    }
    
    /**
     * Creates the dialog lazily on the first call and returns that same object until fechar resets
     * the field.
     */
    public static FormObservacaoVenda getInstancia() {
        if (formObservacaoVenda == null) {
            formObservacaoVenda = new FormObservacaoVenda();
        }
        return formObservacaoVenda;
    }

    public FormObservacaoVenda() {
        initComponents();
        // Alpha 0 makes the window background fully transparent, so only the painted panels show
        // on the undecorated dialog, including their rounded corners.
        setBackground(new Color(0, 0, 0, 0));
        // Attaches an Esc listener to each JComponent that findComponents returns for the content
        // pane, so the shortcut works whichever child has focus. It clicks the cancel button,
        // which ends in fechar.
        GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class).forEach(c -> {
            c.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        btCancelar.doClick();
                    }
                }
            });

        });
        // A second pass over the same components binds F5 to the confirm button's click, so F5
        // takes exactly the path of pressing CONFIRMAR, ending in inserirObservacao.
        GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class).forEach(c -> {
            c.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    if (evt.getKeyCode() == KeyEvent.VK_F5) {
                        btConfirmar.doClick();
                    }
                }
            });

        });
    }

    /**
     * Este método é chamado de dentro do construtor para inicializar o
     * formulário. AVISO: Não modifique este código. O conteúdo deste método é
     * sempre regenerado pelo Editor de Formulários.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        lbMensagem5 = new JLabel();
        centro = new JPanel();
        panelLancamento = new JPanel();
        panelCodigo = new EPanelShadow();
        jScrollPane3 = new JScrollPane();
        txtObservacao = new JTextArea();
        rodape = new PanelRound();
        btCancelar = new JButton();
        btConfirmar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        // Minimum, maximum and preferred sizes are all 507x357, pinning the dialog to one size
        // that the pack call at the end keeps.
        setMaximumSize(new Dimension(507, 357));
        setMinimumSize(new Dimension(507, 357));
        setUndecorated(true);
        setPreferredSize(new Dimension(507, 357));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        lbMensagem5.setBackground(new Color(255, 255, 255));
        lbMensagem5.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setForeground(new Color(255, 255, 255));
        lbMensagem5.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem5.setText("Observação da venda");
        lbMensagem5.setPreferredSize(new Dimension(400, 50));
        titulo.add(lbMensagem5, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new BorderLayout());

        panelLancamento.setBackground(new Color(255, 255, 255));
        panelLancamento.setLayout(new BorderLayout());

        panelCodigo.setBackground(new Color(255, 255, 204));
        panelCodigo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new Color(255, 255, 204));
        panelCodigo.setLayout(new BorderLayout());

        jScrollPane3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        txtObservacao.setBackground(new Color(255, 255, 204));
        txtObservacao.setColumns(20);
        txtObservacao.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtObservacao.setLineWrap(true);
        txtObservacao.setRows(5);
        txtObservacao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Enter in the text area calls inserirObservacao, so one keystroke saves the note and
        // closes the dialog; long text is wrapped visually by setLineWrap.
        txtObservacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtObservacaoKeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(txtObservacao);

        panelCodigo.add(jScrollPane3, BorderLayout.CENTER);

        panelLancamento.add(panelCodigo, BorderLayout.CENTER);

        centro.add(panelLancamento, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 102, 102));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btCancelar.setBackground(new Color(255, 102, 102));
        btCancelar.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btCancelar.setForeground(new Color(255, 255, 255));
        btCancelar.setText("FECHAR (ESC)");
        btCancelar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btCancelar.setOpaque(false);
        btCancelar.setPreferredSize(new Dimension(200, 40));
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        rodape.add(btCancelar);

        btConfirmar.setBackground(new Color(255, 102, 102));
        btConfirmar.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btConfirmar.setForeground(new Color(255, 255, 255));
        btConfirmar.setText("CONFIRMAR (F5)");
        btConfirmar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btConfirmar.setOpaque(false);
        btConfirmar.setPreferredSize(new Dimension(200, 40));
        btConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        rodape.add(btConfirmar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only Enter is acted on here; every other key is left to normal text editing.
     */
    private void txtObservacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtObservacaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            inserirObservacao();
        }

    }//GEN-LAST:event_txtObservacaoKeyPressed

    private void btCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btConfirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        inserirObservacao();
    }//GEN-LAST:event_btConfirmarActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btCancelar;
    private JButton btConfirmar;
    private JPanel centro;
    private JScrollPane jScrollPane3;
    /**
     * Declared static, so it refers to the label of whichever instance was constructed most
     * recently.
     */
    public static JLabel lbMensagem5;
    private EPanelShadow panelCodigo;
    private JPanel panelLancamento;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    public JTextArea txtObservacao;
    // End of variables declaration//GEN-END:variables

    private void inserirObservacao() {
        if (txtObservacao.getText().trim().length() > 0) {
            // The text is read again here rather than reusing the trimmed value, so the untrimmed,
            // uppercased text is what reaches the vendaOperacao of FormVendaTabela's shared
            // instance.
            FormVendaTabela.getInstancia().vendaOperacao.setObservacao(txtObservacao.getText().toUpperCase());
        }
        fechar();
        
    }
}
